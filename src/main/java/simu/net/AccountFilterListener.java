/*
 * Handles the reply to the create-account request that StrategyStkPresenter.createAccount sends
 * after AccountQueryListener finds no account. Each callback first calls a presenter hook that
 * hides the loading indicator. On success the raw JSON string is parsed with the shared Gson into
 * SimuAccountVo. Every returned account whose market matches the requested one is then handed to
 * the presenter's view.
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
 * 模拟交易账户列表
 */
public class AccountFilterListener extends HttpResponseListener<String> {
  public final StrategyStkPresenter presenter;
  public final Context context;
  /**
   * Market the account was requested for. It is compared with each returned account's market, so a
   * null value makes equals throw, and the catch then shows the failure toast.
   */
  public final String market;

  public AccountFilterListener(StrategyStkPresenter presenter, Context context, String market) {
    this.presenter = presenter;
    this.context = context;
    this.market = market;
  }

  @Override
  public void onErrorCode(ApiException e) {
    StrategyStkPresenter.onAccountFilterFailed(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }

  @Override
  public void onSuccess(String response) {
    try {
      StrategyStkPresenter.onAccountFilterLoaded(presenter);
      SimuAccountVo vo = GsonHolder.getGson().fromJson(response, SimuAccountVo.class);
      if (vo != null) {
        if (vo.getCode() == 0) {
          // An empty or missing result list counts as a failed creation and shows the
          // create-account failure toast. A non-zero code shows nothing at all.
          if (vo.getResult() == null || vo.getResult().size() < 1) {
            ToastHelper.showToast(context, R.string.subscribe_create_simulation_account_fail);
          } else {
            // Every account in the matching market is passed to showAccount, so with two matches
            // the view gets two calls, in list order.
            for (SimuAccountVo.Account account : vo.getResult()) {
              if (market.equals(account.getMarket())) {
                if (presenter.viewRef.get() != null) {
                  presenter.viewRef.get().showAccount(account);
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      ToastHelper.showToast(context, R.string.subscribe_create_simulation_account_fail);
    }
  }
}
