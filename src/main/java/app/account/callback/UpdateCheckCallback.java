/*
 * Takes an update-check result and acts only when its checkCode is 1, 2 or 3. It then records the
 * current time in Globals.lastSyncTime and asks the AppUpdater singleton to show its update dialog
 * on the given activity. A null result, a missing UpdateInfo or any other code does nothing, and
 * request errors are only logged under the updateInfo tag.
 */
package app.account.callback;

import android.app.Activity;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.UpdateInfo;
import com.valbetor.userlib.bean.UpdateInfoVo;

import app.ui.Globals;
import app.ui.LogUtil;
import app.update.AppUpdater;

/**
 * 应用更新检查回调 — 检查版本更新结果并触发更新流程。
 * - 对于 checkCode=1,2,3：记录当前时间，显示更新对话框
 */
public class UpdateCheckCallback extends HttpResponseListener<UpdateInfoVo> {
    public final UserLoginController accountManager;
    public final Activity activity;

    public UpdateCheckCallback(UserLoginController manager, Activity activity) {
        this.accountManager = manager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpdateInfoVo updateInfoVo) {
        if (updateInfoVo != null && updateInfoVo.getUpdateInfo() != null) {
            try {
                UpdateInfo updateInfo = updateInfoVo.getUpdateInfo();
                int checkCode = updateInfo.getCheckCode();
                if (checkCode == 1 || checkCode == 2 || checkCode == 3) {
                    // The time is stored before the dialog is shown, so it stays recorded even if
                    // showUpdateDialog throws and the catch swallows the exception.
                    Globals.lastSyncTime = System.currentTimeMillis();
                    // 显示应用内更新对话框
                    AppUpdater.getInstance().showUpdateDialog(activity, updateInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        LogUtil.printLongAtLevel2("updateInfo", e.getMessage());
    }
}
