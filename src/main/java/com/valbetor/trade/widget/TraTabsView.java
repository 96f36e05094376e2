/*
 * An abstract LinearLayout with a two-button tab bar that works like the four-tab variant. It
 * inflates tra_main_tab, replaces non-empty titles, and forwards the checked button to
 * leftTabSelected or rightTabSelected. The initial selection comes from hkSelected, which the
 * attribute constructor never sets, so that path starts on the right tab.
 */
package com.valbetor.trade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.core.common.ui.MdiMinusPaint;

/********
 * 交易Tab
 */

public abstract class TraTabsView extends LinearLayout {

    public Context context;
    public RadioGroup tabGroup;
    public RadioButton tabHk;
    public RadioButton tabUs;
    public View contentView;
    public String titleHk;
    public String titleUs;
    /**
     * Read by initView to choose the first checked tab; it is false on the attribute constructor
     * path.
     */
    public boolean hkSelected;

    public TraTabsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The left tab is titled titleLeft and the right one titleRight; leftSelected checks the left
     * tab (buy) first.
     */
    public TraTabsView(Context context, String titleLeft, String titleRight, boolean leftSelected) {
        super(context);
        // The left title is kept in titleHk and the right in titleUs, because initView applies
        // them to tab_hk and tab_us.
        this.titleHk = titleLeft;
        this.titleUs = titleRight;
        this.hkSelected = leftSelected;
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.tra_main_tab, null);

        tabHk = (RadioButton) contentView.findViewById(R.id.tab_hk);
        tabUs = (RadioButton) contentView.findViewById(R.id.tab_us);

        if(!TextUtils.isEmpty(titleHk)) {
            tabHk.setText(titleHk);
        }

        if(!TextUtils.isEmpty(titleUs)) {
            tabUs.setText(titleUs);
        }

        tabGroup = (RadioGroup) contentView.findViewById(R.id.tab_group);
        // Registered before the initial check, so subclass callbacks can run during construction,
        // before the subclass's fields are set.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(checkedId == R.id.tab_hk) {
                    leftTabSelected();
                } else if(checkedId == R.id.tab_us) {
                    rightTabSelected();
                }
            }
        });

        addView(contentView);

        // false, including the default, checks the right tab and so normally calls
        // rightTabSelected.
        if(hkSelected) {
            tabHk.setChecked(true);
        } else {
            tabUs.setChecked(true);
        }
    }

    public void updateTheme() {
        updateTextColor();
    }

    /**
     * Both tabs get the same themed colour list.
     */
    public void updateTextColor() {
        ThemeManager themeManager = ThemeManager.getInstance();
        // Each tab resolves its own ColorStateList from the same theme attribute, so both always
        // get the same colours.
        tabHk.setTextColor(themeManager.getColorStateList(context, R.attr.com_custom_text_color2, MdiMinusPaint.getThemeResIdFor(themeManager)));
        tabUs.setTextColor(themeManager.getColorStateList(context, R.attr.com_custom_text_color2, MdiMinusPaint.getThemeResIdFor(themeManager)));
    }

    public abstract void leftTabSelected();

    public abstract void rightTabSelected();

}
