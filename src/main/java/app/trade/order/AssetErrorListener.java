/*
 * An HTTP listener bound to a TradeOrderPresenter2 whose success and error callbacks both do
 * nothing, so the reply has no effect on the screen.
 */
package app.trade.order;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class AssetErrorListener extends HttpResponseListener<String> {

    public final TradeOrderPresenter2 presenter;

    public AssetErrorListener(TradeOrderPresenter2 presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String successed) {

    }

    @Override
    public void onErrorCode(ApiException e) {

    }
}
