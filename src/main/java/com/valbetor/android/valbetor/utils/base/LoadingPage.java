/*
 * BaseLoadingView subclass that supplies the default empty, error and loading views, leaving the
 * data view and loadData to subclasses. setEmptyText changes the text of the empty view when it is
 * a TextView. init gives each existing state view a white background once the empty view exists.
 */
package com.valbetor.android.valbetor.utils.base;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.CircleLoadingView;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.BaseLoadingView;

/**
 * 带有状态返回状态的视图
 * <p/>
 * <ul>
 * <li>{@link #getEmptyView()}返回空数据视图</li>
 * <li>{@link #getErrorView()}返回数据错误视图</li>
 * <li>{@link #getLoadingView()}返回数据加载过程中视图</li>
 * <li>{@link #getDataView()}返回数据加载完成过程中视图</li>
 * <li>{@link #loadData()}加载数据</li>
 * </ul>
 *
 */
public abstract class LoadingPage extends BaseLoadingView {

    public LoadingPage(Context context) {
        super(context);
    }

    @Override
    public View getEmptyView() {
        // A new view is made on each call, with the default text and image of
        // FullPageSimpleEmptyView.
        FullPageSimpleEmptyView emptyViewbefore = new FullPageSimpleEmptyView(
            getContext());
        return emptyViewbefore;
    }

    @Override
    public View getErrorView() {
        // The error view reuses the empty-view widget with a reload failure message and a refresh
        // image.
        int errorViewId = R.string.fail_get_data_with_reload;
        int errorImageId = R.drawable.load_refresh;
        FullPageSimpleEmptyView emptyView = new FullPageSimpleEmptyView(
            getContext(), errorViewId, errorImageId);
        return emptyView;
    }

    @Override
    public abstract void loadData();

    @Override
    public View getLoadingView() {
        CircleLoadingView loadingView = new CircleLoadingView(getContext());
        return loadingView;
    }

    @Override
    public abstract View getDataView();

    public void setEmptyText(int stringResId) {
        // Resolves the string resource, then goes through the String overload.
        String errorStr = UIUtil.getString5(stringResId);
        setEmptyText(errorStr);
    }

    public void setEmptyText(String errorTxt) {
        try {
            // If the empty view is not a TextView the cast throws, the exception is swallowed and
            // the text stays as it was; a null empty view is skipped.
            TextView view = (TextView) emptyView;
            if (view != null) {
                view.setText(errorTxt);
            }
        } catch (Exception e) {

        }
    }

    public void init() {
        // Does nothing until the empty view exists; then each non-null state view gets white and
        // the page itself common_white_bg_color, so call it after the state views are built.
        if (emptyView != null) {
            int common_bg = ContextCompat.getColor(getContext(), R.color.white);
            if (emptyView != null) {
                emptyView.setBackgroundColor(common_bg);
            }
            if (dataView != null) {
                dataView.setBackgroundColor(common_bg);
            }
            if (errorView != null) {
                errorView.setBackgroundColor(common_bg);
            }
            if (loadingView != null) {
                loadingView.setBackgroundColor(common_bg);
            }
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_white_bg_color));
            // Only a TextView empty view gets the main black text colour.
            if (emptyView instanceof TextView) {
                ((TextView) emptyView).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.main_black_color));
            }

        }
    }
}
