/*
 * Binds InvestProfileActivity's views and click handlers after its layout is set. Each view is
 * looked up with findRequiredView, which throws an error naming the field or method when the view
 * id is absent, and castView does the same when the type does not match. Clicks are wrapped in
 * ButterKnife's DebouncingOnClickListener, which drops a click that comes in before the re-enable
 * it posted earlier has run. reset clears the bound fields.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class InvestProfileActivity$$ViewInjector<T extends InvestProfileActivity> implements ButterKnife.Injector<T> {
    /**
     * Binding order: the switcher, then the two action buttons with their handlers, then click
     * handlers on all nine option buttons, then the two option lists.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required: without R.id.invest_switcher the lookup fails with a message naming mSwitcher.
        view = finder.findRequiredView(source, R.id.invest_switcher, "field 'mSwitcher'");
        target.mSwitcher = finder.castView(view, R.id.invest_switcher, "field 'mSwitcher'");
        view = finder.findRequiredView(source, R.id.invest_next, "field 'mNext' and method 'onNext'");
        target.mNext = finder.castView(view, R.id.invest_next, "field 'mNext'");
        // The listener is set on the same view just stored in mNext, so a click on Next reaches
        // onNext.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onNext(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invest_commit, "field 'mCommit' and method 'onCommit'");
        target.mCommit = finder.castView(view, R.id.invest_commit, "field 'mCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onCommit(v);
            }
        });
        // The three trade buttons share onClickTradeOption, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.invest_trade_option_1, "method 'onClickTradeOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickTradeOption(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invest_trade_option_2, "method 'onClickTradeOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickTradeOption(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invest_trade_option_3, "method 'onClickTradeOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickTradeOption(v);
            }
        });
        // The six stop-loss buttons share onClickStopLossOption, which tells them apart by view
        // id.
        view = finder.findRequiredView(source, R.id.invest_stop_loss_option_1, "method 'onClickStopLossOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickStopLossOption(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invest_stop_loss_option_2, "method 'onClickStopLossOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickStopLossOption(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invest_stop_loss_option_3, "method 'onClickStopLossOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickStopLossOption(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invest_stop_loss_option_4, "method 'onClickStopLossOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickStopLossOption(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invest_stop_loss_option_5, "method 'onClickStopLossOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickStopLossOption(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invest_stop_loss_option_6, "method 'onClickStopLossOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickStopLossOption(v);
            }
        });
        // The same trade buttons are looked up again to build the list, in id order 1 to 3. The
        // handler loops over this list to keep one of them selected.
        target.mTradeOptions = ButterKnife.Finder.listOf(
            finder.<Button>findRequiredView(source, R.id.invest_trade_option_1, "field 'mTradeOptions'"), 
            finder.<Button>findRequiredView(source, R.id.invest_trade_option_2, "field 'mTradeOptions'"), 
            finder.<Button>findRequiredView(source, R.id.invest_trade_option_3, "field 'mTradeOptions'"));
        // Stop-loss buttons are listed in order 1 to 6, matching the order the handler uses to
        // toggle selection.
        target.mStopLossOptions = ButterKnife.Finder.listOf(
            finder.<Button>findRequiredView(source, R.id.invest_stop_loss_option_1, "field 'mStopLossOptions'"), 
            finder.<Button>findRequiredView(source, R.id.invest_stop_loss_option_2, "field 'mStopLossOptions'"), 
            finder.<Button>findRequiredView(source, R.id.invest_stop_loss_option_3, "field 'mStopLossOptions'"), 
            finder.<Button>findRequiredView(source, R.id.invest_stop_loss_option_4, "field 'mStopLossOptions'"), 
            finder.<Button>findRequiredView(source, R.id.invest_stop_loss_option_5, "field 'mStopLossOptions'"), 
            finder.<Button>findRequiredView(source, R.id.invest_stop_loss_option_6, "field 'mStopLossOptions'"));
    }

    /**
     * Clears every bound field. The click listeners stay on the views.
     */
    @Override public void reset(T target) {
        target.mSwitcher = null;
        target.mNext = null;
        target.mCommit = null;
        target.mTradeOptions = null;
        target.mStopLossOptions = null;
    }
}
