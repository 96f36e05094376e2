/*
 * Timer task that, each time its Timer fires it, sends an empty Message to the stored Handler, so
 * that the handler's own thread does the work instead of the Timer thread.
 */
package app.popup;

import android.os.Handler;

import com.valbetor.trade.widget.ScrollViewContainer;

import java.util.TimerTask;

public class DelayedMessageTask extends TimerTask {

    public final ScrollViewContainer.AutoScroller scrollCallback;
    public Handler handler;
    public DelayedMessageTask(ScrollViewContainer.AutoScroller scrollCallback, Handler handler) {
        this.scrollCallback = scrollCallback;
        this.handler = handler;
    }
    @Override
    public void run() {
        // obtainMessage() sets this handler as the message target, and sendToTarget() queues it
        // there.
        handler.obtainMessage().sendToTarget();
    }
}
