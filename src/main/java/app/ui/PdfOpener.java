/*
 * Opens a document in SimpleDocumentActivity, fetching it first when needed: downloadAndOpen names
 * the local file after the last URL segment in the app's external Documents directory, opens an
 * existing copy at once, and otherwise downloads it with EasyHttp while DownloadDialogCallback
 * shows progress and opens the file when done. A path containing ".html" goes to the web view
 * route as a file: URL instead.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.widget.pdf.SimpleDocumentActivity;
import com.valbetor.http.EasyHttp;

import java.io.File;

public abstract class PdfOpener {
   /** 专门处理文档的打开方式 */
   public static void openPdf(Context context, File target, String title) {
      openDocument(context, target, title);
   }

   /** 处理Document文档 */
   public static void openDocument(Context context, File target, String title) {
      Intent pdfIntent = new Intent(context, SimpleDocumentActivity.class);
      // FLAG_ACTIVITY_NEW_DOCUMENT opens the viewer as its own document task; the file Uri and
      // "pdf_title" extra carry what to show.
      pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      pdfIntent.setAction(Intent.ACTION_VIEW);
      pdfIntent.setData(Uri.fromFile(target));
      pdfIntent.putExtra("pdf_title", title);
      context.startActivity(pdfIntent);
   }

   /** 下载并打开文档。 */
   public static void downloadAndOpen(final Context context, String downloadUrl, String title) {
      File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
      // Without an external files directory or with an empty URL nothing happens and no dialog
      // appears.
      if (dir == null || TextUtils.isEmpty(downloadUrl)) return;

      /** 构造下载文档打开的名称：xxx.pdf或aaa.html */
      String fileNamePDF_HTML;
      String[] spiltName = downloadUrl.split("\\/");
      // split drops trailing empty strings, so a URL made only of slashes yields an empty array;
      // otherwise "a/b/report.pdf" gives "report.pdf".
      if (spiltName.length <= 0) {
         fileNamePDF_HTML = "" + System.currentTimeMillis();
      }
      else {
         fileNamePDF_HTML = spiltName[spiltName.length - 1];
      }

      /** 如果字符串中不包含有.pdf/.html, 重新生成名称 */
      if (!fileNamePDF_HTML.contains(".pdf") && !fileNamePDF_HTML.contains(".html")) {
         // A name without ".pdf" or ".html" becomes the current millis plus "_jf.pdf", so such a
         // download opens in the PDF viewer under a new name on each call.
         fileNamePDF_HTML = System.currentTimeMillis() + "_jf.pdf";
      }

      /** 本地文件已存在则直接打开 */
      final File target = new File(dir, fileNamePDF_HTML);
      if (target.exists()) {
         if (target.getAbsolutePath().contains(".html")) { // html用内置网页打开
            String baseUrl = "file";
            baseUrl += ":";
            baseUrl += target.getAbsolutePath();
            ARouter.getInstance().build("/oa/JFWebViewActivity")
                   .withString("webUrl", baseUrl)
                   .withBoolean("isGoback", true).withBoolean("notBackground", true).withBoolean("isNeedHeader", true)
                   .withBoolean("isCloseBtn", true).withBoolean("backHeader", true).navigation();
         }
         else {
            openDocument(context, target, title);
         }
         return;
      }

      /** 去下载文件 */
      final ProgressDialog progressDialog = new ProgressDialog(context);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog.show();

      // The callback dismisses the dialog; target is built from the same directory and name, so it
      // points at the file this download writes.
      EasyHttp.downLoad(downloadUrl).savePath(dir.getAbsolutePath()).saveName(fileNamePDF_HTML)
              .execute(new DownloadDialogCallback(progressDialog, target, context, title));
   }

}
