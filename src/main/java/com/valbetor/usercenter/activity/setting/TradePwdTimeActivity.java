package com.valbetor.usercenter.activity.setting;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;

import app.ui.SpHelper;

/**
 * Lets the user pick how many minutes an entered trade password stays unlocked: 5, 15, 30 or 60
 * (the default). The choice goes to "security_settings_trade_pwd_cycle" in "sp_config", which the
 * trade password check and the security screen read.
 */
public class TradePwdTimeActivity extends BaseTitleActivity {
    private static final int[] MINUTES = {5, 15, 30, 60};

    public RadioButton[] radios;
    public RadioGroup timeGroup;

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_gestural_pwd_time;
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.uc_trade_pwd_time);
        radios = new RadioButton[]{findViewById(R.id.zero), findViewById(R.id.five),
                findViewById(R.id.ten), findViewById(R.id.twenty)};
        for (int i = 0; i < radios.length; i++) {
            radios[i].setText(MINUTES[i] + getString(R.string.set_mins));
        }
        timeGroup = findViewById(R.id.select_time_group);
    }

    @Override
    public void initData() {
        int current = SpHelper.getIntOrDefault(this, "sp_config", "security_settings_trade_pwd_cycle", 60);
        for (int i = 0; i < radios.length; i++) {
            if (MINUTES[i] == current) {
                radios[i].setChecked(true);
            }
        }
        // Attached after the stored value is shown, so showing it writes nothing.
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < radios.length; i++) {
                    if (radios[i].getId() == checkedId) {
                        SpHelper.putInt(getApplicationContext(), "sp_config",
                                "security_settings_trade_pwd_cycle", MINUTES[i]);
                    }
                }
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        for (RadioButton radio : radios) {
            radio.setTextColor(titleColor);
        }
        timeGroup.setBackgroundColor(foregroundColor);
        findViewById(R.id.root_view).setBackgroundColor(bgColor);
    }
}
