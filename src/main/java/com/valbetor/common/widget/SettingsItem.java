/*
 * Builds one settings row with a title, description, optional left icon, arrow, switch, red point
 * and unread badge. init inflates the layout from getViewLayout, finds the child views and
 * configures them once from the SettingsItem XML attributes. After that, the setters change single
 * parts, and applyTheme recolors the row from the ThemeManager singleton captured in init.
 * Toggling the CusSwitch reaches the registered CheckChangeListener through notifyCheckChanged, so
 * the listener can be set after construction.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.MdiMinusPaint;

/**
 * 设置页面具体设置项的控件
 */
public class SettingsItem extends RelativeLayout {

    public TextView title;
    public TextView desc;
    public ImageView goIcon;
    public ImageView leftIcon;
    public RedPoint redPoint;
    public CusSwitch checkBox;
    /**
     * May be null; notifyCheckChanged drops switch changes until one is set.
     */
    public CheckChangeListener listener;
    public ThemeManager theme;
    public Context context;
    public TextView unreadBadge;
    public interface CheckChangeListener {
        void onCheckChanged(boolean isChecked);
    }

    /**
     * The inflated layout must hold a view for each id looked up below, since they are used
     * without null checks; attributes are read once here and are not re-read later.
     */
    public final void init(Context context, AttributeSet attrs) {

        this.context = context;
        this.theme = ThemeManager.getInstance();
        // getViewLayout is public and called here during construction, so a subclass can supply a
        // different row layout as long as it keeps the same ids.
        View view = LayoutInflater.from(context).inflate(getViewLayout(), this);
        title = view.findViewById(R.id.text);
        goIcon = view.findViewById(R.id.go);
        leftIcon = view.findViewById(R.id.icon);
        desc = view.findViewById(R.id.remark);
        redPoint = view.findViewById(R.id.num);
        checkBox = view.findViewById(R.id.checkbox);
        unreadBadge = view.findViewById(R.id.tv_unread_numer);
        // Switch changes go through notifyCheckChanged so the listener is looked up at the time of
        // each change, not at wiring time.
        checkBox.setCheckCallBack(this::notifyCheckChanged);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem);
        // 0xffffffff equals -1 as an int, so with no si_textColor (or an opaque white one) the
        // check below skips setTextColor and the title keeps the layout's color.
        int titleColor = ta.getColor(R.styleable.SettingsItem_si_textColor, 0xffffffff);
        int remarkHintColor = ta.getColor(R.styleable.SettingsItem_settingDescHintColor, getResources().getColor(R.color.common_gray99_color));
        int remarkColor= ta.getColor(R.styleable.SettingsItem_settingDescColor, getResources().getColor(R.color.common_gray99_color));
        int goIconId = ta.getResourceId(R.styleable.SettingsItem_imageGo, -1);
        int iconId = ta.getResourceId(R.styleable.SettingsItem_imageIcon, -1);
        // This one value sets the switch's right padding and the title's left padding, so both
        // keep the same inset from their edges.
        int paddingLeft = ta.getDimensionPixelOffset(R.styleable.SettingsItem_paddingLeft, getResources().getDimensionPixelOffset(R.dimen.arrow_height));
        int titleSize = ta.getDimensionPixelOffset(R.styleable.SettingsItem_si_textSize, getResources().getDimensionPixelOffset(R.dimen.jf_text_size1));
        int iconWidth = ta.getDimensionPixelOffset(R.styleable.SettingsItem_imageIconWidth, getResources().getDimensionPixelOffset(R.dimen.setting_item_icon_default_with));
        int imgHeight = ta.getDimensionPixelOffset(R.styleable.SettingsItem_imageIconHeight, getResources().getDimensionPixelOffset(R.dimen.setting_item_icon_default_height));
        int textStyle = ta.getInt(R.styleable.SettingsItem_textStyle, Typeface.NORMAL);
        title.setTypeface(null, textStyle);
        String titleTxt = ta.getString(R.styleable.SettingsItem_settingTitle);
        String remark = ta.getString(R.styleable.SettingsItem_settingDesc);
        String remarkHint = ta.getString(R.styleable.SettingsItem_settingDescHint);
        boolean checked = ta.getBoolean(R.styleable.SettingsItem_checked, false);
        boolean hasCheckBox = ta.getBoolean(R.styleable.SettingsItem_showCheckBox, false);
        if (hasCheckBox) {
            setCheckBox(checked);
        }
        if (titleColor != -1) {
            title.setTextColor(titleColor);
        }
        // Without imageGo the arrow keeps the layout's visibility; only a given resource forces it
        // VISIBLE.
        if (goIconId != -1) {
            goIcon.setVisibility(VISIBLE);
            goIcon.setImageResource(goIconId);
        }
        // -1 means no icon attribute; the icon is then GONE so it takes no space.
        if (iconId != -1) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(iconId);
        } else {
            leftIcon.setVisibility(GONE);
        }
        // The size is applied even when the icon is GONE, so a later setLeftImgIcon shows it at
        // the configured size.
        leftIcon.getLayoutParams().height = imgHeight;
        leftIcon.getLayoutParams().width = iconWidth;
        checkBox.setPadding(0, 0, paddingLeft, 0);
        title.setText(titleTxt);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        title.setPadding(paddingLeft, 0, 0, 0);
        desc.setText(remark);
        desc.setHint(remarkHint);
        desc.setTextColor(remarkColor);
        desc.setHintTextColor(remarkHintColor);
        // The description reuses the title's size; there is no separate size attribute.
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // Recycled only after the last read, since a recycled TypedArray must not be read again.
        ta.recycle();
    }

    public void setAnimate(boolean isAnimate) {

    }

    public SettingsItem(Context context) {
        super(context);
        init(context, null);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Overwrites the XML colors from init; the description text and hint get the same color, so
     * they no longer differ once the theme is applied.
     */
    public void applyTheme() {
        int color = theme.getColor(context, R.attr.com_b_w_txt_color, MdiMinusPaint.getThemeResIdFor(theme));
        title.setTextColor(color);
        color = theme.getColor(context, R.attr.title_text_color, MdiMinusPaint.getThemeResIdFor(theme));
        desc.setTextColor(color);
        desc.setHintTextColor(color);
        int value = theme.getResourceId(getContext(), R.attr.com_ic_right_arrow, MdiMinusPaint.getThemeResIdFor(theme));
        goIcon.setImageResource(value);
        int background = theme.getColor(context, R.attr.com_foreground_color, MdiMinusPaint.getThemeResIdFor(theme));
        this.setBackgroundColor(background);

    }

    public TextView getTvDesc() {
        return desc;
    }

    public int getViewLayout() {
        return R.layout.common_settings_item;
    }

    public void setCheckBox(boolean checked) {
        checkBox.setVisibility(VISIBLE);
        checkBox.setCheck(checked);
    }

    public void setDesc(String txt) {
        desc.setText(txt);
    }

    public void setImageGo(int res) {
        goIcon.setImageResource(res);
    }

    public void setImageGo(Drawable drawable) {
        goIcon.setImageDrawable(drawable);
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the other views in the row keep their
     * positions.
     */
    public void setImageGoVisible(boolean visible){
        if (visible){
            goIcon.setVisibility(VISIBLE);
        }else {
            goIcon.setVisibility(INVISIBLE);
        }

    }


    /**
     * Uses the same -1 sentinel as init: -1 hides the icon with GONE, any other value is loaded as
     * a drawable resource.
     */
    public void setLeftImgIcon(int img) {
        if (img != -1) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(img);
        } else {
            leftIcon.setVisibility(GONE);
        }
    }

    public void setListener(CheckChangeListener listener) {
        this.listener = listener;
    }

    private void notifyCheckChanged(boolean isChecked) {
        if (null != listener)
            listener.onCheckChanged(isChecked);
    }

    public void setRpNum(int num) {
        redPoint.setNum(num);
    }
    public void setRpNumEmpty(int num) {
        // The cast works because children of this RelativeLayout carry
        // RelativeLayout.LayoutParams; the red point becomes a 10dp square via
        // MdiMinusPaint.dpToPx before setNumEmpty runs.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) redPoint.getLayoutParams();
        layoutParams.width = MdiMinusPaint.dpToPx(context, 10.0F);
        layoutParams.height = MdiMinusPaint.dpToPx(context, 10.0F);
        redPoint.setLayoutParams(layoutParams);
        redPoint.setNumEmpty(num);
    }

    public void setTitle(String title) {
        this.title.setText(title);

    }

    public void setUnreadNumber(int number) {
        if (number > 0) {
            unreadBadge.setVisibility(VISIBLE);
            // Example: 5 shows "5", 98 shows "98", 99 shows "99+" and 150 shows "150+"; 0 or a
            // negative number hides the badge.
            unreadBadge.setText(number < 99 ? String.valueOf(number) : number + "+");
        } else {
            unreadBadge.setVisibility(GONE);
        }
    }

}
