/*
 * Holds the view behind a WeakReference, so the presenter does not keep the screen alive. Loading
 * show and hide calls reach the view only while the reference still resolves to an object.
 */
package app.user.request;

import java.lang.ref.WeakReference;

import app.usercenter.view.LoadingView2;

public abstract class BasePresenter<V extends LoadingView2> {

    public WeakReference<V> viewRef;

    public BasePresenter(V view) {
        viewRef = new WeakReference<>(view);
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public void hideLoading() {
        // The call returns quietly once the view is gone, so results that arrive late do nothing
        // here.
        if (viewRef == null || viewRef.get() == null) return;
            viewRef.get().hideLoading();

    }

    public void showLoading2() {
        if (viewRef == null || viewRef.get() == null) return;
            viewRef.get().showLoading();

    }
}
