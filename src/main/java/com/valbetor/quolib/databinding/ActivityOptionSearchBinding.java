/*
 * Abstract binding for the option search screen, with no bindable variables. It only exposes typed
 * references to the layout's nineteen views: the search bar, the history section, the hot
 * recommendations and the result area. A subclass supplies the views through the constructor, and
 * inflate builds the binding from R.layout.activity_option_search.
 */
package com.valbetor.quolib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

public abstract class ActivityOptionSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView accomplishButton;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final AppCompatTextView historyClearButton;

  /**
   * A flex container, so history entries added to it wrap onto new lines as space runs out.
   */
  @NonNull
  public final FlexboxLayout historyFlex;

  /**
   * A ConstraintLayout Group: setting its visibility applies to each view it references, so the
   * history section shows or hides as one unit.
   */
  @NonNull
  public final Group historyGroup;

  @NonNull
  public final AppCompatTextView historyText;

  @NonNull
  public final AppCompatTextView hotRecommendText;

  @NonNull
  public final RecyclerView hotRecycler;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final AppCompatImageView hotIcon;

  /**
   * This is also the layout's root view, so it is the same object as the root passed to the
   * constructor.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Toggles the result views together, in the same way historyGroup toggles the history views.
   */
  @NonNull
  public final Group resultGroup;

  @NonNull
  public final RecyclerView resultRecycler;

  @NonNull
  public final JFRefreshLayout resultRefresh;

  @NonNull
  public final AppCompatTextView resultTitle;

  @NonNull
  public final View resultView;

  /**
   * Every view must be supplied in exactly this parameter order, because the subclass passes slots
   * positionally and the fields are assigned one for one.
   */
  public ActivityOptionSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView accomplishButton, AppCompatImageView backButton, CardView searchCard,
      AppCompatImageView clearButton, AppCompatEditText searchEdit,
      AppCompatTextView historyClearButton, FlexboxLayout historyFlex, Group historyGroup,
      AppCompatTextView historyText, AppCompatTextView hotRecommendText, RecyclerView hotRecycler,
      AppCompatImageView searchIcon, AppCompatImageView hotIcon, ConstraintLayout rootLayout,
      Group resultGroup, RecyclerView resultRecycler, JFRefreshLayout resultRefresh,
      AppCompatTextView resultTitle, View resultView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accomplishButton = accomplishButton;
    this.backButton = backButton;
    this.searchCard = searchCard;
    this.clearButton = clearButton;
    this.searchEdit = searchEdit;
    this.historyClearButton = historyClearButton;
    this.historyFlex = historyFlex;
    this.historyGroup = historyGroup;
    this.historyText = historyText;
    this.hotRecommendText = hotRecommendText;
    this.hotRecycler = hotRecycler;
    this.searchIcon = searchIcon;
    this.hotIcon = hotIcon;
    this.rootLayout = rootLayout;
    this.resultGroup = resultGroup;
    this.resultRecycler = resultRecycler;
    this.resultRefresh = resultRefresh;
    this.resultTitle = resultTitle;
    this.resultView = resultView;
  }

  @NonNull
  public static ActivityOptionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component from DataBindingUtil, which
    // may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOptionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and not attached, so the caller must set it as content
    // or add it to a container.
    return ViewDataBinding.<ActivityOptionSearchBinding>inflateInternal(inflater, R.layout.activity_option_search, null, false, component);
  }
}
