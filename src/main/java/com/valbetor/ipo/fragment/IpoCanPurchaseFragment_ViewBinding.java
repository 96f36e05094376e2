/*
 * Binds IpoCanPurchaseFragment's four view fields to the views in the fragment's layout and clears
 * them again. The constructor finds each view by id in the source view and fails if a view is
 * missing or has the wrong type. unbind nulls the fields and the stored target.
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

public class IpoCanPurchaseFragment_ViewBinding implements Unbinder {
  public IpoCanPurchaseFragment target;

  @UiThread
  public IpoCanPurchaseFragment_ViewBinding(IpoCanPurchaseFragment target, View source) {
    this.target = target;

    target.recPurList = Utils.findRequiredViewAsType(source, R.id.rec_pur_list, "field 'recPurList'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'emptyTipsView'", EmptyTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoCanPurchaseFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recPurList = null;
    target.rootView = null;
    target.viewSwitcher = null;
    target.emptyTipsView = null;
  }
}
