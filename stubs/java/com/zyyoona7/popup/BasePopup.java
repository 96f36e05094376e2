/*
 * Stand-in for EasyPopup (com.zyyoona7.popup), which no registry serves. Written from how this
 * project calls it: a builder around a PopupWindow that can dim a view group (or the window)
 * while shown and place itself against an anchor view.
 */
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.PopupWindow;

@SuppressWarnings("unchecked")
public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {

    /** Called when the popup has been dismissed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    /** Vertical placement against the anchor. */
    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    /** Horizontal placement against the anchor. */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mContentView;
    private int mLayoutId;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private int mDimColor = Color.BLACK;
    private ViewGroup mDimView;
    private ColorDrawable mDimDrawable;
    private int mAnimationStyle;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnDismissListener mOnDismissListener;

    protected T self() {
        return (T) this;
    }

    public T apply() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
        }
        if (mContentView == null && mLayoutId != 0 && mContext != null) {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this);
        return self();
    }

    public T setContentView(View contentView) {
        mContentView = contentView;
        mLayoutId = 0;
        if (mPopupWindow != null) mPopupWindow.setContentView(contentView);
        return self();
    }

    public T setContentView(int layoutId) {
        mContentView = null;
        mLayoutId = layoutId;
        return self();
    }

    public T setContentView(Context context, int layoutId) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        mLayoutId = 0;
        if (mPopupWindow != null) mPopupWindow.setContentView(mContentView);
        return self();
    }

    public T setWidth(int width) {
        mWidth = width;
        if (mPopupWindow != null) mPopupWindow.setWidth(width);
        return self();
    }

    public T setHeight(int height) {
        mHeight = height;
        if (mPopupWindow != null) mPopupWindow.setHeight(height);
        return self();
    }

    public T setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return self();
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return self();
    }

    public T setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return self();
    }

    public T setDimValue(float dimValue) {
        mDimValue = dimValue;
        return self();
    }

    public T setDimColor(int color) {
        mDimColor = color;
        return self();
    }

    public T setDimView(ViewGroup dimView) {
        mDimView = dimView;
        return self();
    }

    public T setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return self();
    }

    public View getContentView() {
        return mContentView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public <V extends View> V findViewById(int viewId) {
        if (mContentView == null) {
            return null;
        }
        return (V) mContentView.findViewById(viewId);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    private void ensureApplied(View anyView) {
        if (mContext == null && anyView != null) {
            mContext = anyView.getContext();
        }
        if (mPopupWindow == null || (mContentView == null && mLayoutId != 0)) {
            apply();
        } else if (mPopupWindow.getContentView() != mContentView) {
            mPopupWindow.setContentView(mContentView);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        ensureApplied(parent);
        if (mContentView == null) return;
        showDim(parent);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0);
    }

    /** Places the popup against anchor (yGravity: CENTER/ABOVE/BELOW/ALIGN_*; xGravity alike). */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        ensureApplied(anchor);
        if (mContentView == null) return;
        mContentView.measure(measureSpec(mWidth), measureSpec(mHeight));
        int w = mWidth > 0 ? mWidth : mContentView.getMeasuredWidth();
        int h = mHeight > 0 ? mHeight : mContentView.getMeasuredHeight();
        int offX;
        switch (xGravity) {
            case LEFT: offX = -w; break;
            case RIGHT: offX = anchor.getWidth(); break;
            case ALIGN_LEFT: offX = 0; break;
            case ALIGN_RIGHT: offX = anchor.getWidth() - w; break;
            default: offX = (anchor.getWidth() - w) / 2; break;
        }
        int offY;
        switch (yGravity) {
            case ABOVE: offY = -(anchor.getHeight() + h); break;
            case BELOW: offY = 0; break;
            case ALIGN_TOP: offY = -anchor.getHeight(); break;
            case ALIGN_BOTTOM: offY = -h; break;
            default: offY = -(anchor.getHeight() + h) / 2; break;
        }
        showDim(anchor);
        mPopupWindow.showAsDropDown(anchor, offX + x, offY + y, Gravity.NO_GRAVITY);
    }

    private static int measureSpec(int size) {
        if (size > 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void showDim(View anyView) {
        if (!mBackgroundDimEnable) return;
        ViewGroup target = mDimView;
        if (target == null && anyView != null) {
            View root = anyView.getRootView();
            if (root instanceof ViewGroup) target = (ViewGroup) root;
        }
        if (target == null) return;
        mDimDrawable = new ColorDrawable(mDimColor);
        mDimDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
        mDimDrawable.setAlpha((int) (255 * mDimValue));
        ViewGroupOverlay overlay = target.getOverlay();
        overlay.add(mDimDrawable);
        mDimTarget = target;
    }

    private ViewGroup mDimTarget;

    private void clearDim() {
        if (mDimTarget != null && mDimDrawable != null) {
            ViewOverlay overlay = mDimTarget.getOverlay();
            overlay.remove(mDimDrawable);
        }
        mDimTarget = null;
        mDimDrawable = null;
    }

    @Override
    public void onDismiss() {
        clearDim();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }
}
