/*
 * Binds the purchase detail screen's views into fragment fields and sends clicks from twelve views
 * to the fragment's single onViewClicked(View) handler. The constructor resolves each id inside
 * source and throws if one is missing or has the wrong type. It keeps its own reference to every
 * clickable view, so unbind can later remove the listener even where the fragment has no field for
 * that view. unbind first nulls the fragment's fields, then detaches and drops each listener; it
 * works once per instance.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.MarqueTextView;

public class IpoStkPurchaseDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and captured by every listener; unbind nulls it to mark the binding
     * as spent.
     */
    public IpoStkPurchaseDetailFragment target;

    /**
     * These references exist only so unbind can undo the listeners. Three of them
     * (iv_purchase_fee, ll_stk_number_check, iv_vip_close) belong to views the fragment has no
     * field for, so this class is their only holder.
     */
    public View tvStkNumberTitleView;
    public View llFundErrView;
    public View btnPurchaseView;
    public View tvPurchaseSelectTypeView;
    public View rlNoticeView;
    public View tvPurchaseFeeView;
    public View tvPurchaseFeeZeroView;
    public View tvSelectCouponView;
    public View ivTipsView;
    public View ivPurchaseFeeView;
    public View llStkNumberCheckView;
    public View ivVipCloseView;

    /**
     * Must run on the main thread against the inflated root. target is final because each
     * anonymous listener captures it, so those listeners keep the fragment reachable from its
     * views until unbind removes them.
     */
    @UiThread
    public IpoStkPurchaseDetailFragment_ViewBinding(final IpoStkPurchaseDetailFragment target, View source) {
        this.target = target;
        // Reused scratch variable: each clickable view is first found as a plain View and then
        // cast into the field, so the same object serves both the field and the listener.
        View view;

        target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
        target.tvStkPrice = Utils.findRequiredViewAsType(source, R.id.tv_stk_price, "field 'tvStkPrice'", TextView.class);
        target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
        target.llStkName = Utils.findRequiredViewAsType(source, R.id.ll_stk_name, "field 'llStkName'", LinearLayout.class);
        target.tvStkTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_type_title, "field 'tvStkTypeTitle'", TextView.class);
        // The description names both the field and the handler, so a missing tv_stk_number_title
        // id reports "field 'tvStkNumberTitle' and method 'onViewClicked'" in the exception.
        view = Utils.findRequiredView(source, R.id.tv_stk_number_title, "field 'tvStkNumberTitle' and method 'onViewClicked'");
        target.tvStkNumberTitle = Utils.castView(view, R.id.tv_stk_number_title, "field 'tvStkNumberTitle'", TextView.class);
        tvStkNumberTitleView = view;
        // DebouncingOnClickListener ignores a second click that arrives before it re-enables
        // itself on a later main-thread message, so a fast double tap reaches onViewClicked only
        // once.
        tvStkNumberTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the tapped view itself, so onViewClicked must tell the
                // sources apart from that view, for example by its id.
                target.onViewClicked(v);
            }
        });
        target.tvStkNumberCheck = Utils.findRequiredViewAsType(source, R.id.tv_stk_number_check, "field 'tvStkNumberCheck'", TextView.class);
        target.tvStkFundsTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_funds_title, "field 'tvStkFundsTitle'", TextView.class);
        target.tvStkFunds = Utils.findRequiredViewAsType(source, R.id.tv_stk_funds, "field 'tvStkFunds'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_fund_err, "field 'llFundErr' and method 'onViewClicked'");
        target.llFundErr = Utils.castView(view, R.id.ll_fund_err, "field 'llFundErr'", LinearLayout.class);
        llFundErrView = view;
        llFundErrView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNormalQuestionDetail = Utils.findRequiredViewAsType(source, R.id.tv_normal_question_detail, "field 'tvNormalQuestionDetail'", TextView.class);
        target.llDocLayout = Utils.findRequiredViewAsType(source, R.id.ll_doc_layout, "field 'llDocLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_purchase, "field 'btnPurchase' and method 'onViewClicked'");
        target.btnPurchase = Utils.castView(view, R.id.btn_purchase, "field 'btnPurchase'", Button.class);
        btnPurchaseView = view;
        btnPurchaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.tvResidueTime = Utils.findRequiredViewAsType(source, R.id.tv_residue_time, "field 'tvResidueTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_purchase_select_type, "field 'tvPurchaseSelectType' and method 'onViewClicked'");
        target.tvPurchaseSelectType = Utils.castView(view, R.id.tv_purchase_select_type, "field 'tvPurchaseSelectType'", TextView.class);
        tvPurchaseSelectTypeView = view;
        tvPurchaseSelectTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
        target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
        rlNoticeView = view;
        rlNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.notice_rolltext = Utils.findRequiredViewAsType(source, R.id.notice_rolltext, "field 'notice_rolltext'", MarqueTextView.class);
        target.vipCouponContent = Utils.findRequiredViewAsType(source, R.id.vip_coupon_content, "field 'vipCouponContent'", RelativeLayout.class);
        target.layoutFunds = Utils.findRequiredViewAsType(source, R.id.layout_funds, "field 'layoutFunds'", RelativeLayout.class);
        // Fetched as a plain View with no cast, like the other line views, so its widget type in
        // the layout is free.
        target.lineFunds = Utils.findRequiredView(source, R.id.line_funds, "field 'lineFunds'");
        target.llPurchaseAmount = Utils.findRequiredViewAsType(source, R.id.ll_purchase_amount, "field 'llPurchaseAmount'", LinearLayout.class);
        target.llApplyCapital = Utils.findRequiredViewAsType(source, R.id.ll_apply_capital, "field 'llApplyCapital'", LinearLayout.class);
        target.llPurchaseFinancingAmount = Utils.findRequiredViewAsType(source, R.id.ll_purchase_financing_amount, "field 'llPurchaseFinancingAmount'", LinearLayout.class);
        target.llFinancingFee = Utils.findRequiredViewAsType(source, R.id.ll_financing_fee, "field 'llFinancingFee'", LinearLayout.class);
        target.tvPurchaseAmount = Utils.findRequiredViewAsType(source, R.id.tv_purchase_amount, "field 'tvPurchaseAmount'", TextView.class);
        target.tvPurchaseCapital = Utils.findRequiredViewAsType(source, R.id.tv_purchase_capital, "field 'tvPurchaseCapital'", TextView.class);
        target.tvPurchaseFinancingAmount = Utils.findRequiredViewAsType(source, R.id.tv_purchase_financing_amount, "field 'tvPurchaseFinancingAmount'", TextView.class);
        target.tvFinancingFee = Utils.findRequiredViewAsType(source, R.id.tv_financing_fee, "field 'tvFinancingFee'", TextView.class);
        target.tvApplyTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_apply_total_amount, "field 'tvApplyTotalAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_purchase_fee, "field 'tvPurchaseFee' and method 'onViewClicked'");
        target.tvPurchaseFee = Utils.castView(view, R.id.tv_purchase_fee, "field 'tvPurchaseFee'", TextView.class);
        tvPurchaseFeeView = view;
        tvPurchaseFeeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFeeOriginal = Utils.findRequiredViewAsType(source, R.id.tv_fee_original, "field 'tvFeeOriginal'", TextView.class);
        // Both fee text views route to the same handler as the fee icon bound further down, so the
        // handler receives three different sources for fee taps.
        view = Utils.findRequiredView(source, R.id.tv_purchase_fee_zero, "field 'tvPurchaseFeeZero' and method 'onViewClicked'");
        target.tvPurchaseFeeZero = Utils.castView(view, R.id.tv_purchase_fee_zero, "field 'tvPurchaseFeeZero'", TextView.class);
        tvPurchaseFeeZeroView = view;
        tvPurchaseFeeZeroView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_coupon, "field 'tvSelectCoupon' and method 'onViewClicked'");
        target.tvSelectCoupon = Utils.castView(view, R.id.tv_select_coupon, "field 'tvSelectCoupon'", TextView.class);
        tvSelectCouponView = view;
        tvSelectCouponView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tips, "field 'ivTips' and method 'onViewClicked'");
        target.ivTips = Utils.castView(view, R.id.iv_tips, "field 'ivTips'", ImageView.class);
        ivTipsView = view;
        ivTipsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This icon and the two zero-number views get no listener; taps in this area arrive only
        // through the ll_stk_number_check view bound below.
        target.ivStkNumberCheck = Utils.findRequiredViewAsType(source, R.id.iv_stk_number_check, "field 'ivStkNumberCheck'", ImageView.class);
        target.rlStkNumberContainer = Utils.findRequiredViewAsType(source, R.id.rl_stk_number_container, "field 'rlStkNumberContainer'", RelativeLayout.class);
        target.lineStkNumber = Utils.findRequiredView(source, R.id.line_stk_number, "field 'lineStkNumber'");
        target.rlZeroStkNumberContainer = Utils.findRequiredViewAsType(source, R.id.rl_zero_stk_number_container, "field 'rlZeroStkNumberContainer'", RelativeLayout.class);
        target.tvZeroStkNumberCheck = Utils.findRequiredViewAsType(source, R.id.tv_zero_stk_number_check, "field 'tvZeroStkNumberCheck'", TextView.class);
        target.lineZeroStkNumber = Utils.findRequiredView(source, R.id.line_zero_stk_number, "field 'lineZeroStkNumber'");
        // The fragment has no field for this id, so the description mentions only the method, and
        // the view is kept solely in ivPurchaseFeeView so that unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.iv_purchase_fee, "method 'onViewClicked'");
        ivPurchaseFeeView = view;
        // The listener is set through the local view rather than the field; both refer to the same
        // object.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_stk_number_check, "method 'onViewClicked'");
        llStkNumberCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_vip_close, "method 'onViewClicked'");
        ivVipCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses overriding this must call super. Reading and nulling target first makes a
     * repeated call throw "Bindings already cleared." before any field is touched.
     */
    @Override
    @CallSuper
    public void unbind() {
        IpoStkPurchaseDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // None of these assignments reads the listener block below, so the two blocks can run in
        // either order; only the null check above must come first.
        target.tvStkCode = null;
        target.tvStkPrice = null;
        target.tvStkName = null;
        target.llStkName = null;
        target.tvStkTypeTitle = null;
        target.tvStkNumberTitle = null;
        target.tvStkNumberCheck = null;
        target.tvStkFundsTitle = null;
        target.tvStkFunds = null;
        target.llFundErr = null;
        target.tvNormalQuestionDetail = null;
        target.llDocLayout = null;
        target.btnPurchase = null;
        target.rootView = null;
        target.tvResidueTime = null;
        target.tvPurchaseSelectType = null;
        target.rlNotice = null;
        target.notice_rolltext = null;
        target.vipCouponContent = null;
        target.layoutFunds = null;
        target.lineFunds = null;
        target.llPurchaseAmount = null;
        target.llApplyCapital = null;
        target.llPurchaseFinancingAmount = null;
        target.llFinancingFee = null;
        target.tvPurchaseAmount = null;
        target.tvPurchaseCapital = null;
        target.tvPurchaseFinancingAmount = null;
        target.tvFinancingFee = null;
        target.tvApplyTotalAmount = null;
        target.tvPurchaseFee = null;
        target.tvFeeOriginal = null;
        target.tvPurchaseFeeZero = null;
        target.tvSelectCoupon = null;
        target.ivTips = null;
        target.ivStkNumberCheck = null;
        target.rlStkNumberContainer = null;
        target.lineStkNumber = null;
        target.rlZeroStkNumberContainer = null;
        target.tvZeroStkNumberCheck = null;
        target.lineZeroStkNumber = null;

        // Removing each listener drops the anonymous object that captured target, so the views no
        // longer reach the fragment; the binding's own reference is then nulled.
        tvStkNumberTitleView.setOnClickListener(null);
        tvStkNumberTitleView = null;
        llFundErrView.setOnClickListener(null);
        llFundErrView = null;
        btnPurchaseView.setOnClickListener(null);
        btnPurchaseView = null;
        tvPurchaseSelectTypeView.setOnClickListener(null);
        tvPurchaseSelectTypeView = null;
        rlNoticeView.setOnClickListener(null);
        rlNoticeView = null;
        tvPurchaseFeeView.setOnClickListener(null);
        tvPurchaseFeeView = null;
        tvPurchaseFeeZeroView.setOnClickListener(null);
        tvPurchaseFeeZeroView = null;
        tvSelectCouponView.setOnClickListener(null);
        tvSelectCouponView = null;
        ivTipsView.setOnClickListener(null);
        ivTipsView = null;
        ivPurchaseFeeView.setOnClickListener(null);
        ivPurchaseFeeView = null;
        llStkNumberCheckView.setOnClickListener(null);
        llStkNumberCheckView = null;
        // Last of the twelve pairs. A new clickable view needs a field above, a binding in the
        // constructor and a pair here, or its listener outlives the binding.
        ivVipCloseView.setOnClickListener(null);
        ivVipCloseView = null;
    }
}
