/*
 * Binds and releases the four views that RewardListFragment declares with @BindView. Each one is
 * looked up by id in the given root view and written straight into the fragment's public fields.
 * unbind nulls those fields again.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

public class RewardListFragment_ViewBinding implements Unbinder {
  public RewardListFragment target;

  @UiThread
  public RewardListFragment_ViewBinding(RewardListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name goes into that failure message.
    target.recList = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'recList'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recList = null;
    target.empty = null;
    target.viewSwitcher = null;
    target.refreshLayout = null;
  }
}
