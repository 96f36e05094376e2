/*
 * Sends the list, delete and rename requests for saved select policies to paths built by
 * buildHost9001Url. Each request is answered by its own listener (StrategyListListener,
 * DelSelectPolicyListener or RenameSelectPolicyListener), which calls back through the static on*
 * hooks. All of those hooks only hide loading. The list request builds its body with
 * JsonRequestUtil.wrapParams, while delete and rename assemble version, params, selectPolicyUserId
 * and a request id by hand. Delete and rename show loading before posting; the list request does
 * not.
 */
package simu.net;

import android.content.Context;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import f.x.c.f.mvp.BasePresenter;
import app.user.UserSession;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.EasyHttp;

import org.json.JSONObject;

import simu.view.StrategyListView;

/**
 * 获取选股策略列表
 * 删除选股策略
 * 重命名选股策略
 */
public class SelectPolicyListPresenter extends BasePresenter<StrategyListView> {
  public SelectPolicyListPresenter(StrategyListView view) {
    super(view);
  }

  /**
   * StrategyListListener calls these two hooks for the two outcomes. Like every hook here, they
   * only hide loading.
   */
  public static void onListLoaded(SelectPolicyListPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onListFailed(SelectPolicyListPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onDeleteDone(SelectPolicyListPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onDeleteFailed(SelectPolicyListPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onRenameDone(SelectPolicyListPresenter presenter) {
    presenter.hideLoading();
  }

  public static void onRenameFailed(SelectPolicyListPresenter presenter) {
    presenter.hideLoading();
  }

  public void fetchSelectPolicyList(Context context) {
    JSONObject paramJson = new JSONObject();
    JsonRequestUtil.putString(paramJson, "sessionId", UserSession.getSessionId(context));
    JSONObject parent = JsonRequestUtil.wrapParams(paramJson);
    String url = UrlBuilder.buildHost9001Url("/mktinfo_api/fetch_select_policy_list");
    addSubscription(HttpServer.getInstance().postJson(url, parent, new StrategyListListener(this, context)));
  }

  //删除选股策略
  public void deleteSelectPolicy(Context context, long id) {
    JSONObject parent = new JSONObject();
    JSONObject paramJson = new JSONObject();
    JsonRequestUtil.putString(paramJson, "sessionId", UserSession.getSessionId(context));
    JsonRequestUtil.putString(parent, "version", "1.0");
    JsonRequestUtil.putJsonObject(parent, "params", paramJson);
    // The id is sent as given, with no check that it is positive, unlike PolicyPresenter's
    // optional selectPolicyUserId.
    JsonRequestUtil.putLongAsString(parent, "selectPolicyUserId", id);
    JsonRequestUtil.putString(parent, "id", JsonRequestUtil.generateRequestId(EasyHttp.getContext()));
    displayLoading();
    String url = UrlBuilder.buildHost9001Url("/mktinfo_api/del_select_policy");
    addSubscription(HttpServer.getInstance().postJson(url, parent, new DelSelectPolicyListener(this, context)));
  }

  //重命名选股策略
  public void renameSelectPolicy(Context context, long policyUserId, String newName) {
    JSONObject parent = new JSONObject();
    JSONObject paramJson = new JSONObject();
    JsonRequestUtil.putString(paramJson, "sessionId", UserSession.getSessionId(context));
    JsonRequestUtil.putString(parent, "version", "1.0");
    JsonRequestUtil.putJsonObject(parent, "params", paramJson);
    JsonRequestUtil.putLongAsString(parent, "selectPolicyUserId", policyUserId);
    // This shares save_update_select_policy with PolicyPresenter.savePolicy. isRename=1 and the
    // new name set it apart, and no filter params or policyCount are sent.
    JsonRequestUtil.putIntAsString(parent, "isRename", 1);
    JsonRequestUtil.putString(parent, "selectPolicyName", newName);
    JsonRequestUtil.putString(parent, "id", JsonRequestUtil.generateRequestId(EasyHttp.getContext()));
    displayLoading();
    String url = UrlBuilder.buildHost9001Url("/mktinfo_api/save_update_select_policy");
    addSubscription(HttpServer.getInstance().postJson(url, parent, new RenameSelectPolicyListener(this, context)));
  }


}
