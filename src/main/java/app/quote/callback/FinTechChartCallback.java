/*
 * showChart and showChartUpdate share the JFFinTechChartVO type, so only the method called tells
 * the two apart.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.JFFinTechChartVO;

public interface FinTechChartCallback {
    void showChart(JFFinTechChartVO data);

    void showChartUpdate(JFFinTechChartVO data);

    void showError(int errorCode, String msg);
}
