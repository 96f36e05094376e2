/*
 * Declares the view fields of the kline main layout and the bindable EthKlineMainFragment
 * reference for it. The constructor stores each of seventeen view arguments in its field, in a
 * fixed order that a subclass's super call must follow. Subclasses supply setFragment, and
 * getFragment returns whatever was last stored in mFragment. The static inflate methods build the
 * layout from R.layout.fragment_kline_main and return the binding for it.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthKlineMainFragment;

public abstract class FragmentKlineMainBinding extends ViewDataBinding {
    /**
     * Typed as RecyclerView. FragmentKlineMainBindingImpl fills it from the view with id
     * cross_line_layout.
     */
    @NonNull
    public final RecyclerView crossLineView;
    @NonNull
    public final RadioButton fiveDayButton;
    @NonNull
    public final LinearLayout klineMore;
    @NonNull
    public final TextView klineMoreText;
    @NonNull
    public final View klineMoreTextDrawable;
    @NonNull
    public final FrameLayout klineRoot;
    @NonNull
    public final LinearLayout indicatorLayout;
    @NonNull
    public final TextView klineSettingText;
    @NonNull
    public final ImageView minuteMoreIcon;
    @NonNull
    public final RadioGroup klineTypeRadioGroup;
    @NonNull
    public final LinearLayout minuteMore;
    @NonNull
    public final TextView minuteMoreText;
    @NonNull
    public final View minuteMoreTextDrawable;
    @NonNull
    public final RadioButton monthButton;
    @NonNull
    public final RadioButton todayButton;
    @NonNull
    public final RadioButton todayMinuteButton;
    @NonNull
    public final RadioButton weekButton;
    @Bindable
    public EthKlineMainFragment mFragment;

    public FragmentKlineMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView crossLineView, RadioButton fiveDayButton, LinearLayout klineMore,
        TextView klineMoreText, View klineMoreTextDrawable, FrameLayout klineRoot,
        LinearLayout indicatorLayout, TextView klineSettingText, ImageView minuteMoreIcon,
        RadioGroup klineTypeRadioGroup, LinearLayout minuteMore, TextView minuteMoreText,
        View minuteMoreTextDrawable, RadioButton monthButton, RadioButton todayButton,
        RadioButton todayMinuteButton, RadioButton weekButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.crossLineView = crossLineView;
        this.fiveDayButton = fiveDayButton;
        this.klineMore = klineMore;
        this.klineMoreText = klineMoreText;
        this.klineMoreTextDrawable = klineMoreTextDrawable;
        this.klineRoot = klineRoot;
        this.indicatorLayout = indicatorLayout;
        this.klineSettingText = klineSettingText;
        this.minuteMoreIcon = minuteMoreIcon;
        this.klineTypeRadioGroup = klineTypeRadioGroup;
        this.minuteMore = minuteMore;
        this.minuteMoreText = minuteMoreText;
        this.minuteMoreTextDrawable = minuteMoreTextDrawable;
        this.monthButton = monthButton;
        this.todayButton = todayButton;
        this.todayMinuteButton = todayMinuteButton;
        this.weekButton = weekButton;
    }
    /**
     * FragmentKlineMainBindingImpl implements this by storing mFragment, setting dirty bit 0x1,
     * notifying BR.fragment observers and requesting a rebind.
     */
    public abstract void setFragment(@Nullable EthKlineMainFragment fragment);

    @NonNull
    public static FragmentKlineMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set through
        // DataBindingUtil.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentKlineMainBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and with attachToParent false, so the caller has to add the
        // binding's root view to a container itself.
        return (FragmentKlineMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_kline_main, null, false, component);
    }

  @Nullable
  public EthKlineMainFragment getFragment() {
    // Null until a fragment has been set.
    return mFragment;
  }
}
