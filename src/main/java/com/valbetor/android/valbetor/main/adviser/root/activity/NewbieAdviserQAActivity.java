package com.valbetor.android.valbetor.main.adviser.root.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.message.event.QANewAskedQuestionEvent;
import com.valbetor.android.valbetor.common.message.event.QAStatusChangeEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.vo.JFApiCheckRstVo;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.adviser.root.adapter.NewbieAdviserQAAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieMyQAVo;
import com.valbetor.android.valbetor.main.adviser.root.presenter.SquareAskValidPresenter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投顾问答列表页
 */
public class NewbieAdviserQAActivity extends BaseTitleBarActivity {

    /**
     * Tag for this screen's log lines.
     */
    private static final String logTag = NewbieAdviserQAActivity.class.getSimpleName();

    private RefreshAndLoadView refreshLayout;
    private ListView listView;
    private NewbieAdviserQAAdapter adapter;
    private View emptyLayout;
    private View fabButton; // 提问

    private long adviserId; // 投顾的userId
    private String adviserName;

    private AdviserManager adviserManager;

    private SquareAskValidPresenter askValidPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newbie_adviser_qa;
    }

    @Override
    protected void initViews() {
        // Set first, before the early finish below can return.
        isKeepEventBusInBackground = true;

        // A missing or non-positive adviser id closes the screen at once, and nothing below is set
        // up. The refresh layout and adapter then stay null, which is why the event handlers check
        // them.
        adviserId = getIntent().getLongExtra("extra_adviser_id", 0);
        if (adviserId <= 0) {
            Logger.e(logTag, "Invalid adviser user id");
            finish();
            return;
        }

        adviserName = getIntent().getStringExtra("extra_adviser_name");
        // A name passed in is used as is. Otherwise the friend record's getCmnt value is tried
        // first, then its nickname.
        if (!TextUtils.isEmpty(adviserName)) {
            titleBar.setTitleTxt(adviserName + getString(R.string.ask_answer_title));
        } else {
            UserFriends friend = UserManager.getInstance(NewbieAdviserQAActivity.this).getUserFriend(adviserId);
            if (friend != null) {
                adviserName = friend.getCmnt();
                if (TextUtils.isEmpty(adviserName)) {
                    adviserName = friend.getNickname();
                }
            }
            titleBar.setTitleTxt(adviserName + getString(R.string.ask_answer_title));
        }

        fabButton = findViewById(R.id.newbie_adviser_qa_fab);
        emptyLayout = findViewById(R.id.newbie_adviser_qa_empty_layout);
        refreshLayout = (RefreshAndLoadView) findViewById(R.id.newbie_adviser_qa_refresh_layout);
        listView = (ListView) findViewById(R.id.newbie_adviser_qa_list);

        refreshLayout.setIsEnableLoading(true);

        // The adapter starts with no items. The first auto refresh fills it.
        adapter = new NewbieAdviserQAAdapter(NewbieAdviserQAActivity.this, null, adviserId);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ends the spinner before returning so it does not keep turning.
                if (adviserId <= 0) {
                    refreshLayout.setRefreshing(false);
                    return;
                }

                // Refresh passes 0 rather than a last item id, so the list reloads from the top.
                adviserManager.fetchAskQaList(adviserId, 0, 0,
                        new VolleyResponseListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // clear this adviser's red point and decrease the total, not below zero
                                JFRedPointNumVo.SecRedPointHolder redPointHolder = mApplication.getRedPointNum().qaQuestionerRedPointHolder;
                                if (JFUtils.isNotEmpty(redPointHolder.rpList)) {
                                    for (JFApiCheckRstVo.SecRedPoint point : redPointHolder.rpList) {
                                        if (point.userId == adviserId) {
                                            redPointHolder.rpNum = Math.max(0, redPointHolder.rpNum - point.count);
                                            point.count = 0;
                                            break;
                                        }
                                    }
                                }
                                // Sticky post, so subscribers that register later still get the
                                // updated counts.
                                EventBus.getDefault().postSticky(mApplication.getRedPointNum());

                                refreshLayout.setRefreshing(false);
                                JSONArray columnsArray = response == null ? null : response.optJSONArray("qa");
                                // The list is null when the response or its "qa" array is missing.
                                // The empty view then follows whatever count the adapter reports.
                                List<NewbieMyQAVo> list = columnsArray == null ? null : GsonManager.getGson().fromJson(columnsArray.toString(),
                                        new TypeToken<List<NewbieMyQAVo>>() {}.getType());
                                adapter.setItems(list);
                                emptyLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                                // A toast appears only when the server reports more than zero
                                // unread items.
                                int newQA = response == null ? 0 : response.optInt("unReadNum", 0);
                                if (newQA > 0) {
                                    JFUtils.showToast(NewbieAdviserQAActivity.this,
                                            String.format(getString(R.string.toast_new_qa), String.valueOf(newQA)));
                                }
                            }

                            @Override
                            public void onFailure(int code, String error, JSONObject response) {
                                refreshLayout.setRefreshing(false);
                                // On failure the old items stay, and the empty view shows only if
                                // there were none.
                                emptyLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                                JFUtils.showApiError(NewbieAdviserQAActivity.this, code, error);
                            }
                        });
            }
        });
        refreshLayout.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (adviserId <= 0) {
                    refreshLayout.setLoading(false);
                    return;
                }

                // The id of the last item is the paging cursor. With an empty list it stays -1 and
                // no page is requested.
                long lastQId = -1;
                if (adapter != null && adapter.getCount() > 0)
                    lastQId = adapter.getItemId(adapter.getCount() - 1);
                if (lastQId == -1) {
                    refreshLayout.setLoading(false);
                    return;
                }

                adviserManager.fetchAskQaList(adviserId, lastQId, 0,
                        new VolleyResponseListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                JSONArray columnsArray = response == null ? null : response.optJSONArray("qa");
                                List<NewbieMyQAVo> list = columnsArray == null ? null : GsonManager.getGson().fromJson(columnsArray.toString(),
                                        new TypeToken<List<NewbieMyQAVo>>() {}.getType());
                                // Only non-empty pages are appended. The loading flag is reset on
                                // every path so the next load can fire.
                                if (JFUtils.isNotEmpty(list))
                                    adapter.addItems(list);
                                refreshLayout.setLoading(false);
                            }

                            @Override
                            public void onFailure(int code, String error, JSONObject response) {
                                refreshLayout.setLoading(false);
                                JFUtils.showApiError(NewbieAdviserQAActivity.this, code, error);
                            }
                        });
            }
        });
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Created on the first tap and reused after that.
                if (askValidPresenter == null) {
                    askValidPresenter = new SquareAskValidPresenter();
                }
                askValidPresenter.checkAskValid(NewbieAdviserQAActivity.this, adviserId, 1, adviserName);
            }
        });

        // The listeners above read adviserManager when they run. It must exist before autoRefresh
        // starts the first fetch.
        adviserManager = new AdviserManager(NewbieAdviserQAActivity.this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void updateTheme() {
    }

    public void onEventMainThread(QAStatusChangeEvent event) {
        if (adapter != null)
            adapter.updateQAStatus(event);
    }

    /**
     * A newly asked question reloads the list and scrolls to the top, where the refreshed list
     * begins.
     */
    public void onEventMainThread(QANewAskedQuestionEvent event) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            listView.smoothScrollToPosition(0);
        }
    }
}
