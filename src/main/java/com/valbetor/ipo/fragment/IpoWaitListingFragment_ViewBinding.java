/*
 * Binds the four views of IpoWaitListingFragment. The constructor looks up each required view by
 * id in source and assigns it to the fragment, and unbind sets the same fields back to null.
 * findRequiredViewAsType throws when a view is missing or has another type.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class IpoWaitListingFragment_ViewBinding implements Unbinder {
  public IpoWaitListingFragment target;

  @UiThread
  public IpoWaitListingFragment_ViewBinding(IpoWaitListingFragment target, View source) {
    this.target = target;

    target.recWaitList = Utils.findRequiredViewAsType(source, R.id.rec_wait_list, "field 'recWaitList'", RecyclerView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoWaitListingFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recWaitList = null;
    target.hint = null;
    target.viewSwitcher = null;
    target.rootView = null;
  }
}
