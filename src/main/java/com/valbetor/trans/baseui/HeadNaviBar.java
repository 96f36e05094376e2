/*
 * Builds a title bar by inflating a header layout into this RelativeLayout and keeping references
 * to its texts, icons, badges and a two- or three-tab radio group. Clicks and tab checks go from
 * listeners set up in initView to one OnHeadNaviBarListener. Each event checks that listener for
 * null when it happens, so the listener can be set or replaced at any time. The tabs stay
 * exclusive because each tab's checked listener unchecks the other two. Both constructors run
 * initView first, so every setter relies on the view fields it fills.
 */
package com.valbetor.trans.baseui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.StringRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.android.utils.UIUtil;

public class HeadNaviBar extends RelativeLayout {

    /**
     * Last value passed to setTvCenterStyle. It is -1 only until initView applies style 4, and
     * values the switch ignores are still stored.
     */
    private int tvCenterStyle = -1;

    /**
     * Kept from construction for loading the rotate animation and for dipToPx.
     */
    private Context context;

    private TextView leftText;
    private ImageView leftIcon;
    private FrameLayout leftIconArea;
    private TextView centerText;
    private TextView rightText;
    private TextView extraText;
    private TextView extraCenterText;
    private ImageView moreIcon;
    private ImageView extraMenuIcon;
    private View divider;
    private RedPoint rightPoint;
    private RedPoint leftPoint;
    private View navibarLine;
    private OnHeadNaviBarListener listener;
    private View tabGroup;
    private View thirdTabHolder;
    public RadioButton leftTab;
    public RadioButton rightTab;
    public RadioButton thirdTab;
    // tab 红点
    private View leftTabMiniPoint;
    private View rightTabMiniPoint;
    private View thirdTabMiniPoint;
    // tab 数字
    private RedPoint leftTabNumPoint;
    private RedPoint rightTabNumPoint;
    private RedPoint thirdTabNumPoint;

    /**
     * Kept in a field, unlike the other tab listeners, so setRbtnRightListener can detach and
     * reattach it. When the right tab is checked, this unchecks the left and third tabs. Their
     * listeners then fire with isChecked false and do nothing, so no callback loops back.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            if (isChecked) {
                leftTab.setChecked(false);
                thirdTab.setChecked(false);
                if (listener != null) {
                    listener.onRightTabChecked(buttonView);
                }
            }
        }
    };


    public HeadNaviBar(Context context) {
        super(context);
        initView(context, null);
    }

    public HeadNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 设置箭头图标转动
     */
    public void startMoreIconRotate() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        // A linear interpolator turns the icon at a constant speed instead of easing at the ends.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        // Cancels a rotation that is still running, so each call starts the animation over.
        moreIcon.clearAnimation();
        moreIcon.startAnimation(animation);
    }

    public void setOnHeadNaviBarListener(OnHeadNaviBarListener listener) {
        this.listener = listener;
    }

    public void setTvCenterStyle(int style) {
        tvCenterStyle = style;
        // 4：无图标，5：标题右侧显示同步图标
        switch (style) {
            case 4:
                centerText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 5:
                centerText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.baseui_navi_sync), null);
                break;
            // Any other value is stored in tvCenterStyle but leaves the title's drawables as they
            // were.
            default:
                break;
        }
    }

    public int getTvCenterStyle() {
        return tvCenterStyle;
    }

    /**
     * Forwards to RedPoint.setNum: 1 to 99 shows the number, above 99 shows 99+, and zero or below
     * hides the badge.
     */
    public void setRightPointNum(int num) {
        rightPoint.setNum(num);
    }

    public void setLeftPointNum(int num) {
        leftPoint.setNum(num);
    }

    /**
     * Uses setNum2, so 0 shows a dot with no number while negative values hide the badge.
     */
    public void setLeftPointNum2(int num) {
        leftPoint.setNum2(num);
    }

    /**
     * Empty or null text hides the title; any text makes it visible again.
     */
    public void setTvCenterText(String text) {
        centerText.setText(text);
        if (TextUtils.isEmpty(text)) {
            centerText.setVisibility(View.GONE);
        } else {
            centerText.setVisibility(View.VISIBLE);
        }
    }

    public void setTvCenterTextBg(int bgId) {
        centerText.setBackgroundResource(bgId);
    }

    public void setTvCenterTextColor(int color) {
        if (centerText != null) {
            centerText.setTextColor(color);
        }
    }

    /**
     * Also makes the right text visible, even when it holds no text.
     */
    public void setTvRightColor(int color) {
        if (rightText != null) {
            rightText.setVisibility(VISIBLE);
            rightText.setTextColor(color);
        }
    }
    public void setTvLeftColor(int color) {
        if (leftText != null) {
            leftText.setVisibility(VISIBLE);
            leftText.setTextColor(color);
        }
    }

    public void setTvExtraCenterText(String text) {
        extraCenterText.setText(text);
        if (TextUtils.isEmpty(text)) {
            extraCenterText.setVisibility(View.GONE);
        } else {
            extraCenterText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * id must name an existing string resource; unlike setTvRightText(int), there is no check for
     * 0 or below.
     */
    public void setTvExtraCenterText(int id) {
        String text = getResources().getString(id);
        setTvExtraCenterText(text);
    }

    /**
     * Spanned version of setTvCenterText(String), so styling spans in the text are kept.
     */
    public void setTvCenterText(Spanned text) {

        centerText.setText(text);
        if (TextUtils.isEmpty(text)) {
            centerText.setVisibility(View.GONE);
        } else {
            centerText.setVisibility(View.VISIBLE);
        }
    }

    public void setTvCenterText(int id) {
        String text = getResources().getString(id);

        setTvCenterText(text);
    }

    /**
     * The right text and the more icon share the right slot. Setting text always hides the icon,
     * and empty or null text hides the text too, leaving the slot blank.
     */
    public void setTvRightText(String text) {
        moreIcon.setVisibility(View.GONE);
        rightText.setText(text);
        if (TextUtils.isEmpty(text)) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A resId of 0 or below clears and hides the right text instead of looking up a resource.
     */
    public void setTvRightText(int resId) {
        if (resId > 0) {
            String text = getResources().getString(resId);
            setTvRightText(text);
        } else {
            setTvRightText((String)null);
        }

    }
    public void setTvLeftText(int resId) {
        if (resId > 0) {
            String text = getResources().getString(resId);
            setTvLeftText(text);
        } else {
            setTvLeftText((String)null);
        }

    }

    /**
     * Hides the more icon, just as setTvRightText does, before showing or hiding the left text.
     */
    public void setTvLeftText(String text) {
        moreIcon.setVisibility(View.GONE);
        leftText.setText(text);
        if (TextUtils.isEmpty(text)) {
            leftText.setVisibility(View.GONE);
        } else {
            leftText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The divider follows the extra text: both show for non-empty text and both hide for empty or
     * null text.
     */
    public void setTvExtraText(String text) {
        extraText.setText(text);
        if (TextUtils.isEmpty(text)) {
            extraText.setVisibility(View.GONE);
            divider.setVisibility(GONE);
        } else {
            extraText.setVisibility(View.VISIBLE);
            divider.setVisibility(VISIBLE);
        }
    }

    public void setTvExtraText(int resId) {
        String text = getResources().getString(resId);
        setTvExtraText(text);
    }

    /**
     * Changes only the icon; the right text keeps its own visibility.
     */
    public void setIvActionVisibility(int visibility) {
        moreIcon.setVisibility(visibility);
    }

    /**
     * Visibility is set on the surrounding area, which is also the click target, so hiding it
     * removes the left tap region. The image is replaced only when showing.
     */
    public void showLeftIcon(boolean isShow, int resId) {
        if (isShow) {
            leftIconArea.setVisibility(View.VISIBLE);
            leftIcon.setImageResource(resId);
        } else {
            leftIconArea.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the icon takes over the right side by hiding the right text, the extra text and the
     * divider. Hiding the icon leaves those hidden; setTvRightText or setTvExtraText brings them
     * back.
     */
    public void showMoreIcon(boolean isShow, int resId) {
        if (isShow) {
            moreIcon.setVisibility(View.VISIBLE);
            moreIcon.setImageResource(resId);
            rightText.setVisibility(View.GONE);
            extraText.setVisibility(GONE);
            divider.setVisibility(GONE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Works the same way as showMoreIcon but for the extra menu icon, whose taps report
     * onExtraClick rather than onRightClick.
     */
    public void showExtraMenuIcon(boolean isShow, int resId) {
        if (isShow) {
            extraMenuIcon.setVisibility(View.VISIBLE);
            extraMenuIcon.setImageResource(resId);
            rightText.setVisibility(View.GONE);
            extraText.setVisibility(GONE);
            divider.setVisibility(GONE);
        } else {
            extraMenuIcon.setVisibility(View.GONE);
        }
    }

    /**
     * true detaches the right tab's listener, so checking that tab neither unchecks the other tabs
     * nor calls onRightTabChecked. false puts the shared checkedListener back.
     */
    public void setRbtnRightListener(boolean isRestLister) {
        if (isRestLister) {
            rightTab.setOnCheckedChangeListener(null);
        } else {
            rightTab.setOnCheckedChangeListener(checkedListener);
        }
    }

    /**
     * Must run before any other method. It fills every view field, wires the listeners, and sets
     * center style 4 so the title starts without a compound drawable.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Passing this as root attaches the inflated views to the bar and returns the bar itself,
        // so the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.baseui_header_bar,this);
        leftText = (TextView) view.findViewById(R.id.head_left);
        // Both the left text and the left icon area report onLeftClick; a listener can tell them
        // apart by the view passed in.
        leftText.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(v);
                }
            }
        });

        leftIcon = (ImageView) view.findViewById(R.id.header_bar_icon_left);

        leftIconArea = (FrameLayout) view.findViewById(R.id.header_bar_icon_left_area);
        leftIconArea.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(v);
                }
            }
        });
        
        centerText = (TextView) view.findViewById(R.id.head_center);
        setTvCenterStyle(4);

        rightText = (TextView) view.findViewById(R.id.head_right);
        // The right text starts with a color state list, so its color can follow view state.
        // setTvRightColor later replaces it with a single color.
        ColorStateList csl = context.getResources().getColorStateList(R.color.software_textcolor);
        rightText.setTextColor(csl);
        rightText.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null && rightText.getVisibility() == View.VISIBLE) {
                    listener.onRightClick(v);
                }
            }
        });

        extraText = (TextView) view.findViewById(R.id.head_extra);
        extraText.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onExtraClick(v);
                }
            }
        });

        moreIcon = (ImageView) view.findViewById(R.id.menu_more);
        extraMenuIcon = (ImageView) view.findViewById(R.id.menu_extra);
        moreIcon.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The more icon reports onRightClick just as the right text does, and only while
                // it is visible.
                if (listener != null && moreIcon.getVisibility() == View.VISIBLE) {
                    listener.onRightClick(v);
                }
            }
        });

        extraMenuIcon.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null && extraMenuIcon.getVisibility() == View.VISIBLE) {
                    listener.onExtraClick(v);
                }
            }
        });

        extraCenterText = (TextView) view.findViewById(R.id.extra_head_center);

        navibarLine = view.findViewById(R.id.navibar_line);
        divider = view.findViewById(R.id.divide);
        rightPoint = (RedPoint) view.findViewById(R.id.right_point);
        leftPoint = (RedPoint) view.findViewById(R.id.left_point);

        tabGroup = view.findViewById(R.id.tab_group);
        thirdTabHolder = view.findViewById(R.id.base_ui_tab_three_holder);
        thirdTab = (RadioButton) UIUtil.findViewById(view, R.id.base_ui_tab_three);
        thirdTabMiniPoint = UIUtil.findViewById(view, R.id.base_ui_tab_three_mini_rp);
        thirdTabNumPoint = (RedPoint) UIUtil.findViewById(view, R.id.base_ui_tab_three_num_rp);
        leftTab = (RadioButton) view.findViewById(R.id.tab_left);
        rightTab = (RadioButton) view.findViewById(R.id.tab_right);
        leftTabMiniPoint = UIUtil.findViewById(view, R.id.base_ui_tab_left_mini_rp);
        rightTabMiniPoint = UIUtil.findViewById(view, R.id.base_ui_tab_right_mini_rp);
        leftTabNumPoint = (RedPoint) UIUtil.findViewById(view, R.id.base_ui_tab_left_num_rp);
        rightTabNumPoint = (RedPoint) UIUtil.findViewById(view, R.id.base_ui_tab_right_num_rp);

        // Checking the left tab unchecks the right and third tabs before notifying, the same as
        // checkedListener does for the right tab.
        leftTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    rightTab.setChecked(false);
                    thirdTab.setChecked(false);
                    if (listener != null) {
                        listener.onLeftTabChecked(buttonView);
                    }
                }
            }
        });

        // Attaches the shared checkedListener to the right tab.
        setRbtnRightListener(false);

        // The third tab follows the same pattern. The other tabs uncheck it even while its holder
        // is hidden.
        thirdTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    leftTab.setChecked(false);
                    rightTab.setChecked(false);
                    if (listener != null) {
                        listener.onThirdTabChecked(buttonView);
                    }
                }

            }
        });
    }

    /** The right icon (the more icon's slot) under the names its callers use. */
    public void setRightIcon(boolean isShow, int resId) {
        showMoreIcon(isShow, resId);
    }

    public void setRightButton(boolean isShow, int resId) {
        showMoreIcon(isShow, resId);
    }

    public void setRightImage(boolean isShow, int resId) {
        showMoreIcon(isShow, resId);
    }

    /** Same as showMoreIcon, with a drawable. */
    public void showRightIcon(boolean isShow, Drawable drawable) {
        if (isShow) {
            moreIcon.setVisibility(View.VISIBLE);
            moreIcon.setImageDrawable(drawable);
            rightText.setVisibility(View.GONE);
            extraText.setVisibility(GONE);
            divider.setVisibility(GONE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }
    }

    /** The second right icon (the extra menu icon's slot). */
    public void setRightSecondIcon(boolean isShow, int resId) {
        showExtraMenuIcon(isShow, resId);
    }

    /** Shows or hides the right text and the right icon together. */
    public void setRightVisible(boolean isVisible) {
        // The visible branch prefers the icon when it already has a drawable, and falls back to
        // the text otherwise. For example, after showMoreIcon(true, id), calling
        // setRightVisible(false) and then setRightVisible(true) brings back the icon and leaves
        // the text hidden.
        if (!isVisible) {
            rightText.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
        } else if (moreIcon.getDrawable() != null) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.VISIBLE);
        }
    }

    /** The left icon under the names its callers use. */
    public void setLeftIcon(boolean isShow, int resId) {
        showLeftIcon(isShow, resId);
    }

    public void setLeftButton(boolean isShow, int resId) {
        showLeftIcon(isShow, resId);
    }

    /** Same as showLeftIcon, with a drawable. */
    public void setLeftImage(boolean isShow, Drawable drawable) {
        if (isShow) {
            leftIconArea.setVisibility(View.VISIBLE);
            leftIcon.setImageDrawable(drawable);
        } else {
            leftIconArea.setVisibility(View.GONE);
        }
    }

    public void setLeftIconTheme(boolean isShow, Drawable drawable) {
        setLeftImage(isShow, drawable);
    }

    /** Shows or hides the back (left icon) area, keeping its image. */
    public void setBackVisible(boolean isVisible) {
        leftIconArea.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /** An icon at the right of the center title; hiding it clears the title's drawables. */
    public void setCenterIcon(boolean isShow, int resId) {
        // Unlike setTvCenterStyle, this does not update tvCenterStyle, so getTvCenterStyle can
        // stop matching the drawable shown.
        if (isShow) {
            centerText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resId), null);
        } else {
            centerText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /** Turns the refresh icon, as startMoreIconRotate. */
    public void startRefresh() {
        startMoreIconRotate();
    }

    public void startRefreshAnimation() {
        startMoreIconRotate();
    }

    public void setTabTitles(@StringRes int left, @StringRes int right) {
        setTabTextRes(left, right);
    }

    /** Lays the tab group out again after its texts or width changed. */
    public void refreshTabs() {
        // requestLayout remeasures the tab group; invalidate redraws it even if its size did not
        // change.
        tabGroup.requestLayout();
        tabGroup.invalidate();
    }

    public void checkLeftTab() {
        selectLeftTab();
    }

    /** With the two-tab group the second tab stands in the center. */
    public void checkCenterTab() {
        selectRightTab();
    }

    public TextView getTvRight() {
        return rightText;
    }

    public TextView getTvCenter() {
        return centerText;
    }

    public void setTabGroupVisible(boolean isVisible) {
        // The tab group and the center title are shown one at a time, whatever the title's text.
        // Showing the tabs hides the title, and hiding the tabs shows it.
        if (isVisible) {
            tabGroup.setVisibility(View.VISIBLE);
            centerText.setVisibility(View.GONE);
        } else {
            tabGroup.setVisibility(View.GONE);
            centerText.setVisibility(View.VISIBLE);
        }
    }

    public void setTabTexts(String leftText, String rightText) {
        // Passing "" as the third text makes setTabTextsWithThird hide the third tab's holder.
        setTabTextsWithThird(leftText, rightText, "");
    }

    public void setTabTextsWithThird(String leftText, String rightText, String thirdText) {
        leftTab.setText(leftText);
        rightTab.setText(rightText);
        // Empty or null third text hides the holder without touching the third tab's text or
        // checked state.
        if (TextUtils.isEmpty(thirdText)) {
            thirdTabHolder.setVisibility(View.GONE);
        } else {
            thirdTab.setText(thirdText);
            thirdTabHolder.setVisibility(View.VISIBLE);
        }
    }

    private int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 1 dip at
        // density 2.75 gives 2.75 + 0.5 = 3.25, so 3 px.
        return (int) (scale * dipValue + 0.5f);
    }

    public void setTabTextRes(@StringRes int left, @StringRes int right) {
        // Looks up both strings, sets the two tab texts and hides the third tab.
        setTabTexts(getContext().getString(left), getContext().getString(right));
    }


    public void selectLeftTab() {
        // Checking a tab runs its checked listener, so this unchecks the other tabs and calls
        // onLeftTabChecked when a listener is set.
        leftTab.setChecked(true);
    }


    public void selectRightTab() {
        // Does the same for the right tab, unless setRbtnRightListener(true) has detached its
        // listener.
        rightTab.setChecked(true);
    }


    private GradientDrawable getDrawableBottom() {

        GradientDrawable drawable = new GradientDrawable();
        // Width is the measured pixel width of the left tab's current text and height is 1 dip, so
        // the white rectangle matches that text's width.
        drawable.setSize((int)leftTab.getPaint().measureText(leftTab.getText().toString()), dipToPx(context, 1));
        drawable.setColor(Color.WHITE);
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    public ImageView getIvAction() {
        return moreIcon;
    }

    /**
     * 设置是否展示左tab红点
     */
    public void setLeftTabDotVisible(boolean isVisible) {
        // The plain dot and the number badge exclude each other: showing the dot sets the number
        // to -1, which hides it.
        leftTabMiniPoint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            leftTabNumPoint.setNum(-1);
        }
    }

    /**
     * 设置是否展示右tab红点
     */
    public void setRightTabDotVisible(boolean isVisible) {
        // Same dot-over-number rule for the right tab.
        rightTabMiniPoint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            rightTabNumPoint.setNum(-1);
        }
    }

    /**
     * 设置左tab红点数字
     */
    public void setLeftTabRedPointNum(int num) {
        // A positive count hides the dot. Zero or below hides the number but leaves the dot as it
        // was.
        leftTabNumPoint.setNum(num);
        if (num > 0) {
            leftTabMiniPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右tab红点数字
     */
    public void setRightTabRedPointNum(int num) {
        // Same count-over-dot rule for the right tab.
        rightTabNumPoint.setNum(num);
        if (num > 0) {
            rightTabMiniPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 设置第三个tab红点数字
     */
    public void setThirdTabRedPointNum(int num) {
        // Same count-over-dot rule for the third tab.
        thirdTabNumPoint.setNum(num);
        if (num > 0) {
            thirdTabMiniPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 清除所有tab的红点
     */
    public void clearTabDots() {
        // -1 hides each number badge through RedPoint.setNum; the dots are hidden directly because
        // setNum does not touch them.
        rightTabNumPoint.setNum(-1);
        leftTabNumPoint.setNum(-1);
        thirdTabNumPoint.setNum(-1);

        rightTabMiniPoint.setVisibility(View.GONE);
        leftTabMiniPoint.setVisibility(View.GONE);
        thirdTabMiniPoint.setVisibility(View.GONE);
    }

    public void setBarLineColor(int color){
        navibarLine.setBackgroundColor(color);
    }

    public void hideNavibarLine() {
        // Hides the line under the bar; setBarLineColor changes its color but does not show it
        // again.
        navibarLine.setVisibility(GONE);
    }

    /**
     * 设置左tab背景
     * @param drawable
     */
    public void setLeftTabBackgroud(Drawable drawable) {
        leftTab.setBackground(drawable);
    }

    /**
     * 设置右tab背景
     * @param drawable
     */
    public void setRightTabBackgroud(Drawable drawable) {
        rightTab.setBackground(drawable);
    }

    public void setLeftTabTextColor(ColorStateList colorStateList) {
        leftTab.setTextColor(colorStateList);
    }

    public void setRightTabTextColor(ColorStateList colorStateList) {
        rightTab.setTextColor(colorStateList);
    }

    public void setTabWidth(int tabWidth) {
        // The right tab is given the left tab's params object, so both tabs get the same width and
        // also share its other layout values.
        ViewGroup.LayoutParams layoutParams = leftTab.getLayoutParams();
        layoutParams.width = tabWidth;
        leftTab.setLayoutParams(layoutParams);
        rightTab.setLayoutParams(layoutParams);
    }

    /**
     * Every callback is guarded by a null check. The tab callbacks fire only when a tab becomes
     * checked, never when it is unchecked.
     */
    public interface OnHeadNaviBarListener {
        void onLeftClick(View v);
        void onRightClick(View v);
        void onExtraClick(View v);
        void onLeftTabChecked(CompoundButton v);
        void onRightTabChecked(CompoundButton v);

        void onThirdTabChecked(CompoundButton v);
    }
}
