/*
 * Binds the views of AssetLogFragmentHis by resource id to its package-visible fields and clears
 * them again. inject looks each id up in source through the ButterKnife finder and casts to
 * ListView, ViewStub or TextView where the field needs it; reset sets the same seven fields back
 * to null.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class AssetLogFragmentHis$$ViewInjector<T extends AssetLogFragmentHis> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so an id missing from the layout makes injection fail; the ViewStub
   * fields have to be bound before any of them is inflated, because inflating takes the stub out
   * of the hierarchy.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'logList'");
    target.logList = (ListView) finder.castView(view, R.id.lv, "field 'logList'");
    view = finder.findRequiredView(source, R.id.date_header, "field 'asset_log_his_header'");
    target.asset_log_his_header = (ViewStub) finder.castView(view, R.id.date_header, "field 'asset_log_his_header'");
    view = finder.findRequiredView(source, R.id.asset_log_his_header_title, "field 'asset_log_his_header_title'");
    target.asset_log_his_header_title = (ViewStub) finder.castView(view, R.id.asset_log_his_header_title, "field 'asset_log_his_header_title'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'entrust_success_his_header_title'");
    target.entrust_success_his_header_title = (ViewStub) finder.castView(view, R.id.header_title, "field 'entrust_success_his_header_title'");
    view = finder.findRequiredView(source, R.id.his_line, "field 'his_line'");
    target.his_line = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = (TextView) finder.castView(view, R.id.hint, "field 'hint'");
  }

  @Override public void reset(T target) {
    target.logList = null;
    target.asset_log_his_header = null;
    target.asset_log_his_header_title = null;
    target.entrust_success_his_header_title = null;
    target.his_line = null;
    target.line2 = null;
    target.hint = null;
  }
}
