/*
 * Checks stocks about to be added to a portfolio and hands the server's per-stock order entries to
 * IPtfAddStkCheckView. checkStocks builds the body from the asset ids and portfolio id. In mode
 * "N" it sends the body at once; in any other mode it first goes through JFTransManager's login
 * check. requestCheck chooses the endpoint by mode, posts the request and turns the response's
 * stks array into PtfRebalCheck.StkOrdInfo objects for the view.
 */
package com.valbetor.android.valbetor.portfolio.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck;
import com.valbetor.android.valbetor.portfolio.view.IPtfAddStkCheckView;
import com.valbetor.android.valbetor.transaction.business.JFTransCallBack;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.utils.base.IBasePresenter;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PtfAddStkCheckPresenter implements IBasePresenter {

  private Context context;
  private IPtfAddStkCheckView view;

  public PtfAddStkCheckPresenter(Context context, IPtfAddStkCheckView view) {
    this.context = context;
    this.view = view;
  }

  /**
   * Nothing is built or sent while view is null. assetIds must be non-null because each id is
   * copied into a JSON array.
   */
  public void checkStocks(final long ptfId, List<String> assetIds, final String mode) {
    if (view != null) {
      view.showLoading(true);
      final JSONObject params = new JSONObject();
      JSONArray array = new JSONArray();
      for (String assetId : assetIds) {
        array.put(assetId);
      }
      ReqParamUtils.putArray(params, "assetIds", array);
      ReqParamUtils.putLong(params, "ptfId", ptfId);

      //模拟组合
      if (TextUtils.equals(mode, "N")) {
        requestCheck(params, mode);
      } else {
        // When checkLoggedIn returns true, the check is sent immediately. The callback sends the
        // same params when its onFinished fires.
        if (JFTransManager.getInstance(context).checkLoggedIn(new JFTransCallBack() {
          @Override
          public void onFinished() {
            requestCheck(params, mode);
          }
        })) {
          requestCheck(params, mode);
        }
      }
    }
  }

  private void requestCheck(JSONObject params, final String mode) {
    if (view != null) {
      view.showLoading(true);
      String url;
      if (TextUtils.equals(mode, "N")) {
        url = APIConfig.buildQuoteServerUrl("/ptf_api/check_simu_add_stks_trans");
      } else {
        url = APIConfig.buildQuoteServerUrl("/ptf_api/check_add_stks_trans");
        //没有组合 id 时把 brkId 和 custId 传过去
        if (params.optLong("ptfId", -1) == -1) {
          ReqParamUtils.putString(params, "brkId", JFApplication.getApplication().getBrkId() + "");
          ReqParamUtils.putString(params, "custId", JFApplication.getApplication().getUserBrkInfo().getCustId() + "");
        }
      }
      JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);
      // The presenter itself is passed as the request tag.
      HttpUtils.request(context, url, request, new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
          if (response != null && view != null) {
            view.hideLoading();
            Gson gson = new Gson();
            // A missing stks key makes optString return an empty string, for which Gson returns
            // null, so the view can receive a null list.
            List<PtfRebalCheck.StkOrdInfo> list = gson.fromJson(response.optString("stks"), new TypeToken<List<PtfRebalCheck.StkOrdInfo>>() {
            }.getType());
            view.showStkOrdInfoList(list);
          }
        }

        @Override
        public void onFailure(int code, String message, JSONObject object) {
          if (view != null) {
            view.hideLoading();
            view.showError(code, message);
          }
        }
      }, this);
    }
  }
}
