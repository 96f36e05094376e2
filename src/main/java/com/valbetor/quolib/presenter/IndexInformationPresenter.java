package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IIndexInformationView;
import com.valbetor.quolib.vo.DetailTurboVO;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.GsonHolder;

/**
 * Loads the lists of an index's information tab: the constituents ranked by a field, and the
 * first five derivatives on the index.
 */
public class IndexInformationPresenter {

    private final IIndexInformationView view;
    private final JFStockVo stockVo;

    public IndexInformationPresenter(IIndexInformationView view, JFStockVo stockVo) {
        this.view = view;
        this.stockVo = stockVo;
    }

    /**
     * Constituents ranked by sortField (0 change rate, 1 turnover rate) in sortDir ("D" or "A").
     * Each row is [assetId, name, price, changePct, turnoverRate, type, status].
     */
    public void loadData(Context context, int sortField, String sortDir) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "indAssetId", stockVo.getAssetId());
        ReqParamUtils.putValue(param, "sortField", sortField);
        ReqParamUtils.putValue(param, "sortDir", sortDir);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_ind_stk_list"),
                ReqParamUtils.getReqParam(param), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject body = new JSONObject(response);
                            JSONArray array = body.optJSONArray("data");
                            if (array == null) {
                                array = body.optJSONArray("result");
                            }
                            List<JFBaseStkVo> list = new ArrayList<>();
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONArray row = array.getJSONArray(i);
                                JFStockVo vo = new JFStockVo();
                                vo.setAssetId(row.optString(0, ""));
                                vo.setStkName(row.optString(1, ""));
                                vo.setPrice(row.optString(2, "0"));
                                vo.setStkChgPct(row.optDouble(3, 0));
                                vo.setTurnoverRate(row.optDouble(4, 0));
                                vo.setStkType(row.optInt(5));
                                vo.setStatus(row.optInt(6));
                                list.add(vo);
                            }
                            view.updateOtherView(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadFailed(-3, null);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailed(e.getCode(), e.getDisplayMessage());
                    }
                });
    }

    /**
     * The first five derivatives on the index, ordered by sortField ("lastPrice", "changePct")
     * in direction sortDir.
     */
    public void loadTurboData(Context context, int sortDir, String sortField) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", stockVo.getAssetId());
        ReqParamUtils.putValue(param, "page", 1);
        ReqParamUtils.putValue(param, "count", 5);
        ReqParamUtils.putValue(param, "sortField", sortField);
        ReqParamUtils.putValue(param, "sortDir", sortDir);
        ReqParamUtils.putValue(param, "funcId", 1);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(HTTPAPIConfig.GET_DERIVATIVE_LIST),
                ReqParamUtils.getReqParam(param), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject body = new JSONObject(response);
                            JSONObject result = body.optJSONObject("result");
                            String json = result != null ? result.toString() : response;
                            view.updateTurboView(GsonHolder.getGson().fromJson(json, DetailTurboVO.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadFailed(-3, null);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailed(e.getCode(), e.getDisplayMessage());
                    }
                });
    }
}
