/*
 * Wires a profile fragment to its inflated layout. The constructor looks up each required view in
 * the given source view by resource id, stores it in the matching fragment field, and connects
 * five views to fragment.onClick through debouncing listeners. unbind() undoes this in a fixed
 * order: it checks and clears the fragment reference first, then nulls every field it assigned,
 * then detaches the five listeners through the views kept on this binding. The constructor has to
 * finish before unbind() is called, because unbind() reads the kept views without checking them
 * for null.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.ipo.widget.CollapsibleTextView;
import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;

/**
 * Binds the profile fragment's layout views onto its fields and routes five clickable views to
 * fragment.onClick. A single instance binds once; unbind() can be called only once.
 */
public class IpoStkDetailProfileFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind(). unbind() treats null here as its
   * already-cleared marker, so a second call throws instead of touching the fragment again.
   */
  public IpoStkDetailProfileFragment fragment;

  /**
   * These five view fields exist only so unbind() can detach the click listeners it installed.
   * Nothing else reads them.
   */
  public View industryView;

  public View recView;

  public View ipoDocView;

  public View comDescOpenView;

  public View stkClickView;

  /**
   * This has to run on the UI thread. Every lookup is required: if source has no view with an id,
   * or the found view is not of the given class, Butterknife throws and puts the quoted field or
   * method text in the message. A layout change therefore shows up as a crash here rather than as
   * a null field later.
   */
  @UiThread
  public IpoStkDetailProfileFragment_ViewBinding(final IpoStkDetailProfileFragment fragment, View source) {
    // The fragment is kept so unbind() can reach the same object after the constructor returns.
    this.fragment = fragment;

    // This is a reused scratch variable for the clickable views, each of which is needed both as a
    // fragment field and as the target of a listener.
    View view;
    // These are untyped View lookups with no cast, used for dividers and other views that the
    // fragment only holds as View.
    fragment.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    fragment.line22 = Utils.findRequiredView(source, R.id.line_2_2, "field 'line22'");
    fragment.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
    fragment.line44 = Utils.findRequiredView(source, R.id.line_4_4, "field 'line44'");
    fragment.line55 = Utils.findRequiredView(source, R.id.line_5_5, "field 'line55'");
    fragment.line66 = Utils.findRequiredView(source, R.id.line_6_6, "field 'line66'");
    fragment.line77 = Utils.findRequiredView(source, R.id.line_7_7, "field 'line77'");
    fragment.line88 = Utils.findRequiredView(source, R.id.line_8_8, "field 'line88'");
    fragment.line99 = Utils.findRequiredView(source, R.id.line_9_9, "field 'line99'");
    fragment.line1010 = Utils.findRequiredView(source, R.id.line_10_10, "field 'line1010'");
    fragment.line1111 = Utils.findRequiredView(source, R.id.line_11_11, "field 'line1111'");
    fragment.line1212 = Utils.findRequiredView(source, R.id.line_12_12, "field 'line1212'");
    fragment.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    fragment.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    fragment.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
    fragment.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    fragment.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", AppCompatTextView.class);
    fragment.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", AppCompatTextView.class);
    fragment.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    fragment.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", AppCompatTextView.class);
    fragment.tvPublic = Utils.findRequiredViewAsType(source, R.id.tv_public, "field 'tvPublic'", AppCompatTextView.class);
    fragment.tvPublicDate = Utils.findRequiredViewAsType(source, R.id.tv_public_date, "field 'tvPublicDate'", AppCompatTextView.class);
    fragment.tvDark = Utils.findRequiredViewAsType(source, R.id.tv_dark, "field 'tvDark'", AppCompatTextView.class);
    fragment.tvDarkDate = Utils.findRequiredViewAsType(source, R.id.tv_dark_date, "field 'tvDarkDate'", AppCompatTextView.class);
    fragment.tvDarkDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dark_date_time, "field 'tvDarkDateTime'", AppCompatTextView.class);
    fragment.tvListing = Utils.findRequiredViewAsType(source, R.id.tv_listing, "field 'tvListing'", AppCompatTextView.class);
    fragment.tvListingDate = Utils.findRequiredViewAsType(source, R.id.tv_listing_date, "field 'tvListingDate'", AppCompatTextView.class);
    fragment.tvListingBtm = Utils.findRequiredViewAsType(source, R.id.tv_listing_btm, "field 'tvListingBtm'", AppCompatTextView.class);
    fragment.tvListingDateBtm = Utils.findRequiredViewAsType(source, R.id.tv_listing_date_btm, "field 'tvListingDateBtm'", AppCompatTextView.class);
    fragment.tvFinanceDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_finance_date_title, "field 'tvFinanceDateTitle'", TextView.class);
    fragment.tvFinanceDate = Utils.findRequiredViewAsType(source, R.id.tv_finance_date, "field 'tvFinanceDate'", TextView.class);
    fragment.llFinanceDate = Utils.findRequiredViewAsType(source, R.id.ll_finance_date, "field 'llFinanceDate'", LinearLayout.class);
    fragment.viewDateLine = Utils.findRequiredView(source, R.id.view_date_line, "field 'viewDateLine'");
    fragment.tvCashDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_cash_date_title, "field 'tvCashDateTitle'", TextView.class);
    fragment.tvCashDate = Utils.findRequiredViewAsType(source, R.id.tv_cash_date, "field 'tvCashDate'", TextView.class);
    fragment.llCashDate = Utils.findRequiredViewAsType(source, R.id.ll_cash_date, "field 'llCashDate'", LinearLayout.class);
    fragment.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", LinearLayout.class);
    fragment.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    fragment.tvProfliePriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_price_title, "field 'tvProfliePriceTitle'", TextView.class);
    fragment.tvProfliePrice = Utils.findRequiredViewAsType(source, R.id.tv_proflie_price, "field 'tvProfliePrice'", TextView.class);
    fragment.tvProflieHandTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_hand_title, "field 'tvProflieHandTitle'", TextView.class);
    fragment.tvProflieHand = Utils.findRequiredViewAsType(source, R.id.tv_proflie_hand, "field 'tvProflieHand'", TextView.class);
    fragment.tvProflieLowTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_low_title, "field 'tvProflieLowTitle'", TextView.class);
    fragment.tvProflieLow = Utils.findRequiredViewAsType(source, R.id.tv_proflie_low, "field 'tvProflieLow'", TextView.class);
    fragment.tvProfliePeTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_pe_title, "field 'tvProfliePeTitle'", TextView.class);
    fragment.tvProfliePe = Utils.findRequiredViewAsType(source, R.id.tv_proflie_pe, "field 'tvProfliePe'", TextView.class);
    fragment.tvProflieValueTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_value_title, "field 'tvProflieValueTitle'", TextView.class);
    fragment.tvProflieValue = Utils.findRequiredViewAsType(source, R.id.tv_proflie_value, "field 'tvProflieValue'", TextView.class);
    fragment.tvProflieIndustryTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_industry_title, "field 'tvProflieIndustryTitle'", TextView.class);
    // Clickable views use a two-step lookup. findRequiredView returns the untyped view for the
    // listener, then castView checks that it is a TextView for the fragment field, and both refer
    // to the same object.
    view = Utils.findRequiredView(source, R.id.tv_proflie_industry, "field 'tvProflieIndustry' and method 'onClick'");
    fragment.tvProflieIndustry = Utils.castView(view, R.id.tv_proflie_industry, "field 'tvProflieIndustry'", TextView.class);
    // This is saved on the binding so unbind() can still remove the listener after the fragment
    // field has been nulled.
    industryView = view;
    // Butterknife's DebouncingOnClickListener ignores a click that arrives before the previous
    // click's posted reset has run. Its enabled flag is shared by all such listeners, so
    // fragment.onClick can see fewer calls than there were taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so fragment.onClick can branch on its id.
        fragment.onClick(p0);
      }
    });
    fragment.tvProflieRecTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_rec_title, "field 'tvProflieRecTitle'", TextView.class);
    // This follows the same find, cast, keep and listen pattern as the industry view above.
    view = Utils.findRequiredView(source, R.id.tv_proflie_rec, "field 'tvProflieRec' and method 'onClick'");
    fragment.tvProflieRec = Utils.castView(view, R.id.tv_proflie_rec, "field 'tvProflieRec'", TextView.class);
    recView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.tvProflieComDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_com_desc_title, "field 'tvProflieComDescTitle'", TextView.class);
    // The description text itself is bound without a listener; only the open toggle below takes
    // clicks.
    fragment.tvProflieComDesc = Utils.findRequiredViewAsType(source, R.id.tv_proflie_com_desc, "field 'tvProflieComDesc'", TextView.class);
    // The expand toggle is the clickable part of the description section and is routed to the same
    // onClick as the other four views.
    view = Utils.findRequiredView(source, R.id.tv_proflie_com_desc_open, "field 'tvProflieComDescOpen' and method 'onClick'");
    fragment.tvProflieComDescOpen = Utils.castView(view, R.id.tv_proflie_com_desc_open, "field 'tvProflieComDescOpen'", TextView.class);
    comDescOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    fragment.tvProflieSumTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_sum_title, "field 'tvProflieSumTitle'", TextView.class);
    fragment.tvProflieSum = Utils.findRequiredViewAsType(source, R.id.tv_proflie_sum, "field 'tvProflieSum'", TextView.class);
    fragment.tvProfliePunlicTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_punlic_title, "field 'tvProfliePunlicTitle'", TextView.class);
    fragment.tvProfliePunlic = Utils.findRequiredViewAsType(source, R.id.tv_proflie_punlic, "field 'tvProfliePunlic'", TextView.class);
    fragment.tvProflieFundsTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_funds_title, "field 'tvProflieFundsTitle'", TextView.class);
    fragment.tvProflieFunds = Utils.findRequiredViewAsType(source, R.id.tv_proflie_funds, "field 'tvProflieFunds'", TextView.class);
    fragment.tvProflieIpoDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_ipo_doc_title, "field 'tvProflieIpoDocTitle'", TextView.class);
    // This is the fourth clickable view and follows the same pattern. Its kept reference is
    // ipoDocView, which unbind() clears.
    view = Utils.findRequiredView(source, R.id.tv_proflie_ipo_doc, "field 'tvProflieIpoDoc' and method 'onClick'");
    fragment.tvProflieIpoDoc = Utils.castView(view, R.id.tv_proflie_ipo_doc, "field 'tvProflieIpoDoc'", TextView.class);
    ipoDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    // From here on, the ids and field names differ (pro_ipo to ipoProLayout, ll_rec_layou to
    // recLayout, tv_com_desc to tvDesc). Renaming either side needs this mapping changed too, or
    // the lookup throws.
    fragment.ipoProLayout = Utils.findRequiredViewAsType(source, R.id.pro_ipo, "field 'ipoProLayout'", IpoProLayout.class);
    fragment.recLayout = Utils.findRequiredViewAsType(source, R.id.ll_rec_layou, "field 'recLayout'", LinearLayout.class);
    // tvDesc is typed as CollapsibleTextView, so the layout element with tv_com_desc must be that
    // class or a subclass, or the type check throws.
    fragment.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_com_desc, "field 'tvDesc'", CollapsibleTextView.class);
    fragment.darkLayout = Utils.findRequiredViewAsType(source, R.id.ll_dark_layout, "field 'darkLayout'", LinearLayout.class);
    fragment.mListingLayoutTop = Utils.findRequiredViewAsType(source, R.id.ll_listing_top, "field 'mListingLayoutTop'", LinearLayout.class);
    fragment.mListingLayoutBtm = Utils.findRequiredViewAsType(source, R.id.ll_listing_btm, "field 'mListingLayoutBtm'", LinearLayout.class);
    // This view is bound only for its click; the fragment has no field for it. fragment.onClick
    // has to tell all five sources apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.rl_stk_click, "method 'onClick'");
    // Only this binding holds a reference to this view, so without this field its listener could
    // not be removed in unbind().
    stkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local before being cleared, so the rest of the method can still
    // reach it after this.fragment is null.
    IpoStkDetailProfileFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before any field is touched. If a later step throws, a retry fails
    // at once with the already-cleared error instead of running again.
    this.fragment = null;

    // This nulls every fragment field the constructor assigned, in the same order, so the fragment
    // no longer holds views of the released layout. The stock-click view has no fragment field, so
    // it appears only in the listener section below.
    fragment.line11 = null;
    fragment.line22 = null;
    fragment.line33 = null;
    fragment.line44 = null;
    fragment.line55 = null;
    fragment.line66 = null;
    fragment.line77 = null;
    fragment.line88 = null;
    fragment.line99 = null;
    fragment.line1010 = null;
    fragment.line1111 = null;
    fragment.line1212 = null;
    fragment.line1 = null;
    fragment.tvStkName = null;
    fragment.tvStkCode = null;
    fragment.ivArrow = null;
    fragment.tvStart = null;
    fragment.tvStartDate = null;
    fragment.tvEnd = null;
    fragment.tvEndDate = null;
    fragment.tvPublic = null;
    fragment.tvPublicDate = null;
    fragment.tvDark = null;
    fragment.tvDarkDate = null;
    fragment.tvDarkDateTime = null;
    fragment.tvListing = null;
    fragment.tvListingDate = null;
    fragment.tvListingBtm = null;
    fragment.tvListingDateBtm = null;
    fragment.tvFinanceDateTitle = null;
    fragment.tvFinanceDate = null;
    fragment.llFinanceDate = null;
    fragment.viewDateLine = null;
    fragment.tvCashDateTitle = null;
    fragment.tvCashDate = null;
    fragment.llCashDate = null;
    fragment.dateView = null;
    fragment.line2 = null;
    fragment.tvProfliePriceTitle = null;
    fragment.tvProfliePrice = null;
    fragment.tvProflieHandTitle = null;
    fragment.tvProflieHand = null;
    fragment.tvProflieLowTitle = null;
    fragment.tvProflieLow = null;
    fragment.tvProfliePeTitle = null;
    fragment.tvProfliePe = null;
    fragment.tvProflieValueTitle = null;
    fragment.tvProflieValue = null;
    fragment.tvProflieIndustryTitle = null;
    fragment.tvProflieIndustry = null;
    fragment.tvProflieRecTitle = null;
    fragment.tvProflieRec = null;
    fragment.tvProflieComDescTitle = null;
    fragment.tvProflieComDesc = null;
    fragment.tvProflieComDescOpen = null;
    fragment.line3 = null;
    fragment.tvProflieSumTitle = null;
    fragment.tvProflieSum = null;
    fragment.tvProfliePunlicTitle = null;
    fragment.tvProfliePunlic = null;
    fragment.tvProflieFundsTitle = null;
    fragment.tvProflieFunds = null;
    fragment.tvProflieIpoDocTitle = null;
    fragment.tvProflieIpoDoc = null;
    fragment.line4 = null;
    fragment.ipoProLayout = null;
    fragment.recLayout = null;
    fragment.tvDesc = null;
    fragment.darkLayout = null;
    fragment.mListingLayoutTop = null;
    fragment.mListingLayoutBtm = null;

    // Listeners are removed through the kept views because the fragment fields have just been
    // nulled. Clearing each listener also drops the anonymous listener's captured fragment
    // reference from that view. The kept fields are nulled right after so the binding no longer
    // holds the views either.
    industryView.setOnClickListener(null);
    industryView = null;
    recView.setOnClickListener(null);
    recView = null;
    ipoDocView.setOnClickListener(null);
    ipoDocView = null;
    comDescOpenView.setOnClickListener(null);
    comDescOpenView = null;
    stkClickView.setOnClickListener(null);
    stkClickView = null;
  }
}
