/*
 * Positions a PullRefreshLayout's header and footer under one of eight gravity modes, first when
 * laying them out and then while the user pulls. layoutChildren places each view outside the
 * content edge (top, bottom and center modes), inside it (mask modes) or straddling it (start and
 * end modes). translateHeader and translateFooter then shift that view by a mode-specific function
 * of the pull offset. Every call reads headerView, footerView, headerHeight and footerHeight
 * straight from the layout given to the constructor. Header and footer modes are chosen
 * independently.
 */
package com.braritor.litecommonlib.bridge.uilib.refresh;

import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ShowGravity {
    /**
     * Source-retention marker annotation with no members; it is discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowState {}

    /**
     * Package-private codes for headerGravity and footerGravity. A value outside 0–7 matches no
     * switch case, so that view is neither laid out nor translated here.
     */
    static final int TOP_GRAVITY = 0;
    static final int BOTTOM_GRAVITY = 1;
    static final int CENTER_GRAVITY = 2;
    static final int TOP_MASK_GRAVITY = 3;
    static final int BOTTOM_MASK_GRAVITY = 4;
    static final int CENTER_MASK_GRAVITY = 5;
    static final int START_GRAVITY = 6;
    static final int END_GRAVITY = 7;

    /**
     * Both views default to following the finger one to one.
     */
    public int headerGravity = TOP_GRAVITY;
    public int footerGravity = TOP_GRAVITY;

    public PullRefreshLayout pullRefreshLayout;

    public ShowGravity(PullRefreshLayout pullRefreshLayout) {
        this.pullRefreshLayout = pullRefreshLayout;
    }

    /**
     * Pulling up gives a zero or negative offset. Positive offsets and a missing footer return
     * early, leaving the footer's last translation as it was.
     */
    public void translateFooter(int pullUpOffSet) {
        if (pullRefreshLayout.footerView == null || pullUpOffSet > 0) return;
        switch (footerGravity) {
            case TOP_GRAVITY:
                pullRefreshLayout.footerView.setTranslationY(pullUpOffSet);
                break;
            case BOTTOM_GRAVITY:
                // Follows the finger but stops once the footer is fully shown. With footerHeight
                // 100, an offset of -150 becomes -100.
                pullUpOffSet = pullUpOffSet < -pullRefreshLayout.footerHeight
                        ? -pullRefreshLayout.footerHeight : pullUpOffSet;
                pullRefreshLayout.footerView.setTranslationY(pullUpOffSet);
                break;
            case CENTER_GRAVITY:
                // Past the footer's height, the footer moves at half rate: with height 100 and
                // offset -150, the result is -100 + (-50)/2 = -125.
                int translateY = pullUpOffSet <= -pullRefreshLayout.footerHeight
                        ? -pullRefreshLayout.footerHeight
                                + (pullRefreshLayout.footerHeight + pullUpOffSet) / 2
                        : pullUpOffSet;
                pullRefreshLayout.footerView.setTranslationY(translateY);
                break;
            case TOP_MASK_GRAVITY:
                // the footer is not moved for this gravity
                break;
            case BOTTOM_MASK_GRAVITY:
                // The footer stays put until the pull exceeds its height, then moves by the excess
                // only: offset -150 with height 100 gives -50.
                translateY = pullUpOffSet <= -pullRefreshLayout.footerHeight
                        ? pullUpOffSet + pullRefreshLayout.footerHeight
                        : 0;
                pullRefreshLayout.footerView.setTranslationY(translateY);
                break;
            case CENTER_MASK_GRAVITY:
                // Same as the previous case at half the excess: -150 with height 100 gives -25.
                // Integer division truncates toward zero.
                translateY = pullUpOffSet <= -pullRefreshLayout.footerHeight
                        ? (pullUpOffSet + pullRefreshLayout.footerHeight) / 2
                        : 0;
                pullRefreshLayout.footerView.setTranslationY(translateY);
                break;
            case START_GRAVITY:
                // Moves at half the finger speed for the whole pull.
                translateY = pullUpOffSet / 2;
                pullRefreshLayout.footerView.setTranslationY(translateY);
                break;
            case END_GRAVITY:
                // Half rate until the footer height is reached, then full rate; both branches give
                // -50 at offset -100 with height 100, and -150 gives -150 + 50 = -100.
                translateY = pullUpOffSet <= -pullRefreshLayout.footerHeight
                        ? pullUpOffSet + pullRefreshLayout.footerHeight / 2
                        : pullUpOffSet / 2;
                pullRefreshLayout.footerView.setTranslationY(translateY);
                break;
        }
    }

    public void translateHeader(int pullDownOffSet) {
        // The mirror of translateFooter for downward pulls, which are zero or positive; negative
        // offsets are ignored.
        if (pullRefreshLayout.headerView == null || pullDownOffSet < 0) return;
        switch (headerGravity) {
            case TOP_GRAVITY:
                pullRefreshLayout.headerView.setTranslationY(pullDownOffSet);
                break;
            case BOTTOM_GRAVITY:
                // Follows the finger, clamped at headerHeight: 150 with height 100 gives 100.
                pullDownOffSet = pullDownOffSet > pullRefreshLayout.headerHeight
                        ? pullRefreshLayout.headerHeight : pullDownOffSet;
                pullRefreshLayout.headerView.setTranslationY(pullDownOffSet);
                break;
            case CENTER_GRAVITY:
                // Past headerHeight, the header moves at half rate: 150 with height 100 gives 100
                // + 25 = 125.
                int translateY = pullDownOffSet <= pullRefreshLayout.headerHeight
                        ? pullDownOffSet
                        : pullRefreshLayout.headerHeight
                                + (pullDownOffSet - pullRefreshLayout.headerHeight) / 2;
                pullRefreshLayout.headerView.setTranslationY(translateY);
                break;
            case TOP_MASK_GRAVITY:
                // the header is not moved for this gravity
                break;
            case BOTTOM_MASK_GRAVITY:
                // The header stays still until the pull passes its height, then moves by the
                // excess: 150 with height 100 gives 50.
                translateY = pullDownOffSet > pullRefreshLayout.headerHeight
                        ? pullDownOffSet - pullRefreshLayout.headerHeight
                        : 0;
                pullRefreshLayout.headerView.setTranslationY(translateY);
                break;
            case CENTER_MASK_GRAVITY:
                // Half the excess beyond the header height: 150 with height 100 gives 25.
                translateY = pullDownOffSet > pullRefreshLayout.headerHeight
                        ? (pullDownOffSet - pullRefreshLayout.headerHeight) / 2
                        : 0;
                pullRefreshLayout.headerView.setTranslationY(translateY);
                break;
            case START_GRAVITY:
                translateY = pullDownOffSet / 2;
                pullRefreshLayout.headerView.setTranslationY(translateY);
                break;
            case END_GRAVITY:
                // Half rate up to the header height, then full rate: 150 with height 100 gives 150
                // - 50 = 100, and both branches meet at 50 when the offset is 100.
                translateY = pullDownOffSet <= pullRefreshLayout.headerHeight
                        ? pullDownOffSet / 2
                        : pullDownOffSet - pullRefreshLayout.headerHeight / 2;
                pullRefreshLayout.headerView.setTranslationY(translateY);
                break;
        }
    }

    /**
     * Both views' layout params are cast to MarginLayoutParams, so they must be margin params or a
     * ClassCastException follows. Only left margin and padding set the horizontal position; the
     * width is the measured width.
     */
    public void layoutChildren(int l, int t, int r, int b) {
        if (pullRefreshLayout.headerView != null) {
            int paddingLeft = pullRefreshLayout.getPaddingLeft();
            int paddingTop = pullRefreshLayout.getPaddingTop();
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) pullRefreshLayout.headerView.getLayoutParams();
            switch (headerGravity) {
                case TOP_GRAVITY:
                case BOTTOM_GRAVITY:
                case CENTER_GRAVITY:
                    // The header's bottom sits on the padded top edge, so it starts fully above
                    // the content and is brought into view by translateHeader.
                    pullRefreshLayout.headerView.layout(lp.leftMargin + paddingLeft,
                            lp.topMargin + t + paddingTop
                                    - pullRefreshLayout.headerView.getMeasuredHeight(),
                            lp.leftMargin + paddingLeft
                                    + pullRefreshLayout.headerView.getMeasuredWidth(),
                            lp.topMargin + t + paddingTop);
                    break;
                case TOP_MASK_GRAVITY:
                case BOTTOM_MASK_GRAVITY:
                case CENTER_MASK_GRAVITY:
                    // The header's top sits on the padded top edge, so it lies inside the layout
                    // from the start.
                    pullRefreshLayout.headerView.layout(lp.leftMargin + paddingLeft,
                            lp.topMargin + t + paddingTop,
                            lp.leftMargin + paddingLeft
                                    + pullRefreshLayout.headerView.getMeasuredWidth(),
                            lp.topMargin + paddingTop + t
                                    + pullRefreshLayout.headerView.getMeasuredHeight());
                    break;
                case START_GRAVITY:
                case END_GRAVITY:
                    // The header is centred on the padded top edge, half above and half below it;
                    // top margin is ignored here.
                    pullRefreshLayout.headerView.layout(lp.leftMargin + paddingLeft,
                            t + paddingTop
                                    - pullRefreshLayout.headerView.getMeasuredHeight() / 2,
                            lp.leftMargin + paddingLeft
                                    + pullRefreshLayout.headerView.getMeasuredWidth(),
                            t + paddingTop
                                    + pullRefreshLayout.headerView.getMeasuredHeight() / 2);
                    break;
            }
        }

        if (pullRefreshLayout.footerView != null) {
            int paddingLeft = pullRefreshLayout.getPaddingLeft();
            int paddingBottom = pullRefreshLayout.getPaddingBottom();
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) pullRefreshLayout.footerView.getLayoutParams();
            switch (footerGravity) {
                case TOP_GRAVITY:
                case BOTTOM_GRAVITY:
                case CENTER_GRAVITY:
                    // The footer's top sits at the padded bottom edge, so it starts just below the
                    // content. This offset uses the top margin, not the bottom margin.
                    pullRefreshLayout.footerView.layout(lp.leftMargin + paddingLeft,
                            b - lp.topMargin
                                    - paddingBottom, lp.leftMargin + paddingLeft
                                    + pullRefreshLayout.footerView.getMeasuredWidth(),
                            b - lp.topMargin
                                    - paddingBottom
                                    + pullRefreshLayout.footerView.getMeasuredHeight());
                    break;
                case TOP_MASK_GRAVITY:
                case BOTTOM_MASK_GRAVITY:
                case CENTER_MASK_GRAVITY:
                    // The footer's bottom sits on the padded bottom edge minus the bottom margin,
                    // so it lies inside the layout.
                    pullRefreshLayout.footerView.layout(lp.leftMargin + paddingLeft,
                            b - lp.bottomMargin
                                    - paddingBottom
                                    - pullRefreshLayout.footerView.getMeasuredHeight(),
                            lp.leftMargin + paddingLeft
                                    + pullRefreshLayout.footerView.getMeasuredWidth(),
                            b - lp.bottomMargin
                                    - paddingBottom);
                    break;
                case START_GRAVITY:
                case END_GRAVITY:
                    // The footer is centred on the padded bottom edge; its margins are ignored
                    // here.
                    pullRefreshLayout.footerView.layout(lp.leftMargin + paddingLeft,
                            b - paddingBottom
                                    - pullRefreshLayout.footerView.getMeasuredHeight() / 2,
                            lp.leftMargin + paddingLeft
                                    + pullRefreshLayout.footerView.getMeasuredWidth(),
                            b - paddingBottom
                                    + pullRefreshLayout.footerView.getMeasuredHeight() / 2);
                    break;
            }
        }
    }
}
