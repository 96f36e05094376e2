/*
 * When the first dialog item is picked, downloads the image URL from the WebView hit test result
 * into a pictures directory. The file is named after the current time in milliseconds. The outcome
 * goes to SaveImageCallback.
 */
package app.webview.callback;

import android.os.Environment;
import android.webkit.WebView;

import com.valbetor.find.widget.webview.CWebView;

import app.dialog2.SelectDialog;
import app.draft.editor.FileDownloader;
import app.ui.AppUtils;

import java.io.File;

public class ImageSaveMenuListener implements SelectDialog.OnSelectedItemListener {

    public final CWebView webView;
    public final WebView.HitTestResult hitResult;

    public ImageSaveMenuListener(CWebView webView, WebView.HitTestResult hitResult) {
        this.webView = webView;
        this.hitResult = hitResult;

    }

    @Override
    public void onSelectItem(int index, SelectDialog.SelectItem item) {
        // Any other index is ignored.
        if (index == 0) {
            File dir = null;
            try {
                // The public pictures directory is preferred. If getting it throws, the error is
                // printed and the app-specific external pictures directory is used. If both are
                // null, nothing is saved.
                dir = AppUtils.getPublicPicturesDir();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dir == null) {
                dir = webView.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            if (dir == null) {
                return;
            }
            // The name has the form <millis>.jpg.
            File file = new File(dir, System.currentTimeMillis()+".jpg");
            // A leftover file with the same name is deleted before the download.
            if (file.exists()) {
                file.delete();
            }
            // The downloader gets the directory and the bare name separately. The full File is
            // kept for the callback's message and media scan.
            FileDownloader.download(webView.getContext(), hitResult.getExtra(), dir, file.getName(), new SaveImageCallback(this, file));
        }
    }
}
