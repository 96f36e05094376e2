/*
 * Turns the numeric messages that DownloadTask posts into DownloadCallback calls on the handler's
 * thread: what 0 reports completion with the target file, 1 reports progress from the "len" and
 * "length" extras, and 2 reports an error from the "exception" and "errorcode" extras.
 */
package app.draft.editor;

import android.os.Handler;
import android.os.Message;

import java.io.File;

public class DownloadMessageHandler implements Handler.Callback {
    public final File file;
    public final DownloadCallback listener;

    public DownloadMessageHandler(DownloadCallback callback, File file) {
        this.listener = callback;
        this.file = file;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.listener.onComplete(file);
                return true;
            case 1:
                int progress = msg.getData().getInt("len");
                int total = msg.getData().getInt("length");
                this.listener.onProgress(total, progress);
                return true;
            case 2:
                Exception exception = (Exception) msg.getData().get("exception");
                int errorCode = msg.getData().getInt("errorcode");
                // When no exception was attached, listeners get an empty string rather than null;
                // getMessage itself may still return null.
                String message = "";
                if (null != exception) {
                    message = exception.getMessage();
                }
                this.listener.onError(errorCode, message, exception);
                return true;
        }
        // Any other code returns false, so the Handler falls back to its own handleMessage.
        return false;
    }
}
