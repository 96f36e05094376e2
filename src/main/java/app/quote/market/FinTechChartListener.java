package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.JFFinTechChartVO;

/**
 * Reports every failure through showChartError, so the view always gets a callback.
 */
public class FinTechChartListener extends HttpResponseListener<String> {

    public final FinTechChartPresenter owner;

    public FinTechChartListener(FinTechChartPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Server errors pass their own code and display message through.
        FinTechChartPresenter.getPresenter(owner).showChartError(e.getCode(), e.getDisplayMessage());

    }

    @Override
    public void onSuccess(String data) {
        try {

            JFFinTechChartVO temp = FinTechChartPresenter.parseDictOf(owner, data);
            if (temp != null) {
                FinTechChartPresenter.getPresenter(owner).showChart(temp);

            } else {
                // A null parse is reported like a thrown exception: code -1 with an empty message.
                FinTechChartPresenter.getPresenter(owner).showChartError(-1, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
            FinTechChartPresenter.getPresenter(owner).showChartError(-1, "");
        }
    }
}
