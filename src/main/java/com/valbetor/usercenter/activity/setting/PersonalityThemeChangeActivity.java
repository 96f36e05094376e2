/*
 * Lets the user pick a dark or light theme. initView marks the radio that matches the current
 * night mode. Clicking the other option moves the mark and calls applyTheme with 2 for dark or 1
 * for light. applyTheme stores the theme, turns off following the system, flips and applies the
 * saved night mode, then restarts the app. Clicking the option that is already active does
 * nothing.
 */
package com.valbetor.usercenter.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;

import app.ui.NightModeUtil;

@Route(path = "/userCenter/PersonalityThemeChangeActivity")
public class PersonalityThemeChangeActivity extends BaseTitleActivity implements View.OnClickListener {

    public ImageView blackRadio, whiteRadio;
    public LinearLayout themeGroup;

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_personality_theme_change;
    }

    @Override
    public void initView() {
        blackRadio = findViewById(R.id.black_rb);
        whiteRadio = findViewById(R.id.white_rb);
        themeGroup = findViewById(R.id.theme_change_group);
        if (NightModeUtil.isNightMode(this)) {
            whiteRadio.setBackground(getResources().getDrawable(R.mipmap.not_check_radiobutton_circle));
            blackRadio.setBackground(getResources().getDrawable(R.mipmap.check_radiobutton_circle));
        } else {
            whiteRadio.setBackground(getResources().getDrawable(R.mipmap.check_radiobutton_circle));
            blackRadio.setBackground(getResources().getDrawable(R.mipmap.not_check_radiobutton_circle));
        }
        findViewById(R.id.llBlackContainer).setOnClickListener(this);
        findViewById(R.id.llWhiteContainer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llBlackContainer) {
            if (!NightModeUtil.isNightMode(this)) {
                whiteRadio.setBackground(getResources().getDrawable(R.mipmap.not_check_radiobutton_circle));
                blackRadio.setBackground(getResources().getDrawable(R.mipmap.check_radiobutton_circle));
                // Only reached when night mode is off, so applyTheme's flip turns it on.
                applyTheme(2);
            }
        } else if (v.getId() == R.id.llWhiteContainer) {
            if (NightModeUtil.isNightMode(this)) {
                whiteRadio.setBackground(getResources().getDrawable(R.mipmap.check_radiobutton_circle));
                blackRadio.setBackground(getResources().getDrawable(R.mipmap.not_check_radiobutton_circle));
                applyTheme(1);
            }
        }
    }

    /**
     * isDarkBackground is 2 for the black option and 1 for the white one, as passed by onClick.
     */
    public final void applyTheme(int isDarkBackground) {
        themeManager.setTheme(isDarkBackground);
        themeManager.saveTheme(getApplicationContext(), isDarkBackground);
        // Turning off follow-system keeps the manual choice from being replaced by the system
        // setting.
        NightModeUtil.saveFollowSystemMode(this, false);
        // Saves the negation of the current mode rather than a value derived from the argument;
        // this matches the clicked option because onClick calls this only when the modes differ.
        NightModeUtil.saveNightMode(this, !NightModeUtil.isNightMode(this));
        NightModeUtil.applyNightMode(this);
        // The app is restarted after the mode is applied.
        NightModeUtil.restartApp(this);
    }
}
