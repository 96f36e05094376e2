package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog in the given theme. Made with a side margin, it spans the screen's width less that
 * margin (dp) on each side, so 0 is the full width; an animation style, when given, is used for
 * its window's enter and exit.
 */
public class CustomDialog extends Dialog {

    private final boolean fullWidth;
    private final int marginDp;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        fullWidth = false;
        marginDp = 0;
    }

    public CustomDialog(Context context, int themeResId, int marginDp) {
        super(context, themeResId);
        this.fullWidth = true;
        this.marginDp = marginDp;
    }

    public CustomDialog(Context context, int themeResId, int marginDp, int animationStyle) {
        this(context, themeResId, marginDp);
        Window window = getWindow();
        if (window != null && animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (fullWidth && window != null) {
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
                    getContext().getResources().getDisplayMetrics());
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels - 2 * margin;
            window.setAttributes(lp);
        }
    }
}
