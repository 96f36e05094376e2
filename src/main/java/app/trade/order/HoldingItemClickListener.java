/*
 * On the holdings tab, turns a tapped row into a StockTradeVo carrying its asset id, name and
 * type, and posts it as a TradeChangeStkEvent on the default EventBus.
 */
package app.trade.order;

import android.view.View;
import android.widget.AdapterView;

import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.event.TradeChangeStkEvent;
import com.valbetor.trade.vo.StockHoldingVO;

import org.greenrobot.eventbus.EventBus;

public class HoldingItemClickListener implements AdapterView.OnItemClickListener {
    public final OrderFragment page;

    public HoldingItemClickListener(OrderFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on any tab other than 1 are ignored.
        if (OrderFragment.getTabIndex(page) == 1) {
            // The adapter position indexes the page's position list directly, so both must hold
            // the same order; null entries post nothing.
            StockHoldingVO data = OrderFragment.getPositionList(page).get(position);
            if (data != null) {
                StockTradeVo stockTradeVo = new StockTradeVo();
                stockTradeVo.setAssetId(data.getAssetId());
                stockTradeVo.setStockName(data.getStockName());
                stockTradeVo.setType(data.getSecSType());

                TradeChangeStkEvent stkEvent = new TradeChangeStkEvent();
                stkEvent.setStockTradeVo(stockTradeVo);

                EventBus.getDefault().post(stkEvent);
            }
        }
    }
}
