/*
 * Binds the six view fields of PtfBottomFragment to views found by id in a given source and clears
 * them again. inject fills each field through ButterKnife's Finder, and reset sets the same six
 * fields back to null, so both lists have to match the fragment's @InjectView fields.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.BottomActionBar;

public class PtfBottomFragment$$ViewInjector<T extends PtfBottomFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a field description, so a missing id or a view of the wrong class fails
   * with a message naming that field. No field is bound conditionally.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.bottomBar = (BottomActionBar) finder.castView((View) finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'"), R.id.bottom_bar, "field 'bottomBar'");
    target.btnAddFavInUiAll = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_add_fav_in_ui_all, "field 'btnAddFavInUiAll'"), R.id.btn_add_fav_in_ui_all, "field 'btnAddFavInUiAll'");
    target.favInUiAll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fav_in_ui_all, "field 'favInUiAll'"), R.id.fav_in_ui_all, "field 'favInUiAll'");
    target.btnBuy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_buy_in_detail, "field 'btnBuy'"), R.id.btn_buy_in_detail, "field 'btnBuy'");
    target.btnAddFavInUiPart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_add_fav_in_ui_part, "field 'btnAddFavInUiPart'"), R.id.btn_add_fav_in_ui_part, "field 'btnAddFavInUiPart'");
    target.viewInUiPart = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_in_ui_part, "field 'viewInUiPart'"), R.id.view_in_ui_part, "field 'viewInUiPart'");
  }

  /**
   * Called through ButterKnife.reset from the fragment's onDestroyView. Every bound field is then
   * null until the next inject.
   */
  @Override public void reset(T target) {
    target.bottomBar = null;
    target.btnAddFavInUiAll = null;
    target.favInUiAll = null;
    target.btnBuy = null;
    target.btnAddFavInUiPart = null;
    target.viewInUiPart = null;
  }
}
