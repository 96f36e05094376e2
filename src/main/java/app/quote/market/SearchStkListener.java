/*
 * Receives one page of a remote stock search, already decoded as JFSearchStkVO. Its items go to
 * the presenter through addResults, filtered by the market captured when the request was made.
 * Server errors go to the presenter's view.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.JFSearchStkVO;

public class SearchStkListener extends HttpResponseListener<JFSearchStkVO> {

    public final StockSearchPresenter presenter;
    public final int curPage;
    public final int market;

    public SearchStkListener(StockSearchPresenter presenter, int curPage, int market) {
        this.presenter = presenter;
        this.curPage = curPage;
        this.market = market;
    }

    @Override
    public void onSuccess(JFSearchStkVO htp) {
        try {
            // A first page (curPage 1 or lower) starts a new result set, so earlier entries are
            // cleared before appending.
            if (curPage < 2) {
                StockSearchPresenter.getStocks(presenter).clear();
            }
            StockSearchPresenter.addResults(presenter, htp.getStks(), market);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorCode(ApiException e) {
        StockSearchPresenter.getView(presenter).showError(e.getCode(), e.getDisplayMessage());
    }
}
