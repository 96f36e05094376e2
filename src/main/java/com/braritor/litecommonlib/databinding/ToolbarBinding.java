/*
 * Holds the typed views of the toolbar layout: an AppBarLayout and the TitleBar inside it, both
 * assigned once in the constructor.
 */
package com.braritor.litecommonlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.customview.TitleBar;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TitleBar titleBar;

    public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar,
        TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.titleBar = titleBar;
    }

}
