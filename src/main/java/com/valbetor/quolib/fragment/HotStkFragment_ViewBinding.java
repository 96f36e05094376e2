/*
 * ButterKnife binder for HotStkFragment. The constructor looks up each bound view by id under the
 * given root and assigns it to the fragment's field, cast to that field's type. unbind clears the
 * target and nulls every field. Each required lookup fails with an exception that names the field
 * if the view is missing.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

public class HotStkFragment_ViewBinding implements Unbinder {
  public HotStkFragment target;

  @UiThread
  public HotStkFragment_ViewBinding(HotStkFragment target, View source) {
    this.target = target;

    // The "field '...'" text is used only in the error message when a view is missing.
    target.msgList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msgList'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
    target.titleLabell = Utils.findRequiredViewAsType(source, R.id.title_labell, "field 'titleLabell'", TextView.class);
    target.titleLabel3 = Utils.findRequiredViewAsType(source, R.id.title_label3, "field 'titleLabel3'", TextView.class);
    target.titleLabel2 = Utils.findRequiredViewAsType(source, R.id.title_label2, "field 'titleLabel2'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    // line is a plain View, so no cast type is given.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HotStkFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.msgList = null;
    target.empty = null;
    target.viewSwitcher = null;
    target.refreshLayout = null;
    target.titleLabell = null;
    target.titleLabel3 = null;
    target.titleLabel2 = null;
    target.llTitle = null;
    target.line = null;
  }
}
