/*
 * Connects IpoAlreadyListedFragment's view fields to views in its layout and sends taps on nine
 * header cells to the fragment's onClick. Each clickable cell is looked up, cast into its fragment
 * field, kept in its own view field here and given a DebouncingOnClickListener. The other views
 * are only looked up and cast. unbind reverses this: it nulls every fragment field, removes the
 * nine listeners through the kept references and drops those references. After unbind, the
 * fragment and this object no longer hold any of these views. unbind may run only once per
 * binding, because a second call throws.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.quolib.R;

public class IpoAlreadyListedFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  public IpoAlreadyListedFragment target;

  /**
   * Kept separately from the fragment fields, so unbind can still remove this view's listener
   * after it has set those fields to null.
   */
  public View viewListingDate;

  public View viewIssuePrice;

  public View viewNewPrice;

  public View viewChangePct;

  public View viewChangePctFirst;

  public View viewChangePctTotal;

  public View viewChangePctDark;

  public View viewHandLuck;

  public View viewGetFunds;

  /**
   * Must run on the UI thread because it touches views and attaches listeners.
   */
  @UiThread
  public IpoAlreadyListedFragment_ViewBinding(final IpoAlreadyListedFragment target,
      View source) {
    this.target = target;

    // Reused as a temporary for each clickable view in turn.
    View view;
    target.stkName = Utils.findRequiredViewAsType(source, R.id.stk_name, "field 'stkName'", TextView.class);
    target.scrollLeft = Utils.findRequiredViewAsType(source, R.id.scroll_left, "field 'scrollLeft'", ImageView.class);
    target.scrollRight = Utils.findRequiredViewAsType(source, R.id.scroll_right, "field 'scrollRight'", ImageView.class);
    // The error text names both the field and the method, so a missing id reports what depended on
    // it.
    view = Utils.findRequiredView(source, R.id.ipo_listing_date, "field 'ipoListingDate' and method 'onClick'");
    // castView throws if the view found is not an AppCompatTextView.
    target.ipoListingDate = Utils.castView(view, R.id.ipo_listing_date, "field 'ipoListingDate'", AppCompatTextView.class);
    viewListingDate = view;
    // The debouncing listener ignores further clicks until its re-enable has run on the main
    // thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine cells share one handler, so the fragment must tell them apart by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_issue_price, "field 'ipoIssuePrice' and method 'onClick'");
    target.ipoIssuePrice = Utils.castView(view, R.id.ipo_issue_price, "field 'ipoIssuePrice'", AppCompatTextView.class);
    viewIssuePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_new_price, "field 'ipoNewPrice' and method 'onClick'");
    target.ipoNewPrice = Utils.castView(view, R.id.ipo_new_price, "field 'ipoNewPrice'", AppCompatTextView.class);
    viewNewPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five change and result columns from here on are StkTextView, while the first three
    // headers are AppCompatTextView; the layout types must match.
    view = Utils.findRequiredView(source, R.id.ipo_change_pct, "field 'ipoChangePct' and method 'onClick'");
    target.ipoChangePct = Utils.castView(view, R.id.ipo_change_pct, "field 'ipoChangePct'", StkTextView.class);
    viewChangePct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_change_pct_first, "field 'ipoChangePctFirst' and method 'onClick'");
    target.ipoChangePctFirst = Utils.castView(view, R.id.ipo_change_pct_first, "field 'ipoChangePctFirst'", StkTextView.class);
    viewChangePctFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_change_pct_total, "field 'ipoChangePctTotal' and method 'onClick'");
    target.ipoChangePctTotal = Utils.castView(view, R.id.ipo_change_pct_total, "field 'ipoChangePctTotal'", StkTextView.class);
    viewChangePctTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_change_pct_dark, "field 'ipoChangePctDark' and method 'onClick'");
    target.ipoChangePctDark = Utils.castView(view, R.id.ipo_change_pct_dark, "field 'ipoChangePctDark'", StkTextView.class);
    viewChangePctDark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_hand_luck, "field 'ipoHandLuck' and method 'onClick'");
    target.ipoHandLuck = Utils.castView(view, R.id.ipo_hand_luck, "field 'ipoHandLuck'", StkTextView.class);
    viewHandLuck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_get_funds, "field 'ipoGetFunds' and method 'onClick'");
    target.ipoGetFunds = Utils.castView(view, R.id.ipo_get_funds, "field 'ipoGetFunds'", StkTextView.class);
    viewGetFunds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are looked up only and get no listeners, so unbind only nulls them.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", SyncScrollView.class);
    target.rlSyncStkListHead = Utils.findRequiredViewAsType(source, R.id.rl_sync_stk_list_head, "field 'rlSyncStkListHead'", RelativeLayout.class);
    target.recListing = Utils.findRequiredViewAsType(source, R.id.rec_listing, "field 'recListing'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally before this.target is cleared, so the fields can still be nulled through the
    // copy.
    IpoAlreadyListedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the fragment from referencing views of a layout that has been torn
    // down.
    target.stkName = null;
    target.scrollLeft = null;
    target.scrollRight = null;
    target.ipoListingDate = null;
    target.ipoIssuePrice = null;
    target.ipoNewPrice = null;
    target.ipoChangePct = null;
    target.ipoChangePctFirst = null;
    target.ipoChangePctTotal = null;
    target.ipoChangePctDark = null;
    target.ipoHandLuck = null;
    target.ipoGetFunds = null;
    target.scrollView = null;
    target.rlSyncStkListHead = null;
    target.recListing = null;
    target.emptyView = null;
    target.viewSwitcher = null;
    target.contentView = null;
    target.rootView = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the fragment.
    viewListingDate.setOnClickListener(null);
    viewListingDate = null;
    viewIssuePrice.setOnClickListener(null);
    viewIssuePrice = null;
    viewNewPrice.setOnClickListener(null);
    viewNewPrice = null;
    viewChangePct.setOnClickListener(null);
    viewChangePct = null;
    viewChangePctFirst.setOnClickListener(null);
    viewChangePctFirst = null;
    viewChangePctTotal.setOnClickListener(null);
    viewChangePctTotal = null;
    viewChangePctDark.setOnClickListener(null);
    viewChangePctDark = null;
    viewHandLuck.setOnClickListener(null);
    viewHandLuck = null;
    // The last of the nine cells is cleared the same way; any clickable cell added to the
    // constructor needs a matching pair of lines here.
    viewGetFunds.setOnClickListener(null);
    viewGetFunds = null;
  }
}
