/*
 * Lets each screen give LoadingHelper its own loading, empty and error views, either as a layout
 * resource id or as a ready View. It also provides hooks called once those views exist, and the
 * icon and text shown when a list is empty. Every default returns 0 or null, so LoadingHelper
 * falls back to its static layouts.
 */
package f.g.a.view.loading;

import android.view.View;

/**
 * 按不同业务使用不同的回调
 * 1. 加载中，有默认的往往不用设置
 * 2. 加载为空、加载出错
 * */
public abstract class LoadingCallback {
	public abstract void onRetry(View view);

	/* 获得空布局 */
	public View getEmptyView() {
		return null;
	};
	public int getEmptyViewRes() {
		return 0;
	}

	/* 获得加载中试图 */
	public void onLoadingViewCreated(View emptyView) {
	};
	public View getLoadingView() {
		return null;
	};
	public int getLoadingViewRes() {
		return 0;
	}

	/* 获得加载出错时布局 */
	public void onErrorViewCreated(View emptyView) {
	};
	public View getErrorView() {
		return null;
	};
	public int getErrorViewRes() {
		return 0;
	}

	/* 加载为空时显示的数据图标 */
	public int getEmptyIcon(){
		return com.braritor.litecommonlib.R.mipmap.icon_common_no_data;
	}

	/* 加载为空时显示的数据内容 */
	public int getEmptyText() {
		return LoadingHelper.NO_DATA_TEXT;
	}

    public void onEmptyViewCreated(View view) {
    }

    /**
     * A view counts as supplied when its resource id is non-zero or its View is non-null. When
     * both are set, LoadingHelper uses the resource id.
     */
    public boolean hasEmptyView() {
		return getEmptyViewRes() != 0 || getEmptyView() != null;
	}

	public boolean hasLoadingView() {
		return getLoadingViewRes() != 0 || getLoadingView() != null;
	}

	public boolean hasErrorView() {
		return getErrorViewRes() != 0 || getErrorView() != null;
	}
}
