/*
 * Shows blog entries for one stock, loaded page by page from StrategyDataTool.getBlogdata into a
 * ListView inside a BGARefreshLayout. The stock comes from the "stockcode" extra of the hosting
 * activity's intent. initViews strips a leading "SZ" or "SH" from the code and marks the fragment
 * prepared. lazyLoad then starts the first load once the fragment is also visible and nothing has
 * been loaded. Refresh resets mMorePageNumber to 1 and replaces blogInfos, while load-more
 * advances the page and appends. A no-data view is attached as a list header when nothing is
 * available and detached when a successful response arrives.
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
import com.syteria.adapter.FocusBlogAdapter;
import com.syteria.base.BaseFragment;
import com.syteria.bean.BlogInfo;
import com.syteria.bean.BlogListBean;
import com.syteria.factory.StrategyDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.RefreshUtils;
import com.syteria.utils.Tips;
import com.syteria.utils.TypeConverUtils;

import java.util.ArrayList;
import java.util.List;

public  class FocusPeopleFrg extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout mRefreshLayout;
    private ListView lv_content;
    private View header;
    /**
     * Page cursor shared by the first load, refresh and load-more. A failed load-more lowers it
     * again.
     */
    private int mMorePageNumber = 1;
    private View noDataView;
    private FocusBlogAdapter adapter;
    private LinearLayout ll_no_data;
    private String name = "";
    private String stockCode = "";
    /**
     * All rows received so far. It is handed to the adapter once and then only cleared and
     * appended in place.
     */
    private List<BlogInfo> blogInfos = new ArrayList<>();
    /**
     * Holds only the most recent page received.
     */
    private List<BlogInfo> resultResult;
    /**
     * Set once views exist, so an earlier lazyLoad call does nothing.
     */
    private boolean isPrepared;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_strategy_list;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected void initViews() {
        mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.mRefreshLayout);
        lv_content = (ListView) mView.findViewById(R.id.lv_content);
        mRefreshLayout.setDelegate(this);//初始化刷新控件
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getLifecycleActivity(), true)); //设置刷新的样式
        noDataView = View.inflate(getLifecycleActivity(), R.layout.listview_no_data, null);
        ll_no_data = (LinearLayout) noDataView.findViewById(R.id.ll_no_data);
        // The hosting intent must carry "stockcode", or startsWith below throws.
        String stockcode = getLifecycleActivity().getIntent().getStringExtra("stockcode");
        // Example: "SZ000001" becomes "000001". A code without these prefixes is used unchanged.
        if (stockcode.startsWith("SZ") || stockcode.startsWith("SH")) {
            stockCode = stockcode.substring(2);
        } else {
            stockCode = stockcode;
        }
        name = getLifecycleActivity().getIntent().getStringExtra("stockname");
        header = View.inflate(getLifecycleActivity(), R.layout.view_header, null);
        // Set before calling lazyLoad, so the call below can load if the fragment is already
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            // Loading only happens while no rows have been received. The combined list is checked,
            // so an empty last page does not make lazyLoad load again.
            if (blogInfos.size() <= 0) {
                initData(stockCode, mMorePageNumber, true, false);
                // The click listener is attached together with the first load.
                lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (blogInfos != null && blogInfos.size() > 0) {
                            if (!TextUtils.isEmpty(blogInfos.get(position).getUrl())) {
                                // The title uses the raw extras, prefix kept. For example, a stock
                                // named X with extra "SZ000001" gets the title "X(SZ000001)".
                                String stockName = getLifecycleActivity().getIntent().getStringExtra("stockname") + "(" + getLifecycleActivity().getIntent().getStringExtra("stockcode") + ")";
                                Intent intent = new Intent(getLifecycleActivity(), WebViewAct.class);
                                intent.putExtra(WebViewAct.TITLE, stockName);
                                intent.putExtra(WebViewAct.URL, blogInfos.get(position).getUrl());
                                getLifecycleActivity().startActivity(intent);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number advances before the request and steps back if the load-more fails.
        mMorePageNumber++;
        initData(stockCode, mMorePageNumber, false, true);
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1, and loadSucceed then clears blogInfos before adding.
        mMorePageNumber = 1;
        initData(stockCode, mMorePageNumber, false, false);
    }

    /**
     * isAll is passed through to getBlogdata unchanged. isLoadingMore decides between appending
     * and replacing, and whether a failure steps the page back.
     */
    private void initData(String stockcode, int pageNumber, final boolean isAll, final boolean isLoadingMore) {
        StrategyDataTool.getInstance().getBlogdata(isAll, getLifecycleActivity(), stockcode, TypeConverUtils.convertToString(pageNumber, "1"), new VolleyCallBack<BlogListBean>() {
            @Override
            public void loadFailed(VolleyError error) {
                if (isLoadingMore) {
                    mMorePageNumber--;
                }
                // The view is removed before it is added, so repeated failures leave a single
                // no-data header.
                if (blogInfos.size() == 0) {
                    lv_content.removeHeaderView(noDataView);
                    lv_content.addHeaderView(noDataView);
                }
                RefreshUtils.stopRefresh(mRefreshLayout);
            }

            @Override
            public void loadSucceed(BlogListBean result) {
                if (result != null && result.isSucc() == true) {
                    // Any successful response removes the no-data header first. initBolgList adds
                    // it back if the combined list is still empty.
                    lv_content.removeHeaderView(noDataView);
                    // An empty load-more page only shows a tip. The rows already loaded stay.
                    if (result.getResult().size() == 0 && isLoadingMore == true) {
                        Tips.instance.tipShort("没有更多数据了");
                    }
                    if (isLoadingMore == false) {
                        blogInfos.clear();
                    }

                    resultResult = result.getResult();
                    blogInfos.addAll(resultResult);
                    initBolgList(blogInfos, isLoadingMore);
                }
                // Runs for null and unsuccessful responses too, so the indicator always stops.
                RefreshUtils.stopRefresh(mRefreshLayout);
            }
        });

    }

    /**
     * The parameter shadows the field resultResult. It receives the combined blogInfos, not just
     * the last page.
     */
    private void initBolgList(List<BlogInfo> resultResult, boolean isLoadingMore) {
        // The no-data header is added when the combined list is empty, even on a successful
        // response.
        if (resultResult.size() == 0) {
            lv_content.addHeaderView(noDataView);
        }
        // The adapter is created on the first call over blogInfos. Later calls only notify it,
        // because blogInfos is updated in place.
        if (adapter == null) {
            adapter = new FocusBlogAdapter(getLifecycleActivity(), resultResult);
            lv_content.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
