/*
 * Connects each view field of the row holder to the view found under its id in the row's root
 * view, and nulls them all again in unbind. The constructor does every lookup at once, so a layout
 * that lacks one of these ids fails when the holder is built, not later when a field is read.
 * After unbind the instance holds no target, and a second unbind is rejected.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterLineDetailList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills. It becomes null in unbind, which marks the bindings as
   * cleared.
   */
  private AdapterLineDetailList.ViewHolder target;

  /**
   * Must run on the UI thread. source is the row root that every id below is searched under.
   */
  @UiThread
  public AdapterLineDetailList$ViewHolder_ViewBinding(AdapterLineDetailList.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted description is only used to name the field in the error raised when the id is
    // missing or the view has a different type.
    target.stkName = Utils.findRequiredViewAsType(source, R.id.stk_name, "field 'stkName'", AppCompatTextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.stkTag = Utils.findRequiredViewAsType(source, R.id.stk_tag, "field 'stkTag'", ImageView.class);
    target.stkCode = Utils.findRequiredViewAsType(source, R.id.stk_code, "field 'stkCode'", AppCompatTextView.class);
    target.stkLab = Utils.findRequiredViewAsType(source, R.id.stk_lab, "field 'stkLab'", TextView.class);
    target.lineInterTime = Utils.findRequiredViewAsType(source, R.id.line_inter_time, "field 'lineInterTime'", AppCompatTextView.class);
    target.lineInterChange = Utils.findRequiredViewAsType(source, R.id.line_inter_change, "field 'lineInterChange'", AppCompatTextView.class);
    target.lineChange = Utils.findRequiredViewAsType(source, R.id.line_change, "field 'lineChange'", AppCompatTextView.class);
    target.llCententView = Utils.findRequiredViewAsType(source, R.id.ll_centent_view, "field 'llCententView'", LinearLayout.class);
    target.rlKline = Utils.findRequiredViewAsType(source, R.id.rl_kline, "field 'rlKline'", FrameLayout.class);
    target.rlLinemodelItem = Utils.findRequiredViewAsType(source, R.id.rl_linemodel_item, "field 'rlLinemodelItem'", RelativeLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // line is looked up as a plain View, so any view type under that id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLineDetailList.ViewHolder target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the instance never points at a
    // half-cleared holder.
    this.target = null;

    // Dropping these references lets the holder stop keeping the row's views alive after
    // unbinding.
    target.stkName = null;
    target.llTitle = null;
    target.stkTag = null;
    target.stkCode = null;
    target.stkLab = null;
    target.lineInterTime = null;
    target.lineInterChange = null;
    target.lineChange = null;
    target.llCententView = null;
    target.rlKline = null;
    target.rlLinemodelItem = null;
    target.ivArrow = null;
    target.line = null;
  }
}
