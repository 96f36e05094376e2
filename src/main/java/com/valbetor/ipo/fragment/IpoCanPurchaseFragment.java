/*
 * Shows the IPOs that are open for subscription, as one child tab of IpoCenterFragment. Data comes
 * from IpoCanPurchasePresent, which reports back through onCanPurchaseLoaded or onError. Both
 * callbacks switch the ViewSwitcher between the list (child 0) and the empty tip (child 1), then
 * tell the parent to end its refresh. Loads start on the first lazy load, on every resume once the
 * presenter exists, and on the parent's pull refresh. Tapping a row opens the stock detail;
 * tapping a child view runs a trade unlock, then the presenter's purchase action.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.adapter.IpoCanPuechaseAdapter;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.ToastHelper;
import app.ui.UiUtils;
import ipo.callback.IpoCanPurchaseCallback;
import app.ipo.apply.IpoApplyNoteHelper;
import app.ipo.detail.IpoCanPurchasePresent;
import app.user.UserSession;
import app.dialog.TradeUnlockDialogs;

import java.util.List;

/**
 * @description ipo中心 + 可认购
 */
public class IpoCanPurchaseFragment extends BaseLazyFragment implements IpoCanPurchaseCallback {
    @BindView(R2.id.rec_pur_list)
    public RecyclerView recPurList;
    @BindView(R2.id.root_view)
    public FrameLayout rootView;
    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R2.id.hint)
    public EmptyTipsView emptyTipsView;
    /**
     * Created only in onLazyLoad, so until then onResume and refresh start no load.
     */
    public IpoCanPurchasePresent presenter;
    public IpoCanPuechaseAdapter canPurchaseAdapter;
    /**
     * Footer text view, looked up once from footView in initView.
     */
    public TextView tvFoot;
    /**
     * Footer view inflated once and attached to the adapter on the first successful load.
     */
    public View footView;

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_can_purchase;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        recPurList.setLayoutManager(new LinearLayoutManager(activity));
        recPurList.setHasFixedSize(true);
        recPurList.setNestedScrollingEnabled(true);
        canPurchaseAdapter = new IpoCanPuechaseAdapter(activity);
        footView = View.inflate(activity, R.layout.ipo_layout_apply_list_foot, null);
        tvFoot = (TextView) footView.findViewById(R.id.tv_foot);
        recPurList.setAdapter(canPurchaseAdapter);
        // Both lambdas route adapter clicks to the private handlers below, which read rows by
        // adapter position.
        canPurchaseAdapter.setOnItemClickListener((IpoCanPuechaseAdapter.OnItemClickListener) (adapter, view1, i) -> onItemClick(adapter, view1, i));
        canPurchaseAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view1, i) -> onItemChildClick(adapter, view1, i));
        // Called directly here, so the presenter exists and a first load starts as soon as the
        // views are bound.
        onLazyLoad();
    }

    @Override
    public void onLazyLoad() {
        if (presenter == null) {
            presenter = new IpoCanPurchasePresent(this, activity);
        }
        presenter.loadCanPurchase();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyTipsView.applyTheme(themeManager);
    }

    @Override
    public void onCanPurchaseLoaded(IpoCanPurchaseVo model) {
        // Skips all view updates while the activity is finishing; the parent is then not told to
        // end its refresh.
        if (activity.isFinishing()) return;

        if (model != null) {
            if (model.getResult() != null) {
                // A null model or null result leaves the old rows in place, so the empty check
                // below tests what the adapter already holds; with 5 old rows and a null result,
                // the list stays visible.
                canPurchaseAdapter.replaceData(model.getResult());
                // The footer count check keeps repeated loads from stacking a second copy of the
                // same footer.
                if (canPurchaseAdapter.getFooterLayoutCount() == 0) canPurchaseAdapter.addFooterView(footView);
            }
        }
        List<IpoCanPurchaseVo.ResultBean> list = canPurchaseAdapter.getData();
        // With no rows, child 1 (the empty tip) is shown with the no-data text.
        if (list.size() < 1) {
            viewSwitcher.setDisplayedChild(1);
            emptyTipsView.setContent(getResources().getString(R.string.pub_no_data));
        } else {
            viewSwitcher.setDisplayedChild(0);
        }

        if (getActivity() != null && !getActivity().isFinishing())
            notifyParentRefreshFinished();
    }

    @Override
    public void onError(String errMsg) {
        if (activity.isFinishing()) return;

        // The toast always appears; if older rows exist, the list stays visible (child 0) instead
        // of the failure tip.
        ToastHelper.showToastText(activity, errMsg);
        List<IpoCanPurchaseVo.ResultBean> list = canPurchaseAdapter.getData();
        if (list.size() < 1) {
            viewSwitcher.setDisplayedChild(1);
            emptyTipsView.setContentAndIcon(getResources().getString(R.string.pub_connect_failed_check_internet_setting),
                    themeManager.getDrawable3(activity,
                            com.valbetor.common.R.attr.com_ic_no_data,
                            UiUtils.getThemeResIdFor(themeManager)));
        } else {
            viewSwitcher.setDisplayedChild(0);
        }

        if (getActivity() != null && !getActivity().isFinishing())
            notifyParentRefreshFinished();
    }

    public final void notifyParentRefreshFinished() {
        // Assumes the parent is IpoCenterFragment; any other parent type makes this cast throw
        // ClassCastException, while a null parent is skipped.
        IpoCenterFragment fragment = (IpoCenterFragment) getParentFragment();
        if (fragment != null)
            fragment.finishRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to this screen, for example after the purchase screen closes.
        if (presenter != null)
            presenter.loadCanPurchase();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        IpoCanPurchaseVo.ResultBean resultBean = canPurchaseAdapter.getItem(i);
        openIpoInfo(resultBean);
    }

    public final void openIpoInfo(IpoCanPurchaseVo.ResultBean resultBean) {
        IpoInfoActivity.openStockDetail(activity, resultBean);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Individual users are routed to the user main screen and never reach the unlock flow.
        if (UserSession.isIndividualUser(requireContext())) {
            ARouter.getInstance().build("/user/UserMainActivity").navigation();
            return;
        }
        IpoCanPurchaseVo.ResultBean resultBean = canPurchaseAdapter.getItem(i);
        if (resultBean == null) return;
        // Copies the financing flag into type before the bean is handed to the purchase screens.
        resultBean.setType(resultBean.getIsFinancingFlag());
        TradeUnlockDialogs.TradeUnlockListener listener = new TradeUnlockDialogs.TradeUnlockListener() {
            @Override
            public void onUnlockSuccess() {
                // Runs only after a successful unlock. The third argument is the opposite of
                // applyStatus, and the int the presenter passes back selects the action below.
                presenter.requestPurchaseAction(resultBean.getAssetId(), input -> {
                    handleDialogAction(resultBean, input);
                }, !resultBean.getApplyStatus());
            }

            @Override
            public void onUnlockFinished() {

            }

            @Override
            public void onVerifyStart() {

            }

            // Action 0 opens the purchase screen for the bean, and -999 reloads the list. -888
            // does nothing, and any other value asks the presenter to open its purchase dialog.
            private void handleDialogAction(IpoCanPurchaseVo.ResultBean bean, int actionType) {
                if (actionType == 0) {
                    IpoInfoActivity.openStkPurchase(activity, bean);
                    return;
                }
                if (actionType == -999) {
                    presenter.loadCanPurchase();
                    return;
                }
                if (actionType != -888)
                    presenter.openPurchaseDialog();
            }
        };
        // Only when the presenter exists is the clicked view disabled for 1000 ms, so a quick
        // second tap cannot start a second unlock flow.
        if (presenter != null) {
            // 防止重复点击，1秒后恢复
            view.setEnabled(false);
            UiUtils.postDelayed(() -> view.setEnabled(true), 1000);
            // The listener's onUnlockSuccess is what continues the flow once the helper has
            // checked the login state.
            IpoApplyNoteHelper.checkLoginThenActivity(activity, "认购记录", listener);
        }
    }


    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // Called by the parent's pull refresh when this is the current tab.
        if (presenter != null)
            presenter.loadCanPurchase();
    }

    @Override
    public void loadMore() {
        // This list has no paging, so load more only ends the parent's refresh state.
        if (getActivity() != null && !getActivity().isFinishing())
            notifyParentRefreshFinished();
    }
}
