/*
 * Shows or hides ivFlag according to a Boolean observable taken from the bound
 * NewEthStockDetailFragment. Setting the fragment, invalidating, or a whole-value change to that
 * observable each sets a dirty bit and leads to executeBindings. executeBindings re-reads the
 * observable through getSpecialFlag and registers it in listener slot 0. It then makes the flag
 * view VISIBLE for true, or GONE for false or null. executeBindings writes no other view.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.NewEthStockDetailFragment;
import com.valbetor.common.widget.AutoScaleTextView;


public class QoLayoutStockHandicapBindingImpl extends QoLayoutStockHandicapBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views found by id take slots 2 to 8, while slot 0 is the root ConstraintLayout and slot 1 is
    // ivFlag. stockTypeIcon receives iv_stock_level, and marginTag receives iv_stock_margin.
    sViewsWithIds.put(R.id.tv_stock_price, 2);
    sViewsWithIds.put(R.id.tv_stock_change, 3);
    sViewsWithIds.put(R.id.tv_stock_change_state, 4);
    sViewsWithIds.put(R.id.llStkArea, 5);
    sViewsWithIds.put(R.id.iv_stock_level, 6);
    sViewsWithIds.put(R.id.iv_stock_margin, 7);
    sViewsWithIds.put(R.id.handicap_layout, 8);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public QoLayoutStockHandicapBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots cover indices 0 through 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public QoLayoutStockHandicapBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot, index 0, holds the specialFlag observable.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[8]
        , (ImageView) bindings[6]
        , (ImageView) bindings[7]
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (AutoScaleTextView) bindings[2]
        );
    this.ivFlag.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4L is set only here. Any of the bits 0x1L, 0x2L or 0x4L makes executeBindings
        // recompute the visibility.
        mDirtyFlags = 0x4L;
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
    if (BR.stockDetailFragment == variableId) {
      setStockDetailFragment((NewEthStockDetailFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStockDetailFragment(@Nullable NewEthStockDetailFragment Fragment) {
    this.mStockDetailFragment = Fragment;
    synchronized(this) {
      // This bit makes the next pass fetch the observable from the new fragment, so the old
      // fragment's observable stops driving ivFlag.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.stockDetailFragment);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered observable, and this cast matches what executeBindings
        // registers there.
        return onObservableChanged((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }

  public final boolean onObservableChanged(ObservableField<Boolean> ObservableField,
      int fieldId) {
    // ObservableField.set reports BR._all, so a whole-value change sets the 0x1L bit. Returning
    // true tells the base class to schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NewEthStockDetailFragment Fragment = mStockDetailFragment;
    int androidViewViewGoneFlagVisibleAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
    boolean specialFlagVisible = false;
    java.lang.Boolean visibleGet = null;
    ObservableField<java.lang.Boolean> specialFlag = null;

    if ((dirtyFlags & 0x7L) != 0) {



          // read Fragment.specialFlag
          specialFlag = null;
        if ((dirtyFlags & 0x7L) != 0) {

            if (Fragment != null) {
              // read Fragment.getSpecialFlag()
              specialFlag = Fragment.getSpecialFlag();
            }
        }

          // Slot 0 is re-pointed at the current observable on every pass. When the fragment or its
          // observable changes, the old one is unregistered, and null clears the slot.
          updateRegistration(0, specialFlag);


          // read Fragment.specialFlag.get()
          visibleGet = null;
        if ((dirtyFlags & 0x7L) != 0) {

            if (specialFlag != null) {
              // read Fragment.specialFlag.get()
              visibleGet = specialFlag.get();
            }
        }


          // read safeUnbox(Fragment.specialFlag.get())
          specialFlagVisible = ViewDataBinding.safeUnbox(visibleGet);
      if((dirtyFlags & 0x7L) != 0) {
        if(specialFlagVisible) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
      }


          // read safeUnbox(Fragment.specialFlag.get()) ? VISIBLE : GONE
          androidViewViewGoneFlagVisibleAndroidViewViewVISIBLEAndroidViewViewGONE = ((specialFlagVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // For example, with no fragment, specialFlag and visibleGet stay null, safeUnbox yields false,
    // and ivFlag becomes GONE. When the observable holds true, ivFlag becomes VISIBLE.
    if ((dirtyFlags & 0x7L) != 0) {

      this.ivFlag.setVisibility(androidViewViewGoneFlagVisibleAndroidViewViewVISIBLEAndroidViewViewGONE);
    }
  }
  /* flag mapping
      flag 0 (0x1L): Fragment.specialFlag
      flag 1 (0x2L): Fragment
      flag 2 (0x4L): null
      flag 3 (0x8L): android.view.View.GONE
      flag 4 (0x10L): android.view.View.VISIBLE
    flag mapping end*/
}
