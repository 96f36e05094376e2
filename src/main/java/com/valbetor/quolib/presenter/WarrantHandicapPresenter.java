package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.WarrantBbcHandicapVO;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presents the quote panel of an HK warrant: an HTTP snapshot (get_quot with the warrant fields)
 * via loadHandicapData, and, while registered between viewShow and viewHide, a fresh snapshot on
 * each quote push (protocol 2) for this stock, handed to updatePushView.
 */
public class WarrantHandicapPresenter extends SimpleSocketResponseHandler {

    /** The reply row is read by position in parse, in this order. */
    protected static final String FIELDS = "0|2|3|4|5|6|7|8|9|10|36|124|125|126|127|128|129|130|131|48|105|112|15|42|137|138|142|143";

    protected final IWarrantHandicapView view;
    protected final Context context;
    protected final JFStockVo stockVo;

    public WarrantHandicapPresenter(Context context, IWarrantHandicapView view, JFStockVo stockVo) {
        this.context = context;
        this.view = view;
        this.stockVo = stockVo;
    }

    public void loadHandicapData(Context context, String assetId) {
        load(context, assetId, false);
    }

    protected void load(Context context, String assetId, boolean push) {
        JSONObject reqParam = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put(assetId);
        ReqParamUtils.putValue(reqParam, "assetIds", assetIds);
        ReqParamUtils.putValue(reqParam, "fields", FIELDS);
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        reqParam = ReqParamUtils.getReqParam(reqParam);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                if (!push) {
                    view.loadFailed(e.getCode(), e.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(String responseData) {
                try {
                    JSONObject jobject = new JSONObject(responseData);
                    int code = jobject.optInt("code");
                    if (code != 0) {
                        if (!push) {
                            view.loadFailed(code, jobject.optString("message"));
                        }
                        return;
                    }
                    JSONArray rows = jobject.optJSONObject("result").optJSONArray("data");
                    JSONArray row = rows == null ? null : rows.optJSONArray(0);
                    if (row == null || row.length() == 0) {
                        if (!push) {
                            view.loadFailed(-1, "");
                        }
                        return;
                    }
                    WarrantBbcHandicapVO vo = parse(row);
                    if (push) {
                        view.updatePushView(vo);
                    } else {
                        view.updateHandicapView(vo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!push) {
                        view.loadFailed(-1, "");
                    }
                }
            }
        });
    }

    protected WarrantBbcHandicapVO parse(JSONArray row) {
        WarrantBbcHandicapVO vo = new WarrantBbcHandicapVO();
        vo.setAssetId(stockVo.getAssetId());
        vo.setStkName(stockVo.getStkName());
        vo.setStkCode(stockVo.getStkCode());
        vo.setStkMarket(stockVo.getStkMarket());
        vo.setPrice(row.optString(1, "0"));
        vo.setHightPrice(row.optString(2, "0"));
        vo.setLowPrice(row.optString(3, "0"));
        vo.setOpenPrice(row.optString(4, "0"));
        vo.setClosePrice(row.optString(5, "0"));
        vo.setTotalAmount(row.optString(6, "0"));
        vo.setTotalVolume(row.optString(7, "0"));
        vo.setStkChange(JFUtils.parseDouble(row.optString(8, "0")));
        vo.setStkChgPct(JFUtils.parseDouble(row.optString(9, "0")));
        vo.setStkType(row.optInt(10));
        vo.setXsj(row.optString(11, "0"));
        vo.setHgbl(row.optString(12, "0"));
        vo.setFxl(row.optString(13, "0"));
        vo.setHbj(row.optString(14, "0"));
        vo.setHsj(row.optString(15, "0"));
        vo.setDcz(row.optString(16, "0"));
        vo.setYsbf(row.optString(17, "0"));
        vo.setDqr(row.optString(18, "0"));
        vo.setYjl(row.optString(19, "0"));
        vo.setLotSize(row.optInt(20, 0));
        vo.setMoneyType(row.optString(21, "0"));
        vo.setTs(row.optLong(22));
        vo.setStatus(row.optInt(23));
        vo.setYxgg(row.optString(24, "0"));
        vo.setGgbl(row.optString(25, "0"));
        vo.setLtd(row.optString(26, "0"));
        vo.setDhd(row.optString(27, "0"));
        return vo;
    }

    @Override
    public void onSocketReadResponse(Context context, String url, TcpPackage tcpPackage) {
        try {
            QuoUtils.checkQuotation(context, tcpPackage);
            if (tcpPackage.getHeadPackage().getProtocolCode() == 2) {
                JSONArray body = new JSONArray(tcpPackage.getBodyPackage().toString());
                if (stockVo != null && body.toString().contains(stockVo.getAssetId())) {
                    load(context, stockVo.getAssetId(), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Pushes reach this presenter only between viewShow and viewHide. */
    public void viewShow(Context context) {
        SocketUtil.getInstance(context).regist(this);
    }

    public void viewHide(Context context) {
        SocketUtil.getInstance(context).unregist(this);
    }
}
