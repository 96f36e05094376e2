/*
 * Binding for the icon list item, whose root view is itself the ImageView. setIconList sets flag
 * 0x1, and invalidateAll sets 0x2. When either flag is set, executeBindings reads the URL from the
 * bound IconList, or uses null when none is bound, and passes it to BindingAdapters.loadImage.
 */
package com.braritor.litehomemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;
import com.braritor.litehomemodule.BR;

public class AdapterGroupIconListBindingImpl extends AdapterGroupIconListBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public AdapterGroupIconListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Only the root is mapped, at index 0. That is why the count is 1 and no id table is needed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public AdapterGroupIconListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[0]
        );
    // Clears the tag that mapBindings used to find the image view, before setRootTag records this
    // binding on the root.
    this.iconImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only BR.iconList is accepted, and any other id returns false. A value of another type throws
    // ClassCastException from the cast.
    if (BR.iconList == variableId) {
      setIconList((com.braritor.litecommonlib.http.databean.IconList) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setIconList(@Nullable com.braritor.litecommonlib.http.databean.IconList IconList) {
    this.mIconList = IconList;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.iconList);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.braritor.litecommonlib.http.databean.IconList iconList = mIconList;
    java.lang.String iconDataIconUrl = null;

    // Mask 0x3 covers both flags, so either a new IconList or a full invalidation reloads the
    // image. For example, after only setIconList the flags are 0x1, and 0x1 & 0x3 is nonzero.
    if ((dirtyFlags & 0x3L) != 0) {



        if (iconList != null) {
          // read iconData.iconUrl
          iconDataIconUrl = iconList.getIconUrl();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Called even when the URL is null, so the adapter also receives null when no IconList is
        // bound or getIconUrl returns null.
        BindingAdapters.loadImage(this.iconImage, iconDataIconUrl);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): iconData
      flag 1 (0x2L): null
    flag mapping end*/
}
