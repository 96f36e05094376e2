/*
 * Orders holdings by the page's current sort index, which is read on each compare, and delegates
 * to the page's entrust or position comparison.
 */
package app.trade.order;

import com.valbetor.trade.vo.StockHoldingVO;

import java.util.Comparator;

public class HoldingComparator implements Comparator<StockHoldingVO> {
    public final OrderFragment page;

    public HoldingComparator(OrderFragment page) {
        this.page = page;
    }

    @Override
    public int compare(StockHoldingVO t1, StockHoldingVO t2) {
        switch (OrderFragment.getSortIndex(page)) {
            case 0:
                return OrderFragment.invokeCompareByEntrustSort(page, t1, t2);
            case 1:
                return OrderFragment.invokeCompareByPositionSort(page, t1, t2);
            // Any other index makes all holdings compare equal.
            default:
                return 0;
        }
    }
}
