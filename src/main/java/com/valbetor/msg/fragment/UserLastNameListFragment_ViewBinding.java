/*
 * Connects UserLastNameListFragment to its inflated layout: the constructor looks up each view by
 * id, casts it to its field type and stores it on the fragment, and unbind clears those fields and
 * the single click listener. findRequiredView fails with an exception naming the field if the id
 * is missing from the layout, so the layout and these ids must stay in step.
 */
package com.valbetor.msg.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;

public class UserLastNameListFragment_ViewBinding implements Unbinder {
  public UserLastNameListFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  public View checkAllFansView;

  @UiThread
  public UserLastNameListFragment_ViewBinding(final UserLastNameListFragment target, View source) {
    this.target = target;

    View view;
    target.msgList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msgList'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
    target.tvAddFans = Utils.findRequiredViewAsType(source, R.id.tv_add_fans, "field 'tvAddFans'", TextView.class);
    // Looked up as a plain View first because it also gets a click listener, then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_check_all_fans, "field 'tvCheckAllFans' and method 'onClick'");
    target.tvCheckAllFans = Utils.castView(view, R.id.tv_check_all_fans, "field 'tvCheckAllFans'", TextView.class);
    checkAllFansView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHisFans = Utils.findRequiredViewAsType(source, R.id.tv_his_fans, "field 'tvHisFans'", TextView.class);
    target.msgList2 = Utils.findRequiredViewAsType(source, R.id.msg_list_2, "field 'msgList2'", RecyclerView.class);
    target.recentLayout = Utils.findRequiredViewAsType(source, R.id.rl_recent, "field 'recentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLastNameListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgList = null;
    target.empty = null;
    target.viewSwitcher = null;
    target.refreshLayout = null;
    target.tvAddFans = null;
    target.tvCheckAllFans = null;
    target.tvHisFans = null;
    target.msgList2 = null;
    target.recentLayout = null;

    // Removing the listener drops its reference to the fragment.
    checkAllFansView.setOnClickListener(null);
    checkAllFansView = null;
  }
}
