/*
 * Drives a stock trade screen for one asset at a time. checkSingleTrans posts a check request to
 * the quote server and shows the parsed StockTransCheck. It then asks JFTransManager for a
 * five-level order book snapshot and subscribes the asset to live pushes on the app's socket
 * channel. Snapshots arrive as TransEvent type 4 on the EventBus and pushes as socket packages;
 * both are filtered by the current assetId before they reach the view, and the first argument of
 * showFiveBet tells them apart (false for a snapshot, true for a push). The constructor registers
 * with EventBus and the socket, so release must be called to cancel requests, unsubscribe and drop
 * both registrations.
 */
package com.valbetor.android.valbetor.transaction.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.softkeyboard.vo.FiveBetData;
import com.valbetor.android.softkeyboard.vo.PriceVol;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.view.IStockTransView;
import com.valbetor.android.valbetor.transaction.vo.JFGetFiveBetsReqVo;
import com.valbetor.android.valbetor.transaction.vo.StockTransCheck;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockTransPresenter implements ISocketResponseHandler {

    private static final String TAG = StockTransPresenter.class.getSimpleName();

    private Context context;
    private IStockTransView view;

    private long ptfId = -1;   // 组合ID
    /**
     * Asset now on screen; while it is empty, unsubscribeFiveBets and startTransTracking do
     * nothing.
     */
    private String assetId = "";
    /**
     * Parsed result of the last successful check request.
     */
    public StockTransCheck checkResult;
    /**
     * Set only from a snapshot in handleFiveBets; socket pushes build a local FiveBetData of the
     * same name and leave this field unchanged.
     */
    public FiveBetData fiveBetData;
    private boolean useBrokerAcc; // 是否使用券商账号作为参数传递
    /**
     * Becomes true after the first successful check. The view receives its negation, so a failure
     * before any data has loaded is reported with true.
     */
    private boolean hasLoadedData = false;

    public StockTransPresenter(Context context, IStockTransView view, long ptfId, boolean useBrokerAcc) {
        this.context = context;
        this.view = view;
        this.useBrokerAcc = useBrokerAcc;
        this.ptfId = ptfId;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ADFSocketUtil.getInstance(context).addResponseHandler(this);
    }

    public void checkSingleTrans(String assetId) {
        // Must run before assetId is replaced, because it unsubscribes whatever asset is stored at
        // this moment.
        unsubscribeFiveBets();
        this.assetId = assetId;

        if (view != null) {
            view.showProgress();
        }

        JSONObject param = new JSONObject();
        // A JSONException is only printed, and the request below is still sent with the fields
        // that were already put.
        try {
            param.put("assetId", assetId);
            if (useBrokerAcc) { // 是否使用券商账号作为参数传递
                JSONObject jo = new JSONObject();
                // With the broker account, the request carries brkId and custId in a nested
                // brokerAcc object in place of ptfId.
                jo.put("brkId", JFApplication.getApplication().getBrkId());
                jo.put("custId", JFApplication.getApplication().getUserBrkInfo().getCustId());
                param.put("brokerAcc", jo);
            } else {
                param.put("ptfId", ptfId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject postJsonObj = ReqParamUtils.buildRequestWithDefaultId(param);
        // The request is tagged with this presenter so that release can cancel it through
        // HttpUtils.cancelRequests.
        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/check_single_trans"), postJsonObj, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (view == null) {
                    return;
                }
                if (response == null) {
                    view.hideProgress();
                    // A null body is reported with code -10 and the fail_get_data text, the same
                    // as a parse failure below.
                    view.showOrderResult(!hasLoadedData, -10, UIUtil.getString5(R.string.fail_get_data));
                    return;
                }
                try {
                    checkResult = GsonManager.getGson().fromJson(response.toString(), StockTransCheck.class);
                    // The progress indicator stays shown on success; it is hidden when a snapshot
                    // event reaches handleFiveBets.
                    view.showStockCheck(checkResult);

                    // The snapshot is fetched first and the subscription for pushes follows; both
                    // use the assetId stored by checkSingleTrans.
                    startTransTracking();

                    subscribeFiveBets();

                    // Set last, so an exception thrown by the calls above leaves the flag false.
                    hasLoadedData = true;

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    view.hideProgress();
                    view.showOrderResult(!hasLoadedData, -10, UIUtil.getString5(R.string.fail_get_data));
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject response) {
                if (view != null) {
                    view.hideProgress();
                    // The server's error code and message reach the view unchanged.
                    view.showOrderResult(!hasLoadedData, errCode, errMsg);
                }
            }
        }, this);
    }

    public void release() {
        // Pending check requests are cancelled; nulling the view also makes any callback or event
        // that still arrives return early.
        HttpUtils.cancelRequests(this);
        this.view = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unsubscribes the last checked asset, if any, before the socket handler is removed.
        unsubscribeFiveBets();
        ADFSocketUtil.getInstance(context).removeResponseHandler(this);
    }

    public void onEventMainThread(TransEvent event) {
        if (view == null) {
            return;
        }
        switch (event.eventType) {
            // Only type 4 is handled; other TransEvent types are ignored.
            case 4:
                handleFiveBets(event);
                break;

        }
    }

    private void handleFiveBets(TransEvent event) {
        if (view == null) {
            return;
        }
        view.hideProgress();

        // The payload is cast to String and parsed as the original JFGetFiveBetsReqVo request; its
        // asset id decides whether the reply still belongs to this screen.
        String result = (String) event.payload;
        JFGetFiveBetsReqVo reqVo = GsonManager.getGson().fromJson(result, JFGetFiveBetsReqVo.class);
        // A reply for an earlier asset, such as a snapshot for A arriving after the user switched
        // to B, is dropped, as is an unparsable payload. This check is case-sensitive, unlike the
        // socket one.
        if (reqVo != null && TextUtils.equals(reqVo.getAssetId(), assetId)) {
            if (event.eventSubType == 0) {
                // On subtype 0 the snapshot travels in extraOne.
                fiveBetData = (FiveBetData) event.extraOne;
                view.showFiveBet(false, fiveBetData);
            } else {
                // A non-zero subtype is an error code, shown with the event text.
                view.showError(event.eventSubType, event.text);
            }
        }
    }

    public void unsubscribeFiveBets() {
        if (!TextUtils.isEmpty(assetId)) {
            JSONArray assetIds = new JSONArray();
            assetIds.put(assetId);
            JSONObject postBody = new JSONObject();
            // The body holds the socket channel id, funIds 3 and a one-element array with the
            // asset id. It is sent with no listener, so its outcome is ignored.
            ReqParamUtils.putString(postBody, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
            ReqParamUtils.putInt(postBody, "funIds", 3);
            ReqParamUtils.putArray(postBody, "assetIds", assetIds);
            JFApplication.getApplication().addSelfUpIdToParam(postBody);
            JSONObject param = ReqParamUtils.buildRequestWithDefaultId(postBody);
            HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/unsubscribe"), param, (VolleyResponseListener) null);
        }
    }

    public void startTransTracking() {
        if (!TextUtils.isEmpty(assetId)) {
            JFTransManager.getInstance(context).fetchFiveBets(assetId);
        }
    }

    private void subscribeFiveBets() {
        // Has no empty check; it is only called after a successful check, once checkSingleTrans
        // has stored assetId.
        JSONArray assetIds = new JSONArray();
        assetIds.put(assetId);
        JSONObject postBody = new JSONObject();
        ReqParamUtils.putString(postBody, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
        ReqParamUtils.putInt(postBody, "funIds", 3);
        ReqParamUtils.putArray(postBody, "assetIds", assetIds);
        JFApplication.getApplication().addSelfUpIdToParam(postBody);
        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(postBody);
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/subscribe"), param, (VolleyResponseListener) null);
    }

    /**
     * Connection, write and thread callbacks are not used; only pushes read in
     * onSocketReadResponse matter here.
     */
    @Override
    public void onSocketConnectionSuccess(Context context, String channelId) {

    }

    @Override
    public void onSocketDisconnection(Context context, String channelId, boolean disConnect) {

    }

    @Override
    public void onSocketReadResponse(Context context, String channelId, TcpPackage tcpPackage) {
        // Only packages whose head protocol code is 3 are parsed. The body text is read as a JSON
        // array of rows, and each row is itself an array that starts with an asset id.
        if (tcpPackage.getHeadPackage().getProtocolCode() == 3) {
            if (view == null) {
                return;
            }
            try {
                String data = tcpPackage.getBodyPackage().toString();
                Logger.debug(TAG, "socket data:" + data);
                JSONArray valueJsonArray = new JSONArray(data);

                // These lists are created again for each matching row, so a second row for the
                // same asset does not append its values to the first row's.
                ArrayList<String> askPrice = new ArrayList<>();
                ArrayList<Double> askVol = new ArrayList<>();
                ArrayList<String> bidPrice = new ArrayList<>();
                ArrayList<Double> bidVol = new ArrayList<>();

                String price = "0";
                String changePct = "";
                String limitup = "0";
                String limitdown = "0";
                int length = valueJsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONArray childJsonArray = valueJsonArray.optJSONArray(i);
                    FiveBetData fiveBetData = new FiveBetData();
                    boolean isTheSameTopic = false;
                    // Entries that are not arrays are skipped, because isTheSameTopic stays false
                    // for them.
                    if (childJsonArray != null) {
                        String assetId = childJsonArray.optString(0);
                        // The asset id in the row is compared case-insensitively with the current
                        // one.
                        isTheSameTopic = assetId.equalsIgnoreCase(this.assetId);
                        if (!isTheSameTopic) {
                            continue;
                        }

                        askPrice = new ArrayList<>();
                        askVol = new ArrayList<>();
                        bidPrice = new ArrayList<>();
                        bidVol = new ArrayList<>();

                        // Row layout by index: 1 price, 2 to 6 ask prices, 7 to 11 ask volumes, 12
                        // to 16 bid prices, 17 to 21 bid volumes, 22 and 23 the upper and lower
                        // limits, 27 the change percentage. Missing indices default, so a
                        // two-element row ["X", "12.30"] gives price "12.30", five "0" prices and
                        // five 0.0 volumes on each side, limits "0" and change "".
                        askPrice.add(childJsonArray.optString(2, "0"));
                        askPrice.add(childJsonArray.optString(3, "0"));
                        askPrice.add(childJsonArray.optString(4, "0"));
                        askPrice.add(childJsonArray.optString(5, "0"));
                        askPrice.add(childJsonArray.optString(6, "0"));

                        askVol.add(childJsonArray.optDouble(7, 0));
                        askVol.add(childJsonArray.optDouble(8, 0));
                        askVol.add(childJsonArray.optDouble(9, 0));
                        askVol.add(childJsonArray.optDouble(10, 0));
                        askVol.add(childJsonArray.optDouble(11, 0));

                        bidPrice.add(childJsonArray.optString(12, "0"));
                        bidPrice.add(childJsonArray.optString(13, "0"));
                        bidPrice.add(childJsonArray.optString(14, "0"));
                        bidPrice.add(childJsonArray.optString(15, "0"));
                        bidPrice.add(childJsonArray.optString(16, "0"));

                        bidVol.add(childJsonArray.optDouble(17, 0));
                        bidVol.add(childJsonArray.optDouble(18, 0));
                        bidVol.add(childJsonArray.optDouble(19, 0));
                        bidVol.add(childJsonArray.optDouble(20, 0));
                        bidVol.add(childJsonArray.optDouble(21, 0));

                        childJsonArray.optString(25, "0");
                        childJsonArray.optString(26, "0");

                        limitup = childJsonArray.optString(22, "0");
                        limitdown = childJsonArray.optString(23, "0");

                        changePct = childJsonArray.optString(27, "");
                        price = childJsonArray.optString(1, "0");

                    }
                    // Each matching row sends its own update to the view, flagged true as a push.
                    if (isTheSameTopic) {
                        fiveBetData.setPrice(price);
                        fiveBetData.setChangePct(changePct);
                        fiveBetData.setLimitup(limitup);
                        fiveBetData.setLimitdown(limitdown);

                        PriceVol bid = new PriceVol();
                        bid.setPrice(bidPrice);
                        bid.setVol(bidVol);
                        fiveBetData.setBid(bid);

                        PriceVol ask = new PriceVol();
                        ask.setPrice(askPrice);
                        ask.setVol(askVol);
                        fiveBetData.setAsk(ask);

                        view.showFiveBet(true, fiveBetData);
                    }
                }
            } catch (Exception e) {
                // A malformed body or row stops the remaining rows of this package, and the view
                // keeps what it last showed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSocketWriteResponse(Context context, String channelId, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketConnectionFailed(Context context, String channelId) {

    }

    @Override
    public void onSocketIOThreadStart(Context context, String channelId) {

    }

    @Override
    public void onSocketIOThreadShutdown(Context context, String channelId) {

    }

    /** Market-specific repeats of a push already read by onSocketReadResponse: nothing more to do. */
    @Override
    public void onSocketReadResponseHK(Context context, String channelId, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketReadResponseUS(Context context, String channelId, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketReadResponseML(Context context, String channelId, TcpPackage tcpPackage) {

    }
}
