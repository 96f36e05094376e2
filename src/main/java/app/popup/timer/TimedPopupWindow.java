/*
 * PopupWindow that closes itself three seconds after creation, using a DismissTimer started in the
 * constructor.
 */
package app.popup.timer;

import android.view.View;
import android.widget.PopupWindow;

public class TimedPopupWindow extends PopupWindow {
    public DismissTimer timer;
    public TimedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        timer =  new DismissTimer(this,3000L, 1000L);
        timer.start();
    }

    @Override
    public void dismiss() {
        // Cancelling and clearing the timer on any dismiss stops a pending auto-dismiss. The null
        // check makes a second dismiss skip this step.
        super.dismiss();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
