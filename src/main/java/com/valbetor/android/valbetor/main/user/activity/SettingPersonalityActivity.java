/*
 * Shows personal settings: three server-backed switches (news push, intelligent sort, trade
 * notice), a locally stored always-light switch and a theme picker. initData loads the server
 * switches in one request and then attaches the shared toggleListener, which routes each change by
 * view id to a save method. Each server save detaches that toggle's listener while its request
 * runs and reattaches it when the request ends. Turning trade notices off first asks
 * TradeNoticePresenter for a notice, and the presenter answers through showNotice or showEmpty.
 * Picking a different theme stores it, broadcasts the change locally and refreshes this screen.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.dialog.SelectThemeDialog;
import com.valbetor.android.valbetor.main.user.presenter.TradeNoticePresenter;
import com.valbetor.android.valbetor.main.user.view.ITradeNoticeView;
import com.valbetor.android.valbetor.main.user.vo.TradeNoticeVo;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.valbetor.widget.dialog.CenterPopDialog;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import org.json.JSONObject;

public class SettingPersonalityActivity extends BaseTitleBarActivity implements ITradeNoticeView {

    private ToggleButton intelligentSortToggle;
    private ToggleButton tradeNoticeToggle;
    private ToggleButton newsPushToggle;
    private ToggleButton alwaysLightToggle;
    private TextView themeText;
    private TradeNoticePresenter tradeNoticePresenter;

    private UserManager userManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personality;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.setting_personality);

        intelligentSortToggle = (ToggleButton) findViewById(R.id.intelligent_sort_check);
        tradeNoticeToggle = (ToggleButton) findViewById(R.id.trade_notes_btn);
        newsPushToggle = (ToggleButton) findViewById(R.id.news_push_toggle);

        alwaysLightToggle = (ToggleButton) findViewById(R.id.always_light_toggle);

        themeText = (TextView) findViewById(R.id.current_theme);
        findViewById(R.id.switch_theme).setOnClickListener(themeClickListener);
    }

    @Override
    protected void initData() {
        userManager = new UserManager(this);

        showWaitDialog();
        // Switch group 52 is fetched once, and the three server toggles get no listener until a
        // response or failure arrives.
        userManager.getUserSwitch(52L, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                // one Y/N flag per switch: news push, intelligent sort, trade notice
                String value = response.optString("value","NNN");
                try {

                    // Each listener is attached only after setToggle has applied the loaded state.
                    // A value shorter than three characters throws at the first missing index:
                    // with "Y", news push is set and gets its listener, while the other two
                    // toggles keep no listener.
                    boolean Switch1 = TextUtils.equals("Y", String.valueOf(value.charAt(0))) ? true : false;
                    newsPushToggle.setToggle(Switch1);
                    newsPushToggle.setOnToggleChanged(toggleListener);

                    boolean intelligentSortSwitch = TextUtils.equals("Y", String.valueOf(value.charAt(1))) ? true : false;
                    intelligentSortToggle.setToggle(intelligentSortSwitch);
                    intelligentSortToggle.setOnToggleChanged(toggleListener);
                    boolean tradeNoticeSwitch = TextUtils.equals("Y", String.valueOf(value.charAt(2))) ? true : false;
                    tradeNoticeToggle.setToggle(tradeNoticeSwitch);
                    tradeNoticeToggle.setOnToggleChanged(toggleListener);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorType, String error, JSONObject response) {
                dismissWaitDialog();
                // On failure the toggles keep their layout state but still get listeners, so the
                // user can change them.
                intelligentSortToggle.setOnToggleChanged(toggleListener);
                tradeNoticeToggle.setOnToggleChanged(toggleListener);
                newsPushToggle.setOnToggleChanged(toggleListener);
            }
        });

        loadAlwaysLightSetting();

        updateThemeLabel();
    }

    private void loadAlwaysLightSetting() {
        // Stored only in the local preferences file sp_data, not on the server; it is read before
        // its listener is attached.
        boolean alwaysLight = PreferencesUtils.getBoolean(mActivity, "sp_data", "setting_always_light");
        alwaysLightToggle.setToggle(alwaysLight);
        alwaysLightToggle.setOnToggleChanged(toggleListener);
    }

    /**
     * Shared by all four toggles; the view id picks the setting, and an unlisted id does nothing.
     */
    private ToggleButton.OnToggleChanged toggleListener  = new ToggleButton.OnToggleChanged() {
        @Override
        public void onToggle(View view, boolean on) {
            switch (view.getId()) {
                case R.id.news_push_toggle:
                    saveNewsPushSetting(on);
                    break;
                case R.id.intelligent_sort_check:
                    saveIntelligentSortSetting(on);
                    break;
                case R.id.trade_notes_btn:
                    onTradeNoticeToggled(on);
                    break;
                case R.id.always_light_toggle:
                    saveAlwaysLightSetting(on);
                    break;
            }
        }
    };


    private void onTradeNoticeToggled(boolean on) {
        // Turning off is not saved directly: the presenter first queries notice type 2, and
        // showNotice or showEmpty decide what follows. The presenter is created on first use and
        // then reused.
        if (!on) {
            if(tradeNoticePresenter == null) {
                tradeNoticePresenter = new TradeNoticePresenter(this);
            }
            tradeNoticePresenter.queryNoticeStatus(mActivity, "2");
        } else {
            saveTradeNoticeSetting(on);
        }
    }

    private void saveTradeNoticeSetting(boolean on) {
        String on1 = on ? "Y" : "N";
        // Switch 32 is the trade notice; its listener stays off until the request finishes, and
        // both outcomes restore it.
        tradeNoticeToggle.setOnToggleChanged(null);
        showWaitDialog();
        userManager.setUserSwitch(32L, on1, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                CommonUtils.showToast(SettingPersonalityActivity.this, "设置成功");
                tradeNoticeToggle.setOnToggleChanged(toggleListener);
            }

            @Override
            public void onFailure(int errorNo, String msg, JSONObject response) {
                dismissWaitDialog();
                CommonUtils.showToast(SettingPersonalityActivity.this, msg);
                tradeNoticeToggle.setOnToggleChanged(toggleListener);
            }
        });
    }

    private void saveIntelligentSortSetting(boolean on) {
        String on1 = on ? "Y" : "N";
        // Same pattern as the trade notice save, using switch 16.
        intelligentSortToggle.setOnToggleChanged(null);
        showWaitDialog();
        userManager.setUserSwitch(16L, on1, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                CommonUtils.showToast(SettingPersonalityActivity.this, "设置成功");
                intelligentSortToggle.setOnToggleChanged(toggleListener);
            }

            @Override
            public void onFailure(int errorNo, String msg, JSONObject response) {
                dismissWaitDialog();
                CommonUtils.showToast(SettingPersonalityActivity.this, msg);
                intelligentSortToggle.setOnToggleChanged(toggleListener);
            }
        });
    }

    private void saveNewsPushSetting(boolean on) {
        String on1 = on ? "Y" : "N";
        // Same pattern again, using switch 4.
        newsPushToggle.setOnToggleChanged(null);
        showWaitDialog();
        userManager.setUserSwitch(4L, on1, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                CommonUtils.showToast(SettingPersonalityActivity.this, "设置成功");
                newsPushToggle.setOnToggleChanged(toggleListener);
            }

            @Override
            public void onFailure(int errorNo, String msg, JSONObject response) {
                dismissWaitDialog();
                CommonUtils.showToast(SettingPersonalityActivity.this, msg);
                newsPushToggle.setOnToggleChanged(toggleListener);
            }
        });
    }

    private void saveAlwaysLightSetting(boolean on) {
        // Changes only the local preference; nothing is sent to the server.
        PreferencesUtils.putBoolean(mActivity, "sp_data", "setting_always_light", on);
    }

    private void updateThemeLabel() {
        int curTheme = themeManager.getTheme();
        // Theme 1 gets the white label; any other value, including 2, gets the black one.
        if (curTheme == 1) {
            themeText.setText(getString(R.string.switch_them_white_label));
        } else {
            themeText.setText(getString(R.string.switch_them_black_label));
        }
    }

    View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before handling it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.switch_theme:
                    showThemeDialog();
                    break;
            }
        }
    };

    private void showThemeDialog() {
        SelectThemeDialog mThemeDialog = new SelectThemeDialog(mActivity, R.style.SheetDialogStyle) {
            @Override
            public void selectBlackTheme() {
                // Choosing the theme already in use only closes the sheet.
                if (SettingPersonalityActivity.this.themeManager.getTheme() != 2) {
                    switchTheme(2);
                    updateThemeLabel();
                }
                dismiss();
            }

            @Override
            public void selectWhiteTheme() {
                if (SettingPersonalityActivity.this.themeManager.getTheme() != 1) {
                    switchTheme(1);
                    updateThemeLabel();
                }
                dismiss();
            }
        };

        mThemeDialog.show();
    }

    private void switchTheme(int curTheme) {
        themeManager.setTheme(curTheme);
        themeManager.saveTheme(getApplicationContext(),curTheme);

        // Components listening for this local action receive the new theme number under key_theme;
        // this screen refreshes itself directly through updateTheme.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent intent = new Intent();
        intent.setAction("com.tim.theme.action_THEME_CHANGED");
        intent.putExtra("key_theme", curTheme);
        mLocalBroadcastManager.sendBroadcast(intent);
        updateTheme();
    }

    @Override
    public void updateTheme() {
        // Adds a title bar refresh to the base theme update.
        super.updateTheme();
        titleBar.updateTheme();
    }

    private void showTradeNoticeDialog(TradeNoticeVo.Statement statement) {
        // A missing statement shows no dialog and sends no save.
        if(statement == null) {
            return ;
        }
        CenterPopDialog tradeNoticeDialog = new CenterPopDialog(mActivity, statement.getTitle(),
                statement.getContent(), 1, getResources().getString(R.string.trade_notice_read_agree), "", false, false) {
            @Override
            public void onPositiveClick() {
                if (tradeNoticePresenter != null) {
                    tradeNoticePresenter.updateNoticeStatus(SettingPersonalityActivity.this.mActivity, "2", 2);
                }
                this.dismiss();
            }

            @Override
            public void onNegativeClick() {
            }
        };
        // The dialog can't be cancelled with back or an outside tap. Its only action is the agree
        // button, whose click records status 2 for notice type 2 and closes the dialog.
        tradeNoticeDialog.setCancelable(false);
        tradeNoticeDialog.show();
    }

    @Override
    public void showNotice(TradeNoticeVo result) {
        if (result != null) {
            // A notice is shown only when the query returned code 0 and its status is set; any
            // other result saves the switch as off. A null result does nothing.
            if (result.getCode() == 0 && result.getResult().isStatus()) {
                showTradeNoticeDialog(result.getResult().getStatement());
            } else {
                saveTradeNoticeSetting(false);
            }
        }
    }

    @Override
    public void showEmpty() {
        // Sets only the toggle's display to off; no save is sent from here.
        tradeNoticeToggle.setToggle(false);
    }
}
