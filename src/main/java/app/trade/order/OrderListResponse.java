/*
 * Parses the reply to TradeOrderPresenter.loadOrderList. When its errorId matches the expected
 * code, the whole data list goes to the presenter's EntrustView. Other errorIds go to the base
 * onErrorId(Context, ResultTrade), while this class's onErrorCode and onErrorId overrides do
 * nothing.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;

public class OrderListResponse extends HttpTradeResponseListener<String> {

    public final TradeOrderPresenter presenter;

    public final Context context;

    public OrderListResponse(TradeOrderPresenter presenter, Context context){
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        try{

            ResultTrade<BaseList<EF01110003VO>> resultTrade = GsonHolder.getGson().fromJson(result.toString(), new EntrustListTypeToken(this).getType());

            if("EM0512000000".equals(resultTrade.getErrorId())){
                if(presenter.viewRef.get() != null){
                    // The list is passed as parsed; no null or empty check is made here.
                    presenter.viewRef.get().showOrderList(resultTrade.getResult().getData());
                }

            } else {
                onErrorId(context, resultTrade);
            }

        }catch(Exception e){
            // Parse failures and a null result are only logged, and the view is left as it was.
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onErrorId(String errorId, String errorMsg) {
    }
}
