/*
 * Binds the activity's twelve view fields to views in its layout, and clears them again. inject
 * looks up each view by resource ID in the given source through the ButterKnife finder. Where a
 * field is narrower than View, it also casts the view to that type. reset nulls the same fields,
 * and the activity triggers inject from initViews by calling ButterKnife.inject(this).
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;

/**
 * The injector writes the activity's package-private fields directly, which works because it sits
 * in the same package.
 */
public class NewbieAdviserQADetailActivity$$ViewInjector<T extends NewbieAdviserQADetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the ID is missing from the source, so a
    // layout that drops one of these IDs breaks inject instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_user, "field 'mUserLayout'");
    target.mUserLayout = view;
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_user_avatar, "field 'mUserAvatar'");
    // castView converts the found View to the field's declared type, here MarkCircleImageView;
    // mUserLayout and mAnswerLabel skip the cast because their fields are plain View.
    target.mUserAvatar = finder.castView(view, R.id.newbie_adviser_qa_detail_user_avatar, "field 'mUserAvatar'");
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.newbie_adviser_qa_detail_user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_user_org, "field 'mUserOrg'");
    target.mUserOrg = finder.castView(view, R.id.newbie_adviser_qa_detail_user_org, "field 'mUserOrg'");
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_user_invest, "field 'mUserInvest'");
    target.mUserInvest = finder.castView(view, R.id.newbie_adviser_qa_detail_user_invest, "field 'mUserInvest'");
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_asset, "field 'mAsset'");
    target.mAsset = finder.castView(view, R.id.newbie_adviser_qa_detail_asset, "field 'mAsset'");
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_price_position, "field 'mPricePosition'");
    target.mPricePosition = finder.castView(view, R.id.newbie_adviser_qa_detail_price_position, "field 'mPricePosition'");
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_question, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.newbie_adviser_qa_detail_question, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_ask_time, "field 'mAskTime'");
    target.mAskTime = finder.castView(view, R.id.newbie_adviser_qa_detail_ask_time, "field 'mAskTime'");
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_answer_label, "field 'mAnswerLabel'");
    target.mAnswerLabel = view;
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_answer_content, "field 'mAnswerContent'");
    target.mAnswerContent = finder.castView(view, R.id.newbie_adviser_qa_detail_answer_content, "field 'mAnswerContent'");
    view = finder.findRequiredView(source, R.id.newbie_adviser_qa_detail_answer_time, "field 'mAnswerTime'");
    target.mAnswerTime = finder.castView(view, R.id.newbie_adviser_qa_detail_answer_time, "field 'mAnswerTime'");
  }

  /**
   * After this, each field is null and must not be used until inject runs again.
   */
  @Override public void reset(T target) {
    target.mUserLayout = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserOrg = null;
    target.mUserInvest = null;
    target.mAsset = null;
    target.mPricePosition = null;
    target.mQuestion = null;
    target.mAskTime = null;
    target.mAnswerLabel = null;
    target.mAnswerContent = null;
    target.mAnswerTime = null;
  }
}
