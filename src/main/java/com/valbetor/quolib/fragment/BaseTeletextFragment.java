package com.valbetor.quolib.fragment;

import android.widget.LinearLayout;

import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

/**
 * Base of the full-screen (teletext) quote pages: the buy/sell rows of BaseBsFragment, plus the
 * stock the page shows and the push function id it subscribes with.
 */
public abstract class BaseTeletextFragment extends BaseBsFragment {

    public int funcId;
    public JFStockVo stockInfo;

    @Override
    public void initData() {
        super.initData();
        // BaseBsFragment.initView has read the stock from the arguments ("extra_stock_info").
        stockInfo = stockVo;
    }

    /**
     * Builds count buy/sell rows in container.
     */
    public void initBuySellView(LinearLayout container, int count) {
        addBsItems(container, count);
    }

    /**
     * Fills the first count rows; isPush makes changed cells flash as on a push.
     */
    public void updateBuySellLevels(LinearLayout container, List<String> buyPrices, List<String> buyVols,
                                    List<String> sellPrices, List<String> sellVols, List<String> buyQueue,
                                    List<String> sellQueue, int count, boolean isPush, double preClosePrice) {
        updateBsItems(container, buyPrices, buyVols, sellPrices, sellVols, buyQueue, sellQueue, count, isPush,
                preClosePrice);
    }
}
