/*
 * Base for quote-header fragments that show a stock's summary, expand or collapse a detail panel
 * and animate the host activity's colour for this page. initData reads the stock and pager
 * arguments, wires the header and icon taps, creates a HandicapPresenter and requests data. The
 * presenter answers through showHandicap, which passes the data to the subclass's updateHandicap,
 * stores the type, animates the colour and forwards everything to an IHandicapView parent. The
 * expanded state lives in expandIcon's tag, and toggleEnabled blocks taps while an animation runs;
 * headerLayout and expandIcon must be non-null when initData runs.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IColorChangeable;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.ISocketBrokenSurvival;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IViewChangeListener;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.HandicapPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IHandicapView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHandicapFragment extends BaseFragment
        implements NestedScrollView.OnScrollChangeListener, IRefreshable, ISocketBrokenSurvival, IHandicapView {
    protected TextView titleView = null;
    protected TextView priceView = null;
    protected TextView changeView = null;
    protected TextView changePercentView = null;
    protected TextView volumeView = null;
    protected TextView turnoverView = null;
    protected TextView highView = null;
    protected TextView lowView = null;
    protected TextView openView = null;
    protected TextView prevCloseView = null;
    protected ViewGroup headerLayout = null;
    protected LinearLayout summaryLayout = null;
    protected LinearLayout detailLayout = null;
    protected LinearLayout extraDetailLayout = null;
    protected ImageView expandIcon = null;
    protected RelativeLayout expandableLayout = null;

    protected StockBaseBean stockBean = null;
    /**
     * Stays -1 until initData reads the pager argument; it identifies this page when colours are
     * sent to an IColorChangeable activity.
     */
    protected int pagerPosition = -1;
    protected int pagerTotalPages = 1;

    /**
     * Last colour passed to animateBgColor; it is the start of the next animation and is resent
     * when the page becomes invisible.
     */
    protected int bgColor = 0;
    /**
     * Scroll offset at or beyond which onScrollChange tells the parent to hide views; at the
     * default 0 every position, including the top, counts as past it.
     */
    protected int scrollThreshold = 0;
    protected HandicapPresenter presenter;
    /**
     * Cleared on a tap and set again only when the expand or collapse animation ends or is
     * cancelled, so repeated taps cannot start overlapping animations.
     */
    protected boolean toggleEnabled = true;
    /**
     * Type from the last showHandicap, reused to recompute the price colour when onEventMainThread
     * handles event value 3.
     */
    private int handicapIndex;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is created only in initData, so the check covers a view destroyed before
        // initData ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void initData() {
        isKeepEventBusInBackground = true;
        // The header and the icon run the same toggle, so a tap on either one expands or collapses
        // the panel.
        headerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!toggleEnabled) {
                    return;
                }
                toggleEnabled = false;

                // A missing tag counts as collapsed; expand sets it to true and collapse to false
                // once their animations finish or are cancelled.
                boolean collapseExpandable = expandIcon.getTag() != null && (boolean) expandIcon.getTag();
                if (!collapseExpandable) {
                    expand();
                } else {
                    collapse();
                }
            }
        });
        expandIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!toggleEnabled) {
                    return;
                }
                toggleEnabled = false;

                boolean collapseExpandable = expandIcon.getTag() != null && (boolean) expandIcon.getTag();
                if (!collapseExpandable) {
                    expand();
                } else {
                    collapse();
                }
            }
        });

        // getInt returns 0 when a key is absent, so pagerposition and pagertotalpages default to 0
        // without arguments.
        stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        pagerPosition = getArguments().getInt("pagerposition");
        pagerTotalPages = getArguments().getInt("pagertotalpages");

        presenter = new HandicapPresenter(baseActivity, this, stockBean);
        // Seeds bgColor so the first price colour animates from the even-row background.
        bgColor = UIUtil.getColor(R.color.quotation_bg_even);

        presenter.requestHandicap();
    }

    /**
     * Grows expandableLayout from its current height to a multiple of it while fading the detail
     * rows in over 100 ms. Type sets E and F target three times the height and A/B/C twice, so a
     * 120 px set-E layout animates to 360 px; any other type targets 0 and the layout shrinks
     * instead.
     */
    private void expand() {
        // The icon stays unclickable until onAnimationEnd or onAnimationCancel re-enables it.
        expandIcon.setClickable(false);

        final int height;
        if (QuotationUtils.isTypeSetE(stockBean.getStkType())) {
            height = expandableLayout.getHeight() * 3;
        } else if (QuotationUtils.isTypeSetF(stockBean.getStkType())) {
            height = expandableLayout.getHeight() * 3;
        } else if (QuotationUtils.isTypeSetABC(stockBean.getStkType())) {
            height = expandableLayout.getHeight() * 2;
        } else {
            height = 0;
        }

        ValueAnimator animator = new ValueAnimator();
        // Height and alpha are animated together as named values, which the update listener reads
        // back by name each frame.
        animator.setValues(PropertyValuesHolder.ofInt("height", expandableLayout.getHeight(), height),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        animator.setTarget(expandableLayout);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandableLayout.getLayoutParams();
                // Height is applied through the layout params on every frame so the parent lays
                // the panel out again at each step.
                params.height = (int) animation.getAnimatedValue("height");
                expandableLayout.setLayoutParams(params);

                float alpha = (float) animation.getAnimatedValue("alpha");
                detailLayout.setAlpha(alpha);
                // extraDetailLayout takes part only for type sets E and F, in both the fade and
                // the visibility changes.
                if (QuotationUtils.isTypeSetE(stockBean.getStkType()) || QuotationUtils.isTypeSetF(stockBean.getStkType())) {
                    extraDetailLayout.setAlpha(alpha);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Rows start transparent before they are shown, so they fade in instead of
                // appearing at full opacity.
                detailLayout.setAlpha(0f);
                detailLayout.setVisibility(View.VISIBLE);
                if (QuotationUtils.isTypeSetE(stockBean.getStkType()) || QuotationUtils.isTypeSetF(stockBean.getStkType())) {
                    extraDetailLayout.setAlpha(0f);
                    extraDetailLayout.setVisibility(View.VISIBLE);
                }
            }

            // Cancel does the same as end, so the toggle and the icon are never left locked.
            @Override
            public void onAnimationCancel(Animator animation) {
                expandIcon.setTag(true);
                expandIcon.setClickable(true);
                expandIcon.setImageResource(R.drawable.expand_up);
                toggleEnabled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expandIcon.setTag(true);
                expandIcon.setClickable(true);
                expandIcon.setImageResource(R.drawable.expand_up);
                toggleEnabled = true;
            }
        });
        animator.setDuration(100L).start();
    }

    /**
     * Reverses expand: divides the current height by the same factor, so 360 px for set E returns
     * to 120 px, and fades the detail rows out. Integer division drops remainders, e.g. 121 / 2
     * gives 60. The rows become GONE only after the animation ends or is cancelled, so they stay
     * visible while fading.
     */
    private void collapse() {
        expandIcon.setClickable(false);
        final int height;
        if (QuotationUtils.isTypeSetE(stockBean.getStkType())) {
            height = expandableLayout.getHeight() / 3;
        } else if (QuotationUtils.isTypeSetF(stockBean.getStkType())) {
            height = expandableLayout.getHeight() / 3;
        } else if (QuotationUtils.isTypeSetABC(stockBean.getStkType())) {
            height = expandableLayout.getHeight() / 2;
        } else {
            height = 0;
        }

        ValueAnimator animator = new ValueAnimator();
        animator.setValues(PropertyValuesHolder.ofInt("height", expandableLayout.getHeight(), height),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        animator.setTarget(expandableLayout);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandableLayout.getLayoutParams();
                params.height = (int) animation.getAnimatedValue("height");
                expandableLayout.setLayoutParams(params);

                float alpha = (float) animation.getAnimatedValue("alpha");
                detailLayout.setAlpha(alpha);
                if (QuotationUtils.isTypeSetE(stockBean.getStkType()) || QuotationUtils.isTypeSetF(stockBean.getStkType())) {
                    extraDetailLayout.setAlpha(alpha);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                expandIcon.setTag(false);
                expandIcon.setClickable(true);
                expandIcon.setImageResource(R.drawable.expand_down);
                detailLayout.setVisibility(View.GONE);
                if (QuotationUtils.isTypeSetE(stockBean.getStkType()) || QuotationUtils.isTypeSetF(stockBean.getStkType())) {
                    extraDetailLayout.setVisibility(View.GONE);
                }
                toggleEnabled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expandIcon.setTag(false);
                expandIcon.setClickable(true);
                expandIcon.setImageResource(R.drawable.expand_down);
                detailLayout.setVisibility(View.GONE);
                if (QuotationUtils.isTypeSetE(stockBean.getStkType()) || QuotationUtils.isTypeSetF(stockBean
                        .getStkType())) {
                    extraDetailLayout.setVisibility(View.GONE);
                }
                toggleEnabled = true;
            }
        });
        animator.setDuration(100L).start();
    }

    /**
     * Animates from the last colour to the new one over 500 ms and sends each frame's colour to an
     * IColorChangeable activity for this page's position; an unchanged colour starts no animation.
     */
    public void animateBgColor(int newBgColor) {
        if (newBgColor != bgColor) {
            // ArgbEvaluator blends each channel separately; interpolating the packed ARGB ints as
            // plain numbers would pass through unrelated colours.
            ArgbEvaluator argbEvaluator = new ArgbEvaluator();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(bgColor, newBgColor);
            valueAnimator.setEvaluator(argbEvaluator);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int intValue = (int) animation.getAnimatedValue();
                    if (baseActivity != null && baseActivity instanceof IColorChangeable) {
                        ((IColorChangeable) baseActivity).changeColors(pagerPosition, intValue);
                    }
                }
            });
            valueAnimator.setDuration(500L);
            valueAnimator.start();
            // bgColor takes the target as soon as the animation starts, so a call made
            // mid-animation starts from the target, and onFragmentInvisible resends the target.
            bgColor = newBgColor;
        }
    }


    public void onEventMainThread(EmptyEvent event) {
        // Only event value 3 is handled; it recomputes the colour from the stored handicapIndex,
        // and other values are ignored.
        switch (event.value) {
            case 3:
                int mBgColor = QuotationUtils.getPriceTextColor(handicapIndex, baseActivity);
                animateBgColor(mBgColor);
                break;

        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The parent is notified on every scroll callback, not only when the threshold is crossed.
        if (scrollY >= scrollThreshold) {
            if (getParentFragment() instanceof IViewChangeListener) {
                ((IViewChangeListener) getParentFragment()).onViewsHidden(titleView);
            }
        } else {
            if (getParentFragment() instanceof IViewChangeListener) {
                ((IViewChangeListener) getParentFragment()).onViewsChanged(titleView);
            }
        }
    }

    /**
     * Registers the presenter's socket and resends the current bgColor, so the activity holds this
     * page's colour at its position.
     */
    @Override
    public void onFragmentInvisible() {
        if (presenter != null) {
            presenter.registerSocket();
        }
        if (baseActivity != null && baseActivity instanceof IColorChangeable) {
            ((IColorChangeable) baseActivity).changeColors(pagerPosition, bgColor);
        }
    }

    @Override
    public void onFragmentVisible() {
        if (presenter != null) {
            presenter.unregisterSocket();
        }
    }

    /**
     * Receives the data and socketPush flag unchanged from showHandicap, before the colour update
     * runs.
     */
    public abstract void updateHandicap(BaseHandicapBean data, boolean socketPush);

    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.requestHandicap();
        }
    }

    /**
     * Returns a single id: 7 for type set E and 2 for every other case, including a stockBean that
     * is still null.
     */
    @Override
    public List<Integer> getSurvivalIds() {
        List<Integer> typeList = new ArrayList<>();
        if(stockBean != null && QuotationUtils.isTypeSetE(stockBean.getStkType())){
            typeList.add(7);
        }else{
            typeList.add(2);
        }

        return typeList;
    }

    /**
     * The order is fixed: the subclass fills its views, the type is stored, the colour is
     * animated, and the parent receives the same arguments.
     */
    @Override
    public void showHandicap(BaseHandicapBean data, int type, boolean socketPush) {
        updateHandicap(data, socketPush);
        handicapIndex = type;
        int color = QuotationUtils.getPriceTextColor(type, baseActivity);
        animateBgColor(color);
        if(getParentFragment() instanceof IHandicapView) {
            ((IHandicapView)getParentFragment()).showHandicap(data, type, socketPush);
        }
    }

    @Override
    public void showError(int status, String errorMsg) {
        JFUtils.handleError(baseActivity, status, errorMsg);
    }

}
