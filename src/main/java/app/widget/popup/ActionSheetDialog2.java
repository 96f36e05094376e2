package app.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * A popup anchored to a view, set up in builder style: create(), then the content and options,
 * then apply() (or build()), then showAtAnchorView. While it shows, an optional dim covers the
 * dim view (or the anchor's root view).
 */
public class ActionSheetDialog2 {

    /** Vertical places for showAtAnchorView. */
    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    public static final int VERTICAL_ALIGN_TOP = 3;
    public static final int VERTICAL_ALIGN_BOTTOM = 4;

    /** Horizontal places for showAtAnchorView. */
    public static final int HORIZONTAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;
    public static final int HORIZONTAL_ALIGN_LEFT = 3;
    public static final int HORIZONTAL_ALIGN_RIGHT = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int animationStyle;
    private boolean focusAndOutside;
    private boolean dimEnabled;
    private float dimValue = 0.7f;
    private int dimColor = Color.BLACK;
    private ViewGroup dimView;
    private ViewGroup dimmedGroup;
    private ColorDrawable dimDrawable;
    private PopupWindow.OnDismissListener dismissCallback;

    protected ActionSheetDialog2() {
    }

    public static ActionSheetDialog2 create() {
        return new ActionSheetDialog2();
    }

    public ActionSheetDialog2 setContentView(View view) {
        contentView = view;
        return this;
    }

    public ActionSheetDialog2 setContentView(Context context, int layoutId) {
        return setContentView(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public ActionSheetDialog2 setContentLayout(Context context, int layoutId) {
        return setContentView(context, layoutId);
    }

    public ActionSheetDialog2 setWidth(int width) {
        this.width = width;
        return this;
    }

    public ActionSheetDialog2 setHeight(int height) {
        this.height = height;
        return this;
    }

    public ActionSheetDialog2 setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    /** Whether the popup takes focus and closes on a touch outside it. */
    public ActionSheetDialog2 setFocusAndOutsideEnable(boolean enable) {
        focusAndOutside = enable;
        return this;
    }

    public ActionSheetDialog2 setFocusEnabled(boolean enable) {
        return setFocusAndOutsideEnable(enable);
    }

    public ActionSheetDialog2 setBackgroundDimEnable(boolean enable) {
        dimEnabled = enable;
        return this;
    }

    public ActionSheetDialog2 setBackgroundDimEnabled(boolean enable) {
        return setBackgroundDimEnable(enable);
    }

    /** How dark the dim is, from 0 (clear) to 1. */
    public ActionSheetDialog2 setDimValue(float value) {
        dimValue = value;
        return this;
    }

    public ActionSheetDialog2 setDimColor(int color) {
        dimColor = color;
        return this;
    }

    /** The view the dim covers; the anchor's root view when none is set. */
    public ActionSheetDialog2 setDimView(ViewGroup view) {
        dimView = view;
        return this;
    }

    public ActionSheetDialog2 setDismissCallback(PopupWindow.OnDismissListener callback) {
        dismissCallback = callback;
        return this;
    }

    /** Makes the popup from the settings so far; call once before showing. */
    public ActionSheetDialog2 apply() {
        popupWindow = new PopupWindow(contentView, width, height, focusAndOutside);
        popupWindow.setOutsideTouchable(focusAndOutside);
        // A background is needed for outside touches to dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setOnDismissListener(() -> {
            clearDim();
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
        });
        return this;
    }

    public ActionSheetDialog2 build() {
        return apply();
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return findView(id);
    }

    /**
     * Shows the popup next to the anchor: vertGravity and horizGravity are the VERTICAL_ and
     * HORIZONTAL_ places, x and y extra offsets in pixels.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (popupWindow == null) {
            apply();
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popW = width > 0 ? width : contentView.getMeasuredWidth();
        int popH = height > 0 ? height : contentView.getMeasuredHeight();
        int anchorW = anchor.getWidth();
        int anchorH = anchor.getHeight();
        int offX;
        switch (horizGravity) {
            case HORIZONTAL_LEFT:
                offX = -popW;
                break;
            case HORIZONTAL_RIGHT:
                offX = anchorW;
                break;
            case HORIZONTAL_ALIGN_LEFT:
                offX = 0;
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                offX = anchorW - popW;
                break;
            default:
                offX = (anchorW - popW) / 2;
        }
        // showAsDropDown measures from the anchor's bottom edge.
        int offY;
        switch (vertGravity) {
            case VERTICAL_ABOVE:
                offY = -anchorH - popH;
                break;
            case VERTICAL_BELOW:
                offY = 0;
                break;
            case VERTICAL_ALIGN_TOP:
                offY = -anchorH;
                break;
            case VERTICAL_ALIGN_BOTTOM:
                offY = -popH;
                break;
            default:
                offY = -(anchorH + popH) / 2;
        }
        applyDim(anchor);
        popupWindow.showAsDropDown(anchor, offX + x, offY + y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void dismissPopup() {
        dismiss();
    }

    /** Runs the task on the main thread, after the work in hand. */
    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    private void applyDim(View anchor) {
        if (!dimEnabled) {
            return;
        }
        ViewGroup group = dimView;
        if (group == null && anchor.getRootView() instanceof ViewGroup) {
            group = (ViewGroup) anchor.getRootView();
        }
        if (group == null) {
            return;
        }
        clearDim();
        dimDrawable = new ColorDrawable(dimColor);
        dimDrawable.setBounds(0, 0, group.getWidth(), group.getHeight());
        dimDrawable.setAlpha((int) (255 * Math.max(0f, Math.min(1f, dimValue))));
        ViewGroupOverlay overlay = group.getOverlay();
        overlay.add(dimDrawable);
        dimmedGroup = group;
    }

    private void clearDim() {
        if (dimmedGroup != null && dimDrawable != null) {
            dimmedGroup.getOverlay().remove(dimDrawable);
        }
        dimmedGroup = null;
        dimDrawable = null;
    }
}
