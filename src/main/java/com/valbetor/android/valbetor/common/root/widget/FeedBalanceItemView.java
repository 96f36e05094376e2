/*
 * Shows one operation row of a feed: a label with its background, a stock name above its code, a
 * price, the ratio before and after, and a coloured change value, all inflated from
 * R.layout.view_circle_item_balance_item. Every text arrives preformatted through setData.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

/**
 * Feed流中盈亏单项控件
 */
public class FeedBalanceItemView extends FrameLayout {

    // 买入/卖出
    private TextView operationText;
    // 股票名称
    private TextView stockText;
    // 价格
    private TextView priceText;
    // 调仓前比例
    private TextView ratioFromText;
    // 调仓后比例
    private TextView ratioToText;
    // 涨幅/跌幅
    private TextView yieldText;

    public FeedBalanceItemView(Context context) {
        super(context);
        initView();
    }

    public FeedBalanceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this, so all six text views exist before any setData call.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_circle_item_balance_item, this);
        operationText = (TextView) findViewById(R.id.circles_balance_operation);
        stockText = (TextView) findViewById(R.id.circles_balance_stock);
        priceText = (TextView) findViewById(R.id.circles_balance_price);
        ratioFromText = (TextView) findViewById(R.id.circles_balance_ratio_from);
        ratioToText = (TextView) findViewById(R.id.circles_balance_ratio_to);
        yieldText = (TextView) findViewById(R.id.circles_balance_yield);

    }

    /**
     * Strings are shown as given. operationResId is a drawable used as the label background, and
     * yieldColor is a colour value rather than a resource id. The stock text is the name, a
     * newline, then the asset id formatted by JFDataManager, styled through buildStyledText with
     * the tiny_gray colour and a 10dp value.
     */
    public void setData(String operation, int operationResId, String stockName, String stockCode, String price,
                        String ratioTextFrom, String ratioTextTo, String yield, int yieldColor) {
        operationText.setText(operation);
        operationText.setBackgroundResource(operationResId);
        stockText.setText(
                JFUtils.buildStyledText(stockName + "\n", JFDataManager.formatAssetId(stockCode), -1,
                        UIUtil.getColor(R.color.tiny_gray), -1, UIUtil.dpToPx(10)));
        priceText.setText(price);
        ratioFromText.setText(ratioTextFrom);
        ratioToText.setText(ratioTextTo);
        yieldText.setText(yield);
        yieldText.setTextColor(yieldColor);
    }
}
