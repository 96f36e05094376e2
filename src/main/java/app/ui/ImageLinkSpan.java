/*
 * Clickable span laid over an inline image; tapping it shows a long toast of a fixed prompt
 * followed by the image URL. It keeps the creating handler, a context and that URL.
 */
package app.ui;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

/**
 * 富文本内图片点击响应
 *
 */
public class ImageLinkSpan extends ClickableSpan {

    public String url;
    public Context context;
    public final ImageTagHandler handler;

    public ImageLinkSpan(ImageTagHandler handler, Context context, String src) {
        this.handler = handler;
        this.context = context;
        this.url = src;
    }

    @Override
    public void onClick(View widget) {
        Toast.makeText(context, "点击图片的地址" + url, Toast.LENGTH_LONG)
                .show();
    }
}
