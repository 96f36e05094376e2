/*
 * Runs the in-app update dialog. showUpdateDialog records the check time, keeps the activity and
 * UpdateInfo, and shows an UpdateAppDialog whose buttons route through onDialogButtonClick. The
 * positive button installs a cached APK whose MD5 matches UpdateInfo, or starts a download into
 * the cache "apk" directory handled by UpdateDownloadCallback, or opens the store page when
 * useMarket is set. A check code of 3 marks a forced update: dismissing then clears the session
 * id, and cancelling a download also finishes every activity. The singleton holds context, dialog,
 * download state and progress, which the callback reaches through the static accessors.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.valbetor.common.R;
import com.valbetor.http.EasyHttp;
import com.valbetor.userlib.bean.UpdateInfo;

import app.dialog3.UpdateAppDialog;
import app.sign.handler.CryptoUtils;
import app.ui.ActivityStack;
import app.ui.ChannelUtils;
import app.ui.DeviceFiles;
import app.ui.FileUriUtils;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.user.UserSession;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Field;

public class AppUpdater {
    private static AppUpdater instance = null;
    /**
     * Creates the single instance on first use under a class lock. Its state outlives any one
     * dialog, so reopening the dialog during a download shows the same progress.
     */
    public static AppUpdater getInstance() {
        if (instance == null) {
            synchronized (AppUpdater.class) {
                if (instance == null) {
                    instance = new AppUpdater();
                }
            }
        }
        return instance;
    }

    /**
     * The last activity passed to showUpdateDialog. It is used for cache paths, MD5 checks and
     * starting intents.
     */
    private Context context;
    private UpdateAppDialog dialog;
    private UpdateInfo updateInfo;
    private Disposable downloadSubscription;
    private boolean downloading = false;
    /**
     * The percent shown when the dialog is reopened mid-download. The callback resets it to 0 on
     * error.
     */
    private int progress = 0;
    private boolean useMarket = false;

    /**
     * These static accessors are the only way UpdateDownloadCallback reads or changes the private
     * state.
     */
    public static UpdateAppDialog getDialog(AppUpdater updater) {
        return updater.dialog;
    }

    public static UpdateInfo getUpdateInfo(AppUpdater updater) {
        return updater.updateInfo;
    }

    /**
     * Returns the value passed in.
     */
    public static boolean setDownloading(AppUpdater updater, boolean downloading) {
        updater.downloading = downloading;
        return downloading;
    }

    public static Context getContext(AppUpdater updater) {
        return updater.context;
    }

    public static void dismissDialogFromCallback(AppUpdater updater) {
        updater.forceDismissDialog();
    }

    public static int setProgress(AppUpdater updater, int progress) {
        updater.progress = progress;
        return progress;
    }

    /**
     * The positive button installs or downloads, or goes to the store in market mode. Any other
     * button goes to the dismiss handling.
     */
    private void onDialogButtonClick(Activity activity, DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            if (!useMarket) {
                installUpdate(activity);
            } else {
                openInMarket();
            }
        } else {
            if (!useMarket) {
                onDismissClicked();
            } else {
                dismissForcedUpdate();
            }
        }
    }

    /**
     * Cancels the stored download subscription if one exists. In a forced update it also clears
     * the session id and finishes every activity.
     */
    private void cancelDownload() {
        downloading = false;
        if (downloadSubscription != null) {
            EasyHttp.cancelSubscription(downloadSubscription);
        }
        if (isForceUpdate()) {
            UserSession.saveSessionId(context, "");
            ActivityStack.getInstance().safelyFinishAll();
        }
    }

    private void dismissForcedUpdate() {
        if (isForceUpdate()) {
            UserSession.saveSessionId(context, "");
        }
    }

    /**
     * While downloading, this cancels and closes the dialog. Otherwise only a forced update clears
     * the session id.
     */
    private void onDismissClicked() {
        if (downloading) {
            cancelDownload();
            forceDismissDialog();
        } else {
            if (isForceUpdate()) {
                UserSession.saveSessionId(context, "");
            }
        }
    }

    private void forceDismissDialog() {
        // 恢复 mShowing 后再关闭对话框
        try {
            // The field is looked up on the dialog's direct superclass. startDownload set it to
            // false, and it must be true again for dismiss to close the window. If the lookup
            // fails, the exception is logged and dismiss still runs.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    private File getDownloadedApk() {
        File cachedApkDir = DeviceFiles.getCacheDirFile(context, "apk");
        File cachedApk = new File(cachedApkDir, "update_app.apk");
        // A missing cached file, or a directory with that name, means there is nothing to install.
        if (!cachedApk.exists() || !cachedApk.isFile()) {
            return null;
        }
        String apkMd5 = CryptoUtils.getFileMd5(cachedApk);
        // The cached APK counts only when its MD5 equals UpdateInfo's. A stale or partial file
        // returns null, which leads to a fresh download.
        if (updateInfo != null && TextUtils.equals(updateInfo.getMd5(), apkMd5)) {
            return cachedApk;
        } else {
            return null;
        }
    }

    private void openInMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The Play Store app is tried first by package name. If it can't resolve, the web store
        // page is offered in a browser chooser, and a toast is shown when no browser exists or
        // launching fails.
        intent.setData(Uri.parse("market://details?id=" + ChannelUtils.getPackageName(context)));
        intent.setPackage("com.android.vending");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ChannelUtils.getPackageName(context)));
            if (viewIntent.resolveActivity(context.getPackageManager()) != null) {
                try {
                    context.startActivity(Intent.createChooser(viewIntent, "请选择浏览器"));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showToastText(context, "浏览器打开失败");
                }
            } else {
                ToastHelper.showToastText(context,"未检测到浏览器");
            }
        }
    }

    private boolean isForceUpdate() {
        // updateInfo must already be set by showUpdateDialog, or this throws NullPointerException.
        return updateInfo.getCheckCode() == 3;
    }

    private void installUpdate(Activity activity) {
        // When not downloading, a verified cached APK is installed directly, and otherwise a
        // download starts. During a download, a forced update cancels it, while an optional update
        // keeps downloading after the dialog closes.
        if (!downloading) {
            File apkFile = getDownloadedApk();
            if (apkFile == null) {
                startDownload();
            } else {
                forceDismissDialog();
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = FileUriUtils.getUriForFile(activity, apkFile);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24, the installer needs the read grant to open the content URI.
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                activity.startActivity(install);
                // All activities are finished after the installer is launched.
                ActivityStack.getInstance().safelyFinishAll();
            }
        } else {
            if (isForceUpdate()) {
                cancelDownload();
            }
            forceDismissDialog();
        }
    }

    public void showUpdateDialog(Activity activity, UpdateInfo updateInfo) {
        // A finishing activity returns before anything is stored. If a dialog is already showing,
        // the check time, context and updateInfo are still replaced, but no second dialog is
        // created.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        SpHelper.putLong(activity, "sp_data", "common_app_last_check_update_date", System.currentTimeMillis());
        context = activity;
        this.updateInfo = updateInfo;
        if (dialog != null && dialog.isShowing()) return;
        final Activity activity2 = activity;
        dialog = new UpdateAppDialog(activity);
        String releaseNote = "";
        if (!TextUtils.isEmpty(this.updateInfo.getNote())) {
            // CRLF pairs are removed and literal backslash-n sequences become real newlines, so
            // "a\r\nb\\nc" turns into "ab", a newline, then "c".
            releaseNote = this.updateInfo.getNote().replace("\r\n", "").replace("\\n", "\n");
        }
        dialog.setContentText(releaseNote);
        dialog.setCancelable(false);
        dialog.setVersionText(updateInfo.getLastVer());
        dialog.setConfirmTextRes(R.string.lite_app_update_ok);
        // Only optional updates get the "later" button.
        if (!isForceUpdate()) {
            dialog.setSubMessageRes(R.string.lite_app_update_later);
        }
        dialog.setListener((dialogInterface, i) -> onDialogButtonClick(activity2, dialogInterface, i));
        dialog.show();
        // When the dialog is reopened during a download, the progress bar, the last saved progress
        // and the in-download button labels are restored.
        if (downloading) {
            dialog.setProgressVisibility(View.VISIBLE);
            dialog.setProgress(progress);
            if (isForceUpdate()) {
                dialog.setConfirmTextRes(R.string.lite_app_update_cancel);
            } else {
                dialog.setConfirmTextRes(R.string.lite_app_update_background);
                dialog.setSubMessageRes(R.string.lite_app_update_cancel);
            }
        }
    }

    private void startDownload() {
        // downloading is set before any click can arrive, so later clicks take the cancel or
        // background branches in installUpdate and onDismissClicked.
        downloading = true;
        // 置 mShowing 为 false，使点击按钮时对话框不被关闭
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File cachedApkDir = DeviceFiles.getCacheDirFile(context, "apk");
        dialog.setProgressVisibility(View.VISIBLE);
        // The returned Disposable is kept so cancelDownload can stop the transfer. The save
        // directory and name must match what getDownloadedApk and the callback read.
        downloadSubscription = EasyHttp.downLoad(updateInfo.getUrl())
            .savePath(cachedApkDir.getAbsolutePath())
            .saveName("update_app.apk")
            .execute(new UpdateDownloadCallback(this, cachedApkDir));
        // A forced update turns confirm into cancel. An optional update turns confirm into
        // continue-in-background and the second button into cancel.
        if (isForceUpdate()) {
            dialog.setConfirmTextRes(R.string.app_update_cancel);
        } else {
            dialog.setConfirmTextRes(R.string.app_update_background);
            dialog.setSubMessageRes(R.string.app_update_cancel);
        }
    }
}
