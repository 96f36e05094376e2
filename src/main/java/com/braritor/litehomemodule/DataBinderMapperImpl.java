/*
 * Maps this module's layout resources to the binding classes that wrap their inflated views. A
 * layout resource id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then switches on that number, checks the root view's tag against the one string
 * expected for that layout, and builds the matching binding. getLayoutId runs the other way, from
 * a tag string back to a layout resource id, and convertBrIdToString turns a variable id into its
 * name. collectDependencies lists the mappers of other libraries, so layouts from those libraries
 * can be resolved as well.
 */
package com.braritor.litehomemodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litehomemodule.databinding.ActivityEtfListBindingImpl;
import com.braritor.litehomemodule.databinding.AdapterGroupIconListBindingImpl;
import com.braritor.litehomemodule.databinding.AdapterGroupTipsItemBindingImpl;
import com.braritor.litehomemodule.databinding.AdapterHeaderTipsItemBindingImpl;
import com.braritor.litehomemodule.databinding.AdapterHomeHeaderGiftBindingImpl;
import com.braritor.litehomemodule.databinding.AdapterHomeHeaderstatusItemBindingImpl;
import com.braritor.litehomemodule.databinding.AdapterOptionListItemBindingImpl;
import com.braritor.litehomemodule.databinding.AdapterSubscribleItemBindingImpl;
import com.braritor.litehomemodule.databinding.FragmentDiscoverBindingImpl;
import com.braritor.litehomemodule.databinding.FragmentEtfBindingImpl;
import com.braritor.litehomemodule.databinding.FragmentEtfListBindingImpl;
import com.braritor.litehomemodule.databinding.FragmentEthFrontBindingImpl;
import com.braritor.litehomemodule.databinding.FragmentHkStockBindingImpl;
import com.braritor.litehomemodule.databinding.FragmentMarginBindingImpl;
import com.braritor.litehomemodule.databinding.FragmentMarginMainBindingImpl;
import com.braritor.litehomemodule.databinding.LayoutEtfListTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here needs an entry in four places: a LAYOUT_ constant,
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder and InnerLayoutIdLookup. If one is
 * left out, getDataBinder returns null for that layout, or getLayoutId returns 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats anything not above 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIVITYETFLIST = 1;

  private static final int LAYOUT_ADAPTERGROUPICONLIST = 2;

  private static final int LAYOUT_ADAPTERGROUPTIPSITEM = 3;

  private static final int LAYOUT_ADAPTERHEADERTIPSITEM = 4;

  private static final int LAYOUT_ADAPTERHOMEHEADERGIFT = 5;

  private static final int LAYOUT_ADAPTERHOMEHEADERSTATUSITEM = 6;

  private static final int LAYOUT_ADAPTERHOMEOPTIONITEM = 7;

  private static final int LAYOUT_ADAPTEROPTIONLISTITEM = 8;

  private static final int LAYOUT_ADAPTERSUBSCRIBLEITEM = 9;

  private static final int LAYOUT_FRAGMENHOMEPOSITION = 10;

  private static final int LAYOUT_FRAGMENTDISCOVER = 11;

  private static final int LAYOUT_FRAGMENTETF = 12;

  private static final int LAYOUT_FRAGMENTETFLIST = 13;

  private static final int LAYOUT_FRAGMENTETHFRONT = 14;

  private static final int LAYOUT_FRAGMENTHKSTOCK = 15;

  private static final int LAYOUT_FRAGMENTMARGIN = 16;

  private static final int LAYOUT_FRAGMENTMARGINMAIN = 17;

  private static final int LAYOUT_LAYOUTETFLISTTITLE = 18;

  /**
   * Keyed by layout resource id, with the LAYOUT_ numbers above as values. The capacity of 18
   * matches the 18 entries added in the static block below. Being public and mutable, any put from
   * outside changes which layouts getDataBinder recognises.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_etf_list, LAYOUT_ACTIVITYETFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_group_icon_list, LAYOUT_ADAPTERGROUPICONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_group_tips_item, LAYOUT_ADAPTERGROUPTIPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_header_tips_item, LAYOUT_ADAPTERHEADERTIPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_home_header_gift, LAYOUT_ADAPTERHOMEHEADERGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_home_headerstatus_item, LAYOUT_ADAPTERHOMEHEADERSTATUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_home_option_item, LAYOUT_ADAPTERHOMEOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_option_list_item, LAYOUT_ADAPTEROPTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_subscrible_item, LAYOUT_ADAPTERSUBSCRIBLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmen_home_position, LAYOUT_FRAGMENHOMEPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover, LAYOUT_FRAGMENTDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_etf, LAYOUT_FRAGMENTETF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_etf_list, LAYOUT_FRAGMENTETFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eth_front, LAYOUT_FRAGMENTETHFRONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hk_stock, LAYOUT_FRAGMENTHKSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_margin, LAYOUT_FRAGMENTMARGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_margin_main, LAYOUT_FRAGMENTMARGINMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_etf_list_title, LAYOUT_LAYOUTETFLISTTITLE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added. Six are constructed directly, while the
    // last is obtained through mapperOf from a class name string rather than through a constructor
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.braritor.litecommonlib.DataBinderMapperImpl());
    result.add(new com.braritor.server.DataBinderMapperImpl());
    result.add(new com.valbetor.android.adf.DataBinderMapperImpl());
    result.add(new com.valbetor.common.DataBinderMapperImpl());
    result.add(new com.valbetor.http.DataBinderMapperImpl());
    result.add(mapperOf("com.valbetor.quolib.DataBinderMapperImpl"));
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id missing from the table, get yields 0, the switch is skipped and the method returns
    // null at the end. For example, a layout id belonging to another library returns null here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once the layout is known to belong to this module, a root without a tag is treated as an
      // error and throws, rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with exactly one string ending in _0, calling equals on the
      // literal, so a tag that is not a String simply fails the match. A wrong tag for a known
      // layout throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYETFLIST: {
          if ("layout/activity_etf_list_0".equals(tag)) {
            return new ActivityEtfListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_etf_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERGROUPICONLIST: {
          if ("layout/adapter_group_icon_list_0".equals(tag)) {
            return new AdapterGroupIconListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_icon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERGROUPTIPSITEM: {
          if ("layout/adapter_group_tips_item_0".equals(tag)) {
            return new AdapterGroupTipsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_tips_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHEADERTIPSITEM: {
          if ("layout/adapter_header_tips_item_0".equals(tag)) {
            return new AdapterHeaderTipsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_header_tips_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHOMEHEADERGIFT: {
          if ("layout/adapter_home_header_gift_0".equals(tag)) {
            return new AdapterHomeHeaderGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_home_header_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHOMEHEADERSTATUSITEM: {
          if ("layout/adapter_home_headerstatus_item_0".equals(tag)) {
            return new AdapterHomeHeaderstatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_home_headerstatus_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHOMEOPTIONITEM: {
          if ("layout/adapter_home_option_item_0".equals(tag)) {
            // This case and LAYOUT_FRAGMENHOMEPOSITION create their binding through bindingOf with
            // a class name string. Every other case calls the binding's constructor directly.
            return bindingOf("com.braritor.litehomemodule.databinding.AdapterHomeOptionItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_home_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTEROPTIONLISTITEM: {
          if ("layout/adapter_option_list_item_0".equals(tag)) {
            return new AdapterOptionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_option_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSUBSCRIBLEITEM: {
          if ("layout/adapter_subscrible_item_0".equals(tag)) {
            return new AdapterSubscribleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_subscrible_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENHOMEPOSITION: {
          if ("layout/fragmen_home_position_0".equals(tag)) {
            return bindingOf("com.braritor.litehomemodule.databinding.FragmenHomePositionBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragmen_home_position is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVER: {
          if ("layout/fragment_discover_0".equals(tag)) {
            return new FragmentDiscoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETF: {
          if ("layout/fragment_etf_0".equals(tag)) {
            return new FragmentEtfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_etf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETFLIST: {
          if ("layout/fragment_etf_list_0".equals(tag)) {
            return new FragmentEtfListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_etf_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETHFRONT: {
          if ("layout/fragment_eth_front_0".equals(tag)) {
            return new FragmentEthFrontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eth_front is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHKSTOCK: {
          if ("layout/fragment_hk_stock_0".equals(tag)) {
            return new FragmentHkStockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hk_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARGIN: {
          if ("layout/fragment_margin_0".equals(tag)) {
            return new FragmentMarginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_margin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARGINMAIN: {
          if ("layout/fragment_margin_main_0".equals(tag)) {
            return new FragmentMarginMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_margin_main is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTETFLISTTITLE: {
          if ("layout/layout_etf_list_title_0".equals(tag)) {
            return new LayoutEtfListTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_etf_list_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known local
    // number has a case that either returns or throws.
    return null;
  }

  /**
   * Overload for a layout bound across several root views. A null or empty array returns null at
   * once. For a known layout, it checks only that the first view carries a tag and throws if it
   * does not. In every other path it returns null without building a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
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
    // The lookup matches the whole string exactly. For example, "layout/fragment_etf_0" yields
    // R.layout.fragment_etf, while an unknown tag gets null from the map, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry, such as 13 or any negative id, because SparseArray.get
    // returns null for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds only static data: the names of variable ids 0 to 12, indexed by id. The capacity of 13
   * matches the 13 entries put below.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Id 0 is the name _all. Ids 1 to 12 follow the alphabetical order of the names, so adding a
      // name in the middle shifts every later id.
      sKeys.put(0, "_all");
      sKeys.put(1, "act");
      sKeys.put(2, "adapter");
      sKeys.put(3, "contentType");
      sKeys.put(4, "details");
      sKeys.put(5, "fragment");
      sKeys.put(6, "frg");
      sKeys.put(7, "iconData");
      sKeys.put(8, "itemData");
      sKeys.put(9, "position");
      sKeys.put(10, "show");
      sKeys.put(11, "showType");
      sKeys.put(12, "stockData");
    }
  }

  /**
   * Reverse table for getLayoutId. Each tag string that getDataBinder checks maps to the layout
   * resource id, not to the local LAYOUT_ number.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_etf_list_0", R.layout.activity_etf_list);
      sKeys.put("layout/adapter_group_icon_list_0", R.layout.adapter_group_icon_list);
      sKeys.put("layout/adapter_group_tips_item_0", R.layout.adapter_group_tips_item);
      sKeys.put("layout/adapter_header_tips_item_0", R.layout.adapter_header_tips_item);
      sKeys.put("layout/adapter_home_header_gift_0", R.layout.adapter_home_header_gift);
      sKeys.put("layout/adapter_home_headerstatus_item_0", R.layout.adapter_home_headerstatus_item);
      sKeys.put("layout/adapter_home_option_item_0", R.layout.adapter_home_option_item);
      sKeys.put("layout/adapter_option_list_item_0", R.layout.adapter_option_list_item);
      sKeys.put("layout/adapter_subscrible_item_0", R.layout.adapter_subscrible_item);
      sKeys.put("layout/fragmen_home_position_0", R.layout.fragmen_home_position);
      sKeys.put("layout/fragment_discover_0", R.layout.fragment_discover);
      sKeys.put("layout/fragment_etf_0", R.layout.fragment_etf);
      sKeys.put("layout/fragment_etf_list_0", R.layout.fragment_etf_list);
      sKeys.put("layout/fragment_eth_front_0", R.layout.fragment_eth_front);
      sKeys.put("layout/fragment_hk_stock_0", R.layout.fragment_hk_stock);
      sKeys.put("layout/fragment_margin_0", R.layout.fragment_margin);
      sKeys.put("layout/fragment_margin_main_0", R.layout.fragment_margin_main);
      sKeys.put("layout/layout_etf_list_title_0", R.layout.layout_etf_list_title);
    }
  }
}
