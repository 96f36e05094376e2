package com.braritor.litemainmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.widget.UpScrollCommitView;
import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.activity.TradeOrderDetailActivity;

/**
 * Base binding for the order detail screen: the sixteen id-mapped views, in field-name order as
 * ActivityTradeOrderDetailBindingImpl passes them, and the bindable activity field.
 */
public abstract class ActivityTradeOrderDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final LinearLayout llCommiting;
    @NonNull
    public final TextView orderPrice;
    @NonNull
    public final View priceDivider;
    @NonNull
    public final RelativeLayout priceRl;
    @NonNull
    public final RelativeLayout scrollBottom;
    @NonNull
    public final RelativeLayout scrollContent;
    @NonNull
    public final UpScrollCommitView scrollView;
    @NonNull
    public final TextView stockCode;
    @NonNull
    public final TextView stockNum;
    @NonNull
    public final TextView stockPrice;
    @NonNull
    public final TextView tradeTypeTv;
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvStockName;
    @NonNull
    public final TextView tvSubmitResult;

    @Bindable
    protected TradeOrderDetailActivity mActivity;

    protected ActivityTradeOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout flContainer, LinearLayout llCommiting, TextView orderPrice, View priceDivider, RelativeLayout priceRl, RelativeLayout scrollBottom, RelativeLayout scrollContent, UpScrollCommitView scrollView, TextView stockCode, TextView stockNum, TextView stockPrice, TextView tradeTypeTv, TextView tvAction, TextView tvBack, TextView tvStockName, TextView tvSubmitResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.llCommiting = llCommiting;
        this.orderPrice = orderPrice;
        this.priceDivider = priceDivider;
        this.priceRl = priceRl;
        this.scrollBottom = scrollBottom;
        this.scrollContent = scrollContent;
        this.scrollView = scrollView;
        this.stockCode = stockCode;
        this.stockNum = stockNum;
        this.stockPrice = stockPrice;
        this.tradeTypeTv = tradeTypeTv;
        this.tvAction = tvAction;
        this.tvBack = tvBack;
        this.tvStockName = tvStockName;
        this.tvSubmitResult = tvSubmitResult;
    }

    public abstract void setActivity(@Nullable TradeOrderDetailActivity activity);

    @Nullable
    public TradeOrderDetailActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityTradeOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTradeOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTradeOrderDetailBinding>inflateInternal(inflater, R.layout.activity_trade_order_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTradeOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTradeOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityTradeOrderDetailBinding>inflateInternal(inflater, R.layout.activity_trade_order_detail, null, false, component);
    }

    public static ActivityTradeOrderDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTradeOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityTradeOrderDetailBinding)bind(component, view, R.layout.activity_trade_order_detail);
    }
}
