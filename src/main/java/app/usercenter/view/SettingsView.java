/*
 * Loading view that sets the visit and message switches, shows errors and confirms a save.
 */
package app.usercenter.view;

public interface SettingsView extends LoadingView2 {

  void setVisitEnabled(boolean state);

  void showError(String message);

  void setMessageEnabled(boolean state);

  void onSettingsSaved();
}
