/*
 * Shows a phone number and is told when binding a phone has finished.
 */
package app.usercenter.view;

public interface PhoneView {

	void showPhoneNumber(String number);

	void onPhoneBound();
}
