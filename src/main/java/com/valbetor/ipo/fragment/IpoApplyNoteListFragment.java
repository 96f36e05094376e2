/*
 * Shows one tab page of subscription records in a RecyclerView with a footer row. A ViewSwitcher
 * switches between the list and an empty view. The parent pushes each result set in through
 * setData. Tapping a row opens its detail page. Tapping a child view either shares the record,
 * asks to cancel an application that is still in progress, or checks login and the account before
 * opening the purchase page. A confirmed cancel is passed up to the parent fragment.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.share.ShareConfigBean;
import com.valbetor.common.utils.share.ShareIpoWinnerDialogFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.adapter.IpoApplyNoteAdapter;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo.ResultBean;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.AppUtils;
import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.share.ui.ShareConfigRequests;
import app.dialog2.SheetDialog;
import app.ipo.apply.ApplyNoteManager;
import app.ipo.apply.IpoApplyNoteHelper;
import app.ipo.apply.IpoDialogs;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认购记录列表
 */
public class IpoApplyNoteListFragment extends BaseFragment {
    @BindView(R2.id.rec_apply_note)
    public RecyclerView recApplyNote;
    @BindView(R2.id.empty_view)
    public EmptyTipsView emptyView;
    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;

    public IpoApplyNoteAdapter adapter;
    public TextView footerView;

    /**
     * Holds the most recently shown cancel dialog so that the confirm handler can dismiss it.
     */
    public SheetDialog cancelDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_apply_note_list;
    }

    @Override
    public void initData() {
        // Three seconds after initData, the empty state is checked once. This covers the case
        // where setData was never called. The check is skipped if the activity is finishing.
        UiUtils.postDelayed(() -> updateEmptyState(), 3000L);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);

        recApplyNote.setLayoutManager(new LinearLayoutManager(activity));
        recApplyNote.setHasFixedSize(true);
        recApplyNote.setNestedScrollingEnabled(false);

        adapter = new IpoApplyNoteAdapter(activity);
        View footer = View.inflate(activity, R.layout.ipo_layout_apply_note_foot, null);
        footerView = footer.findViewById(R.id.tv_foot);
        // The footer is added before the adapter is attached. Only getData is counted for the
        // empty check, so the footer alone never counts as a record.
        adapter.addFooterView(footer);


        recApplyNote.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view1, position) -> onItemChildClick(adapter, view1, position));
        adapter.setOnItemClickListener((adapter, view12, position) -> onItemClick(adapter, view12, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // requireNonNull throws if the adapter has no record at this position, instead of opening
        // a detail page with null.
        openDetail(Objects.requireNonNull(this.adapter.getItem(position)));
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        ResultBean resultBean = this.adapter.getItem(position);
        if (id == R.id.btn_share) {
            shareWinning(resultBean);
            return;
        }
        if (resultBean == null) {
            return;
        }

        // Records in the HANDLE, SUBMIT, ACCEPT or QUEUE status can only be offered a cancel
        // dialog, and only if cancelling is enabled for them. Any other status takes the second
        // branch while its apply time is still open.
        if (AppUtils.toInt(resultBean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus()
                || AppUtils.toInt(resultBean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()
                || AppUtils.toInt(resultBean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus()
                || AppUtils.toInt(resultBean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.QUEUE.getStatus()) {
            if (resultBean.isEnableApplyCancel()) {
                showCancelDialog(resultBean);
            }
        } else {
            if (!resultBean.isOverApplyTime()) {
                IpoApplyNoteHelper.checkLoginThen(activity, "认购记录", () -> cancelApplyRecord(resultBean));
            }
        }
    }

    private void cancelApplyRecord(ResultBean bean) {
        // The account for the record's asset id is validated first. The integer result then
        // decides what happens in handleCancelResult.
        ApplyNoteManager.getInstance().validAccount(activity, bean.getAssetId(), (i) -> {
            handleCancelResult(bean, i);
        });

    }

    /**
     * A result of 0 opens the purchase page for the same asset, and -999 shows the same toast the
     * parent shows on no data. -888 does nothing, and any other value shows the validation error.
     */
    private void handleCancelResult(ResultBean bean, int i) {
        if (i == 0) {
            jumpToInfo(bean);
        } else if (i == -999) {
            ToastHelper.showToast(activity, R.string.ipo_apply_note_back_done);
        } else if (i != -888) {
            ApplyNoteManager.getInstance().showValidApplyError(activity);
        }
    }

    private void updateEmptyState() {
        if (activity.isFinishing()) {
            return;
        }

        if (adapter.getData().size() < 1) {
            // Child 1 is the empty view and child 0 is the list. With zero records, the empty view
            // is shown.
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }

    }

    public final void shareWinning(ResultBean resultBean) {
        // Requests the share configuration for the "WINING_LOTTERY" key while showing progress. A
        // failure only shows the returned message as a toast.
        ShareConfigRequests.requestShareConfigWithProgress(activity, "WINING_LOTTERY", new ShareConfigRequests.ShareConfigCallback() {
            @Override
            public void onShareConfigError(String message) {
                ToastHelper.showToastText(activity, message);
            }

            @Override
            public void onShareConfigSuccess(ShareConfigBean share) {
                try {
                    // The record is turned into JSON with the shared Gson instance, then into a
                    // JSONObject for the winner share dialog. A JSON error is only printed and no
                    // dialog appears.
                    JSONObject jsonObject = new JSONObject(GsonHolder.getGson().toJson(resultBean));
                    ShareIpoWinnerDialogFragment.showWinnerShare(activity, jsonObject, share);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public final void showCancelDialog(ResultBean bean) {

        cancelDialog = IpoDialogs.showApplyConfirmDialog(activity, bean,
                view -> onCancelConfirm(bean, view));

    }

    /**
     * The parent fragment is cast to IpoApplyNoteFragment, so this page must be hosted by that
     * fragment. The request is passed up before the dialog is dismissed.
     */
    private void onCancelConfirm(ResultBean bean, View view) {
        ((IpoApplyNoteFragment) getParentFragment()).confirmCancel(bean);
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
    }

    public final void openDetail(ResultBean bean) {
        IpoInfoActivity.openApplyNoteDetail(activity, bean);
    }

    public final void jumpToInfo(ResultBean bean) {
        // Only the asset id, end date and stock name are copied into the purchase object. All
        // other fields keep their defaults.
        IpoCanPurchaseVo.ResultBean resultBean = new IpoCanPurchaseVo.ResultBean();
        resultBean.setAssetId(bean.getAssetId());
        resultBean.setEndDate(bean.getEndDate());
        resultBean.setStkName(bean.getStkName());
        IpoInfoActivity.openStkPurchase(activity, resultBean);
    }

    /**
     * Replaces every row with the given list and then updates the empty state straight away,
     * without waiting for the delayed check.
     */
    public void setData(List<ResultBean> data) {
        adapter.setNewData(data);
        if (adapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        emptyView.applyTheme(themeManager);
        emptyView.setBackgroundColor(themeManager
                .getColor(activity, com.valbetor.common.R.attr.common_title_area_color,
                        UiUtils.getThemeResIdFor(themeManager)));
        footerView.setTextColor(themeManager
                .getColor(activity, R.attr.ipo_title_text_color,
                        IpoApplyNoteHelper.getThemeRes(themeManager)));

    }

}
