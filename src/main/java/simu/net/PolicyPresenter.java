/*
 * Builds and posts three select-policy requests (stock count, save or update, and detail) to paths
 * made by buildHost9001Url. Each request is answered by its own listener: PolicyCountListener,
 * PolicySaveListener or PolicyDetailListener. Every request nests a params object holding the
 * session id inside a parent that carries version 1.0 and a generated request id. Each call is
 * registered with addSubscription from BasePresenter. The listeners come back in through the
 * static on* hooks.
 */
package simu.net;

import android.content.Context;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import f.x.c.f.mvp.BasePresenter;
import app.user.UserSession;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.EasyHttp;

import java.util.Map;

import org.json.JSONObject;

import simu.view.PolicyView;

/**
 * 保存策略
 * 获取策略中股票数量
 * 修改策略获取详情
 */
public class PolicyPresenter extends BasePresenter<PolicyView> {
  public PolicyPresenter(PolicyView view) {
    super(view);
  }

  /**
   * These static hooks are what the listeners call, passing this presenter. All six only hide
   * loading, but each request keeps separate success and failure entry points.
   */
  public static void onDetailLoaded(PolicyPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onDetailFailed(PolicyPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onCountLoaded(PolicyPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onCountFailed(PolicyPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onSaveDone(PolicyPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onSaveFailed(PolicyPresenter presenter) {
    presenter.hideLoading();
  }

  //获取策略中股票数量
  public void fetchPolicyCount(Context context, final Map<String, String> params) {
    // The body has the shape {version, params:{sessionId, caller params}, isQueryCount:1, id}.
    // StrategyStkPresenter.fetchSelectPolicy posts to the same path with isQueryCount 0 and reads
    // a stock list instead of a count.
    JSONObject parent = new JSONObject();
    JSONObject paramJson = new JSONObject();
    JsonRequestUtil.putString(paramJson, "sessionId", UserSession.getSessionId(context));
    for (Map.Entry<String, String> param : params.entrySet()) {
      JsonRequestUtil.putString(paramJson, param.getKey(), param.getValue());
    }
    JsonRequestUtil.putString(parent, "version", "1.0");
    JsonRequestUtil.putJsonObject(parent, "params", paramJson);
    JsonRequestUtil.putIntAsString(parent, "isQueryCount", 1);
    JsonRequestUtil.putString(parent, "id", JsonRequestUtil.generateRequestId(EasyHttp.getContext()));
    displayLoading();
    String url = UrlBuilder.buildHost9001Url("/mktinfo_api/fetch_select_policy");
    // The listener gets this presenter and context so it can call the count hooks, reach the view
    // and show toasts.
    addSubscription(HttpServer.getInstance().postJson(url, parent, new PolicyCountListener(this, context)));
  }

  //保存选股策略
  public void savePolicy(Context context, long id, String policyName, Map<String, String> params, int stockCount) {
    JSONObject parent = new JSONObject();
    JSONObject paramJson = new JSONObject();
    JsonRequestUtil.putString(paramJson, "sessionId", UserSession.getSessionId(context));
    for (Map.Entry<String, String> param : params.entrySet()) {
      JsonRequestUtil.putString(paramJson, param.getKey(), param.getValue());
    }
    // A positive id sends selectPolicyUserId plus isUpdate=1 so the save targets that policy. An
    // id of 0 or below sends neither field.
    if (id > 0) {
      JsonRequestUtil.putLongAsString(parent, "selectPolicyUserId", id);
      JsonRequestUtil.putIntAsString(parent, "isUpdate", 1);
    }
    JsonRequestUtil.putString(parent, "selectPolicyName", policyName);
    JsonRequestUtil.putIntAsString(parent, "policyCount", stockCount);
    JsonRequestUtil.putString(parent, "version", "1.0");
    JsonRequestUtil.putJsonObject(parent, "params", paramJson);
    JsonRequestUtil.putString(parent, "id", JsonRequestUtil.generateRequestId(EasyHttp.getContext()));
    displayLoading();
    String url = UrlBuilder.buildHost9001Url("/mktinfo_api/save_update_select_policy");
    addSubscription(HttpServer.getInstance().postJson(url, parent, new PolicySaveListener(this, context)));
  }

  //修改策略获取详情
  public void fetchPolicyDetail(Context context, long id) {
    JSONObject parent = new JSONObject();
    JSONObject paramJson = new JSONObject();
    JsonRequestUtil.putString(paramJson, "sessionId", UserSession.getSessionId(context));
    JsonRequestUtil.putString(parent, "version", "1.0");
    JsonRequestUtil.putJsonObject(parent, "params", paramJson);
    // With an id of 0 or below, neither selectPolicyUserId nor isDetail is sent, which leaves only
    // version, params and id.
    if (id > 0) {
      JsonRequestUtil.putLongAsString(parent, "selectPolicyUserId", id);
      JsonRequestUtil.putIntAsString(parent, "isDetail", 1);
    }
    JsonRequestUtil.putString(parent, "id", JsonRequestUtil.generateRequestId(EasyHttp.getContext()));
    String url = UrlBuilder.buildHost9001Url("/mktinfo_api/fetch_select_policy_detail");
    addSubscription(HttpServer.getInstance().postJson(url, parent, new PolicyDetailListener(this, context)));
  }
}
