/*
 * Link movement method that handles taps on clickable spans without ever scrolling the text. Move
 * events are swallowed. Down and up events are mapped to a text offset, and a span is highlighted
 * on down and clicked on up only when the touch lands on its characters. Other touches clear the
 * selection, and those with no span under them go on to LinkMovementMethod.
 */
package com.valbetor.android.valbetor.circle.root.utils;

import androidx.annotation.NonNull;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class UnScrollableLinkMovementMethod extends LinkMovementMethod {

    private static UnScrollableLinkMovementMethod instance;

    /**
     * Creates one shared instance on the first call; the class has no instance fields, so every
     * TextView can use it.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new UnScrollableLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_MOVE) {
            // 直接消费MOVE事件，不滚动文字
            return true;
        }
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Touch coordinates are relative to the view, so the padding is subtracted and the
            // scroll added to get layout coordinates before the line and character offset are
            // looked up.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {//点击的位置上有ClickableSpan
                ClickableSpan ds = link[0];
                int textStart = buffer.getSpanStart(ds);
                int textEnd = buffer.getSpanEnd(ds);

                // getOffsetForHorizontal returns the nearest offset even for a touch past the end
                // of the text. Without this check, a tap in blank space after a link that ends a
                // line would hit the link.
                if (off < textStart || off >= textEnd || off >= layout.getLineEnd(line)) {
                    // off不在ClickableSpan的范围内或已到行尾，说明点击在文字区域外
                    Selection.removeSelection(buffer);
                    return true;
                }

                // Down only selects the span's range to show it pressed; the click fires on up.
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }

                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        // Other actions, and down or up events with no span under them, go to LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }

}
