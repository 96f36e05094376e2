/*
 * Runs an IPO subscription screen where the user picks a purchase mode (cash, financing or zero
 * principal), a financing ratio and a subscription level, sees the amount, fee, interest and
 * total, and then goes on to an order confirmation screen. initData reads the stock from the
 * fragment arguments and asks the presenter for purchase data. Results come back through the
 * IpoPurchaseCallback methods, mainly onPurchaseLoaded, which derives the ratio options from the
 * deposit rate, precomputes the leveraged level lists and caches the data for each mode. The
 * fields purchaseMode, selectTypeIndex, ratioType and levelIndex together select the current level
 * in findCurrentLevel, and refreshPurchaseInfo redraws every figure from that level. A purchase
 * tap first checks authorization through the presenter, and setLoading calls submitPurchase only
 * while a tap is pending.
 */
package com.valbetor.ipo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.ipo.activity.IpoConfirmOrderActivity;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.RewardEvent;
import com.valbetor.ipo.vo.RewardVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.widget.MarqueTextView;

import app.dialog.TradeUnlockDialogs;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.ViewAnimations;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.dialog2.SheetDialog;
import app.ipo.detail.IpoApplyPresent;
import app.ipo.apply.IpoUrls;
import app.ipo.apply.ApplyNoteManager;
import app.ipo.apply.IpoApplyNoteHelper;
import app.ipo.apply.IpoDialogs;
import ipo.callback.IpoPurchaseCallback;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IpoPurchaseCallback so that the presenter created in initData can send loaded data,
 * messages and the authorization state back to this fragment. Reward coupons arrive separately as
 * RewardEvent through EventBus and are kept one per mode.
 */
public class IpoStkPurchaseDetailFragment extends BaseFragment implements IpoPurchaseCallback {

    /**
     * ButterKnife injects the views below in initView, so none of them can be used before bind has
     * run.
     */
    @BindView(R2.id.tv_stk_name)
    public TextView tvStkName;
    @BindView(R2.id.tv_stk_code)
    public TextView tvStkCode;
    @BindView(R2.id.tv_stk_price)
    public TextView tvStkPrice;
    @BindView(R2.id.tv_stk_type_title)
    public TextView tvStkTypeTitle;
    @BindView(R2.id.tv_apply_total_amount)
    public TextView tvApplyTotalAmount;
    @BindView(R2.id.ll_fund_err)
    public LinearLayout llFundErr;
    @BindView(R2.id.view_line)
    public View lineFunds;
    @BindView(R2.id.ll_stk_funds)
    public RelativeLayout layoutFunds;
    @BindView(R2.id.tv_stk_number_title)
    public TextView tvStkNumberTitle;
    @BindView(R2.id.tv_stk_number_check)
    public TextView tvStkNumberCheck;
    @BindView(R2.id.iv_stk_number_check)
    public ImageView ivStkNumberCheck;
    @BindView(R2.id.rl_stk_number_container)
    public RelativeLayout rlStkNumberContainer;
    @BindView(R2.id.view_purchase_line)
    public View lineStkNumber;
    @BindView(R2.id.tv_purchase_amount)
    public TextView tvPurchaseAmount;
    @BindView(R2.id.tv_stk_funds_title)
    public TextView tvStkFundsTitle;
    @BindView(R2.id.tv_stk_funds)
    public TextView tvStkFunds;
    @BindView(R2.id.tv_normal_question_detail)
    public TextView tvNormalQuestionDetail;
    @BindView(R2.id.iv_tips)
    public ImageView ivTips;
    @BindView(R2.id.btn_purchase)
    public Button btnPurchase;
    @BindView(R2.id.rl_root_view)
    public RelativeLayout rootView;
    @BindView(R2.id.ll_doc_layout)
    public LinearLayout llDocLayout;
    @BindView(R2.id.tv_purchase_select_type)
    public TextView tvPurchaseSelectType;
    @BindView(R2.id.tv_purchase_fee)
    public TextView tvPurchaseFee;
    @BindView(R2.id.tv_purchase_capital)
    public TextView tvPurchaseCapital;
    @BindView(R2.id.tv_purchase_fee_zero)
    public TextView tvPurchaseFeeZero;//零本金费用
    /**
     * Coupon area. onPurchaseLoaded shows it for zero principal whatever the VIP state, and for
     * the other modes only when VIP is open.
     */
    @BindView(R2.id.vip_coupon_content)
    public RelativeLayout vipCouponContent;
    @BindView(R2.id.ll_purchase_financing_amount)
    public LinearLayout llPurchaseFinancingAmount;
    @BindView(R2.id.tv_purchase_financing_amount)
    public TextView tvPurchaseFinancingAmount;
    @BindView(R2.id.ll_financing_fee)
    public LinearLayout llFinancingFee;
    @BindView(R2.id.tv_financing_fee)
    public TextView tvFinancingFee;    //融资利息
    @BindView(R2.id.tv_residue_time)
    public TextView tvResidueTime;
    @BindView(R2.id.ll_stk_name)
    public LinearLayout llStkName;
    @BindView(R2.id.ll_purchase_amount)
    public LinearLayout llPurchaseAmount;

    @BindView(R2.id.ll_apply_capital)
    public LinearLayout llApplyCapital;

    @BindView(R2.id.rl_zero_stk_number_container)
    public RelativeLayout rlZeroStkNumberContainer;
    @BindView(R2.id.tv_zero_stk_number_check)
    public TextView tvZeroStkNumberCheck;
    @BindView(R2.id.view_zero_stk_number_line)
    public View lineZeroStkNumber;

    @BindView(R2.id.tv_fee_original)
    public TextView tvFeeOriginal;
    @BindView(R2.id.tv_select_coupon)
    public TextView tvSelectCoupon;

    /**
     * Data for the mode on screen. It points at one of the three per-mode caches below, or is null
     * after clearPurchaseVo while a reload is running; submitPurchase does nothing while it is
     * null.
     */
    public IpoPurchaseVo purchaseVo;

    /**
     * Level picked by findCurrentLevel during the last refreshPurchaseInfo. submitPurchase returns
     * without action while it is null.
     */
    public IpoLevelVo currentLevel;

    /**
     * Stock passed in the fragment arguments under the key data. initData closes the activity when
     * it is missing.
     */
    public IpoCanPurchaseVo.ResultBean stockBean;
    public IpoApplyPresent presenter;
    /**
     * Position in the list returned by getLevelList and findCurrentLevel. It is reset to 0
     * whenever new data is shown or the option changes, so the first level is selected after each
     * change.
     */
    public int levelIndex = 0;
    /**
     * Index into selectTypeItems. Its meaning shifts by one when zero principal is offered,
     * because onPurchaseLoaded inserts that option at position 0. Without it, 0 is cash and 1 is
     * the first financing option; with it, 0 is zero principal, 1 is cash and 2 is the first
     * financing option.
     */
    public int selectTypeIndex = 0;
    /**
     * 0 现金
     * 1 融资
     * 2 零本金
     */
    public int purchaseMode = 0;//现金认购
    /**
     * -1:默认
     * 1:1:5
     * 2:1:10
     * 3:1:20
     * 0:现金认购
     */
    public int ratioType = -1;
    /**
     * Labels for the option dialog. initData fills them from a resource array and onPurchaseLoaded
     * rebuilds them from the deposit rate, so their order must match the index tables in
     * findCurrentLevel, getLevelList and submitPurchase.
     */
    public List<String> selectTypeItems = new ArrayList<>();
    /**
     * Built on the first unauthorized result in setLoading and reused after that through show and
     * dismiss.
     */
    public SheetDialog authDialog;
    /**
     * Set by the purchase button and cleared in setLoading. Because of it, the authorization check
     * from onResume runs without submitting, while the check started by the button submits once.
     */
    public boolean purchaseRequested;

    public RewardVo.RewardRecordListBean zeroReward;//零本金选中的奖励记录
    public RewardVo.RewardRecordListBean financingReward;//融资选中的奖励记录
    public RewardVo.RewardRecordListBean cashReward;//现金选中的奖励记录

    /**
     * A value of -1 means no reward is chosen. onRewardsLoaded passes these ids to the reward
     * dialog, and onRefreshCircleEvent updates them.
     */
    public int zeroRewardId = -1;//零本金选中奖励记录的id
    public int financingRewardId = -1;//融资选中奖励记录的id
    public int cashRewardId = -1;//现金选中奖励记录的id

    /**
     * Per-mode caches filled in onPurchaseLoaded. The switchTo methods reuse them, so coming back
     * to a mode does not ask the presenter again.
     */
    public IpoPurchaseVo cashPurchaseVo;
    public IpoPurchaseVo zeroPrincipalPurchaseVo;
    public IpoPurchaseVo financingPurchaseVo;

    /**
     * Kept so that the dialog's own listener callbacks can dismiss it.
     */
    public AlertDialog insufficientFundsDialog;

    public boolean enableZeroPrincipal = false;//是否支持零本金

    @BindView(R2.id.rl_notice)
    public RelativeLayout rlNotice;
    @BindView(R2.id.notice_rolltext)
    public MarqueTextView notice_rolltext;

    /**
     * 公用品种选择dialog
     */
    public Dialog selectionDialog;

    /**
     * Changed only when loaded data carries a non-empty currency, so an earlier value survives a
     * later blank one.
     */
    public String currency = "";
    /**
     * 每手股数
     */
    public int shares = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_stk_purchasedetail;
    }

    /**
     * Starts loading for the mode stored in the stock data and sets up the fixed parts of the
     * screen. The figures are filled in later by onPurchaseLoaded.
     */
    @Override
    public void initData() {
        stockBean =  (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        // With no stock there is nothing to show, so the host activity is closed and the rest is
        // skipped.
        if(stockBean == null){
            activity.finish();
            return;
        }
        // An existing presenter is reused, so a second initData does not create another one.
        if(presenter == null){
            presenter = new IpoApplyPresent(activity, this);
        }
        // The progress dialog stays up until onPurchaseLoaded, onMessage, onCodeMessage or
        // onRefresh dismisses it.
        showProgressDialog();

        // Preselects the option that matches the stored mode, assuming zero principal is offered
        // (cash 1, zero principal 0, financing 2). onPurchaseLoaded resets the index when zero
        // principal is not offered.
        purchaseMode = stockBean.getType();
        if(purchaseMode == 0){//现金认购
            selectTypeIndex = 1;
        }else if(purchaseMode == 2){//零本金
            selectTypeIndex = 0;
            // Zero principal and financing both open with the capital, financing amount and
            // interest rows visible.
            llApplyCapital.setVisibility(View.VISIBLE);
            llPurchaseFinancingAmount.setVisibility(View.VISIBLE);
            llFinancingFee.setVisibility(View.VISIBLE);
        }else{//融资
            selectTypeIndex = 2;
            llApplyCapital.setVisibility(View.VISIBLE);
            llPurchaseFinancingAmount.setVisibility(View.VISIBLE);
            llFinancingFee.setVisibility(View.VISIBLE);
        }

        // Runs asynchronously. The result arrives in onPurchaseLoaded together with this mode.
        presenter.toApply(stockBean.getAssetId(),purchaseMode);

        tvStkName.setText(stockBean.getStkName());
        tvStkCode.setText(stockBean.getAssetId());

        // Splits the remaining-time text into its digits and everything else. For example, "3
        // days" gives "3" and " days", and "1d2h" gives "12" and "dh" because all digits are
        // joined together.
        String times = stockBean.getRemainTime();
        StringBuilder sbNum = new StringBuilder();
        StringBuilder sbWord = new StringBuilder();
        if (!TextUtils.isEmpty(times)) {
            for (int i = 0; i < times.length(); i++) {
                if (times.charAt(i) >= '0'
                        && times.charAt(i) <= '9') {
                    sbNum.append(times.charAt(i));
                } else {
                    sbWord.append(times.charAt(i));
                }
            }
        }
        // The digits are wrapped in a font tag so that Html.fromHtml shows them in a highlight
        // colour inside the localized template.
        String value = "<font color='#FF560A'>" + sbNum.toString() + "</font>";
        tvResidueTime.setText(Html.fromHtml(getString(R.string.lite_ipo_residue_time_holder,value,sbWord.toString())));

        // Default option list. onPurchaseLoaded replaces it once the deposit rate is known.
        String[] selectTypes = getResources().getStringArray(R.array.ipo_stk_fincing_ratio);
        selectTypeItems.clear();
        selectTypeItems.addAll(Arrays.asList(selectTypes));

        // Shows the coupon area for VIP users. onPurchaseLoaded sets it again for each loaded
        // mode.
        if(UserSession.isVipOpen(activity)){
            vipCouponContent.setVisibility(View.VISIBLE);
        }

        // Restores the tip panel state saved by the iv_tips toggle. Expanded allows up to 100
        // lines and collapsed allows 2.
        boolean isVisible = SpHelper.getBoolOrDefault(activity, "sp_config", "ipo_purchase_tip_visible", false);
        if (isVisible) {
            ivTips.setImageDrawable(getResources().getDrawable(R.mipmap.icon_expandable_listview_up));
            tvNormalQuestionDetail.setMaxLines(100);
        } else {
            ivTips.setImageDrawable(getResources().getDrawable(R.mipmap.icon_expandable_listview_down));
            tvNormalQuestionDetail.setMaxLines(2);
        }

    }

    /**
     * Binding happens here, and the bound views are then used by every other method.
     * onRefreshCircleEvent gets events only while the fragment is registered with EventBus, and
     * this flag is set for that.
     */
    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        isNeedEventBus = true;
    }

    /**
     * 打开入金银行页面
     */
    @Override
    public void onIndexChanged(int webState) {
        // Picks the deposit page path by environment, test or other. UrlBuilder turns the relative
        // path into a full URL before the web view opens.
        String newUrl = "";
        if (UserSession.isTestEnv()) {
            newUrl = "/valbetor/security-service-oversea/index.html#/deposit/bank-area";
        } else {
            newUrl = "/valbetor/security-service/index.html#/deposit/bank-area?fromPage=trade";
        }
        WebViewHelper.openWebView(UrlBuilder.buildPort9003Url(newUrl));
    }

    /**
     * 开通
     */
    public final void openFundError() {
        // Does nothing before initData has created the presenter.
        if(presenter != null){
            presenter.loadOpenBankType(activity);
        }
    }

    /**
     * 融资券选择
     */
    private void onLevelItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Applies the level picked in the level dialog. In cash and financing mode the pick is
        // kept even when funds are short, and the insufficient-funds dialog is shown on top. In
        // zero principal mode the pick is dropped and only the dialog closes.
        if(purchaseMode == 0){//现金
            //余额不足时选择该股票提示余额不足
            IpoLevelVo levelVo = getLevelList().get(position);
            // Cash mode checks only the cash flag of the picked level.
            if(!levelVo.isCashEnable()){
                showInsufficientFundsDialog();
            }
            levelIndex = position;
            refreshPurchaseInfo();
            if (selectionDialog != null) {
                selectionDialog.dismiss();
            }
        }else if(purchaseMode == 2){//零本金
            selectionDialog.dismiss();
        }else{//融资
            //余额不足时选择该股票提示余额不足
            IpoLevelVo levelVo = getLevelList().get(position);
            // Financing mode checks only the financing flag here. submitPurchase and
            // refreshPurchaseInfo accept a level that has either flag.
            if(!levelVo.isFinancingEnable()){
                showInsufficientFundsDialog();
            }
            levelIndex = position;
            refreshPurchaseInfo();
            if (selectionDialog != null) {
                selectionDialog.dismiss();
            }
        }
    }

    /**
     * 显示余额不足弹窗
     */
    public final void showInsufficientFundsDialog() {
        // Confirm goes on to openFundError. Both buttons close the dialog through the stored
        // reference.
        insufficientFundsDialog = TradeUnlockDialogs.INSTANCE.createMessageDialog(activity, getString(R.string.IPO090), getString(R.string.IPO_failed_insufficient_amount_available)
                , getString(R.string.IPO091), getString(R.string.IPO092),
                new TradeUnlockDialogs.MessageDialogListener() {
                    @Override
                    public void onConfirm() {
                        openFundError();
                        if(insufficientFundsDialog != null){
                            insufficientFundsDialog.dismiss();
                        }
                    }
                    @Override
                    public void onCancel() {
                        if(insufficientFundsDialog != null){
                            insufficientFundsDialog.dismiss();
                        }
                    }
                }, null);
    }

    /**
     * Sends each click bound above to its handler by view id.
     */
    @OnClick({R2.id.tv_stk_number_title,R2.id.ll_fund_err,R2.id.btn_purchase
            ,R2.id.tv_purchase_select_type,R2.id.rl_notice,R2.id.iv_tips
            ,R2.id.tv_purchase_fee,R2.id.tv_select_coupon
            ,R2.id.tv_purchase_fee_zero,R2.id.iv_vip_close,R2.id.iv_purchase_fee
            ,R2.id.ll_stk_number_check})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ll_stk_number_check) {
            // No level dialog opens when the current list is null or empty. This covers zero
            // principal mode, where getLevelList finds no branch for option index 0.
            if (getLevelList() == null || getLevelList().size() < 1) {
                return;
            }
            // The dialog reference is kept so onLevelItemClick can close it. The boolean tells the
            // dialog whether cash mode is active.
            selectionDialog =
                    IpoDialogs.showPurchaseLevelDialog(activity, getLevelList(), levelIndex,
                            currency, shares, purchaseMode == 0, (adapter, view1, position) -> {
                                onLevelItemClick(adapter, view1, position);
                            });
        } else if (i == R.id.ll_fund_err) {
            openFundError();
        } else if (i == R.id.btn_purchase) {
            // Submission waits for the authorization state. loadHkBcanState answers through
            // setLoading, which calls submitPurchase only while this flag is set.
            purchaseRequested = true;
            presenter.loadHkBcanState();
        } else if (i == R.id.tv_purchase_select_type) {
            // Choosing an option runs onSelectTypeItemClick, which switches the mode and redraws.
            selectionDialog = IpoDialogs.showPurchaseRatioDialog(activity, selectTypeItems, selectTypeIndex, (adapter, view1, position) -> {
                onSelectTypeItemClick(adapter, view1, position);
            });
        } else if (i == R.id.tv_purchase_fee || i == R.id.tv_select_coupon || i == R.id.tv_purchase_fee_zero
                || i == R.id.iv_purchase_fee) {
            // The progress dialog is closed in onRewardsLoaded.
            showProgressDialog();
            // The mode decides which reward list is loaded. onRewardsLoaded then opens the
            // selection dialog.
            presenter.loadRewardList(activity, purchaseMode);
        } else if (i == R.id.iv_tips) {
            // Flips the stored flag and applies the new state: a shown panel collapses to 2 lines,
            // and a collapsed one expands.
            boolean isVisible = SpHelper.getBoolOrDefault(activity, "sp_config", "ipo_purchase_tip_visible", true);
            SpHelper.putBool(activity, "sp_config", "ipo_purchase_tip_visible", !isVisible);
            if (isVisible) {
                ivTips.setImageDrawable(getResources().getDrawable(R.mipmap.icon_expandable_listview_down));
                tvNormalQuestionDetail.setMaxLines(2);
            } else {
                ivTips.setImageDrawable(getResources().getDrawable(R.mipmap.icon_expandable_listview_up));
                tvNormalQuestionDetail.setMaxLines(100);
            }
        } else if (i == R.id.rl_notice) {
            // No notice dialog opens without a message.
            if (purchaseVo == null || TextUtils.isEmpty(purchaseVo.getIpoMsg())) {
                return;
            }

            // Shows the IPO message with a single acknowledge button. Both listener methods do
            // nothing.
            TradeUnlockDialogs.INSTANCE.createMessageDialog(activity, getString(R.string.IPO089), purchaseVo.getIpoMsg(), getString(R.string.acc_know_it), "",
                    new TradeUnlockDialogs.MessageDialogListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    }, null);

        } else if (i == R.id.iv_vip_close) {
            // Animates the notice bar closed instead of hiding it at once.
            ViewAnimations.collapseHeight(rlNotice);
        }

    }

    //现金认购
    public final void switchToCash() {
        // The mode is set before the reuse or reload, because onPurchaseVoLoaded, and the
        // selectTypeIndex reset in onPurchaseLoaded, read this field.
        purchaseMode = 0;
        // Cached data is shown at once. Otherwise the old data is cleared, so nothing from the
        // previous mode is shown or submitted while the reload runs.
        if(cashPurchaseVo != null){
            purchaseVo = cashPurchaseVo;
            onPurchaseVoLoaded();
        }else{
            showProgressDialog();
            clearPurchaseVo();
            presenter.toApply(stockBean.getAssetId(), purchaseMode);
        }

        // Cash hides the capital, financing amount and interest rows and shows the normal
        // share-count and funds rows instead of the zero principal share-count row.
        llApplyCapital.setVisibility(View.GONE);
        llPurchaseFinancingAmount.setVisibility(View.GONE);
        llFinancingFee.setVisibility(View.GONE);
        tvPurchaseFee.setVisibility(View.VISIBLE);
        tvPurchaseFeeZero.setVisibility(View.GONE);
        rlStkNumberContainer.setVisibility(View.VISIBLE);
        lineStkNumber.setVisibility(View.VISIBLE);
        layoutFunds.setVisibility(View.VISIBLE);
        lineFunds.setVisibility(View.VISIBLE);
        rlZeroStkNumberContainer.setVisibility(View.GONE);
        lineZeroStkNumber.setVisibility(View.GONE);

        // The fee display follows the coupon stored for cash.
        updateRewardView(cashReward);
    }

    //融资认购
    public final void switchToFinancing() {
        // Same reuse-or-reload pattern as switchToCash, for financing.
        purchaseMode = 1;
        if(financingPurchaseVo != null){
            purchaseVo = financingPurchaseVo;
            onPurchaseVoLoaded();
        }else{
            showProgressDialog();
            clearPurchaseVo();
            presenter.toApply(stockBean.getAssetId(), purchaseMode);
        }


        // Financing shows the same rows as cash, plus capital, financing amount and interest.
        llApplyCapital.setVisibility(View.VISIBLE);
        llPurchaseFinancingAmount.setVisibility(View.VISIBLE);
        llFinancingFee.setVisibility(View.VISIBLE);
        tvPurchaseFee.setVisibility(View.VISIBLE);
        tvPurchaseFeeZero.setVisibility(View.GONE);
        rlStkNumberContainer.setVisibility(View.VISIBLE);
        lineStkNumber.setVisibility(View.VISIBLE);
        layoutFunds.setVisibility(View.VISIBLE);
        lineFunds.setVisibility(View.VISIBLE);
        rlZeroStkNumberContainer.setVisibility(View.GONE);
        lineZeroStkNumber.setVisibility(View.GONE);
        // The fee display follows the coupon stored for financing.
        updateRewardView(financingReward);
    }

    //零本金
    public final void switchToZeroPrincipal() {
        // Same reuse-or-reload pattern, for zero principal.
        purchaseMode = 2;
        if(zeroPrincipalPurchaseVo != null){
            purchaseVo = zeroPrincipalPurchaseVo;
            onPurchaseVoLoaded();
        }else{
            showProgressDialog();
            clearPurchaseVo();
            //加载零本金
            presenter.toApply(stockBean.getAssetId(), purchaseMode);
        }

        // Zero principal hides the interest row, the regular fee, the coupon selector and the
        // funds rows, and uses its own share-count row. The capital and financing amount rows keep
        // whatever state they had before.
        llFinancingFee.setVisibility(View.GONE);
        tvPurchaseFee.setVisibility(View.GONE);
        tvPurchaseFeeZero.setVisibility(View.VISIBLE);
        tvSelectCoupon.setVisibility(View.GONE);
        rlStkNumberContainer.setVisibility(View.GONE);
        lineStkNumber.setVisibility(View.GONE);
        layoutFunds.setVisibility(View.GONE);
        lineFunds.setVisibility(View.GONE);

        rlZeroStkNumberContainer.setVisibility(View.VISIBLE);
        lineZeroStkNumber.setVisibility(View.VISIBLE);

        // Without a zero principal reward, updateRewardView shows a prompt in place of the fee.
        updateRewardView(zeroReward);
    }

    /**
     * Handles data from presenter.toApply for mode purMode. It updates shares and currency,
     * derives ratioType and the option list from the deposit rate, precomputes the leveraged level
     * lists (except for zero principal), caches the data for that mode and redraws. Any exception
     * in the body is caught and ignored.
     */
    @Override
    public void onPurchaseLoaded(IpoPurchaseVo vo, int purMode) {
        if(vo == null){
            return;
        }
        try {
            // Lot size that refreshPurchaseInfo uses to turn a quantity into a number of lots.
            shares = vo.getShares();
            if(!TextUtils.isEmpty(vo.getCurrency())){
                currency = vo.getCurrency();
            }
            if(!TextUtils.isEmpty(currency) && stockBean != null){
                // The price range text needs both a currency and the stock.
                tvStkPrice.setText(getString(R.string.IPO098,stockBean.getPriceFloor(),stockBean.getPriceCeiling(),currency));
            }
            if(purMode == 2){
                vipCouponContent.setVisibility(View.VISIBLE);
            }else{
                if(UserSession.isVipOpen(activity)){
                    vipCouponContent.setVisibility(View.VISIBLE);
                }else{
                    vipCouponContent.setVisibility(View.GONE);
                }
            }
            // A rate of zero or less means cash only, with a single option.
            double rate = vo.getDepositRate();
            if(rate <= 0){//支持现金
                ratioType = 0;
                selectTypeItems.clear();
                selectTypeItems.add(getString(R.string.IPO_cash_subscribe));
            }else{//融资
                // Turns the deposit rate into a leverage multiple, truncated to int. 0.8 gives 5
                // (ratioType 1), 0.9 gives 10 (ratioType 2), and 0.95 gives about 19.99, so 19
                // (ratioType 3, over 15). A rate of exactly 1 divides by zero, giving Infinity,
                // which casts to Integer.MAX_VALUE and so also gives ratioType 3.
                int v = (int) (1 / (1 -rate));
                if(v > 15){
                    ratioType = 3;
                    String[] selectTypes = getResources().getStringArray(R.array.ipo_stk_fincing_ratio_2);
                    selectTypeItems.clear();
                    selectTypeItems.addAll(Arrays.asList(selectTypes));
                }else  if(v == 5){
                    ratioType = 1;
                    String[] selectTypes = getResources().getStringArray(R.array.ipo_stk_fincing_ratio_3);
                    selectTypeItems.clear();
                    selectTypeItems.addAll(Arrays.asList(selectTypes));
                }else{
                    ratioType = 2;
                    String[] selectTypes = getResources().getStringArray(R.array.ipo_stk_fincing_ratio);
                    selectTypeItems.clear();
                    selectTypeItems.addAll(Arrays.asList(selectTypes));
                }
            }

            // Zero principal data skips level computation, and its screen uses getLevels as
            // delivered. Cash computes against ipoLoanBalance and financing against enableBalance.
            if(purMode != 2){
                computeLevels(vo, purMode == 0?vo.getIpoLoanBalance():vo.getEnableBalance());
            }
            // Caches the data under the mode it was loaded for, so the switchTo methods can reuse
            // it.
            if(purMode == 0){
                cashPurchaseVo = vo;
            }else if(purMode == 2){
                zeroPrincipalPurchaseVo = vo;
            }else{
                financingPurchaseVo = vo;
            }
            //品种选择
            enableZeroPrincipal = vo.isEnableZeroPrincipal();
            // Each rate branch above has just cleared the list, so the zero principal label is
            // prepended once and every other option moves up by one. Without zero principal, the
            // index is set to 0 for cash or 1 for the first financing option, using the
            // purchaseMode field rather than purMode.
            if(enableZeroPrincipal){
                selectTypeItems.add(0,getString(R.string.IPO020));
            }else{
                if(purchaseMode == 0){
                    selectTypeIndex = 0;
                }else{
                    selectTypeIndex = 1;
                }
            }

            // The data becomes current only after the caches and options are ready, so
            // onPurchaseVoLoaded draws from the new values.
            this.purchaseVo = vo;
            dismisProgressDialog();
            onPurchaseVoLoaded();//加载显示
        } catch (Exception e) {
        }
    }

    @Override
    public void onCount(int count) {

    }

    /**
     * Ends loading and shows the message as a toast unless the activity is finishing.
     */
    @Override
    public void onMessage(String message) {
        dismisProgressDialog();
        if (activity != null && !activity.isFinishing())
            ToastHelper.showToastText(activity, message);

    }

    @Override
    public void onCodeError(int code, String err) {

    }

    /**
     * Shows the message as a toast and ends loading.
     */
    @Override
    public void onCodeMessage(int repayRequired, String msg) {
        ToastHelper.showToastText(activity, msg);
        dismisProgressDialog();
    }

    /**
     * Shows the submit description as a toast. The loading state is left as it is.
     */
    @Override
    public void onSubmitResult(int caCode, String caDesc) {
        ToastHelper.showToastText(getActivity(), caDesc);

    }

    /**
     * Ends loading and shows a fixed resource message unless the activity is finishing.
     */
    @Override
    public void onRefresh() {
        dismisProgressDialog();
        if (activity != null && !activity.isFinishing()) {
            ToastHelper.showToastText(activity, getString(R.string.IPO099));
        }
    }

    /**
     * Gets the authorization result of loadHkBcanState, both from the purchase button and from
     * onResume. false drops any pending purchase and shows the authorization dialog, building it
     * on first use. true closes that dialog and, if a tap is pending, runs submitPurchase.
     */
    @Override
    public void setLoading(boolean b) {//未授权时提示授权，已授权时继续提交申购
        if (!b) {
            purchaseRequested = false;
            if (null == authDialog) {
                // The dialog button opens the authorization web page through ARouter with the
                // header and close button enabled.
                authDialog = IpoDialogs.showStkInfoOneBtnDialog(getActivity(), view -> {
                    ARouter.getInstance().build("/oa/JFWebViewActivity")
                            .withString("webUrl", IpoUrls.getUrl("/valbetor/open-account/#/id-authorization?ipoHkBcan=1"))
                            .withBoolean("isNeedHeader", true)
                            .withBoolean("isCloseBtn", true)
                            .withBoolean("backHeader", true)
                            .navigation();
                }, getString(R.string.quo_ipo_authorization_reminder_title),
                        getString(R.string.quo_ipo_authorization_reminder_content), getString(R.string.quo_btn_authorize));

            } else if (!authDialog.isShowing()) {
                authDialog.show();
            }
        } else {
            if (authDialog != null)
                if (authDialog.isShowing()) {
                    authDialog.dismiss();
                }
            // The flag is cleared before submitting, so a later check from onResume does not
            // submit again.
            if (purchaseRequested) {
                purchaseRequested = false;
                submitPurchase();
            }
        }
    }

    /**
     * 奖励记录列表加载完成，弹出选择框
     */
    @Override
    public void onRewardsLoaded(List<RewardVo.RewardRecordListBean> list) {
        // Closes the progress dialog opened by the fee or coupon click.
        dismisProgressDialog();
        if (activity != null && !activity.isFinishing()) {
            // The fee passed to the dialog depends on the mode: cash uses the parsed handling
            // charge, financing uses the application fee, and zero principal uses the constant
            // 999.0. The reward id for that mode lets the dialog mark the current choice, and -1
            // means none.
            double applicationfeeSf = purchaseVo.getApplicationfeeSf();
            double fee = AppUtils.parseDouble(purchaseVo.getHandlingCharge());
            int rewardId;
            if (purchaseMode == 0) {
                rewardId = cashRewardId;
            } else if (purchaseMode == 1) {
                rewardId = financingRewardId;
                fee = applicationfeeSf;
            } else {
                rewardId = zeroRewardId;
                fee = 999.0;
            }
            IpoDialogs.showRewardListDialog(activity, rewardId, purchaseMode, fee, currency, list);
        }
    }

    /**
     * 提交申购
     */
    public final void submitPurchase() {
        // Checks the current choice for the mode and opens order confirmation. It returns without
        // action when the data, level or stock is missing, and any exception is caught and
        // ignored.
        try {
            if(purchaseVo == null || currentLevel == null || stockBean == null){
                return;
            }
            // Financing multiple sent to confirmation. It stays 0 for cash and zero principal.
            int multiple = 0;
            if (purchaseMode == 1) {//融资
                // Financing must be allowed for this IPO. Otherwise a dialog shows the minimum
                // amount from the data and nothing is submitted.
                if(!purchaseVo.isEnableFinanceApply()){
                    TradeUnlockDialogs.MessageDialogListener listener = new TradeUnlockDialogs.MessageDialogListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                        }
                    };
                    TradeUnlockDialogs.INSTANCE.createMessageDialog(activity, getString(R.string.dialog_title),
                            getString(R.string.IPO093,purchaseVo.getEnableFinanceMinimumAmount()),
                            getString(R.string.acc_know_it), "", listener, null);
                    return;
                }

                // Maps the option index and ratioType to the multiple in the same order as
                // findCurrentLevel, one index higher when zero principal is offered. For example,
                // with ratioType 2 and no zero principal, index 1 gives 10, 2 gives 5, 3 gives 4
                // and 4 gives 2.
                if(enableZeroPrincipal){
                    if(selectTypeIndex == 2){
                        if(ratioType == 3){
                            multiple = 20;
                        }else  if(ratioType == 2){
                            multiple = 10;
                        }else{
                            multiple = 5;
                        }
                    }else if(selectTypeIndex == 3){
                        if(ratioType == 3){
                            multiple = 10;
                        }else  if(ratioType == 2){
                            multiple = 5;
                        }else{
                            multiple = 4;
                        }
                    }else if(selectTypeIndex == 4){
                        if(ratioType == 3){
                            multiple = 5;
                        }else  if(ratioType == 2){
                            multiple = 4;
                        }else{
                            multiple = 2;
                        }
                    }else if(selectTypeIndex == 5){
                        if(ratioType == 3){
                            multiple = 4;
                        }else{
                            multiple = 2;
                        }
                    }else{
                        multiple = 2;
                    }
                }else{
                    if(selectTypeIndex == 1){
                        if(ratioType == 3){
                            multiple = 20;
                        }else  if(ratioType == 2){
                            multiple = 10;
                        }else{
                            multiple = 5;
                        }
                    }else if(selectTypeIndex == 2){
                        if(ratioType == 3){
                            multiple = 10;
                        }else  if(ratioType == 2){
                            multiple = 5;
                        }else{
                            multiple = 4;
                        }
                    }else if(selectTypeIndex == 3){
                        if(ratioType == 3){
                            multiple = 5;
                        }else  if(ratioType == 2){
                            multiple = 4;
                        }else{
                            multiple = 2;
                        }
                    }else if(selectTypeIndex == 4){
                        if(ratioType == 3){
                            multiple = 4;
                        }else{
                            multiple = 2;
                        }
                    }else{
                        multiple = 2;
                    }
                }

                // Financing goes ahead if the level has either financing or cash funds.
                if(!this.currentLevel.isFinancingEnable()
                        && !this.currentLevel.isCashEnable()){
                    showInsufficientFundsDialog();
                    return;
                }

            } else {//现金或零本金
                // Zero principal needs a chosen reward before confirming. It is sent with multiple
                // 0 and that reward, and skips the ceiling check below.
                if (purchaseMode == 2) {
                    if(zeroReward == null){
                        ToastHelper.showToastText(activity, getString(R.string.IPO094));
                        return;
                    }
                    IpoConfirmOrderActivity.launchOrderConfirm(activity, purchaseVo, currentLevel, stockBean, purchaseMode, 0,zeroReward,currency,selectTypeItems.get(selectTypeIndex));
                    return;
                } else {
                    // Cash needs enough cash funds for the level.
                    if(!this.currentLevel.isCashEnable()){
                        showInsufficientFundsDialog();
                        return;
                    }
                }
            }
            // Only multiples 4, 10 and 20 are checked against the financing ceiling; 2 and 5 are
            // not. For example, a financing amount of 600000 against a ceiling of 500000 with
            // multiple 10 shows a limit message and stops.
            if(multiple == 4 || multiple == 10 || multiple == 20){
                //大于1:4 1:10 1:20的申购进行融资额度的提示
                if(currentLevel.getFinancingAmount() > AppUtils.parseDouble(purchaseVo.getFinancingCeiling())){
                    IpoDialogs.showStkInfoMsgDialog(activity, false
                            ,getString(R.string.IPO095)
                            ,getString(R.string.IPO096,purchaseVo.getFinancingCeiling()));
                    return;
                }
            }
            // Cash sends the cash reward and financing sends the financing reward, together with
            // the label of the chosen option.
            IpoConfirmOrderActivity.launchOrderConfirm(activity, purchaseVo, currentLevel, stockBean, purchaseMode, multiple,purchaseMode == 0?cashReward:financingReward,currency,selectTypeItems.get(selectTypeIndex));
        } catch (Exception e) {
        }

    }

    /**
     * 直接加载展示
     */
    public final void onPurchaseVoLoaded() {
        // Shows the current data from its first level. It is used both after a load and when
        // switching to a cached mode.
        if(purchaseVo == null){
            return;
        }
        levelIndex = 0;
        refreshPurchaseInfo();
    }

    /**
     * Drops the current data and blanks the share-count text, so nothing from the previous mode
     * stays on screen while loading.
     */
    public final void clearPurchaseVo(){
        purchaseVo = null;
        tvStkNumberCheck.setText("");
    }
    /**
     * Precomputes the level lists for leverages 1, 2, 4, 5, 10 and 20 and stores each in its own
     * field of vo. Each step passes the balance and leverage to ApplyNoteManager.calculateLevels.
     * 1x and 2x have no cap (Double.MAX_VALUE), while 4x and above are capped by the parsed
     * financing ceiling. Because setLevels runs first, every later step reads back the list that
     * the 1x step stored.
     */
    public final void computeLevels(IpoPurchaseVo vo, String balance) {
        //1倍杠杆
        List<IpoLevelVo> levels = vo.getLevels();
        levels = ApplyNoteManager.getInstance().calculateLevels(levels, vo
                , AppUtils.parseDouble(balance), 1.0, Double.MAX_VALUE);
        vo.setLevels(levels);
        //2倍杠杆
        levels = vo.getLevels();
        levels = ApplyNoteManager.getInstance().calculateLevels(levels, vo
                , AppUtils.parseDouble(balance), 2.0, Double.MAX_VALUE);
        vo.setLevels2(levels);
        //4倍杠杆
        levels = vo.getLevels();
        levels = ApplyNoteManager.getInstance().calculateLevels(levels, vo
                , AppUtils.parseDouble(balance), 4.0, AppUtils.parseDouble(vo.getFinancingCeiling()));
        vo.setLevels4(levels);
        //5倍杠杆
        levels = vo.getLevels();
        levels = ApplyNoteManager.getInstance().calculateLevels(levels, vo
                , AppUtils.parseDouble(balance), 5.0, AppUtils.parseDouble(vo.getFinancingCeiling()));
        vo.setLevels5(levels);
        //10倍杠杆
        levels = vo.getLevels();
        levels = ApplyNoteManager.getInstance().calculateLevels(levels, vo
                , AppUtils.parseDouble(balance), 10.0, AppUtils.parseDouble(vo.getFinancingCeiling()));
        vo.setLevels10(levels);
        //20倍杠杆
        levels = vo.getLevels();
        levels = ApplyNoteManager.getInstance().calculateLevels(levels, vo
                , AppUtils.parseDouble(balance), 20.0, AppUtils.parseDouble(vo.getFinancingCeiling()));
        vo.setLevels20(levels);
    }

    /**
     * 更新费用显示
     */
    public final void updateRewardView(RewardVo.RewardRecordListBean reward){
        // With a reward, zero principal shows the reward name at 14sp with no background, and the
        // other modes show the discounted fee beside the original fee.
        if(reward != null){
            if(purchaseMode == 2){
                tvPurchaseFee.setVisibility(View.GONE);
                tvSelectCoupon.setVisibility(View.GONE);
                tvFeeOriginal.setVisibility(View.GONE);
                tvPurchaseFeeZero.setVisibility(View.VISIBLE);
                tvPurchaseFeeZero.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
                tvPurchaseFeeZero.setText(reward.getRewardName());
                tvPurchaseFeeZero.setBackground(null);
            }else{
                tvPurchaseFee.setVisibility(View.VISIBLE);
                tvSelectCoupon.setVisibility(View.GONE);
                tvPurchaseFeeZero.setVisibility(View.GONE);
                tvFeeOriginal.setVisibility(View.VISIBLE);
                // The strike-through flag is OR-ed into the existing paint flags, so the other
                // flags stay set.
                tvFeeOriginal.getPaint().setFlags(tvFeeOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
            }
        }else{
            // Without a reward, zero principal shows a prompt at 10sp on a shaped background, and
            // the other modes show the fee and the coupon selector.
            if(purchaseMode == 2){//零本金
                tvPurchaseFee.setVisibility(View.GONE);
                tvSelectCoupon.setVisibility(View.GONE);
                tvFeeOriginal.setVisibility(View.GONE);
                tvPurchaseFeeZero.setVisibility(View.VISIBLE);
                tvPurchaseFeeZero.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
                tvPurchaseFeeZero.setText(getString(R.string.IPO084));
                tvPurchaseFeeZero.setBackground(getResources().getDrawable(R.drawable.lite_shape_rectangcle_29ff5001_2dp));
            }else{
                tvPurchaseFee.setVisibility(View.VISIBLE);
                tvSelectCoupon.setVisibility(View.VISIBLE);
                tvFeeOriginal.setVisibility(View.GONE);
                tvPurchaseFeeZero.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新申购界面信息
     */
    public final void refreshPurchaseInfo() {

        // Redraws every figure from the current level and data. The whole body is in a try block,
        // so an exception stops the redraw partway and is ignored.
        try {
            // The option label is set before the level lookup, so it changes even when no level is
            // found.
            tvPurchaseSelectType.setText(selectTypeItems.get(selectTypeIndex));

            IpoLevelVo levelVo = findCurrentLevel();
            currentLevel = levelVo;
            // With no level, the rest of the screen keeps its earlier values.
            if(currentLevel == null){
                return;
            }
            // Integer division into lots. For example, a quantity of 2000 with 500 shares per lot
            // shows 4 lots.
            int multi = currentLevel.getQuantity()/shares;
            tvStkNumberCheck.setText(getString(R.string.IPO097,String.valueOf(currentLevel.getQuantity()),String.valueOf(multi)));
            // The zero principal share count is shown only once a reward is chosen; otherwise it
            // shows --.
            if(zeroReward != null){
                tvZeroStkNumberCheck.setText(getString(R.string.IPO097,String.valueOf(currentLevel.getQuantity()),String.valueOf(multi)));
            }else{
                tvZeroStkNumberCheck.setText("--");
            }

            tvPurchaseAmount.setText(getString(R.string.ipo_purchase_value_holder, NumberFormats.formatMoney2(currentLevel.getAmount()),currency));
            // Zero principal shows zero capital. The other modes show the level's use amount.
            if(purchaseMode == 2){
                tvPurchaseCapital.setText(getString(R.string.ipo_purchase_value_holder, "0.00",currency));
            }else{
                tvPurchaseCapital.setText(getString(R.string.ipo_purchase_value_holder, NumberFormats.formatMoney2(currentLevel.getUseAmount()),currency));
            }

            // Financing amount and interest are written only in financing mode. The interest comes
            // from calcInterest with the data's interest-bearing days and rate.
            if(purchaseMode == 1){
                tvPurchaseFinancingAmount.setText(getString(R.string.ipo_purchase_value_holder, NumberFormats.formatMoney2(currentLevel.getFinancingAmount()),currency));
                tvFinancingFee.setText(getString(R.string.ipo_purchase_value_holder, IpoApplyNoteHelper.calcInterest(currentLevel.getFinancingAmount(), purchaseVo.getInterestBearingDays(), purchaseVo.getInterestRate()),currency));
            }

            //判断是否有优惠券，有则减去优惠券的费用，没有则直接显示
            double financingFee = purchaseVo.getApplicationfeeSf();
            // Both fee candidates are computed and the mode picks one: cash uses the handling
            // charge string, and financing uses the application fee.
            double cashFee = AppUtils.parseDouble(purchaseVo.getHandlingCharge());
            RewardVo.RewardRecordListBean reward;
            //计算手续费 （优惠后金额-优惠券）
            if(purchaseMode == 0){
                // The original fee text is set for cash and financing so updateRewardView can show
                // it struck through.
                reward = cashReward;
                tvFeeOriginal.setText(getString(R.string.ipo_purchase_value_holder,
                        NumberFormats.formatDecimalString(purchaseVo.getHandlingCharge(),2,true),currency));
            }else if(purchaseMode == 2){
                reward = zeroReward;
            }else{
                reward = financingReward;
                tvFeeOriginal.setText(getString(R.string.ipo_purchase_value_holder,
                        NumberFormats.formatDecimal(purchaseVo.getApplicationfeeSf(),2,true),currency));
            }
            // The reward amount is subtracted, and the result is floored at 0 when shown. For
            // example, a handling charge of 100 with a reward of 30 shows 70.00, and with a reward
            // of 150 shows 0.00.
            if(reward != null){//有优惠
                financingFee -= reward.getRewardMoney();
                cashFee -= reward.getRewardMoney();
            }
            // Zero principal fees show as 0 whatever the reward.
            if(purchaseMode == 2){//零本金
                financingFee = 0;
                cashFee = 0;
            }
            tvPurchaseFee.setText(getString(R.string.ipo_purchase_value_holder,
                    purchaseMode == 0 ? NumberFormats.formatDecimal(cashFee < 0 ? 0 : cashFee, 2, true) :
                            NumberFormats.formatDecimal(financingFee < 0 ? 0 : financingFee, 2, true),currency));
            // Interest counts toward the total only in financing mode. Otherwise the parsed "0"
            // adds nothing.
            String financingFeeStr = IpoApplyNoteHelper.calcInterest(currentLevel.getFinancingAmount(), purchaseVo.getInterestBearingDays(), purchaseVo.getInterestRate());
            String financingInterest = "0";
            if(purchaseMode == 1){//融资
                financingInterest = financingFeeStr;
            }
            // Total is interest plus level amount plus the floored fee. For example, a cash amount
            // of 10000 with a fee of 70 gives 10070.00. Zero principal shows a total only once a
            // reward is chosen.
            if(purchaseMode == 2){
                if(zeroReward != null){
                    tvApplyTotalAmount.setText(getString(R.string.ipo_purchase_value_holder,
                            NumberFormats.formatMoney2(AppUtils.parseDouble(financingInterest) + currentLevel.getAmount()
                                            + (purchaseMode == 0 ? (cashFee < 0 ? 0 : cashFee)
                                            : (financingFee < 0 ? 0 : financingFee))),currency));
                }else{
                    tvApplyTotalAmount.setText("--");
                }

            }else{
                tvApplyTotalAmount.setText(getString(R.string.ipo_purchase_value_holder,
                        NumberFormats.formatMoney2(AppUtils.parseDouble(financingInterest) + currentLevel.getAmount()
                                        + (purchaseMode == 0 ? (cashFee < 0 ? 0 : cashFee)
                                        : (financingFee < 0 ? 0 : financingFee))),currency));
            }


            // Available funds are ipoLoanBalance for cash and enableBalance for the other modes.
            tvStkFunds.setText(getString(R.string.ipo_purchase_value_holder,NumberFormats.formatAmountString(purchaseMode == 0?purchaseVo.getIpoLoanBalance():purchaseVo.getEnableBalance()),currency));

            // The funds-error row follows the same rule as submitPurchase: cash needs the cash
            // flag, financing needs either flag, and zero principal leaves the row as it is.
            if(purchaseMode == 0){//现金
                if(!this.currentLevel.isCashEnable()){
                    llFundErr.setVisibility(View.VISIBLE);
                }else{
                    llFundErr.setVisibility(View.GONE);
                }
            }else if(purchaseMode == 2){//零本金
            }else{//融资
                if(!this.currentLevel.isFinancingEnable() && !this.currentLevel.isCashEnable()){
                    llFundErr.setVisibility(View.VISIBLE);
                }else{
                    llFundErr.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Stores the reward chosen in the reward dialog in the slot for the current mode, with its id
     * (-1 when cleared), and updates the fee views. It is delivered on the main thread, so it can
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCircleEvent(RewardEvent event) {
        if(purchaseMode == 0){
            cashReward = event.getRecordListBean();
            updateRewardView(cashReward);
            if(event.getRecordListBean() != null){
                cashRewardId = event.getRecordListBean().getId();
            }else{
                cashRewardId = -1;
            }
        }else if(purchaseMode == 2){
            zeroReward = event.getRecordListBean();
            updateRewardView(zeroReward);
            if(event.getRecordListBean() != null){
                zeroRewardId = event.getRecordListBean().getId();
            }else{
                zeroRewardId = -1;
            }
        }else{
            financingReward = event.getRecordListBean();
            updateRewardView(financingReward);
            if(financingReward != null){
                financingRewardId = event.getRecordListBean().getId();
            }else{
                financingRewardId = -1;
            }
        }

        // The redraw applies the new discount to the fee and the total.
        refreshPurchaseInfo();
    }

    /**
     * Checks authorization again each time the fragment resumes, for example after coming back
     * from the authorization page. With no pending tap, setLoading only shows or hides the dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.loadHkBcanState();
    }

    /**
     * 根据用户选择的融资券和模式，找到对应的融资券
     */
    public final IpoLevelVo findCurrentLevel() {
        // Returns the level at levelIndex in the list chosen by mode, option index and ratioType,
        // or null when that list is empty or no branch matches. Cash and zero principal use the
        // base list. Financing uses a leveraged list; for example, with ratioType 3 and no zero
        // principal, index 1 gives the 20x list, 2 the 10x, 3 the 5x, 4 the 4x and 5 the 2x.
        IpoLevelVo levelVo = null;
        if(purchaseMode == 0){//选现金认购
            levelVo = purchaseVo.getLevels() == null || purchaseVo.getLevels().size() < 1 ? null : purchaseVo.getLevels().get(levelIndex);
        }else if(purchaseMode == 2){//零本金认购
            levelVo = purchaseVo.getLevels() == null || purchaseVo.getLevels().size() < 1 ? null : purchaseVo.getLevels().get(levelIndex);
        }else{//选择融资认购
            // With zero principal at 0 and cash at 1, financing options start at index 2; without
            // zero principal they start at index 1. Which leveraged lists each ratioType reaches
            // matches the order of its resource array.
            if(enableZeroPrincipal){
                if(selectTypeIndex == 2){
                    if(ratioType == 3){//1:20
                        levelVo = purchaseVo.getLevels20() == null || purchaseVo.getLevels20().size() < 1 ? null : purchaseVo.getLevels20().get(levelIndex);
                    }else  if(ratioType == 2){//1:10
                        levelVo = purchaseVo.getLevels10() == null || purchaseVo.getLevels10().size() < 1 ? null : purchaseVo.getLevels10().get(levelIndex);
                    }else{//1:5
                        levelVo = purchaseVo.getLevels5() == null || purchaseVo.getLevels5().size() < 1 ? null : purchaseVo.getLevels5().get(levelIndex);
                    }
                }else if(selectTypeIndex == 3){
                    if(ratioType == 3){//1:10
                        levelVo = purchaseVo.getLevels10() == null || purchaseVo.getLevels10().size() < 1 ? null : purchaseVo.getLevels10().get(levelIndex);
                    }else  if(ratioType == 2){//1:5
                        levelVo = purchaseVo.getLevels5() == null || purchaseVo.getLevels5().size() < 1 ? null : purchaseVo.getLevels5().get(levelIndex);
                    }else{//1:4
                        levelVo = purchaseVo.getLevels4() == null || purchaseVo.getLevels4().size() < 1 ? null : purchaseVo.getLevels4().get(levelIndex);
                    }
                }else if(selectTypeIndex == 4){
                    if(ratioType == 3){//1:5
                        levelVo = purchaseVo.getLevels5() == null || purchaseVo.getLevels5().size() < 1 ? null : purchaseVo.getLevels5().get(levelIndex);
                    }else  if(ratioType == 2){//1:4
                        levelVo = purchaseVo.getLevels4() == null || purchaseVo.getLevels4().size() < 1 ? null : purchaseVo.getLevels4().get(levelIndex);
                    }else{//1:2
                        levelVo = purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1 ? null : purchaseVo.getLevels2().get(levelIndex);
                    }
                }else if(selectTypeIndex == 5){
                    if(ratioType == 3){//1:4
                        levelVo = purchaseVo.getLevels4() == null || purchaseVo.getLevels4().size() < 1 ? null : purchaseVo.getLevels4().get(levelIndex);
                    }else{//1:2
                        levelVo = purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1 ? null : purchaseVo.getLevels2().get(levelIndex);
                    }
                }else if(selectTypeIndex == 6){//1:2
                    levelVo = purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1 ? null : purchaseVo.getLevels2().get(levelIndex);
                }
            }else{
                if(selectTypeIndex == 1){
                    if(ratioType == 3){//1:20
                        levelVo = purchaseVo.getLevels20() == null || purchaseVo.getLevels20().size() < 1 ? null : purchaseVo.getLevels20().get(levelIndex);
                    }else  if(ratioType == 2){//1:10
                        levelVo = purchaseVo.getLevels10() == null || purchaseVo.getLevels10().size() < 1 ? null : purchaseVo.getLevels10().get(levelIndex);
                    }else{//1:5
                        levelVo = purchaseVo.getLevels5() == null || purchaseVo.getLevels5().size() < 1 ? null : purchaseVo.getLevels5().get(levelIndex);
                    }
                }else if(selectTypeIndex == 2){
                    if(ratioType == 3){//1:10
                        levelVo = purchaseVo.getLevels10() == null || purchaseVo.getLevels10().size() < 1 ? null : purchaseVo.getLevels10().get(levelIndex);
                    }else  if(ratioType == 2){//1:5
                        levelVo = purchaseVo.getLevels5() == null || purchaseVo.getLevels5().size() < 1 ? null : purchaseVo.getLevels5().get(levelIndex);
                    }else{//1:4
                        levelVo = purchaseVo.getLevels4() == null || purchaseVo.getLevels4().size() < 1 ? null : purchaseVo.getLevels4().get(levelIndex);
                    }
                }else if(selectTypeIndex == 3){
                    if(ratioType == 3){//1:5
                        levelVo = purchaseVo.getLevels5() == null || purchaseVo.getLevels5().size() < 1 ? null : purchaseVo.getLevels5().get(levelIndex);
                    }else  if(ratioType == 2){//1:4
                        levelVo = purchaseVo.getLevels4() == null || purchaseVo.getLevels4().size() < 1 ? null : purchaseVo.getLevels4().get(levelIndex);
                    }else{//1:2
                        levelVo = purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1 ? null : purchaseVo.getLevels2().get(levelIndex);
                    }
                }else if(selectTypeIndex == 4){
                    if(ratioType == 3){//1:4
                        levelVo = purchaseVo.getLevels4() == null || purchaseVo.getLevels4().size() < 1 ? null : purchaseVo.getLevels4().get(levelIndex);
                    }else{//1:2
                        levelVo = purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1 ? null : purchaseVo.getLevels2().get(levelIndex);
                    }
                }else if(selectTypeIndex == 5){//1:2
                    levelVo = purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1 ? null : purchaseVo.getLevels2().get(levelIndex);
                }
            }
        }
        return levelVo;

    }

    /**
     * 根据申购模式返回对应的融资券列表
     */
    public final List<IpoLevelVo> getLevelList() {
        // Returns the list the level dialog shows, using the same mapping as findCurrentLevel, or
        // null when the base list is empty. In financing, each branch first requires one fixed
        // leveraged list to be non-empty, then picks the list for the ratioType.
        List<IpoLevelVo> list = null;
        if(purchaseVo == null || purchaseVo.getLevels() == null || purchaseVo.getLevels().size() < 1){
            return list;
        }
        // Only cash mode returns the base list. Zero principal mode falls into the option mapping,
        // where index 0 matches no branch and gives null.
        if(purchaseMode == 0){//选现金认购
            if(purchaseVo == null || purchaseVo.getLevels() == null || purchaseVo.getLevels().size() < 1){
                return list;
            }
            list = purchaseVo.getLevels();
        }else{//按申购类型选择
            if(enableZeroPrincipal){
                if(selectTypeIndex == 2){
                    if(purchaseVo == null || purchaseVo.getLevels10() == null || purchaseVo.getLevels10().size() < 1){
                        return list;
                    }
                    if(ratioType == 3){//1:20
                        list = purchaseVo.getLevels20();
                    }else  if(ratioType == 2){//1:10
                        list = purchaseVo.getLevels10();
                    }else{//1:5
                        list = purchaseVo.getLevels5();
                    }
                }else if(selectTypeIndex == 3){
                    if(purchaseVo == null || purchaseVo.getLevels5() == null || purchaseVo.getLevels5().size() < 1){
                        return list;
                    }
                    if(ratioType == 3){//1:10
                        list = purchaseVo.getLevels10();
                    }else  if(ratioType == 2){//1:5
                        list = purchaseVo.getLevels5();
                    }else{//1:4
                        list = purchaseVo.getLevels4();
                    }
                }else if(selectTypeIndex == 4){
                    if(purchaseVo == null || purchaseVo.getLevels4() == null || purchaseVo.getLevels4().size() < 1){
                        return list;
                    }
                    if(ratioType == 3){//1:5
                        list = purchaseVo.getLevels5();
                    }else  if(ratioType == 2){//1:4
                        list = purchaseVo.getLevels4();
                    }else{//1:2
                        list = purchaseVo.getLevels2();
                    }
                }else if(selectTypeIndex == 5){
                    if(purchaseVo == null || purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1){
                        return list;
                    }
                    if(ratioType == 3){//1:4
                        list = purchaseVo.getLevels4();
                    }else{//1:2
                        list = purchaseVo.getLevels2();
                    }
                }else if(selectTypeIndex == 6){//1:2
                    if(purchaseVo == null || purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1){
                        return list;
                    }
                    list = purchaseVo.getLevels2();
                }
            }else{
                if(selectTypeIndex == 1){
                    if(purchaseVo == null || purchaseVo.getLevels10() == null || purchaseVo.getLevels10().size() < 1){
                        return list;
                    }
                    if(ratioType == 3){//1:20
                        list = purchaseVo.getLevels20();
                    }else  if(ratioType == 2){//1:10
                        list = purchaseVo.getLevels10();
                    }else{//1:5
                        list = purchaseVo.getLevels5();
                    }
                }else if(selectTypeIndex == 2){
                    if(purchaseVo == null || purchaseVo.getLevels5() == null || purchaseVo.getLevels5().size() < 1){
                        return list;
                    }
                    if(ratioType == 3){//1:10
                        list = purchaseVo.getLevels10();
                    }else  if(ratioType == 2){//1:5
                        list = purchaseVo.getLevels5();
                    }else{//1:4
                        list = purchaseVo.getLevels4();
                    }
                }else if(selectTypeIndex == 3){
                    if(purchaseVo == null || purchaseVo.getLevels4() == null || purchaseVo.getLevels4().size() < 1){
                        return list;
                    }
                    if(ratioType == 3){//1:5
                        list = purchaseVo.getLevels5();
                    }else  if(ratioType == 2){//1:4
                        list = purchaseVo.getLevels4();
                    }else{//1:2
                        list = purchaseVo.getLevels2();
                    }
                }else if(selectTypeIndex == 4){
                    if(purchaseVo == null || purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1){
                        return list;
                    }
                    if(ratioType == 3){//1:4
                        list = purchaseVo.getLevels4();
                    }else{//1:2
                        list = purchaseVo.getLevels2();
                    }
                }else if(selectTypeIndex == 5){//1:2
                    if(purchaseVo == null || purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1){
                        return list;
                    }
                    list = purchaseVo.getLevels2();
                }
            }
        }
        return list;
    }


    /**
     * 选择申购类型
     */
    private void onSelectTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Closes the option dialog, stores the option and goes back to the first level before
        // switching mode, so the switch and the redraw use the new index.
        if (selectionDialog != null) {
            selectionDialog.dismiss();
        }
        selectTypeIndex = position;
        levelIndex = 0;
        // Position to mode: with zero principal, 0 is zero principal, 1 is cash and 2 and up are
        // financing; without it, 0 is cash and 1 and up are financing. Picking another ratio
        // within financing still goes through switchToFinancing, which reuses the cached financing
        // data.
        if(enableZeroPrincipal){
            if(position == 0){//零本金
                switchToZeroPrincipal();
            }else if(position == 1){//现金
                switchToCash();
            }else{//融资
                switchToFinancing();
            }
        }else{
            if(position == 0){//现金
                switchToCash();
            }else{//融资
                switchToFinancing();
            }
        }
    }

}
