/*
 * Binds the six views of IpoSubmittedFragment. The constructor looks up each required view by id
 * in source and assigns it to the matching fragment field, and unbind clears those fields again.
 * Butterknife's findRequiredViewAsType throws if a view is missing or has another type, and the
 * quoted field name is used in that error message.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class IpoSubmittedFragment_ViewBinding implements Unbinder {
  public IpoSubmittedFragment target;

  @UiThread
  public IpoSubmittedFragment_ViewBinding(IpoSubmittedFragment target, View source) {
    this.target = target;

    target.tvIpoComName = Utils.findRequiredViewAsType(source, R.id.tv_ipo_com_name, "field 'tvIpoComName'", TextView.class);
    target.recIpoSubData = Utils.findRequiredViewAsType(source, R.id.rec_ipo_sub_data, "field 'recIpoSubData'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'emptyTipsView'", EmptyTipsView.class);
    target.subDate = Utils.findRequiredViewAsType(source, R.id.ipo_sub_date, "field 'subDate'", TextView.class);
    target.llTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'llTitleContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoSubmittedFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIpoComName = null;
    target.recIpoSubData = null;
    target.rootView = null;
    target.emptyTipsView = null;
    target.subDate = null;
    target.llTitleContainer = null;
  }
}
