/*
 * Resolves this module's four data-binding layouts. A layout resource id is turned by
 * INTERNAL_LAYOUT_ID_LOOKUP into a local constant from 1 to 4, the view's tag is checked against
 * the tag expected for that layout, and the matching binding class is constructed. Layouts it does
 * not know yield null, so the mappers returned by collectDependencies can be asked instead.
 * InnerLayoutIdLookup answers the reverse question, tag to layout id, and InnerBrLookup gives
 * names for binding variable ids.
 */
package com.braritor.litecommonlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.databinding.DialogTradeCommitBindingImpl;
import com.braritor.litecommonlib.databinding.LayoutNewJfwebviewFragmentBindingImpl;
import com.braritor.litecommonlib.databinding.LayoutNoDataView2BindingImpl;
import com.braritor.litecommonlib.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_DIALOGTRADECOMMIT = 1;

  private static final int LAYOUT_LAYOUTNEWJFWEBVIEWFRAGMENT = 2;

  private static final int LAYOUT_LAYOUTNODATAVIEW2 = 3;

  private static final int LAYOUT_TOOLBAR = 4;

  /**
   * Keyed by R.layout id and filled once in the static block below; its four entries must stay in
   * step with the switch cases and with InnerLayoutIdLookup.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litecommonlib.R.layout.dialog_trade_commit, LAYOUT_DIALOGTRADECOMMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litecommonlib.R.layout.layout_new_jfwebview_fragment, LAYOUT_LAYOUTNEWJFWEBVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litecommonlib.R.layout.layout_no_data_view2, LAYOUT_LAYOUTNODATAVIEW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braritor.litecommonlib.R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of the other binding modules this one depends on, so their layouts and variable ids
    // can be resolved as well; the capacity of 5 matches the five adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.braritor.server.DataBinderMapperImpl());
    result.add(new com.valbetor.android.adf.DataBinderMapperImpl());
    result.add(new com.valbetor.common.DataBinderMapperImpl());
    result.add(new com.valbetor.http.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId maps to 0, skips the whole block and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag, for example "layout/toolbar_0", confirms which layout the view was
      // inflated from; a missing tag is treated as an error rather than a miss and throws instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGTRADECOMMIT: {
          if ("layout/dialog_trade_commit_0".equals(tag)) {
            return new DialogTradeCommitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_trade_commit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNEWJFWEBVIEWFRAGMENT: {
          if ("layout/layout_new_jfwebview_fragment_0".equals(tag)) {
            return new LayoutNewJfwebviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_new_jfwebview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNODATAVIEW2: {
          if ("layout/layout_no_data_view2_0".equals(tag)) {
            return new LayoutNoDataView2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_data_view2 is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            // The toolbar binding takes an array of root views, so the single view is wrapped in a
            // one-element array.
            return new ToolbarBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null before any lookup, because views[0] is read below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only toolbar is handled in this overload; the other three known layouts fall out of the
      // switch and return null.
      switch(localizedLayoutId) {
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or any tag not in InnerLayoutIdLookup, gives 0; for example "layout/toolbar_0"
    // gives R.layout.toolbar.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Binding variable ids mapped to names: 0 is "_all" and 1 is "show".
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "show");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/dialog_trade_commit_0", com.braritor.litecommonlib.R.layout.dialog_trade_commit);
      sKeys.put("layout/layout_new_jfwebview_fragment_0", com.braritor.litecommonlib.R.layout.layout_new_jfwebview_fragment);
      sKeys.put("layout/layout_no_data_view2_0", com.braritor.litecommonlib.R.layout.layout_no_data_view2);
      sKeys.put("layout/toolbar_0", com.braritor.litecommonlib.R.layout.toolbar);
    }
  }
}
