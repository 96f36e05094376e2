/*
 * Handles the account-list reply from StrategyStkPresenter.fetchAccountList by parsing the JSON
 * string into SimuAccountVo. When the list holds at least one account, the first is shown. When it
 * is empty, the listener asks the presenter to create an account, and that reply then goes to
 * AccountFilterListener.
 */
package simu.net;

import android.content.Context;

import app.ui.ToastHelper;
import app.ui.GsonHolder;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.strategy.vo.SimuAccountVo;

/**
 * 查询模拟交易账户列表
 */
public class AccountQueryListener extends HttpResponseListener<String> {
  public final StrategyStkPresenter presenter;
  public final Context context;
  public final String market;

  public AccountQueryListener(StrategyStkPresenter presenter, Context context, String market) {
    this.presenter = presenter;
    this.context = context;
    this.market = market;
  }

  @Override
  public void onErrorCode(ApiException e) {
    // The error path reuses the create-done hook, which, like the other presenter hooks, only
    // hides the loading indicator.
    StrategyStkPresenter.onCreateAccountDone(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }

  @Override
  public void onSuccess(String response) {
    try {
      SimuAccountVo vo = GsonHolder.getGson().fromJson(response, SimuAccountVo.class);
      if (vo != null && vo.getCode() == 0) {
        // No hide hook runs on this branch, so the indicator shown by fetchAccountList stays up
        // through createAccount until AccountFilterListener hides it.
        if (vo.getResult() == null || vo.getResult().size() < 1) {
          // 没有账户时创建模拟账户
          presenter.createAccount(context, market);
        } else {
          StrategyStkPresenter.onAccountLoaded(presenter);
          if (presenter.viewRef.get() != null) {
            // Only the first account is shown. Unlike AccountFilterListener, this path does not
            // filter by market.
            presenter.viewRef.get().showAccount(vo.getResult().get(0));
          }
        }
      } else {
        // A null body, a non-zero code and any parse exception all end in the same timeout toast.
        StrategyStkPresenter.onAccountFailed(presenter);
        ToastHelper.showToastText(context, context.getString(R.string.oa_network_timeout));
      }
    } catch (Exception e) {
      e.printStackTrace();
      StrategyStkPresenter.onAccountFailed(presenter);
      ToastHelper.showToastText(context, context.getString(R.string.oa_network_timeout));
    }
  }
}
