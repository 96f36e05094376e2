/*
 * Builds and shows the dialogs of an IPO subscription flow: financing-fee and order sheets, pick
 * lists for level, ratio, reward and submitted status, an apply confirmation, a cancel prompt,
 * generic message boxes and a sorted history list. Each method inflates its own layout, finds its
 * views, fills them from the value objects or string arguments passed in, colours some of them
 * through ThemeManager attributes, attaches listeners and shows the result. Sheet-style methods
 * build a SheetDialog. The list pickers use a DialogFactory view dialog anchored to the bottom,
 * holding a RecyclerView whose item clicks go to a caller-supplied listener. Methods share no
 * state, so they can be called in any order, and all except the history dialog return the dialog
 * so the caller can dismiss it.
 */
package app.ipo.apply;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.ipo.adapter.IpoPurchaseLevelAdapter;
import com.valbetor.ipo.adapter.IpoPurchaseRatioAdapter;
import com.valbetor.ipo.adapter.IpoSubRecHisAdapter;
import com.valbetor.ipo.adapter.IpoSubmittedStatusAdapter;
import com.valbetor.ipo.adapter.RewardListAdapter;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.ipo.vo.RewardVo;
import com.valbetor.ipo.vo.SubmittedStatusVo;
import com.valbetor.quolib.R;

import app.common.display.util.DisplayUtils;
import ui.dialog.DialogFactory;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.UiUtils;
import app.dialog2.SheetDialog;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and holds only static methods, so callers use it without creating an instance.
 */
public abstract class IpoDialogs {

    /**
     * Fills four fee lines (interest, financed amount, rate and interest-bearing days) from an
     * already computed server result. When resultBean is null, the dialog is created but never
     * given content or shown. Callers therefore always get a non-null dialog, but it may not be
     * visible.
     */
    public static SheetDialog showFinancingFeeDialog(Context context, IpoApplyNoteVo.ResultBean resultBean, String currency) {
        SheetDialog dlg = new SheetDialog(context, R.style.zeekCustomDialog);
        if (resultBean == null) {
            return dlg;
        }

        View dlgView = View.inflate(context, R.layout.ipo_dialog_financing_fee, null);
        TextView tvTitle = dlgView.findViewById(R.id.tv_financing_fee_title);
        TextView tvAmount = dlgView.findViewById(R.id.tv_financing_fee_amount);
        TextView tvRate = dlgView.findViewById(R.id.tv_financing_fee_rate);
        TextView tvTime = dlgView.findViewById(R.id.tv_financing_fee_time);
        TextView btnOk = dlgView.findViewById(R.id.tv_sure);

        // Any exception inside this block stops the remaining setText calls. Lines set before the
        // failure keep their text, later ones keep the layout defaults, and the dialog is still
        // shown below.
        try {
            tvTitle.setText(context.getString(R.string.IPO111, NumberFormats.formatAmountString(resultBean.getFinanceInterest()), currency));
            tvAmount.setText(context.getString(R.string.IPO112, NumberFormats.formatAmountString(resultBean.getFinanceAmount()), currency));
            // The rate arrives as a string and is parsed with Double.valueOf. A non-numeric or
            // null value throws here and skips the days line, which the surrounding catch absorbs.
            tvRate.setText(context.getString(R.string.IPO113, NumberFormats.formatPercent(Double.valueOf(resultBean.getFinanceRate()))));
            tvTime.setText(context.getString(R.string.IPO114, String.valueOf(resultBean.getInterestBearingDays())));
        } catch (Exception ex) {

        }

        // The OK button gets a listener object built around this dialog, so it acts on this
        // specific instance.
        btnOk.setOnClickListener(new SheetCloseListener(dlg));
        dlg.setContentView(dlgView);
        // Cancelable, so the back key or an outside tap can also close the sheet besides the OK
        // button.
        dlg.setCancelable(true);
        dlg.show();

        return dlg;
    }

    /**
     * Same layout as showFinancingFeeDialog, but the interest is computed locally by
     * IpoApplyNoteHelper.calcInterest from the level's financing amount and the purchase's days
     * and rate, not read from a server result. A null argument in either position returns an empty
     * dialog that is never shown.
     */
    public static SheetDialog showPurchaseFinancingFeeDialog(Context context, IpoPurchaseVo ipoPurchaseVo, IpoLevelVo levelVo, String currency) {
        SheetDialog dlg = new SheetDialog(context, R.style.zeekCustomDialog);
        if (ipoPurchaseVo == null) {
            return dlg;
        }

        if (levelVo == null) {
            return dlg;
        }

        View dlgView = View.inflate(context, R.layout.ipo_dialog_financing_fee, null);
        TextView tvTitle = dlgView.findViewById(R.id.tv_financing_fee_title);
        TextView tvAmount = dlgView.findViewById(R.id.tv_financing_fee_amount);
        TextView tvRate = dlgView.findViewById(R.id.tv_financing_fee_rate);
        TextView tvTime = dlgView.findViewById(R.id.tv_financing_fee_time);
        TextView btnOk = dlgView.findViewById(R.id.tv_sure);


        // Interest is derived from three inputs; a change in any of amount, days or rate changes
        // the title. The amount line below uses formatMoney2 on the same financing amount, so
        // title and amount stay consistent.
        tvTitle.setText(context.getString(R.string.IPO111, IpoApplyNoteHelper.calcInterest(levelVo.getFinancingAmount(), ipoPurchaseVo.getInterestBearingDays(), ipoPurchaseVo.getInterestRate()), currency));
        tvAmount.setText(context.getString(R.string.IPO112, NumberFormats.formatMoney2(levelVo.getFinancingAmount()), currency));
        tvRate.setText(context.getString(R.string.IPO113, NumberFormats.formatPercent(ipoPurchaseVo.getInterestRate())));
        tvTime.setText(context.getString(R.string.IPO114, String.valueOf(ipoPurchaseVo.getInterestBearingDays())));


        // No try block surrounds these setters, so a failure in formatting or interest calculation
        // propagates to the caller before the dialog is shown.
        btnOk.setOnClickListener(new SheetDismissListener(dlg));
        dlg.setContentView(dlgView);
        dlg.setCancelable(true);
        dlg.show();

        return dlg;
    }

    /**
     * Shows the submitted order's quantity and value. The sheet is not cancelable, and this method
     * adds no dismiss call of its own. The complete and order-list listeners supplied by the
     * caller must close it.
     */
    public static SheetDialog showOrderInfoDialog(Context context, IpoLevelVo ipoLevelVO, String currency, View.OnClickListener completeOnClickListener, View.OnClickListener orderListListener) {
        SheetDialog dlg = new SheetDialog(context, R.style.zeekCustomDialog);
        if (ipoLevelVO == null) {
            return dlg;
        }
        View dlgView = View.inflate(context, R.layout.ipo_dialog_order_info, null);
        TextView btnOk = (TextView) dlgView.findViewById(R.id.complete);
        TextView tvApplyNumber = (TextView) dlgView.findViewById(R.id.order_number);
        TextView tvAmount = (TextView) dlgView.findViewById(R.id.order_amount);
        TextView tvOrderList = (TextView) dlgView.findViewById(R.id.order_list);

        tvApplyNumber.setText(context.getString(R.string.lite_ipo_order_number_holder, String.valueOf(ipoLevelVO.getQuantity())));
        tvAmount.setText(context.getString(R.string.ipo_purchase_value_holder, NumberFormats.formatMoney2(ipoLevelVO.getAmount()), currency));

        btnOk.setOnClickListener(completeOnClickListener);
        tvOrderList.setOnClickListener(orderListListener);

        dlg.setContentView(dlgView);
        dlg.setCancelable(false);
        dlg.show();

        return dlg;
    }

    /**
     * Bottom pick list of subscription levels. pos, isSetLevel, currency and socket are handed
     * unchanged to IpoPurchaseLevelAdapter, and a tapped row is reported only through the caller's
     * listener, which is also responsible for closing the dialog on selection.
     */
    public static Dialog showPurchaseLevelDialog(Context context, List<IpoLevelVo> levels, int pos, String currency,
                                                 int socket, boolean isSetLevel, BaseQuickAdapter.OnItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.ipo_purchase_select_type_dialog, null);
        Dialog dialog = DialogFactory.INSTANCE.createViewDialog(context, view, Gravity.BOTTOM
                , R.color.transparent, false, R.style.dialogAnimBottom, true);
        ImageView dismissIv = view.findViewById(R.id.iv_dismiss);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView titleTv = view.findViewById(R.id.title);

        titleTv.setText(context.getString(R.string.IPO_choose_subscribe_quantity));

        // A null levels list skips the sizing step and is passed to the adapter as is.
        if (null!=levels){
            int size = levels.size();
            // More than five levels fixes the root height at 400dp so the list scrolls inside it.
            // For example, six levels give a 400dp sheet, while five or fewer keep the layout's
            // own height. This lookup stays after createViewDialog, since a view inflated with a
            // null parent starts without layout params.
            if (size > 5) {
                view.getLayoutParams().height = DisplayUtils.dpToPx(context, 400f);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<IpoLevelVo, IpoPurchaseLevelAdapter.ViewHolder> adapter = new IpoPurchaseLevelAdapter(context,
                levels, pos,isSetLevel, currency, socket);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);

        // The close icon gets a listener object wrapping this dialog instance.
        dismissIv.setOnClickListener(new DialogDismissListener(dialog));

        dialog.show();

        return dialog;
    }

    /**
     * Pick list of subscription methods built the same way as the level list, but with no height
     * cap, so the sheet grows with the number of ratios.
     */
    public static Dialog showPurchaseRatioDialog(Context context, List<String> ratios, int pos, BaseQuickAdapter.OnItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.ipo_purchase_select_type_dialog, null);
        Dialog dialog = DialogFactory.INSTANCE.createViewDialog(context, view, Gravity.BOTTOM, R.color.transparent, false, R.style.dialogAnimBottom, true);
        ImageView dismissIv = view.findViewById(R.id.iv_dismiss);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView titleTv = view.findViewById(R.id.title);

        titleTv.setText(context.getString(R.string.IPO_choose_subscribe_method));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<String, IpoPurchaseRatioAdapter.ViewHolder> adapter = new IpoPurchaseRatioAdapter(context,
                ratios, pos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);

        dismissIv.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

        return dialog;
    }

    /**
     * Confirmation sheet shown before an application is sent. Its text depends on resultBean's
     * type and apply status. The confirm button only runs btnSureListener, so the caller decides
     * whether and when to dismiss. resultBean is read without a null check.
     */
    public static SheetDialog showApplyConfirmDialog(Context context, IpoApplyNoteVo.ResultBean resultBean, View.OnClickListener btnSureListener){

        SheetDialog dlg = new SheetDialog(context, R.style.zeekCustomDialog);

        View dlgView = View.inflate(context, R.layout.ipo_purchase_apply_pop, null);
        TextView tvTitle = dlgView.findViewById(R.id.tv_title);
        TextView tvAccTitle = dlgView.findViewById(R.id.tv_acc_title);
        TextView tvAcc = dlgView.findViewById(R.id.tv_acc);
        TextView tvStkNameTitle = dlgView.findViewById(R.id.tv_stk_name_title);
        TextView tvStkName = dlgView.findViewById(R.id.tv_stk_name);
        TextView tvOrderTypeTitle = dlgView.findViewById(R.id.tv_apply_type_title);
        TextView tvOrderType = dlgView.findViewById(R.id.tv_apply_type);
        TextView tvOrderNumberTitle = dlgView.findViewById(R.id.tv_apply_number_title);
        TextView tvOrderNumber = dlgView.findViewById(R.id.tv_apply_number);

        TextView tvUseCashTitle = dlgView.findViewById(R.id.tv_use_cash_title);
        TextView tvUseCash = dlgView.findViewById(R.id.tv_use_cash);
        TextView tvBorrowTitle = dlgView.findViewById(R.id.tv_finance_title);
        TextView tvBorrow = dlgView.findViewById(R.id.tv_finance);
        TextView tvBorrowInterestTitle = dlgView.findViewById(R.id.tv_interest_title);
        TextView tvBorrowInterest = dlgView.findViewById(R.id.tv_interest);
        TextView tvHandingCharge = dlgView.findViewById(R.id.tv_hand);
        TextView tvRequestHandingCharge = dlgView.findViewById(R.id.tv_hand_delete);
        TextView tvHandingChargeTitle = dlgView.findViewById(R.id.tv_hand_title);


        TextView tvTotalCharge = dlgView.findViewById(R.id.tv_total);
        TextView tvTotalChargeTitle = dlgView.findViewById(R.id.tv_total_title);

        TextView tvBackMoneyReminder = dlgView.findViewById(R.id.tv_back_desc);
        RelativeLayout rlBorrow = dlgView.findViewById(R.id.rl_finacing_layout);

        RelativeLayout rlMsg = dlgView.findViewById(R.id.rl_msg);

        Button btnCancel = dlgView.findViewById(R.id.btn_cancel);
        Button btnSure = dlgView.findViewById(R.id.btn_confirm);

        CardView cardRoot = dlgView.findViewById(R.id.root_view);
        ThemeManager themeManager = ThemeManager.getInstance();
        // Colour scheme: the card and message backgrounds come from theme attributes, value texts
        // use the IPO title colour, the two charge amounts use a fixed main colour resource, and
        // every label uses the common title colour.
        cardRoot.setCardBackgroundColor(themeManager.getColor(context, R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
        int colorTitle = themeManager.getColor(context, R.attr.com_title_color, UiUtils.getThemeResId());
        int ipoTitleColor = themeManager.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));
        int mainColorB = context.getResources().getColor(R.color.com_main_b_color);
        rlMsg.setBackgroundColor(themeManager.getColor(context, R.attr.ipo_dialog_msg_bg, IpoApplyNoteHelper.getThemeRes(themeManager)));

        // 设置字体颜色
        tvTitle.setTextColor(ipoTitleColor);
        tvAcc.setTextColor(ipoTitleColor);
        tvStkName.setTextColor(ipoTitleColor);
        tvOrderType.setTextColor(ipoTitleColor);
        tvOrderNumber.setTextColor(ipoTitleColor);

        tvUseCash.setTextColor(ipoTitleColor);
        tvBorrow.setTextColor(ipoTitleColor);
        tvBorrowInterest.setTextColor(ipoTitleColor);

        tvHandingCharge.setTextColor(mainColorB);
        tvTotalCharge.setTextColor(mainColorB);

        tvAccTitle.setTextColor(colorTitle);
        tvStkNameTitle.setTextColor(colorTitle);
        tvOrderTypeTitle.setTextColor(colorTitle);
        tvOrderNumberTitle.setTextColor(colorTitle);
        tvUseCashTitle.setTextColor(colorTitle);
        tvBorrowTitle.setTextColor(colorTitle);
        tvBorrowInterestTitle.setTextColor(colorTitle);

        tvHandingChargeTitle.setTextColor(colorTitle);
        tvTotalChargeTitle.setTextColor(colorTitle);

        tvRequestHandingCharge.setTextColor(colorTitle);
        tvBackMoneyReminder.setTextColor(colorTitle);

        // The reminder line is always visible. For a cash type, or a status matching neither
        // branch further down, it shows whatever text the layout defines.
        tvBackMoneyReminder.setVisibility(View.VISIBLE);
        // The strike-through bit is ORed onto the existing paint flags so flags already set on the
        // paint are kept.
        tvRequestHandingCharge.getPaint().setFlags(tvRequestHandingCharge.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线


        tvAcc.setText(context.getString(R.string.ipo_cash_account, UserSession.getUserInfo(context).getFundAccount()));


        // Type 0 is treated as cash and any other value as financing for the title and order type.
        // The financing rows further down, however, are filled only for type 1.
        int type = AppUtils.toInt(resultBean.getType());

        // 信息确认
        int titleId;
        // Financing titles split on the cash part. For example, useAmount "500" gives fincing_111,
        // while "0" gives fincing_333. A later status check can replace this title.
        if(type == 0){ //现金
            titleId = R.string.ipo_apply_note_back_confirm;
        }else{
            //融资
            if(AppUtils.toDouble(resultBean.getUseAmount()) > 0){
                titleId = R.string.ipo_puchase_type_fincing_111;
            }else{
                titleId = R.string.ipo_puchase_type_fincing_333;
            }
        }
        tvTitle.setText(titleId);

        //股票名字
        tvStkName.setText(context.getString(R.string.ipo_puchase_stk_name, resultBean.getStkName(), resultBean.getAssetId()));

        //申购方式
        if(type == 0){
            tvOrderType.setText(R.string.ipo_puchase_type_cash);
        }else{
            if(AppUtils.toDouble(resultBean.getUseAmount()) > 0){
                tvOrderType.setText(R.string.ipo_puchase_type_fincing_111);
            }else{
                tvOrderType.setText(R.string.ipo_puchase_type_fincing_333);
            }
        }

        //申购数量
        String orderNumberTitle = context.getString(R.string.ipo_puchase_number_check_text_currency, resultBean.getQuantityApply(), NumberFormats.formatAmountString(resultBean.getApplyAmount()));
        tvOrderNumber.setText(orderNumberTitle);

        // Only type 1 fills the cash, borrowed and interest rows and shows their container. With
        // type 2 and useAmount "500", the title says financing but the borrow rows stay hidden.
        if(type == 1){
            tvUseCash.setText(context.getString(R.string.tra_ipo_money,NumberFormats.formatAmountString(resultBean.getUseAmount())));
            tvBorrow.setText(context.getString(R.string.tra_ipo_money,NumberFormats.formatAmountString(NumberFormats.formatDecimalString(resultBean.getFinanceAmount(), 2, false))));
            tvBorrowTitle.setText(R.string.ipo_puchase_comfirm_use_finacing_ratio_title_2);
            tvBorrowInterest.setText(context.getString(R.string.tra_ipo_money,resultBean.getFinanceInterest()));
            tvBorrowInterestTitle.setText(R.string.ipo_puchase_comfirm_use_finacing_interest_title_2);
            tvRequestHandingCharge.setText(context.getString(R.string.tra_ipo_money,String.valueOf(100)));
            rlBorrow.setVisibility(View.VISIBLE);
        }else{
            tvRequestHandingCharge.setText(context.getString(R.string.tra_ipo_money,String.valueOf(50)));
            rlBorrow.setVisibility(View.GONE);
        }
        // Hidden whatever branch ran above, so the struck-through amounts set on this view are not
        // visible in the dialog as built.
        tvRequestHandingCharge.setVisibility(View.GONE);

        //回款提醒
        if(type != 0){
            // The numeric status is compared with the presenter's APPLYSTATUS values. For a SUBMIT
            // status the title set earlier is overwritten, so this block must stay after the title
            // selection.
            if( AppUtils.toInt(resultBean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.QUEUE.getStatus() ){ // 待排队
                tvBackMoneyReminder.setText(R.string.ipo_apply_note_back_queue_1);
            }else if( AppUtils.toInt(resultBean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus() ){
                tvBackMoneyReminder.setText(R.string.ipo_apply_note_back_queue_2);
                tvTitle.setText(R.string.ipo_puchase_type_fincing);
            }
        }

        // Handling charge goes through formatDecimalString with two decimals, while the total uses
        // formatAmountString. The two figures may therefore be formatted differently.
        tvHandingCharge.setText(context.getString(R.string.tra_ipo_money,NumberFormats.formatDecimalString(resultBean.getHandlingCharge(), 2, true)));
        tvTotalCharge.setText(context.getString(R.string.tra_ipo_money,NumberFormats.formatAmountString(resultBean.getApplyAmountTotal())));


        // Cancel only dismisses. The confirm listener gets the click and must dismiss the sheet
        // itself if needed.
        btnCancel.setOnClickListener(v -> dlg.dismiss());
        btnSure.setOnClickListener(btnSureListener);

        dlg.setContentView(dlgView);
        dlg.show();

        return dlg;
    }

    /**
     * Pick list of reward records. The list is handed to setNewData, and an item click goes to a
     * RewardItemClickListener built from the adapter, type, value and this dialog, so the caller
     * supplies no click listener here.
     */
    public static Dialog showRewardListDialog(Context context, int position, int type, double value, String currency, List<RewardVo.RewardRecordListBean> rewardBeans) {
        View view = LayoutInflater.from(context).inflate(R.layout.ipo_purchase_select_type_dialog, null);
        Dialog dialog = DialogFactory.INSTANCE.createViewDialog(context, view, Gravity.BOTTOM
                , R.color.transparent, false, R.style.dialogAnimBottom, true);
        ImageView dismissIv = view.findViewById(R.id.iv_dismiss);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView titleTv = view.findViewById(R.id.title);

        titleTv.setText(context.getString(R.string.IPO100));

        // The cap triggers at more than three records, unlike the level list's five. For example,
        // four rewards give a 400dp sheet, and a null list skips the check.
        if (rewardBeans != null && rewardBeans.size() > 3) {
            view.getLayoutParams().height = DisplayUtils.dpToPx(context, 400f);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RewardListAdapter adapter = new RewardListAdapter(context, position, currency);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(rewardBeans);
        adapter.setOnItemClickListener(new RewardItemClickListener(adapter, type, value, dialog));
        dismissIv.setOnClickListener(new DialogCloseListener(dialog));

        dialog.show();

        return dialog;
    }

    /**
     * Pick list for submitted status with no height cap. The selection reaches the caller only
     * through listener, with pos passed to the adapter.
     */
    public static Dialog showSubmittedStatusDialog(Context context, List<SubmittedStatusVo> submittedStatusVos,
                                                    int pos, BaseQuickAdapter.OnItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.ipo_purchase_select_type_dialog, null);
        Dialog dialog = DialogFactory.INSTANCE.createViewDialog(context, view, Gravity.BOTTOM, R.color.transparent, false, R.style.dialogAnimBottom, true);
        ImageView dismissIv = view.findViewById(R.id.iv_dismiss);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView titleTv = view.findViewById(R.id.title);

        titleTv.setText(context.getString(R.string.lite_ipo_purchase_select_submitted_status));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<SubmittedStatusVo, IpoSubmittedStatusAdapter.ViewHolder> adapter = new IpoSubmittedStatusAdapter(context,
                submittedStatusVos, pos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);

        dismissIv.setOnClickListener(new DialogCancelListener(dialog));

        dialog.show();

        return dialog;
    }

    /**
     * Asks the user to confirm cancelling an application for the stock named in resultBean. Cancel
     * dismisses, and the confirm action is entirely the caller's listener.
     */
    public static SheetDialog showCancelApplyDialog(Context context, IpoApplyNoteVo.ResultBean resultBean, View.OnClickListener onClickListenerSure) {
        SheetDialog dlg = new SheetDialog(context, R.style.zeekCustomDialog, 0);

        View dlgView = View.inflate(context, R.layout.dialog_lite_message_show, null);
        TextView titleTv = (TextView) dlgView.findViewById(R.id.message_title);
        TextView btnCancel = (TextView) dlgView.findViewById(R.id.left_tv);
        TextView btnSure = (TextView) dlgView.findViewById(R.id.right_tv);

        TextView userName = (TextView) dlgView.findViewById(R.id.message_content);

        titleTv.setText(context.getString(R.string.ipo_purchase_cancel_apply_dialog_title));
        // The stock name is HTML-escaped before being wrapped in a coloured font tag, so
        // characters such as < in a name display literally instead of becoming markup. A null name
        // becomes the text "null" through String.valueOf.
        userName.setText(Html.fromHtml(context.getString(R.string.ipo_purchase_cancel_apply_dialog_content, "<font color='#FF560A'>" + TextUtils.htmlEncode(String.valueOf(resultBean.getStkName())) + "</font>")));

        btnCancel.setText(context.getString(R.string.btn_cancel));
        btnSure.setText(context.getString(R.string.btn_sure));

        btnCancel.setOnClickListener(v -> {
            dlg.dismiss();
        });

        btnSure.setOnClickListener(onClickListenerSure);

        dlg.setContentView(dlgView);
        dlg.show();

        return dlg;
    }

    // 认购流程状态信息弹框
    public static SheetDialog showStkInfoMsgDialog(Context context, boolean isSubTitle, String... info) {
        // info[0] is the title and is hidden when null or empty. Without a subtitle, info[1] is
        // the message. With a subtitle, info[1] is the subtitle and info[2] the message. Callers
        // must pass at least two strings, or three when isSubTitle is true, or the indexing
        // throws. The sheet keeps the SheetDialog default cancel behaviour, and its only button
        // dismisses it.
        SheetDialog dlg = new SheetDialog(context, R.style.zeekCustomDialog);
        View dlgView = View.inflate(context, R.layout.ipo_stk_info_msg_dialog, null);
        TextView tvTitle = dlgView.findViewById(R.id.tv_title);
        TextView tvSub = dlgView.findViewById(R.id.tv_sub_title);
        TextView tvInfo = dlgView.findViewById(R.id.tv_msg);
        NestedScrollView scrollView = dlgView.findViewById(R.id.scroll_view);
        CardView cardView = dlgView.findViewById(R.id.card_root);
        View btnOk = dlgView.findViewById(R.id.btn_know);

        btnOk.setOnClickListener(v -> dlg.dismiss());

        ThemeManager tm = ThemeManager.getInstance();
        int msgBg = tm.getColor(context, R.attr.ipo_dialog_msg_bg, IpoApplyNoteHelper.getThemeRes(tm));
        int color = tm.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(tm));

        tvTitle.setTextColor(color);
        tvSub.setTextColor(color);
        tvInfo.setTextColor(color);
        scrollView.setBackgroundColor(msgBg);
        cardView.setCardBackgroundColor(tm.getColor(context, R.attr.common_title_area_color,
                UiUtils.getThemeResIdFor(tm)));

        // 内容赋值
        if (TextUtils.isEmpty(info[0])) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(info[0]);
            tvTitle.setVisibility(View.VISIBLE);
        }


        if (isSubTitle) {
            tvSub.setText(info[1]);
            tvSub.setVisibility(View.VISIBLE);
            tvInfo.setText(info[2]);
        } else {
            tvSub.setVisibility(View.GONE);
            tvInfo.setText(info[1]);
        }

        // 处理滚动逻辑
        if (tvInfo.getText().length() > 300) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = UiUtils.dpToPx(context, 250);
            scrollView.setLayoutParams(params);
            tvInfo.setGravity(Gravity.LEFT);
        }

        dlg.setContentView(dlgView);
        dlg.show();

        return dlg;
    }

    public static SheetDialog showStkInfoOneBtnDialog(Context context, View.OnClickListener onClickListener, String... info) {
        // Expects exactly the order title, message and button label in info, so at least three
        // strings are required. The sheet is not cancelable, and this method adds no dismiss call,
        // so onClickListener is the only way out and must close it.
        SheetDialog dlg = new SheetDialog(context, R.style.zeekCustomDialog);
        View dlgView = View.inflate(context, R.layout.ipo_stk_info_msg_one_btn_dialog, null);
        TextView tvTitle = dlgView.findViewById(R.id.tv_title);
        TextView tvInfo = dlgView.findViewById(R.id.tv_msg);
        NestedScrollView scrollView = dlgView.findViewById(R.id.scroll_view);
        Button btnConfirm = dlgView.findViewById(R.id.btn_confirm);
        CardView cardView = dlgView.findViewById(R.id.card_root);

        ThemeManager tm = ThemeManager.getInstance();
        int msgBg = tm.getColor(context, R.attr.ipo_dialog_msg_bg, IpoApplyNoteHelper.getThemeRes(tm));
        int color = tm.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(tm));
        int titleColor = tm.getColor(context, R.attr.com_title_color, UiUtils.getThemeResId());

        tvTitle.setTextColor(color);
        tvInfo.setTextColor(color);
        cardView.setCardBackgroundColor(tm.getColor(context, R.attr.common_title_area_color,
                UiUtils.getThemeResIdFor(tm)));

        // 内容赋值
        if (TextUtils.isEmpty(info[0])) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(info[0]);
            tvTitle.setVisibility(View.VISIBLE);
        }

        tvInfo.setText(info[1]);
        btnConfirm.setText(info[2]);

        // 处理滚动逻辑
        if (tvInfo.getText().length() > 300) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = UiUtils.dpToPx(context, 250);
            scrollView.setLayoutParams(params);
        }

        btnConfirm.setOnClickListener(onClickListener);

        dlg.setContentView(dlgView);
        dlg.setCancelable(false);
        dlg.show();

        return dlg;
    }

    public static SheetDialog showStkInfoTwoBtnDialog(Context context, boolean isSubTitle, View.OnClickListener cancelListener, View.OnClickListener confirmListener, String... info) {
        // info holds title, message, cancel label and confirm label in that order, plus a fifth
        // entry for the second message line when isSubTitle is true. Shorter arrays throw. That
        // line stays visible with its layout text when isSubTitle is false, since its visibility
        // is never changed. The sheet is not cancelable.
        SheetDialog dlg = new SheetDialog(context, R.style.zeekCustomDialog);
        View dlgView = View.inflate(context, R.layout.ipo_stk_info_msg_tow_btn_dialog2, null);
        TextView tvTitle = dlgView.findViewById(R.id.tv_title);
        TextView tvSub = dlgView.findViewById(R.id.tv_other_msg);
        TextView tvInfo = dlgView.findViewById(R.id.tv_msg);
        NestedScrollView scrollView = dlgView.findViewById(R.id.scroll_view);
        Button btnCancel = dlgView.findViewById(R.id.btn_cancel);
        Button btnConfirm = dlgView.findViewById(R.id.btn_confirm);
        CardView cardView = dlgView.findViewById(R.id.card_root);

        ThemeManager tm = ThemeManager.getInstance();
        int msgBg = tm.getColor(context, R.attr.ipo_dialog_msg_bg, IpoApplyNoteHelper.getThemeRes(tm));
        int color = tm.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(tm));
        int titleColor = tm.getColor(context, R.attr.com_title_color, UiUtils.getThemeResId());

        tvTitle.setTextColor(color);
        tvSub.setTextColor(titleColor);
        tvInfo.setTextColor(color);
        scrollView.setBackgroundColor(msgBg);
        cardView.setCardBackgroundColor(tm.getColor(context, R.attr.common_title_area_color,
                UiUtils.getThemeResIdFor(tm)));

        // 内容赋值
        if (TextUtils.isEmpty(info[0])) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(info[0]);
            tvTitle.setVisibility(View.VISIBLE);
        }


        tvInfo.setText(info[1]);
        btnCancel.setText(info[2]);
        btnConfirm.setText(info[3]);


        if (isSubTitle) {
            tvSub.setText(info[4]);
        }

        // 未传取消监听时，取消按钮默认关闭弹框
        if (cancelListener == null) {
            // With no cancel listener the cancel button just closes the sheet. Otherwise the
            // supplied listener replaces that behaviour and must dismiss the sheet itself.
            btnCancel.setOnClickListener(v -> dlg.dismiss());
        } else {
            btnCancel.setOnClickListener(cancelListener);
        }

        // 处理滚动逻辑
        if (tvInfo.getText().length() > 300) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = UiUtils.dpToPx(context, 250);
            scrollView.setLayoutParams(params);
        }

        // The confirm button never dismisses on its own; confirmListener decides.
        btnConfirm.setOnClickListener(confirmListener);

        dlg.setContentView(dlgView);
        dlg.setCancelable(false);
        dlg.show();

        return dlg;
    }

    // 提交 推荐历史记录
    public static void showSubmittedRecHisDialog(Context context, String stkName, IpoRecHisVo ipoRecHisVo) {
        // Returns nothing, so callers cannot close this sheet themselves; it closes through the
        // confirm frame or the default cancel behaviour. ipoRecHisVo and its result list must be
        // non-null.
        SheetDialog dlg = new SheetDialog(context, R.style.zeekCustomDialog);
        View dlgView = View.inflate(context, R.layout.ipo_submitted_rec_his_dialog, null);
        TextView tvStkName = dlgView.findViewById(R.id.name);
        LinearLayout llTitle = dlgView.findViewById(R.id.ll_title);
        LinearLayout llHis = dlgView.findViewById(R.id.ll_his);
        CardView cardRoot = dlgView.findViewById(R.id.card_root);
        FrameLayout frameConfirm = dlgView.findViewById(R.id.card_btn_confirm);
        RecyclerView recyclerView = dlgView.findViewById(R.id.rec_his_list);
        TextView tvNameTitle = dlgView.findViewById(R.id.tv_name_title);
        TextView tvChgTitle = dlgView.findViewById(R.id.tv_chg_title);
        TextView tvDateTitle = dlgView.findViewById(R.id.tv_date_title);

        // Fewer than three records shrink the list area to 75dp per record. For example, two
        // records give 150dp and zero records give 0dp. Three or more keep the layout's height.
        if(ipoRecHisVo.getResult().size() < 3){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llHis.getLayoutParams();
            params.height = UiUtils.dpToPx(context, ipoRecHisVo.getResult().size()*75);
            llHis.setLayoutParams(params);
        }

        ThemeManager tm = ThemeManager.getInstance();
        int titleBg = tm.getColor(context, R.attr.ipo_dialog_title_bg, IpoApplyNoteHelper.getThemeRes(tm));
        int color = tm.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(tm));

        llTitle.setBackgroundColor(titleBg);
        tvStkName.setTextColor(color);
        cardRoot.setCardBackgroundColor(tm.getColor(context, R.attr.common_title_area_color,
                UiUtils.getThemeResIdFor(tm)));

        int titleColor = tm.getColor(context, R.attr.com_title_color, UiUtils.getThemeResId());
        tvNameTitle.setTextColor(titleColor);
        tvChgTitle.setTextColor(titleColor);
        tvDateTitle.setTextColor(titleColor);

        // Records are copied into a new list before sorting, so the sort reorders only this copy
        // and the list held by ipoRecHisVo keeps the order it arrived in.
        List<IpoRecHisVo.ResultBean> listedBeans = new ArrayList<>();
        listedBeans.addAll(ipoRecHisVo.getResult());
        ApplyNoteManager.getInstance().sortByListedDate(listedBeans);

        tvStkName.setText(stkName);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new IpoSubRecHisAdapter(listedBeans, context));

        frameConfirm.setOnClickListener(v -> dlg.dismiss());

        dlg.setContentView(dlgView);
        dlg.show();
    }

}
