/*
 * Shows a refreshable list of derivative rows for one asset and lets the user sort, filter and
 * open them. initData reads the asset id and type from the fragment arguments and gives them to
 * the refresh view. initView registers a single listener that ties the view's events to this
 * fragment. Horizontal scrolls join a shared sync scroll view, sort changes become a keyword and
 * order passed to a reload, and filter and load events show or hide the activity's progress
 * dialog. A selected derivative opens through StockNavigator, and a successful activity result
 * switches the list to another asset.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.quote.format.StockNavigator;

import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;
import com.valbetor.quolib.widget.TurboRefreshView;

public class TurboFragment extends TurboRefreshListFragment {

    /**
     * Read from the arguments in initData and passed to the refresh view.
     */
    public int type;
    /**
     * Index from 0 to 15 used by applySortOrder; any other value leaves the current sort in place.
     */
    public int sortIndex;

    @Override
    public boolean onLoadMore() {
        refreshView.reloadData();
        return true;
    }

    @Override
    public void initData() {
        // Assumes the fragment was created with arguments; the key "assetId" may be absent, in
        // which case null is passed on.
        Bundle bundle = getArguments();
        String assetId = bundle.getString("assetId");
        type = bundle.getInt("type");
        refreshView.setAssetId(assetId);
        refreshView.setType(type);
        // Until this runs, load-more requests only stop the loading indicator.
        setLoadEnabled(true);
    }

    @Override
    public void initView(View view) {
        // The superclass creates refreshView, so it must run before the listener is attached to
        // it.
        super.initView(view);
        setOnSyncListViewListener(new TurboRefreshView.OnSyncListViewListener() {
            @Override
            public void onHorizontalScroll(HorizontalScrollView scrollView) {
                // Each new scroll view joins the sync group, and syncScroll then aligns it with
                // the others.
                refreshView.getSyncScrollView().addView(scrollView);
                refreshView.getSyncScrollView().syncScroll();
            }

            @Override
            public void onLoadFinished() {
                // Closes the dialog that onFilterChanged opens.
                activity.cancelProgressDialog();
            }

            @Override
            public void onDerivativeSelected(TurboVo.Derivative derivative) {
                StockNavigator.INSTANCE.openStock(derivative.getDvtCode(), derivative.getSecType(), derivative.getDvtName());
            }

            @Override
            public void onSortTypeChanged(int sortIndex) {
                // The field is stored before applySortOrder because that method reads the field,
                // not the argument.
                TurboFragment.this.sortIndex = sortIndex;
                applySortOrder();
            }

            @Override
            public void onFilterChanged() {
                activity.showProgressDialog(null, true);
            }

            @Override
            public void onHeaderShownChanged(boolean shown) {

            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Touch events are forwarded only when both the sync view and the event exist.
                if (refreshView.getSyncScrollView() != null && event != null) {
                    refreshView.getSyncScrollView().onTouchEvent(event);
                }
            }
        });
    }

    public void sortBy(String keyword, int order) {
        refreshView.setSortAndReload(keyword, order);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent, a missing "key_stk" extra or a different type throws inside the try;
        // the error is printed and the current asset stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                JFStockVo stkVo = (JFStockVo) data.getSerializableExtra("key_stk");
                refreshView.switchAsset(stkVo.getAssetId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void applySortOrder() {
        // Indices come in pairs that share a keyword, with order 1 for the even index and 0 for
        // the odd one. For example, index 3 gives ("changePct", 0) and index 8 gives
        // ("expireDate", 1).
        switch (sortIndex) {
            case 0:
                sortBy("lastPrice", 1);
                break;
            case 1:
                sortBy("lastPrice", 0);
                break;
            case 2:
                sortBy("changePct", 1);
                break;
            case 3:
                sortBy("changePct", 0);
                break;
            case 4:
                sortBy("exercisePce", 1);
                break;
            case 5:
                sortBy("exercisePce", 0);
                break;
            case 6:
                sortBy("recyclePce", 1);
                break;
            case 7:
                sortBy("recyclePce", 0);
                break;
            case 8:
                sortBy("expireDate", 1);
                break;
            case 9:
                sortBy("expireDate", 0);
                break;
            case 10:
                sortBy("circulateQt", 1);
                break;
            case 11:
                sortBy("circulateQt", 0);
                break;
            case 12:
                sortBy("overflowPce", 1);
                break;
            case 13:
                sortBy("overflowPce", 0);
                break;
            case 14:
                sortBy("turnover", 1);
                break;
            case 15:
                sortBy("turnover", 0);
                break;
            // Out-of-range indices trigger no reload.
            default:
                break;
        }
    }

    public void setOnSyncListViewListener(TurboRefreshView.OnSyncListViewListener l) {
        refreshView.setOnSyncListViewListener(l);
    }
}
