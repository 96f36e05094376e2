/*
 * Shows summary figures for one portfolio: yields, max retrace, PE, position weight, win rate,
 * volatility, favourites, sale count, creation date and a real-portfolio flag. The layout is
 * inflated through BaseFragment, views are bound in initViews, and listeners are wired in
 * initData; bindPtfInfo then fills the views and can run again whenever new data arrives. A
 * secondary value bar is expanded or collapsed by animating the root layout's height. The expand
 * arrow's Boolean tag records which way the next toggle goes, and canToggle ignores clicks while
 * an animation runs.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.portfolio.activity.AttnOrFolActivity;
import com.valbetor.android.valbetor.portfolio.activity.PtfSaleOrdersActivity;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import me.grantland.widget.AutofitTextView;

public class PtfBaseInfoFragment extends BaseFragment {

    @InjectView(R.id.root_view)
    LinearLayout rootView;
    @InjectView(R.id.value_bar_hided)
    LinearLayout valueBarHided;
    @InjectView(R.id.btn_expand)
    ImageView btnExpand;
    @InjectView(R.id.value_bar_showed)
    LinearLayout valueBarShowed;
    @InjectView(R.id.ptf_wave_holder)
    RelativeLayout ptfWaveHolder;
    @InjectView(R.id.ptf_max_retrace_holder)
    LinearLayout ptfMaxRetraceHolder;
    @InjectView(R.id.ptf_fav_people)
    TextView ptfFavPeople;
    @InjectView(R.id.ptf_sale_count)
    TextView ptfSaleCount;
    @InjectView(R.id.pe_value)
    TextView peValue;
    @InjectView(R.id.ptf_day_yield_value)
    AutofitTextView ptfDayYieldValue;
    @InjectView(R.id.position_value)
    TextView positionValue;
    @InjectView(R.id.win_rate_value)
    TextView winRateValue;
    @InjectView(R.id.ptf_win_rate_holder)
    LinearLayout ptfWinRateHolder;
    @InjectView(R.id.year_yield_value)
    AutofitTextView yearYieldValue;
    @InjectView(R.id.month_yield_value)
    AutofitTextView monthYieldValue;
    @InjectView(R.id.ptf_wave_img)
    ImageView ptfWaveImg;
    @InjectView(R.id.ptf_real_flag)
    TextView ptfRealFlag;
    @InjectView(R.id.ptf_total_yield_value)
    TextView ptfTotalYieldValue;
    @InjectView(R.id.ptf_wave_desc)
    TextView ptfWaveDesc;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.max_return_value)
    AutofitTextView maxReturnValue;

    // false while the expand/collapse animation is running
    private boolean canToggle = true;

    /**
     * Shared by the arrow and both value bars, so a tap on any of them toggles. A tag of true
     * means the bar is collapsed and the tap expands it; false means the bar is expanded and the
     * tap collapses it.
     */
    View.OnClickListener toggleListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (canToggle) {
                // The unboxing cast depends on initData having set the tag before any click can
                // arrive.
                if ((Boolean) btnExpand.getTag()) {
                    expandValueBar();
                } else {
                    collapseValueBar();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptf_base_info;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.inject(this, rootView);
    }

    @Override
    protected void initData() {
        // Starts in the collapsed state, which matches the arrow_down image the animations restore
        // when collapsed.
        btnExpand.setTag(true);
        btnExpand.setOnClickListener(toggleListener);
        valueBarShowed.setOnClickListener(toggleListener);
        valueBarHided.setOnClickListener(toggleListener);
        ptfWaveHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Builds a new dialog on every tap. Its own button is the only thing that
                // dismisses it, besides the cancel gesture allowed below.
                final Dialog dialog = new Dialog(baseActivity, R.style.Dialog);
                View view = LayoutInflater.from(baseActivity).inflate(R.layout.ptf_dialog_wave_tips, null);
                ((Button) view.findViewById(R.id.btn_know)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(true);
                dialog.setContentView(view);
                // dialog is always a Dialog, so the else branch runs and the dialog goes to
                // VdsAgent.showDialog.
                if (!(dialog instanceof Dialog)) {
                    dialog.show();
                } else {
                    VdsAgent.showDialog(dialog);
                }
            }
        });
        ptfMaxRetraceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new AlertDialog.Builder(baseActivity).setTitle(R.string.ptf_max_return).setMessage(R.string.ptf_max_return_desc).setPositiveButton(R.string.btn_ok, null).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields once the view is destroyed, so later calls must not
        // reach them before the view is created again.
        ButterKnife.reset(this);
    }

    /**
     * Animates rootView from its current height to that height plus the measured height of
     * valueBarShowed, and fades valueBarHided from alpha 0 to 1 over 100 ms. For example, with a
     * 300 px root and a 120 px bar, the height goes from 300 to 420.
     */
    private void expandValueBar() {
        ValueAnimator bounceAnimator = new ValueAnimator();
        PropertyValuesHolder heightHolder = PropertyValuesHolder.ofInt("height", rootView.getHeight(),
                rootView.getHeight() + valueBarShowed.getMeasuredHeight());
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        bounceAnimator.setValues(heightHolder, alphaHolder);
        bounceAnimator.setTarget(rootView);
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Assumes rootView's parent is a FrameLayout; layout params of any other type
                // would throw ClassCastException on the first frame.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue("height");
                rootView.setLayoutParams(layoutParams);
                float alpha = (float) animation.getAnimatedValue("alpha");
                valueBarHided.setAlpha(alpha);
            }
        });
        bounceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Blocks further toggles and makes the hidden bar visible but transparent, so the
                // fade starts from nothing.
                canToggle = false;
                valueBarHided.setAlpha(0);
                valueBarHided.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled expand restores the collapsed tag and arrow, so the next tap tries
                // to expand again.
                btnExpand.setTag(true);
                btnExpand.setImageResource(R.drawable.arrow_down);
                canToggle = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Flips the tag so the next tap collapses, and unblocks toggling.
                btnExpand.setTag(false);
                btnExpand.setImageResource(R.drawable.arrow_up);
                canToggle = true;
            }
        });
        bounceAnimator.setDuration(100).start();
    }

    /**
     * The mirror of expandValueBar: the height shrinks by the same measured bar height (420 to 300
     * in the earlier example) while valueBarHided fades from 1 to 0.
     */
    private void collapseValueBar() {
        ValueAnimator bounceAnimator = new ValueAnimator();
        PropertyValuesHolder heightHolder = PropertyValuesHolder.ofInt("height", rootView.getHeight(),
                rootView.getHeight() - valueBarShowed.getMeasuredHeight());
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        bounceAnimator.setValues(heightHolder, alphaHolder);
        bounceAnimator.setTarget(rootView);
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue("height");
                rootView.setLayoutParams(layoutParams);
                float alpha = (float) animation.getAnimatedValue("alpha");
                valueBarHided.setAlpha(alpha);
            }
        });
        bounceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                canToggle = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled collapse leaves the state as expanded, with the bar kept visible.
                btnExpand.setTag(false);
                btnExpand.setImageResource(R.drawable.arrow_up);
                valueBarHided.setVisibility(View.VISIBLE);
                canToggle = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnExpand.setTag(true);
                btnExpand.setImageResource(R.drawable.arrow_down);
                // Removes the faded bar from layout once it is fully transparent.
                valueBarHided.setVisibility(View.GONE);
                canToggle = true;
            }
        });
        bounceAnimator.setDuration(100).start();
    }

    /**
     * Does nothing when ptfVo is null. Otherwise it needs ptfVo.ptfWinRate to be non-null, because
     * its rate is read right away.
     */
    public void bindPtfInfo(final JFPtfVo ptfVo) {
        if (ptfVo != null) {
            // Formatted once and captured by the click listener below, so the dialog shows the
            // rate from this bind.
            final String winRateText = JFDataManager.formatByPattern(ptfVo.ptfWinRate.rate, "0", true);
            ptfWinRateHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    new AlertDialog.Builder(baseActivity).setTitle(R.string.ptf_win_rate).
                            setMessage(UIUtil.getFormattedString(R.string.ptf_win_rate_desc_with_value,winRateText,ptfVo.ptfWinRate.hldStkCount,ptfVo.ptfWinRate.winStkCount)).
                            setPositiveButton(R.string.btn_ok, null).show();
                }
            });
            String strFav = UIUtil.getString(R.string.fav_pep);
            String strSale = UIUtil.getString(R.string.ptf_sale_count);
            // Builds two lines: the label, then the value in grey. For example, the label with a
            // count of 12 becomes "label<br><font color=#666666>12</font>".
            ptfFavPeople.setText(Html.fromHtml(String.format("%1s<br><font color=#666666>%2s</font>", strFav, ptfVo.getFavCnt())));
            ptfSaleCount.setText(Html.fromHtml(String.format("%1s<br><font color=#666666>%2s</font>", strSale, ptfVo.getSaleCount())));
            // Only when the owner flag is "Y" do the two counts get a pressable background and
            // open their detail screens.
            if (TextUtils.equals(ptfVo.getOwner(), "Y")) {
                ptfFavPeople.setBackgroundResource(R.drawable.jf_btn_shape_white_selector);
                ptfSaleCount.setBackgroundResource(R.drawable.jf_btn_shape_white_selector);
                ptfFavPeople.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(baseActivity, AttnOrFolActivity.class);
                        intent.putExtra("user_type", 0);
                        intent.putExtra("ptf_id", ptfVo.getPtfId());
                        startActivity(intent);
                    }
                });
                ptfSaleCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        PtfSaleOrdersActivity.start(baseActivity, ptfVo.getPtfId(), ptfVo.getSaleCount());
                    }
                });
            } else {
                // Alpha 00 makes the background fully transparent, so for non-owners the counts do
                // not look pressable.
                ptfFavPeople.setBackgroundColor(Color.parseColor("#00ffffff"));
                ptfSaleCount.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            // The real-portfolio flag shows only for "Y"; any other value, including null, hides
            // it.
            ptfRealFlag.setVisibility(TextUtils.equals(ptfVo.getIsReal(), "Y") ? View.VISIBLE : View.GONE);
            // A creation time of zero or less counts as absent and clears the text, rather than
            // formatting an epoch date.
            if (ptfVo.getCreateTime() > 0) {
                time.setText(getString(R.string.ptf_create_time_desc, CommonUtils.formatDate(ptfVo.getCreateTime(), "yyyy.MM.dd")));
            } else {
                time.setText("");
            }
            // The four yields share one colouring helper, so positive and negative values are
            // styled the same way.
            JFDataManager.setColoredRateHalf(ptfTotalYieldValue, ptfVo.gettYield());
            JFDataManager.setColoredRateHalf(ptfDayYieldValue, ptfVo.getTdYield());
            JFDataManager.setColoredRateHalf(monthYieldValue, ptfVo.getmYield());
            JFDataManager.setColoredRateHalf(yearYieldValue, ptfVo.getyYield());
            // Max retrace shows two decimals with a percent span, while position weight shows one
            // decimal and win rate none.
            maxReturnValue.setText(JFDataManager.applyPercentSpan(JFDataManager.formatByPattern(ptfVo.getPtfMaxRetrace(), "0.00",
                    true)));
            peValue.setText(JFDataManager.formatPrice(ptfVo.getPe()));
            positionValue.setText(JFDataManager.applyPercentSpan(JFDataManager.formatByPattern(ptfVo.getStkWgt(), "0.0", true)));
            winRateValue.setText(JFDataManager.applyPercentSpan(JFDataManager.formatByPattern(ptfVo.ptfWinRate.rate, "0", true)));
            // Volatility levels 0 to 5 each pick an image, and level 0 clears the description. Any
            // other value matches no case, so the image and text from the previous bind stay as
            // they were.
            switch (ptfVo.getVolatility()) {
                case 0:
                    ptfWaveImg.setImageResource(R.drawable.wave0);
                    ptfWaveDesc.setText("");
                    break;
                case 1:
                    ptfWaveImg.setImageResource(R.drawable.wave1);
                    ptfWaveDesc.setText(R.string.wave_1);
                    break;
                case 2:
                    ptfWaveImg.setImageResource(R.drawable.wave2);
                    ptfWaveDesc.setText(R.string.wave_2);
                    break;
                case 3:
                    ptfWaveImg.setImageResource(R.drawable.wave3);
                    ptfWaveDesc.setText(R.string.wave_3);
                    break;
                case 4:
                    ptfWaveImg.setImageResource(R.drawable.wave4);
                    ptfWaveDesc.setText(R.string.wave_4);
                    break;
                case 5:
                    ptfWaveImg.setImageResource(R.drawable.wave5);
                    ptfWaveDesc.setText(R.string.wave_5);
                    break;
            }
        }
    }
}
