/*
 * Binds views from an inflated layout into the fields of a SupportPosFragment by resource id, and
 * later releases them. The constructor fills every field from the source hierarchy and attaches a
 * debounced click listener to btn_left_area that calls the fragment's onViewClicked. unbind undoes
 * this by nulling the same fields and removing the listener. The binding object holds the fragment
 * until unbind, and unbind can run only once per binding.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.ToggleButton;
import com.valbetor.quolib.R;

public class SupportPosFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; a null value marks the bindings as cleared.
   */
  public SupportPosFragment target;

  /**
   * Keeps its own reference to the clickable view, so unbind can still detach the listener after
   * target.btnLeftArea has been nulled.
   */
  public View viewBtnLeftArea;

  @UiThread
  public SupportPosFragment_ViewBinding(final SupportPosFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception when the id is missing from source or the view has
    // another type; the quoted description names the field in that message.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", ImageView.class);
    // Looked up once as a plain View because the same view fills a field and gets the click
    // listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.btn_left_area, "field 'btnLeftArea' and method 'onViewClicked'");
    // Casting is a separate step, so a wrong type still fails with the field named.
    target.btnLeftArea = Utils.castView(view, R.id.btn_left_area, "field 'btnLeftArea'", FrameLayout.class);
    viewBtnLeftArea = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked does not fire twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view v through to the fragment unchanged.
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cbIsLineModel = Utils.findRequiredViewAsType(source, R.id.cb_is_line_model, "field 'cbIsLineModel'", ToggleButton.class);
    target.checkBg = Utils.findRequiredViewAsType(source, R.id.check_bg, "field 'checkBg'", CheckBox.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", Switch.class);
    target.viewChecks = Utils.findRequiredViewAsType(source, R.id.view_checks, "field 'viewChecks'", FrameLayout.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    // Divider views are bound as plain View with no type check, so any view class under these ids
    // is accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    // Each numbered option is a checkbox, a label and a divider bound one after another; a new
    // option needs the same three lookups here and the same three resets in unbind.
    target.cb10 = Utils.findRequiredViewAsType(source, R.id.cb_10, "field 'cb10'", CheckBox.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv_10, "field 'tv10'", TextView.class);
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    target.cb20 = Utils.findRequiredViewAsType(source, R.id.cb_20, "field 'cb20'", CheckBox.class);
    target.tv20 = Utils.findRequiredViewAsType(source, R.id.tv_20, "field 'tv20'", TextView.class);
    target.line22 = Utils.findRequiredView(source, R.id.line_2_2, "field 'line22'");
    target.cb40 = Utils.findRequiredViewAsType(source, R.id.cb_40, "field 'cb40'", CheckBox.class);
    target.tv40 = Utils.findRequiredViewAsType(source, R.id.tv_40, "field 'tv40'", TextView.class);
    target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
    target.cb100 = Utils.findRequiredViewAsType(source, R.id.cb_100, "field 'cb100'", CheckBox.class);
    target.tv100 = Utils.findRequiredViewAsType(source, R.id.tv_100, "field 'tv100'", TextView.class);
    target.line44 = Utils.findRequiredView(source, R.id.line_4_4, "field 'line44'");
    target.cb250 = Utils.findRequiredViewAsType(source, R.id.cb_250, "field 'cb250'", CheckBox.class);
    target.tv250 = Utils.findRequiredViewAsType(source, R.id.tv_250, "field 'tv250'", TextView.class);
    target.line55 = Utils.findRequiredView(source, R.id.line_5_5, "field 'line55'");
    target.cb500 = Utils.findRequiredViewAsType(source, R.id.cb_500, "field 'cb500'", CheckBox.class);
    target.tv500 = Utils.findRequiredViewAsType(source, R.id.tv_500, "field 'tv500'", TextView.class);
    target.line66 = Utils.findRequiredView(source, R.id.line_6_6, "field 'line66'");
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tvGuideTitle'", TextView.class);
    target.line77 = Utils.findRequiredView(source, R.id.line_7_7, "field 'line77'");
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    // rootView is bound last; the order here has no effect on the result because each lookup is
    // independent.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy first so the fields can still be cleared after this.target is set to
    // null.
    SupportPosFragment target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the fragment keeps no views once its layout is gone; this list
    // must match the fields set in the constructor.
    target.btnLeft = null;
    target.btnLeftArea = null;
    target.title = null;
    target.cbIsLineModel = null;
    target.checkBg = null;
    target.checkView = null;
    target.viewChecks = null;
    target.viewTitle = null;
    target.titleLayout = null;
    target.line1 = null;
    target.cb10 = null;
    target.tv10 = null;
    target.line11 = null;
    target.cb20 = null;
    target.tv20 = null;
    target.line22 = null;
    target.cb40 = null;
    target.tv40 = null;
    target.line33 = null;
    target.cb100 = null;
    target.tv100 = null;
    target.line44 = null;
    target.cb250 = null;
    target.tv250 = null;
    target.line55 = null;
    target.cb500 = null;
    target.tv500 = null;
    target.line66 = null;
    target.line2 = null;
    target.tvWarring = null;
    target.line3 = null;
    target.tvGuideTitle = null;
    target.line77 = null;
    target.tvGuide = null;
    target.tvCycle = null;
    target.rootView = null;

    // Removing the listener breaks the view's reference to the anonymous listener, which captures
    // the fragment.
    viewBtnLeftArea.setOnClickListener(null);
    viewBtnLeftArea = null;
  }
}
