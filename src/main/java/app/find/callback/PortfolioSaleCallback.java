/*
 * Reports portfolio sale details with name, title, category and ownership, removal, sale on/off
 * changes, empty results, refresh requests and errors.
 */
package app.find.callback;

import com.valbetor.find.vo.JFPtfSaleInfo;

public interface PortfolioSaleCallback {

    void onSaleInfoLoaded(String ptfName, String title, int category, boolean isOwn, JFPtfSaleInfo ptf);

    void onPortfolioRemoved(long id);

    void onSaleStateChanged(boolean isOn);

    void onError(int code, String msg);

    void onSaleEmpty();

    void onRefresh();
}
