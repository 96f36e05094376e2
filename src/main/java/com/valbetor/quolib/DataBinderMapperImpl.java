/*
 * Maps the quolib module's layout resource ids and view tags to their generated ViewDataBinding
 * classes for the Data Binding runtime. getDataBinder turns a layout id into a local number
 * through layoutIdMap and checks that the root view's tag matches the expected layout tag. It then
 * builds the binding either with a direct constructor or through bindingOf with the class name.
 * getLayoutId goes from tag to layout id through LayoutTagMap, and convertBrIdToString names
 * binding variable ids through BrIdNames. collectDependencies returns the mappers of other
 * modules.
 */
package com.valbetor.quolib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valbetor.quolib.databinding.ActivityEthFinancingRateBindingImpl;
import com.valbetor.quolib.databinding.ActivityOptionSearchBindingImpl;
import com.valbetor.quolib.databinding.FragmentEthFuturesItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout that does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYETHFINANCINGRATE = 1;

  private static final int LAYOUT_ACTIVITYETHMORESTOCKNEWS = 2;

  private static final int LAYOUT_ACTIVITYOPTIONSEARCH = 3;

  private static final int LAYOUT_FRAGMENTETHFUTURESITEM = 4;

  private static final int LAYOUT_FRAGMENTETHFUTURESMAIN = 5;

  private static final int LAYOUT_FRAGMENTETHNEWS = 6;

  private static final int LAYOUT_LAYOUTPOPSTOCKOPTION = 7;

  private static final int LAYOUT_LAYOUTSTOCKDETAILS = 8;

  private static final int LAYOUT_LAYOUTSTOCKQUOPOPUP = 9;

  private static final int LAYOUT_STOCKTOOBARCUSTOMLAYOUT = 10;

  /**
   * Keyed by R.layout id, with the local number as the value; the ten entries must stay in step
   * with the switch cases in getDataBinder and with LayoutTagMap.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(10);

  static {
    layoutIdMap.put(R.layout.activity_eth_financing_rate, LAYOUT_ACTIVITYETHFINANCINGRATE);
    layoutIdMap.put(R.layout.activity_eth_more_stock_news, LAYOUT_ACTIVITYETHMORESTOCKNEWS);
    layoutIdMap.put(R.layout.activity_option_search, LAYOUT_ACTIVITYOPTIONSEARCH);
    layoutIdMap.put(R.layout.fragment_eth_futures_item, LAYOUT_FRAGMENTETHFUTURESITEM);
    layoutIdMap.put(R.layout.fragment_eth_futures_main, LAYOUT_FRAGMENTETHFUTURESMAIN);
    layoutIdMap.put(R.layout.fragment_eth_news, LAYOUT_FRAGMENTETHNEWS);
    layoutIdMap.put(R.layout.layout_pop_stock_option, LAYOUT_LAYOUTPOPSTOCKOPTION);
    layoutIdMap.put(R.layout.layout_stock_details, LAYOUT_LAYOUTSTOCKDETAILS);
    layoutIdMap.put(R.layout.layout_stock_quo_popup, LAYOUT_LAYOUTSTOCKQUOPOPUP);
    layoutIdMap.put(R.layout.stock_toobar_custom_layout, LAYOUT_STOCKTOOBARCUSTOMLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_eth_news maps to 6, which selects the case that expects the
    // tag layout/fragment_eth_news_0; a layout id from another module maps to 0, and the method
    // returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every case below compares against the tag, so a known layout whose root view has no tag
      // fails here with RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYETHFINANCINGRATE: {
          // Only the exact tag ending in _0 is accepted; any other tag for this layout throws
          // IllegalArgumentException that includes the received value.
          if ("layout/activity_eth_financing_rate_0".equals(tag)) {
            return new ActivityEthFinancingRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eth_financing_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYETHMORESTOCKNEWS: {
          if ("layout/activity_eth_more_stock_news_0".equals(tag)) {
            // This case, like the other bindingOf cases, creates the binding from a fully
            // qualified class name, while cases 1, 3 and 4 call their imported constructors
            // directly.
            return bindingOf("com.valbetor.quolib.databinding.ActivityEthMoreStockNewsBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eth_more_stock_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPTIONSEARCH: {
          if ("layout/activity_option_search_0".equals(tag)) {
            return new ActivityOptionSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_option_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHFUTURESITEM: {
          if ("layout/fragment_eth_futures_item_0".equals(tag)) {
            return new FragmentEthFuturesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_futures_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHFUTURESMAIN: {
          if ("layout/fragment_eth_futures_main_0".equals(tag)) {
            return bindingOf("com.valbetor.quolib.databinding.FragmentEthFuturesMainBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_futures_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHNEWS: {
          if ("layout/fragment_eth_news_0".equals(tag)) {
            return bindingOf("com.valbetor.quolib.databinding.FragmentEthNewsBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_news is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOPSTOCKOPTION: {
          if ("layout/layout_pop_stock_option_0".equals(tag)) {
            return bindingOf("com.valbetor.quolib.databinding.LayoutPopStockOptionBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pop_stock_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTOCKDETAILS: {
          if ("layout/layout_stock_details_0".equals(tag)) {
            return bindingOf("com.valbetor.quolib.databinding.LayoutStockDetailsBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for layout_stock_details is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTOCKQUOPOPUP: {
          if ("layout/layout_stock_quo_popup_0".equals(tag)) {
            return bindingOf("com.valbetor.quolib.databinding.LayoutStockQuoPopupBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for layout_stock_quo_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_STOCKTOOBARCUSTOMLAYOUT: {
          if ("layout/stock_toobar_custom_layout_0".equals(tag)) {
            return bindingOf("com.valbetor.quolib.databinding.StockToobarCustomLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for stock_toobar_custom_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in layoutIdMap.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so after the tag check a known layout still falls through to the null
      // return; a missing tag on the first view still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag and for any tag absent from LayoutTagMap; a known tag such as
    // layout/fragment_eth_news_0 gives R.layout.fragment_eth_news.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutTagMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Yields null for any id outside 0 to 3, since SparseArray.get returns null for a missing key.
    String tmpVal = BrIdNames.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 6 matches the six mappers added, and each call creates new
    // instances.
    ArrayList<DataBinderMapper> checkResult = new ArrayList<DataBinderMapper>(6);
    checkResult.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    checkResult.add(new com.braritor.litecommonlib.DataBinderMapperImpl());
    checkResult.add(new com.braritor.server.DataBinderMapperImpl());
    checkResult.add(new com.valbetor.android.adf.DataBinderMapperImpl());
    checkResult.add(new com.valbetor.common.DataBinderMapperImpl());
    checkResult.add(new com.valbetor.http.DataBinderMapperImpl());
    return checkResult;
  }

  /**
   * Names the binding variable ids 0 to 3, with 0 being _all.
   */
  public abstract static class BrIdNames {
    public static final SparseArray<String> brIdNames;

    static {
      brIdNames = new SparseArray<String>(4);
      brIdNames.put(0, "_all");
      brIdNames.put(1, "act");
      brIdNames.put(2, "details");
      brIdNames.put(3, "show");
    }
  }

  /**
   * Inverse of layoutIdMap, keyed by tag: each entry pairs the _0 tag checked in getDataBinder
   * with the same R.layout id. A new layout has to be added to both maps and to the switch.
   */
  public abstract static class LayoutTagMap {
    public static final HashMap<String, Integer> layoutTagMap;

    static {
         layoutTagMap = new HashMap<String, Integer>(10);
         layoutTagMap.put("layout/activity_eth_financing_rate_0", com.valbetor.quolib.R.layout.activity_eth_financing_rate);
         layoutTagMap.put("layout/activity_eth_more_stock_news_0", com.valbetor.quolib.R.layout.activity_eth_more_stock_news);
         layoutTagMap.put("layout/activity_option_search_0", com.valbetor.quolib.R.layout.activity_option_search);
         layoutTagMap.put("layout/fragment_eth_futures_item_0", com.valbetor.quolib.R.layout.fragment_eth_futures_item);
         layoutTagMap.put("layout/fragment_eth_futures_main_0", com.valbetor.quolib.R.layout.fragment_eth_futures_main);
         layoutTagMap.put("layout/fragment_eth_news_0", com.valbetor.quolib.R.layout.fragment_eth_news);
         layoutTagMap.put("layout/layout_pop_stock_option_0", com.valbetor.quolib.R.layout.layout_pop_stock_option);
         layoutTagMap.put("layout/layout_stock_details_0", com.valbetor.quolib.R.layout.layout_stock_details);
         layoutTagMap.put("layout/layout_stock_quo_popup_0", com.valbetor.quolib.R.layout.layout_stock_quo_popup);
         layoutTagMap.put("layout/stock_toobar_custom_layout_0", com.valbetor.quolib.R.layout.stock_toobar_custom_layout);
    }
  }

}
