/*
 * Scroller whose scrolls always last for the duration field, which is 1500 ms unless setDuration
 * changes it.
 */
package app.chart.render2;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    public int duration = 1500;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored: startScroll(0, 0, 100, 0, 250) still runs for the
        // field's value, 1500 ms by default.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
