/*
 * Handles a chart refresh response by parsing it with callParseHistory and then pushing the update
 * to the presenter. Server errors, a null parse result and exceptions produce no presenter call at
 * all.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.JFFinTechChartVO;

public class FinTechChartRefreshListener extends HttpResponseListener<String> {

    public final IndexChartData owner;

    public FinTechChartRefreshListener(IndexChartData owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {

    }

    @Override
    public void onSuccess(String data) {
        try {

            JFFinTechChartVO vo = IndexChartData.callParseHistory(owner, data);
            if (vo == null) {
                return;
            }
            // Reached only after a non-null parse; both change calculations run before
            // showChartUpdate.
            IndexChartData.callCalcMaxChange(owner);
            IndexChartData.callCalcMinChange(owner);
            IndexChartData.getPresenter(owner).showChartUpdate(vo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
