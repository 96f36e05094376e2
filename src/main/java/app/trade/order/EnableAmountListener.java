/*
 * Parses a trade reply of enable-amount rows, stores the first row's enableAmount as the
 * presenter's maximum sell quantity, then refreshes the quantity fields. A sell order has a
 * shortcut when the stock's type passes MarketUtils.isCodeRangeM and the maximum is positive but
 * below one lot: the quantity input is filled with that maximum and the method returns early. A
 * missing or empty list sets the maximum to Long.MIN_VALUE. HTTP errors and onErrorId(String,
 * String) clear it.
 */
package app.trade.order;

import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.trade.vo.EnableAmountVo;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;
import app.ui.ToastHelper;

public class EnableAmountListener extends HttpTradeResponseListener<String> {

    public final TradeOrderPresenter2 presenter;
    public EnableAmountListener(TradeOrderPresenter2 presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {


        try{

            ResultTrade<BaseList<EnableAmountVo>> resultTrade = GsonHolder.getGson().fromJson(result.toString(), new ClientEnableAmountTypeToken(EnableAmountListener.this).getType());

            // Only this errorId lets the rows be used; any other goes to the base onErrorId with
            // the activity.
            if("EM0512000000".equals(resultTrade.getErrorId())){

                if(resultTrade.getResult().getData() != null && resultTrade.getResult().getData().size() >= 1){
                    EnableAmountVo amountInfo = resultTrade.getResult().getData().get(0);
                    TradeOrderPresenter2.setMaxSellNum(presenter, amountInfo.getEnableAmount());
                    // Example: selling with lotSize 100 and enableAmount 40 takes this branch and
                    // puts 40 in the input; enableAmount 0 or 100 skips it and falls through to
                    // refreshQuantityFields.
                    if(!TradeOrderPresenter2.isBuySide(presenter) && MarketUtils.isCodeRangeM(TradeOrderPresenter2.getStock(presenter).getType()) && TradeOrderPresenter2.getMaxSellNum(presenter) < TradeOrderPresenter2.getStock(presenter).getLotSize()
                            && TradeOrderPresenter2.getMaxSellNum(presenter) > 0){
                        TradeOrderPresenter2.getTradeView(presenter).resetInput();
                        TradeOrderPresenter2.getTradeView(presenter).getQuantityInput().setText(String.valueOf(TradeOrderPresenter2.getMaxSellNum(presenter)));
                        // The caret goes after the text, e.g. index 2 for "40".
                        TradeOrderPresenter2.getTradeView(presenter).getQuantityInput().setSelection(String.valueOf(TradeOrderPresenter2.getMaxSellNum(presenter)).length());
                        TradeOrderPresenter2.getTradeView(presenter).getBuyLabel().setText("1");
                        TradeOrderPresenter2.getTradeView(presenter).getVolumeLabel().setText("1");
                        return;
                    }
                } else {
                    // Without rows the maximum becomes Long.MIN_VALUE instead of keeping its
                    // previous value.
                    TradeOrderPresenter2.setMaxSellNum(presenter, Long.MIN_VALUE);
                }

                presenter.refreshQuantityFields();

            } else {
                onErrorId(TradeOrderPresenter2.getActivity(presenter), resultTrade);
            }

        }catch(Exception e){
            // Any parse or view failure, including a null result, is only logged, so no field is
            // refreshed.
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorCode(ApiException e) {

        TradeOrderPresenter2.invokeClearMaxSellNum(presenter);

        ToastHelper.showToastText(TradeOrderPresenter2.getActivity(presenter), e.getMessage());

    }

    @Override
    public void onErrorId(String errorId, String errorMsg) {
        TradeOrderPresenter2.invokeClearMaxSellNum(presenter);
    }
}
