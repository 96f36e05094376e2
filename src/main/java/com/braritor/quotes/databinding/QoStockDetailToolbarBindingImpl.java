/*
 * Turns taps on nine toolbar views into calls on the bound EthStockDetailActivity: closing,
 * refreshing, moving to the previous or next stock, showing a dialog, or opening search. Views
 * come from a thirteen-slot array built by mapBindings. The constructor creates nine
 * ClickPositionListener objects with source ids 1 to 9, and executeBindings attaches them after
 * invalidateAll. onItemClick reads mActivity at tap time, so changing the activity does not
 * reattach listeners, and a tap with no activity set does nothing. guide, guideVertical and
 * ivAddOption get no listener.
 */
package com.braritor.quotes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.EthStockDetailActivity;
import com.valbetor.common.widget.AutoScaleTextView;

import com.braritor.quotes.BR;
import app.ui.listener.ClickPositionListener;

public class QoStockDetailToolbarBindingImpl extends QoStockDetailToolbarBinding implements ClickPositionListener.OnItemClickListener {

  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the two guides and ivAddOption are found by id, in slots 10 to 12. Slots 0 to 9 hold
    // the root and the views whose tags the constructor clears.
    sViewsWithIds.put(R.id.guide, 10);
    sViewsWithIds.put(R.id.guide_vertical, 11);
    sViewsWithIds.put(R.id.iv_add_option, 12);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  // listeners
  @Nullable
  public final android.view.View.OnClickListener clickCallback7;

  @Nullable
  public final android.view.View.OnClickListener clickCallback8;

  @Nullable
  public final android.view.View.OnClickListener clickCallback5;

  @Nullable
  public final android.view.View.OnClickListener clickCallback6;

  @Nullable
  public final android.view.View.OnClickListener clickCallback3;

  @Nullable
  public final android.view.View.OnClickListener clickCallback4;

  @Nullable
  public final android.view.View.OnClickListener clickCallback1;

  @Nullable
  public final android.view.View.OnClickListener clickCallback2;

  @Nullable
  public final android.view.View.OnClickListener clickCallback9;

  /**
   * Every bit starts set, and the constructor's invalidateAll narrows the flags to 0x2L.
   */
  public long mDirtyFlags = -1L;

  public QoStockDetailToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Thirteen slots cover indices 0 through 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  public QoStockDetailToolbarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots map as 8 llNext, 4 llPrevious, 10 guide, 11 guideVertical, 12 ivAddOption, 9
    // ivSearch, 1 ivBack, 7 ivNext, 3 ivPrevious, 2 ivRefresh, 6 tvStatus and 5 tvStockName. The
    // local field count is zero because no observable is registered.
    super(bindingComponent, root, 0
        , (View) bindings[8]
        , (View) bindings[4]
        , (View) bindings[10]
        , (Guideline) bindings[11]
        , (AppCompatImageView) bindings[12]
        , (ImageView) bindings[9]
        , (ImageView) bindings[1]
        , (ImageView) bindings[7]
        , (ImageView) bindings[3]
        , (ImageView) bindings[2]
        , (TextView) bindings[6]
        , (AutoScaleTextView) bindings[5]
        );
    // Tags are cleared on the ten views located through their tags, and the by-id views in slots
    // 10 to 12 are left alone.
    this.llNext.setTag(null);
    this.llPrevious.setTag(null);
    this.ivSearch.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.ivBack.setTag(null);
    this.ivNext.setTag(null);
    this.ivPrevious.setTag(null);
    this.ivRefresh.setTag(null);
    this.tvStatus.setTag(null);
    this.tvStockName.setTag(null);
    setRootTag(root);
    // listeners
    clickCallback7 = new ClickPositionListener(this, 7);
    // Each listener's source id picks its case in onItemClick. executeBindings decides which view
    // gets which id, not the field names; for example, clickCallback1 goes to ivBack.
    clickCallback8 = new ClickPositionListener(this, 8);
    clickCallback5 = new ClickPositionListener(this, 5);
    clickCallback6 = new ClickPositionListener(this, 6);
    clickCallback3 = new ClickPositionListener(this, 3);
    clickCallback4 = new ClickPositionListener(this, 4);
    clickCallback1 = new ClickPositionListener(this, 1);
    clickCallback2 = new ClickPositionListener(this, 2);
    clickCallback9 = new ClickPositionListener(this, 9);
    // This call must come after the listeners are created, since the executeBindings pass it
    // triggers attaches them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flags are assigned, not ORed, because 0x2L is what executeBindings tests, and the
        // activity bit 0x1L is never tested there.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the 0x1L that setActivity leaves.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.activity is accepted. Other ids return false without changing anything, and a value
    // of another type fails the cast.
    if (BR.activity == variableId) {
      setActivity((EthStockDetailActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable EthStockDetailActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // The activity bit causes a rebind pass that attaches nothing, since only 0x2L triggers
      // listener attachment. The handlers pick up the new activity on their next tap.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.activity);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so no field change ever needs a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are taken and cleared under the lock, so bits set while bindings run survive to
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Some views share an action: ivPrevious with llPrevious, ivNext with llNext, and tvStockName
    // with tvStatus. ivBack, ivRefresh and ivSearch each have their own action.
    if ((dirtyFlags & 0x2L) != 0) {

      this.llNext.setOnClickListener(clickCallback8);
      this.llPrevious.setOnClickListener(clickCallback4);
      this.ivSearch.setOnClickListener(clickCallback9);
      this.ivBack.setOnClickListener(clickCallback1);
      this.ivNext.setOnClickListener(clickCallback7);
      this.ivPrevious.setOnClickListener(clickCallback3);
      this.ivRefresh.setOnClickListener(clickCallback2);
      this.tvStatus.setOnClickListener(clickCallback6);
      this.tvStockName.setOnClickListener(clickCallback5);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int sourceId, android.view.View view) {
    // Each case copies mActivity once so the null check and the call see the same reference. With
    // no activity bound, a tap is ignored.
    boolean androidTaEthStockDetailActivityNull = false;
    switch(sourceId) {
      // Source 1 comes from ivBack. Here the local is typed as EthBaseActivity, on which
      // closeActivity is called.
      case 1: {
        // Activity
        com.braritor.litecommonlib.base.EthBaseActivity androidTaEthStockDetailActivity = mActivity;
        // Activity != null
        androidTaEthStockDetailActivityNull = (androidTaEthStockDetailActivity) != (null);
        // Activity != null
        if (androidTaEthStockDetailActivityNull) {


          androidTaEthStockDetailActivity.closeActivity();
        }
        break;
      }
      // Source 2 comes from ivRefresh.
      case 2: {
        // Activity
        com.braritor.quotes.detail.EthStockDetailActivity androidTaEthStockDetailActivity = mActivity;
        // Activity != null
        androidTaEthStockDetailActivityNull = (androidTaEthStockDetailActivity) != (null);
        // Activity != null
        if (androidTaEthStockDetailActivityNull) {


          androidTaEthStockDetailActivity.refreshStock();
        }
        break;
      }
      // Sources 3 (ivPrevious) and 4 (llPrevious) both call showPreviousStock.
      case 3: {
        // Activity
        com.braritor.quotes.detail.EthStockDetailActivity androidTaEthStockDetailActivity = mActivity;
        // Activity != null
        androidTaEthStockDetailActivityNull = (androidTaEthStockDetailActivity) != (null);
        // Activity != null
        if (androidTaEthStockDetailActivityNull) {


          androidTaEthStockDetailActivity.showPreviousStock();
        }
        break;
      }
      case 4: {
        // Activity
        com.braritor.quotes.detail.EthStockDetailActivity androidTaEthStockDetailActivity = mActivity;
        // Activity != null
        androidTaEthStockDetailActivityNull = (androidTaEthStockDetailActivity) != (null);
        // Activity != null
        if (androidTaEthStockDetailActivityNull) {


          androidTaEthStockDetailActivity.showPreviousStock();
        }
        break;
      }
      // Sources 5 (tvStockName) and 6 (tvStatus) both call showKnowItDialog.
      case 5: {
        // Activity
        com.braritor.quotes.detail.EthStockDetailActivity androidTaEthStockDetailActivity = mActivity;
        // Activity != null
        androidTaEthStockDetailActivityNull = (androidTaEthStockDetailActivity) != (null);
        // Activity != null
        if (androidTaEthStockDetailActivityNull) {


          androidTaEthStockDetailActivity.showKnowItDialog();
        }
        break;
      }
      case 6: {
        // Activity
        com.braritor.quotes.detail.EthStockDetailActivity androidTaEthStockDetailActivity = mActivity;
        // Activity != null
        androidTaEthStockDetailActivityNull = (androidTaEthStockDetailActivity) != (null);
        // Activity != null
        if (androidTaEthStockDetailActivityNull) {


          androidTaEthStockDetailActivity.showKnowItDialog();
        }
        break;
      }
      // Sources 7 (ivNext) and 8 (llNext) both call showNextStock.
      case 7: {
        // Activity
        com.braritor.quotes.detail.EthStockDetailActivity androidTaEthStockDetailActivity = mActivity;
        // Activity != null
        androidTaEthStockDetailActivityNull = (androidTaEthStockDetailActivity) != (null);
        // Activity != null
        if (androidTaEthStockDetailActivityNull) {


          androidTaEthStockDetailActivity.showNextStock();
        }
        break;
      }
      case 8: {
        // Activity
        com.braritor.quotes.detail.EthStockDetailActivity androidTaEthStockDetailActivity = mActivity;
        // Activity != null
        androidTaEthStockDetailActivityNull = (androidTaEthStockDetailActivity) != (null);
        // Activity != null
        if (androidTaEthStockDetailActivityNull) {


          androidTaEthStockDetailActivity.showNextStock();
        }
        break;
      }
      // Source 9 is ivSearch, and it calls openSearch.
      case 9: {
        // Activity
        com.braritor.quotes.detail.EthStockDetailActivity androidTaEthStockDetailActivity = mActivity;
        // Activity != null
        androidTaEthStockDetailActivityNull = (androidTaEthStockDetailActivity) != (null);
        // Activity != null
        if (androidTaEthStockDetailActivityNull) {


          androidTaEthStockDetailActivity.openSearch();
        }
        break;
      }
    }
  }
  /* flag mapping
      flag 0 (0x1L): activity
      flag 1 (0x2L): null
    flag mapping end*/
}
