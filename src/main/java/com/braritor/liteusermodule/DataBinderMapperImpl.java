package com.braritor.liteusermodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.liteusermodule.databinding.ActivityAuthCodeLoginBindingImpl;
import com.braritor.liteusermodule.databinding.ActivityEthShareProfitBindingImpl;
import com.braritor.liteusermodule.databinding.ActivityInputCodeBindingImpl;
import com.braritor.liteusermodule.databinding.ActivityLikeBindingImpl;
import com.braritor.liteusermodule.databinding.ActivityTradeAccountBindingImpl;
import com.braritor.liteusermodule.databinding.ActivityTradeLevelBindingImpl;
import com.braritor.liteusermodule.databinding.FragmentDealBindingImpl;
import com.braritor.liteusermodule.databinding.FragmentDealItemBindingImpl;
import com.braritor.liteusermodule.databinding.FragmentLikeBindingImpl;
import com.braritor.liteusermodule.databinding.FragmentTradeAccountBindingImpl;
import com.braritor.liteusermodule.databinding.FragmentTradeListOrderBindingImpl;
import com.braritor.liteusermodule.databinding.FragmentTradeMainBindingImpl;
import com.braritor.liteusermodule.databinding.FragmentTradeOpenAccountBindingImpl;
import com.braritor.liteusermodule.databinding.FragmentTradeUserDetailBindingImpl;
import com.braritor.liteusermodule.databinding.ItemDealSecurityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout ids and view tags to binding classes. A lookup that misses returns
 * null or 0 rather than throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYAUTHCODELOGIN = 1;

  private static final int LAYOUT_ACTIVITYETHSHAREPROFIT = 2;

  private static final int LAYOUT_ACTIVITYINPUTCODE = 3;

  private static final int LAYOUT_ACTIVITYLIKE = 4;

  private static final int LAYOUT_ACTIVITYTRADEACCOUNT = 5;

  private static final int LAYOUT_ACTIVITYTRADELEVEL = 6;

  private static final int LAYOUT_FRAGMENTDEAL = 7;

  private static final int LAYOUT_FRAGMENTDEALITEM = 8;

  private static final int LAYOUT_FRAGMENTLIKE = 9;

  private static final int LAYOUT_FRAGMENTTRADEACCOUNT = 10;

  private static final int LAYOUT_FRAGMENTTRADELISTORDER = 11;

  private static final int LAYOUT_FRAGMENTTRADEMAIN = 12;

  private static final int LAYOUT_FRAGMENTTRADEOPENACCOUNT = 13;

  private static final int LAYOUT_FRAGMENTTRADEUSERDETAIL = 14;

  private static final int LAYOUT_ITEMDEALSECURITY = 15;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_code_login, LAYOUT_ACTIVITYAUTHCODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eth_share_profit, LAYOUT_ACTIVITYETHSHAREPROFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_code, LAYOUT_ACTIVITYINPUTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_like, LAYOUT_ACTIVITYLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trade_account, LAYOUT_ACTIVITYTRADEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trade_level, LAYOUT_ACTIVITYTRADELEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deal, LAYOUT_FRAGMENTDEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deal_item, LAYOUT_FRAGMENTDEALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_like, LAYOUT_FRAGMENTLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trade_account, LAYOUT_FRAGMENTTRADEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trade_list_order, LAYOUT_FRAGMENTTRADELISTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trade_main, LAYOUT_FRAGMENTTRADEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trade_open_account, LAYOUT_FRAGMENTTRADEOPENACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trade_user_detail, LAYOUT_FRAGMENTTRADEUSERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_deal_security, LAYOUT_ITEMDEALSECURITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTHCODELOGIN: {
          if ("layout/activity_auth_code_login_0".equals(tag)) {
            return new ActivityAuthCodeLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYETHSHAREPROFIT: {
          if ("layout/activity_eth_share_profit_0".equals(tag)) {
            return new ActivityEthShareProfitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eth_share_profit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINPUTCODE: {
          if ("layout/activity_input_code_0".equals(tag)) {
            return new ActivityInputCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_input_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIKE: {
          if ("layout/activity_like_0".equals(tag)) {
            return new ActivityLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_like is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRADEACCOUNT: {
          if ("layout/activity_trade_account_0".equals(tag)) {
            return new ActivityTradeAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRADELEVEL: {
          if ("layout/activity_trade_level_0".equals(tag)) {
            return new ActivityTradeLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_level is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEAL: {
          if ("layout/fragment_deal_0".equals(tag)) {
            return new FragmentDealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEALITEM: {
          if ("layout/fragment_deal_item_0".equals(tag)) {
            return new FragmentDealItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deal_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIKE: {
          if ("layout/fragment_like_0".equals(tag)) {
            return new FragmentLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_like is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRADEACCOUNT: {
          if ("layout/fragment_trade_account_0".equals(tag)) {
            return new FragmentTradeAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trade_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRADELISTORDER: {
          if ("layout/fragment_trade_list_order_0".equals(tag)) {
            return new FragmentTradeListOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trade_list_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRADEMAIN: {
          if ("layout/fragment_trade_main_0".equals(tag)) {
            return new FragmentTradeMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trade_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRADEOPENACCOUNT: {
          if ("layout/fragment_trade_open_account_0".equals(tag)) {
            return new FragmentTradeOpenAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trade_open_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRADEUSERDETAIL: {
          if ("layout/fragment_trade_user_detail_0".equals(tag)) {
            return new FragmentTradeUserDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trade_user_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEALSECURITY: {
          if ("layout/item_deal_security_0".equals(tag)) {
            return new ItemDealSecurityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_deal_security is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.braritor.litecommonlib.DataBinderMapperImpl());
    return result;
  }

  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_auth_code_login_0", R.layout.activity_auth_code_login);
      sKeys.put("layout/activity_eth_share_profit_0", R.layout.activity_eth_share_profit);
      sKeys.put("layout/activity_input_code_0", R.layout.activity_input_code);
      sKeys.put("layout/activity_like_0", R.layout.activity_like);
      sKeys.put("layout/activity_trade_account_0", R.layout.activity_trade_account);
      sKeys.put("layout/activity_trade_level_0", R.layout.activity_trade_level);
      sKeys.put("layout/fragment_deal_0", R.layout.fragment_deal);
      sKeys.put("layout/fragment_deal_item_0", R.layout.fragment_deal_item);
      sKeys.put("layout/fragment_like_0", R.layout.fragment_like);
      sKeys.put("layout/fragment_trade_account_0", R.layout.fragment_trade_account);
      sKeys.put("layout/fragment_trade_list_order_0", R.layout.fragment_trade_list_order);
      sKeys.put("layout/fragment_trade_main_0", R.layout.fragment_trade_main);
      sKeys.put("layout/fragment_trade_open_account_0", R.layout.fragment_trade_open_account);
      sKeys.put("layout/fragment_trade_user_detail_0", R.layout.fragment_trade_user_detail);
      sKeys.put("layout/item_deal_security_0", R.layout.item_deal_security);
    }
  }
}
