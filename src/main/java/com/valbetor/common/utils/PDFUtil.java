/*
 * Downloads a document from a URL into a local folder and opens it, reusing a copy that is already
 * on disk. openFilePDF derives a file name from the URL, then either opens the existing file at
 * once or starts an EasyHttp download with a progress dialog and opens the file in onComplete.
 * Files whose path contains ".html" are routed through ARouter to a web view as a file: URL; other
 * files go through openFile to SimpleDocumentActivity.
 */
package com.valbetor.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.widget.pdf.SimpleDocumentActivity;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.DownloadProgressCallBack;
import com.valbetor.http.exception.ApiException;

import java.io.File;

public class PDFUtil {
    // 打开pdf文件
    private static void openFile(Context context, File file, String title) {
        // An explicit intent to SimpleDocumentActivity carries the file: URI as its data and the
        // title in the "pdf_title" extra.
        Intent intent = new Intent(context, SimpleDocumentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);// 表明是一个新的文档开启
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("pdf_title", title);
        context.startActivity(intent);
    }

    public static void openFilePDF(Context context, String url, String title) {
        File file = JFUtils.a();
        if (file == null) {
            // Falls back to the app-specific external Documents folder when JFUtils.a() gives
            // null; if that folder is unavailable too, the method returns without any message.
            file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        }
        if (file == null) {
            return;
        }
        String[] names = url.split("\\/");
        // The last path segment becomes the file name, so ".../docs/report.pdf" gives
        // "report.pdf"; a name without ".pdf" or ".html", such as "view?id=7", is replaced by a
        // millisecond timestamp plus "_jf.pdf", so such URLs never match an existing file and are
        // downloaded again on each call.
        String fileName = (names.length > 0) ? names[names.length - 1] : System.currentTimeMillis() + "";
        if (!fileName.contains(".pdf")&& !fileName.contains(".html")){
            fileName = System.currentTimeMillis()+"_jf.pdf";
        }
        File downLoadFile = new File(file, fileName);
        // An existing file is opened directly, with no network request.
        if (downLoadFile.exists()) {
            if (downLoadFile.getAbsolutePath().contains(".html")){
                String webUrl = "file:"+downLoadFile.getAbsolutePath();
                // The HTML file opens in the routed web view as a file: URL built from its
                // absolute path.
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl", webUrl)
                        .withBoolean("isGoback", true)
                        .withBoolean("notBackground", true)
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();
            }else {
                openFile(context, downLoadFile, title);
            }
        } else {
            // A horizontal bar shows percent progress; the dialog is dismissed on completion, on
            // error, or when update reports done.
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

            // Saves into the same folder and under the same name used for downLoadFile, which
            // onComplete then opens.
            EasyHttp.downLoad(url)
                    .savePath(file.getAbsolutePath())
                    .saveName(fileName)
                    .execute(new DownloadProgressCallBack<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(String path) {
                            progressDialog.dismiss();
                            if (downLoadFile.getAbsolutePath().contains(".html")){
                                String webUrl = "file:"+downLoadFile.getAbsolutePath();
                                ARouter.getInstance().build("/oa/JFWebViewActivity")
                                        .withString("webUrl", webUrl)
                                        .withBoolean("isGoback", true)
                                        .withBoolean("notBackground", true)
                                        .withBoolean("isNeedHeader", true)
                                        .withBoolean("isCloseBtn", true)
                                        .withBoolean("backHeader", true)
                                        .navigation();
                            }else {
                                openFile(context, downLoadFile, title);
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            progressDialog.dismiss();
                            // Shows the download error's message in a short toast.
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void update(long progress, long total, boolean done) {
                            // Progress is computed in long arithmetic before the cast, e.g. 512 of
                            // 2048 bytes gives 25.
                            int pro = (int) (100 * progress / total);
                            if (progressDialog != null) {
                                progressDialog.setProgress(pro);
                            }
                            if (done) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }
}
