/*
 * Reports the outcome of the batch order sent by SimuTradePresenter.batchBuy, hiding loading on
 * both callbacks. When the body parses to a BaseModel, its message is shown as a toast whether or
 * not it reports success. The generic trade-failure text is used only when parsing yields null.
 */
package simu.net;

import android.content.Context;

import app.ui.ToastHelper;
import app.ui.GsonHolder;
import f.x.c.f.base.BaseModel;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;

/**
 * 策略下单交易
 */
public class BatchBuyListener extends HttpResponseListener<String> {
  public final SimuTradePresenter presenter;
  public final Context context;

  public BatchBuyListener(SimuTradePresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public void onErrorCode(ApiException e) {
    SimuTradePresenter.onBatchBuyFailed(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }

  @Override
  public void onSuccess(String response) {
    try {
      SimuTradePresenter.onBatchBuyDone(presenter);
      BaseModel baseModel = GsonHolder.getGson().fromJson(response, BaseModel.class);
      if (null != baseModel) {
        if (baseModel.isSuccess()) {
          ToastHelper.showToastText(context, baseModel.getMessage());
          return;
        }
      }
      // Reached only when the body parsed to null or did not report success.
      if (null != baseModel) {
        ToastHelper.showToastText(context, baseModel.getMessage());
      } else {
        ToastHelper.showToastText(context, context.getString(R.string.subscribe_simulation_trade_fail));
      }
    } catch (Exception e) {
      // A parse exception only prints the stack trace, and no toast is shown.
      e.printStackTrace();
    }
  }
}
