/*
 * Binds the layout views of a TradeActivity2 into its fields and clears them again. inject gets a
 * Finder and a source to search, looks up each field by its resource id, and casts most of them to
 * the field's declared widget type. Fields declared as plain View are stored without a cast. reset
 * sets the same fields back to null, so a field added to one method has to be added to the other
 * too.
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
 * Generic over T, so the same injector serves TradeActivity2 or a subclass. It assigns the
 * target's fields directly, which requires them to be visible from this package.
 */
public class TradeActivity2$$ViewInjector<T extends TradeActivity2> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. A missing id, or a view of the wrong type, stops injection at that
   * field, and the quoted description string names the field in the resulting error. Each line
   * reads only from the source, so the lines do not depend on each other's order.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.assetAccount = finder.castView(finder.findRequiredView(source, R.id.asset_account, "field 'assetAccount'"), R.id.asset_account, "field 'assetAccount'");
    target.root_trade_layout = finder.castView(finder.findRequiredView(source, R.id.root_trade_layout, "field 'root_trade_layout'"), R.id.root_trade_layout, "field 'root_trade_layout'");
    // root_layout, refresh, search_stock_area, holdView, line, bsMangerTitle and bsRoot are
    // declared as View. They are assigned straight from findRequiredView, with no castView step.
    target.root_layout = finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
    target.tradeType = finder.castView(finder.findRequiredView(source, R.id.trade_type, "field 'tradeType'"), R.id.trade_type, "field 'tradeType'");
    target.stockPrice = finder.castView(finder.findRequiredView(source, R.id.stock_price, "field 'stockPrice'"), R.id.stock_price, "field 'stockPrice'");
    target.amount = finder.castView(finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
    // Field names and ids differ here: tradePrice comes from et_price and num from et_num. The
    // description string carries the field name, not the id.
    target.tradePrice = finder.castView(finder.findRequiredView(source, R.id.et_price, "field 'tradePrice'"), R.id.et_price, "field 'tradePrice'");
    target.num = finder.castView(finder.findRequiredView(source, R.id.et_num, "field 'num'"), R.id.et_num, "field 'num'");
    target.pricePlus = finder.castView(finder.findRequiredView(source, R.id.price_plus, "field 'pricePlus'"), R.id.price_plus, "field 'pricePlus'");
    target.priceAdd = finder.castView(finder.findRequiredView(source, R.id.price_add, "field 'priceAdd'"), R.id.price_add, "field 'priceAdd'");
    target.numPlus = finder.castView(finder.findRequiredView(source, R.id.num_plus, "field 'numPlus'"), R.id.num_plus, "field 'numPlus'");
    target.numAdd = finder.castView(finder.findRequiredView(source, R.id.num_add, "field 'numAdd'"), R.id.num_add, "field 'numAdd'");
    target.num_convenient = finder.castView(finder.findRequiredView(source, R.id.num_convenient, "field 'num_convenient'"), R.id.num_convenient, "field 'num_convenient'");
    target.boardLotNum1 = finder.castView(finder.findRequiredView(source, R.id.board_lot_num1, "field 'boardLotNum1'"), R.id.board_lot_num1, "field 'boardLotNum1'");
    target.boardLotNum2 = finder.castView(finder.findRequiredView(source, R.id.board_lot_num2, "field 'boardLotNum2'"), R.id.board_lot_num2, "field 'boardLotNum2'");
    target.maxBuyMoney = finder.castView(finder.findRequiredView(source, R.id.max_buy_money, "field 'maxBuyMoney'"), R.id.max_buy_money, "field 'maxBuyMoney'");
    target.maxBuyStock = finder.castView(finder.findRequiredView(source, R.id.max_buy_stock, "field 'maxBuyStock'"), R.id.max_buy_stock, "field 'maxBuyStock'");
    target.maxSellStock1 = finder.castView(finder.findRequiredView(source, R.id.max_sell_stock1, "field 'maxSellStock1'"), R.id.max_sell_stock1, "field 'maxSellStock1'");
    target.maxSellStock2 = finder.castView(finder.findRequiredView(source, R.id.max_sell_stock2, "field 'maxSellStock2'"), R.id.max_sell_stock2, "field 'maxSellStock2'");
    target.tvUnlockTrade = finder.castView(finder.findRequiredView(source, R.id.unlock_trade, "field 'tvUnlockTrade'"), R.id.unlock_trade, "field 'tvUnlockTrade'");
    target.accountQuery = finder.castView(finder.findRequiredView(source, R.id.account_query, "field 'accountQuery'"), R.id.account_query, "field 'accountQuery'");
    target.buy = finder.castView(finder.findRequiredView(source, R.id.buy, "field 'buy'"), R.id.buy, "field 'buy'");
    target.sell = finder.castView(finder.findRequiredView(source, R.id.sell, "field 'sell'"), R.id.sell, "field 'sell'");
    target.radiogroup = finder.castView(finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'"), R.id.radiogroup, "field 'radiogroup'");
    target.stock_name = finder.castView(finder.findRequiredView(source, R.id.stock_name, "field 'stock_name'"), R.id.stock_name, "field 'stock_name'");
    target.stock_code = finder.castView(finder.findRequiredView(source, R.id.stock_code, "field 'stock_code'"), R.id.stock_code, "field 'stock_code'");
    target.refresh = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.search_stock = finder.castView(finder.findRequiredView(source, R.id.search_stock, "field 'search_stock'"), R.id.search_stock, "field 'search_stock'");
    target.search_stock_area = finder.findRequiredView(source, R.id.search_stock_area, "field 'search_stock_area'");
    target.stock_code_input = finder.castView(finder.findRequiredView(source, R.id.stock_code_input, "field 'stock_code_input'"), R.id.stock_code_input, "field 'stock_code_input'");
    // holdView comes from hold_pop_dialog, line (below) from search_stock_line, and bsRoot from
    // bs_hk. Renaming a layout id means editing both the id passed to findRequiredView and the id
    // passed to castView.
    target.holdView = finder.findRequiredView(source, R.id.hold_pop_dialog, "field 'holdView'");
    target.line = finder.findRequiredView(source, R.id.search_stock_line, "field 'line'");
    target.bsLayout = finder.castView(finder.findRequiredView(source, R.id.bs_layout, "field 'bsLayout'"), R.id.bs_layout, "field 'bsLayout'");
    target.plateSwitch = finder.castView(finder.findRequiredView(source, R.id.plate_switch, "field 'plateSwitch'"), R.id.plate_switch, "field 'plateSwitch'");
    target.bsManagerLayout = finder.castView(finder.findRequiredView(source, R.id.bs_manager_layout, "field 'bsManagerLayout'"), R.id.bs_manager_layout, "field 'bsManagerLayout'");
    target.bsMangerTitle = finder.findRequiredView(source, R.id.bs_manager_title_layout, "field 'bsMangerTitle'");
    target.bsRoot = finder.findRequiredView(source, R.id.bs_hk, "field 'bsRoot'");
    target.bsManagerSwitch = finder.castView(finder.findRequiredView(source, R.id.bs_manager_switch, "field 'bsManagerSwitch'"), R.id.bs_manager_switch, "field 'bsManagerSwitch'");
    // The ViewStub itself is stored, not the view it inflates. The activity inflates it later, on
    // demand.
    target.viewstub_records = finder.castView(finder.findRequiredView(source, R.id.viewstub_records, "field 'viewstub_records'"), R.id.viewstub_records, "field 'viewstub_records'");
  }

  /**
   * Drops every view reference set by inject, one line per field, in the same order. It does not
   * touch listeners, or the views the activity looked up itself with findViewById.
   */
  @Override public void reset(T target) {
    target.assetAccount = null;
    target.root_trade_layout = null;
    target.root_layout = null;
    target.tradeType = null;
    target.stockPrice = null;
    target.amount = null;
    target.tradePrice = null;
    target.num = null;
    target.pricePlus = null;
    target.priceAdd = null;
    target.numPlus = null;
    target.numAdd = null;
    target.num_convenient = null;
    target.boardLotNum1 = null;
    target.boardLotNum2 = null;
    target.maxBuyMoney = null;
    target.maxBuyStock = null;
    target.maxSellStock1 = null;
    target.maxSellStock2 = null;
    target.tvUnlockTrade = null;
    target.accountQuery = null;
    target.buy = null;
    target.sell = null;
    target.radiogroup = null;
    target.stock_name = null;
    target.stock_code = null;
    target.refresh = null;
    target.search_stock = null;
    target.search_stock_area = null;
    target.stock_code_input = null;
    target.holdView = null;
    target.line = null;
    target.bsLayout = null;
    target.plateSwitch = null;
    target.bsManagerLayout = null;
    target.bsMangerTitle = null;
    target.bsRoot = null;
    target.bsManagerSwitch = null;
    target.viewstub_records = null;
  }
}
