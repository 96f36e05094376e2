/*
 * Base for presenters that hold their view weakly and collect RxJava disposables. detach cancels
 * each collected subscription through EasyHttp and clears the view reference. After that, the
 * loading helpers do nothing.
 */
package f.x.c.f.mvp;

import com.valbetor.http.EasyHttp;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<V extends MvpView> {
    /**
     * Null when the presenter is built with a null view; the methods here check for that.
     */
    public WeakReference<V> viewRef;
    public List<Disposable> subscriptions = new ArrayList<Disposable>();

    public BasePresenter(V view) {
        if (view != null) {
            viewRef = new WeakReference<V>(view);
        }
    }

    public void addSubscription(Disposable subscription) {
        if (subscription != null)
            subscriptions.add(subscription);
    }

    public void detach() {
        for (Disposable subscription : subscriptions) {
            EasyHttp.cancelSubscription(subscription);
        }
        if (viewRef != null) {
            viewRef.clear();
        }
    }

    public void hideLoading() {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().hideLoading();
        }
    }

    public void displayLoading() {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showLoading();
        }
    }
}
