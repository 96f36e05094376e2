/*
 * Defines the scrolling contract shared by three platform-specific adapters and picks one by
 * platform level. Below GINGERBREAD it returns LegacyScroller, below ICE_CREAM_SANDWICH it returns
 * OverScrollerAdapter, and from then on it returns ScrollerApi14. Callers use only the abstract
 * methods, so the choice of adapter stays hidden from them.
 */
package app.scroll;

import android.content.Context;
import android.os.Build;

public abstract class ScrollerCompat {

    public static ScrollerCompat create(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new LegacyScroller(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerAdapter(context);
        } else {
            return new ScrollerApi14(context);
        }
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
                               int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();
}
