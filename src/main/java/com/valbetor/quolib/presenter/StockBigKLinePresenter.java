/*
 * Drives the enlarged K-line screen for one stock on top of KLinePresenter. It maps the chart's
 * request type to a bar period and a point count, pulls a one-off quotation snapshot over HTTP,
 * and keeps that snapshot fresh through socket pushes. The constructor hands the shared SocketUtil
 * a login listener, so each successful socket login resubscribes the stock's push function IDs via
 * broker; onDestroy clears that listener. Snapshot data flows from fetchStockQuotation through
 * parseStkQuotation into the view, while pushed frames reach onSocketReadResponse after the base
 * class has handled them. broker, cancelBroker and fetchStockQuotation all read stockVo and need
 * it to be non-null.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IStockKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockBigKLinePresenter extends KLinePresenter {

    public static final String FRONT_FQ_STATUS = "F";
    public static final String BACK_FQ_STATUS = "B";
    public static final String NO_FQ_STATUS = "N";

    private IStockKLineView view;

    /**
     * The listener field below is initialised after super() returns and before this body runs, so
     * setListener receives a non-null listener.
     */
    public StockBigKLinePresenter(Context context, IStockKLineView view, JFStockVo vo) {
        super(context, view, vo);
        this.view = view;
        SocketUtil.getInstance(context).setListener(socketLoginListener);
    }
    /**
     * Resubscribes on every socket login, using the context field inherited from the base class,
     * so pushes resume after a reconnect without the screen calling broker again.
     */
    private SocketUtil.SocketLoginListener socketLoginListener = new SocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            broker(context);
        }
    };
    /**
     * Picks the period from the requestType field, not from lineType; lineType is only used for
     * minute case 7, through getMinLineType. Types 3, 4 and 5 give D, W and M with the big-chart
     * point counts. Any other requestType returns an empty map, so the request carries no type or
     * count. Example: requestType 4 yields type W and count ChartType.K_WEEK_BIG.getPointNum().
     */
    @Override
    protected Map<String, String> buildTypeCountParams(int lineType) {
        Map<String, String> reqPoint = new HashMap<>();
        switch (this.requestType) {
            case 3://日K
                reqPoint.put("type", "D");
                reqPoint.put("count", String.valueOf(ChartType.K_DAY_BIG.getPointNum()));
                break;
            case 4://周K
                reqPoint.put("type", "W");
                reqPoint.put("count", String.valueOf(ChartType.K_WEEK_BIG.getPointNum()));
                break;
            case 5://月K
                reqPoint.put("type", "M");
                reqPoint.put("count", String.valueOf(ChartType.K_MONTH_BIG.getPointNum()));
                break;
            case 7://常规分钟K
                reqPoint.put("type", getMinLineType(lineType));
                reqPoint.put("count", String.valueOf(ChartType.K_MIN_LINE_BIG.getPointNum()));
                break;
        }
        return reqPoint;
    }


    /**
     * 订阅个股详情的推送
     */
    public void broker(Context context) {
        // Subscribes a one-element list holding this stock's asset id under the comma-separated
        // IDs from getFunId. cancelBroker builds the same list and ID string, so the two calls
        // match as long as the stock's market does not change in between.
        List<String> assetIdList = new ArrayList<>();
        assetIdList.add(stockVo.getAssetId());
        QuotationBrokerUtils.broker(context, assetIdList, getFunId());
    }

    /**
     * 取消订阅个股详情的推送
     */
    public void cancelBroker(Context context) {
        List<String> assetIdList = new ArrayList<>();
        assetIdList.add(stockVo.getAssetId());
        QuotationBrokerUtils.cancelBroker(context, assetIdList, getFunId());
    }


    /**
     * 拉取当前个股的行情信息
     */
    public void fetchStockQuotation(final Context context) {
        // The request names nine pipe-separated field codes, and parseStkQuotation reads nine
        // positions, 0 to 8, from the first returned row.
        JSONObject jsonParams = new JSONObject();
        JSONArray arrayId = new JSONArray();
        arrayId.put(stockVo.getAssetId());
        ReqParamUtils.putValue(jsonParams, "assetIds", arrayId);
        ReqParamUtils.putValue(jsonParams, "fields", "2|9|10|15|42|6|3|4|5");
        String sessionId = UserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(jsonParams, "sessionId", sessionId);
        // Only the object returned by getReqParam is posted, so every request field is added
        // before this call.
        jsonParams = ReqParamUtils.getReqParam(jsonParams);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot");
        HttpServer.getInstance().post(url, jsonParams, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                // Any exception thrown while parsing, such as a response whose first row is
                // missing, reaches the view as onFailed(-1, null).
                try {
                    parseStkQuotation(context, response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    view.onFailed(-1, null);
                }
            }
            @Override
            public void onErrorCode(ApiException ex) {
                view.onFailed(ex.getCode(), ex.getDisplayMessage());
            }
        });
    }

    /**
     * If parseData returns null, the method returns without calling the view, so neither onSuccess
     * nor onFailed fires for that response.
     */
    private void parseStkQuotation(Context context, String response) throws JSONException {
        JSONArray result = parseData(response);
        if (result == null) {
            return;
        }
        // getJSONArray throws when the first row is absent or is not an array. Each value below
        // falls back to "0" or 0 when missing, so a short row still updates the view, with zeros.
        JSONArray jsonArray = result.getJSONArray(0);
        String high = jsonArray.optString(0, "0");
        String low = jsonArray.optString(1, "0");
        String total = jsonArray.optString(2, "0");
        String marketValue = jsonArray.optString(3, "0"); // 总市值
        String pe = jsonArray.optString(4, "0"); // 市盈率
        double peTtm = jsonArray.optDouble(5, 0); // 动态市盈TTM
        double pb = jsonArray.optDouble(6, 0); // 市净率MRQ
        double dividentYield = jsonArray.optDouble(7, 0);
        double totalStaff = jsonArray.optDouble(8, 0);

        // The view is told of success first, then gets the six-value and nine-value updates, and
        // the base class's viewShow runs last with the same context.
        view.onSuccess(0);
        view.updateStockQuoView(high,low,total,marketValue,pe,peTtm);
        view.updateStockQuoView2(high,low,total,marketValue,pe,peTtm,pb,dividentYield,totalStaff);
        viewShow(context);
    }

    /**
     * 获取个股详情的功能ID
     */
    public String getFunId() {
        // Always starts with 4,9,30,31,32,33,34. For a US-market stock, 41 and 51 are appended,
        // giving "4,9,30,31,32,33,34,41,51". A null stockVo yields only the base seven IDs rather
        // than failing.
        StringBuffer stringId = new StringBuffer();
        stringId.append(4);
        stringId.append(",").append(9);
        stringId.append(",").append(30);
        stringId.append(",").append(31);
        stringId.append(",").append(32);
        stringId.append(",").append(33);
        stringId.append(",").append(34);
        // 美股额外订阅的功能ID
        if (stockVo != null && MarketUtils.isMarketUs(stockVo.getStkType())){
           stringId.append(",").append(41);
           stringId.append(",").append(51);
        }
        return stringId.toString();
    }

    /**
     * Sets the shared SocketUtil listener to null, so later socket logins no longer call broker.
     * It does not cancel the subscription; cancelBroker does that.
     */
    public void onDestroy(Context context){
        SocketUtil.getInstance(context).setListener(null);
    }

    @Override
    public void onSocketReadResponse(Context context, String respBodyData, TcpPackage tcpPackage) {
        // The base class handles the frame first. Only protocol code 9 is read here; every other
        // code is left to the base class.
        super.onSocketReadResponse(context, respBodyData, tcpPackage);
        switch (tcpPackage.getHeadPackage().getProtocolCode()) {
            case 9://推送实时数据
                try {
                    String responseData = tcpPackage.getBodyPackage().toString();
                    // The body is parsed as a JSON array whose first element is the data row; a
                    // missing or non-array first element ends handling silently.
                    JSONArray jsonData = new JSONArray(responseData);
                    JSONArray result = jsonData.optJSONArray(0);
                    if (result == null) {
                        return;
                    }
                    // Position 0 of the pushed row is skipped and positions 1 to 6 are read, each
                    // falling back to "0" or 0. Only the six-value view update runs;
                    // updateStockQuoView2 is not called for pushes.
                    String fhigh = result.optString(1, "0"); // 最高价
                    String flow = result.optString(2, "0"); // 最低价
                    String ftotal = result.optString(3, "0");// 总成交金额
                    String floatMarketCap = result.optString(4, "0");// 实时流通市值
                    String dynamicPer = result.optString(5, "0");// 动态市盈率
                    double fbr = result.optDouble(6, 0);// 换手率
                    view.updateStockQuoView(fhigh,flow,ftotal,floatMarketCap,dynamicPer,fbr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


}
