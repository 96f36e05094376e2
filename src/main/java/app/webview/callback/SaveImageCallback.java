/*
 * Reports how the image download ended. A failure shows a fixed toast. A success shows the saved
 * path and asks for a media scan of the file.
 */
package app.webview.callback;

import com.valbetor.find.R;

import app.draft.editor.AbstractOpenAccountListener;
import app.ui.AppUtils;
import app.ui.ToastHelper;

import java.io.File;

public class SaveImageCallback extends AbstractOpenAccountListener {

    public final ImageSaveMenuListener holder;
    public final File file;

    public SaveImageCallback(ImageSaveMenuListener holder, File file) {
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void onError(int code, String msg, Throwable t) {
        ToastHelper.showToast(holder.webView.getContext(), R.string.find_save_image_failed);
    }

    @Override
    public void onComplete(Object... data) {
        // The absolute path is formatted into the find_saved_image_to string.
        ToastHelper.showToastText(holder.webView.getContext(), holder.webView.getResources()
                .getString(R.string.find_saved_image_to, file.getAbsolutePath()));
        // The media scan makes the new picture visible to gallery and media apps.
        AppUtils.notifyMediaScan(holder.webView.getContext(), file);
    }
}
