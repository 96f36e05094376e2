/*
 * Maps this module's layout resource ids to their generated binding classes and looks up binding
 * variable names. A layout id is first turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The constant selects a switch case, which checks the root view's tag
 * against the expected "layout/<name>_0" string before the binding is built. getLayoutId runs the
 * reverse lookup from tag to resource id. collectDependencies returns the mappers of the other
 * modules, so ids that are not handled here can be resolved there.
 */
package com.braritor.litemainmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not this module's layout".
   */
  private static final int LAYOUT_ACTIVITYCOMMONNAVFRAGMENT = 1;

  private static final int LAYOUT_ACTIVITYMAINLITE = 2;

  private static final int LAYOUT_ACTIVITYSTOCKTRADE = 3;

  private static final int LAYOUT_ACTIVITYTRADEORDERCOMMIT = 4;

  private static final int LAYOUT_ACTIVITYTRADEORDERDETAIL = 5;

  private static final int LAYOUT_ACTIVITYTRADEORDERRESULT = 6;

  private static final int LAYOUT_FRAGMENTHANDICAP = 7;

  private static final int LAYOUT_FRAGMENTORDERLIST = 8;

  private static final int LAYOUT_FRAGMENTORDERRECORD = 9;

  private static final int LAYOUT_FRAGMENTPOSITION = 10;

  private static final int LAYOUT_FRAGMENTTODAYCOMMISSION = 11;

  private static final int LAYOUT_LAYOUTSTOCKTRADE = 12;

  /**
   * Holds twelve entries, one for each local constant; a layout added here also needs a case in
   * getDataBinder and a key in InnerLayoutIdLookup.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.activity_common_nav_fragment, LAYOUT_ACTIVITYCOMMONNAVFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.activity_main_lite, LAYOUT_ACTIVITYMAINLITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.activity_stock_trade, LAYOUT_ACTIVITYSTOCKTRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.activity_trade_order_commit, LAYOUT_ACTIVITYTRADEORDERCOMMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.activity_trade_order_detail, LAYOUT_ACTIVITYTRADEORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.activity_trade_order_result, LAYOUT_ACTIVITYTRADEORDERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.fragment_handicap, LAYOUT_FRAGMENTHANDICAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.fragment_order_list, LAYOUT_FRAGMENTORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.fragment_order_record, LAYOUT_FRAGMENTORDERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.fragment_position, LAYOUT_FRAGMENTPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.fragment_today_commission, LAYOUT_FRAGMENTTODAYCOMMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litemainmodule.R.layout.layout_stock_trade, LAYOUT_LAYOUTSTOCKTRADE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the id of fragment_position maps to 10, while an id from another module maps to
    // 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only way to tell which layout variant the view was inflated from, so a view
      // without one is rejected rather than guessed at.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single "_0" tag for its layout; any other tag throws
      // IllegalArgumentException with the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMONNAVFRAGMENT: {
          if ("layout/activity_common_nav_fragment_0".equals(tag)) {
            // Most cases build the binding through bindingOf with a class name string, while
            // activity_main_lite and activity_trade_order_result construct their Impl directly.
            return bindingOf("com.braritor.litemainmodule.databinding.ActivityCommonNavFragmentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_nav_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINLITE: {
          if ("layout/activity_main_lite_0".equals(tag)) {
            return new com.braritor.litemainmodule.databinding.ActivityMainLiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_lite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOCKTRADE: {
          if ("layout/activity_stock_trade_0".equals(tag)) {
            return bindingOf("com.braritor.litemainmodule.databinding.ActivityStockTradeBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stock_trade is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRADEORDERCOMMIT: {
          if ("layout/activity_trade_order_commit_0".equals(tag)) {
            return bindingOf("com.braritor.litemainmodule.databinding.ActivityTradeOrderCommitBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_order_commit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRADEORDERDETAIL: {
          if ("layout/activity_trade_order_detail_0".equals(tag)) {
            return bindingOf("com.braritor.litemainmodule.databinding.ActivityTradeOrderDetailBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRADEORDERRESULT: {
          if ("layout/activity_trade_order_result_0".equals(tag)) {
            return new com.braritor.litemainmodule.databinding.ActivityTradeOrderResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_order_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHANDICAP: {
          if ("layout/fragment_handicap_0".equals(tag)) {
            return bindingOf("com.braritor.litemainmodule.databinding.FragmentHandicapBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_handicap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERLIST: {
          if ("layout/fragment_order_list_0".equals(tag)) {
            return bindingOf("com.braritor.litemainmodule.databinding.FragmentOrderListBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERRECORD: {
          if ("layout/fragment_order_record_0".equals(tag)) {
            return bindingOf("com.braritor.litemainmodule.databinding.FragmentOrderRecordBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSITION: {
          if ("layout/fragment_position_0".equals(tag)) {
            return bindingOf("com.braritor.litemainmodule.databinding.FragmentPositionBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_position is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTODAYCOMMISSION: {
          if ("layout/fragment_today_commission_0".equals(tag)) {
            return bindingOf("com.braritor.litemainmodule.databinding.FragmentTodayCommissionBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_today_commission is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTOCKTRADE: {
          if ("layout/layout_stock_trade_0".equals(tag)) {
            return bindingOf("com.braritor.litemainmodule.databinding.LayoutStockTradeBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for layout_stock_trade is invalid. Received: " + tag);
        }
      }
    }
    // A null result means the id is not handled by this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and for layouts this mapper knows, the method still
    // returns null once the check passes.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 18.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eleven mappers are added, matching the initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.braritor.litecommonlib.DataBinderMapperImpl());
    result.add(new com.braritor.litehomemodule.DataBinderMapperImpl());
    result.add(new com.braritor.litememodule.DataBinderMapperImpl());
    result.add(new com.braritor.litemessagemodule.DataBinderMapperImpl());
    // These two mappers are obtained through mapperOf with a class name, while the others are
    // constructed directly.
    result.add(mapperOf("com.braritor.liteusermodule.DataBinderMapperImpl"));
    result.add(new com.braritor.server.DataBinderMapperImpl());
    result.add(new com.valbetor.android.adf.DataBinderMapperImpl());
    result.add(new com.valbetor.common.DataBinderMapperImpl());
    result.add(new com.valbetor.http.DataBinderMapperImpl());
    result.add(mapperOf("com.valbetor.quolib.DataBinderMapperImpl"));
    return result;
  }

  public abstract static class InnerBrLookup {
    /**
     * Indexes 0 to 18 are filled, one name per variable id, nineteen in all.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Id 0 is reserved for "_all" and is not a real variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "act");
      sKeys.put(2, "adapter");
      sKeys.put(3, "contentType");
      sKeys.put(4, "details");
      sKeys.put(5, "fragment");
      sKeys.put(6, "frg");
      sKeys.put(7, "iconData");
      sKeys.put(8, "itemData");
      sKeys.put(9, "mainData");
      sKeys.put(10, "navact");
      sKeys.put(11, "ordercommit");
      sKeys.put(12, "orderlist");
      sKeys.put(13, "position");
      sKeys.put(14, "show");
      sKeys.put(15, "showType");
      sKeys.put(16, "stockData");
      sKeys.put(17, "tradeorder");
      sKeys.put(18, "userData");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * The keys are exactly the tag strings that getDataBinder compares against, so the two tables
     * must change together.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_common_nav_fragment_0", com.braritor.litemainmodule.R.layout.activity_common_nav_fragment);
      sKeys.put("layout/activity_main_lite_0", com.braritor.litemainmodule.R.layout.activity_main_lite);
      sKeys.put("layout/activity_stock_trade_0", com.braritor.litemainmodule.R.layout.activity_stock_trade);
      sKeys.put("layout/activity_trade_order_commit_0", com.braritor.litemainmodule.R.layout.activity_trade_order_commit);
      sKeys.put("layout/activity_trade_order_detail_0", com.braritor.litemainmodule.R.layout.activity_trade_order_detail);
      sKeys.put("layout/activity_trade_order_result_0", com.braritor.litemainmodule.R.layout.activity_trade_order_result);
      sKeys.put("layout/fragment_handicap_0", com.braritor.litemainmodule.R.layout.fragment_handicap);
      sKeys.put("layout/fragment_order_list_0", com.braritor.litemainmodule.R.layout.fragment_order_list);
      sKeys.put("layout/fragment_order_record_0", com.braritor.litemainmodule.R.layout.fragment_order_record);
      sKeys.put("layout/fragment_position_0", com.braritor.litemainmodule.R.layout.fragment_position);
      sKeys.put("layout/fragment_today_commission_0", com.braritor.litemainmodule.R.layout.fragment_today_commission);
      sKeys.put("layout/layout_stock_trade_0", com.braritor.litemainmodule.R.layout.layout_stock_trade);
    }
  }
}
