/*
 * Movement method for clickable spans: touch down selects the span under the finger, touch up
 * calls its onClick, and move events are consumed. One shared instance is created lazily and
 * reused.
 */
package app.draft.editor;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TouchLinkMovementMethod extends LinkMovementMethod{

    public static TouchLinkMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new TouchLinkMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer,
                                @NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Returning true without calling the superclass keeps drag movement out of the
                // base scrolling logic.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point to layout coordinates by removing padding and adding
                // scroll, for example x 50 with padding 10 and scroll 0 gives 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);

                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

                if (links.length != 0) {
                    ClickableSpan link = links[0];
                    int linkStart = buffer.getSpanStart(link);
                    int linkEnd = buffer.getSpanEnd(link);

                    // Only the first span found is used, and the offset must lie inside it, with
                    // its end excluded.
                    if (off >= linkStart && off < linkEnd) {
                        // A touch past the last character of a line snaps to the line end, so an
                        // offset at the line end counts as a miss.
                        if (off < layout.getLineEnd(line)) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                links[0].onClick(widget);
                            } else {
                                Selection.setSelection(buffer,
                                        buffer.getSpanStart(links[0]),
                                        buffer.getSpanEnd(links[0]));
                            }
                        } else {
                            Selection.removeSelection(buffer);
                        }
                    } else {
                        Selection.removeSelection(buffer);
                    }

                    // Any touch that found a span is consumed, even when it fell outside the
                    // span's range.
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
                break;
            default:
        }

        // Down and up with no span clear the selection first; every other action goes straight to
        // the base class.
        return super.onTouchEvent(widget, buffer, event);
    }

}
