/*
 * Hosts the user-center screen: a routed activity whose title bar opens the settings screen when
 * tapped and whose body is a single UserCenterFragment added when the view is set up.
 */
package com.valbetor.usercenter.application;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.setting.SettingsActivity;
import com.valbetor.usercenter.fragment.UserCenterFragment;

@Route(path = "/userCenter/UserCenterActivity")
public class UserCenterActivity extends BaseTitleActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_center_activity;
    }

    @Override
    public void onTitleTextClick() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(getString(R.string.uc_main_title));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        UserCenterFragment centerFragment = new UserCenterFragment();
        // The fragment is added under a fixed tag, so it can be looked up by that tag through the
        // fragment manager later.
        fragmentTransaction.add(R.id.center_container, centerFragment, "tag_user_center_fragment");
        fragmentTransaction.commit();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Runs after the base theme update so the right-hand settings icon is reset for the
        // current theme.
        titleBar.setRightBtnIcon(R.drawable.uc_settings_b);
    }
}
