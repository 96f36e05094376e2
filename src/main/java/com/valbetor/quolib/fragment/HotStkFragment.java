/*
 * Paged list of hot recommended stocks for one market, fetched through HotRecommendFetcher and
 * shown in a RecyclerView inside a refresh layout. The market comes from the "mkt" argument. A
 * refresh resets page to 1, a load-more increments it, and showRecommend uses page to decide
 * whether to replace or append. A null result on the first page switches the ViewSwitcher to child
 * 1. Tapping a row opens that stock.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterHotStk;
import com.valbetor.quolib.vo.HotRecommendVO;

import app.quote.callback.RecommendCallback;
import app.quote.market.HotRecommendFetcher;
import app.quote.format.StockNavigator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class HotStkFragment extends BaseFragment implements RecommendCallback {

    @BindView(R2.id.msg_list)
    public RecyclerView msgList;

    @BindView(R2.id.empty)
    public EmptyTipsView empty;

    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;

    @BindView(R2.id.refresh_layout)
    public JFRefreshLayout refreshLayout;

    @BindView(R2.id.title_labell)
    public TextView titleLabell;

    @BindView(R2.id.title_label3)
    public TextView titleLabel3;

    @BindView(R2.id.title_label2)
    public TextView titleLabel2;

    @BindView(R2.id.llTitle)
    public LinearLayout llTitle;

    @BindView(R2.id.line)
    public View line;


    public AdapterHotStk adapter;

    public HotRecommendFetcher presenter;

    /**
     * 1-based number of the last page requested; showRecommend rolls it back when a page comes
     * back empty.
     */
    public int page = 1;

    /**
     * "ALL" is used only when no arguments are set; with arguments, the "mkt" value replaces it.
     */
    public String market = "ALL";

    public static HotStkFragment newInstance(String mkt) {
        Bundle args = new Bundle();
        args.putString("mkt", mkt);
        HotStkFragment fragment = new HotStkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_hot_stock;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            market = getArguments().getString("mkt");
        }
        presenter = new HotRecommendFetcher(this);
        presenter.fetchHotRecommendPage(activity, market, false, 1);
    }

    @Override
    public void initView(View contentView) {
        // Bind first, because the list and refresh layout are used right below.
        ButterKnife.bind(this, contentView);
        adapter = new AdapterHotStk(this);
        msgList.setLayoutManager(new LinearLayoutManager(activity));
        msgList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Guards against a refresh that arrives before initData has created the presenter.
        if (presenter != null) {
            page = 1;
            presenter.fetchHotRecommendPage(activity, market, false, 1);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the request; showRecommend undoes this if the page is empty.
        page++;
        presenter.fetchHotRecommendPage(activity, market, false, page);
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HotRecommendVO vo = this.adapter.getItem(position);
        StockNavigator.INSTANCE.openStock(vo.getAssetId(), vo.getSecStype(), vo.getStkName());
    }

    @Override
    public void showRecommend(List<HotRecommendVO> models) {
        // Both indicators are stopped on every result, whichever request produced it.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The empty state appears only for a null first page; an empty but non-null first page
        // keeps the old rows.
        if (models == null && page == 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            if (viewSwitcher.getDisplayedChild() == 1) {
                viewSwitcher.setDisplayedChild(0);
            }
            if (models == null || models.size() < 1) {
                // Rolls back the load-more increment so the same page is asked for again. For
                // example, an empty page 3 sets page to 2, and page 1 stays 1.
                page = page > 1 ? page - 1 : page;
                return;
            }
            if (page == 1) {
                adapter.setNewData(models);
            } else {
                adapter.addData(models);
            }
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        llTitle.setBackgroundColor(foregroundColor);
        msgList.setBackgroundColor(foregroundColor);
        line.setBackgroundColor(lineColor);
        titleLabell.setTextColor(textColor);
        titleLabel3.setTextColor(textColor);
        titleLabel2.setTextColor(textColor);
    }
}
