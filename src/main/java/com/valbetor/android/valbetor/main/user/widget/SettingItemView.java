/*
 * Settings row that inflates settings_item_view into itself and sets its title, description, icon
 * size, icon image and spacing from the SettingsItemView styleable attributes. Any attribute left
 * unset falls back to project colors and dimensions. Its only constructor takes an AttributeSet,
 * so the row is built from layout XML. Afterwards, setRedPoint and setRpNum switch between a plain
 * dot and a numbered RedPoint badge, hiding the other when one is shown.
 */
package com.valbetor.android.valbetor.main.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.trans.baseui.RedPoint;

public class SettingItemView extends RelativeLayout {

    private View redView;
    private TextView titleView;
    private TextView descView;
    private ImageView iconView;
    private RedPoint numRedPoint;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Any non-negative value shows the dot and hides the number badge, so 0 shows it and -1 hides
     * it. Hiding the dot leaves the number badge alone.
     */
    public void setRedPoint(int visibility) {
        if (visibility < 0) {
            redView.setVisibility(View.GONE);
        } else {
            redView.setVisibility(View.VISIBLE);
            numRedPoint.setVisibility(View.GONE);
        }
    }

    public void setRpNum(int number) {
        // Counts below 1 hide the number badge without touching the dot.
        if (number < 1) {
            numRedPoint.setVisibility(View.GONE);
        } else {
            numRedPoint.setVisibility(View.VISIBLE);
            redView.setVisibility(View.GONE);
            numRedPoint.setNum(number);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // With a non-null root, inflate attaches the layout and returns that root, so contentView
        // is this view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.settings_item_view, this);
        titleView = (TextView) contentView.findViewById(R.id.title);
        descView = (TextView) contentView.findViewById(R.id.desc);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        redView = contentView.findViewById(R.id.red);
        numRedPoint = (RedPoint) contentView.findViewById(R.id.num);

        // The numeric indexes below are positions in the R.styleable.SettingsItemView array and
        // must match its order. They are used here as: 0 title, 1 title color, 2 title size, 3
        // icon, 4 icon width, 5 icon height, 6 icon-title gap, 7 desc, 8 desc color, 9 desc size,
        // 10 title-desc gap.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
        String title = ta.getString(0);
        titleView.setText(title);

        int titleColor = ta.getColor(1,
                ContextCompat.getColor(context, R.color.main_black_color));
        titleView.setTextColor(titleColor);

        int titleSize = ta.getDimensionPixelOffset(2,
                getResources().getDimensionPixelOffset(R.dimen.jf_text_size1));
        // getDimensionPixelOffset already returns whole pixels, so setting the size in pixels
        // keeps it from being scaled a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        String desc = ta.getString(7);
        descView.setText(desc);

        int descColor = ta.getColor(8,
                ContextCompat.getColor(context, R.color.main_gray_color));
        descView.setTextColor(descColor);

        int descSize = ta.getDimensionPixelOffset(9,
                getResources().getDimensionPixelOffset(R.dimen.jf_text_size3));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);

        int iconWidth = ta.getDimensionPixelOffset(4,
                getResources().getDimensionPixelOffset(R.dimen.setting_item_icon_default_with));

        int iconHeight = ta.getDimensionPixelOffset(5,
                getResources().getDimensionPixelOffset(R.dimen.setting_item_icon_default_height));

        // The icon's existing layout params are edited in place while the row is being
        // constructed, before its first layout pass.
        iconView.getLayoutParams().width = iconWidth;
        iconView.getLayoutParams().height = iconHeight;


        // A resource id of -1 means no icon was given. INVISIBLE, unlike GONE, keeps the icon's
        // space in the layout.
        int iconRes = ta.getResourceId(3, -1);
        if (iconRes == -1) {
            iconView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setImageResource(iconRes);
        }


        int padding = ta.getDimensionPixelOffset(10,
                getResources().getDimensionPixelOffset(R.dimen.setting_item_title_desc_padding));
        // These casts require the title and title_area to sit inside LinearLayouts in the inflated
        // layout; otherwise a ClassCastException is thrown.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        params.bottomMargin = padding;

        View titleArea = contentView.findViewById(R.id.title_area);

        int padding2 = ta.getDimensionPixelOffset(6,
                getResources().getDimensionPixelOffset(R.dimen.setting_item_icon_title_padding));
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) titleArea.getLayoutParams();
        params2.leftMargin = padding2;

        // Returns the TypedArray for reuse, so it must come after the last attribute read.
        ta.recycle();


    }
}
