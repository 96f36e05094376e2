/*
 * Shows one bill's details, which a BillDetailPresenter loads for the bill id passed in the
 * intent. start puts the id under "bill_id". onContentReady reads it back, builds the presenter
 * with this activity as its IBillDetailView, and starts the load. The presenter then calls the
 * show methods, each of which writes one string into one bound TextView, along with the loading
 * and error hooks. updateTheme recolours the page background, the secondary text and the divider
 * from the current theme.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.user.presenter.BillDetailPresenter;
import com.valbetor.android.valbetor.main.user.view.IBillDetailView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class BillDetailActivity extends BaseNaviBarActivity implements IBillDetailView{

    @InjectView(R.id.bill_detail_money_title)
    TextView billDetailMoneyTitle;
    @InjectView(R.id.bill_detail_money)
    TextView billDetailMoney;
    @InjectView(R.id.bill_detail_time)
    TextView billDetailTime;
    @InjectView(R.id.bill_detail_sequence)
    TextView billDetailSequence;
    @InjectView(R.id.bill_detail_remark)
    TextView billDetailRemark;
    @InjectView(R.id.root_bill_detail)
    View root_bill_detail;
    @InjectView(R.id.line)
    View line;

    /**
     * This is null until onContentReady runs; the views are bound earlier, in initViews.
     */
    private BillDetailPresenter presenter;

    public static void start(Context context, long billId) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("bill_id", billId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        headNaviBar.setTvCenterText(R.string.bill_detail_activity_title);
        // A missing extra gives -1. That value is passed to the presenter unchanged, and this
        // class does no check of its own.
        long billId = getIntent().getLongExtra("bill_id", -1);
        presenter = new BillDetailPresenter(mActivity, this, billId);
        presenter.loadBillDetail();
    }

    @Override
    public void showBillInfo(String info) {
        billDetailMoneyTitle.setText(info);
    }

    @Override
    public void showAmount(String amount) {
        billDetailMoney.setText(amount);
    }

    @Override
    public void showTime(String time) {
        billDetailTime.setText(time);
    }

    /**
     * Whatever string the presenter passes here fills the sequence row.
     */
    @Override
    public void showTransactionId(String status) {
        billDetailSequence.setText(status);
    }

    /**
     * The message is written into the remark row; no toast or dialog is shown.
     */
    @Override
    public void showMessage(String message) {
        billDetailRemark.setText(message);
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // JFUtils.handleSpecialError gets the error first. Only when it returns false is a
        // non-cancelable ErrorDialog shown with errorMsg, and dismissing that dialog finishes the
        // activity.
        if (!JFUtils.handleSpecialError(mActivity, errorCode, errorMsg)) {
            new ErrorDialog.Builder(mActivity).setCancelable4(false).setContent(errorMsg).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void showLoading() {
       showWaitDialog();
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // getThemeColor's result goes straight to setBackgroundColor and setTextColor, so it is
        // used as a colour value, not a resource id.
        int id = ThemeManager.getInstance().getThemeColor(this, ThemeItems.COMMON_PAGE_BG);
        root_bill_detail.setBackgroundColor(id);

        // Only the time, sequence and remark rows take the content colour. The money title and
        // amount keep the colours from the layout.
        int textId = ThemeManager.getInstance().getThemeColor(this, ThemeItems.COMMON_CONTENT_COLOR);
        billDetailTime.setTextColor(textId);
        billDetailSequence.setTextColor(textId);
        billDetailRemark.setTextColor(textId);

        int lineId = ThemeManager.getInstance().getThemeColor(this, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        line.setBackgroundColor(lineId);

    }
}
