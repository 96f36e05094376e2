/*
 * Contract a market quotation screen implements to receive its data from a caller: fintech and
 * calendar objects, several ranked stock lists, text messages, and loading and error signals.
 */
package com.valbetor.android.valbetor.main.market.root.view;

import com.valbetor.android.valbetor.main.market.root.model.AHStockVo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;

import java.util.List;

import org.json.JSONArray;

public interface IMarketQuotationView {

    void showFinTech(JFFinTechVo data);

    void showCalendarInfo(NSCalendarInfo data);

    void showMessage(String msg);

    void showHotStocks(List<JFHotStkVo> data);

    /**
     * Hot stocks, gainers and turnover each have both a typed-list method and a raw JSONArray
     * method, so an implementer must handle both forms.
     */
    void showHotStocksJson(JSONArray data);

    void showGainers(List<JFHotStkVo> data);

    void showGainersJson(JSONArray data);

    void showTurnoverStocks(List<JFHotStkVo> data);

    void showTurnoverJson(JSONArray data);

    void showVolumeStocks(List<JFHotStkVo> data);

    void showAhStocks(List<AHStockVo> data);

    void showNetBuyStocks(List<JFHotStkVo> data);

    void showNetSellStocks(List<JFHotStkVo> data);

    void showActiveStocks(List<JFHotStkVo> data);

    void showRiseStocks(List<JFHotStkVo> data);

    /**
     * Unlike showMessage, this carries an int flag with the text; the flag's meaning is left to
     * caller and implementer.
     */
    void showError(int flag,String message);

    void showLoading();

    void hideLoading();
}
