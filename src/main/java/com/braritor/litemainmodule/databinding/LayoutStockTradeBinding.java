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
   * This field is public and not final. Writing it directly bypasses setActivity, and any update a
   * concrete setActivity performs is skipped. It stays null until setActivity is called with an
   * activity.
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
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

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
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final TextView eighthTextView;

  @NonNull
  public final TextView ninthTextView;

  @NonNull
  public final TextView tenthTextView;

  @NonNull
  public final AutoScaleTextView firstAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView secondAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView thirdAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView fourthAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView fifthAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView sixthAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView seventhAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView eighthAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView ninthAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView tenthAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView eleventhAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView twelfthAutoScaleTextView;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView eleventhTextView;

  @NonNull
  public final TextView twelfthTextView;

  @NonNull
  public final TextView thirteenthTextView;

  @NonNull
  public final TextView fourteenthTextView;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  /**
   * appCompatEditText and editText are two separate input fields of different types. Code that
   * reads or clears input has to pick the right one, because neither mirrors the other here.
   */
  @NonNull
  public final AppCompatEditText appCompatEditText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView fifteenthTextView;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final View fourthView;

  @NonNull
  public final AutoScaleTextView thirteenthAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView fourteenthAutoScaleTextView;

  @NonNull
  public final AutoScaleTextView fifteenthAutoScaleTextView;

  @NonNull
  public final TextView sixteenthTextView;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final TextView seventeenthTextView;

  @NonNull
  public final TextView eighteenthTextView;

  @NonNull
  public final ImageView fifthImageView;

  /**
   * Every view is passed by position, and many parameters share a type (eighteen TextViews,
   * fifteen AutoScaleTextViews, five ImageViews). Swapping two arguments of the same type still
   * compiles but wires the wrong widget into a field. Any reordering must change the parameter
   * list, the assignments below and every caller together.
   */
  public LayoutStockTradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton firstRadioButton, View firstView, TextView firstTextView,
      RadioButton secondRadioButton, LinearLayout firstLinearLayout, TextView secondTextView,
      TextView thirdTextView, TextView fourthTextView, ImageView firstImageView, View secondView,
      FrameLayout firstFrameLayout, ImageView secondImageView, ImageView thirdImageView,
      RelativeLayout firstRelativeLayout, TextView fifthTextView, TextView sixthTextView,
      TextView seventhTextView, TextView eighthTextView, TextView ninthTextView,
      TextView tenthTextView,
      AutoScaleTextView firstAutoScaleTextView, AutoScaleTextView secondAutoScaleTextView,
      AutoScaleTextView thirdAutoScaleTextView, AutoScaleTextView fourthAutoScaleTextView,
      AutoScaleTextView fifthAutoScaleTextView, AutoScaleTextView sixthAutoScaleTextView,
      AutoScaleTextView seventhAutoScaleTextView, AutoScaleTextView eighthAutoScaleTextView,
      AutoScaleTextView ninthAutoScaleTextView, AutoScaleTextView tenthAutoScaleTextView,
      AutoScaleTextView eleventhAutoScaleTextView, AutoScaleTextView twelfthAutoScaleTextView,
      ImageView fourthImageView, View thirdView, LinearLayout secondLinearLayout,
      RadioGroup radioGroup, TextView eleventhTextView, TextView twelfthTextView,
      TextView thirteenthTextView, TextView fourteenthTextView,
      LinearLayoutCompat linearLayoutCompat, AppCompatEditText appCompatEditText,
      EditText editText, TextView fifteenthTextView, FrameLayout secondFrameLayout,
      View fourthView, AutoScaleTextView thirteenthAutoScaleTextView,
      AutoScaleTextView fourteenthAutoScaleTextView,
      AutoScaleTextView fifteenthAutoScaleTextView, TextView sixteenthTextView,
      LinearLayout thirdLinearLayout, TextView seventeenthTextView, TextView eighteenthTextView,
      ImageView fifthImageView) {
    // Java requires the ViewDataBinding constructor to run first, so the view fields are still
    // null during that call. Nothing reached from the super constructor may read them.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view field is final and assigned exactly once, here. After construction the binding
    // always refers to the same widget objects.
    this.firstRadioButton = firstRadioButton;
    this.firstView = firstView;
    this.firstTextView = firstTextView;
    this.secondRadioButton = secondRadioButton;
    this.firstLinearLayout = firstLinearLayout;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.firstImageView = firstImageView;
    this.secondView = secondView;
    this.firstFrameLayout = firstFrameLayout;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.firstRelativeLayout = firstRelativeLayout;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.eighthTextView = eighthTextView;
    this.ninthTextView = ninthTextView;
    this.tenthTextView = tenthTextView;
    this.firstAutoScaleTextView = firstAutoScaleTextView;
    this.secondAutoScaleTextView = secondAutoScaleTextView;
    this.thirdAutoScaleTextView = thirdAutoScaleTextView;
    this.fourthAutoScaleTextView = fourthAutoScaleTextView;
    this.fifthAutoScaleTextView = fifthAutoScaleTextView;
    this.sixthAutoScaleTextView = sixthAutoScaleTextView;
    this.seventhAutoScaleTextView = seventhAutoScaleTextView;
    this.eighthAutoScaleTextView = eighthAutoScaleTextView;
    this.ninthAutoScaleTextView = ninthAutoScaleTextView;
    this.tenthAutoScaleTextView = tenthAutoScaleTextView;
    this.eleventhAutoScaleTextView = eleventhAutoScaleTextView;
    this.twelfthAutoScaleTextView = twelfthAutoScaleTextView;
    this.fourthImageView = fourthImageView;
    this.thirdView = thirdView;
    this.secondLinearLayout = secondLinearLayout;
    this.radioGroup = radioGroup;
    this.eleventhTextView = eleventhTextView;
    this.twelfthTextView = twelfthTextView;
    this.thirteenthTextView = thirteenthTextView;
    this.fourteenthTextView = fourteenthTextView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.appCompatEditText = appCompatEditText;
    this.editText = editText;
    this.fifteenthTextView = fifteenthTextView;
    this.secondFrameLayout = secondFrameLayout;
    this.fourthView = fourthView;
    this.thirteenthAutoScaleTextView = thirteenthAutoScaleTextView;
    this.fourteenthAutoScaleTextView = fourteenthAutoScaleTextView;
    this.fifteenthAutoScaleTextView = fifteenthAutoScaleTextView;
    this.sixteenthTextView = sixteenthTextView;
    this.thirdLinearLayout = thirdLinearLayout;
    this.seventeenthTextView = seventeenthTextView;
    this.eighteenthTextView = eighteenthTextView;
    this.fifthImageView = fifthImageView;
  }

  /**
   * Accepts null, so mActivity can be cleared and code reading it must allow for a null activity.
   * Only a concrete subclass supplies the body, so what setting it triggers is decided there.
   */
  public abstract void setActivity(@Nullable StockTradeActivity activity);
}
