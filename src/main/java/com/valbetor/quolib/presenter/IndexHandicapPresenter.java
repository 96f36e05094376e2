package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.quolib.view.IIndexHandicapView;
import com.valbetor.quolib.vo.JFStockVo;

import app.quote.callback.StockDetailCallback;
import app.quote.market.StockSnapshotHandler;

/**
 * An index's summary for its view: the snapshot of StockSnapshotHandler (price, change, turnover,
 * rising, flat and falling counts) on request, and its pushes while the view is shown.
 */
public class IndexHandicapPresenter extends StockSnapshotHandler {

    public IndexHandicapPresenter(Context context, final IIndexHandicapView view, JFStockVo stockVo) {
        super(context, new StockDetailCallback() {
            @Override
            public void showStock(JFStockVo bean) {
                view.updateHandicapView(bean);
            }

            @Override
            public void showError(int errorCode, String msg) {
                view.loadFailed(errorCode, msg);
            }
        }, stockVo);
    }

    public void loadHandicapData(Context context, String assetId) {
        requestSnapshot(context, assetId);
    }

    public void viewShow(Context context) {
        register(context);
    }

    public void viewHide(Context context) {
        unregister(context);
    }
}
