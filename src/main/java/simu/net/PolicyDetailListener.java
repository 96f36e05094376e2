/*
 * Delivers the PolicyVo reply from PolicyPresenter.fetchPolicyDetail to the view's showPolicy.
 * Both callbacks first call the presenter's detail hooks, so loading is hidden on success and on
 * error.
 */
package simu.net;

import android.content.Context;

import app.ui.ToastHelper;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.strategy.vo.PolicyVo;

/**
 * 修改策略获取详情
 */
public class PolicyDetailListener extends HttpResponseListener<PolicyVo> {
  public final PolicyPresenter presenter;
  public final Context context;

  public PolicyDetailListener(PolicyPresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public void onSuccess(PolicyVo response) {
    try {
      PolicyPresenter.onDetailLoaded(presenter);
      // Unlike the count listener, this path does not filter out a null response, so showPolicy
      // can receive null.
      if (presenter.viewRef.get() != null) {
        presenter.viewRef.get().showPolicy(response);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onErrorCode(ApiException e) {
    PolicyPresenter.onDetailFailed(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }
}
