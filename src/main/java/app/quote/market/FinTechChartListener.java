/*
 * Hands a chart response body to the owner's parser and shows the result through the presenter's
 * showChart. A server error code, a null parse result or any exception from parsing or showing all
 * end in showError instead. The two local failures report code -1 with an empty message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.JFFinTechChartVO;

public class FinTechChartListener extends HttpResponseListener<String> {

    public final IndexChartData owner;

    public FinTechChartListener(IndexChartData owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
        IndexChartData.getPresenter(owner).showError(e.getCode(), e.getDisplayMessage());

    }

    @Override
    public void onSuccess(String data) {
        try {

            JFFinTechChartVO temp = IndexChartData.callParseDict(owner, data);
            if (temp != null) {
                IndexChartData.getPresenter(owner).showChart(temp);

            } else {
                IndexChartData.getPresenter(owner).showError(-1, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
            IndexChartData.getPresenter(owner).showError(-1, "");
        }
    }
}
