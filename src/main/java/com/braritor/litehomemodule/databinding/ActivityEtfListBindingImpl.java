/*
 * Concrete binding for the ETF list layout. It maps the inflated views into fields, attaches click
 * listeners to the six StkTextView titles, and turns each click into a sortBy call on the bound
 * activity. The constructor maps 16 views, clears the tags of the views it binds, creates the
 * listeners and calls invalidateAll. executeBindings attaches the listeners only when flag 0x2,
 * set by invalidateAll, is present. Flag 0x1, set by setActivity, changes nothing there, because
 * onPositionClick reads the activity at click time.
 */
package com.braritor.litehomemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litehomemodule.R;

import com.braritor.litehomemodule.BR;
import app.view.click.PositionClickListener;

public class ActivityEtfListBindingImpl extends ActivityEtfListBinding implements PositionClickListener.PositionClickCallback {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views that have ids but no binding expressions take indices 7 to 15 of the bindings array.
    // The root sits at 0 and the six bound title views at 1 to 6.
    sViewsWithIds.put(R.id.titleBar, 7);
    sViewsWithIds.put(R.id.stock_title2, 8);
    sViewsWithIds.put(R.id.scroll_view, 9);
    sViewsWithIds.put(R.id.stock_title1, 10);
    sViewsWithIds.put(R.id.stock_title9, 11);
    sViewsWithIds.put(R.id.stock_title10, 12);
    sViewsWithIds.put(R.id.stock_title11, 13);
    sViewsWithIds.put(R.id.stock_title12, 14);
    sViewsWithIds.put(R.id.etf_item_list, 15);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;
  @Nullable
  public final android.view.View.OnClickListener mCallback2;
  @Nullable
  public final android.view.View.OnClickListener mCallback5;
  @Nullable
  public final android.view.View.OnClickListener mCallback4;
  @Nullable
  public final android.view.View.OnClickListener mCallback1;
  @Nullable
  public final android.view.View.OnClickListener mCallback3;
  @Nullable
  public final android.view.View.OnClickListener mCallback6;

  public ActivityEtfListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the total number of mapped views: the root, the six bound titles and the nine id-only
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  public ActivityEtfListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (com.valbetor.common.widget.SyncScrollView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[8]
        , (com.valbetor.common.widget.StkTextView) bindings[1]
        , (com.valbetor.common.widget.StkTextView) bindings[2]
        , (com.valbetor.common.widget.StkTextView) bindings[3]
        , (com.valbetor.common.widget.StkTextView) bindings[4]
        , (com.valbetor.common.widget.StkTextView) bindings[5]
        , (com.valbetor.common.widget.StkTextView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (com.braritor.litecommonlib.customview.TitleBar) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that mapBindings used to locate these views. setRootTag then records this
    // binding on the root view.
    this.mboundView0.setTag(null);
    this.stockTitle3.setTag(null);
    this.stockTitle4.setTag(null);
    this.stockTitle5.setTag(null);
    this.stockTitle6.setTag(null);
    this.stockTitle7.setTag(null);
    this.stockTitle8.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new PositionClickListener(this, 5);
    mCallback5 = new PositionClickListener(this, 6);
    mCallback4 = new PositionClickListener(this, 3);
    mCallback1 = new PositionClickListener(this, 4);
    mCallback3 = new PositionClickListener(this, 1);
    mCallback6 = new PositionClickListener(this, 2);
    // Replaces the all-ones starting value with flag 0x2 only, and requests a rebind so the
    // listeners get attached.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, so a pending 0x1 is dropped. executeBindings does not
        // test 0x1 in any case.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    // Only BR.activity is accepted, and any other id returns false. A value of the wrong type
    // throws ClassCastException from the cast.
    if (BR.activity == variableId) {
      setActivity((com.braritor.litehomemodule.activity.EtfListActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the activity, sets flag 0x1, notifies observers of BR.activity and requests a rebind.
   * That rebind changes no view, since executeBindings acts only on 0x2.
   */
  public void setActivity(@Nullable com.braritor.litehomemodule.activity.EtfListActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.activity);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so flags set while bindings run are kept
    // for the next pass rather than lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The listeners are attached once per invalidateAll. They do not need reattaching when the
    // activity changes, because they read mActivity only when clicked.
    if ((dirtyFlags & 0x2L) != 0) {

        this.stockTitle3.setOnClickListener(mCallback3);
        this.stockTitle4.setOnClickListener(mCallback6);
        this.stockTitle5.setOnClickListener(mCallback4);
        this.stockTitle6.setOnClickListener(mCallback1);
        this.stockTitle7.setOnClickListener(mCallback2);
        this.stockTitle8.setOnClickListener(mCallback5);
    }
  }
  /**
   * Reads mActivity once per click. When no activity is set, the click does nothing. A viewId
   * outside 1 to 6 matches no case and is ignored.
   */
  @Override
  public final void onPositionClick(int viewId, android.view.View callbackArg_0) {
    // activity
    com.braritor.litehomemodule.activity.EtfListActivity ActivityJavaLangObjectNull = mActivity;
    // activity != null
    boolean ActivityJavaLangObjectNullActivityJavaLangObjectNull = false;



    // Case to sort key: 1 changePct, 2 change, 3 totalVolume, 4 turnOver, 5 amplitude, 6 volrate.
    // In executeBindings, these go to stockTitle3, stockTitle4, stockTitle5, stockTitle6,
    // stockTitle7 and stockTitle8 respectively.
    switch(viewId) {
      case 5: {
        // activity != null
        ActivityJavaLangObjectNullActivityJavaLangObjectNull = (ActivityJavaLangObjectNull) != (null);
        if (ActivityJavaLangObjectNullActivityJavaLangObjectNull) {
          ActivityJavaLangObjectNull.sortBy("amplitude");
        }
        break;
      }
      case 6: {
        // activity != null
        ActivityJavaLangObjectNullActivityJavaLangObjectNull = (ActivityJavaLangObjectNull) != (null);
        if (ActivityJavaLangObjectNullActivityJavaLangObjectNull) {
          ActivityJavaLangObjectNull.sortBy("volrate");
        }
        break;
      }
      case 3: {
        // activity != null
        ActivityJavaLangObjectNullActivityJavaLangObjectNull = (ActivityJavaLangObjectNull) != (null);
        if (ActivityJavaLangObjectNullActivityJavaLangObjectNull) {
          ActivityJavaLangObjectNull.sortBy("totalVolume");
        }
        break;
      }
      case 4: {
        // activity != null
        ActivityJavaLangObjectNullActivityJavaLangObjectNull = (ActivityJavaLangObjectNull) != (null);
        if (ActivityJavaLangObjectNullActivityJavaLangObjectNull) {
          ActivityJavaLangObjectNull.sortBy("turnOver");
        }
        break;
      }
      case 1: {
        // activity != null
        ActivityJavaLangObjectNullActivityJavaLangObjectNull = (ActivityJavaLangObjectNull) != (null);
        if (ActivityJavaLangObjectNullActivityJavaLangObjectNull) {
          ActivityJavaLangObjectNull.sortBy("changePct");
        }
        break;
      }
      case 2: {
        // activity != null
        ActivityJavaLangObjectNullActivityJavaLangObjectNull = (ActivityJavaLangObjectNull) != (null);
        if (ActivityJavaLangObjectNullActivityJavaLangObjectNull) {
          ActivityJavaLangObjectNull.sortBy("change");
        }
        break;
      }
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): activity
      flag 1 (0x2L): null
    flag mapping end*/
}
