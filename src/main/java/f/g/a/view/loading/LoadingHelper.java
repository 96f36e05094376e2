/*
 * Wraps an Activity's content, a Fragment's container child or a given View in a
 * LoadingAndRetryLayout, placed at the same index with the same layout params. The screen can then
 * switch between its content and the loading, error and empty views. The constructor does
 * everything in order: it finds the container, swaps in the wrapper, builds the three state views,
 * wires the retry button and calls the callback's created hooks.
 */
package f.g.a.view.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.customview.retryempty.LoadingAndRetryLayout;

/**
 * 用加载中、加载出错、加载为空的布局包裹原组件
 */
public class LoadingHelper {
	public static final int NO_DATA_TEXT = com.braritor.litecommonlib.R.string.data_null;

	public Context context;

	/**
	 * The instance initializer sets this field to a DefaultLoadingCallback, and the constructor
	 * never reassigns it; the constructor works with its own parameter instead.
	 */
	public LoadingCallback callback;

	// 该类用于 "使原组件可重复的支持加载中、加载出错、加载为空。"
	public LoadingAndRetryLayout layout;

	/**
	 * These values are shared by every instance and apply when the callback supplies no view of
	 * that kind. Setting one to 0 leaves that state without a default view.
	 */
	public static int loadingLayoutRes = R.layout.view_loading_lay;
	public static int errorLayoutRes = R.layout.view_data_load_fail;
	public static int emptyLayoutRes = R.layout.view_base_empty_lay;

	{
		callback = new DefaultLoadingCallback(this);
	}

	/**
	 * @param origins 需要支持重复加载的组件
	 *
	 * */
	public LoadingHelper(Object origins, LoadingCallback callback) {
		super();
		// The instance initializer has already run, so a null argument falls back to the
		// DefaultLoadingCallback.
		if (callback == null) {
			callback = this.callback;
		}

		ViewGroup mContent;
		if (origins instanceof Activity) {
			context = (Activity) origins;
			mContent = ((Activity) origins).findViewById(android.R.id.content);
		} else if (origins instanceof Fragment) {
			context = ((Fragment) origins).getActivity();
			View contextView = ((Fragment) origins).getView();
			// The fragment's view must already exist and have a parent. Below, the parent's child
			// at index 0 is the one replaced.
			mContent = (ViewGroup) contextView.getParent();
		} else if (origins instanceof View) {
			mContent = (ViewGroup) ((View) origins).getParent();
			context = ((View) origins).getContext();
		} else {
			// Null is rejected here as well, because instanceof is false for null.
			throw new IllegalArgumentException("the argument's type must be Fragment or Activity: init(context)");
		}

        int childCount = mContent.getChildCount();
		int position = 0;
		View oldContent;
        // For a View, the wrapper returns to that view's own index, keeping sibling order; for
        // example, the third child gives position 2. Otherwise position stays 0.
        if (origins instanceof View) {
			oldContent = (View) origins;
            for (int i = 0; i < childCount; i++) {
                if (mContent.getChildAt(i) == oldContent) {
                    position = i;
                    break;
                }
            }
        } else {
            oldContent = mContent.getChildAt(0);
        }

		// A View can have only one parent, so the old content must leave mContent before
		// setContentView can place it inside the wrapper. The wrapper reuses the old content's
		// LayoutParams to take the same slot.
		mContent.removeView(oldContent);
		LoadingAndRetryLayout _lay = new LoadingAndRetryLayout(context);
		mContent.addView(_lay, position, oldContent.getLayoutParams());
		_lay.setContentView(oldContent);

		// 配置加载进度
		applyLoadingState(callback, _lay);
		// 配置超时异常提示
		applyErrorState(callback, _lay);
		// 配置空数据提示
		applyEmptyState(callback, _lay);

		// This lookup needs the retry view, so the three apply calls must run first. A layout
		// without an mRetryLoad child gets no click handler.
		View retry_v= _lay.getRetryView().findViewById(R.id.mRetryLoad);
		_lay.getRetryView().findViewById(R.id.httpExcption);
		if (retry_v != null) {
			// The parameter was reassigned above, so it is not effectively final, and the lambda
			// needs this copy.
			LoadingCallback retryCallback = callback;
			retry_v.setOnClickListener(v -> retryCallback.onRetry(v));
		}

		// The created hooks run only after all three state views exist.
		callback.onErrorViewCreated(_lay.getRetryView());
		callback.onLoadingViewCreated(_lay.getLoadingView());
		callback.onEmptyViewCreated(_lay.getEmptyView());

		layout = _lay;

		// A clickable wrapper consumes touches, so taps do not fall through to views beneath it.
		layout.setClickable(true);
	}

	/**
	 * Precedence is the callback's resource id, then its View, then the static emptyLayoutRes. For
	 * example, a callback returning 0 and null inflates emptyLayoutRes.
	 */
	public final void applyEmptyState(LoadingCallback cb, LoadingAndRetryLayout layout) {
		// 配置空数据提示
		if (cb.hasEmptyView()) {
            int callbackEmptyViewRes = cb.getEmptyViewRes();
            if (callbackEmptyViewRes != 0) {
                layout.inflateEmptyView(callbackEmptyViewRes);
            } else {
                layout.setEmptyView(cb.getEmptyView());
            }
        } else if (emptyLayoutRes != 0) {
            layout.inflateEmptyView(emptyLayoutRes);
        }

		// Any chosen empty view, custom ones included, gets the callback's icon and text if it
		// contains mNodataImg or mNodataTv.
		if (layout.getEmptyView() != null) {
			TextView mNodataTv = layout.getEmptyView().findViewById(R.id.mNodataTv);
			ImageView mNodataImg = layout.getEmptyView().findViewById(R.id.mNodataImg);
			if (mNodataImg != null) {
				mNodataImg.setImageResource(cb.getEmptyIcon());
			}
			if (mNodataTv != null) {
			    mNodataTv.setText(cb.getEmptyText());
			}
		}
	}

	/**
	 * Uses the same precedence as applyEmptyState, with loadingLayoutRes as the fallback.
	 */
	public final void applyLoadingState(LoadingCallback cb, LoadingAndRetryLayout layout) {
        // 配置加载进度
        if (cb.hasLoadingView()) {
            int callbackLoadingViewRes = cb.getLoadingViewRes();
            if (callbackLoadingViewRes != 0) {
                layout.inflateLoadingView(callbackLoadingViewRes);
            } else {
                layout.setLoadingView(cb.getLoadingView());
            }
        } else if (loadingLayoutRes != 0) {
            layout.inflateLoadingView(loadingLayoutRes);
        }
    }

    /**
     * The error view fills the layout's retry slot, chosen with the same precedence and
     * errorLayoutRes as the fallback.
     */
    public final void applyErrorState(LoadingCallback cb, LoadingAndRetryLayout layout) {
        // 配置超时异常提示
        if (cb.hasErrorView()) {
            int callbackErrorViewRes = cb.getErrorViewRes();
            if (callbackErrorViewRes != 0) {
                layout.inflateRetryView(callbackErrorViewRes);
            } else {
                layout.setRetryView(cb.getErrorView());
            }
        } else if (errorLayoutRes != 0) {
            layout.inflateRetryView(errorLayoutRes);
        }
    }

	public void showLoading() {
		layout.showContent();
	}

	public void showContent() {
		layout.showRetry();
	}

	public void hide() {
		layout.showContent();
	}
}
