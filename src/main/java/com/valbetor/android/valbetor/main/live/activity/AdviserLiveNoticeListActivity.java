/*
 * Shows the live notices for one adviser, who is named by the "adviser_id" extra. initData closes
 * the screen when the id is missing. Otherwise it titles the page as the signed-in user's own list
 * or as another adviser's list, then posts the session id and the current user's IM id to
 * find_live_notice_list and shows the parsed notices through a new adapter. In the owner view the
 * right title bar button opens CreateLiveNoticeActivity. Any RESULT_OK coming back to
 * onActivityResult repeats the same request so the list picks up the change.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.business.CommonRequestParam;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.live.adapter.AdviserLiveNoticeListAdapter;
import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.valbetor.android.valbetor.main.live.vo.LiveNoticeVO;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviserLiveNoticeListActivity extends BaseTitleBarActivity {

    private static final String logTag = AdviserLiveNoticeListActivity.class.getSimpleName();

    private View rootView;
    private ListView noticeList;
    private TextView emptyView;
    private AdviserLiveNoticeListAdapter adapter;
    /**
     * Id taken from the intent. It is compared with the signed-in user's id to choose between the
     * owner view and the visitor view, and 0 means the extra was missing.
     */
    private long adviserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_notice;
    }

    @Override
    protected void initViews() {
        noticeList = (ListView) findViewById(R.id.live_notice_list);
        emptyView = (TextView) findViewById(R.id.live_notice_list_empty_view);
        rootView = findViewById(R.id.root_live_notice);
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;

        // getLongExtra returns 0 when the extra is absent, so 0 is treated as invalid. finish()
        // does not return from this method, which is why the rest sits in the else branch.
        adviserId = getIntent().getLongExtra("adviser_id", 0l);
        if (adviserId == 0l) {
            Logger.error(logTag, "Invalid adviser id");
            finish();
        } else {
            String adviserName = getIntent().getStringExtra("extra_adviser_name");

            // Owner view: the add icon goes on the right button, which onRightTextClick acts on
            // only in this same case. Only the visitor view replaces the empty-list text.
            if (mApplication.getMyInfo().getUserId() == adviserId) {
                titleBar.setRightBtnIcon(R.drawable.white_add);
                String title = getString(R.string.live_notice_my);

                titleBar.setTitleTxt(title);
            } else {
                emptyView.setText(R.string.empty_adviser_live_notice_list);
                // A null or empty name extra falls back to "TA", so the title becomes "TA"
                // followed by the live_notice string.
                String title = (TextUtils.isEmpty(adviserName) ? "TA" : adviserName) + getString(R.string.live_notice);

                titleBar.setTitleTxt(title);
            }

            // Looks for a live-room group owned by the current user's IM id, not by adviserId;
            // for the current user's own list, notices are fetched only if such a group exists locally.
            String where = "WHERE T.GROUP_TYPE=" + EGroupType.LIVEROOM.getTypeValue() + " AND T.OWNER_ID=" + mApplication.getMyInfo().getImId();
            List<ImGroup> groups = PrivateDBHelper.getInstance(mActivity).getImGroupDao().queryRaw(where);

            // Any visitor triggers the request, but the owner does only when the query above found
            // at least one live-room group. Otherwise a toast is shown and no adapter is ever set.
            if (mApplication.getMyInfo().getUserId() != adviserId || (groups != null && groups.size() > 0)){
            JSONObject json = new JSONObject();

            // A JSONException is only logged, and the request is still sent with whatever fields
            // were added before it.
            try {
                json.put("sessionId", mApplication.getSessionId());
                json.put("ownerId",mApplication.getMyInfo().getImId());
            } catch (JSONException e) {
                Logger.logException(logTag,e);
            }

            // The same body is built again in onActivityResult, so a change to the parameters has
            // to be made in both places.
            JSONObject param = CommonRequestParam.withCommonParams(json);
            HttpUtils.request(mActivity,APIConfig.buildAccountUrl("/live_api/find_live_notice_list"),param,new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // A missing "liveNoticeVOList" key gives optString an empty string, which Gson
                    // parses to null, so that case lands in the null branch below.
                    List<LiveNoticeVO> liveNoticeVOs = GsonManager.getGson().fromJson(jsonObject
                                .optString("liveNoticeVOList"), new TypeToken<List<LiveNoticeVO>>() {
                        }.getType());
                    if (liveNoticeVOs != null) {
                        // Each response creates a new adapter and replaces the old one on the
                        // list, rather than updating the existing adapter's data.
                        adapter = new AdviserLiveNoticeListAdapter(mActivity, liveNoticeVOs);
                    } else {
                        adapter = new AdviserLiveNoticeListAdapter(mActivity, null);
                    }
                    noticeList.setAdapter(adapter);
                }

                @Override
                public void onFailure(int i, String s, JSONObject jsonObject) {
                    // Passes the failure code and message from the callback straight to the shared
                    // error display.
                    JFUtils.showError(mActivity,i,s);
                }
            });
            } else {
                CommonUtils.showToast(this, R.string.error_add_content_live_notice);
            }
        }
    }



    @Override
    protected void onRightTextClick() {
        // Only the owner may create notices. Request code 90 is not checked on return;
        // onActivityResult reacts to resultCode alone.
        if (mApplication.getMyInfo().getUserId() == adviserId) {
            startActivityForResult(new Intent(this, CreateLiveNoticeActivity.class), 90);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CreateLiveNoticeActivity sets RESULT_OK only after a successful create or update. This
        // reload uses the same body and handling as initData but skips the local group check.
        if (resultCode == RESULT_OK) {

            JSONObject json = new JSONObject();
            try {
                json.put("sessionId", mApplication.getSessionId());
                json.put("ownerId",mApplication.getMyInfo().getImId());
            } catch (JSONException e) {
                Logger.logException(logTag,e);
            }

            JSONObject param = CommonRequestParam.withCommonParams(json);
            HttpUtils.request(mActivity,APIConfig.buildAccountUrl("/live_api/find_live_notice_list"),param,new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    List<LiveNoticeVO> liveNoticeVOs = GsonManager.getGson().fromJson(jsonObject
                            .optString("liveNoticeVOList"), new TypeToken<List<LiveNoticeVO>>() {
                    }.getType());
                    if (liveNoticeVOs != null) {
                        adapter = new AdviserLiveNoticeListAdapter(mActivity, liveNoticeVOs);
                    } else {
                        adapter = new AdviserLiveNoticeListAdapter(mActivity, null);
                    }
                    noticeList.setAdapter(adapter);
                }

                @Override
                public void onFailure(int i, String s, JSONObject jsonObject) {
                    JFUtils.showError(mActivity, i, s);
                }
            });

        }
    }

    @Override
    public void updateTheme() {

    }
}
