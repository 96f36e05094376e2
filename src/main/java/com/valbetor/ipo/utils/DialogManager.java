/*
 * Builds, themes and shows the IPO subscription dialogs and popups through static factory methods.
 * Each method follows the same path: inflate a layout, look up its views, color them from
 * ThemeManager attributes, fill the text from value objects or varargs strings, wire the buttons,
 * then show the result and usually return it. The purchase confirmation works out fees and totals
 * from the purchase and level objects according to applyType. The reapply and cancel dialogs read
 * everything from an apply-note bean, and the message dialogs take their text from fixed varargs
 * positions. No state is shared between calls, so every call builds a fresh view tree.
 */
package com.valbetor.ipo.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.SimpleDialog;
import com.valbetor.ipo.adapter.IpoPurchaseLevelAdapter;
import com.valbetor.ipo.adapter.IpoPurchaseRatioAdapter;
import com.valbetor.ipo.adapter.IpoSubRecHisAdapter;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.ipo.vo.RewardVo;
import com.valbetor.quolib.R;
import com.valbetor.userlib.UserInfoManager;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds only static factory methods and no fields, so callers never create an instance. Listeners
 * that callers pass in for confirm-style buttons are attached as they are and do not dismiss the
 * dialog, so callers close it through the dialog or popup that is returned.
 */
public class DialogManager {

    /*显示打新申请dialog*/
    public static SimpleDialog showIpoApply(Context context ,
                                            IpoPurchaseVo purchaseVo, IpoLevelVo levelVo , IpoCanPurchaseVo.ResultBean bean,
                                            int applyType , RewardVo.RewardRecordListBean rewardRecordListBean , View.OnClickListener onClick){
        // The dialog uses the custom dialog style. Every view below comes from this one freshly
        // inflated layout, so nothing is reused between calls.
        SimpleDialog simpleDialog= new SimpleDialog(context, R.style.zeekCustomDialog);
        View sview = View.inflate(context, R.layout.ipo_purchase_apply_pop, null);
        TextView tvTitle = (TextView) sview.findViewById(R.id.tv_title);
        TextView tvAccTitle = (TextView) sview.findViewById(R.id.tv_acc_title);
        TextView tvAcc = (TextView) sview.findViewById(R.id.tv_acc);
        TextView tvStkNameTitle = (TextView) sview.findViewById(R.id.tv_stk_name_title);
        TextView tvStkName = (TextView) sview.findViewById(R.id.tv_stk_name);
        TextView tvApplyTypeTitle = (TextView) sview.findViewById(R.id.tv_apply_type_title);
        TextView tvApplyType = (TextView) sview.findViewById(R.id.tv_apply_type);
        TextView tvApplyNumberTitle = (TextView) sview.findViewById(R.id.tv_apply_number_title);
        TextView tvApplyNumber = (TextView) sview.findViewById(R.id.tv_apply_number);
        TextView tvUseCashTitle = (TextView) sview.findViewById(R.id.tv_use_cash_title);
        TextView tvUseCash = (TextView) sview.findViewById(R.id.tv_use_cash);
        TextView tvFinanceTitle = (TextView) sview.findViewById(R.id.tv_finance_title);
        TextView tvFinance = (TextView) sview.findViewById(R.id.tv_finance);
        TextView tvInterestTitle = (TextView) sview.findViewById(R.id.tv_interest_title);
        TextView tvInterest = (TextView) sview.findViewById(R.id.tv_interest);
        TextView tvHandTitle = (TextView) sview.findViewById(R.id.tv_hand_title);
        TextView tvHand = (TextView) sview.findViewById(R.id.tv_hand);
        TextView tvHandDelete = (TextView) sview.findViewById(R.id.tv_hand_delete);
        TextView tvTotalTitle = (TextView) sview.findViewById(R.id.tv_total_title);
        TextView tvTotal = (TextView) sview.findViewById(R.id.tv_total);
        LinearLayout llInterestTitle = (LinearLayout) sview.findViewById(R.id.ll_queue);
        TextView tvQueueTip = (TextView) sview.findViewById(R.id.tv_queue_text);
        RelativeLayout rlFinanceLayoutZero = (RelativeLayout) sview.findViewById(R.id.rl_finacing_layout_zero);
        TextView tvUseCashTitle_zero = (TextView) sview.findViewById(R.id.tv_use_cash_title_zero);
        TextView tvUseCash_zero = (TextView) sview.findViewById(R.id.tv_use_cash_zero);

        if(purchaseVo.isIpoQueue()){
            llInterestTitle.setVisibility(View.GONE);
        }else{
            llInterestTitle.setVisibility(View.GONE);
        }


        RelativeLayout rlFinanceLayout = (RelativeLayout) sview.findViewById(R.id.rl_finacing_layout);

        RelativeLayout rlMsg = (RelativeLayout) sview.findViewById(R.id.rl_msg);

        Button btn_cancel = (Button) sview.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) sview.findViewById(R.id.btn_confirm);

        CardView cardView = (CardView) sview.findViewById(R.id.root_view);

        ThemeManager manager = ThemeManager.getInstance();
        // The card background comes from the theme attribute resolved against UIUtils' theme,
        // while the message area below uses IpoUtils' theme. Both have to be looked up to match
        // the rest of the module.
        cardView.setCardBackgroundColor(manager.getThemeColor(context,R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        // Label text uses the shared title color, value text uses the IPO title color, and the
        // handling fee and total use a fixed resource color that does not follow the theme. That
        // fixed color makes those two amounts stand out.
        int smallTxClolr = manager.getThemeColor(context,R.attr.com_title_color, UIUtils.getTheme());
        int titleColor = manager.getThemeColor(context,R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        int mainBColor = context.getResources().getColor(R.color.com_main_b_color);

        rlMsg.setBackgroundColor(manager.getThemeColor(context,R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager)));
        tvTitle.setTextColor(titleColor);
        tvAcc.setTextColor(titleColor);
        tvStkName.setTextColor(titleColor);
        tvApplyType.setTextColor(titleColor);
        tvApplyNumber.setTextColor(titleColor);
        tvUseCash.setTextColor(titleColor);
        tvFinance.setTextColor(titleColor);
        tvInterest.setTextColor(titleColor);
        tvHand.setTextColor(mainBColor);
        tvTotal.setTextColor(mainBColor);

        tvAccTitle.setTextColor(smallTxClolr);
        tvStkNameTitle.setTextColor(smallTxClolr);
        tvApplyTypeTitle.setTextColor(smallTxClolr);
        tvApplyNumberTitle.setTextColor(smallTxClolr);
        tvUseCashTitle.setTextColor(smallTxClolr);
        tvFinanceTitle.setTextColor(smallTxClolr);
        tvInterestTitle.setTextColor(smallTxClolr);
        tvQueueTip.setTextColor(smallTxClolr);
        tvHandTitle.setTextColor(smallTxClolr);
        tvTotalTitle.setTextColor(smallTxClolr);
        tvHandDelete.setTextColor(smallTxClolr);
        tvUseCashTitle_zero.setTextColor(smallTxClolr);
        tvUseCash_zero.setTextColor(mainBColor);
        // Strike-through is added to the paint's existing flags.
        tvHandDelete.getPaint().setFlags(tvHandDelete.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The account line shows the fund account of the current user, taken from UserInfoManager.
        // Nothing from purchaseVo is used here.
        tvAcc.setText( context.getString(R.string.ipo_cash_account,UserInfoManager.getUserInfo(context).getFundAccount()));
        tvStkName.setText( context.getString(R.string.ipo_puchase_stk_name,bean.getStkName(),bean.getAssetId()));
        // Type 0 gets the cash label and every other type gets the financing_111 label first. Type
        // 2 replaces it with the financing_333 label in its branch below.
        tvApplyType.setText(applyType==0?R.string.ipo_puchase_type_cash:R.string.ipo_puchase_type_fincing_111);
        // The quantity and the amount both come from the chosen level, and only the amount goes
        // through comma grouping.
        tvApplyNumber.setText(context.getString(
                R.string.ipo_puchase_number_check_text,
                String.valueOf(levelVo.getQuantity()),
                NumberUtils.addCommas(levelVo.getAmount())
        ));
        // For financing type 1, the cash part, the financed part, the rate (shown in the title)
        // and the interest are all shown. The interest is IpoUtils.getInterest(financing amount,
        // interest-bearing days, rate), the same call that later feeds the total. The
        // struck-through old fee shown here is the application fee, not the cash handling charge.
        if(applyType == 1){
            tvUseCash.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(levelVo.getUseAmount())));
            tvFinance.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(levelVo.getFinancingAmount())));
            tvFinanceTitle.setText(context.getString(R.string.ipo_puchase_comfirm_use_finacing_ratio_title, NumberUtils.percentFormat(purchaseVo.getInterestRate())) );
            tvInterest.setText(context.getString(R.string.tra_ipo_money, IpoUtils.getInterest(levelVo.getFinancingAmount(),purchaseVo.getInterestBearingDays(),purchaseVo.getInterestRate())));
            tvInterestTitle.setText(context.getString(R.string.ipo_puchase_comfirm_use_finacing_interest_title,String.valueOf(purchaseVo.getInterestBearingDays())));
            tvHandDelete.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(purchaseVo.getOldApplicationfeeSf())));
            rlFinanceLayout.setVisibility(View.VISIBLE);
            rlFinanceLayoutZero.setVisibility(View.GONE);

        }else if(applyType == 2){
            // For type 2 the normal financing rows are hidden and the zero layout shows a cash use
            // of "0.00". No old fee is written into the struck-through field in this branch.
            tvApplyType.setText(R.string.ipo_puchase_type_fincing_333);
            rlFinanceLayout.setVisibility(View.GONE);
            rlFinanceLayoutZero.setVisibility(View.VISIBLE);
            tvUseCash_zero.setText(context.getString(R.string.tra_ipo_money, "0.00"));

        }else{
            // Cash and any type other than 1 or 2 end up here. Both financing layouts are hidden,
            // and the struck-through field shows the old handling charge.
            tvHandDelete.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(purchaseVo.getOldHandlingCharge())));
            rlFinanceLayout.setVisibility(View.GONE);
            rlFinanceLayoutZero.setVisibility(View.GONE);
        }

        // Two fee candidates are kept: the application fee for the financing types and the parsed
        // handling-charge string for cash. A reward, when there is one, is subtracted from both.
        // For example, handlingCharge "50" with a reward of 60 gives oHand -10, which is shown as
        // 0 further down.
        double showHandFee = purchaseVo.getApplicationfeeSf();
        double oHand = JFUtils.parseDouble(purchaseVo.getHandlingCharge());
        if(rewardRecordListBean!=null){
            showHandFee -= rewardRecordListBean.getRewardMoney();
            oHand -= rewardRecordListBean.getRewardMoney();
        }

        // Type 2 forces both fees to zero after the reward step, so a reward can never change this
        // type's fee or total.
        if (applyType == 2) {
            showHandFee = 0;
            oHand = 0 ;
        }
        // Cash shows oHand and every other type shows showHandFee. Negative values are clamped to
        // 0 before formatting to two places, so a reward larger than the fee shows a zero fee
        // instead of a credit.
        tvHand.setText(context.getString(R.string.tra_ipo_money, applyType==0?
                NumberUtils.format(oHand<0?0:oHand, 2, true) :
                NumberUtils.format(showHandFee<0?0:showHandFee, 2, true))
        );

        // Interest is always computed, but it is kept only for type 1. Any other type replaces it
        // with "0", so only financing type 1 adds interest to the total.
        String  financeInterest = IpoUtils.getInterest(levelVo.getFinancingAmount(),purchaseVo.getInterestBearingDays(),purchaseVo.getInterestRate());
        financeInterest = applyType == 1 ? financeInterest:"0";

        // The total is interest plus the level amount plus the same clamped fee that the fee row
        // displays. For example, type 1 with amount 10000, interest "12.5", application fee 100
        // and reward 20 gives 12.5 + 10000 + 80 = 10092.5 before comma grouping.
        tvTotal.setText(
                context.getString(R.string.tra_ipo_money,  NumberUtils.addCommas(JFUtils.parseDouble( financeInterest) + levelVo.getAmount() +
                        (applyType==0?(oHand<0?0:oHand):(showHandFee<0?0:showHandFee)) ))
        );

        // Cancel closes the dialog first and then records the click with the analytics auto-track
        // helper.
        btn_cancel.setOnClickListener((view)->{
            simpleDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Confirm runs only the caller's listener. The dialog stays open until the caller
        // dismisses the returned instance.
        btn_confirm.setOnClickListener(onClick);

        // The content view is set before show so the dialog opens with the filled layout. The
        // dialog is returned so the confirm listener can close it.
        simpleDialog.setContentView(sview);
        simpleDialog.show();

        return simpleDialog;
    }



    /*快速配号的popwindow*/
    public static EasyPopup showIpoNumberPop(Context context, View anchor, List<IpoLevelVo> list, int xSelect,
                                             boolean itemMiddleAlign, BaseQuickAdapter.OnItemClickListener onItemClickListener) {

        // The popup lists the given levels in a vertical RecyclerView on a card themed like the
        // dialogs.
        View convertView = View.inflate(context, R.layout.ipo_check_purchasenumber_pop, null);
        CardView cardView = (CardView) convertView.findViewById(R.id.card_bg);
        RecyclerView recHis = (RecyclerView) convertView.findViewById(R.id.rec_level);

        ThemeManager manager = ThemeManager.getInstance();
        cardView.setCardBackgroundColor(manager.getThemeColor(context,R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recHis.setLayoutManager(layoutManager);
        // The list, the xSelect value and the alignment flag are handed to the adapter as they
        // are. This method does not check whether xSelect is within the list.
        IpoPurchaseLevelAdapter adapter = new IpoPurchaseLevelAdapter(context, list, xSelect, itemMiddleAlign);
        recHis.setAdapter(adapter);

        // Item clicks go straight to the caller's listener. This code does not close the popup on
        // a click, so the caller uses the returned popup for that.
        adapter.setOnItemClickListener(onItemClickListener);
        // The popup is made focusable and outside-touchable through EasyPopup before apply()
        // builds it.
        EasyPopup easyPopup = EasyPopup.create()
                .setContentView(convertView)
                .setFocusAndOutsideEnable(true)
                .apply();
        // These position arguments are the same ones showIpoRatioPop uses, so both popups appear
        // in the same place relative to their anchor.
        easyPopup.showAtAnchorView(anchor, 2, 4, 0, 15);

        return easyPopup;
    }

    /*快速配比的popwindow*/
    public static EasyPopup showIpoRatioPop(Context context, View anchor, List<String> list, int xSelect,
                                            BaseQuickAdapter.OnItemClickListener onItemClickListener) {

        // This is the same structure as the level popup, but with a ratio layout and string items.
        // The RecyclerView id is shared between the two layouts.
        View convertView = View.inflate(context, R.layout.ipo_check_purchaseratio_pop, null);
        CardView cardView = (CardView) convertView.findViewById(R.id.card_bg);
        RecyclerView recHis = (RecyclerView) convertView.findViewById(R.id.rec_level);

        ThemeManager manager = ThemeManager.getInstance();
        cardView.setCardBackgroundColor(manager.getThemeColor(context,R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recHis.setLayoutManager(layoutManager);
        // IpoPurchaseRatioAdapter takes no alignment flag, unlike the level adapter.
        IpoPurchaseRatioAdapter adapter = new IpoPurchaseRatioAdapter(context, list, xSelect);
        recHis.setAdapter(adapter);

        adapter.setOnItemClickListener(onItemClickListener);
        EasyPopup easyPopup = EasyPopup.create()
                .setContentView(convertView)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Same anchor placement as showIpoNumberPop.
        easyPopup.showAtAnchorView(anchor, 2, 4, 0, 15);

        return easyPopup;
    }


    /*显示重新申购dialog*/
    public static SimpleDialog showIpoReback(Context context , IpoApplyNoteVo.ResultBean bean, View.OnClickListener onClick){
        // Reuses the purchase-apply layout, but every value comes from the stored apply-note bean
        // instead of being computed. The back-description line is shown as well.
        SimpleDialog simpleDialog= new SimpleDialog(context, R.style.zeekCustomDialog);

        View sview = View.inflate(context, R.layout.ipo_purchase_apply_pop, null);

        TextView tvTitle = (TextView) sview.findViewById(R.id.tv_title);
        TextView tvAccTitle = (TextView) sview.findViewById(R.id.tv_acc_title);
        TextView tvAcc = (TextView) sview.findViewById(R.id.tv_acc);
        TextView tvStkNameTitle = (TextView) sview.findViewById(R.id.tv_stk_name_title);
        TextView tvStkName = (TextView) sview.findViewById(R.id.tv_stk_name);
        TextView tvApplyTypeTitle = (TextView) sview.findViewById(R.id.tv_apply_type_title);
        TextView tvApplyType = (TextView) sview.findViewById(R.id.tv_apply_type);
        TextView tvApplyNumberTitle = (TextView) sview.findViewById(R.id.tv_apply_number_title);
        TextView tvApplyNumber = (TextView) sview.findViewById(R.id.tv_apply_number);
        TextView tvUseCashTitle = (TextView) sview.findViewById(R.id.tv_use_cash_title);
        TextView tvUseCash = (TextView) sview.findViewById(R.id.tv_use_cash);
        TextView tvFinanceTitle = (TextView) sview.findViewById(R.id.tv_finance_title);
        TextView tvFinance = (TextView) sview.findViewById(R.id.tv_finance);
        TextView tvInterestTitle = (TextView) sview.findViewById(R.id.tv_interest_title);
        TextView tvInterest = (TextView) sview.findViewById(R.id.tv_interest);
        TextView tvHandTitle = (TextView) sview.findViewById(R.id.tv_hand_title);
        TextView tvHand = (TextView) sview.findViewById(R.id.tv_hand);
        TextView tvHandDelete = (TextView) sview.findViewById(R.id.tv_hand_delete);
        TextView tvTotalTitle = (TextView) sview.findViewById(R.id.tv_total_title);
        TextView tvTotal = (TextView) sview.findViewById(R.id.tv_total);
        TextView tvBackDesc = (TextView) sview.findViewById(R.id.tv_back_desc);

        RelativeLayout rlFinanceLayout = (RelativeLayout) sview.findViewById(R.id.rl_finacing_layout);

        RelativeLayout rlMsg = (RelativeLayout) sview.findViewById(R.id.rl_msg);

        Button btn_cancel = (Button) sview.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) sview.findViewById(R.id.btn_confirm);

        CardView cardView = (CardView) sview.findViewById(R.id.root_view);

        ThemeManager manager = ThemeManager.getInstance();
        cardView.setCardBackgroundColor(manager.getThemeColor(context,R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        int smallTxClolr = manager.getThemeColor(context,R.attr.com_title_color, UIUtils.getTheme());
        int titleColor = manager.getThemeColor(context,R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        int mainBColor = context.getResources().getColor(R.color.com_main_b_color);

        rlMsg.setBackgroundColor(manager.getThemeColor(context,R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager)));
        tvTitle.setTextColor(titleColor);
        tvAcc.setTextColor(titleColor);
        tvStkName.setTextColor(titleColor);
        tvApplyType.setTextColor(titleColor);
        tvApplyNumber.setTextColor(titleColor);
        tvUseCash.setTextColor(titleColor);
        tvFinance.setTextColor(titleColor);
        tvInterest.setTextColor(titleColor);
        tvHand.setTextColor(mainBColor);
        tvTotal.setTextColor(mainBColor);

        tvAccTitle.setTextColor(smallTxClolr);
        tvStkNameTitle.setTextColor(smallTxClolr);
        tvApplyTypeTitle.setTextColor(smallTxClolr);
        tvApplyNumberTitle.setTextColor(smallTxClolr);
        tvUseCashTitle.setTextColor(smallTxClolr);
        tvFinanceTitle.setTextColor(smallTxClolr);
        tvInterestTitle.setTextColor(smallTxClolr);
        tvHandTitle.setTextColor(smallTxClolr);
        tvTotalTitle.setTextColor(smallTxClolr);
        tvHandDelete.setTextColor(smallTxClolr);
        tvBackDesc.setTextColor(smallTxClolr);
        // The description line is made visible for every type. Its text is set only for non-cash
        // records with the statuses checked below.
        tvBackDesc.setVisibility(View.VISIBLE);

        tvHandDelete.getPaint().setFlags(tvHandDelete.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvAcc.setText( context.getString(R.string.ipo_cash_account,UserInfoManager.getUserInfo(context).getFundAccount()));

        // The type arrives as a string and is parsed to an int. A value of 0 means cash, and any
        // other value is treated as financing.
        int applyType = JFUtils.parseInt(bean.getType());
        // The title depends on the type and on the cash used. Cash gets the back-confirm title.
        // Financing gets _111 when useAmount parses above 0 and _333 otherwise. For example, type
        // "1" with useAmount "0" shows _333.
        tvTitle.setText(applyType == 0 ? R.string.ipo_apply_note_back_confirm :
                (JFUtils.parseDouble(bean.getUseAmount())>0? R.string.ipo_puchase_type_fincing_111:R.string.ipo_puchase_type_fincing_333));
        tvStkName.setText( context.getString(R.string.ipo_puchase_stk_name,bean.getStkName(),bean.getAssetId()));
        // The type label follows the same rule as the title, using the cash label for type 0.
        tvApplyType.setText(applyType==0 ? R.string.ipo_puchase_type_cash :
                (JFUtils.parseDouble(bean.getUseAmount())>0? R.string.ipo_puchase_type_fincing_111:R.string.ipo_puchase_type_fincing_333));
        // The quantity from the bean is passed to the format string as it is, unlike showIpoApply,
        // which converts the level quantity with String.valueOf.
        tvApplyNumber.setText(context.getString(
                R.string.ipo_puchase_number_check_text,
                bean.getQuantityApply(),
                NumberUtils.addCommas(bean.getApplyAmount())
        ));
        // For type 1, the financed amount is formatted to two places and then comma-grouped. The
        // interest is the bean's stored value and is not recomputed with IpoUtils.getInterest.
        if(applyType == 1){
            tvUseCash.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(bean.getUseAmount())));
            tvFinance.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(NumberUtils.format(bean.getFinanceAmount(), 2, false))));
            tvFinanceTitle.setText(R.string.ipo_puchase_comfirm_use_finacing_ratio_title_2);
            tvInterest.setText(context.getString(R.string.tra_ipo_money, bean.getFinanceInterest()));
            tvInterestTitle.setText(R.string.ipo_puchase_comfirm_use_finacing_interest_title_2);
            tvHandDelete.setText(context.getString(R.string.tra_ipo_money, 100 + ""));
            rlFinanceLayout.setVisibility(View.VISIBLE);

        }else{
            tvHandDelete.setText(context.getString(R.string.tra_ipo_money, 50 + ""));
            // Any type other than 1 hides the financing rows, as in the cash case of showIpoApply.
            rlFinanceLayout.setVisibility(View.GONE);
        }

        // In this dialog the struck-through old fee ends up hidden, whichever branch ran above.
        tvHandDelete.setVisibility(View.GONE);

        // For financing records, the QUEUE status picks the first back description. SUBMIT picks
        // the second and also replaces the title. Any other status leaves the description as it
        // was inflated.
        if(applyType != 0){
            if(JFUtils.parseInt(bean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.QUEUE.getStatus()){
                tvBackDesc.setText(R.string.ipo_apply_note_back_queue_1);
            }else if(JFUtils.parseInt(bean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()){
                tvBackDesc.setText(R.string.ipo_apply_note_back_queue_2);
                tvTitle.setText(R.string.ipo_puchase_type_fincing);
            }
        }

        // The handling fee is the bean's stored charge formatted to two places. No reward is
        // subtracted here.
        tvHand.setText(context.getString(R.string.tra_ipo_money, NumberUtils.format(bean.getHandlingCharge(),2, true)));

        // The total is the bean's stored total, comma-grouped, and is not summed from its parts.
        tvTotal.setText(
                context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(bean.getApplyAmountTotal()))
        );

        btn_cancel.setOnClickListener((view)->{
            simpleDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // As in showIpoApply, confirm runs only the caller's listener and does not dismiss.
        btn_confirm.setOnClickListener(onClick);

        simpleDialog.setContentView(sview);
        simpleDialog.show();

        return simpleDialog;
    }




    /*显示重新申购dialog*/
    public static SimpleDialog showIpoRebackApply(Context context , IpoApplyNoteVo.ResultBean bean, View.OnClickListener onClick){
        // Shows an already-submitted application. Here the cancel button starts the cancellation
        // through the caller's listener, and the confirm button only closes the dialog.
        SimpleDialog simpleDialog= new SimpleDialog(context, R.style.zeekCustomDialog);
        View sview = View.inflate(context, R.layout.ipo_was_applyed_dialog, null);


        TextView tvTitle = (TextView) sview.findViewById(R.id.tv_title);
        TextView tvStkNameTitle = (TextView) sview.findViewById(R.id.tv_stk_name_title);
        TextView tvStkName = (TextView) sview.findViewById(R.id.tv_stk_name);
        TextView tvApplyTypeTitle = (TextView) sview.findViewById(R.id.tv_apply_type_title);
        TextView tvApplyType = (TextView) sview.findViewById(R.id.tv_apply_type);
        TextView tvApplyNumberTitle = (TextView) sview.findViewById(R.id.tv_apply_number_title);
        TextView tvApplyNumber = (TextView) sview.findViewById(R.id.tv_apply_number);

        RelativeLayout rlMsg = (RelativeLayout) sview.findViewById(R.id.rl_msg);

        Button btn_cancel = (Button) sview.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) sview.findViewById(R.id.btn_confirm);
        TextView tvBackDesc = (TextView) sview.findViewById(R.id.tv_back_desc);

        CardView cardView = (CardView) sview.findViewById(R.id.root_view);

        // The current time starts as the device clock and is replaced by the server's currDate
        // only if that parse succeeds.
        Date curDate = new Date();
        Date date = null;

        int applyStatus = JFUtils.parseInt(bean.getApplyStatus());
        // The dates are parsed in order with different formats. If endDate fails, date stays null
        // and the remaining parses are skipped. If currDate fails, the device time stays in use.
        try {
            date = DateTimeUtils.formatSimpleFullDate3.parse(bean.getEndDate());
            curDate = DateTimeUtils.formatFullWithSecond.parse(bean.getCurrDate());
            DateTimeUtils.formatSimpleFullDate2.parse(bean.getResultDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing end date, or an end date not strictly after the current time, hides cancel. An
        // end date equal to the current time also counts as past.
        if(date == null || !date.after(curDate)){
            // 当前时间在缴款截止时间之后就禁止取消申购
            btn_cancel.setVisibility(View.GONE);
        } else {
            // Type "1" is compared as a string. Any other type, including cash, hides cancel in
            // this branch.
            if (TextUtils.equals("1", bean.getType())) {
                // 融资申购
                Calendar calendar = Calendar.getInstance();
                // The financing cutoff is the day before the end date at 15:00:00. Milliseconds
                // are not reset, so they keep the end date's value. For example, an end date of
                // the 10th at 17:00 gives a cutoff of the 9th at 15:00:00. A current time of the
                // 9th at 14:59 shows cancel, while 15:00 or later leaves it as inflated.
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                calendar.set(Calendar.HOUR_OF_DAY, 15);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                if (calendar.getTime().after(curDate)) {
                    btn_cancel.setVisibility(View.VISIBLE);
                }

            } else {
                btn_cancel.setVisibility(View.GONE);
            }
        }

        // Cancelled and failed records hide cancel, whatever the date checks decided.
        if(applyStatus == IpoApplyNotePresent.APPLYSTATUS.CANCEL.getStatus()
              || applyStatus == IpoApplyNotePresent.APPLYSTATUS.FAILURE.getStatus()){
            btn_cancel.setVisibility(View.GONE);
        }

        // 按日期和申购状态判断的基础上再判断是否允许取消
        if (bean.isEnableApplyCancel()) {
            // Both branches set visibility, so isEnableApplyCancel alone decides what the user
            // finally sees. The date and status checks above are overwritten in every case.
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }

        ThemeManager manager = ThemeManager.getInstance();
        cardView.setCardBackgroundColor(manager.getThemeColor(context,R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        int smallTxClolr = manager.getThemeColor(context,R.attr.com_title_color, UIUtils.getTheme());
        int titleColor = manager.getThemeColor(context,R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        context.getResources().getColor(R.color.com_main_b_color);

        // Only the message background and the text colors are themed here. This layout has no
        // hand-fee or total rows to color.
        rlMsg.setBackgroundColor(manager.getThemeColor(context,R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager)));
        tvTitle.setTextColor(titleColor);
        tvStkName.setTextColor(titleColor);
        tvApplyType.setTextColor(titleColor);
        tvApplyNumber.setTextColor(titleColor);

        tvStkNameTitle.setTextColor(smallTxClolr);
        tvApplyTypeTitle.setTextColor(smallTxClolr);
        tvApplyNumberTitle.setTextColor(smallTxClolr);
        tvBackDesc.setTextColor(smallTxClolr);


        tvStkName.setText( context.getString(R.string.ipo_puchase_stk_name,bean.getStkName(),bean.getAssetId()));
        // Financing with cash used above 0 shows the plain financing label, not the _111 label the
        // other two dialogs use.
        tvApplyType.setText(JFUtils.parseInt(bean.getType()) == 0 ? R.string.ipo_puchase_type_cash :
                (JFUtils.parseDouble(bean.getUseAmount())>0? R.string.ipo_puchase_type_fincing:R.string.ipo_puchase_type_fincing_333));
        tvApplyNumber.setText(context.getString(
                R.string.ipo_puchase_number_check_text,
                bean.getQuantityApply(),
                NumberUtils.addCommas(bean.getApplyAmount())
        ));

        // The button roles are reversed compared with the other dialogs. Cancel calls the caller's
        // listener, and confirm dismisses and records the click.
        btn_cancel.setOnClickListener(onClick);

        btn_confirm.setOnClickListener((view)->{
            simpleDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        simpleDialog.setContentView(sview);
        simpleDialog.show();

        return simpleDialog;
    }


    /*信息弹窗只有一个确定按钮*/
    public static SimpleDialog showOneMsgDialog(Context context , boolean hasSubTitle, String ...msg){
        // Single-button message dialog. msg[0] is the title, and an empty or null title hides the
        // title row. msg must hold at least two strings, or three when hasSubTitle is true,
        // otherwise indexing throws.
        SimpleDialog simpleDialog= new SimpleDialog(context, R.style.zeekCustomDialog);
        View sview = View.inflate(context, R.layout.ipo_stk_info_msg_dialog, null);

        TextView title = (TextView) sview.findViewById(R.id.tv_title);
        TextView subTitle = (TextView) sview.findViewById(R.id.tv_sub_title);
        TextView msgTxt = (TextView) sview.findViewById(R.id.tv_msg);
        NestedScrollView scrollView = (NestedScrollView) sview.findViewById(R.id.scroll_view);

        View btn_know = sview.findViewById(R.id.btn_know);

        CardView cardView = (CardView) sview.findViewById(R.id.card_root);
        // The only button closes the dialog and records the click. No caller callback is run.
        btn_know.setOnClickListener((view)->{
            simpleDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ThemeManager manager = ThemeManager.getInstance();
        int bgColor= manager.getThemeColor(context,R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager));
        int textColor = manager.getThemeColor(context,R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));

        title.setTextColor(textColor);
        subTitle.setTextColor(textColor);
        msgTxt.setTextColor(textColor);
        scrollView.setBackgroundColor(bgColor);
        cardView.setCardBackgroundColor(manager.getThemeColor(context,R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        if(TextUtils.isEmpty(msg[0])){
            title.setVisibility(View.GONE);
        }else{
            title.setText(msg[0]);
            title.setVisibility(View.VISIBLE);
        }

        // With a subtitle, msg[1] is the subtitle and msg[2] is the body. Without one, the
        // subtitle is hidden and msg[1] is the body.
        if(hasSubTitle){
            subTitle.setText(msg[1]);
            subTitle.setVisibility(View.VISIBLE);
            msgTxt.setText(msg[2]);
        }else{
            subTitle.setVisibility(View.GONE);
            msgTxt.setText(msg[1]);
        }

        // The length is measured after the text is set. Bodies longer than 300 characters pin the
        // scroll area to 250dp and left-align the text. Shorter bodies keep the layout's height
        // and gravity.
        if(msgTxt.getText().length() > 300){
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            linearParams.height = UIUtils.dip2px(context,250);
            scrollView.setLayoutParams(linearParams);

            msgTxt.setGravity(Gravity.LEFT);
        }

        simpleDialog.setContentView(sview);
        simpleDialog.show();

        return simpleDialog;
    }

    /*信息弹窗有两个按钮*/
    public static SimpleDialog showOneMsgDialogTwoBtn(Context context , boolean hasSubTitle, View.OnClickListener onClickListener , View.OnClickListener rightListener, String ...msg) {
        // Same layout as showOneMsgDialog, with the two-button row revealed. The order in msg is
        // title, body, left label, right label, then the subtitle at index 4 only when hasSubTitle
        // is true, so four or five strings are required.
        SimpleDialog simpleDialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View sview = View.inflate(context, R.layout.ipo_stk_info_msg_dialog, null);

        TextView title = (TextView) sview.findViewById(R.id.tv_title);
        TextView subTitle = (TextView) sview.findViewById(R.id.tv_sub_title);
        TextView msgTxt = (TextView) sview.findViewById(R.id.tv_msg);
        TextView btnLeft = (TextView) sview.findViewById(R.id.tv_btn_left);
        TextView btnRight = (TextView) sview.findViewById(R.id.tv_btn_right);
        RelativeLayout btnContainer = (RelativeLayout) sview.findViewById(R.id.rl_btn_layout);
        NestedScrollView scrollView = (NestedScrollView) sview.findViewById(R.id.scroll_view);

        View btn_know = sview.findViewById(R.id.btn_know);

        CardView cardView = (CardView) sview.findViewById(R.id.card_root);
        // The know button still dismisses on its own. The two extra buttons only run the caller's
        // listeners.
        btn_know.setOnClickListener((view) -> {
            simpleDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ThemeManager manager = ThemeManager.getInstance();
        int bgColor= manager.getThemeColor(context,R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager));
        int textColor = manager.getThemeColor(context,R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        // Both text buttons get the same themed right-side drawable at its intrinsic size.
        Drawable drawable = manager.getThemeDrawable(context,R.attr.ipo_arr_right, IpoUtils.getTheme(manager));
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        btnRight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        btnLeft.setOnClickListener(onClickListener);
        btnRight.setOnClickListener(rightListener);

        title.setTextColor(textColor);
        subTitle.setTextColor(textColor);
        msgTxt.setTextColor(textColor);
        scrollView.setBackgroundColor(bgColor);
        cardView.setCardBackgroundColor(manager.getThemeColor(context,R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        btnContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(msg[0])) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(msg[0]);
            title.setVisibility(View.VISIBLE);
        }

        // The subtitle is hidden first and shown again only when hasSubTitle supplies msg[4].
        subTitle.setVisibility(View.GONE);
        msgTxt.setText(msg[1]);
        btnLeft.setText(msg[2]);
        btnRight.setText(msg[3]);
        if (hasSubTitle) {

            subTitle.setText(msg[4]);
            subTitle.setVisibility(View.VISIBLE);
        }

        // Long bodies get the same 250dp cap as the one-button dialog, but the text gravity is
        // left unchanged.
        if (msgTxt.getText().length() > 300) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            linearParams.height = UIUtils.dip2px(context, 250);
            scrollView.setLayoutParams(linearParams);
        }

        simpleDialog.setContentView(sview);
        simpleDialog.show();

        return simpleDialog;
    }

    /*信息弹窗，两个按钮*/
    public static SimpleDialog showOneMsgTowBtnDialog(Context context , boolean hasSubTitle,
                                                      View.OnClickListener rightListener, String ...msg){
        // Passes a null left listener, so the other overload makes the cancel button simply
        // dismiss.
        return showOneMsgTowBtnDialog(context, hasSubTitle, null, rightListener, msg);
    }


    /*信息弹窗，两个按钮*/
    public static SimpleDialog showOneMsgTowBtnDialog(Context context , boolean hasSubTitle,
                                                      View.OnClickListener leftListener, View.OnClickListener rightListener, String ...msg){
        // Two-button dialog where msg[1] is parsed as HTML, so markup in the body is rendered. The
        // order in msg is title, body, cancel label, confirm label, then the optional extra line
        // at index 4.
        SimpleDialog simpleDialog= new SimpleDialog(context, R.style.zeekCustomDialog);
        View sview = View.inflate(context, R.layout.ipo_stk_info_msg_tow_btn_dialog, null);

        TextView title = (TextView) sview.findViewById(R.id.tv_title);
        TextView subTitle = (TextView) sview.findViewById(R.id.tv_other_msg);
        TextView msgTxt = (TextView) sview.findViewById(R.id.tv_msg);
        NestedScrollView scrollView = (NestedScrollView) sview.findViewById(R.id.scroll_view);

        Button btnCancel = (Button) sview.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) sview.findViewById(R.id.btn_confirm);
        CardView cardView = (CardView) sview.findViewById(R.id.card_root);

        ThemeManager manager = ThemeManager.getInstance();
        int bgColor= manager.getThemeColor(context,R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager));
        int textColor = manager.getThemeColor(context,R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        int otherTxColor = manager.getThemeColor(context,R.attr.com_title_color, UIUtils.getTheme());

        title.setTextColor(textColor);
        subTitle.setTextColor(otherTxColor);
        msgTxt.setTextColor(textColor);
        scrollView.setBackgroundColor(bgColor);
        cardView.setCardBackgroundColor(manager.getThemeColor(context,R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        if(TextUtils.isEmpty(msg[0])){
            title.setVisibility(View.GONE);
        }else{
            title.setText(msg[0]);
            title.setVisibility(View.VISIBLE);
        }

        // The 300-character check further down counts the rendered text, not the raw HTML source.
        msgTxt.setText(Html.fromHtml(msg[1]));
        btnCancel.setText(msg[2]);
        btnConfirm.setText(msg[3]);
        // The extra line's visibility is not changed here, so when hasSubTitle is false it keeps
        // whatever the layout defines.
        if(hasSubTitle){
            subTitle.setText(msg[4]);
        }

        // A null left listener makes cancel dismiss and record the click. A caller's listener
        // replaces that entirely, so it must dismiss the dialog itself if that is wanted.
        if(leftListener == null) {
            btnCancel.setOnClickListener((view) -> {
                simpleDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            btnCancel.setOnClickListener(leftListener);
        }

        if(msgTxt.getText().length() > 300){
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            linearParams.height = UIUtils.dip2px(context,250);
            scrollView.setLayoutParams(linearParams);
        }

        // Confirm runs only the caller's listener, so the returned dialog is what the caller uses
        // to close it.
        btnConfirm.setOnClickListener(rightListener);

        simpleDialog.setContentView(sview);
        simpleDialog.show();

        return simpleDialog;
    }

    /*信息弹窗，两个按钮*/
    public static SimpleDialog showOneMsgTowBtnDialog2(Context context , boolean hasSubTitle,
                                                      View.OnClickListener leftListener, View.OnClickListener rightListener, String ...msg) {
        // Same as the HTML variant, except the body is plain text, the layout is the second
        // two-button layout, and the dialog cannot be cancelled.
        SimpleDialog simpleDialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View sview = View.inflate(context, R.layout.ipo_stk_info_msg_tow_btn_dialog2, null);

        TextView title = (TextView) sview.findViewById(R.id.tv_title);
        TextView subTitle = (TextView) sview.findViewById(R.id.tv_other_msg);
        TextView msgTxt = (TextView) sview.findViewById(R.id.tv_msg);
        NestedScrollView scrollView = (NestedScrollView) sview.findViewById(R.id.scroll_view);

        Button btnCancel = (Button) sview.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) sview.findViewById(R.id.btn_confirm);
        CardView cardView = (CardView) sview.findViewById(R.id.card_root);

        ThemeManager manager = ThemeManager.getInstance();

        int bgColor = manager.getThemeColor(context, R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager));
        int textColor = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        int otherTxColor = manager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme());

        title.setTextColor(textColor);
        subTitle.setTextColor(otherTxColor);
        msgTxt.setTextColor(textColor);
        scrollView.setBackgroundColor(bgColor);
        cardView.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        if (TextUtils.isEmpty(msg[0])) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(msg[0]);
            title.setVisibility(View.VISIBLE);
        }

        // The body is set as plain text here, so any markup is shown literally.
        msgTxt.setText(msg[1]);
        btnCancel.setText(msg[2]);
        btnConfirm.setText(msg[3]);
        if (hasSubTitle) {
            subTitle.setText(msg[4]);
        }

        // The same null-listener rule applies: only a null left listener gets the built-in
        // dismiss.
        if (leftListener == null) {
            btnCancel.setOnClickListener((view) -> {
                simpleDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            btnCancel.setOnClickListener(leftListener);
        }

        if (msgTxt.getText().length() > 300) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            linearParams.height = UIUtils.dip2px(context, 250);
            scrollView.setLayoutParams(linearParams);
        }

        btnConfirm.setOnClickListener(rightListener);

        simpleDialog.setContentView(sview);
        // Because the dialog is not cancelable, the back key does not close it. Only the buttons
        // can, and confirm closes it only if the caller's listener dismisses it.
        simpleDialog.setCancelable(false);
        simpleDialog.show();

        return simpleDialog;
    }

    /*显示中签历史的弹窗*/
    public static void showRecHisDialog(Context context , String msg, IpoRecHisVo aList){
        // Shows the history list for the given name with a single confirm card. It returns
        // nothing, so the only way to close the dialog is that card.
        SimpleDialog simpleDialog= new SimpleDialog(context, R.style.zeekCustomDialog);
        View sview = View.inflate(context, R.layout.ipo_submitted_rec_his_dialog, null);

        TextView tvName = sview.findViewById(R.id.name);
        LinearLayout llTitle = sview.findViewById(R.id.ll_title);
        LinearLayout llHis = sview.findViewById(R.id.ll_his);
        CardView cardView = (CardView) sview.findViewById(R.id.card_root);
        CardView cardBtnConfirm = (CardView) sview.findViewById(R.id.card_btn_confirm);

        RecyclerView recHis = (RecyclerView) sview.findViewById(R.id.rec_his_list);

        TextView tvNameTitle = sview.findViewById(R.id.tv_name_title);
        TextView tvChgTitle = sview.findViewById(R.id.tv_chg_title);
        TextView tvDaTitle = sview.findViewById(R.id.tv_date_title);

        // Fewer than 3 rows shrink the list container to 75dp per row. For example, 2 rows give
        // 150dp and an empty result gives 0dp. Three or more rows keep the layout's height.
        if(aList.getResult().size()<3){
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) llHis.getLayoutParams();
            linearParams.height = UIUtils.dip2px(context,(75*aList.getResult().size()));
            llHis.setLayoutParams(linearParams);
        }

        ThemeManager manager = ThemeManager.getInstance();
        llTitle.setBackgroundColor(manager.getThemeColor(context,R.attr.ipo_dialog_title_bg, IpoUtils.getTheme(manager)));
        tvName.setTextColor(manager.getThemeColor(context,R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager)));
        cardView.setCardBackgroundColor(manager.getThemeColor(context,R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        int smallTxtColor = manager.getThemeColor(context,R.attr.com_title_color, UIUtils.getTheme());

        tvNameTitle.setTextColor(smallTxtColor);
        tvChgTitle.setTextColor(smallTxtColor);
        tvDaTitle.setTextColor(smallTxtColor);

        // The results are copied into a new list, and the copy is what IpoManager sorts and the
        // adapter receives.
        List<IpoRecHisVo.ResultBean> recHisBeans = new ArrayList<>();
        recHisBeans.addAll(aList.getResult());
        IpoManager.getInstance().sortList(recHisBeans);

        tvName.setText(msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recHis.setLayoutManager(layoutManager);
        IpoSubRecHisAdapter adapter = new IpoSubRecHisAdapter(recHisBeans, context);
        recHis.setAdapter(adapter);

        // The confirm card dismisses the dialog and records the click. No caller callback exists
        // for this dialog.
        cardBtnConfirm.setOnClickListener((view)->{
            simpleDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        simpleDialog.setContentView(sview);
        simpleDialog.show();

    }


}
