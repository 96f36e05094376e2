/*
 * Shows the app update dialog and manages downloading, checking and installing the APK, as one
 * process-wide instance so download state outlives a rebuilt dialog. showUpdateDialog stores the
 * context and UpdateInfo that the other methods read, then builds a dialog whose button handler
 * installs a cached APK, starts or cancels the download, or closes the app. A check code of 3
 * marks a forced update, where declining or cancelling finishes all activities. A file is
 * installed only when its MD5 matches UpdateInfo's, and launching the installer is followed by
 * finishing all activities.
 */
package com.valbetor.android.valbetor.common.root.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.vo.UpdateInfo;
import com.valbetor.android.valbetor.common.root.widget.dialog.UpdateAppDialog;
import com.valbetor.android.valbetor.utils.network.AsyncCallBackInterface;
import com.valbetor.android.valbetor.utils.network.DownloadUtil;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.EncryptUtil;
import com.valbetor.android.utils.PreferencesUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.concurrent.Future;

public class UpdateAppPresenter {
    private UpdateInfo updateInfo;
    private Context context;
    /**
     * Created once by getInstance; context, updateInfo and the dialog are filled in later by
     * showUpdateDialog.
     */
    private static UpdateAppPresenter instance;
    private UpdateAppDialog updateDialog;
    /**
     * True from startDownload until success, MD5 mismatch, error or cancel; the click handler uses
     * it to decide what each button does.
     */
    private boolean downloading = false;
    /**
     * One-slot holder for the running download's Future so cancelDownload can cancel it.
     */
    private Future[] downloadTasks = new Future[]{null};
    /**
     * Last reported percentage from 0 to 100, kept so a rebuilt dialog can show it; only onError
     * resets it to 0.
     */
    private int downloadProgress = 0;
    public static UpdateAppPresenter getInstance() {
        if (instance == null) {
            synchronized (UpdateAppPresenter.class) {
                if (instance == null) {
                    instance = new UpdateAppPresenter();
                }
            }
        }
        
        return instance;
    }
    
    
    /**
     * Reads updateInfo, so showUpdateDialog must have run first.
     */
    private boolean isForceUpdate() {
        return updateInfo.getCheckCode() == 3;
    }
    
    
    private void startDownload() {
        downloading = true;
        
        try {
            // Uses reflection to set the private mShowing field of the dialog's superclass to
            // false. dismissDialog sets it back to true before dismiss(), so the two must stay
            // paired. Any reflection failure is only printed.
            Class c = updateDialog.getClass().getSuperclass();
            Field f = c.getDeclaredField("mShowing");
            f.setAccessible(true);
            f.set(updateDialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateDialog.setProgressVisibility(View.VISIBLE);
        
        // The fixed name in the "apk" cache folder must match the path findDownloadedApk checks.
        downloadTasks[0] = DownloadUtil.download(context,updateInfo.getUrl(), CommonUtils.getPreferredCacheDir(context, "apk"),
                "jfstock_app.apk","jfstock_app.apk", new AsyncCallBackInterface() {

                    @Override
                    public void onSuccess(Object... params) {
                        File f = (File) params[0];
                        String md5 = EncryptUtil.getFileMd5(f);
                        // On an MD5 mismatch the dialog offers a retry and downloading is cleared.
                        // The next confirm press then starts a new download, because
                        // findDownloadedApk rejects the same file for the same mismatch.
                        if (TextUtils.equals(updateInfo.getMd5(),md5)) {
                            //md5校验通过
                            downloading = false;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                            context.startActivity(intent);
                            dismissDialog();
                            // The installer is started first, then the dialog is closed and every
                            // activity is finished.
                            ActivityManagerUtil.getInstance().finishAllSafely();
                            
                        } else {
                            updateDialog.setConfirmTextRes(R.string.update_app_try_again);
                            updateDialog.setContentTextRes(R.string.update_md5_failed);
                            downloading = false;
                            
                        }
                        
                    }

                    @Override
                    public void onResult(int total, int current) {
                        // Floating-point division keeps the fraction: 512 of 2048 gives 0.25,
                        // stored as 25, where integer division would give 0.
                        double progress = Double.valueOf(current)/total;
                        downloadProgress = (int) (progress * 100);
                        updateDialog.setProgress(downloadProgress);
                    }

                    @Override
                    public void onError(int errCode, String msg, Throwable cause) {
                        downloadProgress = 0;
                        downloading = false;
                        cause.printStackTrace();
                        updateDialog.setConfirmTextRes(R.string.update_app_try_again);
                        // A FileNotFoundException gets its own message, and other failures a
                        // generic one; both switch the confirm button to retry.
                        if (cause instanceof FileNotFoundException) {
                            updateDialog.setContentTextRes(R.string.update_app_failed_file_not_found);
                        } else {
                            updateDialog.setContentTextRes(R.string.update_app_failed);
                        }
                    }
            
                });
        // Labels while downloading: for a forced update the confirm button becomes cancel,
        // otherwise it continues in the background and the cancel button aborts. The click handler
        // relies on these labels matching downloading and isForceUpdate.
        if (isForceUpdate()) {
            updateDialog.setConfirmTextRes(R.string.update_app_cancel);
        } else {
            updateDialog.setConfirmTextRes(R.string.update_app_background);
            updateDialog.setCancelTextRes(R.string.update_app_cancel);
        }
    }
    
    private void cancelDownload() {
        downloading = false;
        if (downloadTasks[0] != null) {
            // cancel(true) allows the running download task to be interrupted.
            downloadTasks[0].cancel(true);
        }
        // Cancelling a forced update clears the session id, marks it invalid and finishes all
        // activities.
        if (isForceUpdate()) {
            JFApplication app = (JFApplication) context.getApplicationContext();
            app.setSessionId("");
            app.setSessionIdValid(false, context);
            ActivityManagerUtil.getInstance().finishAllSafely();
        }
    }
    
    
    public void showUpdateDialog(final Context context, UpdateInfo info) {
        // Records the time of showing under "common_app_last_check_update_date" in "sp_data" on
        // every call, even when a dialog is already visible.
        PreferencesUtils.putLong2(context, "sp_data", "common_app_last_check_update_date", System.currentTimeMillis());
        // context and info are replaced even when an existing dialog is kept, so later callbacks
        // use the newest values.
        this.context = context;
        this.updateInfo = info;
        // A new dialog is built only when none exists or the last one is not showing; a visible
        // dialog is left as it is.
        if (updateDialog == null || !updateDialog.isShowing()) {
            updateDialog = new UpdateAppDialog(context);
            String note = info.getNote();
            if (note != null) {
                // Example: the note "Fixes\r\nSpeed\\nUI" becomes "FixesSpeed", a newline, then
                // "UI": CRLF pairs are removed and a literal backslash-n becomes a real newline.
                note = note.replace("\r\n", "");
                note = note.replace("\\n", "\n");
            }
            
            String content = note == null ? "" : note;
            updateDialog.setContentText(content);

            updateDialog.setCancelable(false);
            updateDialog.setTitle(R.string.update_app_title);
            updateDialog.setConfirmTextRes(R.string.update_app_update_now);
            
            updateDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Confirm while idle reuses a verified cached APK or starts the download.
                    // Confirm while downloading is labelled cancel in a forced update and aborts
                    // the download; otherwise it is labelled background and only closes the dialog
                    // while the download goes on.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (!downloading) {
                            File apk = findDownloadedApk();
                            if (apk == null) {
                                startDownload();
                            } else {
                                dismissDialog();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                                context.startActivity(intent);
                                ActivityManagerUtil.getInstance().finishAllSafely();
                            }
                            
                        } else {
                            if (isForceUpdate()) {
                                cancelDownload();
                            }
                            dismissDialog();
                        }
                    } else {
                        // Cancel while downloading aborts and closes. Cancel while idle finishes
                        // all activities only for a forced update; otherwise this handler does
                        // nothing more.
                        if (downloading) {
                            cancelDownload();
                            dismissDialog();
                        } else {
                            if (isForceUpdate()) {
                                ActivityManagerUtil.getInstance().finishAllSafely();
                            }
                        }
                    }
                }
            });
            // The cancel label is set here, but startDownload and the block below can overwrite
            // it.
            updateDialog.setCancelTextRes(R.string.later);
            
            updateDialog.show();
            //如果下载正在进行中，直接显示进度
            if (downloading) {
                updateDialog.setProgressVisibility(View.VISIBLE);
                updateDialog.setProgress(downloadProgress);
                
                if (isForceUpdate()) {
                    updateDialog.setConfirmTextRes(R.string.update_app_cancel);
                } else {
                    updateDialog.setConfirmTextRes(R.string.update_app_background);
                    updateDialog.setCancelTextRes(R.string.update_app_cancel);
                }
            }
        }
    }
    
    /**
     * Returns the cached file only if it exists, is a regular file and its MD5 equals
     * updateInfo's; otherwise it returns null, including when updateInfo is null.
     */
    private File findDownloadedApk() {
        File ret = new File(CommonUtils.getPreferredCacheDir(context, "apk"), "jfstock_app.apk");
        boolean valid = false;
        if (ret != null && ret.exists() && ret.isFile()) {
            String md5 = EncryptUtil.getFileMd5(ret);
            if (updateInfo != null && TextUtils.equals(updateInfo.getMd5(), md5)) {
                valid = true;
            }
            
        }
        if (!valid) return null;
        return ret;
    }
    
    /**
     * Sets mShowing back to true before dismiss(), undoing the change made in startDownload.
     */
    private void dismissDialog() {
        try {
            Class c = updateDialog.getClass().getSuperclass();
            Field f = c.getDeclaredField("mShowing");
            f.setAccessible(true);
            f.set(updateDialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateDialog.dismiss();
    }

}
