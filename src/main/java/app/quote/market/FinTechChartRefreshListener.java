package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.JFFinTechChartVO;

/**
 * A refresh that fails or parses to null leaves the shown chart unchanged.
 */
public class FinTechChartRefreshListener extends HttpResponseListener<String> {

    public final FinTechChartPresenter owner;

    public FinTechChartRefreshListener(FinTechChartPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {

    }

    @Override
    public void onSuccess(String data) {
        try {

            JFFinTechChartVO vo = FinTechChartPresenter.parseHistoryOf(owner, data);
            if (vo == null) {
                return;
            }
            // Max and min are computed after parsing and before the history chart is drawn.
            FinTechChartPresenter.calcMaxOf(owner);
            FinTechChartPresenter.calcMinOf(owner);
            FinTechChartPresenter.getPresenter(owner).showHistoryChart(vo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
