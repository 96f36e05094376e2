/*
 * Binds the views of a MarketMainQuotationFragmentUSNew to its fields by id and clears them again.
 * Each field is paired with one layout id: inject fills all thirteen and reset sets the same
 * thirteen back to null.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;

/**
 * Generic over the fragment type, so it can also serve subclasses of
 * MarketMainQuotationFragmentUSNew. It writes the target's package-private fields directly, which
 * is why those fields cannot be private.
 */
public class MarketMainQuotationFragmentUSNew$$ViewInjector<T extends MarketMainQuotationFragmentUSNew> implements ButterKnife.Injector<T> {
  
  /**
   * Each lookup uses findRequiredView and then castView, so a missing id or a view of the wrong
   * class stops injection with an error that names the field. The field name is the third
   * argument. The target must already have its layout inflated into source before this runs.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.label_lh = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label_lh, "field 'label_lh'"), R.id.label_lh, "field 'label_lh'");
    target.label_hot = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label_hot, "field 'label_hot'"), R.id.label_hot, "field 'label_hot'");
    target.label_science = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label_science, "field 'label_science'"), R.id.label_science, "field 'label_science'");
    target.label_ch = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label_ch, "field 'label_ch'"), R.id.label_ch, "field 'label_ch'");
    target.lh_list = (ListInScrollView) finder.castView((View) finder.findRequiredView(source, R.id.lh_list, "field 'lh_list'"), R.id.lh_list, "field 'lh_list'");
    target.hot_list = (ListInScrollView) finder.castView((View) finder.findRequiredView(source, R.id.hot_list, "field 'hot_list'"), R.id.hot_list, "field 'hot_list'");
    target.science_list = (ListInScrollView) finder.castView((View) finder.findRequiredView(source, R.id.science_list, "field 'science_list'"), R.id.science_list, "field 'science_list'");
    target.ch_list = (ListInScrollView) finder.castView((View) finder.findRequiredView(source, R.id.ch_list, "field 'ch_list'"), R.id.ch_list, "field 'ch_list'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'"), R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.fin_tech_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fin_tech_title, "field 'fin_tech_title'"), R.id.fin_tech_title, "field 'fin_tech_title'");
    target.fin_tech_pct = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fin_tech_pct, "field 'fin_tech_pct'"), R.id.fin_tech_pct, "field 'fin_tech_pct'");
    target.fin_tech_des1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fin_tech_des1, "field 'fin_tech_des1'"), R.id.fin_tech_des1, "field 'fin_tech_des1'");
    target.fin_tech_des2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fin_tech_des2, "field 'fin_tech_des2'"), R.id.fin_tech_des2, "field 'fin_tech_des2'");
  }

  /**
   * Nulls every field that inject set, so the fragment no longer holds views from a destroyed
   * layout. Fields are cleared in the same order they were injected.
   */
  public void reset(T target) {
    target.label_lh = null;
    target.label_hot = null;
    target.label_science = null;
    target.label_ch = null;
    target.lh_list = null;
    target.hot_list = null;
    target.science_list = null;
    target.ch_list = null;
    target.swipeRefreshLayout = null;
    target.fin_tech_title = null;
    target.fin_tech_pct = null;
    target.fin_tech_des1 = null;
    target.fin_tech_des2 = null;
  }
}
