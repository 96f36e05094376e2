/*
 * Binds the trade screen's layout views to the matching fields of a TradeActivity and later clears
 * them. inject looks up each view by its resource ID through the Finder, casts it to the field's
 * declared type and writes it straight into the target. Because of that, every bound field must
 * stay non-private in the same package. reset sets the same fields back to null in the same order,
 * after which the activity can no longer call methods on them. Views inside the records ViewStub
 * are not bound here; the activity looks them up itself once the stub is inflated.
 */
package com.valbetor.android.valbetor.trade.activity;

import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;

/**
 * 交易
 *
 */
public class TradeActivity$$ViewInjector<T extends TradeActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is independent and runs in the order written. findRequiredView fails with an
     * exception that names the description string when an ID is missing from the layout. The bind
     * then stops at that line, so every field after it stays unset.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Plain View fields skip castView because findRequiredView already returns a View. The
        // eight line views are recolored together with the divider color in updateTheme.
        target.line1_trade = (View) finder.findRequiredView(source, R.id.line1_trade, "field 'line1_trade'");
        target.line2_trade = (View) finder.findRequiredView(source, R.id.line2_trade, "field 'line2_trade'");
        target.line3_trade = (View) finder.findRequiredView(source, R.id.line3_trade, "field 'line3_trade'");
        target.line4_trade = (View) finder.findRequiredView(source, R.id.line4_trade, "field 'line4_trade'");
        target.line5_trade = (View) finder.findRequiredView(source, R.id.line5_trade, "field 'line5_trade'");
        target.line6_trade = (View) finder.findRequiredView(source, R.id.line6_trade, "field 'line6_trade'");
        target.line7_trade = (View) finder.findRequiredView(source, R.id.line7_trade, "field 'line7_trade'");
        target.line8_trade = (View) finder.findRequiredView(source, R.id.line8_trade, "field 'line8_trade'");
        // Typed fields pass the same ID and description to castView as well. The outer cast to the
        // field's type fails at bind time if the layout element with this ID is of a different
        // class.
        target.hint_stock = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hint_stock,
                "field 'hint_stock'"), R.id.hint_stock, "field 'hint_stock'");
        target.assetAccount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.asset_account,
                "field 'assetAccount'"), R.id.asset_account, "field 'assetAccount'");
        // The scroll container must be a NestedScrollView. The activity calls
        // requestDisallowInterceptTouchEvent and scrollBy on it, and sets its background from the
        // theme.
        target.root_trade_layout = (NestedScrollView) finder.castView((View) finder.findRequiredView(source,
                R.id.root_trade_layout, "field 'root_trade_layout'"), R.id.root_trade_layout,
                "field 'root_trade_layout'");
        target.root_layout = (View) finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
        target.tradeType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.trade_type,
                "field 'tradeType'"), R.id.trade_type, "field 'tradeType'");
        // The field name and the resource ID differ here: stockCode is the view with ID
        // stock_info. The layout element must be a JFEditText or a subclass of it, or the cast
        // fails.
        target.stockCode = (JFEditText) finder.castView((View) finder.findRequiredView(source, R.id.stock_info,
                "field 'stockCode'"), R.id.stock_info, "field 'stockCode'");
        target.stockPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stock_price,
                "field 'stockPrice'"), R.id.stock_price, "field 'stockPrice'");
        target.amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.amount,
                "field 'amount'"), R.id.amount, "field 'amount'");
        target.stockChangePrice = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.stock_change_price, "field 'stockChangePrice'"), R.id.stock_change_price,
                "field 'stockChangePrice'");
        target.stockChangePercent = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.stock_change_percent, "field 'stockChangePercent'"), R.id.stock_change_percent,
                "field 'stockChangePercent'");
        // tradePrice and num are bound to et_price and et_num. Renaming an ID means changing both
        // the annotation in TradeActivity and the lookup here, or the bind fails.
        target.tradePrice = (EditText) finder.castView((View) finder.findRequiredView(source,
                R.id.et_price, "field 'tradePrice'"), R.id.et_price, "field 'tradePrice'");
        target.num = (EditText) finder.castView((View) finder.findRequiredView(source,
                R.id.et_num, "field 'num'"), R.id.et_num, "field 'num'");
        target.pricePlus = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.price_plus, "field 'pricePlus'"), R.id.price_plus, "field 'pricePlus'");
        target.priceAdd = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.price_add, "field 'priceAdd'"), R.id.price_add, "field 'priceAdd'");
        target.numPlus = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.num_plus, "field 'numPlus'"), R.id.num_plus, "field 'numPlus'");
        target.numAdd = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.num_add, "field 'numAdd'"), R.id.num_add, "field 'numAdd'");
        target.num_convenient = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.num_convenient, "field 'num_convenient'"), R.id.num_convenient, "field 'num_convenient'");
        target.boardLotNum = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.board_lot_num, "field 'boardLotNum'"), R.id.board_lot_num, "field 'boardLotNum'");
        target.maxBuyMoney = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.max_buy_money, "field 'maxBuyMoney'"), R.id.max_buy_money, "field 'maxBuyMoney'");
        target.stock_price_indicator = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.stock_price_indicator, "field 'stock_price_indicator'"), R.id.stock_price_indicator,
                "field 'stock_price_indicator'");
        target.maxBuyStock = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.max_buy_stock, "field 'maxBuyStock'"), R.id.max_buy_stock, "field 'maxBuyStock'");
        target.maxSellStock = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.max_sell_stock, "field 'maxSellStock'"), R.id.max_sell_stock, "field 'maxSellStock'");
        target.tvUnlockTrade = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.unlock_trade, "field 'tvUnlockTrade'"), R.id.unlock_trade, "field 'tvUnlockTrade'");
        // The search results list is a plain ListView. The activity sets its adapter, item clicks
        // and touch handling after the bind.
        target.search_stock = (ListView) finder.castView((View) finder.findRequiredView(source,
                R.id.search_stock, "field 'search_stock'"), R.id.search_stock, "field 'search_stock'");
        target.accountQuery = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.account_query, "field 'accountQuery'"), R.id.account_query, "field 'accountQuery'");
        // buy, sell and their group are bound separately. The activity's group listener tells the
        // two apart only by checking for the sell ID.
        target.buy = (RadioButton) finder.castView((View) finder.findRequiredView(source,
                R.id.buy, "field 'buy'"), R.id.buy, "field 'buy'");
        target.sell = (RadioButton) finder.castView((View) finder.findRequiredView(source,
                R.id.sell, "field 'sell'"), R.id.sell, "field 'sell'");
        target.radiogroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source,
                R.id.radiogroup, "field 'radiogroup'"), R.id.radiogroup, "field 'radiogroup'");
        target.bsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.bs_layout, "field 'bsLayout'"), R.id.bs_layout, "field 'bsLayout'");
        target.plateSwitch = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.plate_switch, "field 'plateSwitch'"), R.id.plate_switch, "field 'plateSwitch'");
        target.bsManagerLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.bs_manager_layout, "field 'bsManagerLayout'"), R.id.bs_manager_layout, "field 'bsManagerLayout'");
        // bsMangerTitle and bsRoot are plain Views bound to IDs whose names differ from the
        // fields: bs_manager_title_layout and bs_hk.
        target.bsMangerTitle = (View) finder.findRequiredView(source, R.id.bs_manager_title_layout, "field 'bsMangerTitle'");
        target.bsRoot = (View) finder.findRequiredView(source, R.id.bs_hk, "field 'bsRoot'");
        target.bsManagerSwitch = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.bs_manager_switch, "field 'bsManagerSwitch'"), R.id.bs_manager_switch, "field 'bsManagerSwitch'");
        // The ViewStub has to be found during this bind, before the activity inflates it. Once
        // inflated, a stub is removed from the hierarchy, so its ID would no longer resolve.
        target.viewstub_records = (ViewStub) finder.castView((View) finder.findRequiredView(source,
                R.id.viewstub_records, "field 'viewstub_records'"), R.id.viewstub_records, "field 'viewstub_records'");
        // The four label views are given one shared text color in updateTheme.
        target.but_sell_label_1 = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.but_sell_label_1, "field 'but_sell_label_1'"), R.id.but_sell_label_1, "field 'but_sell_label_1'");
        target.but_sell_label_2 = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.but_sell_label_2, "field 'but_sell_label_2'"), R.id.but_sell_label_2, "field 'but_sell_label_2'");
        target.but_sell_label_3 = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.but_sell_label_3, "field 'but_sell_label_3'"), R.id.but_sell_label_3, "field 'but_sell_label_3'");
        target.but_sell_label_4 = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.but_sell_label_4, "field 'but_sell_label_4'"), R.id.but_sell_label_4, "field 'but_sell_label_4'");

    }

    /**
     * Undoes inject by dropping every reference, so the target no longer holds the layout's views.
     * Listeners the activity registered on those views are not touched here.
     */
    @Override
    public void reset(T target) {
        target.line1_trade = null;
        target.line2_trade = null;
        target.line3_trade = null;
        target.line4_trade = null;
        target.line5_trade = null;
        target.line6_trade = null;
        target.line7_trade = null;
        target.line8_trade = null;
        target.hint_stock = null;
        target.assetAccount = null;
        target.root_trade_layout = null;
        target.root_layout = null;
        target.tradeType = null;
        target.stockCode = null;
        target.stockPrice = null;
        target.amount = null;
        target.stockChangePrice = null;
        target.stockChangePercent = null;
        target.tradePrice = null;
        target.num = null;
        target.pricePlus = null;
        target.priceAdd = null;
        target.numPlus = null;
        target.numAdd = null;
        target.num_convenient = null;
        target.boardLotNum = null;
        target.maxBuyMoney = null;
        target.stock_price_indicator = null;
        target.maxBuyStock = null;
        target.maxSellStock = null;
        target.tvUnlockTrade = null;
        target.search_stock = null;
        target.accountQuery = null;
        target.buy = null;
        target.sell = null;
        target.radiogroup = null;
        target.bsLayout = null;
        target.plateSwitch = null;
        target.bsManagerLayout = null;
        target.bsMangerTitle = null;
        target.bsRoot = null;
        target.bsManagerSwitch = null;
        // The ViewStub reference is cleared like the rest. The records views that the activity
        // found by hand after inflation are not part of this reset.
        target.viewstub_records = null;
        target.but_sell_label_1 = null;
        target.but_sell_label_2 = null;
        target.but_sell_label_3 = null;
        target.but_sell_label_4 = null;
    }
}
