/*
 * Abstract binding for activity_common_nav_fragment that exposes its root layout, the status view
 * and the title bar, and declares a bindable activity field. The subclass fills these fields
 * through the constructor.
 */
package com.braritor.litemainmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.navfragment.CommonNavFragmentActivity;
import com.valbetor.common.widget.TitleBarView;

public abstract class ActivityCommonNavFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View statueView;
    @NonNull
    public final TitleBarView titleBar;
    /**
     * Assigned only through the subclass's setActivity or setVariable.
     */
    @Bindable
    public CommonNavFragmentActivity activity;

    /**
     * The view arguments must arrive in the order of the fields below; the Impl passes them from
     * its bindings array.
     */
    public ActivityCommonNavFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, View statueView, TitleBarView titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.statueView = statueView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityCommonNavFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCommonNavFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, so the caller must add the returned root
        // to a view hierarchy itself.
        return ViewDataBinding.<ActivityCommonNavFragmentBinding>inflateInternal(inflater, R.layout.activity_common_nav_fragment, null, false, component);
    }
}
