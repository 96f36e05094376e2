/*
 * Turns a layout resource id plus an inflated view into this module's binding object for one of
 * five layouts, and maps variable ids and view tags to their names or layout ids. A layout id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local code from 1 to 5. getDataBinder
 * then checks the root view's tag against that layout's expected "layout/<name>_0" string before
 * it builds the matching binding class. getLayoutId works in the other direction, from tag to
 * layout id, through InnerLayoutIdLookup. convertBrIdToString reads InnerBrLookup, and
 * collectDependencies returns the mappers of six other packages.
 */
package com.braritor.litememodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litememodule.databinding.ActivityMeDetailBindingImpl;
import com.braritor.litememodule.databinding.AdapterNewuserClassItemBindingImpl;
import com.braritor.litememodule.databinding.AdapterUserScountItemBindingImpl;
import com.braritor.litememodule.databinding.DialogAcountManagerBindingImpl;
import com.braritor.litememodule.databinding.FragmentMeNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout id that this module does not own.
   */
  private static final int LAYOUT_ACTIVITYMEDETAIL = 1;

  private static final int LAYOUT_ADAPTERNEWUSERCLASSITEM = 2;

  private static final int LAYOUT_ADAPTERUSERSCOUNTITEM = 3;

  private static final int LAYOUT_DIALOGACOUNTMANAGER = 4;

  private static final int LAYOUT_FRAGMENTMENEW = 5;

  /**
   * Keyed by R.layout id and valued by the local codes above, sized for the five entries put in
   * the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_me_detail, LAYOUT_ACTIVITYMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_newuser_class_item, LAYOUT_ADAPTERNEWUSERCLASSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_user_scount_item, LAYOUT_ADAPTERUSERSCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_acount_manager, LAYOUT_DIALOGACOUNTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me_new, LAYOUT_FRAGMENTMENEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_me_new gives 5, while a layout from another module gives 0
    // and falls straight through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root carries no tag is treated as an error and throws, rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMEDETAIL: {
          // The tag must match this exact variant string, and any other tag throws
          // IllegalArgumentException that includes the received value.
          if ("layout/activity_me_detail_0".equals(tag)) {
            return new ActivityMeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_me_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNEWUSERCLASSITEM: {
          if ("layout/adapter_newuser_class_item_0".equals(tag)) {
            return new AdapterNewuserClassItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_newuser_class_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERUSERSCOUNTITEM: {
          if ("layout/adapter_user_scount_item_0".equals(tag)) {
            return new AdapterUserScountItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_user_scount_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACOUNTMANAGER: {
          if ("layout/dialog_acount_manager_0".equals(tag)) {
            return new DialogAcountManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_acount_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENEW: {
          if ("layout/fragment_me_new_0".equals(tag)) {
            return new FragmentMeNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me_new is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup, because each of the five cases either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout with an untagged first view throws,
      // and every other path returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // "layout/dialog_acount_manager_0" yields R.layout.dialog_acount_manager. An unknown tag
    // yields null here, and the null check returns 0 instead of unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 6.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.braritor.litecommonlib.DataBinderMapperImpl());
    result.add(new com.braritor.server.DataBinderMapperImpl());
    result.add(new com.valbetor.android.adf.DataBinderMapperImpl());
    result.add(new com.valbetor.common.DataBinderMapperImpl());
    result.add(new com.valbetor.http.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps variable ids 0 to 6 to their names, where id 0 is "_all".
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "itemData");
      sKeys.put(3, "mainData");
      sKeys.put(4, "position");
      sKeys.put(5, "show");
      sKeys.put(6, "userData");
    }
  }

  /**
   * Maps each tag string to its layout id, and every key is the same literal that getDataBinder
   * compares against.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_me_detail_0", R.layout.activity_me_detail);
      sKeys.put("layout/adapter_newuser_class_item_0", R.layout.adapter_newuser_class_item);
      sKeys.put("layout/adapter_user_scount_item_0", R.layout.adapter_user_scount_item);
      sKeys.put("layout/dialog_acount_manager_0", R.layout.dialog_acount_manager);
      sKeys.put("layout/fragment_me_new_0", R.layout.fragment_me_new);
    }
  }
}
