/*
 * Posts two requests for the simulated-trade screen. The first is a quote list for the given asset
 * ids, sent through buildHost9001Url and answered by QuotListListener. The second is a batch buy
 * order, sent through buildHost9018Url and answered by BatchBuyListener. Neither request calls
 * displayLoading; the static on* hooks are how the listeners hide loading.
 */
package simu.net;

import android.content.Context;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.net.sign.SignUtils;
import f.x.c.f.mvp.BasePresenter;
import app.user.UserSession;

import com.valbetor.common.http.HttpServer;
import com.valbetor.strategy.vo.SimuTradeVo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import simu.view.QuotListView;

/**
 * 策略下单交易 及获取报价列表
 */
public class SimuTradePresenter extends BasePresenter<QuotListView> {
  public SimuTradePresenter(QuotListView view) {
    super(view);
  }

  public static void onQuotLoaded(SimuTradePresenter presenter) {
    presenter.hideLoading();
  }

  public static void onQuotFailed(SimuTradePresenter presenter) {
    presenter.hideLoading();
  }

  public static void onBatchBuyDone(SimuTradePresenter presenter) {
    presenter.hideLoading();
  }

  public static void onBatchBuyFailed(SimuTradePresenter presenter) {
    presenter.hideLoading();
  }

  public void fetchQuotList(Context context, List<String> assetIdList) {
    JSONObject paramJson = new JSONObject();
    JsonRequestUtil.putString(paramJson, "sessionId", UserSession.getSessionId(context));
    JSONArray array = new JSONArray();
    // Asset ids are copied in list order. An empty list sends an empty assetIds array, and a null
    // list throws.
    for (int i = 0; i < assetIdList.size(); i++) {
      array.put(assetIdList.get(i));
    }
    JsonRequestUtil.putJsonArray(paramJson, "assetIds", array);
    JSONObject parent = JsonRequestUtil.wrapParams(paramJson);
    String url = UrlBuilder.buildHost9001Url("/mktinfo_api/fetch_base_quot_list");
    addSubscription(HttpServer.getInstance().postJson(url, parent, new QuotListListener(this, context)));
  }

  public void batchBuy(Context context, List<SimuTradeVo> voList) {
    JSONObject paramJson = new JSONObject();
    JsonRequestUtil.putString(paramJson, "sessionId", UserSession.getSessionId(context));
    JsonRequestUtil.putLongAsString(paramJson, "timestamp", System.currentTimeMillis());
    // signParams receives the object while it holds only sessionId and timestamp; entrustOrderVos
    // is added afterwards.
    JsonRequestUtil.putString(paramJson, "sign", SignUtils.signParams(paramJson));
    JSONArray array = new JSONArray();
    for (int i = 0; i < voList.size(); i++) {
      try {
        // Each order is turned into text with toString and parsed back into JSON. An order whose
        // text is not valid JSON is skipped with a trace, so the batch can go out with fewer
        // orders than voList holds.
        array.put(new JSONObject(voList.get(i).toString()));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    JsonRequestUtil.putJsonArray(paramJson, "entrustOrderVos", array);
    String url = UrlBuilder.buildHost9018Url("/tradeApi/batch_buy");
    // Unlike fetchQuotList, this posts paramJson directly, without wrapParams.
    addSubscription(HttpServer.getInstance().postJson(url, paramJson, new BatchBuyListener(this, context)));
  }
}
