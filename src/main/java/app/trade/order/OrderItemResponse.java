/*
 * Parses the reply to TradeOrderPresenter.transferMoney. When its errorId matches the expected
 * code, the first data row is shown on the presenter's EntrustView as order detail. Other errorIds
 * go to the base onErrorId(Context, ResultTrade); this class's own error overrides do nothing.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;

public class OrderItemResponse extends HttpTradeResponseListener<String> {

    public final TradeOrderPresenter presenter;

    public final Context context;

    public OrderItemResponse(TradeOrderPresenter presenter, Context context){
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        try{

            ResultTrade<BaseList<EF01110004VO>> resultTrade = GsonHolder.getGson().fromJson(result.toString(), new OrderItemTypeToken(OrderItemResponse.this).getType());

            if("EM0512000000".equals(resultTrade.getErrorId())){
                // A cleared view reference skips the display, and the reply is dropped.
                if(presenter.viewRef.get() != null){
                    presenter.viewRef.get().showOrderDetail(resultTrade.getResult().getData().get(0));
                }

            } else {
                onErrorId(context, resultTrade);
            }

        }catch(Exception e){
            // An empty or null data list throws at get(0), lands here and is only logged.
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
