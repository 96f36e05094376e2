/*
 * Personal settings screen with a theme entry, a rise/fall colour entry, a keep-screen-on switch
 * and two push switches (market and trade). Local settings are kept in the "sp_data" preferences.
 * Push switches are read from the server with TradeNoticePresenter.getUserSwitch and written with
 * setUserSwitch, using push type 4 for market and 32 for trade. A switch change goes from its
 * CheckChangeListener to updateMarketPush or updateTradePush, then to setPushSetting, which
 * detaches the item's listener until the server replies. Turning trade push on first asks the
 * presenter whether a statement must be confirmed; only showTradeNotice or the statement dialog
 * then sends the change.
 */
package com.valbetor.usercenter.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.vo.TradeNoticeVo;
import com.valbetor.usercenter.vo.ValueVo;

import app.ui.NightModeUtil;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.dialog2.CenterMessageDialog;
import app.usercenter.view.TradeNoticeView;
import app.user.request.TradeNoticePresenter;
import app.user.UserSession;

/**
 * Opened by path through ARouter, so this route string is the address other modules use to reach
 * the screen.
 */
@Route(path = "/userCenter/SettingPersonalityActivity")
public class SettingPersonalityActivity extends BaseTitleActivity implements TradeNoticeView {

    public SettingsItem themeItem;

    public SettingsItem tradePushItem, marketPushItem;

    public SettingsItem colorItem;

    public SettingsItem alwaysLightItem;

    /**
     * Push section header, hidden along with the push switches for individual users.
     */
    public TextView labelView;
    /**
     * Dividers around the push switches, hidden along with them.
     */
    public View line1View, line2View;

    // 推送开关请求进行中
    public boolean isRequesting;
    //0红涨绿跌 1绿涨红跌
    public int colorSetting;

    /**
     * Created in initView and used both for the push-switch requests and for the trade notice
     * check; it receives this activity as its TradeNoticeView.
     */
    public TradeNoticePresenter presenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_personality;
    }

    @Override
    public void initData() {
        // loadPushStatus and loadAlwaysLight use items found in initView, so initView must run
        // first.
        loadPushStatus();
        loadAlwaysLight();
        refreshThemeDesc();
    }

    /**
     * Listeners are kept in fields so that setPushSetting can detach and later reattach the same
     * instance.
     */
    public View.OnClickListener themeClickListener = v -> onThemeClick(v);

    public SettingsItem.CheckChangeListener tradePushListener = v -> onTradePushChanged(v);
    public SettingsItem.CheckChangeListener marketPushListener = v -> onMarketPushChanged(v);
    public SettingsItem.CheckChangeListener alwaysLightListener = v -> onAlwaysLightChanged(v);

    @Override
    public void initView() {
        // Created here because initData's loadPushStatus calls the presenter.
        presenter = new TradeNoticePresenter(this);

        // 主题风格
        themeItem = (SettingsItem) findViewById(R.id.switch_theme);
        themeItem.setOnClickListener(themeClickListener);

        // 总是亮屏
        alwaysLightItem = (SettingsItem) findViewById(R.id.always_light);
        alwaysLightItem.setImageGoVisible(false);

        labelView = findViewById(R.id.tvLabel1);
        rootView = findViewById(R.id.root_view);
        line1View = findViewById(R.id.line_1);
        line2View = findViewById(R.id.line_2);
        // 行情推送
        marketPushItem = (SettingsItem) findViewById(R.id.market_push);
        marketPushItem.setImageGoVisible(false);
        // Push switches start off and without listeners. loadPushStatus applies the server state
        // and then attaches the listeners.
        marketPushItem.setCheckBox(false);

        // 交易提醒
        tradePushItem = (SettingsItem) findViewById(R.id.trade_push);
        tradePushItem.setImageGoVisible(false);
        tradePushItem.setCheckBox(false);

        colorItem = (SettingsItem) findViewById(R.id.up_down);
        colorItem.setOnClickListener(view -> openPriceLimit());
        // A missing preference reads as 0, the red-rise default.
        colorSetting = SpHelper.getIntOrDefault(SettingPersonalityActivity.this, "sp_data", "stock_color_setting", 0);
        updateColorSetting(colorSetting);

        // Individual users get no push section: the header, both switches and both dividers are
        // hidden.
        if (UserSession.isIndividualUser(this)) {
            labelView.setVisibility(View.GONE);
            marketPushItem.setVisibility(View.GONE);
            tradePushItem.setVisibility(View.GONE);
            line1View.setVisibility(View.GONE);
            line2View.setVisibility(View.GONE);
        }
    }

    private void onThemeClick(View v) {

        // Passes the current colour setting along as limit_type.
        if (v.getId() == R.id.switch_theme) {
            // 主题风格
            ARouter.getInstance().build("/userCenter/PersonalityThemeChangeActivity").withInt("limit_type", colorSetting).navigation();
        }
    }

    public final void openPriceLimit() {
        ARouter.getInstance().build("/userCenter/ChangePriceLimitActivity")
                .withInt("limit_type", colorSetting).navigation();
    }

    public final void loadAlwaysLight() {
        // Defaults to false when nothing was saved. The listener is attached only after the stored
        // value is applied.
        boolean light = SpHelper.getBoolOrDefault(this, "sp_data", "setting_always_light", false);
        alwaysLightItem.setCheckBox(light);
        alwaysLightItem.setListener(alwaysLightListener);
    }

    public final void saveAlwaysLight(boolean value) {
        SpHelper.putBool(this, "sp_data", "setting_always_light", value);
    }

    private void onAlwaysLightChanged(boolean value) {
        // Only saves the choice; within this class, only loadAlwaysLight reads the value back.
        saveAlwaysLight(value);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void updateTheme() {
        // The base theme is applied first, then the push, keep-on and theme items re-apply their
        // own theme.
        super.updateTheme();
        marketPushItem.applyTheme();
        tradePushItem.applyTheme();
        alwaysLightItem.applyTheme();
        themeItem.applyTheme();
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void showTradeNotice(TradeNoticeVo vo) {

        // A null reply leaves the trade switch as the user set it.
        if (vo == null) return;

        // Example: code 0 with status true shows the statement dialog. Code 0 with status false,
        // or any nonzero code, turns trade push on at once.
        boolean needConfirm = vo.getCode() == 0 && vo.getResult().isStatus();
        if (needConfirm) {
            // 弹框
            TradeNoticeVo.Statement statement = vo.getResult().getStatement();
            showNoticeDialog(statement);
        } else {

            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                showNotificationPermissionDialog();
            }

            setPushSetting(true, 32, tradePushItem);
        }
    }

    @Override
    public void onTradeNoticeEmpty() {
        // Puts the trade switch back to off.
        tradePushItem.setCheckBox(false);
    }

    public final void loadPushStatus() {

        showProgressDialog();

        presenter.getUserSwitch(this, 612L,
                new HttpResponseListener<ValueVo>() {
                    @Override
                    public void onSuccess(ValueVo valueVo) {
                        cancelProgressDialog();

                        // The value is read by position: index 0 is market push, index 1 is trade
                        // push, and "Y" means on. For example, "YN" turns market on and trade off.
                        String value = valueVo.getValue();
                        // A null or too-short value throws inside the try, and the exception is
                        // printed. Any listener not yet attached stays off: a one-character value
                        // such as "Y" attaches only the market listener.
                        try {
                            // 行情推送
                            marketPushItem.setCheckBox(TextUtils.equals("Y", String.valueOf(value.charAt(0))));
                            marketPushItem.setListener(marketPushListener);
                            // 交易推送
                            tradePushItem.setCheckBox(TextUtils.equals("Y", String.valueOf(value.charAt(1))));
                            tradePushItem.setListener(tradePushListener);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        cancelProgressDialog();

                        // On failure the switches keep their initial off state but still get
                        // listeners, so the user can change them.
                        tradePushItem.setListener(tradePushListener);
                        marketPushItem.setListener(marketPushListener);
                    }
                }
        );
    }

    private void onMarketPushChanged(boolean isChecked) {
        updateMarketPush(isChecked);
    }

    private void onTradePushChanged(boolean isChecked) {
        updateTradePush(isChecked);
    }

    public final void updateMarketPush(boolean isChecked) {
        // The permission prompt appears only when turning on; the server request is sent either
        // way.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && isChecked) {
            showNotificationPermissionDialog();
        }
        setPushSetting(isChecked, 4, marketPushItem);
    }

    public final void updateTradePush(boolean isChecked) {

        // Turning off is sent at once. Turning on first queries the presenter with "2", and
        // setPushSetting(true, 32) is only reached from showTradeNotice or the statement dialog.
        if (!isChecked) {
            setPushSetting(isChecked, 32, tradePushItem);
        } else {
            presenter.getTradeNoticeDialogStatus(this, "2");
        }
    }

    public final void setPushSetting(boolean isChecked, int pushType, SettingsItem item) {

        // Server switch values are "Y" and "N".
        String value = isChecked ? "Y" : "N";

        // 请求期间先移除监听
        item.setListener(null);

        // isRequesting keeps an overlapping request from opening a second progress dialog; both
        // callbacks clear it.
        if (!isRequesting) {
            showProgressDialog();
            isRequesting = true;
        }

        presenter.setUserSwitch(this, pushType, value, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                isRequesting = false;
                ToastHelper.showToast(SettingPersonalityActivity.this, R.string.set_succeed);
                // The listener is restored by pushType: 4 gets marketPushListener, 32 gets
                // tradePushListener, and any other type leaves the item without one.
                if (pushType == 4) {
                    item.setListener(marketPushListener);
                } else if (pushType == 32) {
                    item.setListener(tradePushListener);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                isRequesting = false;
                ToastHelper.showToastText(SettingPersonalityActivity.this, e.getMessage());
                if (pushType == 4) {
                    item.setListener(marketPushListener);
                } else if (pushType == 32) {
                    item.setListener(tradePushListener);
                }
            }
        });

    }

    public final void showNotificationPermissionDialog() {

        CenterMessageDialog buttonDialog = new CenterMessageDialog(this, getString(R.string.set_turn_on_push_permission),
                getString(R.string.set_remind_turn_on_system_permission), 2, getResources().getString(R.string.set_next_time_confirm), getResources().getString(R.string.set_go_turn_on), false, false) {
            @Override
            public void onPrimaryClick() {
                dismiss();
            }

            @Override
            public void onSecondaryClick() {
                dismiss();
                Context context = SettingPersonalityActivity.this;
                // 打开通知设置页，失败时改为打开应用详情页
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // The package and uid go under both the platform extra keys and the
                    // "app_package"/"app_uid" keys, which older Android versions read for this
                    // settings screen.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    intent.putExtra(Intent.EXTRA_UID, context.getApplicationInfo().uid);
                    intent.putExtra("app_package", context.getPackageName());
                    intent.putExtra("app_uid", context.getApplicationInfo().uid);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.putExtra("package", context.getPackageName());
                    // The fallback opens the app's details screen through a package: URI.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                }
            }
        };
        buttonDialog.show();
    }

    public final void showNoticeDialog(TradeNoticeVo.Statement statement) {

        // With no statement, no dialog is shown and no push change is sent.
        if (statement == null) {
            return;
        }

        // Skipped while the activity is going away, because showing a dialog on a finishing
        // activity's window can fail.
        if (!isDestroyed() && !isFinishing()) {
            CenterMessageDialog dialog = new CenterMessageDialog(this, statement.getTitle(),
                    statement.getContent(), 2, getResources().getString(R.string.set_not_turn_on),
                    getResources().getString(R.string.set_turn_on_right_now), false, false) {
                @Override
                public void onPrimaryClick() {
                    if (presenter != null) {
                        // Declining records the choice through the presenter with "2" and 2; trade
                        // push is not turned on.
                        presenter.modifyTradeNoticeDialogStatus(SettingPersonalityActivity.this, "2", 2);
                    }
                    dismiss();
                }

                @Override
                public void onSecondaryClick() {

                    dismiss();

                    if (!NotificationManagerCompat.from(SettingPersonalityActivity.this).areNotificationsEnabled()) {
                        showNotificationPermissionDialog();
                    }

                    // Accepting turns trade push on, first prompting for the system permission if
                    // notifications are off.
                    setPushSetting(true, 32, tradePushItem);
                }
            };

            // Not cancelable, so the user has to pick one of the two buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public final void refreshThemeDesc() {

        boolean isNightMode = NightModeUtil.isNightMode(this);

        // Night mode shows the classic black label; otherwise the light white label is shown.
        if (isNightMode) {
            themeItem.setDesc(getString(R.string.set_classic_black));
        } else {
            themeItem.setDesc(getString(R.string.set_light_white));
        }
    }

    public final void updateColorSetting(int colorSetting) {

        // Any value other than 0 is shown as green rise, red fall.
        if (colorSetting == 0) {
            colorItem.setDesc(getString(R.string.set_red_rise_green_fail));
        } else {
            colorItem.setDesc(getString(R.string.set_green_rise_red_fail));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Theme and colour are read again on each resume, so a value changed while this screen was
        // in the background shows on return.
        refreshThemeDesc();
        colorSetting = SpHelper.getIntOrDefault(SettingPersonalityActivity.this, "sp_data", "stock_color_setting", 0);
        updateColorSetting(colorSetting);
    }
}
