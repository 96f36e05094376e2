/*
 * Loads one stock's quote snapshot over HTTP and applies live quote pushes from the socket,
 * turning each into a new JFStockVo for IStockHandicapView. loadHandicapData posts the request,
 * and parseDataAndUpdateView reads the returned row by position. It then calls updateHandicapView
 * with false and a market-status code, or loadFailed on any error. After viewShow registers this
 * handler with the SocketUtil singleton, onSocketReadResponse passes push packages to
 * parsePushAndUpdateView, which calls updateHandicapView with true and a handicap type; viewHide
 * unregisters it. The constructor's stockVo supplies the identity fields copied into every result
 * and the asset id that filters pushes.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends SimpleSocketResponseHandler so that viewShow can register it with SocketUtil;
 * onSocketReadResponse is the only callback overridden here.
 */
public class StockHandicapPresenter extends SimpleSocketResponseHandler {
    private IStockHandicapView view;
    /**
     * Used only by parseDataAndUpdateView to load the pre- and after-hours label strings;
     * loadHandicapData, viewShow and viewHide use their own Context parameter instead.
     */
    protected Context context;
    /**
     * Only read here: its asset id, name, code and market are copied onto every built vo, and its
     * asset id decides which pushed rows are applied.
     */
    protected JFStockVo stockVo;

    public StockHandicapPresenter(Context context, IStockHandicapView view, JFStockVo stockVo) {
        this.context = context;
        this.view = view;
        this.stockVo = stockVo;
    }

    // 解析盘口数据 并 更新View
    private void parseDataAndUpdateView(String responseData) throws Exception {
        // Failures are reported in this order: a non-zero code passes the server's code and
        // message, and a missing or empty first row passes -1 with an empty message. Any exception
        // thrown here, such as a missing result or data key, goes up to onSuccess, which also
        // reports -1.
        JSONObject jobject = new JSONObject(responseData);
        int code = jobject.optInt("code");
        if (code != 0) {
            String msg = jobject.optString("message");
            view.loadFailed(code, msg);
            return;
        }
        JSONObject result = jobject.optJSONObject("result");
        JSONArray mArray = result.optJSONArray("data");

        // Only row 0 is read, matching the single asset id that loadHandicapData puts in assetIds.
        JSONArray dataArray = mArray.optJSONArray(0);
        if (dataArray == null || dataArray.length() == 0) {
            view.loadFailed(-1, "");
            return;
        }
        // A new vo is built for each response rather than updating stockVo, so the view receives a
        // separate object every time.
        JFStockVo handicapVo = new JFStockVo();
        boolean isHalfDay = result.optBoolean("isHalfDay", false);
        handicapVo.setHalfDay(isHalfDay);

        handicapVo.setAssetId(stockVo.getAssetId());
        handicapVo.setStkName(stockVo.getStkName());
        handicapVo.setStkCode(stockVo.getStkCode());
        handicapVo.setStkMarket(stockVo.getStkMarket());

        // Columns are read by fixed position starting at 1, and position 0 is never read. The
        // positions follow the order of the 40 field codes requested in loadHandicapData, so the
        // two must be changed together.
        handicapVo.setPrice(dataArray.optString(1));
        handicapVo.setHightPrice(dataArray.optString(2));
        handicapVo.setLowPrice(dataArray.optString(3));
        handicapVo.setOpenPrice(dataArray.optString(4));
        handicapVo.setClosePrice(dataArray.optString(5));
        handicapVo.setTotalAmount(dataArray.optString(6));
        handicapVo.setTotalVolume(dataArray.optString(7));
        // 涨跌额
        handicapVo.setStkChange(JFUtils.parseDouble(dataArray.optString(8)));
        // 涨跌幅
        handicapVo.setStkChgPct(JFUtils.parseDouble(dataArray.optString(9)));
        handicapVo.setStkType(dataArray.optInt(10));
        // Unlike the two change fields above, these ratio fields pass -1 as the second argument to
        // JFUtils.parseDouble.
        handicapVo.setTurnoverRate(JFUtils.parseDouble(dataArray.optString(11), -1));
        handicapVo.setMktV(JFUtils.parseDouble(dataArray.optString(12), -1));
        handicapVo.setPe(JFUtils.parseDouble(dataArray.optString(13), -1));
        handicapVo.setPb(JFUtils.parseDouble(dataArray.optString(14), -1));
        handicapVo.setfMktV(JFUtils.parseDouble(dataArray.optString(15), -1));
        handicapVo.setStatus(JFUtils.parseInt(dataArray.optString(16)));

        handicapVo.setTs(dataArray.optLong(17));
        handicapVo.setDivyld(dataArray.optString(18));

        handicapVo.setWeek52high(dataArray.optString(19));
        handicapVo.setWeek52low(dataArray.optString(20));
        handicapVo.setAmplitude(dataArray.optString(21));
        // optInt with 0 leaves the lot size at 0 when the column is missing or not numeric.
        handicapVo.setLotSize(dataArray.optInt(22, 0));
        handicapVo.setMoneyType(dataArray.optString(23));
        handicapVo.setTimeZone(dataArray.optString(24));
        handicapVo.setCommittee(dataArray.optString(25));
        handicapVo.setVolrate(dataArray.optString(26));

        handicapVo.setHishigh(dataArray.optString(27));
        handicapVo.setHislow(dataArray.optString(28));
        handicapVo.setAvgprice(dataArray.optString(29));
        handicapVo.setBps(dataArray.optString(30));
        handicapVo.setEpsp(dataArray.optString(31));
        handicapVo.setHkszsh(dataArray.optString(32));
        handicapVo.setAHStock(dataArray.optBoolean(33, false));//是否是AH股
        // Defaults to an empty string, which the market-status step below turns into 2.
        handicapVo.setAfterHours(dataArray.optString(34,""));
        handicapVo.setRiskStks(dataArray.optString(35));
        handicapVo.setTotalStks(dataArray.optString(36));
        handicapVo.setFlshrStks(dataArray.optString(37));
        handicapVo.setAdrDatas(dataArray.optString(38));

        handicapVo.setIsZHT(dataArray.optInt(39));


        // Margin fields are set only when the result carries a marginStockVo object; otherwise
        // they keep the new vo's defaults.
        JSONObject marginStockVo = result.optJSONObject("marginStockVo");
        if (marginStockVo != null) {
            handicapVo.setIsHave(marginStockVo.optInt("isHave",0));
            handicapVo.setMarginRatioStr(marginStockVo.optDouble("marginRatioStr",0));
        }

        // Only the text before the first '|' of afterHours is compared with the two localized
        // labels. A match with the pre-hours label gives 0 and a match with the after-hours label
        // gives 1. An empty afterHours, or a first segment equal to neither label, leaves the
        // value at 2.
        int marketStatus = 2; // 盘前 or 盘后状态标识
        String afterHours = handicapVo.getAfterHours();
        if(TextUtils.isEmpty(afterHours)){
            marketStatus = 2;
        }else{
            String time = afterHours.split("\\|")[0];
            if(TextUtils.equals(time,context.getString(R.string.quo_us_before_label))){
                marketStatus = 0;
            }else if(TextUtils.equals(time,context.getString(R.string.quo_us_after_label))){
                marketStatus = 1;
            }
        }

        // false marks this as a full snapshot; the push path passes true and puts a handicap type
        // in the slot that holds marketStatus here.
        view.updateHandicapView(handicapVo, false,marketStatus);
    }

    // 解析盘口推送数据 并 更新View
    private void parsePushAndUpdateView(JSONArray data, int type) {
        // Each element of data is one row with the asset id at position 0. Each matching row
        // triggers its own updateHandicapView call, so two matching rows in one push give two
        // updates. A non-array element makes dataArray null, and the exception that follows ends
        // the loop and is caught in onSocketReadResponse.
        int len = data.length();

        for (int i = 0; i < len; i++) {
            JSONArray dataArray = data.optJSONArray(i);

            String assetId = dataArray.optString(0);
            // 只更新当前个股的推送盘口
            if (stockVo.getAssetId().equalsIgnoreCase(assetId)) {

                JFStockVo handicapVo = new JFStockVo();
                handicapVo.setAssetId(stockVo.getAssetId());
                handicapVo.setStkName(stockVo.getStkName());
                handicapVo.setStkCode(stockVo.getStkCode());
                handicapVo.setStkMarket(stockVo.getStkMarket());

                // Push rows use a different column layout from the full snapshot: stock type sits
                // at 16 instead of 10, and positions 18 and 19 are not read. Half-day,
                // after-hours, 52-week range, lot size and margin fields are never set here, so
                // they keep the new vo's defaults.
                handicapVo.setPrice(dataArray.optString(1));
                handicapVo.setHightPrice(dataArray.optString(2));
                handicapVo.setLowPrice(dataArray.optString(3));
                handicapVo.setOpenPrice(dataArray.optString(4));
                handicapVo.setClosePrice(dataArray.optString(5));
                handicapVo.setTotalAmount(dataArray.optString(6));
                handicapVo.setTotalVolume(dataArray.optString(7));
                // 涨跌额
                handicapVo.setStkChange(JFUtils.parseDouble(dataArray.optString(8)));
                // 涨跌幅
                handicapVo.setStkChgPct(JFUtils.parseDouble(dataArray.optString(9)));
                handicapVo.setTurnoverRate(JFUtils.parseDouble(dataArray.optString(10), -1));
                handicapVo.setMktV(JFUtils.parseDouble(dataArray.optString(11), -1));

                handicapVo.setPe(JFUtils.parseDouble(dataArray.optString(12), -1));
                handicapVo.setPb(JFUtils.parseDouble(dataArray.optString(13), -1));
                handicapVo.setfMktV(JFUtils.parseDouble(dataArray.optString(14), -1));
                handicapVo.setStatus(JFUtils.parseInt(dataArray.optString(15)));
                handicapVo.setStkType(dataArray.optInt(16));
                handicapVo.setTs(dataArray.optLong(17));

                handicapVo.setVolrate(dataArray.optString(20));
                handicapVo.setCommittee(dataArray.optString(21));
                handicapVo.setAvgprice(dataArray.optString(22));
                handicapVo.setEpsp(dataArray.optString(23));
                handicapVo.setBps(dataArray.optString(24));
                handicapVo.setHkszsh(dataArray.optString(25));

                // type is the value that onSocketReadResponse derives from the protocol code, not
                // the 0/1/2 market-status value used by the snapshot path.
                view.updateHandicapView(handicapVo, true,type);
            }
        }
    }

    /**
     * The context parameter shadows the field and is used only for the session id. assetIds always
     * holds exactly one id, which is why the parser reads only the first row.
     */
    public void loadHandicapData(Context context, String assetId) {
        JSONObject reqParam = new JSONObject();

        JSONArray assetIds = new JSONArray();

        assetIds.put(assetId);
        ReqParamUtils.putValue(reqParam, "assetIds", assetIds);

        // The order of these codes fixes the column positions read in parseDataAndUpdateView.
        // There are 40 codes, matching positions 0 to 39.
        ReqParamUtils.putValue(reqParam, "fields",
                "0|2|3|4|5|6|7|8|9|10|36|37|38|39|40|41|42|15|70|71|72|108|105|112|113|11|12|134|135|136|104|139|1000|999|1001|140|101|102|154|157");
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));

        reqParam = ReqParamUtils.getReqParam(reqParam);

        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot");
        HttpServer.getInstance().post(url, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // Transport and API errors reach the view with the exception's own code and
                // display message.
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String responseData) {
                try {
                    parseDataAndUpdateView(responseData);

                } catch (Exception e) {
                    // Any parse failure is reported as -1 with an empty message, the same value
                    // used for an empty data row.
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }

    /**
     * Socket 接受到服务器响应（无异常）
     */
    @Override
    public void onSocketReadResponse(Context context, String url,
                                     TcpPackage tcpPackage) {
        try {

            // checkQuotation runs on every incoming package before the protocol check; anything it
            // throws skips parsing and is only printed below.
            QuoUtils.checkQuotation(context, tcpPackage);

            short protocolCode = tcpPackage.getHeadPackage().getProtocolCode();

            // 盘口推送协议
            if (protocolCode == 2
                    || protocolCode == 40
                  || protocolCode == 50) {
                String body = tcpPackage.getBodyPackage().toString();
                // The body must parse as a JSON array of rows; a body that does not throws, is
                // caught below, and no view update happens.
                JSONArray jArr = new JSONArray(body);
                int handicapType = QuoUtils.functionCodeToHandicapType(protocolCode);
                parsePushAndUpdateView(jArr, handicapType);
            }
        } catch (Exception e) {
            // Catching here keeps every Exception from parsing or checking inside this callback.
            e.printStackTrace();
        }
    }

    /**
     * Registering makes this presenter receive packages through onSocketReadResponse; pair it with
     * viewHide so pushes stop reaching the view once it is hidden.
     */
    public void viewShow(Context context) {
        SocketUtil socketUtil = SocketUtil.getInstance(context);
        // 注册Socket监听
        socketUtil.regist(this);
    }

    public void viewHide(Context context) {
        SocketUtil socketUtil = SocketUtil.getInstance(context);
        // 反注册Socket监听
        socketUtil.unregist(this);

    }
}
