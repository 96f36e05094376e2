/*
 * Binds the warrant handicap fragment's annotated view fields to views in an inflated layout, and
 * clears them again. inject looks up each id in the source through the ButterKnife finder and
 * assigns the result to the matching field on the target. reset sets the same nineteen fields back
 * to null. The fragment's initViews calls ButterKnife.inject, which runs this injector, so the
 * fields can only be used after that call.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

/**
 * The type parameter accepts the fragment class or any subclass, so one injector fills the fields
 * the fragment declares on any such instance.
 */
public class StockHkWarrantHandicapFragment2$$ViewInjector<T extends StockHkWarrantHandicapFragment2> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent from the
        // source, so every id here must exist in the layout. castView then converts the view to
        // the field's declared type, for example TextView for this label.
        target.ggbl_label = finder.castView((View) finder.findRequiredView(source, R.id.ggbl_label, "field 'ggbl_label'"), R.id.ggbl_label, "field 'ggbl_label'");

        target.shj_label = finder.castView((View) finder.findRequiredView(source, R.id.shj_label, "field 'shj_label'"), R.id.shj_label, "field 'shj_label'");


        target.hbj = finder.castView((View) finder.findRequiredView(source, R.id.hbj, "field 'hbj'"), R.id.hbj, "field 'hbj'");

        // 行使价
        target.xsj = finder.castView((View) finder.findRequiredView(source, R.id.xsj, "field 'xsj'"), R.id.xsj, "field 'xsj'");

        target.shj = finder.castView((View) finder.findRequiredView(source, R.id.shj, "field 'shj'"), R.id.shj, "field 'shj'");

        target.dhd = finder.castView((View) finder.findRequiredView(source, R.id.dhd, "field 'dhd'"), R.id.dhd, "field 'dhd'");

        // 每手
        target.ms = finder.castView((View) finder.findRequiredView(source, R.id.ms, "field 'ms'"), R.id.ms, "field 'ms'");

        target.hgbl = finder.castView((View) finder.findRequiredView(source, R.id.hgbl, "field 'hgbl'"), R.id.hgbl, "field 'hgbl'");

        target.yj = finder.castView((View) finder.findRequiredView(source, R.id.yj, "field 'yj'"), R.id.yj, "field 'yj'");

        // 到期日
        target.dqr = finder.castView((View) finder.findRequiredView(source, R.id.dqr, "field 'dqr'"), R.id.dqr, "field 'dqr'");

        // 最后交易
        target.zhjy = finder.castView((View) finder.findRequiredView(source, R.id.zhjy, "field 'zhjy'"), R.id.zhjy, "field 'zhjy'");

        target.gg_ratio = finder.castView((View) finder.findRequiredView(source, R.id.gg_ratio, "field 'gg_ratio'"), R.id.gg_ratio, "field 'gg_ratio'");

        target.today_open = finder.castView((View) finder.findRequiredView(source, R.id.today_open, "field 'today_open'"), R.id.today_open, "field 'today_open'");
        target.yesterday_close = finder.castView((View) finder.findRequiredView(source, R.id.yesterday_close, "field 'yesterday_close'"), R.id.yesterday_close, "field 'yesterday_close'");
        target.stock_detial_a_handicap_hight_label = finder.castView((View) finder.findRequiredView(source, R.id.stock_detial_a_handicap_hight_label, "field 'stock_detial_a_handicap_hight_label'"), R.id.stock_detial_a_handicap_hight_label, "field 'stock_detial_a_handicap_hight_label'");
        target.stock_detial_a_handicap_low_label = finder.castView((View) finder.findRequiredView(source, R.id.stock_detial_a_handicap_low_label, "field 'stock_detial_a_handicap_low_label'"), R.id.stock_detial_a_handicap_low_label, "field 'stock_detial_a_handicap_low_label'");


        // These two fields are declared as plain View, so the found view is assigned with a direct
        // cast and castView is not needed.
        target.switch_hide_area = (View) finder.findRequiredView(source, R.id.switch_hide_area, "field 'switch_hide_area'");
        target.show_hide_area = (View) finder.findRequiredView(source, R.id.show_hide_area, "field 'show_hide_area'");
        // castView yields an ImageButton here to match the field type. A different widget under
        // this id would fail the cast at injection time.
        target.expanded_icon = finder.castView((View) finder.findRequiredView(source, R.id.expanded_icon, "field 'expanded_icon'"), R.id.expanded_icon, "field 'expanded_icon'");
    }

    @Override
    public void reset(T target) {
        // Nulls exactly the fields that inject sets, so the fragment holds no views after a reset.
        // Any field added to inject needs a matching line here.
        target.ggbl_label = null;
        target.shj_label = null;

        target.hbj = null;
        target.xsj = null;
        target.shj = null;
        target.dhd = null;
        target.ms = null;
        target.hgbl = null;
        target.yj = null;
        target.dqr = null;
        target.zhjy = null;
        target.gg_ratio = null;

        target.today_open = null;
        target.yesterday_close = null;
        target.stock_detial_a_handicap_hight_label = null;
        target.stock_detial_a_handicap_low_label = null;

        target.switch_hide_area = null;
        target.show_hide_area = null;
        target.expanded_icon = null;
    }
}
