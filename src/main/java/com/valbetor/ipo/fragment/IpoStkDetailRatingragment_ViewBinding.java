/*
 * Looks up each view the fragment needs by resource id inside the given root view and writes it
 * straight into the fragment's fields, then clears those same fields on unbind. The constructor
 * fails fast with an exception naming the field if any id is missing or has the wrong type, so the
 * layout and this list must stay in step. No listeners are attached, so unbinding only drops view
 * references, and it can run once per binding instance.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.widget.SpinCounterView;
import com.valbetor.quolib.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * spent.
 */
public class IpoStkDetailRatingragment_ViewBinding implements Unbinder {
    public IpoStkDetailRatingragment target;

    /**
     * Must run on the main thread after the layout holding every listed id has been inflated into
     * source. Each lookup throws IllegalStateException with the quoted description, so a missing
     * R.id.scv reports field 'scv'.
     */
    @UiThread
    public IpoStkDetailRatingragment_ViewBinding(IpoStkDetailRatingragment target, View source) {
        this.target = target;

        // The line views are fetched as plain View with no cast, so any view type under these ids
        // is accepted.
        target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
        target.tvRatingTitle = Utils.findRequiredViewAsType(source, R.id.tv_rating_title, "field 'tvRatingTitle'", TextView.class);
        target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", SpinCounterView.class);
        target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
        target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
        target.tvReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'tvReasonTitle'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
        target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.line11 = Utils.findRequiredView(source, R.id.line_11, "field 'line11'");
        target.line22 = Utils.findRequiredView(source, R.id.line_22, "field 'line22'");
        target.ratingEmpty = Utils.findRequiredViewAsType(source, R.id.rating_empty, "field 'ratingEmpty'", EmptyTipsView.class);
        target.commentEmpty = Utils.findRequiredViewAsType(source, R.id.comment_empty, "field 'commentEmpty'", EmptyTipsView.class);
        target.viewSwitcherComment = Utils.findRequiredViewAsType(source, R.id.view_switcher_comment, "field 'viewSwitcherComment'", ViewSwitcher.class);
        target.commentReason = Utils.findRequiredViewAsType(source, R.id.comment_reason, "field 'commentReason'", EmptyTipsView.class);
        target.viewSwitcherReason = Utils.findRequiredViewAsType(source, R.id.view_switcher_reason, "field 'viewSwitcherReason'", ViewSwitcher.class);
        target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
    }

    /**
     * Subclasses overriding this must call super. The target is read and nulled first, so a second
     * call hits the null check and throws rather than silently succeeding.
     */
    @Override
    @CallSuper
    public void unbind() {
        IpoStkDetailRatingragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the fragment outlive its view hierarchy without keeping the old
        // views reachable.
        target.line1 = null;
        target.tvRatingTitle = null;
        target.scv = null;
        target.line2 = null;
        target.tvCommentTitle = null;
        target.tvComment = null;
        target.line3 = null;
        target.tvReasonTitle = null;
        target.tvReason = null;
        target.tvWarring = null;
        target.line4 = null;
        target.tvRecommend = null;
        target.line11 = null;
        target.line22 = null;
        target.ratingEmpty = null;
        target.commentEmpty = null;
        target.viewSwitcherComment = null;
        target.commentReason = null;
        target.viewSwitcherReason = null;
        target.line33 = null;
    }
}
