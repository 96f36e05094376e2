/*
 * A text button that shows one compound icon beside its text and swaps icon, text color and
 * background color between a normal and a selected look. Every constructor runs initAttributes,
 * which reads the XML attributes, sizes both drawables and applies the normal look. setSelected
 * later picks which stored drawable and colors to apply, and setIcon places the drawable on the
 * side given by iconLocation. Selection is kept in this class's own field rather than in View's
 * selected state.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valbetor.common.R;

import app.ui.UiUtils;

public class JFImageTextButton extends AppCompatTextView {

    public Drawable normalDrawable;    //非选中状态图标,默认图标与选择图标相同,通过配置文件可配置不同
    public Drawable selectorDrawable; //通过配置文件可配置不同
    public int textColor;
    public int iconLocation;
    public int iconMargin;
    public Context context;
    public boolean selected;
    /**
     * Neither background color is read from attributes; both stay 0, which setBackgroundColor
     * draws as transparent, unless a caller assigns them.
     */
    public int backgroundColor;
    public int selectedBackgroundColor;
    public int selectedTextColor;

    public JFImageTextButton(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public JFImageTextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public JFImageTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void setIcon(Drawable drawable) {
        // 1:右 2:左 3:下 4:上，其他值默认在左
        switch (iconLocation) {
            case 1:
                this.setCompoundDrawables(null, null, drawable, null);
                break;
            case 2:
                this.setCompoundDrawables(drawable, null, null, null);
                break;
            case 3:
                this.setCompoundDrawables(null, null, null, drawable);
                break;
            case 4:
                this.setCompoundDrawables(null, drawable, null, null);
                break;
            default:
                this.setCompoundDrawables(drawable, null, null, null);
                break;
        }
        // Padding is applied on every icon change, so a margin set through setIconMargin only
        // shows up at the next setIcon call, for example from setSelected.
        setCompoundDrawablePadding(iconMargin);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.JFImageTextButton);
        // Both drawables get explicit bounds because setCompoundDrawables, unlike the
        // intrinsic-bounds variant, draws with whatever bounds the drawable already has; the
        // default is a 30dp square.
        int width = typedArray.getDimensionPixelOffset(R.styleable.JFImageTextButton_image_width, UiUtils.dpToPx(context, 30.0F));
        int height = typedArray.getDimensionPixelOffset(R.styleable.JFImageTextButton_image_height, UiUtils.dpToPx(context, 30.0F));

        normalDrawable  = typedArray.getDrawable(R.styleable.JFImageTextButton_image_non_selector);

        if(normalDrawable == null){
            // Without the attributes both drawables fall back to the same resource, so the
            // selected look then differs only in colors.
            normalDrawable = ContextCompat.getDrawable(context, R.drawable.icon_broker_hold_non_selector);
        }
        normalDrawable.setBounds(0, 0, width, height);

        selectorDrawable = typedArray.getDrawable(R.styleable.JFImageTextButton_image_selector);
        if(selectorDrawable == null){
            selectorDrawable = ContextCompat.getDrawable(context, R.drawable.icon_broker_hold_non_selector);
        }
        selectorDrawable.setBounds(0, 0, width, height);

        iconLocation = typedArray.getInteger(R.styleable.JFImageTextButton_image_location, 2);
        setIcon(normalDrawable);

        iconMargin = typedArray.getDimensionPixelOffset(R.styleable.JFImageTextButton_margin, UiUtils.dpToPx(context, 10.0F));
        // setIcon above ran while iconMargin was still 0, so the padding is set again here once
        // the real margin is known.
        setCompoundDrawablePadding(iconMargin);

        textColor = typedArray.getColor(R.styleable.JFImageTextButton_image_text_color, ContextCompat.getColor(context, R.color.main_gray_color));
        setTextColor(textColor);

        selectedTextColor = typedArray.getColor(R.styleable.JFImageTextButton_selected_text_color, ContextCompat.getColor(context, R.color.main_gray_color));

        // The 10sp default is converted to pixels and applied in pixel units so it is not scaled a
        // second time.
        int textSize = typedArray.getDimensionPixelOffset(R.styleable.JFImageTextButton_image_text_size, UiUtils.spToPx(context, 10.0F));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        typedArray.recycle();
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * 设置按钮的图标位置
     */
    public void setIconLocation(int iconLocation) {
        this.iconLocation = iconLocation;
    }

    /**
     * 设置图标与按钮文字间的间距,如不设置，有默认值
     */
    public void setIconMargin(int iconMargin) {
        this.iconMargin = iconMargin;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            setIcon(selectorDrawable);
            setBackgroundColor(selectedBackgroundColor);
            setTextColor(selectedTextColor);
        } else {
            setIcon(normalDrawable);
            setBackgroundColor(backgroundColor);
            setTextColor(textColor);
        }
    }

    public void setTxtColor(int color){
        // Sets both colors so that selecting or deselecting keeps this one color.
        textColor =  color;
        selectedTextColor = color;
        setTextColor(color);
    }
}
