/*
 * Settings screen that sends taps on its rows to password, security, privacy, personalization,
 * agreement and feedback screens, checks for an app update when opened and when the update row is
 * tapped, and logs the user out. Results come back over EventBus: the activity registers in
 * onCreate and unregisters in onDestroy, and its onEventMainThread overloads dismiss the wait
 * dialog and react to update info and user events. Logout takes two steps. onClick shows the wait
 * dialog and asks UserManager to log out, then the resulting user event clears stored account and
 * session state and restarts the app from its launch activity. The nested listener classes reach
 * back into the activity through their activity field to change the theme or the selected asset
 * account.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.message.event.QuotEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.activity.SetTransPasswordActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.view.ICheckHasTransPwdView;
import com.valbetor.android.valbetor.common.root.vo.UpdateInfo;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class SettingsActivity extends BaseTitleBarActivity implements View.OnClickListener, ICheckHasTransPwdView {
	private SettingsItem resetLoginPasswordItem; 
	private SettingsItem resetTradePasswordItem; 
	private View checkUpdateView;
	private TextView versionLabel;
	private TextView newVersionLabel;
	
	private SettingsItem marketGradeItem; 
	private SettingsItem disclaimerItem;
	
	/**
	 * Currently chosen asset account; AssetAccountCallback writes it when accounts load and
	 * AssetAccountCheckedListener writes it on selection.
	 */
	FundAccountInfo assetAccount;
	/**
	 * Accounts as loaded by AssetAccountCallback; AssetAccountCheckedListener reads it by the
	 * checked button id, so ids must match list positions.
	 */
	List<FundAccountInfo> accountList;

	/**
	 * Lets ThemeCheckedListener apply a theme, because applyTheme is private.
	 */
	static void applyThemeFor(SettingsActivity activity, int themeType) {
		activity.applyTheme(themeType);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The guard avoids registering the same subscriber twice if onCreate runs its registration
		// when the activity is already subscribed.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Reapplies the theme every time the screen comes back to the front, so a theme saved
		// while it was hidden shows here too.
		updateTheme();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.settings;
	}
	
	@Override
	protected void initViews() {
		resetLoginPasswordItem = (SettingsItem) findViewById(R.id.reset_login_password);
		resetTradePasswordItem = (SettingsItem) findViewById(R.id.reset_trade_password);
		checkUpdateView = findViewById(R.id.check_update);
		versionLabel = (TextView) findViewById(R.id.version_label);
		versionLabel.setText("1.7.13");
		newVersionLabel = (TextView) findViewById(R.id.new_version_label);
		marketGradeItem = (SettingsItem) findViewById(R.id.settings_market_grade);
		disclaimerItem = (SettingsItem) findViewById(R.id.disclaimer);

		
		findViewById(R.id.test_setting).setVisibility(View.GONE);

		TextView btnExit = (TextView) findViewById(R.id.btn_exit);
		// The logout button is offered only when JFUtils.isGuest reports a non-guest user.
		if (JFUtils.isGuest(mActivity)){
			btnExit.setVisibility(View.GONE);
		}else {
			btnExit.setVisibility(View.VISIBLE);
		}
		
		resetLoginPasswordItem.setOnClickListener(this);
		resetTradePasswordItem.setOnClickListener(this);
		checkUpdateView.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		marketGradeItem.setOnClickListener(this);
		disclaimerItem.setOnClickListener(this);
		findViewById(R.id.settings_personality).setOnClickListener(this);
		findViewById(R.id.privacy).setOnClickListener(this);
		findViewById(R.id.security_settings).setOnClickListener(this);
			
		titleBar.setTitleTxt(R.string.btn_setting);
	}
	
	@Override
	protected void initData() {
		// The automatic check passes false, so an up-to-date or failed result stays silent; only a
		// tap on the update row shows toasts.
		isKeepEventBusInBackground = true;
		
		//检查更新
		checkUpdate(false);

	}

	/**
	 * Saves the theme through ThemeManager first and only then broadcasts the theme id under
	 * key_theme, so a local receiver that reads ThemeManager on the broadcast already sees the new
	 * value.
	 */
	private void applyTheme(int themeType) {
		ThemeManager.getInstance().saveTheme(getApplicationContext(), themeType);

		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
		Intent intent = new Intent();
		intent.setAction("com.tim.theme.action_THEME_CHANGED");
		intent.putExtra("key_theme", themeType);
		manager.sendBroadcast(intent);
	}
	
	

	@Override
	@Instrumented
	public void onClick(View view) {
		// Reports the tap to the GrowingIO agent before switching on the view id.
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		// Asks the server whether a login password exists. Success opens PasswordSettingActivity,
		// error code 1001 opens NoPasswordSettingActivity, and any other error is shown through
		// JFUtils.showError.
		case R.id.reset_login_password:
			//登录密码是否存在
			HttpUtils.request(SettingsActivity.this,
					APIConfig.buildTradeUrl("/user_api/check_pwd"),
					ReqParamUtils.buildRequestWithDefaultId(new JSONObject()),
					new VolleyResponseListener() {

						@Override
						public void onSuccess(JSONObject response) {
							startActivity(new Intent(SettingsActivity.this, PasswordSettingActivity.class));
						}

						@Override
						public void onFailure(int errorCode, String errorMsg, JSONObject response) {
							if (errorCode == 1001) {
								startActivity(new Intent(SettingsActivity.this, NoPasswordSettingActivity.class));
							} else{
								JFUtils.showError(SettingsActivity.this, errorCode, errorMsg);
							}
						}
					});

			break;
		case R.id.reset_trade_password:
			// Changing the trade password needs an opened account; without one only a toast
			// appears and no screen opens.
			if (JFUtils.hasOpenedAccount()) {
				startModifyTradePwd();
			} else {
				CommonUtils.showToast(mActivity, "您尚未完成开户");
			}
			break;
		case R.id.security_settings:
			startActivity(new Intent(this, SecuritySettingsActivity.class));
			break;
            
		case R.id.privacy:
			// 跳转到隐私开关界面
			UserPrivacyActivity.start(SettingsActivity.this);
			break;
		case R.id.settings_personality:
			// 跳转到个性化设置界面
			startActivity(new Intent(SettingsActivity.this, SettingPersonalityActivity.class));
			break;
		case R.id.check_update:
			// Stores the current time plus one hour (60 * 60 * 1000 = 3,600,000 ms) under
			// common_app_last_check_update_date, then runs the check with toasts on.
			long ts = System.currentTimeMillis() + 60 * 60 * 1000;
			PreferencesUtils.putLong2(mActivity, "sp_data", "common_app_last_check_update_date",
					ts);

			checkUpdate(true);
			break;
		case R.id.disclaimer:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("web_url", APIConfig.buildNewsUrl("/webstatic/page/user_agreement.html"));
			intent.putExtra("nav_title", getString(R.string.title_user_agreement));
			startActivity(intent);
			break;
		case R.id.settings_market_grade:
			showMarketGradeDialog();
			break;
		case R.id.test_setting:
			startActivity(new Intent(this, ServerSettingActivity.class));
			break;
		// This only starts logout. The wait dialog stays up until the resulting UserEvent of type
		// 290 reaches onEventMainThread, which dismisses it and runs handleUserEvent.
		case R.id.btn_exit:
			showWaitDialog();

			UserManager.getInstance(SettingsActivity.this).userLogout();

			break;
		default:
			break;
		}
	}
	
	/**
	 * Any UpdateInfo event clears the wait dialog; check codes 1, 2 and 3 show the new-version
	 * label, and any other code leaves it as it is.
	 */
	public void onEventMainThread(UpdateInfo event) {
		dismissWaitDialog();
		
		if (event != null) {
			switch (event.getCheckCode()){
			case 1:
			case 2:
			case 3:
				//検測到新版本
				newVersionLabel.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	private void startModifyTradePwd() {
		Intent _Intent = new Intent(this, ModifyTradePwdActivity.class);

		startActivity(_Intent);
	}
	
	/**
	 * Shows the wait dialog and asks CommonPresenter for an update check, passing showToast along.
	 * Only checkCode 0 in updateInfo is handled here: it hides the new-version label and, when
	 * showToast is true, toasts that the app is current. A failure toasts errorMsg only when
	 * showToast is true, and both paths dismiss the dialog.
	 */
	private void checkUpdate(final boolean showToast) {
		showWaitDialog();
		
		new CommonPresenter(mActivity).requestAppUpdateCheck(new VolleyResponseListener() {

			@Override
			public void onSuccess(JSONObject response) {
				dismissWaitDialog();

				if (response != null) {
					JSONObject updateInfo = response.optJSONObject("updateInfo");
					if (updateInfo != null) {
						int checkCode = updateInfo.optInt("checkCode");
						if (checkCode == 0) {
							if (showToast) {
								CommonUtils.showToast(mActivity, R.string.about_is_already_last_version);
							}
							newVersionLabel.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, JSONObject response) {
				dismissWaitDialog();
				
				if (showToast) {
					CommonUtils.showToast(mActivity, errorMsg);
				}
			}
        
        	
        }, showToast);
	}
	
	public void onEventMainThread(EmptyEvent event) {
		
	}

	/**
	 * Only event type 290 is acted on: it closes the wait dialog and hands the event to
	 * handleUserEvent, and every other type is ignored.
	 */
	public void onEventMainThread(UserEvent event) {
		switch (event.eventType) {
		case 290:
			dismissWaitDialog();
			handleUserEvent(event);
			break;
		default:
			break;
		}
	}

	/**
	 * Quote event type 770 only dismisses the wait dialog; other quote events are ignored.
	 */
	public void onEventMainThread(QuotEvent event) {
		switch (event.eventType) {
		case 770:
			dismissWaitDialog();
			break;
		default:
			break;
		}
	}

	private void handleUserEvent(UserEvent event) {
		// Subtype 0 runs the logout cleanup; any other subtype is shown as an error, using the
		// subtype as the code and the event text as the message.
		switch (event.eventSubType) {
		case 0:					//用户登出成功
			// The order is account data first, then sticky events, the session flag and the
			// application cache, all before the restart.
			PreferencesUtils.putString2(SettingsActivity.this, "sp_data", "asset_account", "");
			mApplication.setDefaultFundAccountInfo(null);
			//清空粘性事件
			EventBus.getDefault().removeAllStickyEvents();

			//保存会话是不可用
			mApplication.setSessionIdValid(false, SettingsActivity.this);
			//清空缓存
			mApplication.reset();
			//重启应用
			Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			// CLEAR_TOP together with NEW_TASK starts the launch activity and removes any
			// activities above it if it is already in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			//通用finish
			try {
				// Finishes every tracked activity except the launch activity's class, found from
				// the intent's component. On ClassNotFoundException only the stack trace is
				// printed and the other activities stay open.
				ActivityManagerUtil.getInstance().finishActivitiesExceptOne(
						Class.forName(intent.getComponent().getClassName()));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			break;
		default:
			JFUtils.showError(SettingsActivity.this, event.eventSubType, event.text);
			break;
		}
	}

	private void showMarketGradeDialog() {
		new CommonDialog.Builder(this)
				.setTitle(getString(R.string.trade_dialog_title))
				.setContent(getString(R.string.trade_dialog_msg))
				.setCancelText(getString(R.string.trade_dialog_tu_cao))
				.setConfirmText(getString(R.string.trade_dialog_praise))
				.setButtonClickListener(new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						if (which == DialogInterface.BUTTON_POSITIVE) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id=" + mApplication.getPackageName()));
							if (getPackageManager().resolveActivity(intent, 0) == null) {
								startActivity(new Intent(mApplication, UserFeedbackActivity.class));
							} else {
								startActivity(intent);
							}
						} else if (which == DialogInterface.BUTTON_NEGATIVE) {
							startActivity(new Intent(mApplication, UserFeedbackActivity.class));
						}
					}
				}).show();
	}

	@Override
	public void onHasTransPwd() {
		SetTransPasswordActivity.start(mActivity, true, -1);
	}

	@Override
	public void onNoTransPwd() {
		// Without a trade password a guide dialog appears; cancel only closes it, and confirm
		// starts SetTransPasswordActivity for a result.
		new AlertDialog.Builder(mActivity)
				.setMessage(R.string.set_trans_password_guide_msg)
				.setNegativeButton(R.string.btn_cancel, null)
				.setPositiveButton(R.string.set_trans_password_activity_title, new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						SetTransPasswordActivity.startForResult(SettingsActivity.this.mActivity, -1);
					}
				})
				.show();
	}
    
    @Override
    public void onError(int errorCode, String errorMsg) {
        JFUtils.showError(mActivity, errorCode, errorMsg);
    }
    
    @Override
    public void showLoading(boolean modal) {
        // The presenter's loading state maps onto the activity's wait dialog, with modal passed
        // through unchanged.
        showWaitDialog(modal);
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

	@Override
	public void updateTheme() {
		super.updateTheme();

		titleBar.updateTheme();
	}

	/**
	 * Theme radio listener. The checked button id is used directly as the theme type, and a theme
	 * is applied only when it differs from ThemeManager's current one, which avoids a repeated
	 * save and broadcast.
	 */
	static class ThemeCheckedListener implements RadioGroup.OnCheckedChangeListener {
		SettingsActivity activity;

		@Override
		@Instrumented
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			VdsAgent.onCheckedChanged(this, radioGroup, checkedId);
			if (this.activity.themeManager.getThemeType() != checkedId) {
				SettingsActivity.applyThemeFor(this.activity, checkedId);
			}
		}
	}

	/**
	 * Receives the account list from TradeUtils and stores it on the activity; onAccountError does
	 * nothing, so the previous values stay.
	 */
	static class AssetAccountCallback implements TradeUtils.CallBackAssetAccount {
		SettingsActivity activity;

		/**
		 * Caches the list that AssetAccountCheckedListener indexes by checked button id.
		 */
		@Override
		public void onAccountLoaded(List<FundAccountInfo> accounts, FundAccountInfo defaultAccount) {
			this.activity.assetAccount = defaultAccount;
			this.activity.accountList = accounts;
		}

		@Override
		public void onAccountError(String errorCode, String errorMsg) {
		}
	}

	static class AssetAccountCheckedListener implements RadioGroup.OnCheckedChangeListener {
		SettingsActivity activity;

		@Override
		@Instrumented
		public void onCheckedChanged(RadioGroup radioGroup, int buttonId) {
			VdsAgent.onCheckedChanged(this, radioGroup, buttonId);
			// The button id is used as a list index, so an id outside 0 to size-1 throws
			// IndexOutOfBoundsException. The choice is saved under asset_account in sp_data, the
			// key that logout clears, and then an EmptyEvent with value 2 is posted.
			this.activity.assetAccount = this.activity.accountList.get(buttonId);
			JFUtils.saveObject(this.activity, "sp_data", "asset_account", this.activity.assetAccount);
			EmptyEvent msg = new EmptyEvent();
			msg.value = 2;
			EventBus.getDefault().post(msg);
		}
	}
}
