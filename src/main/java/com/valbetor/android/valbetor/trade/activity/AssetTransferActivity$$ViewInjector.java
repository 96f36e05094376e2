/*
 * Binds the views of AssetTransferActivity for ButterKnife. inject looks up each view by its
 * resource id in the given source and stores it in the matching package-visible field of the
 * activity. reset clears exactly the fields inject set. Every lookup is required, so a layout
 * missing any of these eleven ids makes injection fail, and the message names the field. inject
 * must run after the layout is in place.
 */
package com.valbetor.android.valbetor.trade.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SegmentView;

public class AssetTransferActivity$$ViewInjector<T extends AssetTransferActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found View to the declared field type. A view whose class does not
    // match its field fails here, for example a plain TextView where transfer_num expects an
    // EditText.
    target.currency = finder.castView((View) finder.findRequiredView(source, R.id.currency, "field 'currency'"), R.id.currency, "field 'currency'");
    target.img_currency = finder.castView((View) finder.findRequiredView(source, R.id.img_currency, "field 'img_currency'"), R.id.img_currency, "field 'img_currency'");
    target.cash_account = finder.castView((View) finder.findRequiredView(source, R.id.cash_account, "field 'cash_account'"), R.id.cash_account, "field 'cash_account'");
    target.cash_available_money = finder.castView((View) finder.findRequiredView(source, R.id.cash_available_money, "field 'cash_available_money'"), R.id.cash_available_money, "field 'cash_available_money'");
    target.transfer_num = finder.castView((View) finder.findRequiredView(source, R.id.transfer_num, "field 'transfer_num'"), R.id.transfer_num, "field 'transfer_num'");
    target.margin_account = finder.castView((View) finder.findRequiredView(source, R.id.margin_account, "field 'margin_account'"), R.id.margin_account, "field 'margin_account'");
    target.margin_available_money = finder.castView((View) finder.findRequiredView(source, R.id.margin_available_money, "field 'margin_available_money'"), R.id.margin_available_money, "field 'margin_available_money'");
    target.all = finder.castView((View) finder.findRequiredView(source, R.id.all, "field 'all'"), R.id.all, "field 'all'");
    target.commit = finder.castView((View) finder.findRequiredView(source, R.id.commit, "field 'commit'"), R.id.commit, "field 'commit'");
    target.asset_log_vp = finder.castView((View) finder.findRequiredView(source, R.id.asset_log_vp, "field 'asset_log_vp'"), R.id.asset_log_vp, "field 'asset_log_vp'");
    target.segments = finder.castView((View) finder.findRequiredView(source, R.id.segments, "field 'segments'"), R.id.segments, "field 'segments'");
  }

  /**
   * Nulls every field that inject assigned, so the activity drops its view references; the order
   * of the assignments has no effect.
   */
  @Override public void reset(T target) {
    target.currency = null;
    target.img_currency = null;
    target.cash_account = null;
    target.cash_available_money = null;
    target.transfer_num = null;
    target.margin_account = null;
    target.margin_available_money = null;
    target.all = null;
    target.commit = null;
    target.asset_log_vp = null;
    target.segments = null;
  }
}
