/*
 * Builds a bar of radio buttons from text labels in one of four styles (type 0 to 3) and reports
 * the selection. init inflates the layout and applies theme colors. The ViewSwitcher shows child 1
 * for the fixedBtnContainer styles and child 0 for the btnContainer styles. addTextButtonsWithTags
 * picks the group, height and button widths from the type, gives each button its index as id and
 * checks the first one. Later calls choose a group by a usingNewContainer flag (true means
 * btnContainer) or by the switcher's displayed child, and find buttons by String tag.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.BorderHorizontalScrollView;
import com.valbetor.android.valbetor.main.adviser.root.widget.RedDotRadioButton;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class RadioGroupBar extends LinearLayout {
    private static final String TAG = RadioGroupBar.class.getSimpleName();

    /**
     * btnContainer holds the scrollable styles (types 1 and 3) and fixedBtnContainer holds the
     * equal-width styles (types 0 and 2); usingNewContainer set to true selects btnContainer in
     * the methods below.
     */
    private RadioGroup btnContainer, fixedBtnContainer;
    private BorderHorizontalScrollView horizontalScrollView;
    private View dividerLine;
    private LinearLayout rootLayout;
    private ThemeManager themeManager;
    private ViewSwitcher viewSwitcher;
    /**
     * Type from the most recent addTextButtonsWithTags call; it is set before the type-3 tag
     * check, so it changes even when that call adds no buttons.
     */
    private int mode = 0;

    private Context context;
    /**
     * Inflating with this view as root attaches the layout and returns this bar itself, so its
     * layout params set the bar's overall height below.
     */
    private View contentView;

    public RadioGroupBar(Context context) {
        super(context);
        init(context, null);
    }

    public RadioGroupBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Both constructors run this once to cache the child views and apply divider and page
     * background colors, which types 2 and 3 later override for their group.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.radiogroup_bar,
                this);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.root_ll);
        btnContainer = (RadioGroup) contentView.findViewById(R.id.btn_container);
        fixedBtnContainer = (RadioGroup) contentView.findViewById(R.id.fixed_btn_container);
        horizontalScrollView = (BorderHorizontalScrollView)
                contentView.findViewById(R.id.horizontalScrollView);
        viewSwitcher = (ViewSwitcher) contentView.findViewById(R.id.view_switcher);
        dividerLine = contentView.findViewById(R.id.line);

        themeManager = ThemeManager.getInstance();
        // One divider color is used for the line view and for both groups' divider drawables.
        int lineColor = themeManager.getThemeColor(this.context,
                ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        dividerLine.setBackgroundColor(lineColor);
        ColorDrawable dividerDrawable = new ColorDrawable(lineColor);
        fixedBtnContainer.setDividerDrawable(dividerDrawable);
        btnContainer.setDividerDrawable(dividerDrawable);
        int bgColor = themeManager.getThemeColor(this.context,
                ThemeItems.COMMON_PAGE_BG);
        fixedBtnContainer.setBackgroundColor(bgColor);
        btnContainer.setBackgroundColor(bgColor);
        horizontalScrollView.setBackgroundColor(bgColor);
    }

    /**
     * Adds buttons without tags; with type 3 this logs and adds nothing, because the tag check
     * fails on null.
     */
    public void addTextButtons(final int type, String[] textList, int textWidth) {
        addTextButtonsWithTags(type, textList, null, textWidth);
    }

    /**
     * 添加按钮，type为3时tags须与textList一一对应，作为按钮的Tag
     * @param type 按钮样式（0~3）
     * @param textList 按钮文字
     * @param tags 按钮Tag
     * @param textWidth type为1时的按钮宽度
     */
    public void addTextButtonsWithTags(final int type, String[] textList,
                                       List<Object> tags, int textWidth
    ) {
        // A null array logs and returns before mode or any view changes; an empty array adds
        // nothing but still sets mode.
        if (textList == null) {
            Logger.e(TAG, "textList is null!!!!!!!!!!!");
            return;
        }
        this.mode = type;
        for (int i = 0; i < textList.length; i++) {
            // Each button is inflated without a parent so it can be added to whichever group the
            // type selects, using its own RadioGroup params.
            RedDotRadioButton radioButton = (RedDotRadioButton) LayoutInflater.from(context)
                    .inflate(R.layout.rb_bottom_bar, null);
            radioButton.setTextColor(ThemeManager.getInstance()
                    .getThemeColorStateList(context, R.attr.hot_dfl_switch_btn_txt_color));
            radioButton.setBackgroundResource(ThemeManager.getInstance()
                    .getThemeResourceId(context, R.attr.common_item_no_stroke_bg));
            radioButton.setText(textList[i]);
            // para sizes the whole bar, while param starts at width 0 so that a weight of 1 shares
            // the row evenly, unless the type assigns a width instead.
            ViewGroup.LayoutParams para = contentView.getLayoutParams();
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT);
            // The bar height, switcher child and group styling are reapplied on every pass;
            // repeating them gives the same result as applying them once.
            switch (type) {
                case 0:
                    // 固定容器，按钮平分宽度
                    para.height = UIUtil.dpToPx(50f);
                    contentView.setLayoutParams(para);
                    viewSwitcher.setDisplayedChild(1);
                    param.weight = 1;
                    fixedBtnContainer.addView(radioButton, param);
                    break;
                case 1:
                    // 可滚动容器，按钮使用指定宽度
                    para.height = UIUtil.dpToPx(50f);
                    contentView.setLayoutParams(para);
                    viewSwitcher.setDisplayedChild(0);
                    param.width = textWidth;
                    btnContainer.addView(radioButton, param);
                    break;
                case 2: {
                    // 固定容器，选中按钮显示底部指示条
                    final RedDotRadioButton btn = radioButton;
                    para.height = UIUtil.dpToPx(40f);
                    contentView.setLayoutParams(para);
                    viewSwitcher.setDisplayedChild(1);
                    fixedBtnContainer.setBackgroundResource(R.drawable.list_item_with_bottom_line);
                    // Dividers are switched off so the group's bottom-line background is the only
                    // separator.
                    fixedBtnContainer.setDividerDrawable(null);
                    fixedBtnContainer.setDividerPadding(0);
                    fixedBtnContainer.setShowDividers(SHOW_DIVIDER_NONE);

                    final GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setSize(JFUtils.getTextWidth(context, btn.getText().toString(), 13), UIUtil.dpToPx(1f));
                    gradientDrawable.setColor(context.getResources().getColor(R.color.main_color));
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    btn.setTextSize(13);
                    btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        @Instrumented
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                            if (isChecked) {
                                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, gradientDrawable);
                            } else {
                                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                        }
                    });
                    param.weight = 1;
                    fixedBtnContainer.addView(btn, param);
                    break;
                }
                case 3:
                    // 可滚动容器，按钮带Tag，宽度按数量计算
                    final RedDotRadioButton weightBtn = radioButton;
                    // Checked on every pass; a missing or mismatched tags list returns on the
                    // first pass, so no button is added, none gets an id and none is checked.
                    if (tags == null || tags.size() != textList.length) {
                        Logger.e(TAG, "tags size not match!!!");
                        return;
                    }
                    weightBtn.setTag(tags.get(i));
                    rootLayout.setBackgroundResource(R.color.white);
                    btnContainer.setDividerPadding(UIUtil.dpToPx(12f));
                    weightBtn.setTextSize(14);
                    // One button spans the screen, and two split the screen minus half a dp: if
                    // dpToPx(0.5f) gives 1 px, a 1080 px screen yields 539 px each. With three or
                    // more, the 10dp side padding is set first because measureButtonWidth reads
                    // it.
                    if (textList.length == 1) {
                       param.width = JFUtils.getScreenWidth(context);
                    } else if (textList.length == 2) {
                        param.width = (JFUtils.getScreenWidth(context) - UIUtil.dpToPx(0.5f)) / 2;
                    } else if (textList.length > 2) {
                        weightBtn.setPadding(UIUtil.dpToPx(10f),0,UIUtil.dpToPx(10f),0);
                        param.width = measureButtonWidth(weightBtn, textList);
                    }
                    viewSwitcher.setDisplayedChild(0);
                    btnContainer.addView(weightBtn, param);
                    break;
                default:
                    break;
            }
            // Ids are the index within this call, and getCheckedBtnTag uses the id as a child
            // position; they match positions only when the group started empty, which clearButtons
            // ensures.
            radioButton.setId(i);
            if (i == 0) {
                // Checking the first button also notifies the group's change listener if one is
                // already set.
                radioButton.setChecked(true);
            }

        }
    }

    public void addTextListButtons(int type, List<String> textList, int textWidth) {
        addTextListButtonsWithTags(type, textList, null, textWidth);
    }

    /**
     * Copies the list into an array for addTextButtonsWithTags; a null list is ignored without
     * logging.
     */
    public void addTextListButtonsWithTags(int type, List<String> textList, List<Object> tags, int textWidth) {
        if (textList != null) {
            String[] texts = new String[textList.size()];
            for (int i = 0; i < textList.size(); i++) {
                texts[i] = textList.get(i);
            }
            addTextButtonsWithTags(type, texts, tags, textWidth);
        }
    }

    private int measureButtonWidth(RadioButton button, String[] textList) {
        // Even share of the bar's measured width after 1dp gaps. With 1000 px, 4 labels and 1dp =
        // 3 px: (1000 - 9) / 4 = 247 by integer division; 30 px padding on each side leaves a
        // content width of 187.
        float width = (getMeasuredWidth() - (UIUtil.dpToPx(1f) * (textList.length - 1))) / textList.length;
        float contentWidth = width - button.getPaddingLeft() - button.getPaddingRight();
        // Lower bound for short labels: the painted width of a reference string from resources.
        float minWidth = button.getPaint().measureText(getContext().getString(R.string.four_words_width));
        float textWidth = button.getPaint().measureText(button.getText().toString());
        float maxTextWidth = 0f;
        for (String txt : textList) {
            float newTextWidth = button.getPaint().measureText(txt);
            maxTextWidth = (newTextWidth > maxTextWidth) ? newTextWidth : maxTextWidth;
        }
        // In the example, 247 is returned if the longest label fits in 187. Otherwise a label
        // narrower than the reference gets padding + reference + 4dp, and any other label gets
        // WRAP_CONTENT and sizes to its text.
        if (maxTextWidth <= contentWidth) {
            return (int) width;
        } else if (textWidth < minWidth) {
            return (int) (button.getPaddingLeft() + minWidth + button.getPaddingRight() + UIUtil.dpToPx(4f));
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Listeners are detached before clearCheck so clearing doesn't report a change; callers must
     * set them again after rebuilding.
     */
    public void clearButtons() {
        btnContainer.setOnCheckedChangeListener(null);
        btnContainer.clearCheck();
        btnContainer.removeAllViews();

        fixedBtnContainer.setOnCheckedChangeListener(null);
        fixedBtnContainer.clearCheck();
        fixedBtnContainer.removeAllViews();
    }

    /**
     * Does nothing if the tag is empty or no button in the chosen group carries it.
     */
    public void setRedDotVisible(boolean usingNewContainer, String tag, boolean visible) {
        RedDotRadioButton button = findButtonByTag(usingNewContainer, tag);
        if (button != null) {
            button.setDotVisible(visible);
        }
    }

    public void checkButton(boolean usingNewContainer, String tag) {
        RadioGroup group = btnContainer;
        if (!usingNewContainer) {
            group = fixedBtnContainer;
        }
        // This counts the chosen group's buttons.
        if (group.getChildCount() == 0) {
            return;
        }
        RedDotRadioButton button = findButtonByTag(usingNewContainer, tag);
        if (button == null) {
            button = (RedDotRadioButton) group.getChildAt(0);
        }
        group.check(button.getId());
    }

    /**
     * Only String tags equal to the given one match, children that aren't RedDotRadioButton are
     * skipped, and the first match wins.
     */
    private RedDotRadioButton findButtonByTag(boolean usingNewContainer, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        RedDotRadioButton button = null;
        RadioGroup group = btnContainer;
        if (!usingNewContainer) {
            group = fixedBtnContainer;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (!(view instanceof RedDotRadioButton)) {
                continue;
            }

            button = (RedDotRadioButton) view;
            Object btnTag = button.getTag();
            if (btnTag != null && btnTag instanceof String && ((String) btnTag).equals(tag)) {
                return button;
            }
        }
        return null;
    }

    public String getCheckedBtnTag() {
        RadioGroup tmpGroup = (viewSwitcher.getDisplayedChild() == 1) ? fixedBtnContainer : btnContainer;
        RadioButton button = null;
        // The checked id is used as a child index, as ids were set to positions. With nothing
        // checked the id is -1, getChildAt returns null and the result is null, as it is for a tag
        // that isn't a String.
        if (this.getCheckedRadioButtonId() < tmpGroup.getChildCount()) {
            button = (RadioButton) tmpGroup.getChildAt(this.getCheckedRadioButtonId());
            if (button != null) {
                Object tag = button.getTag();
                if (tag != null && tag instanceof String) {
                    return (String) tag;
                }
            }
        }
        return null;
    }

    public void setOnCheckedChangeListener(boolean usingNewContainer, RadioGroup.OnCheckedChangeListener mListener) {
        if (usingNewContainer) {
            btnContainer.setOnCheckedChangeListener(mListener);
        } else {
            fixedBtnContainer.setOnCheckedChangeListener(mListener);
        }
    }

    /**
     * Reads the group shown in the ViewSwitcher (child 1 is fixedBtnContainer), not one chosen by
     * a usingNewContainer flag.
     */
    public int getCheckedRadioButtonId() {
        return (viewSwitcher.getDisplayedChild() == 1) ? fixedBtnContainer.getCheckedRadioButtonId() :
                btnContainer.getCheckedRadioButtonId();
    }


    /**
     * Only switches which group is visible; the buttons and check state of both groups are kept.
     */
    public void setShowFirstContainer(boolean showFirstContainer) {
        if (showFirstContainer) {
            viewSwitcher.setDisplayedChild(0);
        } else {
            viewSwitcher.setDisplayedChild(1);
        }
    }

    public void setOnScrollPositionListener(BorderHorizontalScrollView.OnScrollPositionListener listener) {
        horizontalScrollView.setOnScrollPositionListener(listener);
    }

    public BorderHorizontalScrollView getHorizontalScrollView() {
        return horizontalScrollView;
    }
}
