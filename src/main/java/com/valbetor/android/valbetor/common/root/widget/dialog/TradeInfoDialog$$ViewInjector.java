/*
 * Binds the eleven view fields of TradeInfoDialog for ButterKnife: inject looks each one up by its
 * id in source, casts it to the field's type and stores it on the target, and reset sets all
 * eleven back to null. Inject must run before the dialog touches these fields.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class TradeInfoDialog$$ViewInjector<T extends TradeInfoDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails if the id is absent, and the quoted field name labels that
        // failure; castView fails the same way on a type mismatch.
        target.asset_account = finder.castView(finder.findRequiredView(source,R.id.asset_account,"field 'asset_account'"),R.id.asset_account,"field 'asset_account'");
        target.trade_type = finder.castView(finder.findRequiredView(source,R.id.trade_type,"field 'trade_type'"),R.id.trade_type,"field 'trade_type'");
        target.direction = finder.castView(finder.findRequiredView(source,R.id.direction,"field 'direction'"),R.id.direction,"field 'direction'");
        target.code = finder.castView(finder.findRequiredView(source,R.id.code,"field 'code'"),R.id.code,"field 'code'");
        target.name = finder.castView(finder.findRequiredView(source,R.id.name,"field 'name'"),R.id.name,"field 'name'");
        target.price = finder.castView(finder.findRequiredView(source,R.id.price,"field 'price'"),R.id.price,"field 'price'");
        target.amount = finder.castView(finder.findRequiredView(source,R.id.amount,"field 'amount'"),R.id.amount,"field 'amount'");
        target.order_money = finder.castView(finder.findRequiredView(source,R.id.order_money,"field 'order_money'"),R.id.order_money,"field 'order_money'");
        target.cancel = finder.castView(finder.findRequiredView(source,R.id.cancel,"field 'cancel'"),R.id.cancel,"field 'cancel'");
        target.confirm = finder.castView(finder.findRequiredView(source,R.id.confirm,"field 'confirm'"),R.id.confirm,"field 'confirm'");
        // The checkbox is cast to CheckBox; the other ten bind as TextView.
        target.user_regist_checkbox = finder.castView(finder.findRequiredView(source,R.id.user_regist_checkbox,"field 'user_regist_checkbox'"),R.id.user_regist_checkbox,"field 'user_regist_checkbox'");
    }

    @Override
    public void reset(T target) {
        // Clears every binding so the target keeps no reference to the old views.
        target.asset_account = null;
        target.trade_type = null;
        target.direction = null;
        target.code = null;
        target.name = null;
        target.price = null;
        target.amount = null;
        target.order_money = null;
        target.cancel = null;
        target.confirm = null;
        target.user_regist_checkbox = null;
    }
}
