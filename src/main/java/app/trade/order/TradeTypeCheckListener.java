/*
 * Decides, after a check request for a chosen trade type, whether the presenter shows the
 * derivative dialog or submits the order. Every callback first cancels the activity's progress
 * dialog. Only a parsed reply whose first ShowVo row has isShow true shows the dialog. A reply
 * without rows, or with a false first row, goes to invokeSubmitOrderChecked. HTTP errors, error
 * ids and parse failures all show the dialog. The success path never compares errorId, so a parsed
 * reply is judged only by its rows.
 */
package app.trade.order;

import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.vo.ShowVo;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;

public class TradeTypeCheckListener extends HttpTradeResponseListener<String> {

    public final TradeOrderPresenter2 presenter;

    public final TradeTypeVO tradeType;

    public TradeTypeCheckListener(TradeOrderPresenter2 presenter, TradeTypeVO tradeType){
        this.presenter = presenter;
        this.tradeType = tradeType;
    }

    @Override
    public void onSuccess(String result) {

        try{

            // Progress is cancelled before parsing, so it closes even when parsing throws.
            TradeOrderPresenter2.getActivity(presenter).cancelProgressDialog();

            ResultTrade<BaseList<ShowVo>> resultTrade = GsonHolder.getGson().fromJson(result, new ShowVoTypeToken(TradeTypeCheckListener.this).getType());

            // Example: data [isShow=false, isShow=true] submits the order, since only index 0 is
            // read.
            if(resultTrade != null && resultTrade.getResult() != null && resultTrade.getResult().getData() != null
                    && resultTrade.getResult().getData().size() > 0 && resultTrade.getResult().getData().get(0).isShow()){
                TradeOrderPresenter2.invokeShowDerivativeDialog(presenter, tradeType);
            } else {
                TradeOrderPresenter2.invokeSubmitOrderChecked(presenter, tradeType);
            }

        }catch(Exception e){
            // A parse failure is logged and falls back to showing the dialog.
            e.printStackTrace();
            TradeOrderPresenter2.invokeShowDerivativeDialog(presenter, tradeType);
        }

    }

    @Override
    public void onErrorCode(ApiException e) {

        TradeOrderPresenter2.getActivity(presenter).cancelProgressDialog();
        TradeOrderPresenter2.invokeShowDerivativeDialog(presenter, tradeType);

    }

    @Override
    public void onErrorId(String errorId, String errorMsg) {

        TradeOrderPresenter2.getActivity(presenter).cancelProgressDialog();
        TradeOrderPresenter2.invokeShowDerivativeDialog(presenter, tradeType);

    }
}
