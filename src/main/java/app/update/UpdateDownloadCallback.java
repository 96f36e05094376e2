/*
 * Receives download events for the update APK that AppUpdater started and reflects them in its
 * dialog. On completion it checks the file's MD5 against UpdateInfo. On a match it launches the
 * package installer and finishes all activities; on a mismatch or error it turns the confirm
 * button into a retry with a failure message. All AppUpdater state is read and changed through
 * that class's static accessors.
 */
package app.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.valbetor.common.R;
import com.valbetor.http.callback.DownloadProgressCallBack;
import com.valbetor.http.exception.ApiException;

import app.sign.handler.CryptoUtils;
import app.ui.ActivityStack;
import app.ui.FileUriUtils;

import java.io.File;

public class UpdateDownloadCallback extends DownloadProgressCallBack<String> {
    private final AppUpdater updater;
    private final File cachedApkDir;

    public UpdateDownloadCallback(AppUpdater updater, File cachedApkDir) {
        this.updater = updater;
        // This must be the same directory the download saves into, because completion rebuilds the
        // file path from it.
        this.cachedApkDir = cachedApkDir;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(String path) {
        // The APK is read by its fixed name in the cache directory, not through the path argument.
        AppUpdater.getDialog(updater).dismiss();
        File apkFile = new File(cachedApkDir, "update_app.apk");
        String apkMD5 = CryptoUtils.getFileMd5(apkFile);
        if (TextUtils.equals(AppUpdater.getUpdateInfo(updater).getMd5(), apkMD5)) {
            // The downloading flag is cleared only on a verified file. The install then proceeds
            // the same way as installUpdate does for a cached APK.
            AppUpdater.setDownloading(updater, false);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileUriUtils.getUriForFile(AppUpdater.getContext(updater), apkFile);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            AppUpdater.getContext(updater).startActivity(install);
            // This restores mShowing and dismisses again, because the plain dismiss above can be
            // ignored while startDownload has mShowing cleared.
            AppUpdater.dismissDialogFromCallback(updater);
            ActivityStack.getInstance().safelyFinishAll();
        } else {
            AppUpdater.getDialog(updater).setConfirmTextRes(R.string.app_update_try_again);
            AppUpdater.getDialog(updater).setContent(R.string.app_update_md5_failed);
        }
    }

    @Override
    public void onError(ApiException e) {
        // Progress resets so a reopened dialog does not show the failed run's percent.
        AppUpdater.setProgress(updater, 0);
        AppUpdater.getDialog(updater).setConfirmTextRes(R.string.app_update_try_again);
        AppUpdater.getDialog(updater).setContent(R.string.app_update_failed);
        e.printStackTrace();
    }

    @Override
    public void update(long currentSize, long totalSize, boolean done) {
        // Converts bytes to a percent, so 512 of 2048 gives 25. totalSize must be above zero,
        // because long division by zero throws.
        currentSize = currentSize * 100 / totalSize;
        if (AppUpdater.getDialog(updater) != null) {
            AppUpdater.getDialog(updater).setProgress((int) currentSize);
        }
        // The dialog is also dismissed when the transfer finishes, before onComplete does its MD5
        // check.
        if (done) {
            AppUpdater.getDialog(updater).dismiss();
        }
    }
}
