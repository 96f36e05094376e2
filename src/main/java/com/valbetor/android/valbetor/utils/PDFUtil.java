/*
 * Opens a PDF in MuPDFActivity, first downloading it behind a horizontal progress dialog when no
 * file of the same name exists in the download folder. The file name comes from the last URL path
 * segment, and a timestamped name replaces it when it lacks ".pdf". A file already present is
 * opened directly, with no download. If neither the app's download folder nor the external
 * documents directory is available, nothing happens.
 */
package com.valbetor.android.valbetor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.artifex.mupdflib.MuPDFActivity;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.network.AsyncCallBackInterface;
import com.valbetor.android.valbetor.utils.network.DownloadUtil;
import com.valbetor.android.utils.CommonUtils;

import java.io.File;

public class PDFUtil {

    /** 打开PDF文件，本地不存在时先下载
     *
     * @param context
     * @param url
     * @param docName
    */
    public static void openPdf(final Context context, String url, final String docName) {
        File downloadFile = JFUtils.getDownloadFolder();
        //没有外部下载目录时使用应用的文档目录
        if (downloadFile == null){
            downloadFile = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        }
        if (downloadFile != null) {
            String[] strArr = url.split("\\/");
            String name = "";
            if (strArr.length <= 0) {
                name = "" + System.currentTimeMillis();
            } else {
                name = strArr[strArr.length - 1];
            }

            // Any name containing ".pdf", such as "a.pdf?v=2", is kept. Otherwise a timestamped
            // name is used, which never matches an existing file, so such URLs download again on
            // every call.
            if (!name.contains(".pdf")) {
                name = System.currentTimeMillis() + "_jf.pdf";
            }

            final File pdfFile = new File(downloadFile, name);
            if (pdfFile.exists()) {
                openWithMuPdf(pdfFile, context, docName);
            } else {
                final String finalName = name;
                final ProgressDialog downloadDialog = new ProgressDialog(context);
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                (downloadDialog).show();

                DownloadUtil.download(context, url, downloadFile, finalName, finalName, new AsyncCallBackInterface() {
                    @Override
                    public void onSuccess(Object... result) {
                        downloadDialog.dismiss();
                        openWithMuPdf(pdfFile, context, docName);
                    }

                    @Override
                    public void onResult(int total, int current) {
                        // current is widened to long before multiplying, because 30,000,000 * 100
                        // would exceed the int range. A non-positive total shows 0.
                        int progress = total > 0 ? (int) ((long) current * 100 / total) : 0;
                        if(downloadDialog != null) {
                            downloadDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg, Throwable t) {
                        // On error the dialog closes, with no message shown and no file opened.
                        downloadDialog.dismiss();
                    }
                });
            }
        }
    }

    private static void openWithMuPdf(File file, Context context, String docName) {
        try {
            // Uri.parse on a bare path gives a URI with no scheme. The activity receives it along
            // with the viewer flags and docName under "docname".
            Uri uri = Uri.parse(file.getAbsolutePath());
            Intent intent = new Intent(context, MuPDFActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.putExtra("password", "encrypted PDF password");
            intent.putExtra("linkhighlight", true);
            intent.putExtra("idleenabled", false);
            intent.putExtra("horizontalscrolling", true);
            intent.putExtra("docname", docName);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception from building or starting the activity, such as
            // ActivityNotFoundException, shows the open_file_error toast.
            CommonUtils.showToast(context, R.string.open_file_error);
        }
    }
}
