/*
 * Handles the quote-list reply to SimuTradePresenter.fetchQuotList. It hides loading and parses
 * the JSON string into SimuStkQuotVo. When the code is 0 and the list is non-empty, it gives the
 * view a new ArrayList built from the result.
 */
package simu.net;

import android.content.Context;

import app.ui.ToastHelper;
import app.ui.GsonHolder;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.strategy.vo.SimuStkQuotVo;

import java.util.ArrayList;

/**
 * 获取报价列表
 */
public class QuotListListener extends HttpResponseListener<String> {
  public final SimuTradePresenter presenter;
  public final Context context;

  public QuotListListener(SimuTradePresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public void onErrorCode(ApiException e) {
    SimuTradePresenter.onQuotFailed(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }

  @Override
  public void onSuccess(String response) {
    try {
      SimuTradePresenter.onQuotLoaded(presenter);
      SimuStkQuotVo vo = GsonHolder.getGson().fromJson(response, SimuStkQuotVo.class);
      if (vo.getCode() == 0) {
        // An empty or missing list, or a non-zero code, makes no view call and shows no toast. A
        // null parse result throws and is only logged.
        if (vo.getResult() != null && vo.getResult().size() > 0) {
          if (presenter.viewRef.get() != null) {
            // The result is wrapped in a new ArrayList to match showQuotList's ArrayList
            // parameter.
            presenter.viewRef.get().showQuotList(new ArrayList<>(vo.getResult()));
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
