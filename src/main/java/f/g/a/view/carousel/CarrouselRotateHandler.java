/*
 * Drives rotation with a self-rescheduling Handler message. Each delivered what-0 message calls
 * the subclass's onRotate and queues the next message after interval milliseconds. setAutoRotate
 * starts or stops this cycle.
 */
package f.g.a.view.carousel;

import android.os.Handler;
import android.os.Message;

import com.braritor.litecommonlib.customview.carrousellayout.CarrouselRotateDirection;

public abstract class CarrouselRotateHandler extends Handler {
  public long interval;
  public CarrouselRotateDirection direction;
  public boolean autoRotate;
  public Message message;

  public CarrouselRotateHandler(boolean autoRotate, int interval, int direction) {
    super();
    this.autoRotate = autoRotate;
    this.interval = interval;
    // Direction 0 maps to clockwise; any other value, such as 1, maps to anticlockwise.
    this.direction = (direction == 0) ? CarrouselRotateDirection.clockwise: CarrouselRotateDirection.anticlockwise;
    message = createMessage();
    setAutoRotate(autoRotate);
  }

  public final Message createMessage() {
    Message msg = new Message();
    msg.what = 0;
    return msg;
  }

  public long getInterval() {
    return interval;
  }

  public void scheduleNext() {
    try {
	    // Removing the pending what-0 message first keeps at most one tick queued. Repeated calls
	    // therefore restart the delay rather than speeding up rotation.
	    this.removeMessages(0);
    } catch (Exception e) { }
    // A fresh Message is needed because one already handed to the queue cannot be sent again.
    message = createMessage();
    this.sendMessageDelayed(message, interval);
  }

  public void setAutoRotate(boolean autoRotate) {
    this.autoRotate = autoRotate;
    if (autoRotate) {
      scheduleNext();
    } else {
      this.removeMessages(0);
    }
  }

  @Override
  public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Checking autoRotate here ends the loop if rotation was switched off while this message was
      // being dispatched.
      if (msg.what == 0 && autoRotate) {
          onRotate(direction);
          scheduleNext();
      }
  }

  public abstract void onRotate(CarrouselRotateDirection direction);
}
