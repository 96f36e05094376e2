/*
 * Shows ADR stocks sorted by "adrChangePct", one page at a time, with pull-to-refresh, load-more
 * and a sort-order toggle. AdrTopListApi is created once, and loadData sends it the current
 * sortOrder and page; results come back through showAdrList or showAdrError. page is the shared
 * cursor: refresh and the toggle set it to 1, load-more raises it before the request, and an error
 * on a later page takes it back. The ViewSwitcher shows child 0 when there are rows and child 1
 * when there are none.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterAdrList;
import com.valbetor.quolib.vo.AdrListVo;

import app.quote.format.StockNavigator;
import app.ui.ToastHelper;
import app.quote.callback.AdrCallback;
import app.quote.market.AdrTopListApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class MtkARDListFragment extends BaseFragment implements AdrCallback {


    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R2.id.rec_list)
    public ShimmerRecyclerView recList;
    @BindView(R2.id.tv_stk_name_title)
    public TextView tvStkNameTitle;
    @BindView(R2.id.ll_info_title)
    public LinearLayout llInfoTitle;
    @BindView(R2.id.tv_stk_hkd_price)
    public TextView tvStkHkdPrice;
    @BindView(R2.id.tv_stk_change_pct)
    public StkTextView tvStkChangePct;
    @BindView(R2.id.tv_stk_adr_exchange)
    public TextView tvStkAdrExchange;
    @BindView(R2.id.emptyView)
    public EmptyTipsView emptyView;
    @BindView(R2.id.refreshLayout)
    public JFRefreshLayout refreshLayout;

    public AdrTopListApi presenter;
    public int page = 1;
    public AdapterAdrList adapter;
    public int sortOrder = 1; // 1 降序 0 升序

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_adr_list;
    }

    @Override
    public void initData() {
        // Creating the presenter only once means a repeated initData reuses it and simply loads
        // again.
        if(presenter==null){
            presenter = new AdrTopListApi(activity, this);
        }
        loadData();
    }

    @Override
    public void initView(View view) {
        // Must come first, since every field bound with @BindView is null until it runs.
        ButterKnife.bind(this, view);

        recList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AdapterAdrList(activity);
        recList.setAdapter(adapter);
        // The shimmer placeholder stays until the first success or error hides it.
        recList.showShimmerAdapter();
        adapter.setOnItemChildClickListener((adapter, view1,position)->onChildClick(adapter, view1,position));

        // Status 1 matches the starting sortOrder of 1; the click handler flips both together.
        tvStkChangePct.setStatus(1);
        refreshLayout.V(this::onRefresh);
        refreshLayout.U(this::onLoadMore);
    }

    public final void loadData() {
        presenter.requestAdrTopList("adrChangePct", sortOrder, page);
    }

    @OnClick(R2.id.tv_stk_change_pct)
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.tv_stk_change_pct) {
            tvStkChangePct.setStatus(tvStkChangePct.getStatus() == 0 ? 1 : 0);
            // The page is reset here, so the new order starts again from page 1.
            sortOrder = sortOrder == 0 ? 1 : 0;
            page = 1;
            loadData();
            // The dialog is closed in finishLoading, which both response paths call.
            showProgressDialog();
        }
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is used because the lambda's adapter parameter has a raw type; the clicked
        // view id chooses the HK or the US side of the row.
        AdrListVo item = this.adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.view_click_hk) {
            StockNavigator.INSTANCE.openStock(item.getHkAssetId(), item.getHkSecSType(), item.getHkStkName());
        } else if (id == R.id.view_click_us) {
            StockNavigator.INSTANCE.openStock(item.getUsAssetId(), item.getUsSecSType(), item.getUsStkName());
        }
    }

    @Override
    public void showAdrList(List<AdrListVo> adrListVoList) {
        recList.hideShimmerAdapter();
        // Page 1 replaces the rows; any later page appends to them.
        if (page == 1) {
            adapter.replaceData(adrListVoList);
        } else {
            adapter.addData(adrListVoList);
        }
        adapter.getData();
        // The check is on all rows held, so an empty later page still shows the list.
        if (adapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
        finishLoading();
    }

    @Override
    public void showAdrError(String msg) {
        ToastHelper.showToastText(activity, msg);
        recList.hideShimmerAdapter();
        // Failing on page 1 shows the empty child; a later page keeps the rows already shown.
        if (page == 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
        // Example: page 3 fails and page goes back to 2, so the next load-more asks for 3 again;
        // page 1 stays 1.
        page = page == 1 ? 1 : --page;
        finishLoading();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the request; showAdrError undoes this if it fails.
        ++page;
        loadData();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        this.page = 1;
        loadData();
    }

    /**
     * Called after success and after error; d(), b() and the dialog dismissal run in both cases.
     */
    public final void finishLoading() {
        refreshLayout.d();
        refreshLayout.b();
        dismisProgressDialog();
    }
}
