package com.valbetor.android.valbetor.transaction.view;

/**
 * 无调仓的默认实现,所有检查均返回false
 */
public class ISimplePtfAdjustCommentView implements IPtfAdjustCommentView {
    /**
     * Every check in this class returns false, so a screen given this view never allows a
     * portfolio adjustment.
     */
    @Override
    public boolean canAdjust() {
        return false;
    }

    @Override
    public boolean isCommentRequired() {
        return false;
    }

    @Override
    public boolean checkAdjust(boolean isValueWan, long adjustValue) {
        return false;
    }

    @Override
    public boolean checkAdjustWithReason(boolean isValueWan, long adjustValue, int commentType, String commentValue) {
        return false;
    }

    /**
     * Not part of IPtfAdjustCommentView, so callers holding the interface type cannot reach this
     * method.
     */
    public boolean checkCommentOnly(boolean needComment, long commentReason) {
        return false;
    }

    /**
     * The note dialog's outcomes under their own names; each goes to the check above that a
     * screen overrides (success to checkAdjust, skip to checkCommentOnly, failure to
     * checkAdjustWithReason, loading to canAdjust and isCommentRequired). A false return leaves
     * the dialog's default handling in place.
     */
    public boolean onCommentSuccess(boolean buyFlag, long adjustId) {
        return checkAdjust(buyFlag, adjustId);
    }

    public boolean onCommentSkipped(boolean buyFlag, long adjustId) {
        return checkCommentOnly(buyFlag, adjustId);
    }

    public boolean onCommentFailed(boolean buyFlag, long adjustId, int errcode, String errinfo) {
        return checkAdjustWithReason(buyFlag, adjustId, errcode, errinfo);
    }

    public boolean showLoading() {
        return canAdjust();
    }

    public boolean hideLoading() {
        return isCommentRequired();
    }
}
