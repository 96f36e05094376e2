/*
 * Shows a paged, sortable list of derivatives of one type, chosen by the CBBC_TYPE argument. The
 * data comes from a DerivativeListLoader, which reports back through the TurboCallback methods.
 * initView builds the list and adapter; initData then reads the type, creates the loader and asks
 * for page 1. Sort state lives in sortField, sortOrder and the three header statuses, and any
 * header click reloads from page 1. Results replace or extend the adapter's data depending on
 * page, and an empty or failed later page rolls page back.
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
import com.valbetor.quolib.adapter.AdapterDoomsday;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.ui.ToastHelper;
import app.ipo.apply.IpoApplyNoteHelper;
import app.quote.market.DerivativeListLoader;
import app.quote.support.WebViewHelper;
import app.quote.callback.TurboCallback;
import app.quote.format.StockNavigator;

import java.util.List;

/**
 * 末日牛熊证列表
 */

public class DoomdaysListFragment extends BaseFragment implements TurboCallback {
    @BindView(R2.id.tv_stk_name_title)
    public TextView tvStkNameTitle;
    @BindView(R2.id.tv_stk_date_title)
    public StkTextView tvStkDateTitle;
    @BindView(R2.id.tv_stk_price_title)
    public StkTextView tvStkPriceTitle;
    @BindView(R2.id.tv_stk_changepct_title)
    public StkTextView tvStkChangepctTitle;
    @BindView(R2.id.ll_info_title)
    public LinearLayout llInfoTitle;
    @BindView(R2.id.rec_list)
    public ShimmerRecyclerView recList;
    @BindView(R2.id.empty_view)
    public EmptyTipsView emptyView;
    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R2.id.refresh_layout)
    public JFRefreshLayout refreshLayout;
    public AdapterDoomsday adapter;
    public DerivativeListLoader presenter;
    /**
     * A 1-based page number sent with each request. It is moved forward before a load and moved
     * back when that page brings nothing.
     */
    public int page = 1;
    /**
     * A value of -1 means no type was given, and initData closes the activity in that case.
     */
    public int cbbcType = -1;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_doomdays_list;
    }

    @Override
    public void initData() {
        cbbcType = getArguments().getInt("CBBC_TYPE", -1);
        // With no CBBC_TYPE, the host activity is finished and no loader is created, so loadData
        // stays a no-op.
        if (cbbcType == -1) {
            activity.finish();
            return;
        }
        // Status 0 on the date header matches the initial sortField expireNum and sortOrder 0.
        tvStkDateTitle.setStatus(0);

        // The loader is created only once, so a repeated initData call reuses it.
        if (presenter == null) {
            presenter = new DerivativeListLoader(activity, this);
        }
        loadData();

        // The callback given to V resets paging to 1 and reloads; the one given to U moves on one
        // page.
        refreshLayout.V(j -> resetAndLoad(j));
        refreshLayout.U(j -> loadNextPage(j));
        // adapter is created in initView, so this line depends on initView having already run.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void resetAndLoad(RefreshLayout j) {
        page = 1;
        loadData();
    }

    private void loadNextPage(RefreshLayout j) {
        page += 1;
        loadData();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is needed because the adapter parameter shadows the field.
        TurboVo.Derivative derivative = this.adapter.getItem(position);
        StockNavigator.INSTANCE.openStock(derivative.getDvtCode(), derivative.getSecType(), derivative.getDvtName());
    }

    @Override
    public void initView(View parentView) {
        ButterKnife.bind(this, parentView);
        recList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AdapterDoomsday(activity);
        recList.setAdapter(adapter);
        recList.showShimmerAdapter();
    }

    @Override
    public void showDerivatives(List<TurboVo.Derivative> list) {
        recList.hideShimmerAdapter();
        finishRefreshing();
        // A null list is handled the same way as an empty one.
        if (null != list && list.size() >= 1) {
            // Page 1 replaces the whole list and shows switcher child 0. Later pages are appended
            // to what is already shown.
            if (page == 1) {
                adapter.setNewData(list);
                viewSwitcher.setDisplayedChild(0);
            } else {
                adapter.addData(list);
            }

        } else {
            // An empty first page shows switcher child 1 instead of the list.
            if (page == 1) {
                viewSwitcher.setDisplayedChild(1);
            } else {
                // Example: page 3 comes back empty, so page drops back to 2 and the next pull-up
                // asks for page 3 again. The rows already shown stay in place.
                page -= 1;
                viewSwitcher.setDisplayedChild(0);
            }
        }

    }

    /**
     * Every header other than the clicked one gets status 2, while the clicked one keeps its
     * status so the caller can toggle it. This method also opens the progress dialog, which
     * finishRefreshing closes when a result or error arrives.
     */
    public final void updateSortTitles(int vid) {
        showProgressDialog();
        tvStkDateTitle.setStatus(vid == tvStkDateTitle.getId() ? tvStkDateTitle.getStatus() : 2);
        tvStkChangepctTitle.setStatus(vid == tvStkChangepctTitle.getId() ? tvStkChangepctTitle.getStatus() : 2);
        tvStkPriceTitle.setStatus(vid == tvStkPriceTitle.getId() ? tvStkPriceTitle.getStatus() : 2);
    }

    public String sortField = "expireNum";        // expireNum|lastPrice|changePct
    public int sortOrder = 0;             // sort direction, 0 or 1

    /**
     * Example: after sorting by price, the date header has status 2. A click on date keeps it at
     * 2, takes the else branch and sets status 0 with sortOrder 0. A second click on date gives
     * status 1 and sortOrder 1.
     */
    @OnClick({R2.id.tv_stk_date_title, R2.id.tv_stk_price_title, R2.id.tv_stk_changepct_title})
    public void onViewClicked(View view) {
        int vid = view.getId();
        if (vid == R.id.tv_stk_date_title) {
            updateSortTitles(vid);
            if (tvStkDateTitle.getStatus() == 0) {
                tvStkDateTitle.setStatus(1);
                sortOrder = 1;
            } else {
                tvStkDateTitle.setStatus(0);
                sortOrder = 0;
            }
            sortField = "expireNum";
            // Changing the sort restarts at page 1, so the reply replaces the list instead of
            // being appended.
            page = 1;
            loadData();
        } else if (vid == R.id.tv_stk_price_title) {
            updateSortTitles(vid);
            if (tvStkPriceTitle.getStatus() == 0) {
                tvStkPriceTitle.setStatus(1);
                sortOrder = 1;
            } else {
                tvStkPriceTitle.setStatus(0);
                sortOrder = 0;
            }
            sortField = "lastPrice";
            page = 1;
            loadData();
        } else if (vid == R.id.tv_stk_changepct_title) {
            updateSortTitles(vid);
            if (tvStkChangepctTitle.getStatus() == 0) {
                tvStkChangepctTitle.setStatus(1);
                sortOrder = 1;
            } else {
                tvStkChangepctTitle.setStatus(0);
                sortOrder = 0;
            }
            sortField = "changePct";
            page = 1;
            loadData();
        }


    }

    /**
     * Does nothing until the loader exists, for example when initData returned early because the
     * type was missing.
     */
    public final void loadData() {
        if (null == presenter) {
            return;
        }
        presenter.requestDerivatives(cbbcType, sortField, sortOrder, page);
    }

    /**
     * Called on both success and error, so the dialog opened by updateSortTitles is closed either
     * way.
     */
    public final void finishRefreshing() {
        refreshLayout.d();
        refreshLayout.b();
        dismisProgressDialog();
    }

    /**
     * Shows e as a toast, then applies the same page rollback and switcher choice as an empty
     * result.
     */
    @Override
    public void showTurboError(String e) {
        recList.hideShimmerAdapter();
        ToastHelper.showToastText(activity, e);
        finishRefreshing();
        if (page == 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            page -= 1;
            viewSwitcher.setDisplayedChild(0);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Header text takes its color from the theme resource given by IpoApplyNoteHelper. The
        // header background and the switcher use the theme style from WebViewHelper.
        int txtColor = this.themeManager.getColor(activity,
                R.attr.ipo_title_text_color,
                IpoApplyNoteHelper.getThemeRes(themeManager));

        int checkTxtColor = themeManager.getColor(activity,
                R.attr.ipo_purchase_title_text,
                IpoApplyNoteHelper.getThemeRes(themeManager));

        int titleBg = themeManager.getColor(activity,
                R.attr.street_check_title_bg,
                WebViewHelper.getThemeStyle(themeManager));
        llInfoTitle.setBackgroundColor(titleBg);

        tvStkNameTitle.setTextColor(txtColor);
        tvStkDateTitle.setTextColor(txtColor);
        tvStkPriceTitle.setTextColor(txtColor);
        tvStkChangepctTitle.setTextColor(txtColor);

        emptyView.applyTheme(themeManager);

        // The switcher background is set only for the white theme. Under any other theme it keeps
        // its existing background.
        if (WebViewHelper.getThemeStyle(themeManager) == R.style.Quo_White_Theme) {
            viewSwitcher.setBackgroundColor(themeManager.getColor(activity, R.attr.quo_fintech_tab_bg, WebViewHelper.getThemeStyle(themeManager)));
        }
    }
}
