/*
 * Drives the strategy stock-pick screen. fetchSelectPolicy posts a paged stock query to the
 * fetch_select_policy path. fetchAccountList asks, through buildHost9018Url, for the user's
 * simulated accounts in one market. When that list comes back empty, AccountQueryListener calls
 * createAccount, whose reply goes to AccountFilterListener, so the account flow is a query
 * followed by an optional create. The static on* hooks that the three listeners call all only hide
 * loading.
 */
package simu.net;

import android.content.Context;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.net.sign.SignUtils;
import f.x.c.f.mvp.BasePresenter;
import app.user.UserSession;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.EasyHttp;

import java.util.Map;

import org.json.JSONObject;

import simu.view.SimuAccountView;

/**
 * 策略选股
 */
public class StrategyStkPresenter extends BasePresenter<SimuAccountView> {
  public StrategyStkPresenter(SimuAccountView view) {
    super(view);
  }

  public static void onStkLoaded(StrategyStkPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onStkFailed(StrategyStkPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onAccountLoaded(StrategyStkPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onAccountFailed(StrategyStkPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onCreateAccountDone(StrategyStkPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onAccountFilterLoaded(StrategyStkPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onAccountFilterFailed(StrategyStkPresenter presenter) {
    presenter.hideLoading();
  }

  /**
   * This uses the same path as PolicyPresenter.fetchPolicyCount, but sends isQueryCount=0 and
   * reads the reply as a StrategyStkVo stock list. It shows no loading indicator.
   */
  public void fetchSelectPolicy(Context context, long selectPolicyUserId, Map<String, String> params, int count, int page) {
    JSONObject paramsObject = new JSONObject();
    JSONObject paramsJson = new JSONObject();
    JsonRequestUtil.putString(paramsJson, "sessionId", UserSession.getSessionId(context));
    JsonRequestUtil.putIntAsString(paramsJson, "count", count);
    JsonRequestUtil.putIntAsString(paramsJson, "page", page);
    // 有策略ID时按ID查询，否则按筛选条件查询
    if (selectPolicyUserId > 0) {
      // The id goes on the outer object, not inside params, which matches where PolicyPresenter
      // puts it.
      JsonRequestUtil.putLongAsString(paramsObject, "selectPolicyUserId", selectPolicyUserId);
    } else {
      // params may be null here. With no id and null params, only sessionId, count and page are
      // sent inside params.
      if (params != null) {
        for (Map.Entry<String, String> param : params.entrySet()) {
          JsonRequestUtil.putString(paramsJson, param.getKey(), param.getValue());
        }
      }
    }
    JsonRequestUtil.putString(paramsObject, "version", "1.0");
    JsonRequestUtil.putJsonObject(paramsObject, "params", paramsJson);
    JsonRequestUtil.putIntAsString(paramsObject, "isQueryCount", 0);
    JsonRequestUtil.putString(paramsObject, "id", JsonRequestUtil.generateRequestId(EasyHttp.getContext()));
    String url = UrlBuilder.buildHost9001Url("/mktinfo_api/fetch_select_policy");
    addSubscription(HttpServer.getInstance().postJson(url, paramsObject, new StrategyStkListener(this, context)));
  }

  public void fetchAccountList(Context context, String market) {
    JSONObject paramsObject = new JSONObject();
    JsonRequestUtil.putString(paramsObject, "sessionId", UserSession.getSessionId(context));
    JsonRequestUtil.putIntAsString(paramsObject, "type", 1);
    JsonRequestUtil.putString(paramsObject, "market", market);
    JsonRequestUtil.putLongAsString(paramsObject, "timestamp", System.currentTimeMillis());
    // signParams receives sessionId, type, market and timestamp, all of which are put before it.
    JsonRequestUtil.putString(paramsObject, "sign", SignUtils.signParams(paramsObject));
    displayLoading();
    String url = UrlBuilder.buildHost9018Url("/accountApi/getAccountList");
    addSubscription(HttpServer.getInstance().postJson(url, paramsObject, new AccountQueryListener(this, context, market)));
  }

  /**
   * Calls no displayLoading and relies on the indicator that fetchAccountList left visible, which
   * AccountFilterListener hides. The market is not sent; it is kept on the listener to filter the
   * returned accounts.
   */
  public void createAccount(Context context, String market) {
    JSONObject paramsObject = new JSONObject();
    JsonRequestUtil.putString(paramsObject, "sessionId", UserSession.getSessionId(context));
    JsonRequestUtil.putIntAsString(paramsObject, "type", 1);
    JsonRequestUtil.putLongAsString(paramsObject, "timestamp", System.currentTimeMillis());
    JsonRequestUtil.putString(paramsObject, "sign", SignUtils.signParams(paramsObject));
    String url = UrlBuilder.buildHost9018Url("/accountApi/createAccount");
    addSubscription(HttpServer.getInstance().postJson(url, paramsObject, new AccountFilterListener(this, context, market)));
  }
}
