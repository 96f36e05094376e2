/*
 * Shows three privacy switches and saves them when the title bar's right button is pressed.
 * UserPrivacyPresenter loads the saved values and reports them through the anonymous
 * SimpleUserPrivacyView, whose overrides tick the matching SettingsItem rows and route errors to
 * JFUtils.handleError. The presenter is created after the views are injected and is detached in
 * onDestroy.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.main.user.presenter.UserPrivacyPresenter;
import com.valbetor.android.valbetor.main.user.view.SimpleUserPrivacyView;
import com.valbetor.android.valbetor.utils.JFUtils;

public class UserPrivacyActivity extends BaseTitleBarActivity
{

    @InjectView(R.id.privacy_setting_verify_switch)
    SettingsItem mVerifySwitch;
    @InjectView(R.id.privacy_setting_allow_recommend)
    SettingsItem mAllowRecommend;
    @InjectView(R.id.privacy_setting_allow_searched)
    SettingsItem mAllowSearch;
    @InjectView(R.id.privacy_setting_allow_recommend_desc)
    TextView mAllowRecommendDesc;
    @InjectView(R.id.root_user_privacy)
    LinearLayout root_user_privacy;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, UserPrivacyActivity.class));
    }

    private UserPrivacyPresenter presenter;
    /**
     * Each override first calls the base callback and then updates this screen: position
     * visibility drives the recommend row, name visibility the search row and assets visibility
     * the verify row.
     */
    private SimpleUserPrivacyView privacyView = new SimpleUserPrivacyView()
    {

        @Override
        public void setPositionVisible(boolean val)
        {
            super.setPositionVisible(val);
            mAllowRecommend.setCheckBox(val);
        }

        @Override
        public void setNameVisible(boolean val)
        {
            super.setNameVisible(val);
            mAllowSearch.setCheckBox(val);
        }

        @Override
        public void setAssetsVisible(boolean val)
        {
            super.setAssetsVisible(val);
            mVerifySwitch.setCheckBox(val);
        }

        @Override
        public void showError(int errorCode, String message)
        {
            super.showError(errorCode, message);
            // Load and save errors are both passed to the shared handler with this activity as
            // context.
            JFUtils.handleError(mActivity, errorCode, message);
        }

        @Override
        public void showSaveError(int errorCode, String message)
        {
            super.showSaveError(errorCode, message);
            JFUtils.handleError(mActivity, errorCode, message);
        }

        @Override
        public void showLoading()
        {
            super.showLoading();
            finish();
        }

        @Override
        public void setEmailVisible(boolean val)
        {
            super.setEmailVisible(val);
            showWaitDialog(val);
        }

        @Override
        public void hideLoading()
        {
            super.hideLoading();
            dismissWaitDialog();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// Set before super.onCreate, so any check the base class makes while it creates the screen
    	// already sees that guests are not allowed here.
    	isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    };

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_privacy_setting;
    }

    @Override
    protected void initViews()
    {
        // Injection must run first because every later line uses the injected fields.
        ButterKnife.inject(this);
        titleBar.setTitleTxt(R.string.privacy);
        titleBar.setRightButtonText(R.string.save);
      //隐藏允许推荐
        if(JFUtils.isRecommendDisabled())
        {
        	mAllowRecommend.setVisibility(View.GONE);
        	mAllowRecommendDesc.setVisibility(View.GONE);
        }
        // The arrow icon is hidden on every row because the rows act as switches, not links to
        // other screens.
        mVerifySwitch.setImageGoVisible(false);
        mAllowRecommend.setImageGoVisible(false);
        mAllowSearch.setImageGoVisible(false);

        // loadSwitches fills the rows through privacyView once the presenter has the saved values.
        presenter = new UserPrivacyPresenter(mActivity, privacyView);
        presenter.loadSwitches();
    }

    @Override
    public void onRightButtonClick()
    {
        // Each key is the code the presenter saves for one row, matching the load callbacks: 1 for
        // the recommend row, 2 for the search row and 8 for the verify row.
        SparseBooleanArray needSaveCode = new SparseBooleanArray();
        needSaveCode.put(1, mAllowRecommend.isChecked());
        needSaveCode.put(2, mAllowSearch.isChecked());
        needSaveCode.put(8, mVerifySwitch.isChecked());
        presenter.saveSwitches(needSaveCode);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // presenter is only assigned in initViews, so it can still be null here if the screen is
        // destroyed before that ran.
        if (presenter != null)
        {
            presenter.detach();
        }
    }

    @Override
    public void updateTheme()
    {
        super.updateTheme();
    }

}
