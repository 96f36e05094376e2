/*
 * Shows an IPO subscription order for confirmation and submits it. A caller starts it through
 * launchOrderConfirm, which packs the order objects into the Intent as Gson JSON. initView binds
 * the views, parseIntentExtras restores the fields, and bindOrderDetails fills the amount, fee and
 * total rows, whose layout depends on cashOrFinancing being 0, 1 or 2. Tapping subscribe creates
 * the IpoApplyPresent on first use and, after IpoApplyNoteHelper's login check, passes the parsed
 * fields to submitApply. The onCount callback then shows an order info dialog, and dismissing that
 * dialog ends the activity.
 */
package com.valbetor.ipo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.RewardVo;
import com.valbetor.quolib.R;

import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ipo.apply.IpoApplyNoteHelper;
import app.ipo.apply.IpoDialogs;
import ipo.callback.IpoPurchaseCallback;
import app.ipo.detail.IpoApplyPresent;
import app.dialog.TradeUnlockDialogs;

import java.util.List;

public class IpoConfirmOrderActivity extends BaseActivity  implements
        IpoPurchaseCallback {

    /**
     * Intent keys written by launchOrderConfirm and read back by parseIntentExtras; both sides
     * must use the same keys.
     */
    public static String EXTRA_PURCHASE_VO = "IPO_PURCHASE_VO";

    public static String EXTRA_LEVEL_VO = "IPO_LEVEL_VO";

    public static String EXTRA_CAN_PURCHASE_VO = "IPO_CAN_PURCHASE_VO_RESULT_BEAN";

    public static String EXTRA_CASH_OR_FINANCING = "CASH_OR_FINANCING";

    public static String EXTRA_DEPOSIT_RATE = "DEPOSIT_RATE";

    public static String EXTRA_REWARD_RECORD_LIST = "REWARD_REWARD_RECORD_LIST";

    public static String EXTRA_CURRENCY = "currency";

    public static String EXTRA_SELECT_TYPE_TEXT = "selectTypeText";

    @BindView(9371)
    public TextView subscribeNow;

    @BindView(10040)
    public TextView tv_edit;

    @BindView(8213)
    public RelativeLayout ll_financing_fee;

    @BindView(10056)
    public TextView tv_financing_fee;

    @BindView(8082)
    public View line_financing_fee;

    @BindView(10239)
    public TextView tv_purchase_capital;

    @BindView(10245)
    public TextView tv_purchase_financing_amount;

    @BindView(8247)
    public LinearLayout ll_purchase_financing_amount;

    @BindView(8182)
    public LinearLayout ll_apply_capital;

    @BindView(10250)
    public TextView tv_purchase_total_amount;

    @BindView(9309)
    public TextView stock_code;

    @BindView(10346)
    public TextView tv_stock_name;

    @BindView(10251)
    public TextView tv_purchase_type;

    @BindView(10247)
    public TextView tv_purchase_number;

    @BindView(10237)
    public TextView tv_purchase_amount;

    @BindView(7886)
    public ImageView iv_financing_tips;

    @BindView(10242)
    public TextView tv_purchase_fee;

    @BindView(10051)
    public TextView tv_fee_original;

    public IpoPurchaseVo purchaseVo;

    public IpoLevelVo levelVo;

    public IpoCanPurchaseVo.ResultBean canPurchaseBean;

    /**
     * Purchase mode from the caller's selectType; the launchOrderConfirm doc names 1 as financing,
     * and bindOrderDetails also branches on 0 and 2.
     */
    public int cashOrFinancing;

    /**
     * Only passed on to presenter.submitApply; nothing on this screen displays it.
     */
    public int depositRate;

    public String currency = "";

    public String selectTypeText = "";

    /**
     * Optional reward; when non-null, its rewardMoney is subtracted from the fee that is shown and
     * totalled.
     */
    public RewardVo.RewardRecordListBean rewardRecord;

    /**
     * Stays null until the first subscribe tap, when showConfirmDialog creates it.
     */
    public IpoApplyPresent presenter;

    /**
     * Opens IpoInfoCenterActivity at index 0 and closes this screen, so back does not return to
     * the confirmed order; the financing handler below does the same with index 1.
     */
    private void openInfoCenterCash(View view) {
        IpoInfoCenterActivity.start(this, 0);
        finish();
    }

    @Override
    public void onRewardsLoaded(List<RewardVo.RewardRecordListBean> rewards) {
    }

    private void onSubscribeClick(View view) {
        showConfirmDialog();
    }

    private void showFinancingTips(View view) {
        IpoDialogs.showPurchaseFinancingFeeDialog(this, purchaseVo, levelVo, currency);
    }
    /**
     * Reached only as the callback from showConfirmDialog, by which time presenter has been
     * created.
     */
    private void submitPurchase() {
        presenter.submitApply(purchaseVo, levelVo, canPurchaseBean, depositRate,cashOrFinancing, rewardRecord);
    }


    private void openInfoCenterFinancing(View view) {
        IpoInfoCenterActivity.start(this, 1);
        finish();
    }

    @Override
    public void onPurchaseLoaded(IpoPurchaseVo purchaseVo, int purchVol) {
    }

    @Override
    public void onSubmitResult(int ok, String result) {

    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onCodeMessage(int code, String message) {

    }

    @Override
    public void onCodeError(int code, String message) {
        // Shows the message in a dialog titled IPO108 with a single button; both listener
        // callbacks do nothing, so the screen stays as it is.
        TradeUnlockDialogs.INSTANCE.createMessageDialog(this,
                getString(R.string.IPO108), message, getString(R.string.acc_know_it), "", new TradeUnlockDialogs.MessageDialogListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, null);
    }

    @Override
    public void onCount(int secondsLeft) {
        // secondsLeft is not used; the order info dialog always appears, and dismissing it by any
        // path finishes the activity.
        IpoDialogs.showOrderInfoDialog(this,levelVo, currency,
                        this::openInfoCenterCash, this::openInfoCenterFinancing)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        IpoConfirmOrderActivity.this.finish();
                    }
                });
    }

    @Override
    public void onIndexChanged(int index) {

    }

    /**
     * @param activity activity
     * @param purchaseVo 申请IPO 信息
     * @param levelVo 认购信息
     * @param selectType 认购方式，1 为融资认购
     * @param currency 当前币种
     */
    public static void launchOrderConfirm(Context activity, IpoPurchaseVo purchaseVo, IpoLevelVo levelVo,
                                          IpoCanPurchaseVo.ResultBean canPurchaseBean, int selectType,
                                          int depositRate,
                                          RewardVo.RewardRecordListBean rewardRecord,
                                          String currency,String selectTypeText) {
        // Each object travels as a Gson JSON string and is rebuilt with fromJson in
        // parseIntentExtras; toJson(null) gives "null", which reads back as null.
        Intent intent = new Intent(activity, IpoConfirmOrderActivity.class);
        intent.putExtra(EXTRA_PURCHASE_VO, new Gson().toJson(purchaseVo));
        intent.putExtra(EXTRA_LEVEL_VO, new Gson().toJson(levelVo));
        intent.putExtra(EXTRA_CAN_PURCHASE_VO, new Gson().toJson(canPurchaseBean));
        intent.putExtra(EXTRA_CASH_OR_FINANCING, selectType);
        intent.putExtra(EXTRA_DEPOSIT_RATE, depositRate);
        intent.putExtra(EXTRA_REWARD_RECORD_LIST, new Gson().toJson(rewardRecord));
        intent.putExtra(EXTRA_CURRENCY, currency);
        intent.putExtra(EXTRA_SELECT_TYPE_TEXT, selectTypeText);
        activity.startActivity(intent);
    }

    /**
     * 解析传递的参数
     */
    public final void parseIntentExtras() {
        // Each extra is read only if present, so a missing key keeps the field's default: null for
        // objects, 0 for ints, "" for strings. Any exception is caught silently and stops parsing
        // of the remaining extras.
        try {
            final Intent intent = getIntent();
            if (intent.hasExtra(EXTRA_PURCHASE_VO)) {
                purchaseVo = new Gson().fromJson(
                        intent.getStringExtra(EXTRA_PURCHASE_VO),
                        IpoPurchaseVo.class);
            }

            if (intent.hasExtra(EXTRA_LEVEL_VO)) {
                levelVo = new Gson().fromJson(
                        intent.getStringExtra(EXTRA_LEVEL_VO),
                        IpoLevelVo.class);
            }

            if (intent.hasExtra(EXTRA_CAN_PURCHASE_VO)) {
                canPurchaseBean = new Gson().fromJson(intent.getStringExtra(EXTRA_CAN_PURCHASE_VO),
                        IpoCanPurchaseVo.ResultBean.class);
            }

            if (intent.hasExtra(EXTRA_CASH_OR_FINANCING)) {
                cashOrFinancing = intent.getIntExtra(EXTRA_CASH_OR_FINANCING, 0);
            }
            if (intent.hasExtra(EXTRA_DEPOSIT_RATE)) {
                depositRate = intent.getIntExtra(EXTRA_DEPOSIT_RATE, 0);
            }

            if (intent.hasExtra(EXTRA_REWARD_RECORD_LIST)) {
                rewardRecord = new Gson().fromJson(intent.getStringExtra(EXTRA_REWARD_RECORD_LIST),
                        RewardVo.RewardRecordListBean.class);
            }

            if (intent.hasExtra(EXTRA_CURRENCY)) {
                currency = intent.getStringExtra(EXTRA_CURRENCY);
            }

            if (intent.hasExtra(EXTRA_SELECT_TYPE_TEXT)) {
                selectTypeText = intent.getStringExtra(EXTRA_SELECT_TYPE_TEXT);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Needs canPurchaseBean, levelVo and purchaseVo to be non-null; a null one throws, and
     * initView catches it.
     */
    public final void bindOrderDetails(){
        tv_stock_name.setText(canPurchaseBean.getStkName());
        stock_code.setText(canPurchaseBean.getAssetId());
        tv_purchase_type.setText(selectTypeText);
        tv_purchase_number.setText(getString(R.string.IPO107, String.valueOf(levelVo.getQuantity()), NumberFormats.formatMoney2(levelVo.getAmount()),currency));
        tv_purchase_amount.setText(getString(R.string.ipo_purchase_value_holder, NumberFormats.formatMoney2(levelVo.getAmount()),currency));
        // Capital row: mode 2 shows 0.00 and mode 1 shows levelVo's useAmount; in mode 0 the row
        // keeps its layout visibility.
        if(cashOrFinancing == 2) {
            ll_apply_capital.setVisibility(View.VISIBLE);
            tv_purchase_capital.setText(getString(R.string.ipo_purchase_value_holder, "0.00",currency));
        }else if(cashOrFinancing == 1) {
            ll_apply_capital.setVisibility(View.VISIBLE);
            tv_purchase_capital.setText(getString(R.string.ipo_purchase_value_holder, NumberFormats.formatMoney2(levelVo.getUseAmount()),currency));
        }
        // The financing amount and interest rows appear only in mode 1; interest comes from
        // calcInterest on the financing amount, the interest-bearing days and the rate.
        if (cashOrFinancing == 1) {
            ll_purchase_financing_amount.setVisibility(View.VISIBLE);
            tv_purchase_financing_amount.setText(getString(R.string.ipo_purchase_value_holder, NumberFormats.formatMoney2(levelVo.getFinancingAmount()),currency));

            ll_financing_fee.setVisibility(View.VISIBLE);
            tv_financing_fee.setText(getString(R.string.ipo_purchase_value_holder, IpoApplyNoteHelper.calcInterest(levelVo.getFinancingAmount(),
                    purchaseVo.getInterestBearingDays(), purchaseVo.getInterestRate()),currency));
        }
        // The local handlingCharge holds applicationfeeSf, used for modes 1 and 2, while
        // assistedTransCharge holds the parsed getHandlingCharge() string, used for mode 0.
        double handlingCharge = purchaseVo.getApplicationfeeSf();
        double assistedTransCharge = AppUtils.parseDouble(purchaseVo.getHandlingCharge());
        // Strike-through is added to the paint's existing flags.
        tv_fee_original.getPaint().setFlags(tv_fee_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through original fee shows only when a reward exists and the mode is not 2:
        // mode 0 shows the handling charge text and mode 1 shows applicationfeeSf, both labelled
        // HKD whatever the currency.
        if(cashOrFinancing == 0) {
            if (rewardRecord != null) {
                tv_fee_original.setVisibility(View.VISIBLE);
                tv_fee_original.setText(getString(R.string.ipo_purchase_value_holder,
                        NumberFormats.formatDecimalString(purchaseVo.getHandlingCharge(), 2, true), "HKD"));
            }
        }else{
            if(cashOrFinancing !=2){
                if(rewardRecord != null){
                    tv_fee_original.setVisibility(View.VISIBLE);
                    tv_fee_original.setText(getString(R.string.ipo_purchase_value_holder,
                            NumberFormats.formatDecimal(purchaseVo.getApplicationfeeSf(), 2, true), "HKD"));
                }
            }
        }
        // Example in mode 0: getHandlingCharge() "50" with rewardMoney 20 leaves
        // assistedTransCharge at 30; with rewardMoney 80 it leaves -30, which the display clamps
        // to 0.
        if (rewardRecord != null) {
            handlingCharge = handlingCharge - rewardRecord.getRewardMoney();
            assistedTransCharge = assistedTransCharge - rewardRecord.getRewardMoney();
        }
        // Mode 2 charges no fee, whatever the reward result.
        if (cashOrFinancing == 2) {
            handlingCharge = 0;
            assistedTransCharge = 0;
        }

        tv_purchase_fee.setText(getString(R.string.ipo_purchase_value_holder,
                cashOrFinancing == 0 ? NumberFormats.formatDecimal( assistedTransCharge < 0 ? 0: assistedTransCharge, 2, true) :
                        NumberFormats.formatDecimal(handlingCharge < 0 ? 0: handlingCharge, 2, true),currency));
        // Interest is computed in every mode but counted only in mode 1; the other modes add "0".
        String interest = IpoApplyNoteHelper.calcInterest(levelVo.getFinancingAmount(),
                purchaseVo.getInterestBearingDays(), purchaseVo.getInterestRate());
        String financeInterest = (cashOrFinancing == 1) ? interest : "0";

        // The total is amount plus mode-1 interest plus the clamped fee; for example, mode 0 with
        // amount 10000 and fee 30 sums to 10030 before formatting.
        tv_purchase_total_amount.setText(getString(R.string.ipo_purchase_value_holder, NumberFormats.formatMoney2(levelVo.getAmount() +
                AppUtils.parseDouble(financeInterest) + (cashOrFinancing == 0 ? (assistedTransCharge < 0 ? 0: assistedTransCharge) : (
                handlingCharge < 0 ? 0 : handlingCharge))),currency));
    }

    public final void showConfirmDialog(){
        if (presenter == null)
            presenter = new IpoApplyPresent(this, this);
        // submitPurchase runs only after the login check passes, and presenter already exists
        // because the line above creates it.
        IpoApplyNoteHelper.checkLoginThen(this, "提交认购信息", this::submitPurchase);
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.ipo_activity_order_confirm;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    @Override
    public void initView() {
        // Views must be bound before bindOrderDetails writes to them.
        ButterKnife.bind(this);
        try {
            parseIntentExtras();
            // This runs inside the try, so if parsing left a required object null, the exception
            // skips every listener set below and the buttons stay inactive.
            bindOrderDetails();

            // Edit simply closes this screen and returns to the previous one; subscribe leads to
            // showConfirmDialog.
            tv_edit.setOnClickListener(v -> finish());

            subscribeNow.setOnClickListener(this::onSubscribeClick);
            //租融资费弹框
            iv_financing_tips.setOnClickListener(this::showFinancingTips);

        }catch (Exception e){

        }
    }

    @Override
    public void initData() {

    }
}
