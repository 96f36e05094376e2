/*
 * Decides from the server's update info whether to show the app update dialog. Check codes 1, 2
 * and 3 show it through AppUpdater, and every other code does nothing. An API error is only logged
 * with its message.
 */
package app.home.popup;

import android.app.Activity;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.UpdateInfo;
import com.valbetor.userlib.bean.UpdateInfoVo;

import app.ui.LogUtil;
import app.update.AppUpdater;

public class UpdateCheckListener extends HttpResponseListener<UpdateInfoVo> {
  public final HomePopupPresenter owner;
  public final Activity activity;

  public UpdateCheckListener(HomePopupPresenter owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override public void onSuccess(UpdateInfoVo result) {
    if (result == null) return;
    // Without update info there is no check code to read, so no dialog can appear.
    if (result.getUpdateInfo() == null) return;
    try {
      UpdateInfo updateInfo = result.getUpdateInfo();
      int checkCode = updateInfo.getCheckCode();
      switch (checkCode) {
        case 1:
        case 2:
        case 3:
          AppUpdater.getInstance().showUpdateDialog(activity, updateInfo);
          break;
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onErrorCode(ApiException e) {
    LogUtil.printLongAtLevel2("updateInfo", e.getMessage());
  }
}
