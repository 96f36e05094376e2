/*
 * Binds the fragment's view fields to the views in a layout and clears them again. inject looks up
 * each field's id in source through the finder and stores the result on target. Before storing, it
 * casts the view when the field is declared as a narrower type than View. reset sets the same
 * fields back to null. The fragment calls inject from ButterKnife.inject in initViews and reset in
 * onDestroyView, so the fields are only usable between those two calls.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

/**
 * The type bound T lets this injector fill the fragment or any subclass of it, since every
 * assignment goes through fields the fragment declares.
 */
public class AdviserSquareFragment$$ViewInjector<T extends com.valbetor.android.valbetor.main.adviser.root.fragment.AdviserSquareFragment>
implements ButterKnife.Injector<T> {

  /**
   * source is the view searched, here the fragment root passed to ButterKnife.inject. Every lookup
   * is a required one: if an id is not found, the finder fails with a message built from the
   * quoted field text, and the fields after it are left unassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView hands back a plain View; castView then converts it to the declared field
    // type, here TextView, and reports the same id and field text if the view is of another type.
    target.ptfBillboardTitle = finder.castView((View) finder.findRequiredView(source, R.id.ptf_billboard_title, "field 'ptfBillboardTitle'"), R.id.ptf_billboard_title, "field 'ptfBillboardTitle'");

    target.ptfBillboardDesc = finder.castView((View) finder.findRequiredView(source, R.id.ptf_billboard_desc, "field 'ptfBillboardDesc'"), R.id.ptf_billboard_desc, "field 'ptfBillboardDesc'");

    // The field name and the id differ here: ptfBillboardHolder is filled from
    // ptf_rank_money_holder, so the layout must keep that id, not one named after the field.
    target.ptfBillboardHolder = finder.castView((View) finder.findRequiredView(source, R.id.ptf_rank_money_holder, "field 'ptfBillboardHolder'"), R.id.ptf_rank_money_holder, "field 'ptfBillboardHolder'");

    target.ptfRankLastTitle = finder.castView((View) finder.findRequiredView(source, R.id.ptf_rank_last_title, "field 'ptfRankLastTitle'"), R.id.ptf_rank_last_title, "field 'ptfRankLastTitle'");

    target.ptfRankLastDesc = finder.castView((View) finder.findRequiredView(source, R.id.ptf_rank_last_desc, "field 'ptfRankLastDesc'"), R.id.ptf_rank_last_desc, "field 'ptfRankLastDesc'");

    target.ptfRankLastHolder = finder.castView((View) finder.findRequiredView(source, R.id.ptf_rank_last_holder, "field 'ptfRankLastHolder'"), R.id.ptf_rank_last_holder, "field 'ptfRankLastHolder'");

    // recommendedAdviserFlipper is filled from recommended_adviser_layout, which must be a
    // RecommendedAdviserFlipper in the layout for the cast to succeed.
    target.recommendedAdviserFlipper = finder.castView((View) finder.findRequiredView(source, R.id.recommended_adviser_layout, "field 'recommendedAdviserFlipper'"), R.id.recommended_adviser_layout, "field 'recommendedAdviserFlipper'");

    // Fields declared as plain View skip castView and only get the explicit (View) conversion.
    target.viewMoreVp = (View) finder.findRequiredView(source, R.id.square_view_more_vp, "field 'viewMoreVp'");

    target.my_adviser_view = (View) finder.findRequiredView(source, R.id.my_adviser, "field 'my_adviser_view'");

    target.my_adviser_area = (View) finder.findRequiredView(source, R.id.my_adviser_area, "field 'my_adviser_area'");

    target.recommended_adviser_container = (View) finder.findRequiredView(source, R.id.recommended_adviser_container, "field 'recommended_adviser_container'");

    target.go_ask_container = (View) finder.findRequiredView(source, R.id.go_ask_container, "field 'go_ask_container'");

    target.best_viewpoint_container = (View) finder.findRequiredView(source, R.id.best_viewpoint_container, "field 'best_viewpoint_container'");

    // The layout must use the id spelled list_filpper; viewFlipper is the field it fills.
    target.viewFlipper = finder.castView((View) finder.findRequiredView(source, R.id.list_filpper, "field 'viewFlipper'"), R.id.list_filpper, "field 'viewFlipper'");

    target.my_adviser_title = finder.castView((View) finder.findRequiredView(source, R.id.my_adviser_title, "field 'my_adviser_title'"), R.id.my_adviser_title, "field 'my_adviser_title'");

    // mRpNum is filled from the id num and cast to the fragment's RedPoint type.
    target.mRpNum = finder.castView((View) finder.findRequiredView(source, R.id.num, "field 'mRpNum'"), R.id.num, "field 'mRpNum'");

    target.menu_single_point = (View) finder.findRequiredView(source, R.id.menu_single_point, "field 'menu_single_point'");

    target.adviser_footer_line3 = (View) finder.findRequiredView(source, R.id.adviser_footer_line3, "field 'adviser_footer_line3'");

    target.ask_answer_line1 = (View) finder.findRequiredView(source, R.id.ask_answer_line1, "field 'ask_answer_line1'");

    target.ask_answer_line2 = (View) finder.findRequiredView(source, R.id.ask_answer_line2, "field 'ask_answer_line2'");

    target.recommended_adviser_line = (View) finder.findRequiredView(source, R.id.recommended_adviser_line, "field 'recommended_adviser_line'");

    target.recommended_adviser_title = finder.castView((View) finder.findRequiredView(source, R.id.recommended_adviser_title, "field 'recommended_adviser_title'"), R.id.recommended_adviser_title, "field 'recommended_adviser_title'");

    target.ask_answer_title = finder.castView((View) finder.findRequiredView(source, R.id.ask_answer_title, "field 'ask_answer_title'"), R.id.ask_answer_title, "field 'ask_answer_title'");

    target.best_viewpoint_title = finder.castView((View) finder.findRequiredView(source, R.id.best_viewpoint_title, "field 'best_viewpoint_title'"), R.id.best_viewpoint_title, "field 'best_viewpoint_title'");

    target.online_adviser_label = finder.castView((View) finder.findRequiredView(source, R.id.online_adviser_label, "field 'online_adviser_label'"), R.id.online_adviser_label, "field 'online_adviser_label'");

    target.online_adviser_person_label = finder.castView((View) finder.findRequiredView(source, R.id.online_adviser_person_label, "field 'online_adviser_person_label'"), R.id.online_adviser_person_label, "field 'online_adviser_person_label'");

    target.answer_question_count_label = finder.castView((View) finder.findRequiredView(source, R.id.answer_question_count_label, "field 'answer_question_count_label'"), R.id.answer_question_count_label, "field 'answer_question_count_label'");

    target.answer_question_count_label2 = finder.castView((View) finder.findRequiredView(source, R.id.answer_question_count_label2, "field 'answer_question_count_label2'"), R.id.answer_question_count_label2, "field 'answer_question_count_label2'");
  }

  /**
   * Nulls every field that inject sets, in the same order, so the fragment holds no views after
   * its view is destroyed. A field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.ptfBillboardTitle = null;

    target.ptfBillboardDesc = null;

    target.ptfBillboardHolder = null;

    target.ptfRankLastTitle = null;

    target.ptfRankLastDesc = null;

    target.ptfRankLastHolder = null;

    target.recommendedAdviserFlipper = null;

    target.viewMoreVp = null;

    target.my_adviser_view = null;

    target.my_adviser_area = null;

    target.recommended_adviser_container = null;

    target.go_ask_container = null;

    target.best_viewpoint_container = null;

    target.viewFlipper = null;

    target.my_adviser_title = null;

    target.mRpNum = null;

    target.menu_single_point = null;

    target.adviser_footer_line3 = null;

    target.ask_answer_line1 = null;

    target.ask_answer_line2 = null;

    target.recommended_adviser_line = null;

    target.recommended_adviser_title = null;

    target.ask_answer_title = null;

    target.best_viewpoint_title = null;

    target.online_adviser_label = null;

    target.online_adviser_person_label = null;

    target.answer_question_count_label = null;

    target.answer_question_count_label2 = null;
  }
}
