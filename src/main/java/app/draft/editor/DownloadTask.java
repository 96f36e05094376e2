/*
 * Downloads a URL into a file on a worker thread and reports each step through a Handler, using
 * the message codes that DownloadMessageHandler decodes. The target file is deleted and recreated
 * first, then the body is streamed in 4096-byte chunks. After each chunk a progress message
 * carries the running byte count and the server's content length, and the end of the stream posts
 * a completion message. Cancellation is read from the shared one-element future array, which the
 * creator fills after construction, so a cancelled future becomes an error message at the next
 * chunk.
 */
package app.draft.editor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;

public class DownloadTask implements Runnable {
    public final File file;
    public final String url;
    public final Handler handler;
    /**
     * A one-element array lets the caller store the FutureTask that wraps this task after the task
     * is built; while the slot is null, the cancellation check is skipped.
     */
    public final Future[] future;

    public DownloadTask(File file, String url, Handler handler, Future[] future) {
        this.file = file;
        this.url = url;
        this.handler = handler;
        this.future = future;
    }

    @Override
    public void run() {
        // The old file is removed so the download never appends to stale content; a failed
        // createNewFile is only printed, and FileOutputStream later creates the file or throws on
        // its own.
        if (this.file.exists()) {
            this.file.delete();
        }
        try {
            this.file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        URL url = null;
        try {
            url = new URL(this.url);
        } catch (MalformedURLException e2) {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putSerializable("exception", e2);
            b.putInt("errorcode", 500);
            msg.what = 2;
            msg.setData(b);
            this.handler.sendMessage(msg);
        }
        if (url != null) {
            FileOutputStream out = null;
            InputStream input = null;
            try {
                HttpURLConnection conn;
                HttpsURLConnection httpsConn;
                // http and https take separate but identical paths, and the protocol check ignores
                // case.
                if (url.getProtocol().toLowerCase().equals("https")) {
                    httpsConn = (HttpsURLConnection) url.openConnection();
                    httpsConn.setRequestMethod("GET");
                    // Connect and read each time out after 30 seconds; a timeout surfaces as an
                    // exception in the catch below.
                    httpsConn.setConnectTimeout(30000);
                    httpsConn.setReadTimeout(30000);
                    out = new FileOutputStream(this.file);
                    input = httpsConn.getInputStream();
                    byte[] buf = new byte[4096];
                    int len = 0;
                    Bundle b = new Bundle();
                    while (true) {
                        int count = input.read(buf);
                        if (count == -1) {
                            break;
                        }
                        // Cancellation is checked only after a successful read and before that
                        // chunk is written, and the thrown RuntimeException is reported through
                        // the Exception catch with error code 0.
                        if (this.future[0] != null && this.future[0].isCancelled()) {
                            throw new RuntimeException("已取消");
                        }
                        Message msg = new Message();
                        out.write(buf, 0, count);
                        // len is the total number of bytes written so far: chunks of 4096, 4096
                        // and 1000 bytes give progress values 4096, 8192 and 9192.
                        // getContentLength returns -1 when the server sends no length.
                        len += count;
                        b.putInt("len", len);
                        b.putInt("length", httpsConn.getContentLength());
                        msg.what = 1;
                        msg.setData(b);
                        this.handler.sendMessage(msg);
                    }
                    Message msg_done = new Message();
                    msg_done.what = 0;
                    // Completion carries no data; the handler passes its own file to onComplete.
                    msg_done.setData(null);
                    this.handler.sendMessage(msg_done);
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    out = new FileOutputStream(this.file);
                    input = conn.getInputStream();
                    byte[] buf = new byte[4096];
                    int len = 0;
                    Bundle b = new Bundle();
                    while (true) {
                        int count = input.read(buf);
                        if (count == -1) {
                            break;
                        }
                        if (this.future[0] != null && this.future[0].isCancelled()) {
                            throw new RuntimeException("已取消");
                        }
                        Message msg = new Message();
                        out.write(buf, 0, count);
                        len += count;
                        b.putInt("len", len);
                        b.putInt("length", conn.getContentLength());
                        msg.what = 1;
                        msg.setData(b);
                        this.handler.sendMessage(msg);
                    }
                    Message msg_done = new Message();
                    msg_done.what = 0;
                    msg_done.setData(null);
                    this.handler.sendMessage(msg_done);
                }
            } catch (Exception e5) {
                // Any Exception, including I/O failures, timeouts and cancellation, is reported
                // with error code 0; other Throwables, such as Errors, use 500.
                Message msg2 = new Message();
                Bundle b2 = new Bundle();
                b2.putSerializable("exception", e5);
                b2.putInt("errorcode", 0);
                msg2.what = 2;
                msg2.setData(b2);
                this.handler.sendMessage(msg2);
            } catch (Throwable th) {
                Message msg3 = new Message();
                Bundle b3 = new Bundle();
                b3.putSerializable("exception", th);
                b3.putInt("errorcode", 500);
                msg3.what = 2;
                msg3.setData(b3);
                this.handler.sendMessage(msg3);
            } finally {
                // Both streams are closed whatever the outcome, and close failures are ignored;
                // this runs after the completion or error message has already been queued.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e9) {
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e10) {
                    }
                }
            }
        }
    }
}
