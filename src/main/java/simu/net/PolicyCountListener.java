/*
 * Takes the reply to PolicyPresenter.fetchPolicyCount, which arrives already as a QueryNumVo
 * rather than a raw string. It hides loading, then passes the count to the view if the reply is
 * non-null and the presenter's view reference still returns a view.
 */
package simu.net;

import android.content.Context;

import app.ui.ToastHelper;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.strategy.vo.QueryNumVo;

/**
 * 获取策略中股票数量
 */
public class PolicyCountListener extends HttpResponseListener<QueryNumVo> {
  public final PolicyPresenter presenter;
  public final Context context;

  public PolicyCountListener(PolicyPresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public void onSuccess(QueryNumVo response) {
    try {
      PolicyPresenter.onCountLoaded(presenter);
      if (response != null) {
        if (presenter.viewRef.get() != null) {
          presenter.viewRef.get().showPolicyCount(response.getCount());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onErrorCode(ApiException e) {
    // Loading must be hidden on failure too, since fetchPolicyCount showed it before sending.
    PolicyPresenter.onCountFailed(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }
}
