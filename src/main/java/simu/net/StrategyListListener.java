/*
 * Receives the StrategyVo reply to SelectPolicyListPresenter.fetchSelectPolicyList and hides
 * loading. It passes getData() to showStrategies when the response and its data are non-null and
 * the view reference still returns a view.
 */
package simu.net;

import android.content.Context;

import app.ui.ToastHelper;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.strategy.vo.StrategyVo;

/**
 * 获取选股策略列表
 */
public class StrategyListListener extends HttpResponseListener<StrategyVo> {
  public final SelectPolicyListPresenter presenter;
  public final Context context;

  public StrategyListListener(SelectPolicyListPresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public void onSuccess(StrategyVo response) {
    try {
      SelectPolicyListPresenter.onListLoaded(presenter);
      if (response != null) {
        // A null data list returns early, so no showStrategies call is made for it.
        if (response.getData() == null) return;
        if (presenter.viewRef.get() != null) {
          presenter.viewRef.get().showStrategies(response.getData());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onErrorCode(ApiException e) {
    SelectPolicyListPresenter.onListFailed(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }
}
