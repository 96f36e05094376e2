/*
 * Lets the user switch three market display settings, each stored as an int in the "sp_data"
 * preferences, where 0 means on and 1 means off. initViews reads the three values and sets the
 * toggles, and onToggleChanged writes each change back. For cb6 it also updates the stock color
 * label and posts an event, and for cb4 it changes the title style.
 */
package com.valbetor.android.valbetor.main.user.activity;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.utils.PreferencesUtils;

import de.greenrobot.event.EventBus;

public class MarketDisplaySettingActivity extends BaseNaviBarActivity implements ToggleButton.OnToggleChanged {

    @InjectView(R.id.cb6) ToggleButton cb6;
    @InjectView(R.id.cb3) ToggleButton cb3;
    @InjectView(R.id.cb4) ToggleButton cb4;
    @InjectView(R.id.stock_color) TextView stockColor;

    @InjectView(R.id.root_market_display_setting) LinearLayout root_market_display_setting;
    @InjectView(R.id.label1) TextView label1;
    @InjectView(R.id.label2) TextView label2;
    @InjectView(R.id.label3) TextView label3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_display_setting;
    }

    @Override
    protected void onContentReady() {

    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        headNaviBar.setTvCenterText(R.string.market_display_setting);

        // A missing key reads as 0, so every toggle starts on by default.
        int sRdFlag = PreferencesUtils.getInt2(this, "sp_data", "stock_color_setting", 0);
        int isShowFlag = PreferencesUtils.getInt2(this, "sp_data", "order_second_confirm_setting", 0);
        int isTtileFlag = PreferencesUtils.getInt2(this, "sp_data", "is_show_convenient_titles", 0);

        // Listeners are attached only after these calls, so restoring the saved states writes no
        // preference and posts no event.
        cb6.setToggle(sRdFlag == 0);
        cb3.setToggle(isShowFlag == 0);
        cb4.setToggle(isTtileFlag == 0);

        cb3.setOnToggleChanged(this);
        cb4.setOnToggleChanged(this);
        cb6.setOnToggleChanged(this);
    }

    @Override
    public void onToggleChanged(View v, boolean on) {
        String key = null;
        switch (v.getId()) {
            case R.id.cb6:
                if (on) {
                    stockColor.setText(R.string.stock_color_red_green);
                } else {
                    stockColor.setText(R.string.stock_color_green_red);
                }
                key = "stock_color_setting";
                // Posts an EmptyEvent with value 3 on the default EventBus for any subscriber.
                EmptyEvent event = new EmptyEvent();
                event.value = 3;
                EventBus.getDefault().post(event);
                break;
            case R.id.cb3:
                key = "order_second_confirm_setting";
                break;
            case R.id.cb4:
                key = "is_show_convenient_titles";
                if (on) {
                    headNaviBar.setTvCenterStyle(2);
                } else {
                    headNaviBar.setTvCenterStyle(4);
                }
                break;
            default:
                break;
        }
        // Stores the inverse of on: on writes 0 and off writes 1, matching the == 0 reads in
        // initViews.
        if (on) {
            PreferencesUtils.putInt2(this, "sp_data", key, 0);
        } else {
            PreferencesUtils.putInt2(this, "sp_data", key, 1);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        root_market_display_setting.setBackgroundColor(themeManager.getThemeColor(this, ThemeItems.COMMON_PAGE_BG));
        int t_color = themeManager.getThemeColor(this, ThemeItems.COMMON_TITLE_COLOR);
        label1.setTextColor(t_color);
        label2.setTextColor(t_color);
        label3.setTextColor(t_color);
        // The divider drawable comes from a theme attribute, so it follows the current theme just
        // as the colors do.
        int resId = themeManager.getThemeResId(MarketDisplaySettingActivity.this, R.attr.linear_layout_horizontal_divider);
        root_market_display_setting.setDividerDrawable(ContextCompat.getDrawable(MarketDisplaySettingActivity.this, resId));
    }
}
