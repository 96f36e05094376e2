/*
 * Drives the user settings screen: initView binds the rows and uses the session state to decide
 * whether the safety row and switch-account row appear and what the logout row says, and onClick
 * sends each row to another screen through ARouter. Logging out goes through a confirmation
 * dialog, an optional trade unlock, and then settingsPresenter. The onSwitchLoaded callback then
 * runs performLogout, which saves the account to the local account list, wipes session data and
 * relaunches the app's launch activity. accountPresenter, built in initData, registers a guest at
 * the end of that path. Enough title taps open a hidden server environment picker.
 */
package com.valbetor.usercenter.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.UserFeedbackActivity;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.bean.ImageCodeVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import app.dialog.TradeUnlockDialogs;
import app.widget.popup.ActionSheetDialog2;
import app.ui.AppUtils;
import app.ui.AccountDbUtil;
import app.ui.ActivityStack;
import app.ui.SpHelper;
import app.ui.EventBusUtils;
import app.ui.ToastHelper;
import app.stats.EventTracker;
import app.dialog2.AppDialogs;
import app.network.url.ApiUrls;
import app.usercenter.view.SwitchView;
import app.user.request.AccountLogoutPresenter;
import app.user.UserSession;
import app.data.FeatureLoginDbHelper;
import app.login.view.PhoneVerifyView;
import app.account.callback.UserLoginController;
import app.model.event.NoOpEvent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/userCenter/SettingActivity")
public class SettingsActivity extends BaseTitleActivity implements View.OnClickListener, SwitchView, PhoneVerifyView {
    public SettingsItem privacyItem, usStatementItem;
    public RelativeLayout safetyLayout;
    public RelativeLayout individuationLayout;
    public RelativeLayout agreementLayout;
    public RelativeLayout helpLayout, systemLayout;
    public TextView switchAccountView, loginOutView,
            safetyContentView;
    /**
     * Handles the logout requests; it is created in initView with this activity as its view.
     */
    public AccountLogoutPresenter settingsPresenter;
    /**
     * Created in initData rather than initView; performLogout uses it to register a guest after
     * the session id is cleared.
     */
    public UserLoginController accountPresenter;


    @Override
    public void initView() {

        settingsPresenter = new AccountLogoutPresenter(this);
        usStatementItem = findViewById(R.id.settings_us_statement);
        switchAccountView = findViewById(R.id.setting_switch_account);
        loginOutView = findViewById(R.id.setting_login_out);
        agreementLayout = findViewById(R.id.setting_agreement);
        systemLayout = findViewById(R.id.setting_system);


        safetyContentView = findViewById(R.id.setting_safety_content);

        switchAccountView.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        systemLayout.setOnClickListener(this);
        loginOutView.setOnClickListener(this);

        individuationLayout = findViewById(R.id.setting_individuation);
        individuationLayout.setOnClickListener(this);

        privacyItem = findViewById(R.id.privacy);
        privacyItem.setOnClickListener(this);


        safetyLayout = findViewById(R.id.setting_safety);
        safetyLayout.setOnClickListener(this);

        helpLayout = findViewById(R.id.setting_help);
        helpLayout.setOnClickListener(this);

        rootView = findViewById(R.id.root_view);


        usStatementItem.setOnClickListener(this);

        // Every title tap goes to showLanguagePicker, which counts taps toward the hidden
        // environment picker rather than choosing a language.
        titleBar.getTitleView().setOnClickListener(view -> {
            showLanguagePicker(view);
        });


        // An empty session id marks a guest. For a logged-in user in the test environment only the
        // row text changes, and the row keeps its layout visibility. Otherwise the row is shown
        // and its text depends on whether a trade account already exists.
        if (!TextUtils.isEmpty(UserSession.getSessionId(this))) {//判断是否是游客
            if (UserSession.isTestEnv()) {
                safetyContentView.setText(R.string.password);
            } else {
                safetyLayout.setVisibility(View.VISIBLE);
                if (UserSession.hasTradeAccount(this)) {
                    safetyContentView.setText(getResources().getString(R.string.set_security_content));
                } else {
                    safetyContentView.setText(getResources().getString(R.string.set_password_num_edit));
                }
            }
        } else {//游客
            safetyLayout.setVisibility(View.GONE);
        }
        // This block runs after the guest check and overrides its safety visibility. Individual
        // users never see the row and get a login label instead of logout, and the switch-account
        // view becomes INVISIBLE so it still takes space. Everyone else sees the row only on the
        // main account.
        if (UserSession.isIndividualUser(this)) {
            safetyLayout.setVisibility(View.GONE);
            switchAccountView.setVisibility(View.INVISIBLE);
            loginOutView.setText(getResources().getString(R.string.set_login));
        } else {
            switchAccountView.setVisibility(View.VISIBLE);
            switchAccountView.setVisibility(View.VISIBLE);
            if (UserSession.isMainAccount()) {
                safetyLayout.setVisibility(View.VISIBLE);
            } else {
                safetyLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Handles a pick in the hidden picker. position is the index into the list built in
     * showLanguagePicker and is stored as the server environment index, so position 2 selects the
     * third entry. clickCount is reset so the picker needs the full tap count again, and the toast
     * says the process must be killed and reopened before the change applies.
     */
    private void onLanguageSelected(BaseQuickAdapter adapter, View view, int position) {
        AppUtils.setServerEnvIndex(position);
        clickCount = 0;
        ToastHelper.showToastText(mActivity, "设置成功，手动杀掉app进程并重新打开即可生效");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Popup returned by the picker, kept so onLanguageSelected can dismiss it; it stays null until
     * the picker has been shown once.
     */
    public ActionSheetDialog2 progressDialog;
    // 标题点击次数，达到阈值后才弹出环境选择
    public int clickCount = 0;

    private void showLanguagePicker(View view) {
        List<String> list = new ArrayList<>();
        list.add("默认");
        list.add("测试125");
        list.add("开发126");
        list.add("生产-慎用，不允许外传");
        list.add("准生产");

        // Because of the pre-increment, the popup first opens on the 100000th tap and again on
        // every later tap until a pick resets clickCount. The currently stored index is passed as
        // the selected entry.
        if (++clickCount >= 100000) {
            progressDialog = AppDialogs.showCheckPopupWithGroup(mActivity, view, list, AppUtils.getServerEnvIndex(), this::onLanguageSelected, this.getContentView2());
        }


    }


    @Override
    public int getContentLayoutId() {
        return R.layout.uc_settings_activity;
    }


    /**
     * Copies the cached user's code, icon, nickname and phone into an account record stamped with
     * the current time, with the secret fields blank, and saves it. The record is written when
     * checkText accepts the user code or the account list already holds that code. performLogout
     * calls this first because it reads UserSession.getUserInfo, which clearUserData wipes later.
     */
    public final void saveAccountEntity() {
        JFUserInfoVo vo = UserSession.getUserInfo(this);
        if (AppUtils.checkText(vo.getUserCode()) || AccountDbUtil.hasAccount(this, vo.getUserCode())) {
            AccountManageEntity entity = new AccountManageEntity();
            entity.setUserCode(vo.getUserCode());
            entity.setHeadUrl(vo.getUserIcon());
            entity.setNickName(vo.getNickname());
            entity.setSecret("");
            entity.setSKey("");
            entity.setTime(System.currentTimeMillis());
            entity.setPhoneNum(vo.getPhoneNum());
            AccountDbUtil.saveAccount(this, entity);
        }
    }

    public final void openUserAgreement() {
        ARouter.getInstance().build("/userCenter/UserAgreementActivity").navigation();
    }


    /**
     * Opens the help page on the port 9003 host in the web view screen, with header, close button,
     * back header and go-back all enabled.
     */
    public final void openHelpCenter() {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", ApiUrls.buildPort9003Url("/webstatic/helpCenter1/help.html"))
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", true)
                .navigation();
    }


    public final void openSecuritySettings() {
        ARouter.getInstance().build("/userCenter/SecuritySettingsActivity").navigation();
    }

    public final void openSystemSettings() {
        ARouter.getInstance().build("/userCenter/SystemActivity").navigation();
    }

    public final void openPersonalitySettings() {
        ARouter.getInstance().build("/userCenter/SettingPersonalityActivity").navigation();
    }


    /**
     * Asks for the trade unlock before an adjunct logout. Only onUnlockSuccess continues to
     * settingsPresenter.adjunctLogout; the other two callbacks do nothing.
     */
    public final void showLogoutConfirmDialog() {
        TradeUnlockDialogs.INSTANCE.showTradeUnlock(this, new TradeUnlockDialogs.TradeUnlockListener() {
            @Override
            public void onUnlockSuccess() {
                settingsPresenter.adjunctLogout(SettingsActivity.this);
            }

            @Override
            public void onVerifyStart() {

            }

            @Override
            public void onUnlockFinished() {

            }

        });

    }

    /**
     * Local part of logout, and the order matters. The account record is saved and the login
     * entity deleted while the user info is still cached. Then the session fields, trade password,
     * trade key and login type are reset before the application-level logOut.
     */
    public final void performLogout() {
        saveAccountEntity();
        FeatureLoginDbHelper.deleteLoginEntity(mActivity, UserSession.getUserInfo(mActivity).getUserCode());
        SpHelper.putString2(this, "sp_data", "asset_account", "");
        UserSession.clearUserData(this);
        UserSession.setLastTradeUnlockTime(-1L);
        UserSession.setTradePassword("");
        UserSession.clearSessionId(this);
        UserSession.setLoginType(0);
        UserSession.setTradeKey("");
        FeatureLoginDbHelper.deleteLoginEntity(mActivity, UserSession.getUserInfo(mActivity).getUserCode());
        ((BaseApplication) this.getApplicationContext()).logOut();

        // Relaunch app
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // CLEAR_TOP together with NEW_TASK starts the launch activity again as the app's new entry
        // point.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);
        try {
            // Finishes every activity on ActivityStack except the launch activity's class, which
            // is loaded by name from the launch intent's component. On ClassNotFoundException, a
            // class taken from the component object is passed instead.
            ActivityStack.getInstance().finishActivitiesExcept(Class.forName(mStartActivity.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            ActivityStack.getInstance().finishActivitiesExcept(mStartActivity.getComponent().getClass());
        }
        EventTracker.getInstance().flush();
        // 游客登录
        if (TextUtils.isEmpty(UserSession.getSessionId(this))) {
            accountPresenter.guestRegister(AppUtils.getDeviceInfo(BaseApplication.getInstance()));
            EventBusUtils.postSticky(new NoOpEvent());
        }
        finish();
    }


    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void onVerifySuccess() {

    }

    /**
     * Creates accountPresenter only once, so repeated initData calls keep the same controller.
     */
    @Override
    public void initData() {
        if (accountPresenter == null) {
            accountPresenter = new UserLoginController(this);
        }
    }

    @Override
    public void onUserInfoLoaded(JFUserInfoVo infoVo) {

    }


    @Override
    public void onEventIdReceived(String userCode) {

    }

    @Override
    public void getBackPwdSuccess() {

    }


    @Override
    public void setSwitchState(boolean state, int operation) {

    }

    @Override
    public void onImageCodeLoaded(ImageCodeVo vo) {

    }

    @Override
    public void onPhoneVerified(VerifyPhoneVo vo, String phone) {

    }

    /**
     * As the SwitchView callback, this is where logout finishes locally by running performLogout.
     */
    @Override
    public void onSwitchLoaded() {
        performLogout();
    }

    @Override
    public void onLoginResult(JFUserLoginRstVo vo) {

    }

    @Override
    public void onPhoneChecked() {

    }

    @Override
    public void onLoginRequired() {

    }

    @Override
    public void onError2(int op, String msg) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.privacy) {
            ARouter.getInstance().build("/find/MsgInfoActivity").withString("PAGE", "PAGE_PRIVACY").navigation();
        } else if (v.getId() == R.id.setting_login_out) {
            // Individual users see a login label on this row, so a tap opens UserMainActivity and
            // skips the logout dialog.
            if (UserSession.isIndividualUser(this)) {
                ARouter.getInstance().build("/user/UserMainActivity").navigation();
                return;
            } else {
                TradeUnlockDialogs.INSTANCE.createMessageDialog(this, getString(R.string.dialog_title), getString(R.string.login_out_confrim), getString(R.string.quo_confirm), getString(R.string.quo_cancel), new TradeUnlockDialogs.MessageDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Users for whom hasStoreHouse is true must pass the trade unlock and take
                        // the adjunct logout; everyone else goes straight to
                        // settingsPresenter.logout.
                        if (UserSession.hasStoreHouse()) {
                            showLogoutConfirmDialog();
                        } else {
                            settingsPresenter.logout(SettingsActivity.this);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, null);
            }
        } else if (v.getId() == R.id.disclaimer) {
            // Opens the user agreement page from the port 9003 host, with a header and back header
            // but no close button.
            ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl",
                    ApiUrls.buildPort9003Url("/webstatic/page/user_agreement.html")).withBoolean("isNeedHeader", true).withBoolean("isCloseBtn", false).withBoolean("backHeader", true).navigation();
        } else if (v.getId() == R.id.setting_safety) {
            openSecuritySettings();
        } else if (v.getId() == R.id.setting_individuation) {
            openPersonalitySettings();
        } else if (v.getId() == R.id.feed_back) {
            startActivity(new Intent(this, UserFeedbackActivity.class));
        } else if (v.getId() == R.id.settings_us_statement) {
            UsMarketShowUtil.getInstance().isUsMarketStateShow(this, 10, false);
        } else if (v.getId() == R.id.setting_switch_account) {
            ARouter.getInstance().build("/userCenter/AccountManagerActivity").navigation();
        } else if (v.getId() == R.id.setting_agreement) {
            openUserAgreement();
        } else if (v.getId() == R.id.setting_system) {
            openSystemSettings();
        } else if (v.getId() == R.id.setting_help) {
            openHelpCenter();
        }
    }

    /**
     * Refreshes the US market statement description on every resume, and returns early while
     * usStatementItem is still unset.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (usStatementItem == null) {
            return;
        }
        // When isInvestorStmt is true the description keeps its current text. Otherwise investors
        // get title 3 and everyone else gets title 4.
        if (UserSession.getUserInfo(mActivity).isInvestorStmt()) {
        } else {
            if (UserSession.getUserInfo(mActivity).isInvestor()) {
                usStatementItem.setDesc(getString(R.string.uc_us_market_statement_title_3));
            } else {
                usStatementItem.setDesc(getString(R.string.uc_us_market_statement_title_4));
            }
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }
}
