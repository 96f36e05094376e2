/*
 * Gives a caller direct access to the widgets of a trade entry screen: quantity and price inputs,
 * step and amount labels, sort headers, and the records list with its empty view. It also carries
 * callbacks for login, price updates, stock selection and condition order dialogs. Unlike
 * ITradeModuleView, which passes plain strings, this contract hands out the widgets themselves, so
 * callers read and set them directly.
 */
package com.valbetor.trade.iview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.SortView;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.vo.TradeTypeVO;

import java.util.List;

public interface ITradeConditionModuleView {
    List<TradeTypeVO> getEntrustPropsType();
    boolean isConditionOrder();

    EditText getEtNumView();
    TextView getAmountView();
    EditText getcEtNumView();
    EditText getcEtTradePriceView();
    TextView getConditionPlusView();
    TextView getConditionAddView();
    TextView getTriggerPricePlusView();
    TextView getTriggerPriceAddView();
    TextView getStockCodeView();

    void setAmountView(String str);

    EditText getEtTradePriceView();

    void onLoginSuccess();
    /**
     * Prices arrive as strings, so any formatting is done by the caller before this call.
     */
    void updatePrice(String tradePrice, String bidPrice, String priceStep);
    boolean isSellBrokenStock();
    void stockSelected(StockTradeVo vo);

    /**
     * enableVal and enableBuy are passed as raw doubles, so formatting them for display happens in
     * the implementation.
     */
    void updateConditionView(double enableVal, double enableBuy);

    void showConditionOrderDialog(TradeTypeVO entrustType, boolean save);

    ImageView getNumConvenientView();
    ImageView getcNumConvenientView();
    public TextView getEnableMoneyView();
    public TextView getMaxBuySellStocksView();
    public TextView getMaxSellStocksView();
    public TextView getCashBuySellStocksView();

    public TextView getPriceStepLengthAddAmountView();
    public TextView getPriceStepLengthMinusAmountView();
    public TextView getNumStepLengthMinusAmountView();
    public TextView getNumStepLengthAddAmountView();

    public SortView getMarketView();
    public SortView getProfitLossView();

    public EmptyTipsView getEmptyView();
    public ScrollListView getRecordsList();

    public ViewSwitcher getRecordsViewSwitcher();
    public View getRecordsRootView();
    void onlyHaveBrokenStock();
    public TextView getUnlockView();
    public ImageView getivUseMarginView();

    TextView getcLotSizeView1();

    TextView getcLotSizeView2();

    // unlock the view
    void SetUnlockViewState(boolean unlock);

    TextView getAssetAccountView();

    /**
     * Pairs with dismissProgressDialog below.
     */
    void showProgressDialog(boolean showAnimation);

    void dismissProgressDialog();
}
