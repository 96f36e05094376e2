/*
 * Loading view that shows a phone number, a phone error or a general error message.
 */
package app.usercenter.view;

public interface ProfileView extends LoadingView2 {

  void showPhoneError(String message);

  void showPhone(String phone);

  void onError(String message);
}
