/*
 * Data-binding mapper for this module, which declares no bindable layouts of its own. The tag and
 * layout-key maps are empty, so the binder lookups return null and getLayoutId returns 0.
 * collectDependencies lists the mappers of the other modules so the binding framework can consult
 * them as well. InnerBrLookup maps binding variable ids 0 to 20 to their names.
 */
package com.valbetor.android.valbetor;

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
  public static final SparseIntArray tagIdMap = new SparseIntArray(0);


  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 14 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.braritor.litecommonlib.DataBinderMapperImpl());
    result.add(new com.braritor.litehomemodule.DataBinderMapperImpl());
    result.add(new com.braritor.litemainmodule.DataBinderMapperImpl());
    result.add(new com.braritor.litememodule.DataBinderMapperImpl());
    result.add(new com.braritor.litemessagemodule.DataBinderMapperImpl());
    // This entry and the quolib one are obtained from a class name through mapperOf rather than
    // constructed directly like the rest.
    result.add(mapperOf("com.braritor.liteusermodule.DataBinderMapperImpl"));
    result.add(new com.braritor.quotes.DataBinderMapperImpl());
    result.add(new com.braritor.server.DataBinderMapperImpl());
    result.add(new com.valbetor.android.adf.DataBinderMapperImpl());
    result.add(new com.valbetor.common.DataBinderMapperImpl());
    result.add(new com.valbetor.http.DataBinderMapperImpl());
    result.add(mapperOf("com.valbetor.quolib.DataBinderMapperImpl"));
    result.add(new com.zhangyue.we.x2c.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // tagIdMap is empty, so get returns the default 0, the tag check is skipped and the method
    // returns null for every layout id.
    int tagId = tagIdMap.get(layoutId);
    if(tagId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns before view[0] is read, so indexing cannot fail here.
    if(view == null || view.length == 0) {
      return null;
    }
    int tagId = tagIdMap.get(layoutId);
    if(tagId > 0) {
      Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0. Any other tag also yields 0, because the lookup map has no entries.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside the 21 keys registered below.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public abstract static class InnerBrLookup {
    /**
     * Capacity 21 matches keys 0 through 20. Id 0 is the "_all" entry.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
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
      sKeys.put(20, "userData");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
