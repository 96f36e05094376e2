/*
 * Shows the live notice list for the discover section, marked against the user's friends from the
 * local database. loadNotices adds every stored friend's user id to friendUserIds. It then posts
 * only the session id to find_live_notice_list and, on success, keeps the parsed list in notices
 * and builds the adapter from both. markWaitVerify flags the notices owned by a given id and
 * rebuilds the adapter. A RESULT_OK from any child screen reloads.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.business.CommonRequestParam;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.live.adapter.DiscoverLiveNoticeListAdapter;
import com.valbetor.android.valbetor.main.live.vo.LiveNoticeVO;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverLiveNoticeListActivity extends BaseNaviBarActivity {

    private static final String logTag = DiscoverLiveNoticeListActivity.class.getSimpleName();

    private View rootView6;
    private ListView noticeList;
    private TextView emptyView;
    private DiscoverLiveNoticeListAdapter adapter;
    /**
     * Ids are only ever added, so repeated loads keep earlier entries, and the HashSet drops
     * duplicates.
     */
    Set<Long> friendUserIds = new HashSet<Long>();
    /**
     * Holds the last parsed response. It is null before the first success, and again when a
     * response lacks the list.
     */
    List<LiveNoticeVO> notices;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_notice;
    }

    @Override
    protected void initViews() {
        noticeList = (ListView) findViewById(R.id.live_notice_list);
        emptyView = (TextView) findViewById(R.id.live_notice_list_empty_view);
        rootView6 = findViewById(R.id.root_live_notice);

        emptyView.setText(R.string.empty_adviser_live_notice_list);
        headNaviBar.setTvCenterText(getString(R.string.live_notice));

    }

    @Override
    protected void onContentReady() {
        isKeepEventBusInBackground = true;

        loadNotices();
    }

    /**
     * Does nothing when no notices are loaded or userId is null or empty. Every notice whose owner
     * id equals userId is flagged, not just the first.
     */
    public void markWaitVerify(String userId) {
        if (notices != null && notices.size() > 0 && userId != null && !userId.isEmpty()) {
            for (LiveNoticeVO liveNoticeVO : notices) {
                if (liveNoticeVO.getOwnerId().equals(userId)) {
                    liveNoticeVO.setWaitVerify(true);
                }
            }
            // 刷新UI
            adapter = new DiscoverLiveNoticeListAdapter(this, notices, friendUserIds);
            noticeList.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadNotices();
        }
    }

    protected void loadNotices() {
        // Reads the whole friends table on every load.
        List<UserFriends> userFriends = PrivateDBHelper.getInstance(mApplication).getUserFriendsDao().loadAll();

        if (userFriends != null && userFriends.size() > 0) {
            for (UserFriends uf : userFriends) {
                friendUserIds.add(uf.getUserId());
            }
        }

        JSONObject json = new JSONObject();
        try {
            // Unlike the adviser screen, no ownerId is sent; the body carries only the session id
            // plus the common parameters.
            json.put("sessionId", mApplication.getSessionId());
        } catch (JSONException e) {
            Logger.logException(logTag, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(json);
        HttpUtils.request(mActivity, APIConfig.buildAccountUrl("/live_api/find_live_notice_list"), param, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                notices = GsonManager.getGson().fromJson(jsonObject
                        .optString("liveNoticeVOList"), new TypeToken<List<LiveNoticeVO>>() {
                }.getType());
                if (notices != null) {
                    adapter = new DiscoverLiveNoticeListAdapter(DiscoverLiveNoticeListActivity.this, notices, friendUserIds);
                } else {
                    // With no list in the response, the adapter gets null for both the notices and
                    // the friend ids.
                    adapter = new DiscoverLiveNoticeListAdapter(DiscoverLiveNoticeListActivity.this, null, null);
                }
                noticeList.setAdapter(adapter);
            }

            @Override
            public void onFailure(int i, String s, JSONObject jsonObject) {
                JFUtils.showError(mActivity, i, s);
            }
        });
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
        int bgColor = ThemeManager.getInstance().getThemeColor(this, ThemeItems.COMMON_PAGE_BG);
        rootView6.setBackgroundColor(bgColor);
    }
}
