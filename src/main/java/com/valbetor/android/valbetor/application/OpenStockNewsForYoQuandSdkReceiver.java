/*
 * Opens the stock news screen on a broadcast, building the stock from the intent's "code" and
 * "name" extras and starting StockLoadMoreInfoActivity with InfoType.NEWS from the application
 * context.
 */
package com.valbetor.android.valbetor.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockLoadMoreInfoActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.common.InfoType;

public class OpenStockNewsForYoQuandSdkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StockBaseBean stockBaseBean = new StockBaseBean();

        // A missing extra leaves the matching field null; nothing here checks for it.
        stockBaseBean.setAssetId(intent.getStringExtra("code"));
        stockBaseBean.setStkName(intent.getStringExtra("name"));

        StockLoadMoreInfoActivity.start(
                JFApplication.getApplication(),
                stockBaseBean,
                InfoType.NEWS);
    }

}
