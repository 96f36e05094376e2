/*
 * Shows IPOs waiting to list as a single list that is not paged. Each refresh reloads the whole
 * list through IpoWaitListingPresent, while loadMore only tells the parent IpoCenterFragment to
 * stop refreshing. A ViewSwitcher shows either the list (child 0) or the hint view (child 1).
 * Tapping a row opens stock detail, and tapping the row's tv_drak_change view opens the quote
 * page.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.adapter.IpoWaitListingAdapter;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoWaitListingVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.quote.format.StockNavigator;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ipo.detail.IpoWaitListingPresent;
import app.ipo.apply.IpoApplyNoteHelper;
import ipo.callback.IpoWaitListingCallback;

public class IpoWaitListingFragment extends BaseLazyFragment implements IpoWaitListingCallback {

    @BindView(R2.id.rec_wait_list)
    public RecyclerView recWaitList;


    @BindView(R2.id.hint)
    public EmptyTipsView hint;

    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;

    @BindView(R2.id.root_view)
    public FrameLayout rootView;
    public Unbinder binder;

    public IpoWaitListingAdapter adapter;
    public IpoWaitListingPresent presenter;
    public TextView footerText;

    @Override
    public void onWaitListingLoaded(IpoWaitListingVo vo) {
        if (activity.isFinishing()) {
            return;
        }

        if (vo != null && vo.getResult() != null) {
            // A null response or null result keeps the previous rows, and the empty check below
            // still picks which child to show.
            adapter.setNewData(vo.getResult());
        }
        if (adapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
            hint.setContent(getResources().getString(R.string.no_data_available));
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
        notifyParentRefresh();
    }

    @Override
    public void onError(String exceptionString) {
        if (activity.isFinishing()) {
            return;
        }

        // The parent is told to stop refreshing before the toast appears, whatever data remains.
        notifyParentRefresh();
        ToastHelper.showToastText(activity, exceptionString);
        if (adapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
            hint.setContentAndIcon(getResources().getString(R.string.pub_connect_failed_check_internet_setting),
                    themeManager.getDrawable3(activity, com.valbetor.common.R.attr.com_ic_no_data, UiUtils.getThemeResIdFor(themeManager)));
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
    }

    @Override
    public void onLazyLoad() {
        if (presenter == null) {
            presenter = new IpoWaitListingPresent(activity, this);
        }
        presenter.loadWaitListing();
    }


    /**
     * 通知父类停止刷新
     */
    public final void notifyParentRefresh() {
        IpoCenterFragment parent = ((IpoCenterFragment) getParentFragment());
        if (parent != null) parent.finishRefreshing();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_wait_list;
    }

    @Override
    public void initView(View view) {
        binder = ButterKnife.bind(this, view);
        recWaitList.setLayoutManager(new LinearLayoutManager(activity));
        recWaitList.setHasFixedSize(true);
        recWaitList.setNestedScrollingEnabled(true);
        adapter = new IpoWaitListingAdapter(activity);
        // Only the footer's text view is kept; updateTheme recolors it.
        footerText = View.inflate(activity, R.layout.ipo_layout_apply_note_foot, null).findViewById(R.id.tv_foot);
        recWaitList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view1, position) -> onWaitItemClick(adapter, view1, position));
        adapter.setOnItemChildClickListener((adapter, view1, position) -> onDarkChangeClick(adapter, view1, position));
        onLazyLoad();
    }

    private void onWaitItemClick(BaseQuickAdapter adapter, View view1, int position) {
        IpoWaitListingVo.ResultBean itemData = this.adapter.getItem(position);
        // Copies six fields of the list row into a new purchase bean, which is the type the detail
        // screen takes.
        IpoCanPurchaseVo.ResultBean bean = new IpoCanPurchaseVo.ResultBean();
        bean.setAssetId(itemData.getAssetId());
        bean.setEndDate(itemData.getEndDate());
        bean.setStkName(itemData.getStkName());
        bean.setStkType(itemData.getStkType());
        bean.setPriceCeiling(itemData.getPriceCeiling());
        bean.setPriceFloor(itemData.getPriceFloor());
        IpoInfoActivity.openStockDetail(activity, bean);
    }

    @Override
    public void loadMore() {
        // There is nothing more to page, so the parent is just told the refresh has finished.
        notifyParentRefresh();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void onDarkChangeClick(BaseQuickAdapter adapter, View view1, int position) {
        // Only the view with id tv_drak_change reacts to child clicks; other child views are
        // ignored.
        if (view1.getId() == R.id.tv_drak_change) {
            IpoWaitListingVo.ResultBean itemData = this.adapter.getItem(position);
            StockNavigator.INSTANCE.openStockIfValid(itemData.getAssetId(), itemData.getSecsType(), itemData.getStkName(), "");
        }
    }

    @Override
    public void refresh() {
        // The presenter is null until onLazyLoad runs. Before then, refresh only stops the
        // parent's refresh indicator.
        if (presenter != null) presenter.loadWaitListing();
        else notifyParentRefresh();
    }

    @Override
    public void updateTheme() {
        // Relies on initView having already set hint and footerText.
        super.updateTheme();
        hint.applyTheme(themeManager);
        footerText.setTextColor(themeManager.getColor(activity, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager)));
    }
}
