/*
 * Renders an HTML string into a TextView and builds a second version with remote images off the
 * main thread. setHtmlText first shows the text without images and makes its links clickable, then
 * starts a new thread that parses the HTML again, downloading each image source through
 * loadDrawable and passing ImageTagHandler as the tag handler. The finished text goes to the
 * callback on that background thread; applying it to the view is the caller's job. The static
 * cachedDrawable is shared by all calls and holds whichever image was loaded last.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Helper class for html string load & display
 **/
public abstract class HtmlUtils {

    /**
     * Html string load callback.
     */
    public interface HtmlCallback {
        void onResult(CharSequence spanned);
    }

    /**
     * 远程加载图片，供Html.fromHtml使用
     */
    public static Drawable loadDrawable(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            // openStream blocks on the network, which is why setHtmlText calls this only from its
            // worker thread.
            InputStream in = url.openStream();
            try {
                Drawable drawable = Drawable.createFromStream(in, "");
                return drawable;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A bad URL, network error or undecodable stream all end here as null, which the image
            // getter returns as is.
            return null;
        }
    }

    /**
     * 异步加载html字符串信息
     * @param context
     * @param textView
     * @param htmlStr
     * @param callback
     */
    public static void setHtmlText(final Activity context,
                                    final TextView textView,
                                   final String htmlStr,
                                   final HtmlCallback callback) {
        // Empty or null HTML leaves the TextView unchanged and the callback is never called.
        if (TextUtils.isEmpty(htmlStr)) {
            return;
        }
        if (context == null || textView == null) {
            return;
        }

        // The lock covers only the immediate setText and the thread start; the background parse
        // runs outside it.
        synchronized (HtmlUtils.class) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(Html.fromHtml(htmlStr));


            new Thread(new Runnable() {

                @Override
                public void run() {
                    final Spanned body = Html.fromHtml(htmlStr,
                            new Html.ImageGetter() {
                                @Override
                                public Drawable getDrawable(String source) {
                                    Drawable d = loadDrawable(source);
                                    // Each image overwrites this shared static, so after parsing
                                    // it holds the last one loaded, or null if that one failed.
                                    cachedDrawable=d;
                                    if (d != null) {
                                        double width=d.getIntrinsicWidth();
                                        double height=d.getIntrinsicHeight();
                                        // Scales to a fixed 210dp width keeping the aspect ratio:
                                        // a 400x300 image gets height dpToPx(210)/400*300, three
                                        // quarters of the width.
                                        double newHeight=UiUtils.dpToPx(210)/width*height;
                                        d.setBounds(0, 0, UiUtils.dpToPx(210), (int)newHeight);
                                    } else if (d == null) {
                                        return null;
                                    }
                                    return d;
                                }
                            }, new ImageTagHandler(context));
                    // Runs on the worker thread, so the callback must post to the main thread
                    // before touching views; a null callback throws here.
                    callback.onResult(body);
                }
            }).start();
        }

    }

    public static  Drawable cachedDrawable;
}
