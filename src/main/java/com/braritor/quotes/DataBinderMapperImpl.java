/*
 * Turns a layout resource id and an inflated view into the data-binding object for one of this
 * module's layouts, and also offers the reverse lookups. A resource id first goes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local constant. getDataBinder then switches on that
 * constant, checks that the root view's tag is exactly the expected string, and builds the binding
 * either with its constructor or by passing its class name to bindingOf. getLayoutId maps tag
 * strings back to resource ids through InnerLayoutIdLookup, convertBrIdToString maps integer ids
 * to property names through InnerBrLookup, and collectDependencies lists the mappers of other
 * libraries. The three tables are static, are filled once in static initialisers, and are only
 * read by the methods shown.
 */
package com.braritor.quotes;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.databinding.ActivityEthOptionalGroupEditBindingImpl;
import com.braritor.quotes.databinding.ActivityEthOptionalGroupStocksEditBindingImpl;
import com.braritor.quotes.databinding.ActivitySingleHostBindingImpl;
import com.braritor.quotes.databinding.FragmentEthNewsListBindingImpl;
import com.braritor.quotes.databinding.FragmentEthNoticeListBindingImpl;
import com.braritor.quotes.databinding.FragmentEthOptionalBindingImpl;
import com.braritor.quotes.databinding.FragmentEthOptionalMainBindingImpl;
import com.braritor.quotes.databinding.FragmentWhatIsGrowthAbilityBindingImpl;
import com.braritor.quotes.databinding.FragmentWhatIsSalesProfitBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper and overrides its five lookup methods. The class has no instance
 * fields, so every instance gives the same answers, and creating several is harmless.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout constants run densely from 1 to 49 with no gaps, and none is 0.
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats only values above 0
   * as known layouts, so a constant of 0 would make its layout look unknown. Adding a layout means
   * adding a constant, a put in the static block below, a case in getDataBinder and a tag entry in
   * InnerLayoutIdLookup; all four must agree.
   */
  private static final int LAYOUT_ACTIVITYETHCOMMONTECHSETTING = 1;

  private static final int LAYOUT_ACTIVITYETHOPTIONALGROUPEDIT = 2;

  private static final int LAYOUT_ACTIVITYETHOPTIONALGROUPSTOCKSEDIT = 3;

  private static final int LAYOUT_ACTIVITYETHSTOCKTRADEDETAIL = 4;

  private static final int LAYOUT_ACTIVITYSINGLEHOST = 5;

  private static final int LAYOUT_ACTIVITYSTOCKKLINESETTING = 6;

  private static final int LAYOUT_FRAGMENTETHAMARKET = 7;

  private static final int LAYOUT_FRAGMENTETHCOMPANYINFO = 8;

  private static final int LAYOUT_FRAGMENTETHFINANCEREPORT = 9;

  private static final int LAYOUT_FRAGMENTETHGGTMARKET = 10;

  private static final int LAYOUT_FRAGMENTETHHKMARKET = 11;

  private static final int LAYOUT_FRAGMENTETHHGTMARKET = 12;

  private static final int LAYOUT_FRAGMENTETHINDEX = 13;

  private static final int LAYOUT_FRAGMENTETHKLINE = 14;

  private static final int LAYOUT_FRAGMENTETHMARKETMAIN = 15;

  private static final int LAYOUT_FRAGMENTETHMINUTE = 16;

  private static final int LAYOUT_FRAGMENTETHNEWSLIST = 17;

  private static final int LAYOUT_FRAGMENTETHNOTICELIST = 18;

  private static final int LAYOUT_FRAGMENTETHOPTIONAL = 19;

  private static final int LAYOUT_FRAGMENTETHOPTIONALMAIN = 20;

  private static final int LAYOUT_FRAGMENTETHQUOTESFUNCTIONLIST = 21;

  private static final int LAYOUT_FRAGMENTETHSINGLEMINUTE = 22;

  private static final int LAYOUT_FRAGMENTETHSTOCKCASHINOUT = 23;

  private static final int LAYOUT_FRAGMENTETHSTOCKCASHTREND = 24;

  private static final int LAYOUT_FRAGMENTETHSTOCKCLIENTHOLDERS = 25;

  private static final int LAYOUT_FRAGMENTETHSTOCKFINANCE = 26;

  private static final int LAYOUT_FRAGMENTETHSTOCKGROWTHABILITY = 27;

  private static final int LAYOUT_FRAGMENTETHSTOCKSALESPROFIT = 28;

  private static final int LAYOUT_FRAGMENTETHTRADEBROKERLEVEL = 29;

  private static final int LAYOUT_FRAGMENTETHTRADECONDITION = 30;

  private static final int LAYOUT_FRAGMENTETHTRADEDETAILLEVEL = 31;

  private static final int LAYOUT_FRAGMENTETHTRADEDETAILPRICE = 32;

  private static final int LAYOUT_FRAGMENTETHTRADEDETAILVOLUME = 33;

  private static final int LAYOUT_FRAGMENTETHTRADEDETAILVOLUMERIGHT = 34;

  private static final int LAYOUT_FRAGMENTETHTRADEHOLDER = 35;

  private static final int LAYOUT_FRAGMENTETHTRADEHOLDERLIST = 36;

  private static final int LAYOUT_FRAGMENTETHUSMARKET = 37;

  private static final int LAYOUT_FRAGMENTKLINEMAIN = 38;

  private static final int LAYOUT_FRAGMENTTRADETODAYCOMMISSION = 39;

  private static final int LAYOUT_FRAGMENTWHATISGROWTHABILITY = 40;

  private static final int LAYOUT_FRAGMENTWHATISSALESPROFIT = 41;

  private static final int LAYOUT_QOACTIVITYETHSTOCKDETAIL = 42;

  private static final int LAYOUT_QOACTIVITYETHSTOCKDETAILBUTTOM = 43;

  private static final int LAYOUT_QOFRAGMENTSTOCKDETAIL = 44;

  private static final int LAYOUT_QOFRAGMENTSTOCKDETAILHANDICAP = 45;

  private static final int LAYOUT_QOFRAGMENTTRADEFILES = 46;

  private static final int LAYOUT_QOFRAGMENTTRADEFILESRIGHT = 47;

  private static final int LAYOUT_QOLAYOUTSTOCKHANDICAP = 48;

  private static final int LAYOUT_QOSTOCKDETAILTOOLBAR = 49;

  /**
   * Keys are this module's R.layout resource ids and values are the local constants above. The
   * initial capacity of 49 equals the number of puts in the static block. The field is public,
   * static and final, so the reference cannot change, but the table can still be written through
   * put.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Each put pairs one resource id with one local constant. A layout left out of this block
    // makes getDataBinder return null for it even if its case exists, because the lookup yields 0
    // and the switch is never reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eth_common_tech_setting, LAYOUT_ACTIVITYETHCOMMONTECHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eth_optional_group_edit, LAYOUT_ACTIVITYETHOPTIONALGROUPEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eth_optional_group_stocks_edit, LAYOUT_ACTIVITYETHOPTIONALGROUPSTOCKSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eth_stock_trade_detail, LAYOUT_ACTIVITYETHSTOCKTRADEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_host, LAYOUT_ACTIVITYSINGLEHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stock_kline_setting, LAYOUT_ACTIVITYSTOCKKLINESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_a_market, LAYOUT_FRAGMENTETHAMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_company_info, LAYOUT_FRAGMENTETHCOMPANYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_finance_report, LAYOUT_FRAGMENTETHFINANCEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_ggt_market, LAYOUT_FRAGMENTETHGGTMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_h_k_market, LAYOUT_FRAGMENTETHHKMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_hgt_market, LAYOUT_FRAGMENTETHHGTMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_index, LAYOUT_FRAGMENTETHINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_kline, LAYOUT_FRAGMENTETHKLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_market_main, LAYOUT_FRAGMENTETHMARKETMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_minute, LAYOUT_FRAGMENTETHMINUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_news_list, LAYOUT_FRAGMENTETHNEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_notice_list, LAYOUT_FRAGMENTETHNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_optional, LAYOUT_FRAGMENTETHOPTIONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_optional_main, LAYOUT_FRAGMENTETHOPTIONALMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_quotes_function_list, LAYOUT_FRAGMENTETHQUOTESFUNCTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_single_minute, LAYOUT_FRAGMENTETHSINGLEMINUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_stock_cash_in_out, LAYOUT_FRAGMENTETHSTOCKCASHINOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_stock_cash_trend, LAYOUT_FRAGMENTETHSTOCKCASHTREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_stock_client_holders, LAYOUT_FRAGMENTETHSTOCKCLIENTHOLDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_stock_finance, LAYOUT_FRAGMENTETHSTOCKFINANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_stock_growth_ability, LAYOUT_FRAGMENTETHSTOCKGROWTHABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_stock_sales_profit, LAYOUT_FRAGMENTETHSTOCKSALESPROFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_trade_broker_level, LAYOUT_FRAGMENTETHTRADEBROKERLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_trade_condition, LAYOUT_FRAGMENTETHTRADECONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_trade_detail_level, LAYOUT_FRAGMENTETHTRADEDETAILLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_trade_detail_price, LAYOUT_FRAGMENTETHTRADEDETAILPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_trade_detail_volume, LAYOUT_FRAGMENTETHTRADEDETAILVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_trade_detail_volume_right, LAYOUT_FRAGMENTETHTRADEDETAILVOLUMERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_trade_holder, LAYOUT_FRAGMENTETHTRADEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_trade_holder_list, LAYOUT_FRAGMENTETHTRADEHOLDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_u_s_market, LAYOUT_FRAGMENTETHUSMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kline_main, LAYOUT_FRAGMENTKLINEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trade_today_commission, LAYOUT_FRAGMENTTRADETODAYCOMMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_what_is_growth_ability, LAYOUT_FRAGMENTWHATISGROWTHABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_what_is_sales_profit, LAYOUT_FRAGMENTWHATISSALESPROFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qo_activity_eth_stock_detail, LAYOUT_QOACTIVITYETHSTOCKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qo_activity_eth_stock_detail_buttom, LAYOUT_QOACTIVITYETHSTOCKDETAILBUTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qo_fragment_stock_detail, LAYOUT_QOFRAGMENTSTOCKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qo_fragment_stock_detail_handicap, LAYOUT_QOFRAGMENTSTOCKDETAILHANDICAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qo_fragment_trade_files, LAYOUT_QOFRAGMENTTRADEFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qo_fragment_trade_files_right, LAYOUT_QOFRAGMENTTRADEFILESRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qo_layout_stock_handicap, LAYOUT_QOLAYOUTSTOCKHANDICAP);
    // This is the last of the 49 puts. Each value from 1 to 49 appears exactly once, so no two
    // resource ids share a constant and every constant has a resource.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qo_stock_detail_toolbar, LAYOUT_QOSTOCKDETAILTOOLBAR);
  }

  /**
   * Builds the binding for a single-root layout. Trace: for R.layout.fragment_eth_news_list the
   * lookup gives 17, the view tag must equal "layout/fragment_eth_news_list_0", and a new
   * FragmentEthNewsListBindingImpl is returned for the given component and view. For a layout id
   * unknown to this module it returns null without reading the view. For a known layout with a
   * missing or different tag, it throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId is not a key, so 0 means the layout does not
    // belong to this mapper. Every stored value lies between 1 and 49.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be this module's. A root view without a
      // tag is reported as a RuntimeException, not as a null result, so callers can tell it apart
      // from an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape. It compares a string literal with the tag using equals
      // (exact and case-sensitive), returns a binding on a match, and otherwise throws
      // IllegalArgumentException carrying the received tag, so no case falls through to the next.
      // The literal is the receiver of equals, so a tag that is not a String fails the match and
      // ends in the exception rather than a ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYETHCOMMONTECHSETTING: {
          if ("layout/activity_eth_common_tech_setting_0".equals(tag)) {
            // This layout's binding is obtained through bindingOf using its fully qualified class
            // name as a string, not through new. Nothing checks this string against a real class
            // when the file is compiled, so it must match the binding class name exactly.
            return bindingOf("com.braritor.quotes.databinding.ActivityEthCommonTechSettingBindingImpl", component, view);
          }
          // The message names the layout the case expects and appends the tag actually found, so a
          // mismatch can be traced to the view that produced it.
          throw new IllegalArgumentException("The tag for activity_eth_common_tech_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYETHOPTIONALGROUPEDIT: {
          if ("layout/activity_eth_optional_group_edit_0".equals(tag)) {
            // Binding classes imported at the top of the file are constructed directly with new.
            // Nine cases work this way, one for each import; the other forty go through bindingOf
            // by name.
            return new ActivityEthOptionalGroupEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eth_optional_group_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYETHOPTIONALGROUPSTOCKSEDIT: {
          if ("layout/activity_eth_optional_group_stocks_edit_0".equals(tag)) {
            return new ActivityEthOptionalGroupStocksEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eth_optional_group_stocks_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYETHSTOCKTRADEDETAIL: {
          if ("layout/activity_eth_stock_trade_detail_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.ActivityEthStockTradeDetailBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eth_stock_trade_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLEHOST: {
          if ("layout/activity_single_host_0".equals(tag)) {
            return new ActivitySingleHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_host is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOCKKLINESETTING: {
          if ("layout/activity_stock_kline_setting_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.ActivityStockKlineSettingBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stock_kline_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHAMARKET: {
          if ("layout/fragment_eth_a_market_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthAMarketBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_a_market is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHCOMPANYINFO: {
          if ("layout/fragment_eth_company_info_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthCompanyInfoBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_company_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHFINANCEREPORT: {
          if ("layout/fragment_eth_finance_report_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthFinanceReportBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_finance_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHGGTMARKET: {
          if ("layout/fragment_eth_ggt_market_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthGgtMarketBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_ggt_market is invalid. Received: " + tag);
        }
        // The resource name and tag keep the separate letters of fragment_eth_h_k_market, while
        // the binding class is FragmentEthHKMarketBindingImpl. Its constant is 11, distinct from
        // the hgt layout's 12 in the next case.
        case  LAYOUT_FRAGMENTETHHKMARKET: {
          if ("layout/fragment_eth_h_k_market_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthHKMarketBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_h_k_market is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHHGTMARKET: {
          if ("layout/fragment_eth_hgt_market_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthHgtMarketBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_hgt_market is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHINDEX: {
          if ("layout/fragment_eth_index_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthIndexBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_index is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHKLINE: {
          if ("layout/fragment_eth_kline_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthKlineBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_kline is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHMARKETMAIN: {
          if ("layout/fragment_eth_market_main_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthMarketMainBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_market_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHMINUTE: {
          if ("layout/fragment_eth_minute_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthMinuteBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_minute is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHNEWSLIST: {
          if ("layout/fragment_eth_news_list_0".equals(tag)) {
            return new FragmentEthNewsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_news_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHNOTICELIST: {
          if ("layout/fragment_eth_notice_list_0".equals(tag)) {
            return new FragmentEthNoticeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_notice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHOPTIONAL: {
          if ("layout/fragment_eth_optional_0".equals(tag)) {
            return new FragmentEthOptionalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_optional is invalid. Received: " + tag);
        }
        // Like the three cases before it, this one constructs an imported binding directly. A
        // mismatched tag still throws rather than falling back to bindingOf.
        case  LAYOUT_FRAGMENTETHOPTIONALMAIN: {
          if ("layout/fragment_eth_optional_main_0".equals(tag)) {
            return new FragmentEthOptionalMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_optional_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHQUOTESFUNCTIONLIST: {
          if ("layout/fragment_eth_quotes_function_list_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthQuotesFunctionListBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_quotes_function_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHSINGLEMINUTE: {
          if ("layout/fragment_eth_single_minute_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthSingleMinuteBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_single_minute is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHSTOCKCASHINOUT: {
          if ("layout/fragment_eth_stock_cash_in_out_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthStockCashInOutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_stock_cash_in_out is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHSTOCKCASHTREND: {
          if ("layout/fragment_eth_stock_cash_trend_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthStockCashTrendBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_stock_cash_trend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHSTOCKCLIENTHOLDERS: {
          if ("layout/fragment_eth_stock_client_holders_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthStockClientHoldersBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_stock_client_holders is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHSTOCKFINANCE: {
          if ("layout/fragment_eth_stock_finance_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthStockFinanceBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_stock_finance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHSTOCKGROWTHABILITY: {
          if ("layout/fragment_eth_stock_growth_ability_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthStockGrowthAbilityBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_stock_growth_ability is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHSTOCKSALESPROFIT: {
          if ("layout/fragment_eth_stock_sales_profit_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthStockSalesProfitBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_stock_sales_profit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHTRADEBROKERLEVEL: {
          if ("layout/fragment_eth_trade_broker_level_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthTradeBrokerLevelBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_trade_broker_level is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHTRADECONDITION: {
          if ("layout/fragment_eth_trade_condition_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthTradeConditionBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_trade_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHTRADEDETAILLEVEL: {
          if ("layout/fragment_eth_trade_detail_level_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthTradeDetailLevelBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_trade_detail_level is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHTRADEDETAILPRICE: {
          if ("layout/fragment_eth_trade_detail_price_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthTradeDetailPriceBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_trade_detail_price is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHTRADEDETAILVOLUME: {
          if ("layout/fragment_eth_trade_detail_volume_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthTradeDetailVolumeBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_trade_detail_volume is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHTRADEDETAILVOLUMERIGHT: {
          if ("layout/fragment_eth_trade_detail_volume_right_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthTradeDetailVolumeRightBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_trade_detail_volume_right is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHTRADEHOLDER: {
          if ("layout/fragment_eth_trade_holder_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthTradeHolderBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_trade_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHTRADEHOLDERLIST: {
          if ("layout/fragment_eth_trade_holder_list_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthTradeHolderListBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_trade_holder_list is invalid. Received: " + tag);
        }
        // Same naming pattern as the h_k layout: the tag keeps fragment_eth_u_s_market, while the
        // class and constant drop the underscores. The constant is 37.
        case  LAYOUT_FRAGMENTETHUSMARKET: {
          if ("layout/fragment_eth_u_s_market_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentEthUSMarketBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_u_s_market is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKLINEMAIN: {
          if ("layout/fragment_kline_main_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentKlineMainBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kline_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRADETODAYCOMMISSION: {
          if ("layout/fragment_trade_today_commission_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.FragmentTradeTodayCommissionBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trade_today_commission is invalid. Received: " + tag);
        }
        // This and the next case construct their bindings directly. They are the only direct
        // constructions among the constants from 21 to 49.
        case  LAYOUT_FRAGMENTWHATISGROWTHABILITY: {
          if ("layout/fragment_what_is_growth_ability_0".equals(tag)) {
            return new FragmentWhatIsGrowthAbilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_what_is_growth_ability is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHATISSALESPROFIT: {
          if ("layout/fragment_what_is_sales_profit_0".equals(tag)) {
            return new FragmentWhatIsSalesProfitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_what_is_sales_profit is invalid. Received: " + tag);
        }
        case  LAYOUT_QOACTIVITYETHSTOCKDETAIL: {
          if ("layout/qo_activity_eth_stock_detail_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.QoActivityEthStockDetailBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for qo_activity_eth_stock_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_QOACTIVITYETHSTOCKDETAILBUTTOM: {
          if ("layout/qo_activity_eth_stock_detail_buttom_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.QoActivityEthStockDetailButtomBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for qo_activity_eth_stock_detail_buttom is invalid. Received: " + tag);
        }
        case  LAYOUT_QOFRAGMENTSTOCKDETAIL: {
          if ("layout/qo_fragment_stock_detail_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.QoFragmentStockDetailBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for qo_fragment_stock_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_QOFRAGMENTSTOCKDETAILHANDICAP: {
          if ("layout/qo_fragment_stock_detail_handicap_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.QoFragmentStockDetailHandicapBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for qo_fragment_stock_detail_handicap is invalid. Received: " + tag);
        }
        case  LAYOUT_QOFRAGMENTTRADEFILES: {
          if ("layout/qo_fragment_trade_files_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.QoFragmentTradeFilesBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for qo_fragment_trade_files is invalid. Received: " + tag);
        }
        case  LAYOUT_QOFRAGMENTTRADEFILESRIGHT: {
          if ("layout/qo_fragment_trade_files_right_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.QoFragmentTradeFilesRightBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for qo_fragment_trade_files_right is invalid. Received: " + tag);
        }
        case  LAYOUT_QOLAYOUTSTOCKHANDICAP: {
          if ("layout/qo_layout_stock_handicap_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.QoLayoutStockHandicapBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for qo_layout_stock_handicap is invalid. Received: " + tag);
        }
        // This is the last case, for constant 49. The switch has exactly one case for each
        // constant from 1 to 49, so every positive lookup result reaches a case that either
        // returns or throws.
        case  LAYOUT_QOSTOCKDETAILTOOLBAR: {
          if ("layout/qo_stock_detail_toolbar_0".equals(tag)) {
            return bindingOf("com.braritor.quotes.databinding.QoStockDetailToolbarBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for qo_stock_detail_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, because every positive constant is handled by a
    // case that returns or throws. Null tells the caller that this mapper does not know the
    // layout.
    return null;
  }

  /**
   * Multi-root overload. A null or empty array returns null. For a layout of this module, it only
   * checks that the first view has a tag, throwing RuntimeException when it does not, and then
   * returns null, since none of these layouts maps to a binding spanning several root views. For
   * an unknown layout, it returns null without reading any view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and length checks come first so that the later views[0] access cannot fail. They
    // also mean an empty array returns null even for a known layout.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id-to-constant step as the single-view overload, with 0 meaning the layout is
    // not this module's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. It maps a tag string such as
   * "layout/fragment_eth_index_0" to R.layout.fragment_eth_index. A null tag, or one that is not
   * in the table, returns 0, the same value that marks unknown layouts elsewhere in this class.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a missing key gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a property name by integer id in InnerBrLookup. For example, 18 gives "stockData" and
   * 0 gives "_all". SparseArray.get returns null for a missing key, so any id outside 0 to 20
   * returns null, and the result is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call holding the mappers of thirteen other libraries and modules,
   * in a fixed order. The initial capacity of 13 equals the number of adds. Eleven mappers are
   * constructed with new, and two are obtained through mapperOf by fully qualified class name.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.braritor.litecommonlib.DataBinderMapperImpl());
    result.add(new com.braritor.litehomemodule.DataBinderMapperImpl());
    result.add(new com.braritor.litemainmodule.DataBinderMapperImpl());
    result.add(new com.braritor.litememodule.DataBinderMapperImpl());
    result.add(new com.braritor.litemessagemodule.DataBinderMapperImpl());
    // This mapper is named only by a string passed to mapperOf. This file never refers to the
    // class as a type, so the string must match the class name exactly.
    result.add(mapperOf("com.braritor.liteusermodule.DataBinderMapperImpl"));
    result.add(new com.braritor.server.DataBinderMapperImpl());
    result.add(new com.valbetor.android.adf.DataBinderMapperImpl());
    result.add(new com.valbetor.common.DataBinderMapperImpl());
    result.add(new com.valbetor.http.DataBinderMapperImpl());
    result.add(mapperOf("com.valbetor.quolib.DataBinderMapperImpl"));
    result.add(new com.zhangyue.we.x2c.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the id-to-name table used by convertBrIdToString. It is abstract and has only
   * static members, so it is never instantiated. Its table is filled by the static block when the
   * class is first initialised, which happens on the first access to sKeys.
   */
  public abstract static class InnerBrLookup {
    /**
     * Holds ids 0 to 20, dense and in alphabetical order of name: 21 entries, matching the initial
     * capacity. SparseArray keeps keys sorted and finds them by binary search.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Id 0 maps to "_all", so convertBrIdToString(0) returns that string rather than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "act");
      sKeys.put(2, "adapter");
      sKeys.put(3, "bannerData");
      sKeys.put(4, "contentType");
      sKeys.put(5, "details");
      sKeys.put(6, "fragment");
      sKeys.put(7, "frg");
      sKeys.put(8, "iconData");
      sKeys.put(9, "itemData");
      sKeys.put(10, "mainData");
      sKeys.put(11, "managerInfo");
      sKeys.put(12, "navact");
      sKeys.put(13, "ordercommit");
      sKeys.put(14, "orderlist");
      sKeys.put(15, "position");
      sKeys.put(16, "show");
      sKeys.put(17, "showType");
      sKeys.put(18, "stockData");
      sKeys.put(19, "tradeorder");
      // The highest id is 20, so convertBrIdToString(21) or any larger id returns null.
      sKeys.put(20, "userData");
    }
  }

  /**
   * Holder for the tag-to-resource-id table behind getLayoutId. Like InnerBrLookup, it is
   * abstract, has only static members, and is filled once when first used.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Holds 49 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. Each key is the exact tag
     * string that the matching case in getDataBinder compares against.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // Values use the fully qualified com.braritor.quotes.R so they resolve to this module's
      // resources, which are the same ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A duplicate
      // key would replace the earlier value, leaving one of the two layouts unreachable by tag.
      sKeys.put("layout/activity_eth_common_tech_setting_0", com.braritor.quotes.R.layout.activity_eth_common_tech_setting);
      sKeys.put("layout/activity_eth_optional_group_edit_0", com.braritor.quotes.R.layout.activity_eth_optional_group_edit);
      sKeys.put("layout/activity_eth_optional_group_stocks_edit_0", com.braritor.quotes.R.layout.activity_eth_optional_group_stocks_edit);
      sKeys.put("layout/activity_eth_stock_trade_detail_0", com.braritor.quotes.R.layout.activity_eth_stock_trade_detail);
      sKeys.put("layout/activity_single_host_0", com.braritor.quotes.R.layout.activity_single_host);
      sKeys.put("layout/activity_stock_kline_setting_0", com.braritor.quotes.R.layout.activity_stock_kline_setting);
      sKeys.put("layout/fragment_eth_a_market_0", com.braritor.quotes.R.layout.fragment_eth_a_market);
      sKeys.put("layout/fragment_eth_company_info_0", com.braritor.quotes.R.layout.fragment_eth_company_info);
      sKeys.put("layout/fragment_eth_finance_report_0", com.braritor.quotes.R.layout.fragment_eth_finance_report);
      sKeys.put("layout/fragment_eth_ggt_market_0", com.braritor.quotes.R.layout.fragment_eth_ggt_market);
      // The key keeps the h_k letters of the resource name, exactly as in the literal checked by
      // the case for constant 11.
      sKeys.put("layout/fragment_eth_h_k_market_0", com.braritor.quotes.R.layout.fragment_eth_h_k_market);
      sKeys.put("layout/fragment_eth_hgt_market_0", com.braritor.quotes.R.layout.fragment_eth_hgt_market);
      sKeys.put("layout/fragment_eth_index_0", com.braritor.quotes.R.layout.fragment_eth_index);
      sKeys.put("layout/fragment_eth_kline_0", com.braritor.quotes.R.layout.fragment_eth_kline);
      sKeys.put("layout/fragment_eth_market_main_0", com.braritor.quotes.R.layout.fragment_eth_market_main);
      sKeys.put("layout/fragment_eth_minute_0", com.braritor.quotes.R.layout.fragment_eth_minute);
      sKeys.put("layout/fragment_eth_news_list_0", com.braritor.quotes.R.layout.fragment_eth_news_list);
      sKeys.put("layout/fragment_eth_notice_list_0", com.braritor.quotes.R.layout.fragment_eth_notice_list);
      sKeys.put("layout/fragment_eth_optional_0", com.braritor.quotes.R.layout.fragment_eth_optional);
      sKeys.put("layout/fragment_eth_optional_main_0", com.braritor.quotes.R.layout.fragment_eth_optional_main);
      sKeys.put("layout/fragment_eth_quotes_function_list_0", com.braritor.quotes.R.layout.fragment_eth_quotes_function_list);
      sKeys.put("layout/fragment_eth_single_minute_0", com.braritor.quotes.R.layout.fragment_eth_single_minute);
      sKeys.put("layout/fragment_eth_stock_cash_in_out_0", com.braritor.quotes.R.layout.fragment_eth_stock_cash_in_out);
      sKeys.put("layout/fragment_eth_stock_cash_trend_0", com.braritor.quotes.R.layout.fragment_eth_stock_cash_trend);
      sKeys.put("layout/fragment_eth_stock_client_holders_0", com.braritor.quotes.R.layout.fragment_eth_stock_client_holders);
      sKeys.put("layout/fragment_eth_stock_finance_0", com.braritor.quotes.R.layout.fragment_eth_stock_finance);
      sKeys.put("layout/fragment_eth_stock_growth_ability_0", com.braritor.quotes.R.layout.fragment_eth_stock_growth_ability);
      sKeys.put("layout/fragment_eth_stock_sales_profit_0", com.braritor.quotes.R.layout.fragment_eth_stock_sales_profit);
      sKeys.put("layout/fragment_eth_trade_broker_level_0", com.braritor.quotes.R.layout.fragment_eth_trade_broker_level);
      sKeys.put("layout/fragment_eth_trade_condition_0", com.braritor.quotes.R.layout.fragment_eth_trade_condition);
      sKeys.put("layout/fragment_eth_trade_detail_level_0", com.braritor.quotes.R.layout.fragment_eth_trade_detail_level);
      sKeys.put("layout/fragment_eth_trade_detail_price_0", com.braritor.quotes.R.layout.fragment_eth_trade_detail_price);
      sKeys.put("layout/fragment_eth_trade_detail_volume_0", com.braritor.quotes.R.layout.fragment_eth_trade_detail_volume);
      sKeys.put("layout/fragment_eth_trade_detail_volume_right_0", com.braritor.quotes.R.layout.fragment_eth_trade_detail_volume_right);
      sKeys.put("layout/fragment_eth_trade_holder_0", com.braritor.quotes.R.layout.fragment_eth_trade_holder);
      sKeys.put("layout/fragment_eth_trade_holder_list_0", com.braritor.quotes.R.layout.fragment_eth_trade_holder_list);
      sKeys.put("layout/fragment_eth_u_s_market_0", com.braritor.quotes.R.layout.fragment_eth_u_s_market);
      sKeys.put("layout/fragment_kline_main_0", com.braritor.quotes.R.layout.fragment_kline_main);
      sKeys.put("layout/fragment_trade_today_commission_0", com.braritor.quotes.R.layout.fragment_trade_today_commission);
      sKeys.put("layout/fragment_what_is_growth_ability_0", com.braritor.quotes.R.layout.fragment_what_is_growth_ability);
      sKeys.put("layout/fragment_what_is_sales_profit_0", com.braritor.quotes.R.layout.fragment_what_is_sales_profit);
      sKeys.put("layout/qo_activity_eth_stock_detail_0", com.braritor.quotes.R.layout.qo_activity_eth_stock_detail);
      sKeys.put("layout/qo_activity_eth_stock_detail_buttom_0", com.braritor.quotes.R.layout.qo_activity_eth_stock_detail_buttom);
      sKeys.put("layout/qo_fragment_stock_detail_0", com.braritor.quotes.R.layout.qo_fragment_stock_detail);
      sKeys.put("layout/qo_fragment_stock_detail_handicap_0", com.braritor.quotes.R.layout.qo_fragment_stock_detail_handicap);
      sKeys.put("layout/qo_fragment_trade_files_0", com.braritor.quotes.R.layout.qo_fragment_trade_files);
      sKeys.put("layout/qo_fragment_trade_files_right_0", com.braritor.quotes.R.layout.qo_fragment_trade_files_right);
      sKeys.put("layout/qo_layout_stock_handicap_0", com.braritor.quotes.R.layout.qo_layout_stock_handicap);
      // This is the last of the 49 entries. Keys identical to the case literals make the lookups
      // round-trip: "layout/qo_stock_detail_toolbar_0" gives R.layout.qo_stock_detail_toolbar,
      // which INTERNAL_LAYOUT_ID_LOOKUP turns into 49, and the final case accepts that same tag.
      sKeys.put("layout/qo_stock_detail_toolbar_0", com.braritor.quotes.R.layout.qo_stock_detail_toolbar);
    }
  }
}
