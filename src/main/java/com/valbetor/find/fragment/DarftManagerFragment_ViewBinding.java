/*
 * Binds DarftManagerFragment's seven view fields to views in its inflated layout, and clears them
 * again on unbind.
 */
package com.valbetor.find.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.find.R;

public class DarftManagerFragment_ViewBinding implements Unbinder {
  public DarftManagerFragment target;

  @UiThread
  public DarftManagerFragment_ViewBinding(DarftManagerFragment target, View source) {
    this.target = target;

    // Each lookup is by resource id and type. A missing view, or one of the wrong class, stops
    // binding with an exception that names the field.
    target.tabFeed = Utils.findRequiredViewAsType(source, R.id.tab_feed, "field 'tabFeed'", RadioButton.class);
    target.tabPaper = Utils.findRequiredViewAsType(source, R.id.tab_paper, "field 'tabPaper'", RadioButton.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvDeleteText = Utils.findRequiredViewAsType(source, R.id.tv_delete_text, "field 'tvDeleteText'", TextView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.btmView = Utils.findRequiredViewAsType(source, R.id.btm_view, "field 'btmView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and nulls the stored target before clearing the fields, so a second unbind call finds
    // null and throws instead of clearing twice. After unbind, every bound field on the fragment
    // is null.
    DarftManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFeed = null;
    target.tabPaper = null;
    target.radio = null;
    target.viewpager = null;
    target.tvDeleteText = null;
    target.cbAll = null;
    target.btmView = null;
  }
}
