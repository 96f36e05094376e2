/*
 * Loading view that also receives the push notify and push visit flags to display.
 */
package app.usercenter.view;

public interface NotifySettingView extends LoadingView2 {
    void setPushFlags(boolean pushNotify, boolean pushVisit);
}
