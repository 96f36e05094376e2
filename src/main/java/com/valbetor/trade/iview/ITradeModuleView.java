/*
 * Describes a trade screen's view layer in plain values: strings, ints, lists and a comparator.
 * Through it a presenter can fill the position and entrust lists, set price, quantity and amount
 * texts, update sort icons, and show order or progress dialogs. It hands out no widgets except the
 * two ImageViews it exposes.
 */
package com.valbetor.trade.iview;

import android.widget.ImageView;

import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.trade.vo.TradeTypeVO;

import java.util.Comparator;
import java.util.List;

public interface ITradeModuleView{

    boolean isBrokenStock();

    void setPositionList(List<StockHoldingVO> list);

    void setEntrustList(List<EF01100806VO> list);

    void setRecordsRootViewVisibility(int vis);

    void setEntrustAndPositionListVisibility(int vis);

    void setAmountView(String str);

    void setCashCanBuyText(String text);

    void setAssetAccountText(String text);

    void updateMarketSortIcon(int direction, boolean removeItem);

    void updateProfitLossSortIcon(int direction, boolean removeItem);

    void initAdapterAndList();

    /**
     * The caller supplies the ordering as a Comparator, so the sort rule stays outside the view.
     */
    void sortPositionAdapter(Comparator<StockHoldingVO> cop);

    void setEmptyViewVisibility(int vis);

    void setEmptyViewContent(String str);

    void showOrderDialog(TradeTypeVO vo);

    void fetchQuotationSuccess(StockTradeVo vo);

    void showProgressDialog(boolean showAnimation);

    void dismissProgressDialog();

    void stockSelected(StockTradeVo vo);

    void updatePrice(String current, String numAdd, String numMinus, int lenth);

    void setEtTradePriceText(String str);

    /**
     * These getters return the current field text, so the caller can read input without a widget
     * reference.
     */
    String getEtTradePriceText();

    String getEtNumText();

    void setEtNumText(String str);
    void setMaxBuyMoneyText(String str);
    void setMaxSellStocksText(String str);
    void setMaxCanBuyText(String str);
    void setPriceStepLengthAddAmountText(String str);
    void setPriceStepLengthMinusAmountText(String str);
    void setNumStepLengthMinusAmountText(String str);
    void setNumStepLengthAddAmountText(String str);
    ImageView getNumConvenientView();

    void setUnlockViewState(boolean unlock);
    void onlyHaveBrokenStock();
    ImageView getivUseMarginView();
}
