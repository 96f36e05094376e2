/*
 * ButterKnife view binding for TradAOpenFragment. The constructor looks up each required view in
 * the inflated source, casts it, and writes it into the fragment's public fields. The card_open,
 * card_open_upload and iv_status views also get debouncing click listeners that forward to
 * onViewClicked. unbind() reverses all of this once: it nulls every field, detaches the three
 * listeners, and clears the stored target.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;

public class TradAOpenFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); a null value marks the bindings as already
   * released.
   */
  public TradAOpenFragment target;

  /**
   * These references are kept because unbind() nulls the fragment's fields but still needs the
   * views in order to remove their listeners.
   */
  public View cardOpenClickView;
  public View cardOpenUploadClickView;
  public View ivStatusClickView;

  /**
   * Each findRequired* lookup throws an IllegalStateException that includes the quoted description
   * if the id is missing or the view has the wrong type. Binding therefore fails as a whole rather
   * than leaving a field null.
   */
  @UiThread
  public TradAOpenFragment_ViewBinding(final TradAOpenFragment target, View source) {
    this.target = target;

    View view;
    target.tradAOpenPic1 = Utils.findRequiredViewAsType(source, R.id.trad_a_open_pic_1, "field 'tradAOpenPic1'", ImageView.class);
    target.tvTradAOpenText1 = Utils.findRequiredViewAsType(source, R.id.tv_trad_a_open_text_1, "field 'tvTradAOpenText1'", TextView.class);
    target.tvTradAOpenText2 = Utils.findRequiredViewAsType(source, R.id.tv_trad_a_open_text_2, "field 'tvTradAOpenText2'", TextView.class);
    target.tradAOpenPic2 = Utils.findRequiredViewAsType(source, R.id.trad_a_open_pic_2, "field 'tradAOpenPic2'", ImageView.class);
    target.tvTradAOpenText3 = Utils.findRequiredViewAsType(source, R.id.tv_trad_a_open_text_3, "field 'tvTradAOpenText3'", TextView.class);
    target.tvTradAOpenText4 = Utils.findRequiredViewAsType(source, R.id.tv_trad_a_open_text_4, "field 'tvTradAOpenText4'", TextView.class);
    target.tradAOpenPic3 = Utils.findRequiredViewAsType(source, R.id.trad_a_open_pic_3, "field 'tradAOpenPic3'", ImageView.class);
    target.tvTradAOpenText5 = Utils.findRequiredViewAsType(source, R.id.tv_trad_a_open_text_5, "field 'tvTradAOpenText5'", TextView.class);
    target.tvTradAOpenText6 = Utils.findRequiredViewAsType(source, R.id.tv_trad_a_open_text_6, "field 'tvTradAOpenText6'", TextView.class);
    target.tvOpenStatus = Utils.findRequiredViewAsType(source, R.id.tv_open_status, "field 'tvOpenStatus'", TextView.class);
    // The view is fetched once and then cast, so the same reference serves the field, the stored
    // click view, and the listener.
    view = Utils.findRequiredView(source, R.id.card_open, "field 'cardOpen' and method 'onViewClicked'");
    target.cardOpen = Utils.castView(view, R.id.card_open, "field 'cardOpen'", CardView.class);
    cardOpenClickView = view;
    // The listener drops rapid repeat clicks and hands the clicked view to onViewClicked, which
    // picks its action from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOpenStatusPic = Utils.findRequiredViewAsType(source, R.id.ll_open_status_pic, "field 'llOpenStatusPic'", LinearLayout.class);
    target.tvPro1 = Utils.findRequiredViewAsType(source, R.id.tv_pro_1, "field 'tvPro1'", TextView.class);
    target.tvPro2 = Utils.findRequiredViewAsType(source, R.id.tv_pro_2, "field 'tvPro2'", TextView.class);
    target.tvPro3 = Utils.findRequiredViewAsType(source, R.id.tv_pro_3, "field 'tvPro3'", TextView.class);
    target.proIpo = Utils.findRequiredViewAsType(source, R.id.pro_ipo, "field 'proIpo'", IpoProLayout.class);
    target.llOpenProgress = Utils.findRequiredViewAsType(source, R.id.ll_open_progress, "field 'llOpenProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.card_open_upload, "field 'cardOpenUpload' and method 'onViewClicked'");
    target.cardOpenUpload = Utils.castView(view, R.id.card_open_upload, "field 'cardOpenUpload'", CardView.class);
    cardOpenUploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOpenDesc = Utils.findRequiredViewAsType(source, R.id.tv_open_desc, "field 'tvOpenDesc'", TextView.class);
    target.viewSwitcherOpen = Utils.findRequiredViewAsType(source, R.id.view_switcher_open, "field 'viewSwitcherOpen'", ViewSwitcher.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'ivStatus' and method 'onViewClicked'");
    target.ivStatus = Utils.castView(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    ivStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradAOpenFragment target = this.target;
    // A second unbind() call throws here rather than nulling already-released references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so later calls hit the guard above.
    this.target = null;

    target.tradAOpenPic1 = null;
    target.tvTradAOpenText1 = null;
    target.tvTradAOpenText2 = null;
    target.tradAOpenPic2 = null;
    target.tvTradAOpenText3 = null;
    target.tvTradAOpenText4 = null;
    target.tradAOpenPic3 = null;
    target.tvTradAOpenText5 = null;
    target.tvTradAOpenText6 = null;
    target.tvOpenStatus = null;
    target.cardOpen = null;
    target.llOpenStatusPic = null;
    target.tvPro1 = null;
    target.tvPro2 = null;
    target.tvPro3 = null;
    target.proIpo = null;
    target.llOpenProgress = null;
    target.cardOpenUpload = null;
    target.tvOpenDesc = null;
    target.viewSwitcherOpen = null;
    target.rootView = null;
    target.ivStatus = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer hold it.
    cardOpenClickView.setOnClickListener(null);
    cardOpenClickView = null;
    cardOpenUploadClickView.setOnClickListener(null);
    cardOpenUploadClickView = null;
    ivStatusClickView.setOnClickListener(null);
    ivStatusClickView = null;
  }
}
