/*
 * Binds the fragment's annotated view fields to the views of an inflated layout, and clears them
 * again. inject looks up each id through the ButterKnife finder, which fails with a message naming
 * the field when a required view is missing or has the wrong type. reset nulls the same fields so
 * the fragment no longer holds the views once its layout is gone. ButterKnife.inject in the
 * fragment's initViews drives inject, so these fields stay null until then.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

/**
 * Declared for the fragment type or any subclass, and it assigns the fragment's package-private
 * fields directly; that only compiles because this class sits in the same package as the fragment.
 */
public class ConvenientTradeFragment$$ViewInjector<T extends ConvenientTradeFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes a description string that ButterKnife uses only in its error message.
        // The id is passed twice because castView reports against it when the found view is not
        // the expected EditText, ImageView or TextView.
        target.tradePrice = (EditText) finder.castView((View) finder.findRequiredView(
                source, R.id.et_price, "field 'tradePrice'"), R.id.et_price, "field 'tradePrice'");
        target.num = (EditText) finder.castView((View) finder.findRequiredView(
                source, R.id.et_num, "field 'num'"), R.id.et_num, "field 'num'");
        target.pricePlus = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.price_plus, "field 'pricePlus'"), R.id.price_plus, "field 'pricePlus'");
        target.priceAdd = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.price_add, "field 'priceAdd'"), R.id.price_add, "field 'priceAdd'");
        target.numPlus = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.num_plus, "field 'numPlus'"), R.id.num_plus, "field 'numPlus'");
        target.numAdd = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.num_add, "field 'numAdd'"), R.id.num_add, "field 'numAdd'");
        target.boardLotNum = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.board_lot_num, "field 'boardLotNum'"), R.id.board_lot_num, "field 'boardLotNum'");
        target.maxBuyMoney = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.max_buy_money, "field 'maxBuyMoney'"), R.id.max_buy_money, "field 'maxBuyMoney'");
        target.maxBuyStock = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.max_buy_stock, "field 'maxBuyStock'"), R.id.max_buy_stock, "field 'maxBuyStock'");
        target.maxSellStock = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.max_sell_stock, "field 'maxSellStock'"), R.id.max_sell_stock, "field 'maxSellStock'");
        target.buy = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.buy, "field 'buy'"), R.id.buy, "field 'buy'");
        target.sell = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.sell, "field 'sell'"), R.id.sell, "field 'sell'");
        // unlock_layout, title_area and line1 to line4 are kept as plain View, so they need no
        // castView step and any view type with that id is accepted.
        target.unlock_layout = (View) finder.findRequiredView(
                source, R.id.unlock_layout, "field 'unlock_layout'");
        target.tvUnlockTrade = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.unlock_trade, "field 'tvUnlockTrade'"), R.id.unlock_trade, "field 'tvUnlockTrade'");
        target.accountQuery = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.account_query, "field 'accountQuery'"), R.id.account_query, "field 'accountQuery'");
        target.num_convenient = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.num_convenient, "field 'num_convenient'"), R.id.num_convenient, "field 'num_convenient'");
        target.title_area = (View) finder.findRequiredView(
                source, R.id.title_area, "field 'title_area'");
        target.line1 = (View) finder.findRequiredView(
                source, R.id.line1, "field 'line1'");
        target.line2 = (View) finder.findRequiredView(
                source, R.id.line2, "field 'line2'");
        target.line3 = (View) finder.findRequiredView(
                source, R.id.line3, "field 'line3'");
        target.line4 = (View) finder.findRequiredView(
                source, R.id.line4, "field 'line4'");
    }

    @Override
    public void reset(T target) {
        // reset clears exactly the fields inject set. line5 to line8 are looked up by the fragment
        // itself and are not touched here.
        target.tradePrice = null;
        target.num = null;
        target.pricePlus = null;
        target.priceAdd = null;
        target.numPlus = null;
        target.numAdd = null;
        target.boardLotNum = null;
        target.maxBuyMoney = null;
        target.maxBuyStock = null;
        target.maxSellStock = null;
        target.buy = null;
        target.sell = null;
        target.unlock_layout = null;
        target.tvUnlockTrade = null;
        target.accountQuery = null;
        target.num_convenient = null;
        target.title_area = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.line4 = null;
    }
}
