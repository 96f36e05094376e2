/*
 * Loading view that receives one switch state together with its bit flag, and is told when switch
 * loading has finished.
 */
package app.usercenter.view;

public interface SwitchView extends LoadingView2 {

	public void setSwitchState(boolean checked, int bitflag);

	public void onSwitchLoaded();

}
