/*
 * Holds the views of a bottom bar layout: eight tab TextViews, three FrameLayouts, and left and
 * right LinearLayouts, along with a bindable fragment variable. A concrete subclass supplies the
 * views through the constructor. setFragment is abstract, so the subclass decides how setting the
 * fragment marks flags and schedules a rebind. No inflate helpers are declared, so instances come
 * from a concrete subclass or from a parent layout that includes this one.
 */
package com.braritor.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.detail.fragment.NewEthStockDetailFragment;

public abstract class QoActivityEthStockDetailButtomBinding extends ViewDataBinding {
    @Bindable
    public NewEthStockDetailFragment mFragment;

  @NonNull
  public final android.widget.FrameLayout bottomButtonsFrame;

  @NonNull
  public final android.widget.FrameLayout bottomTabContainer;

  @NonNull
  public final android.widget.FrameLayout bottomBar;

  @NonNull
  public final android.widget.LinearLayout rightArea;

  @NonNull
  public final android.widget.LinearLayout leftArea;

  @NonNull
  public final android.widget.TextView tabTextEight;

  @NonNull
  public final android.widget.TextView tabTextFive;

  @NonNull
  public final android.widget.TextView tabTextFour;

  @NonNull
  public final android.widget.TextView tabTextOne;

  @NonNull
  public final android.widget.TextView tabTextSeven;

  @NonNull
  public final android.widget.TextView tabTextSix;

  @NonNull
  public final android.widget.TextView tabTextThree;

  @NonNull
  public final android.widget.TextView tabTextTwo;

  public QoActivityEthStockDetailButtomBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.FrameLayout bottomTabContainer
      , android.widget.FrameLayout bottomBar
      , android.widget.LinearLayout rightArea
      , android.widget.TextView tabTextOne
      , android.widget.TextView tabTextTwo
      , android.widget.TextView tabTextThree
      , android.widget.LinearLayout leftArea
      , android.widget.TextView tabTextFour
      , android.widget.TextView tabTextFive
      , android.widget.TextView tabTextSix
      , android.widget.TextView tabTextSeven
      , android.widget.TextView tabTextEight
      , android.widget.FrameLayout bottomButtonsFrame
  ) {
    // _localFieldCount is the number of observables the base class tracks for this binding; the
    // subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are assigned by name, so the parameter order, which puts rightArea third, leftArea
    // seventh and bottomButtonsFrame last, does not affect which view each field holds.
    this.bottomButtonsFrame = bottomButtonsFrame;
    this.bottomTabContainer = bottomTabContainer;
    this.bottomBar = bottomBar;
    this.rightArea = rightArea;
    this.leftArea = leftArea;
    this.tabTextEight = tabTextEight;
    this.tabTextFive = tabTextFive;
    this.tabTextFour = tabTextFour;
    this.tabTextOne = tabTextOne;
    this.tabTextSeven = tabTextSeven;
    this.tabTextSix = tabTextSix;
    this.tabTextThree = tabTextThree;
    this.tabTextTwo = tabTextTwo;
  }

    /**
     * Implementations are expected to store the value in mFragment; this base class never writes
     * it.
     */
    public abstract void setFragment(@Nullable NewEthStockDetailFragment fragment);

  @Nullable
  public NewEthStockDetailFragment getFragment() {
    return mFragment;
  }
}
