/*
 * Connects an AskActivity to its layout. inject looks up each required view by resource id through
 * the ButterKnife Finder, casts it to the field's declared type and stores it on the target. It
 * then attaches click listeners to six buttons, and every one of them calls
 * target.onClickHasPosition. reset sets every field that inject assigned back to null. inject has
 * to run before the activity reads any of these fields, because they start out null.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class AskActivity$$ViewInjector<T extends AskActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object that views are looked up in. When the activity calls
   * ButterKnife.inject(this), source is the activity itself. Each quoted string only names the
   * field or method in the error raised when a required view is missing.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ask_stock_has_position_title, "field 'mAskStockHasPositionTitle'");
    target.mAskStockHasPositionTitle = finder.castView(view, R.id.ask_stock_has_position_title, "field 'mAskStockHasPositionTitle'");
    view = finder.findRequiredView(source, R.id.ask_stock_position_title, "field 'mAskStockPositionTitle'");
    target.mAskStockPositionTitle = finder.castView(view, R.id.ask_stock_position_title, "field 'mAskStockPositionTitle'");
    view = finder.findRequiredView(source, R.id.ask_stock_price_title, "field 'mAskStockPriceTitle'");
    target.mAskStockPriceTitle = finder.castView(view, R.id.ask_stock_price_title, "field 'mAskStockPriceTitle'");
    view = finder.findRequiredView(source, R.id.ask_stock_price_latest, "field 'mAskStockPriceLatest'");
    target.mAskStockPriceLatest = finder.castView(view, R.id.ask_stock_price_latest, "field 'mAskStockPriceLatest'");
    view = finder.findRequiredView(source, R.id.ask_stock_price_input, "field 'mAskStockPriceInput'");
    target.mAskStockPriceInput = finder.castView(view, R.id.ask_stock_price_input, "field 'mAskStockPriceInput'");
    view = finder.findRequiredView(source, R.id.ask_stock_price_no_sure, "field 'mAskStockPriceNoSure'");
    target.mAskStockPriceNoSure = finder.castView(view, R.id.ask_stock_price_no_sure, "field 'mAskStockPriceNoSure'");
    view = finder.findRequiredView(source, R.id.ask_question_title, "field 'mAskQuestionTitle'");
    target.mAskQuestionTitle = finder.castView(view, R.id.ask_question_title, "field 'mAskQuestionTitle'");
    // ask_question_stock_info is stored as a plain View because the field is declared as View, so
    // no cast is needed.
    view = finder.findRequiredView(source, R.id.ask_question_stock_info, "field 'mAskQuestionStockInfo'");
    target.mAskQuestionStockInfo = view;
    view = finder.findRequiredView(source, R.id.ask_question_price, "field 'mAskQuestionPrice'");
    target.mAskQuestionPrice = finder.castView(view, R.id.ask_question_price, "field 'mAskQuestionPrice'");
    view = finder.findRequiredView(source, R.id.ask_question_position, "field 'mAskQuestionPosition'");
    target.mAskQuestionPosition = finder.castView(view, R.id.ask_question_position, "field 'mAskQuestionPosition'");
    view = finder.findRequiredView(source, R.id.ask_question_input, "field 'mAskQuestionInput'");
    target.mAskQuestionInput = finder.castView(view, R.id.ask_question_input, "field 'mAskQuestionInput'");
    view = finder.findRequiredView(source, R.id.ask_question_input_count, "field 'mAskQuestionInputCount'");
    target.mAskQuestionInputCount = finder.castView(view, R.id.ask_question_input_count, "field 'mAskQuestionInputCount'");
    view = finder.findRequiredView(source, R.id.ask_flipper, "field 'mAskFlipper'");
    target.mAskFlipper = finder.castView(view, R.id.ask_flipper, "field 'mAskFlipper'");
    // These three containers hold the template label groups, and updateHintViews shows exactly one
    // of them depending on the ask type.
    view = finder.findRequiredView(source, R.id.ask_main_index_hint_view, "field 'ask_main_index_hint_view'");
    target.ask_main_index_hint_view = finder.castView(view, R.id.ask_main_index_hint_view, "field 'ask_main_index_hint_view'");
    view = finder.findRequiredView(source, R.id.ask_other_hint_view, "field 'ask_other_hint_view'");
    target.ask_other_hint_view = finder.castView(view, R.id.ask_other_hint_view, "field 'ask_other_hint_view'");
    view = finder.findRequiredView(source, R.id.ask_stock_hint_view, "field 'ask_stock_hint_view'");
    target.ask_stock_hint_view = finder.castView(view, R.id.ask_stock_hint_view, "field 'ask_stock_hint_view'");
    // The divider line is also kept as a plain View; showQuestionInput hides or shows it depending
    // on the ask type.
    view = finder.findRequiredView(source, R.id.ask_question_line, "field 'mLine'");
    target.mLine = view;
    // All six buttons share one handler, which tells them apart by v.getId().
    // DebouncingOnClickListener ignores clicks that follow one another too closely, so a double
    // tap does not run a step twice.
    view = finder.findRequiredView(source, R.id.ask_stock_has_position_yes, "method 'onClickHasPosition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickHasPosition(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ask_stock_has_position_no, "method 'onClickHasPosition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickHasPosition(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ask_stock_position_light, "method 'onClickHasPosition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickHasPosition(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ask_stock_position_middle, "method 'onClickHasPosition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickHasPosition(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ask_stock_position_heavy, "method 'onClickHasPosition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickHasPosition(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ask_stock_position_full, "method 'onClickHasPosition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickHasPosition(v);
        }
      });
  }

  /**
   * Only the view fields are cleared here. The click listeners that inject attached remain on the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.mAskStockHasPositionTitle = null;
    target.mAskStockPositionTitle = null;
    target.mAskStockPriceTitle = null;
    target.mAskStockPriceLatest = null;
    target.mAskStockPriceInput = null;
    target.mAskStockPriceNoSure = null;
    target.mAskQuestionTitle = null;
    target.mAskQuestionStockInfo = null;
    target.mAskQuestionPrice = null;
    target.mAskQuestionPosition = null;
    target.mAskQuestionInput = null;
    target.mAskQuestionInputCount = null;
    target.mAskFlipper = null;
    target.ask_main_index_hint_view = null;
    target.ask_other_hint_view = null;
    target.ask_stock_hint_view = null;
    target.mLine = null;
  }
}
