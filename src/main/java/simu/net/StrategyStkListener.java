/*
 * Receives the StrategyStkVo reply to StrategyStkPresenter.fetchSelectPolicy. It hides loading on
 * both callbacks and forwards getData() to showStkList.
 */
package simu.net;

import android.content.Context;

import app.ui.ToastHelper;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.strategy.vo.StrategyStkVo;

/**
 * 全量选股
 */
public class StrategyStkListener extends HttpResponseListener<StrategyStkVo> {
  public final StrategyStkPresenter presenter;
  public final Context context;

  public StrategyStkListener(StrategyStkPresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public void onSuccess(StrategyStkVo response) {
    try {
      StrategyStkPresenter.onStkLoaded(presenter);
      if (response != null) {
        if (presenter.viewRef.get() != null) {
          // getData() is not checked for null here, so showStkList can receive null, unlike
          // StrategyListListener, which returns early.
          presenter.viewRef.get().showStkList(response.getData());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onErrorCode(ApiException e) {
    StrategyStkPresenter.onStkFailed(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }
}
