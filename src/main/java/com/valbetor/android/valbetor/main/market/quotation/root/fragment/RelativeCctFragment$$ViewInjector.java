/*
 * Binds the related-board fragment's nine views by id. For the industry row and for each of two
 * concept rows these are a name label, a change-percentage label and the clickable LinearLayout
 * that holds them. Each lookup requires the view to exist in the source and casts it to the
 * field's declared type, otherwise failing with a message that names the field. reset is the
 * inverse and nulls every field, which the fragment's onDestroyView relies on so that no field
 * keeps a destroyed view.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class RelativeCctFragment$$ViewInjector<T extends RelativeCctFragment>
    implements ButterKnife.Injector<T> {

  /**
   * Each assignment is independent. A missing id stops injection at that field, with the fields
   * before it already set.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {

    target.relativeIndustryName =
        finder.castView(finder.<View>findRequiredView(source, R.id.relative_industry_name,
            "field 'relativeIndustryName'"), R.id.relative_industry_name,
            "field 'relativeIndustryName'");
    target.relativeIndustryChangePct =
        finder.castView(finder.<View>findRequiredView(source, R.id.relative_industry_change_pct,
            "field 'relativeIndustryChangePct'"), R.id.relative_industry_change_pct,
            "field 'relativeIndustryChangePct'");
    // The holder fields are LinearLayouts, so the layout must use that type for these ids or the
    // cast fails.
    target.relativeIndustryHolder =
        finder.castView(finder.<View>findRequiredView(source, R.id.relative_industry_holder,
            "field 'relativeIndustryHolder'"), R.id.relative_industry_holder,
            "field 'relativeIndustryHolder'");
    target.relativeCctFirstName =
        finder.castView(finder.<View>findRequiredView(source, R.id.relative_cct_first_name,
            "field 'relativeCctFirstName'"), R.id.relative_cct_first_name,
            "field 'relativeCctFirstName'");
    target.relativeCctFirstChangePct =
        finder.castView(finder.<View>findRequiredView(source, R.id.relative_cct_first_change_pct,
            "field 'relativeCctFirstChangePct'"), R.id.relative_cct_first_change_pct,
            "field 'relativeCctFirstChangePct'");
    target.relativeCctFirstHolder =
        finder.castView(finder.<View>findRequiredView(source, R.id.relative_cct_first_holder,
            "field 'relativeCctFirstHolder'"), R.id.relative_cct_first_holder,
            "field 'relativeCctFirstHolder'");
    target.relativeCctSecondName =
        finder.castView(finder.<View>findRequiredView(source, R.id.relative_cct_second_name,
            "field 'relativeCctSecondName'"), R.id.relative_cct_second_name,
            "field 'relativeCctSecondName'");
    target.relativeCctSecondChangePct =
        finder.castView(finder.<View>findRequiredView(source, R.id.relative_cct_second_change_pct,
            "field 'relativeCctSecondChangePct'"), R.id.relative_cct_second_change_pct,
            "field 'relativeCctSecondChangePct'");
    target.relativeCctSecondHolder =
        finder.castView(finder.<View>findRequiredView(source, R.id.relative_cct_second_holder,
            "field 'relativeCctSecondHolder'"), R.id.relative_cct_second_holder,
            "field 'relativeCctSecondHolder'");
  }

  /**
   * After this the fragment's view fields are null, so any callback that touches them must first
   * check that the fragment still has a view.
   */
  @Override public void reset(T target) {

    target.relativeIndustryName = null;
    target.relativeIndustryChangePct = null;
    target.relativeIndustryHolder = null;
    target.relativeCctFirstName = null;
    target.relativeCctFirstChangePct = null;
    target.relativeCctFirstHolder = null;
    target.relativeCctSecondName = null;
    target.relativeCctSecondChangePct = null;
    target.relativeCctSecondHolder = null;
  }
}
