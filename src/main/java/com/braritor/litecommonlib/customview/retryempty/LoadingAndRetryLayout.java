/*
 * Switches a FrameLayout between four child views: content, loading, retry and empty. Each setter
 * replaces any earlier view of the same role and sets its starting state. `showView` then makes
 * one of them visible by matching it by reference. The content view is hidden with alpha 0 rather
 * than GONE, so it stays in the layout under the others. `showContent` and `showRetry` re-post
 * themselves to the main thread when called from another thread.
 */
package com.braritor.litecommonlib.customview.retryempty;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braritor.litecommonlib.R;

import app.quote.format.LiteLog;

/**
 * Loading、重试、内容View
 */
public class LoadingAndRetryLayout extends FrameLayout
{
    public static final String TAG = LoadingAndRetryLayout.class.getSimpleName();
    public LayoutInflater layoutInflater;
    public View retryView;
    public View loadingView;
    public View contentView;
    public View emptyView;

    public Context context;

    public LoadingAndRetryLayout(Context context) {
        this(context, null);
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        layoutInflater = LayoutInflater.from(context);
        this.context=context;
    }

    public final boolean isMainThread()
    {
        // A thread with no Looper gets null from `myLooper()`, so it counts as off the main thread
        // and its calls are posted.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public View setContentView(View contentView)
    {
        if (this.contentView != null)
        {
            LiteLog.logMessage(TAG, "you have already set a retry view and would be instead of this new one.");
        }

        removeView(this.contentView);
        // Index 0 puts the content view beneath the loading, retry and empty views, which are
        // appended later; FrameLayout draws later children on top. Alpha 0 keeps it hidden until
        // `showView` reveals it.
        addView(contentView,0);
        this.contentView = contentView;
        this.contentView.setAlpha(0);
        return this.contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getRetryView() {
        return retryView;
    }

    public View inflateEmptyView(int emptyViewId)
    {
        // Passing this layout as parent with attach set to false creates FrameLayout layout params
        // from the XML. Adding the view is left to the setter.
        View view = layoutInflater.inflate(emptyViewId, this, false);
       return setEmptyView(view);
    }

     public View setEmptyView(View emptyView)
     {
         View oldView = this.emptyView;
         if (oldView != null)
         {
             LiteLog.logMessage(TAG, "you have already set a empty view and would be instead of this new one.");
         }

         removeView(this.emptyView);
         addView(emptyView);
         this.emptyView = emptyView;
         // The empty view starts GONE and appears only through `showView(emptyView)`.
         this.emptyView.setVisibility(GONE);
         return this.emptyView;
     }

    public View inflateLoadingView(int loadingViewId)
    {

        View view = layoutInflater.inflate(loadingViewId, this, false);
       return  setLoadingView(view);
    }

    public View setLoadingView(View loadingView)
    {
        View oldView = this.loadingView;
        if (oldView != null)
        {
            LiteLog.logMessage(TAG, "you have already set a loading view and would be instead of this new one.");
        }

        removeView(this.loadingView);
        addView(loadingView);
        this.loadingView = loadingView;
        // The loading layout must contain an ImageView with id `tvLoadingIcon`. If it is absent,
        // `findViewById` yields null and `startAnimation` throws.
        ImageView tvLoadingIcon=this.loadingView.findViewById(R.id.tvLoadingIcon);
        Animation rotate= AnimationUtils.loadAnimation(context, com.valbetor.common.R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the spin at constant speed instead of easing in and out on
        // each cycle.
        rotate.setInterpolator(lin);
        tvLoadingIcon.startAnimation(rotate);
        // Unlike the empty and retry views, the loading view is shown as soon as it is set.
        this.loadingView.setVisibility(VISIBLE);
        return this.loadingView;
    }

    public View inflateRetryView(int retryViewId)
    {
        View view = layoutInflater.inflate(retryViewId, this, false);
       return setRetryView(view);
    }

    public View setRetryView(View retryView)
    {
        View oldView = this.retryView;
        if (oldView != null)
        {
            LiteLog.logMessage(TAG, "you have already set a retry view and would be instead of this new one.");
        }

        removeView(this.retryView);
        addView(retryView);
        this.retryView = retryView;
        // The retry view starts GONE until `showRetry` or `showView(retryView)` is called.
        this.retryView.setVisibility(GONE);
        return  this.retryView;
    }

    public void showContent()
    {
        if (isMainThread())
        {
            showContentNow();
        }
        else
        {
            // `post` queues the switch on this view's UI thread, because view visibility must only
            // be changed there.
            post(() -> showContentNow());
        }
    }

    public void showRetry()
    {
        if (isMainThread())
        {
            showRetryNow();
        }
        else
        {
            post(() -> showRetryNow());
        }
    }

    private void showContentNow()
    {
        showView(contentView);
    }

    private void showRetryNow()
    {
        showView(retryView);
    }

    public final void showView(View view) {
        // A null argument, such as an unset retry view, leaves every child unchanged.
        if (view == null) {
            return;
        }
        // In the loading state, content stays at alpha 1 underneath the loading view rather than
        // being hidden.
        if (view == loadingView) {
            loadingView.setVisibility(VISIBLE);
            loadingView.setVisibility(VISIBLE);
            if(retryView!=null){
                retryView.setVisibility(GONE);
            }
            if(contentView!=null) {
                contentView.setAlpha(1);
            }
            if(emptyView!=null) {
                emptyView.setVisibility(GONE);
            }
        } else if (view == retryView) {
            retryView.setVisibility(VISIBLE);
            if(loadingView!=null){
                loadingView.setVisibility(GONE);
            }
            if(contentView!=null) {
                contentView.setAlpha(0);
            }
            if(emptyView!=null) {
                emptyView.setVisibility(GONE);
            }
        }else if (view == emptyView) {
            emptyView.setVisibility(VISIBLE);
            if(loadingView!=null){
                loadingView.setVisibility(GONE);
            }
            if(retryView!=null){
                retryView.setVisibility(GONE);
            }
            if(contentView!=null) {
                contentView.setAlpha(0);
            }
        } else {
            contentView.setAlpha(1);
            if(loadingView!=null) {
                loadingView.setVisibility(GONE);
            }
            if(retryView!=null) {
                retryView.setVisibility(GONE);
            }
            if(emptyView!=null){
                emptyView.setVisibility(GONE);
            }
        }
    }
}
