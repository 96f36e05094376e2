/*
 * Lists entries from StrategyDataTool.getMyFollows in pages of 20 inside a pull-to-refresh
 * ListView. initViews loads page 1. Pull-to-refresh resets to page 1 and replaces the list, while
 * load-more requests the next page and appends it. The pageNum field is the shared cursor across
 * these paths. An EmendationEvent with isUpdateInfo set restarts from page 1, and tapping a row
 * opens its URL in WebViewAct.
 */
package com.syteria.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.activity.WebViewAct;
import com.syteria.adapter.MyFollowsAdapter;
import com.syteria.base.BaseFragment;
import com.syteria.bean.EmendationEvent;
import com.syteria.bean.MyFollowsBean;
import com.syteria.factory.StrategyDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.RefreshUtils;
import com.syteria.utils.Tips;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 侃市
 */
public class FinanceTalkMarketFrg extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout mRefreshLayout;
    private ListView lv_v_content;
    private List<MyFollowsBean.ResultBean> myFollowsList = new ArrayList<>();
    private MyFollowsAdapter myFollowsAdapter;
    private LinearLayout ll_no_data;
    /**
     * Page cursor. Load-more raises it, refresh and update events reset it to 1, and a failed
     * load-more lowers it again.
     */
    private int pageNum = 1;//从第一页开始加载
    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_finance_talk_market;
    }

    @Override
    protected void initViews() {
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.mRefreshLayout);
        lv_v_content = (ListView) mView.findViewById(R.id.lv_v_content);
        mRefreshLayout.setDelegate(this);//初始化刷新控件
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getLifecycleActivity(), true));//设置刷新的样式
        ll_no_data = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        ll_no_data.setBackgroundResource(R.color.yqwhite);
        // The first load passes true as the first flag. Refresh and load-more pass false.
        initFocus(true, false, pageNum);
        initClick();
    }

    private void initClick() {
        lv_v_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to lv_v_content, so the click position indexes
                // myFollowsList directly.
                if (myFollowsList != null && myFollowsList.size() > 0) {
                    // Rows without a URL open nothing, but the click is still tracked below.
                    if (!TextUtils.isEmpty(myFollowsList.get(position).getUrl())) {
                        Intent intent = new Intent(getLifecycleActivity(), WebViewAct.class);
                        intent.putExtra(WebViewAct.TITLE, myFollowsList.get(position).getNick());
                        intent.putExtra(WebViewAct.URL, myFollowsList.get(position).getUrl());
                        getLifecycleActivity().startActivity(intent);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * The pageNum parameter shadows the field of the same name, which is why the failure path
     * writes through FinanceTalkMarketFrg.this.
     */
    private void initFocus(final boolean isAllLoading, final boolean isLoadingMore, final int pageNum) {
        // The page number and the fixed page size of 20 are sent as strings.
        StrategyDataTool.getInstance().getMyFollows(isAllLoading, getLifecycleActivity(), String.valueOf(pageNum), "20",
                new VolleyCallBack<MyFollowsBean>() {
                    @Override
                    public void loadSucceed(MyFollowsBean result) {
                        if (result != null && result.isSucc() == true) {
                            // Results replace the list on a refresh and are appended on a
                            // load-more. An empty load-more response ends with the "no more data" tip.
                            if (result.getResult().size() > 0) {
                                ll_no_data.setVisibility(View.GONE);
                                setFollowsList(result.getResult(), isLoadingMore);
                            } else if (isLoadingMore == false) {
                                // An empty refresh shows the no-data view. The existing list is
                                // left as it was.
                                ll_no_data.setVisibility(View.VISIBLE);
                            } else {
                                Tips.instance.tipShort("没有更多数据了");
                            }
                        }
                        // Runs on every response, including null or unsuccessful ones, so the
                        // refresh indicator is always stopped.
                        RefreshUtils.stopRefresh(mRefreshLayout);
                    }

                    @Override
                    public void loadFailed(VolleyError error) {
                        if (isLoadingMore) {
                            // Example: load-more raised pageNum from 2 to 3. Failure returns it to
                            // 2, so the next load-more asks for page 3 again.
                            FinanceTalkMarketFrg.this.pageNum--;
                        }
                        RefreshUtils.stopRefresh(mRefreshLayout);
                    }
                });
    }

    /**
     * A refresh clears the list before adding, and a load-more appends. The adapter is created
     * once over myFollowsList, which is never reassigned, so later calls only notify it.
     */
    private void setFollowsList(List<MyFollowsBean.ResultBean> resultBean, boolean isLoadingMore) {
        if (isLoadingMore == false) {
            myFollowsList.clear();
        }
        myFollowsList.addAll(resultBean);
        if (myFollowsAdapter == null) {
            myFollowsAdapter = new MyFollowsAdapter(getLifecycleActivity(), myFollowsList);
            lv_v_content.setAdapter(myFollowsAdapter);
        } else {
            myFollowsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loading starts from initViews instead, so this hook stays empty.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageNum is incremented before the request. If the request fails, the counter is
        // stepped back.
        pageNum++;
        initFocus(false, true, pageNum);
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh always restarts from page 1, and setFollowsList then replaces the list.
        pageNum = 1;
        initFocus(false, false, pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the reload can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmendationEvent myFollowsBean) {
        if (myFollowsBean.isUpdateInfo()) {
            // The reload restarts from page 1 and replaces the list.
            pageNum = 1;
            initFocus(true, false, pageNum);
        }
    }
}
