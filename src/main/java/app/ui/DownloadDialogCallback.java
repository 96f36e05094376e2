/*
 * Drives a progress dialog during a file download and then opens the saved file: a path containing
 * ".html" goes to the in-app web view route as a file: URL, any other file goes to PdfOpener's
 * document viewer. The dialog is dismissed on completion, on error and when update reports done.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.http.callback.DownloadProgressCallBack;
import com.valbetor.http.exception.ApiException;

import java.io.File;

public class DownloadDialogCallback extends DownloadProgressCallBack<String> {
    public final ProgressDialog progressDialog;
    public final Context context;
    public final File targetFile;
    public final String title;

    public DownloadDialogCallback(ProgressDialog progressDialog, File targetFile, Context context, String title) {
        this.progressDialog = progressDialog;
        this.targetFile = targetFile;
        this.context = context;
        this.title = title;
    }

    @Override
    public void update(long downLoadProgress, long totalSize, boolean done) {
        // Multiplies before dividing so integer math keeps the percentage: 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        int progress = (int)(downLoadProgress * 100 / totalSize);
        if (this.progressDialog != null) {
            this.progressDialog.setProgress(progress);
        }

        if (done) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(String path) {
        this.progressDialog.dismiss();
        if (this.targetFile.getAbsolutePath().contains(".html")) {
            String baseUrl = "file";
            baseUrl = baseUrl + ":";
            // Yields "file:" followed by the absolute path, e.g. "file:/data/docs/a.html".
            baseUrl = baseUrl + this.targetFile.getAbsolutePath();
            ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", baseUrl).withBoolean("isGoback", true).withBoolean("notBackground", true).withBoolean("isNeedHeader", true).withBoolean("isCloseBtn", true).withBoolean("backHeader", true).navigation();
        } else {
            // The title becomes the viewer's "pdf_title" extra.
            PdfOpener.openPdf(this.context, this.targetFile, this.title);
        }

    }

    @Override
    public void onError(ApiException e) {
        this.progressDialog.dismiss();
    }
}
