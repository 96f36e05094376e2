/*
 * Adapts the platform Scroller to the ScrollerCompat contract, mainly for platform levels before
 * GINGERBREAD. Each method forwards directly to the wrapped Scroller, which it creates in the
 * constructor.
 */
package app.scroll;

import android.content.Context;
import android.widget.Scroller;

public class LegacyScroller extends ScrollerCompat {
    public final Scroller scroller;

    public LegacyScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Scroller.fling takes no overscroll distances, so overX and overY are dropped and the
        // fling stops at the given bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }
}
