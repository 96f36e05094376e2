/*
 * Holds typed references to the views of the stock trade screen, so screen code can reach buttons,
 * inputs, labels and layouts without looking each one up by id. The constructor first hands the
 * binding component, root view and local field count to ViewDataBinding, then stores each view in
 * a final field in one fixed order. The single bindable variable, the trade activity, is set
 * through the abstract setActivity, which a concrete subclass must implement before this type can
 * be instantiated. Three further view fields are not touched by the constructor.
 */
package com.braritor.litemainmodule.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.litemainmodule.activity.StockTradeActivity;
import com.valbetor.common.widget.AutoScaleTextView;

/**
 * 交易页面布局
 */
public abstract class LayoutStockTradeBinding extends ViewDataBinding {

  /**
   * Bindable variable for the owning activity. It starts as null because it is an object field,
   * and it can be set back to null, since setActivity accepts a nullable argument.
   */
  @Bindable
  public StockTradeActivity mActivity;

  @NonNull
  public final RadioButton firstRadioButton;

  @NonNull
  public final View firstView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final RadioButton secondRadioButton;

  @NonNull
  public final LinearLayout tradeInfoLayout;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView delayedFlag;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final View secondView;

  @NonNull
  public final FrameLayout firstFrameLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final RelativeLayout afterBeforeLayout;

  @NonNull
  public final TextView lockBtn;

  @NonNull
  public final TextView lotPriceTip;

  @NonNull
  public final TextView lotTv;

  @NonNull
  public final TextView maxBugError;

  @NonNull
  public final TextView maxBuyNum;

  @NonNull
  public final TextView maxSellNum;

  /**
   * Twelve AutoScaleTextView fields follow, named positionText plus two digits: the first digit
   * runs 1 to 3 and the second 1 to 4, so positionText24 comes fourth in the group starting with
   * 2. Code that picks one of them by building the name must keep that digit order.
   */
  @NonNull
  public final AutoScaleTextView positionText11;

  @NonNull
  public final AutoScaleTextView positionText12;

  @NonNull
  public final AutoScaleTextView positionText13;

  @NonNull
  public final AutoScaleTextView positionText14;

  @NonNull
  public final AutoScaleTextView positionText21;

  @NonNull
  public final AutoScaleTextView positionText22;

  @NonNull
  public final AutoScaleTextView positionText23;

  @NonNull
  public final AutoScaleTextView positionText24;

  @NonNull
  public final AutoScaleTextView positionText31;

  @NonNull
  public final AutoScaleTextView positionText32;

  @NonNull
  public final AutoScaleTextView positionText33;

  @NonNull
  public final AutoScaleTextView positionText34;

  @NonNull
  public final ImageView priceAddIv;

  @NonNull
  public final View thirdView;

  @NonNull
  public final LinearLayout tradeTypeLayout;

  @NonNull
  public final RadioGroup afterBeforeRg;

  @NonNull
  public final TextView sellBtn;

  @NonNull
  public final TextView stockCodeTv;

  @NonNull
  public final TextView stockLever;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final LinearLayoutCompat stockSelectLayout;

  /**
   * stockNum and stockPrice are two separate input fields of different types. Code that
   * reads or clears input has to pick the right one, because neither mirrors the other here.
   */
  @NonNull
  public final AppCompatEditText stockNum;

  @NonNull
  public final EditText stockPrice;

  @NonNull
  public final TextView fifteenthTextView;

  @NonNull
  public final FrameLayout stockTime;

  @NonNull
  public final View stockTimeDivider;

  @NonNull
  public final AutoScaleTextView orderMaxAmountTv;

  @NonNull
  public final AutoScaleTextView orderMaxCanAmountTv;

  @NonNull
  public final AutoScaleTextView tradeAmount;

  @NonNull
  public final TextView sixteenthTextView;

  @NonNull
  public final LinearLayout tradeBtnLayout;

  @NonNull
  public final TextView tradeTypeTv;

  @NonNull
  public final TextView eighteenthTextView;

  @NonNull
  public final ImageView fifthImageView;

  /** Views with ids only, looked up by the subclass from the same inflation. */
  public TextView tradeStatusTv;

  public TextView changeTradeTip;

  public LinearLayout priceLayout;

  /**
   * Arguments are matched by position only. Many neighbours share a type, such as the run of
   * TextViews from lockBtn to maxSellNum, so passing two of them in swapped order still compiles
   * but binds each field to the other's view. The parameter list, the field declarations and the
   * assignments below all follow the same order, and a new view has to be added in step in all
   * three places.
   */
  public LayoutStockTradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton firstRadioButton, View firstView, TextView firstTextView,
      RadioButton secondRadioButton, LinearLayout tradeInfoLayout, TextView buyBtn,
      TextView thirdTextView, TextView delayedFlag, ImageView firstImageView, View secondView,
      FrameLayout firstFrameLayout, ImageView secondImageView, ImageView thirdImageView,
      RelativeLayout afterBeforeLayout, TextView lockBtn, TextView lotPriceTip,
      TextView lotTv, TextView maxBugError, TextView maxBuyNum,
      TextView maxSellNum,
      AutoScaleTextView positionText11, AutoScaleTextView positionText12,
      AutoScaleTextView positionText13, AutoScaleTextView positionText14,
      AutoScaleTextView positionText21, AutoScaleTextView positionText22,
      AutoScaleTextView positionText23, AutoScaleTextView positionText24,
      AutoScaleTextView positionText31, AutoScaleTextView positionText32,
      AutoScaleTextView positionText33, AutoScaleTextView positionText34,
      ImageView priceAddIv, View thirdView, LinearLayout tradeTypeLayout,
      RadioGroup afterBeforeRg, TextView sellBtn, TextView stockCodeTv,
      TextView stockLever, TextView stockName,
      LinearLayoutCompat stockSelectLayout, AppCompatEditText stockNum,
      EditText stockPrice, TextView fifteenthTextView, FrameLayout stockTime,
      View stockTimeDivider, AutoScaleTextView orderMaxAmountTv,
      AutoScaleTextView orderMaxCanAmountTv,
      AutoScaleTextView tradeAmount, TextView sixteenthTextView,
      LinearLayout tradeBtnLayout, TextView tradeTypeTv, TextView eighteenthTextView,
      ImageView fifthImageView) {
    // Java requires this call to come first. ViewDataBinding keeps the root view and binding
    // component, and uses _localFieldCount to size its set of observed local fields, so a count of
    // zero leaves nothing tracked.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain reference copies with no null checks. The @NonNull promise on every field
    // therefore depends on the caller passing a real view for each parameter.
    this.firstRadioButton = firstRadioButton;
    this.firstView = firstView;
    this.firstTextView = firstTextView;
    this.secondRadioButton = secondRadioButton;
    this.tradeInfoLayout = tradeInfoLayout;
    this.buyBtn = buyBtn;
    this.thirdTextView = thirdTextView;
    this.delayedFlag = delayedFlag;
    this.firstImageView = firstImageView;
    this.secondView = secondView;
    this.firstFrameLayout = firstFrameLayout;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.afterBeforeLayout = afterBeforeLayout;
    this.lockBtn = lockBtn;
    this.lotPriceTip = lotPriceTip;
    this.lotTv = lotTv;
    this.maxBugError = maxBugError;
    this.maxBuyNum = maxBuyNum;
    this.maxSellNum = maxSellNum;
    this.positionText11 = positionText11;
    this.positionText12 = positionText12;
    this.positionText13 = positionText13;
    this.positionText14 = positionText14;
    this.positionText21 = positionText21;
    this.positionText22 = positionText22;
    this.positionText23 = positionText23;
    this.positionText24 = positionText24;
    this.positionText31 = positionText31;
    this.positionText32 = positionText32;
    this.positionText33 = positionText33;
    this.positionText34 = positionText34;
    this.priceAddIv = priceAddIv;
    this.thirdView = thirdView;
    this.tradeTypeLayout = tradeTypeLayout;
    this.afterBeforeRg = afterBeforeRg;
    this.sellBtn = sellBtn;
    this.stockCodeTv = stockCodeTv;
    this.stockLever = stockLever;
    this.stockName = stockName;
    this.stockSelectLayout = stockSelectLayout;
    this.stockNum = stockNum;
    this.stockPrice = stockPrice;
    this.fifteenthTextView = fifteenthTextView;
    this.stockTime = stockTime;
    this.stockTimeDivider = stockTimeDivider;
    this.orderMaxAmountTv = orderMaxAmountTv;
    this.orderMaxCanAmountTv = orderMaxCanAmountTv;
    this.tradeAmount = tradeAmount;
    this.sixteenthTextView = sixteenthTextView;
    this.tradeBtnLayout = tradeBtnLayout;
    this.tradeTypeTv = tradeTypeTv;
    this.eighteenthTextView = eighteenthTextView;
    this.fifthImageView = fifthImageView;
  }

  public abstract void setActivity(@Nullable StockTradeActivity activity);
}
