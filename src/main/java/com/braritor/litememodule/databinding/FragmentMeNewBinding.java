/*
 * Declares the typed view holder for the fragment_me_new layout: one final field per view the
 * layout exposes, plus two bindable variables, the EthMeFragment that receives clicks and the
 * MeHomeData that feeds the nickname. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal and return the binding made for it, FragmentMeNewBindingImpl in
 * this document, whose constructor fills the fields. Callers set the two variables with
 * setFragment and setHomeData (or setVariable), and the subclass turns each set into a scheduled
 * rebind. The getters here only read back the last value set.
 */
package com.braritor.litememodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.MeHomeData;
import com.braritor.litecommonlib.widget.KingKongView;
import com.braritor.litememodule.R;
import com.braritor.litememodule.fragment.EthMeFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.widget.RatioImageView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

/**
 * Abstract so that the dirty flags, the binding pass and click dispatch live in the subclass. This
 * type only holds the view references and the storage for the two variables.
 */
public abstract class FragmentMeNewBinding extends ViewDataBinding {
  /**
   * A click here reaches onPositionClick with code 5 and calls openWhyChooseUs on the fragment.
   * The text of this view is not bound.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout ad1Root;

  @NonNull
  public final LinearLayout ad2Root;

  @NonNull
  public final LinearLayout adRoot;

  @NonNull
  public final CardView cardOpen;

  @NonNull
  public final View customerServiceIcon;

  @NonNull
  public final TextView customerServiceName;

  @NonNull
  public final RoundedImageView headerIcon;

  /**
   * A click here reaches onPositionClick with code 7 and calls openHelpCenter on the fragment.
   */
  @NonNull
  public final TextView userNameText;

  @NonNull
  public final RatioImageView ad1Image;

  @NonNull
  public final RatioImageView ad2Image;

  /**
   * A click here reaches onPositionClick with code 2 and calls openSettings on the fragment.
   */
  @NonNull
  public final ImageView moreIcon1;

  /**
   * A click here reaches onPositionClick with code 1 and calls openThemeChange on the fragment.
   */
  @NonNull
  public final ImageView moreIcon2;

  @NonNull
  public final AppCompatTextView itemDealCondition;

  @NonNull
  public final AppCompatTextView itemDealFundNote;

  @NonNull
  public final AppCompatTextView itemDealFundNoteSub;

  @NonNull
  public final AppCompatTextView itemDealOrders;

  @NonNull
  public final AppCompatTextView itemDealQuoBuy;

  @NonNull
  public final AppCompatImageView itemDealSecurityArrows;

  @NonNull
  public final AppCompatImageView itemDealSecurityArrowsSub;

  @NonNull
  public final AppCompatTextView itemDealSecurityDeposit;

  @NonNull
  public final AppCompatTextView itemDealSecurityIndent;

  @NonNull
  public final AppCompatTextView itemDealSecurityIndentSub;

  @NonNull
  public final AppCompatTextView itemDealSecurityNewStock;

  @NonNull
  public final AppCompatTextView itemDealSecurityTitle;

  @NonNull
  public final AppCompatTextView itemDealSecurityTitleSub;

  @NonNull
  public final AppCompatTextView itemDealSecurityTrade;

  @NonNull
  public final AppCompatTextView itemDealSecurityTradeSub;

  @NonNull
  public final AppCompatTextView itemServiceCommission;

  @NonNull
  public final KingKongView kingKongView;

  @NonNull
  public final LinearLayout kingKongRoot;

  /**
   * A click here calls openManagerProfile with the customer manager id, but only when the
   * fragment, the home data and its user info are all non-null.
   */
  @NonNull
  public final LinearLayout customerServiceRoot;

  @NonNull
  public final LinearLayout moreInfoRoot;

  /**
   * Filled from slot 0 of the bindings array that the subclass maps.
   */
  @NonNull
  public final JFRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout stockTradeServicesRoot;

  @NonNull
  public final ConstraintLayout stockTradeServicesRootSub;

  /**
   * A click here reaches onPositionClick with code 6 and calls openIntroduction on the fragment.
   */
  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView subTitleAd1;

  @NonNull
  public final TextView subTitleAd2;

  @NonNull
  public final TextView titleAd1;

  @NonNull
  public final TextView titleAd2;

  @NonNull
  public final TextView tradeUserIdText;

  @NonNull
  public final ConstraintLayout userContentRoot;

  @NonNull
  public final TextView userIdText;

  /**
   * The only view whose content is bound. It shows homeData's liteBaseUserInfoVO nickName, and
   * gets null when either link in that chain is null.
   */
  @NonNull
  public final TextView nicknameText;

  /**
   * Written through setFragment and read when a click happens, so while it is null every click
   * handler does nothing.
   */
  @Bindable
  public EthMeFragment mFragment;

  /**
   * Written through setHomeData. Read by the binding pass for the nickname, and at click time for
   * the customer manager id.
   */
  @Bindable
  public MeHomeData mHomeData;

  /**
   * Receives views already resolved from the inflated hierarchy. _localFieldCount is the number of
   * observable fields the binding tracks; the subclass passes 0.
   */
  public FragmentMeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LinearLayout ad1Root, LinearLayout ad2Root, LinearLayout adRoot,
      CardView cardOpen, View customerServiceIcon, TextView customerServiceName,
      RoundedImageView headerIcon, TextView userNameText, RatioImageView ad1Image,
      RatioImageView ad2Image, ImageView moreIcon1, ImageView moreIcon2,
      AppCompatTextView itemDealCondition, AppCompatTextView itemDealFundNote,
      AppCompatTextView itemDealFundNoteSub, AppCompatTextView itemDealOrders,
      AppCompatTextView itemDealQuoBuy, AppCompatImageView itemDealSecurityArrows,
      AppCompatImageView itemDealSecurityArrowsSub, AppCompatTextView itemDealSecurityDeposit,
      AppCompatTextView itemDealSecurityIndent, AppCompatTextView itemDealSecurityIndentSub,
      AppCompatTextView itemDealSecurityNewStock, AppCompatTextView itemDealSecurityTitle,
      AppCompatTextView itemDealSecurityTitleSub, AppCompatTextView itemDealSecurityTrade,
      AppCompatTextView itemDealSecurityTradeSub, AppCompatTextView itemServiceCommission,
      KingKongView kingKongView, LinearLayout kingKongRoot, LinearLayout customerServiceRoot,
      LinearLayout moreInfoRoot, JFRefreshLayout refreshLayout,
      ConstraintLayout stockTradeServicesRoot, ConstraintLayout stockTradeServicesRootSub,
      TextView loginText, TextView subTitleAd1, TextView subTitleAd2, TextView titleAd1,
      TextView titleAd2, TextView tradeUserIdText, ConstraintLayout userContentRoot, TextView userIdText,
      TextView nicknameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.ad1Root = ad1Root;
    this.ad2Root = ad2Root;
    this.adRoot = adRoot;
    this.cardOpen = cardOpen;
    this.customerServiceIcon = customerServiceIcon;
    this.customerServiceName = customerServiceName;
    this.headerIcon = headerIcon;
    this.userNameText = userNameText;
    this.ad1Image = ad1Image;
    this.ad2Image = ad2Image;
    this.moreIcon1 = moreIcon1;
    this.moreIcon2 = moreIcon2;
    this.itemDealCondition = itemDealCondition;
    this.itemDealFundNote = itemDealFundNote;
    this.itemDealFundNoteSub = itemDealFundNoteSub;
    this.itemDealOrders = itemDealOrders;
    this.itemDealQuoBuy = itemDealQuoBuy;
    this.itemDealSecurityArrows = itemDealSecurityArrows;
    this.itemDealSecurityArrowsSub = itemDealSecurityArrowsSub;
    this.itemDealSecurityDeposit = itemDealSecurityDeposit;
    this.itemDealSecurityIndent = itemDealSecurityIndent;
    this.itemDealSecurityIndentSub = itemDealSecurityIndentSub;
    this.itemDealSecurityNewStock = itemDealSecurityNewStock;
    this.itemDealSecurityTitle = itemDealSecurityTitle;
    this.itemDealSecurityTitleSub = itemDealSecurityTitleSub;
    this.itemDealSecurityTrade = itemDealSecurityTrade;
    this.itemDealSecurityTradeSub = itemDealSecurityTradeSub;
    this.itemServiceCommission = itemServiceCommission;
    this.kingKongView = kingKongView;
    this.kingKongRoot = kingKongRoot;
    this.customerServiceRoot = customerServiceRoot;
    this.moreInfoRoot = moreInfoRoot;
    this.refreshLayout = refreshLayout;
    this.stockTradeServicesRoot = stockTradeServicesRoot;
    this.stockTradeServicesRootSub = stockTradeServicesRootSub;
    this.loginText = loginText;
    this.subTitleAd1 = subTitleAd1;
    this.subTitleAd2 = subTitleAd2;
    this.titleAd1 = titleAd1;
    this.titleAd2 = titleAd2;
    this.tradeUserIdText = tradeUserIdText;
    this.userContentRoot = userContentRoot;
    this.userIdText = userIdText;
    this.nicknameText = nicknameText;
  }

  /**
   * Implementations store the value, set its dirty bit and schedule a rebind instead of updating
   * views right away.
   */
  public abstract void setFragment(@Nullable EthMeFragment fragment);

  /**
   * Returns null until setFragment or setVariable has stored a fragment.
   */
  @Nullable
  public EthMeFragment getFragment() {
    return mFragment;
  }

  public abstract void setHomeData(@Nullable MeHomeData homeData);

  @Nullable
  public MeHomeData getHomeData() {
    return mHomeData;
  }

  /**
   * Uses the default DataBindingComponent. As with LayoutInflater, attachToRoot set to true adds
   * the inflated tree to root.
   */
  @NonNull
  public static FragmentMeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller pass an explicit DataBindingComponent for binding adapters in place of the
   * default one.
   */
  @NonNull
  @Deprecated
  public static FragmentMeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this class to fragment_me_new. The type argument casts the returned
    // binding to this type.
    return ViewDataBinding.<FragmentMeNewBinding>inflateInternal(inflater, R.layout.fragment_me_new, root, attachToRoot, component);
  }
}
