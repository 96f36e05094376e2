/*
 * Receives TurboVo data to show, a request to clear it, text messages, and the signal to stop
 * loading.
 */
package com.valbetor.android.valbetor.main.market.root.view;

import com.valbetor.android.valbetor.main.market.root.model.TurboVo;

public interface ITurboView {

    void setData(TurboVo data);

    void clearData();

    void showMessage(String msg);

    /**
     * Stops the refresh and load-more indicators.
     */
    void hideLoading();

}
