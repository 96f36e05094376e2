/*
 * Listener notified with a stock's identity and latest quote fields, or of a failed load.
 */
package com.valbetor.quolib.view;

public interface IHandicapChangeListener {

    void onHandicapChange(String stockCode, String stockName, String market, int afterTrade, String twapPrice, int twapVol, long last,String type, int isWarrant);

    void loadFailed();

}
