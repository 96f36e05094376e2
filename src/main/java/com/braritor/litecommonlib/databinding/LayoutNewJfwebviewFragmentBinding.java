/*
 * Holds the typed views of the web-view fragment layout: the SwipeRefreshLayout and the JFWebView
 * inside it. The static `inflate` methods create the layout through the data binding library and
 * return it as this type.
 */
package com.braritor.litecommonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braritor.litecommonlib.R;
import com.valbetor.common.widget.JFWebView;

public abstract class LayoutNewJfwebviewFragmentBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final JFWebView web;

    public LayoutNewJfwebviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SwipeRefreshLayout swipeRefreshLayout, JFWebView web) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.web = web;
    }

    @NonNull
    public static LayoutNewJfwebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default binding component set through DataBindingUtil, which may
        // be null.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutNewJfwebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with a null parent and attach set to false. The caller must add the returned
        // root to a container itself, and the root's layout_ attributes get no parent params.
        return androidx.databinding.ViewDataBinding.<LayoutNewJfwebviewFragmentBinding>inflateInternal(inflater, R.layout.layout_new_jfwebview_fragment, null, false, component);
    }
}
