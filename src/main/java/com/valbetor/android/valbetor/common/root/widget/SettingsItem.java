/*
 * A settings row that inflates getViewLayout() into itself, binds title, description, icons, red
 * point and toggle, and styles them from SettingsItem attributes. Toggle changes go to an
 * OnSettingListener registered later with setListener. Subclasses swap the layout by overriding
 * getViewLayout, and that layout must contain every id looked up in initView.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.trans.baseui.RedPoint;

public class SettingsItem extends RelativeLayout {

    /**
     * These views are assigned once in initView; SettingsItem2 resizes redPoint directly.
     */
    public ImageView goIcon;
    public ImageView leftIcon;
    public TextView titleView;
    public TextView descView;
    public RedPoint redPoint;
    private ThemeManager themeManager;
    private Context context;
    private ToggleButton checkBox;
    private OnSettingListener listener;

    public SettingsItem(Context context) {
        super(context);
        initView(context, null);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void init() {

    }

    public void setListener(OnSettingListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the toggle visible and sets its state; nothing in this class hides it again.
     */
    public void setCheckBox(boolean check) {
        this.checkBox.setVisibility(VISIBLE);
        this.checkBox.setToggle(check);
    }

    public boolean isChecked() {
        return this.checkBox.isToggleOn();
    }


    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setDesc(String desc) {
        this.descView.setText(desc);
    }

    public void setRpNum(int num) {
        this.redPoint.setNum(num);
    }

    /**
     * INVISIBLE keeps the arrow's space in the layout, so the row does not reflow.
     */
    public void setImageGoVisible(boolean isVisible) {
        if (isVisible) {
            this.goIcon.setVisibility(View.VISIBLE);
        } else {
            this.goIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 用于初始化不同的item，子类可以重写该方法
     */
    protected int getViewLayout() {
        return R.layout.settings_item;
    }

    /**
     * Called from both constructors, and getViewLayout is overridable, so a subclass override runs
     * before that subclass's own fields are initialized.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        this.themeManager = ThemeManager.getInstance();
        View settingView = LayoutInflater.from(this.context).inflate(getViewLayout(), this);
        titleView = (TextView) settingView.findViewById(R.id.text);
        goIcon = (ImageView) settingView.findViewById(R.id.go);
        leftIcon = (ImageView) settingView.findViewById(R.id.icon);
        descView = (TextView) settingView.findViewById(R.id.remark);
        redPoint = (RedPoint) settingView.findViewById(R.id.num);
        checkBox = (ToggleButton) settingView.findViewById(R.id.checkbox);

        // The listener field is read at each toggle, so setListener may be called after
        // construction; with no listener, changes only show through isChecked.
        checkBox.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(View view, boolean isChecked) {
                if (listener != null) {
                    listener.onSettingChanged(isChecked);
                }
            }
        });

        // Attributes are read by styleable index: 0 title color, 1 title size, 2 arrow image, 3
        // left image, 4 title, 5 hint, 6 hint color, 7 remark color, 8 remark, 10 show toggle, 11
        // toggle state, 12 padding, 13 and 14 left icon width and height.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem);
        //文字颜色
        int textColor = a.getColor(0, -1);
        int hintTextColor = a.getColor(6, getResources().getColor(R.color.common_gray99_color));
        int remarkTextColor = a.getColor(7, getResources().getColor(R.color.common_gray99_color));
        //图标
        int imageGo = a.getResourceId(2, -1);
        int imageLeft = a.getResourceId(3, -1);
        //长度边距
        int padding = a.getDimensionPixelOffset(12, getResources().getDimensionPixelOffset(R.dimen.padding_left_right));
        int textSize = a.getDimensionPixelOffset(1, getResources().getDimensionPixelOffset(R.dimen.jf_text_size1));
        int leftIconWith = a.getDimensionPixelOffset(13, getResources().getDimensionPixelOffset(R.dimen.setting_item_icon_default_with));
        int leftIconHeight = a.getDimensionPixelOffset(14, getResources().getDimensionPixelOffset(R.dimen.setting_item_icon_default_height));
        //值
        String title = a.getString(4);
        String remark = a.getString(8);
        String hint = a.getString(5);
        //checkbox
        boolean checked = a.getBoolean(11, false);
        boolean showCheckbox = a.getBoolean(10, false);
        if (showCheckbox) {
            setCheckBox(checked);
        }

        // -1 marks the title color and both images as not given, and leaves the layout's own
        // values in place.
        if (textColor != -1) {
            titleView.setTextColor(textColor);
        }

        if (imageGo != -1) {
            goIcon.setVisibility(View.VISIBLE);
            goIcon.setBackgroundResource(imageGo);
        }

        // The left icon is sized even when hidden, so the width and height defaults apply either
        // way.
        if (imageLeft != -1) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(imageLeft);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
        leftIcon.getLayoutParams().height = leftIconHeight;
        leftIcon.getLayoutParams().width = leftIconWith;

        // One padding value sets the right inset of the arrow and the toggle and the left inset of
        // the title.
        goIcon.setPadding(0, 0, padding, 0);
        checkBox.setPadding(0, 0, padding, 0);

        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setPadding(padding, 0, 0, 0);

        descView.setText(remark);
        descView.setHint(hint);
        descView.setTextColor(remarkTextColor);
        descView.setHintTextColor(hintTextColor);

        // Recycled only after every attribute has been read.
        a.recycle();
    }

    public void setAnimate(boolean animate) {
        this.checkBox.setAnimate(animate);
    }

    public interface OnSettingListener {
        void onSettingChanged(boolean isChecked);
    }

}
