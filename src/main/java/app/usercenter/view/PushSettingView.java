/*
 * Screen contract for PushSettingPresenter, with one setter per switch. setNotifyChecked receives
 * the message switch, not the notify switch. It also has a saving indicator and separate error
 * callbacks for loading switches and for saving them.
 */
package app.usercenter.view;

public interface PushSettingView {

	void setNotifyChecked(boolean checked);

	void onPushError(int code, String message);

	void setNotifyEnabledState(boolean notifyEnabled);

	void setSaving(boolean saving);

	void onSwitchError(int code, String message);

	void hideSaving();

	void onPushSaved();

	void setVisitState(boolean checked);

	void setBlackState(boolean checked);
}
