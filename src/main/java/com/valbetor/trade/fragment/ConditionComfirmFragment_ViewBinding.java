package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

/**
 * Binds the view fields of ConditionComfirmFragment from fragment_condition_confirm and routes the
 * confirm button to onViewClicked; unbind releases them again.
 */
public class ConditionComfirmFragment_ViewBinding implements Unbinder {
  public ConditionComfirmFragment target;

  public View comfirmClickView;

  @UiThread
  public ConditionComfirmFragment_ViewBinding(final ConditionComfirmFragment target, View source) {
    this.target = target;

    View view;
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, R.id.line_5, "field 'line5'");
    target.line6 = Utils.findRequiredView(source, R.id.line_6, "field 'line6'");
    target.line7 = Utils.findRequiredView(source, R.id.line_7, "field 'line7'");
    target.tvConditionDirection = Utils.findRequiredViewAsType(source, R.id.tv_condition_direction, "field 'tvConditionDirection'", TextView.class);
    target.tvConditionDirectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_direction_title, "field 'tvConditionDirectionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comfirm, "field 'comfirm' and method 'onViewClicked'");
    target.comfirm = Utils.castView(view, R.id.comfirm, "field 'comfirm'", TextView.class);
    comfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCodeNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_name_title, "field 'tvCodeNameTitle'", TextView.class);
    target.tvConditionAmoutTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_amout_title, "field 'tvConditionAmoutTitle'", TextView.class);
    target.tvConditionDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_date_title, "field 'tvConditionDateTitle'", TextView.class);
    target.tvConditionTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_type_title, "field 'tvConditionTypeTitle'", TextView.class);
    target.tvConditionNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_number_title, "field 'tvConditionNumberTitle'", TextView.class);
    target.tvConditionPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_price_title, "field 'tvConditionPriceTitle'", TextView.class);
    target.tvConditionStartTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_start_title, "field 'tvConditionStartTitle'", TextView.class);
    target.tvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tvCodeName'", TextView.class);
    target.tvConditionAmout = Utils.findRequiredViewAsType(source, R.id.tv_condition_amout, "field 'tvConditionAmout'", TextView.class);
    target.tvConditionDate = Utils.findRequiredViewAsType(source, R.id.tv_condition_date, "field 'tvConditionDate'", TextView.class);
    target.tvConditionType = Utils.findRequiredViewAsType(source, R.id.tv_condition_type, "field 'tvConditionType'", TextView.class);
    target.tvConditionNumber = Utils.findRequiredViewAsType(source, R.id.tv_condition_number, "field 'tvConditionNumber'", TextView.class);
    target.tvConditionPrice = Utils.findRequiredViewAsType(source, R.id.tv_condition_price, "field 'tvConditionPrice'", TextView.class);
    target.tvConditionStart = Utils.findRequiredViewAsType(source, R.id.tv_condition_start, "field 'tvConditionStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionComfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line1 = null;
    target.rlRootView = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
    target.line7 = null;
    target.tvConditionDirection = null;
    target.tvConditionDirectionTitle = null;
    target.comfirm = null;
    target.tvCodeNameTitle = null;
    target.tvConditionAmoutTitle = null;
    target.tvConditionDateTitle = null;
    target.tvConditionTypeTitle = null;
    target.tvConditionNumberTitle = null;
    target.tvConditionPriceTitle = null;
    target.tvConditionStartTitle = null;
    target.tvCodeName = null;
    target.tvConditionAmout = null;
    target.tvConditionDate = null;
    target.tvConditionType = null;
    target.tvConditionNumber = null;
    target.tvConditionPrice = null;
    target.tvConditionStart = null;

    comfirmClickView.setOnClickListener(null);
    comfirmClickView = null;
  }
}
