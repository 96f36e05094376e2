/*
 * Shows a sortable list tied to one asset, driven by InsideRefreshView, with a type setting taken
 * from the fragment arguments. The listener set in initView connects the view's events to the
 * screen. Row scroll views join one shared sync scroll view, a column choice picks a sort, a
 * derivative tap opens its stock page, and a progress dialog is shown while a selection loads. A
 * stock picked on another screen comes back through onActivityResult and reloads the list for that
 * asset.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;
import com.valbetor.quolib.widget.InsideRefreshView;

import app.quote.format.StockNavigator;

public class InsideFragment extends InsideRefreshListFragment {

    /**
     * Read from the arguments and passed to the refresh view; this class does not otherwise use
     * it.
     */
    public int type;

    /**
     * Holds the last position code from onPositionSelected; sortByCurrentField maps it to a field
     * and order.
     */
    public int sortField;

    @Override
    public boolean canLoadMore() {
        refreshView.reload();
        return true;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        String assetId = bundle.getString("assetId");
        type = bundle.getInt("type");
        refreshView.setAssetId(assetId);
        refreshView.setType(type);
        setLoadEnabled(true);
    }

    @Override
    public void initView(View view) {
        // The base call must come first, since it assigns refreshView, which the listener setup
        // below uses.
        super.initView(view);
        setOnSyncListViewListener(new InsideRefreshView.SyncListener() {
            @Override
            public void onScrollViewReady(HorizontalScrollView scrollView) {
                // Each new row scroll view is added to the shared sync view, and syncScroll is
                // called right after each addition.
                refreshView.getSyncScrollView().addView(scrollView);
                refreshView.getSyncScrollView().syncScroll();
            }

            @Override
            public void onPositionSelected(int position) {
                sortField = position;
                sortByCurrentField();
            }

            @Override
            public void onDerivativeClick(TurboVo.Derivative derivative) {
                StockNavigator.INSTANCE.openStock(derivative.getDvtCode(), derivative.getSecType(), derivative.getDvtName());
            }

            @Override
            public void onLoadComplete() {
                activity.cancelProgressDialog();
            }

            @Override
            public void onSelectionDone() {
                activity.showProgressDialog(null, true);
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Touch events are forwarded to the shared sync scroll view, and skipped when
                // either the view or the event is null.
                if (refreshView.getSyncScrollView() != null && event != null)
                    refreshView.getSyncScrollView().onTouchEvent(event);
            }

            @Override
            public void onScrolledPastHeader(boolean pastSlidingHeader) {

            }
        });
    }

    public void sortBy(String sortField, int order) {
        refreshView.applySort(sortField, order);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expects a Serializable JFStockVo under "key_stk". A missing intent or extra, or a wrong
        // type, is caught and printed, so the list is then not reloaded.
        if (resultCode == Activity.RESULT_OK) {
            try {
                JFStockVo jfStockVo = (JFStockVo) data.getSerializableExtra("key_stk");
                refreshView.loadAsset(jfStockVo.getAssetId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Position codes 16 to 31 come in pairs that select one field with order 1 or 0; for example,
     * 19 sorts "changePct" with order 0. Any other code does nothing and leaves the current sort
     * in place.
     */
    public final void sortByCurrentField() {
        switch (sortField) {
            case 16:
                sortBy("lastPrice", 1); // 现价↑
                break;
            case 17:
                sortBy("lastPrice", 0);// 现价↓
                break;
            case 18:
                sortBy("changePct", 1);// 涨幅↑
                break;
            case 19:
                sortBy("changePct", 0);// 涨幅↓
                break;
            case 20:
                sortBy("change", 1);// 涨跌↑
                break;
            case 21:
                sortBy("change", 0);// 涨跌↓
                break;
            case 22:
                sortBy("strikeLevelMin", 1);// 行权价↑
                break;
            case 23:
                sortBy("strikeLevelMin", 0);// 行权价↓
                break;
            case 24:
                sortBy("strikeLevelMax", 0);// 行权价↓
                break;
            case 25:
                sortBy("strikeLevelMax", 1);// 行权价↑
                break;
            case 26:
                sortBy("expireDate", 1);// 到期日↑
                break;
            case 27:
                sortBy("expireDate", 0);// 到期日↓
                break;
            case 28:
                sortBy("circulateQt", 1);// 流通股↑
                break;
            case 29:
                sortBy("circulateQt", 0);
                break;
            case 30:
                sortBy("circulateVol", 1);// 流通市值↑
                break;
            case 31:
                sortBy("circulateVol", 0);// 流通市值↓
                break;
            default:
                break;
        }
    }

    public void setOnSyncListViewListener(InsideRefreshView.SyncListener listener) {
        refreshView.setOnSyncListViewListener(listener);
    }
}
