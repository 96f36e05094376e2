package com.braritor.litecommonlib.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valbetor.common.widget.AutoScaleTextView;

/**
 * This holds the views of the trade confirm dialog layout. There are no bindable variables.
 */
public abstract class DialogTradeCommitBinding extends ViewDataBinding {

    @NonNull
    public final TextView askConfirmTitle;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnCommit;
    @NonNull
    public final LinearLayout commitDetailLl;
    @NonNull
    public final TextView financingRate;
    @NonNull
    public final RelativeLayout layoutFinancialRate;
    @NonNull
    public final TextView orderPrice;
    @NonNull
    public final RelativeLayout priceRl;
    @NonNull
    public final TextView stockCode;
    @NonNull
    public final AutoScaleTextView stockName;
    @NonNull
    public final TextView stockNum;
    @NonNull
    public final TextView stockPrice;
    @NonNull
    public final TextView tradeTypeTv;

    public DialogTradeCommitBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView askConfirmTitle,
        TextView btnCancel,
        TextView btnCommit,
        LinearLayout commitDetailLl,
        TextView financingRate,
        RelativeLayout layoutFinancialRate,
        TextView orderPrice,
        RelativeLayout priceRl,
        TextView stockCode,
        AutoScaleTextView stockName,
        TextView stockNum,
        TextView stockPrice,
        TextView tradeTypeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.askConfirmTitle = askConfirmTitle;
        this.btnCancel = btnCancel;
        this.btnCommit = btnCommit;
        this.commitDetailLl = commitDetailLl;
        this.financingRate = financingRate;
        this.layoutFinancialRate = layoutFinancialRate;
        this.orderPrice = orderPrice;
        this.priceRl = priceRl;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.stockNum = stockNum;
        this.stockPrice = stockPrice;
        this.tradeTypeTv = tradeTypeTv;
    }

}
