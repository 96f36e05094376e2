package com.valbetor.common.utils.mvp;

import com.valbetor.http.EasyHttp;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view only weakly (mViewRef), so the presenter does not keep it alive, and the requests
 * it starts, so detach can cancel them. showLoading and hideLoading reach views that are IBaseView.
 */
public abstract class BasePresenter<V> {
    protected WeakReference<V> mViewRef;
    private final List<Disposable> disposables = new ArrayList<>();

    public BasePresenter(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public V getView() {
        return mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef.get() != null;
    }

    /**
     * Keeps a started request so detach cancels it; null is ignored.
     */
    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void showLoading() {
        V view = mViewRef.get();
        if (view instanceof IBaseView) {
            ((IBaseView) view).showLoading();
        }
    }

    public void hideLoading() {
        V view = mViewRef.get();
        if (view instanceof IBaseView) {
            ((IBaseView) view).hideLoading();
        }
    }

    /**
     * Cancels the kept requests and lets the view go.
     */
    public void detach() {
        for (Disposable disposable : disposables) {
            EasyHttp.cancelSubscription(disposable);
        }
        disposables.clear();
        mViewRef.clear();
    }

    public void detachView() {
        detach();
    }
}
