/*
 * Binds DraftListFragment's list, empty view, view switcher and refresh layout to its inflated
 * layout, and clears them on unbind.
 */
package com.valbetor.find.fragment;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;

public class DraftListFragment_ViewBinding implements Unbinder {
  public DraftListFragment target;

  @UiThread
  public DraftListFragment_ViewBinding(DraftListFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is absent or the
    // view has another type.
    target.msgList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msgList'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the stored target first makes any later unbind call throw rather than clear the
    // fields again.
    DraftListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgList = null;
    target.empty = null;
    target.viewSwitcher = null;
    target.refreshLayout = null;
  }
}
