/*
 * Shows the bid/ask order book for one stock in one of three markets, and keeps it current through
 * an HTTP snapshot and socket pushes. A loadBuySellData call posts a field list built by
 * getFields, and its response goes through parseDataAndUpdateUI to a market-specific parser.
 * Pushes arrive in onSocketReadResponse once viewShow has registered this handler and broker has
 * subscribed the asset. Every parser refills the same six list fields and hands them, with
 * closePrice, to IBSView.updateBuySellView. viewHide and cancelBroker undo the registration and
 * subscription.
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
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IBSView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 买卖盘口
 *
 */
public class BsPresenter extends SimpleSocketResponseHandler{

    /**
     * Market selectors held in type. getFunIds, getFields and parseDataAndUpdateUI branch on them,
     * and reloadData's doc lists the same 1/2/3 mapping.
     */
    public static final int TYPE_HK = 1;
    public static final int TYPE_US = 2;
    public static final int TYPE_A = 3;

    private int type = BsPresenter.TYPE_HK;
    private Context context;
    private IBSView view;
    private JFStockVo stockVo;
    /**
     * Only snapshot parses write this, so every push parse reuses the last snapshot's value. It
     * stays 0.0 until the first snapshot arrives.
     */
    private double closePrice;

    /**
     * All six lists are reused for every parse, and the same instances are passed to the view each
     * time. Each parser clears them before refilling so earlier levels never linger.
     */
    private List<String> sellPrice = new ArrayList<>();
    private List<String> sellVol = new ArrayList<>();
    private List<String> buyPrice = new ArrayList<>();
    private List<String> buyVol = new ArrayList<>();
    private List<String> buyQueue = new ArrayList<>();
    private List<String> sellQueue = new ArrayList<>();

    /**
     * These ids match the push codes handled in onSocketReadResponse: 17 for HK, 3 for A and 21
     * for US, which also accepts 52 and 42. An unknown type yields -1, which broker and
     * cancelBroker then send as the string "-1".
     */
    public int getFunIds() {
        if (type == TYPE_HK) {
            return 17;
        } else if (type == TYPE_A) {
            return 3;
        } else if (type == TYPE_US) {
            return 21;
        } else {
            return -1;
        }
    }

    public double getClosePrice() {
        return closePrice;
    }

    /**
     * Registers this handler with the socket singleton so onSocketReadResponse starts receiving
     * packets. viewHide must later unregister the same instance.
     */
    public void viewShow(Context context) {
        SocketUtil.getInstance(context).regist(this);
    }

    public BsPresenter(Context context, IBSView view, JFStockVo stockVo, int type) {
        this.context = context;
        this.view = view;
        this.stockVo = stockVo;
        this.type = type;
    }

    /**
     * Subscribes the asset held by stockVo at call time. cancelBroker also reads stockVo, so call
     * it before reloadData swaps the stock, or the cancel targets the new asset instead of the old
     * one.
     */
    public void broker(Context context) {
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stockVo.getAssetId());
        QuotationBrokerUtils.broker(context, assetIds, String.valueOf(getFunIds()));
    }

    public void cancelBroker(Context context) {

        List<String> assetIds = new ArrayList<>();
        assetIds.add(stockVo.getAssetId());
        QuotationBrokerUtils.cancelBroker(context, assetIds, String.valueOf(getFunIds()));
    }

    public void viewHide(Context context) {
        SocketUtil.getInstance(context).unregist(this);
    }

    /**
     * The response rows are positional in this field order. Changing or reordering a field shifts
     * every index the parsers read. HK requests 63 fields, so closePrice sits at index 62. A
     * requests 21 fields, so closePrice sits at index 20. US requests 5 fields plus an optional
     * sixth. handicapType only matters for US, and an unknown type returns an empty string.
     */
    private String getFields(int handicapType) {
        String fields = "";
        if (type == TYPE_HK) {
            fields = "16|17|18|19|20|21|22|23|24|25" +
                    "|26|27|28|29|30|31|32|33|34|35" +
                    "|50|51|53|52|54|55|56|57|58|59" +
                    "|60|61|62|63|64|65|66|67|68|69" +
                    "|109|110|73|74|75|76|77|78|79|80" +
                    "|81|82|83|84|85|86|87|88|89|90" +
                    "|91|92|6";
        } else if (type == TYPE_US) {
            // the extra field depends on the handicap type
            if (handicapType == 0) {
                // handicapType 0 appends 1003 and 1 appends 1004. Any other value, such as the 2
                // used by the one-argument loadBuySellData, sends only five fields, so index 5
                // (extInfo) is empty in parseBuySellDataUS.
                fields = "26|31|20|25|5"
                        + "|1003";
            } else if (1 == handicapType){
                fields = "26|31|20|25|5"
                        + "|1004";
            } else {
                fields = "26|31|20|25|5";
            }
        } else if (type == TYPE_A) {
            fields = "16|17|18|19|20|21|22|23|24|25" +
                    "|26|27|28|29|30|31|32|33|34|35" +
                    "|6";
        }
        return fields;
    }

    /**
     * Fills ten levels per side plus ten queue entries per side from the snapshot row. Any index
     * beyond the row's length becomes "0", so every list always ends with exactly ten entries.
     */
    private void parseBuySellDataHK(JSONArray jsonArray, boolean isPush) {
        sellPrice.clear();
        sellVol.clear();
        buyPrice.clear();
        buyVol.clear();
        buyQueue.clear();
        sellQueue.clear();

        // Sell prices are read in descending index order: 4 down to 0, then 34 down to 30. The
        // list's first entry is therefore element 4. Sell volumes at 9 to 5 and 39 to 35 follow
        // the same reversed pattern, so prices and volumes stay paired level by level.
        sellPrice.add(jsonArray.optString(4, "0"));
        sellPrice.add(jsonArray.optString(3, "0"));
        sellPrice.add(jsonArray.optString(2, "0"));
        sellPrice.add(jsonArray.optString(1, "0"));
        sellPrice.add(jsonArray.optString(0, "0"));

        sellPrice.add(jsonArray.optString(34, "0"));
        sellPrice.add(jsonArray.optString(33, "0"));
        sellPrice.add(jsonArray.optString(32, "0"));
        sellPrice.add(jsonArray.optString(31, "0"));
        sellPrice.add(jsonArray.optString(30, "0"));

        buyPrice.add(jsonArray.optString(10, "0"));
        buyPrice.add(jsonArray.optString(11, "0"));
        buyPrice.add(jsonArray.optString(12, "0"));
        buyPrice.add(jsonArray.optString(13, "0"));
        buyPrice.add(jsonArray.optString(14, "0"));

        buyPrice.add(jsonArray.optString(20, "0"));
        buyPrice.add(jsonArray.optString(21, "0"));
        buyPrice.add(jsonArray.optString(22, "0"));
        buyPrice.add(jsonArray.optString(23, "0"));
        buyPrice.add(jsonArray.optString(24, "0"));

        sellVol.add(jsonArray.optString(9, "0"));
        sellVol.add(jsonArray.optString(8, "0"));
        sellVol.add(jsonArray.optString(7, "0"));
        sellVol.add(jsonArray.optString(6, "0"));
        sellVol.add(jsonArray.optString(5, "0"));

        sellVol.add(jsonArray.optString(39, "0"));
        sellVol.add(jsonArray.optString(38, "0"));
        sellVol.add(jsonArray.optString(37, "0"));
        sellVol.add(jsonArray.optString(36, "0"));
        sellVol.add(jsonArray.optString(35, "0"));

        buyVol.add(jsonArray.optString(15, "0"));
        buyVol.add(jsonArray.optString(16, "0"));
        buyVol.add(jsonArray.optString(17, "0"));
        buyVol.add(jsonArray.optString(18, "0"));
        buyVol.add(jsonArray.optString(19, "0"));

        buyVol.add(jsonArray.optString(25, "0"));
        buyVol.add(jsonArray.optString(26, "0"));
        buyVol.add(jsonArray.optString(27, "0"));
        buyVol.add(jsonArray.optString(28, "0"));
        buyVol.add(jsonArray.optString(29, "0"));

        // The queues come from the contiguous ranges 42–51 for buy and 52–61 for sell, just below
        // the closing-price index 62.
        buyQueue.add(jsonArray.optString(42, "0"));
        buyQueue.add(jsonArray.optString(43, "0"));
        buyQueue.add(jsonArray.optString(44, "0"));
        buyQueue.add(jsonArray.optString(45, "0"));
        buyQueue.add(jsonArray.optString(46, "0"));
        buyQueue.add(jsonArray.optString(47, "0"));
        buyQueue.add(jsonArray.optString(48, "0"));
        buyQueue.add(jsonArray.optString(49, "0"));
        buyQueue.add(jsonArray.optString(50, "0"));
        buyQueue.add(jsonArray.optString(51, "0"));

        sellQueue.add(jsonArray.optString(52, "0"));
        sellQueue.add(jsonArray.optString(53, "0"));
        sellQueue.add(jsonArray.optString(54, "0"));
        sellQueue.add(jsonArray.optString(55, "0"));
        sellQueue.add(jsonArray.optString(56, "0"));
        sellQueue.add(jsonArray.optString(57, "0"));
        sellQueue.add(jsonArray.optString(58, "0"));
        sellQueue.add(jsonArray.optString(59, "0"));
        sellQueue.add(jsonArray.optString(60, "0"));
        sellQueue.add(jsonArray.optString(61, "0"));

        // Snapshots set closePrice from the last requested field; pushes leave the stored value
        // untouched.
        if (!isPush) {
            closePrice = JFUtils.parseDouble(jsonArray.optString(62, "0"));
        }

        view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, buyQueue, sellQueue, isPush, closePrice, TYPE_US);
    }

    /**
     * Same as the HK parse, but with five levels per side and no queues. The view gets null
     * queues, and the queue lists keep whatever an earlier HK parse left in them.
     */
    private void parseBuySellDataA(JSONArray jsonArray, boolean isPush) {
        sellPrice.clear();
        sellVol.clear();
        buyPrice.clear();
        buyVol.clear();

        sellPrice.add(jsonArray.optString(4, "0"));
        sellPrice.add(jsonArray.optString(3, "0"));
        sellPrice.add(jsonArray.optString(2, "0"));
        sellPrice.add(jsonArray.optString(1, "0"));
        sellPrice.add(jsonArray.optString(0, "0"));

        sellVol.add(jsonArray.optString(9, "0"));
        sellVol.add(jsonArray.optString(8, "0"));
        sellVol.add(jsonArray.optString(7, "0"));
        sellVol.add(jsonArray.optString(6, "0"));
        sellVol.add(jsonArray.optString(5, "0"));

        buyPrice.add(jsonArray.optString(10, "0"));
        buyPrice.add(jsonArray.optString(11, "0"));
        buyPrice.add(jsonArray.optString(12, "0"));
        buyPrice.add(jsonArray.optString(13, "0"));
        buyPrice.add(jsonArray.optString(14, "0"));

        buyVol.add(jsonArray.optString(15, "0"));
        buyVol.add(jsonArray.optString(16, "0"));
        buyVol.add(jsonArray.optString(17, "0"));
        buyVol.add(jsonArray.optString(18, "0"));
        buyVol.add(jsonArray.optString(19, "0"));

        if (!isPush) {
            closePrice = JFUtils.parseDouble(jsonArray.optString(20, "0"));
        }

        view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, null, null, isPush, closePrice, TYPE_US);
    }

    /**
     * Push and snapshot rows use different layouts. A push carries one level at indexes 2–5, while
     * a snapshot has bid 0–1, ask 2–3, close 4 and an optional extension string at 5. optString
     * without a fallback gives "" for missing entries, not "0".
     */
    private void parseBuySellDataUS(JSONArray jsonArray,boolean isPush, int handicapType) {
        sellPrice.clear();
        sellVol.clear();
        buyPrice.clear();
        buyVol.clear();
        if (isPush) {
            sellPrice.add(jsonArray.optString(4));
            sellVol.add(jsonArray.optString(5));
            buyPrice.add(jsonArray.optString(2));
            buyVol.add(jsonArray.optString(3));
        } else {
            buyPrice.add(jsonArray.optString(0));
            buyVol.add(jsonArray.optString(1));
            sellPrice.add(jsonArray.optString(2));
            sellVol.add(jsonArray.optString(3));
            closePrice = JFUtils.parseDouble(jsonArray.optString(4, "0"));
            // A non-empty extension string is split on '|', and its parts 7–10 replace the single
            // level read above. For example, a 9-part string adds buy price and volume, then
            // throws on index 9. The catch only logs, so the view gets an empty sell side.
            String extInfo = jsonArray.optString(5);
            if (!TextUtils.isEmpty(extInfo)) {
                String[] split = extInfo.split("\\|");
                try{
                    // The lists are cleared again so the extension values replace, rather than
                    // follow, the level just read from indexes 0–3.
                    sellPrice.clear();
                    sellVol.clear();
                    buyPrice.clear();
                    buyVol.clear();
                    buyPrice.add(split[7]);
                    buyVol.add(split[8]);
                    sellPrice.add(split[9]);
                    sellVol.add(split[10]);
                }catch (Exception e){
                    LogUtil.d(e.getMessage());
                }
            }

        }
        view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, null, null, isPush, closePrice, handicapType);
    }

    /**
     * Uses the first row of result.data. A missing data array makes optJSONArray return null and
     * throws, and the caller's catch reports loadFailed(-1, ""). Any type other than the three
     * constants updates nothing.
     */
    private void parseDataAndUpdateUI(JSONObject jobj, boolean isPush, int handicapType) {
        switch (type) {
            case TYPE_HK:
                JSONArray jsonArray = jobj.optJSONArray("data");
                parseBuySellDataHK(jsonArray.optJSONArray(0), isPush);
                break;
            case TYPE_US:
                jsonArray = jobj.optJSONArray("data");
                parseBuySellDataUS(jsonArray.optJSONArray(0), isPush, handicapType);
                break;
            case TYPE_A:
                jsonArray = jobj.optJSONArray("data");
                parseBuySellDataA(jsonArray.optJSONArray(0), isPush);
                break;
        }
    }

    /**
     * The A-share push row starts with the asset id, and its levels sit two positions later than
     * in the snapshot: sell prices 6 down to 2, volumes 11 down to 7, buys 12–21. Rows for any
     * other asset are ignored silently.
     */
    private void parsePushBuySellDataA(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        JSONArray valueArr = array.optJSONArray(0);
        if (!stockVo.getAssetId().equalsIgnoreCase(valueArr.optString(0)))
            return;

        // This is the same row as valueArr, but getJSONArray throws JSONException if element 0 is
        // not an array. onSocketReadResponse catches it.
        JSONArray jsonArray = array.getJSONArray(0);
        sellPrice.clear();
        sellVol.clear();
        buyPrice.clear();
        buyVol.clear();

        sellPrice.add(jsonArray.optString(6, "0"));
        sellPrice.add(jsonArray.optString(5, "0"));
        sellPrice.add(jsonArray.optString(4, "0"));
        sellPrice.add(jsonArray.optString(3, "0"));
        sellPrice.add(jsonArray.optString(2, "0"));

        sellVol.add(jsonArray.optString(11, "0"));
        sellVol.add(jsonArray.optString(10, "0"));
        sellVol.add(jsonArray.optString(9, "0"));
        sellVol.add(jsonArray.optString(8, "0"));
        sellVol.add(jsonArray.optString(7, "0"));

        buyPrice.add(jsonArray.optString(12, "0"));
        buyPrice.add(jsonArray.optString(13, "0"));
        buyPrice.add(jsonArray.optString(14, "0"));
        buyPrice.add(jsonArray.optString(15, "0"));
        buyPrice.add(jsonArray.optString(16, "0"));

        buyVol.add(jsonArray.optString(17, "0"));
        buyVol.add(jsonArray.optString(18, "0"));
        buyVol.add(jsonArray.optString(19, "0"));
        buyVol.add(jsonArray.optString(20, "0"));
        buyVol.add(jsonArray.optString(21, "0"));

        view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, null, null, true, closePrice, TYPE_US);
    }

    /**
     * HK pushes hold six contiguous ten-entry blocks after the id: buy prices 2–11, buy volumes
     * 12–21, buy queue 22–31, sell prices 32–41, sell volumes 42–51 and sell queue 52–61. Unlike
     * the snapshot, the sell side is not reversed.
     */
    private void parsePushBuySellDataHk(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        JSONArray valueArr = array.optJSONArray(0);
        if (!stockVo.getAssetId().equalsIgnoreCase(valueArr.optString(0)))
            return;

        JSONArray jsonArray = array.getJSONArray(0);
        sellPrice.clear();
        sellVol.clear();
        buyPrice.clear();
        buyVol.clear();
        buyQueue.clear();
        sellQueue.clear();

        for (int i = 2; i < 12; i++) {
            buyPrice.add(jsonArray.optString(i, "0"));
        }

        for (int i = 12; i < 22; i++) {
            buyVol.add(jsonArray.optString(i, "0"));
        }

        for (int i = 22; i < 32; i++) {
            buyQueue.add(jsonArray.optString(i, "0"));
        }

        for (int i = 32; i < 42; i++) {
            sellPrice.add(jsonArray.optString(i, "0"));
        }

        for (int i = 42; i < 52; i++) {
            sellVol.add(jsonArray.optString(i, "0"));
        }

        for (int i = 52; i < 62; i++) {
            sellQueue.add(jsonArray.optString(i, "0"));
        }

        view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, buyQueue, sellQueue, true, closePrice, TYPE_US);
    }

    @Override
    public void onSocketReadResponse(Context context, String s, TcpPackage tp) {
        // The protocol code selects the parser. Codes 21, 52 and 42 all go to the US parser, with
        // a handicap type derived from the code. Unlisted codes are ignored.
        short funcCode = tp.getHeadPackage().getProtocolCode();
        try {
            // Runs for every packet before parsing. Any exception here or in parsing is caught
            // below, so that packet does not update the view.
            QuoUtils.checkQuotation(context, tp);
            String body = tp.getBodyPackage().toString();
            switch (funcCode) {
                case 17:
                    LogUtil.d("Tim", "港股买卖盘口推送:" + body);
                    parsePushBuySellDataHk(body);
                    break;
                case 21:
                case 52:
                case 42:
                    LogUtil.d("Tim", "美股买卖盘口推送:" + body);
                    JSONArray array = new JSONArray(body);
                    JSONArray valueArr = array.optJSONArray(0);
                    // Pushes for other assets share this handler and are dropped here by a
                    // case-insensitive id comparison.
                    if (!stockVo.getAssetId().equalsIgnoreCase(valueArr.optString(0)))
                        return;
                    parseBuySellDataUS(array.getJSONArray(0), true, QuoUtils.functionCodeToHandicapType(funcCode));
                    break;
                case 3:
                    LogUtil.d("Tim", "沪深五档推送:" + body);
                    parsePushBuySellDataA(body);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type 1 港股 2 美股 3 A股
     */
    public void reloadData(JFStockVo stockVo, int type) {
        // Swaps the stock and market, then fetches a fresh snapshot with handicap type 2. It
        // neither re-subscribes nor cancels the socket subscription.
        this.stockVo = stockVo;
        this.type = type;
        loadBuySellData(context);
    }

    /**
     * Re-sends the cached lists without any network call, with isPush set to false. Queues are
     * passed only when the current market is HK, and the argument goes to the view as its final
     * value.
     */
    public void updateView(int type) {

        if(this.type == TYPE_HK){
            view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol, buyQueue, sellQueue, false, closePrice, type);
        }else{
            view.updateBuySellView(buyPrice, buyVol, sellPrice, sellVol,null,null, false, closePrice, type);
        }


    }

    public void loadBuySellData(Context context) {

        // The request asks for one asset. It uses getFields(2), and onSuccess passes 2 on, so a US
        // snapshot here never includes the extension field.
        JSONObject jObj = new JSONObject();
        JSONArray tempJArr = new JSONArray();
        tempJArr.put(stockVo.getAssetId());
        ReqParamUtils.putValue(jObj, "assetIds", tempJArr);
        ReqParamUtils.putValue(jObj, "fields", getFields(2));

        String sessionId = UserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(jObj, "sessionId", sessionId);
        JSONObject jobj = ReqParamUtils.getReqParam(jObj);
        HttpServer.getInstance()
                .post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), jobj,
                        new HttpResponseListener<String>() {

                            @Override
                            public void onErrorCode(ApiException e) {
                                view.loadFailed(e.getCode(), e.getDisplayMessage());
                            }



                            @Override
                            public void onSuccess(String json) {
                                try {
                                    JSONObject jobj = new JSONObject(json);
                                    int code = jobj.optInt("code");
                                    // Code 0 means success. Any other code goes to the view with
                                    // the server's message. A JSON or parsing failure reports -1
                                    // with an empty message.
                                    if (code == 0) {
                                        parseDataAndUpdateUI(jobj.optJSONObject("result"), false, 2);
                                    } else {
                                        view.loadFailed(jobj.optInt("code"), jobj.optString("message"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    view.loadFailed(-1, "");
                                }
                            }
                        });
    }

    /**
     * Same request as the overload above, except the caller's handicapType picks the US extra
     * field and is also passed through to the view. It is final because the listener captures it.
     */
    public void loadBuySellData(Context context, final int handicapType) {

        JSONObject jObj = new JSONObject();
        JSONArray tempJArr = new JSONArray();
        tempJArr.put(stockVo.getAssetId());
        ReqParamUtils.putValue(jObj, "assetIds", tempJArr);
        ReqParamUtils.putValue(jObj, "fields", getFields(handicapType));

        String sessionId = UserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(jObj, "sessionId", sessionId);
        JSONObject jobj = ReqParamUtils.getReqParam(jObj);
        HttpServer.getInstance()
                .post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), jobj,
                        new HttpResponseListener<String>() {

                            @Override
                            public void onErrorCode(ApiException e) {
                                view.loadFailed(e.getCode(), e.getDisplayMessage());
                            }



                            @Override
                            public void onSuccess(String json) {
                                try {
                                    JSONObject jobj = new JSONObject(json);
                                    int code = jobj.optInt("code");
                                    if (code == 0) {
                                        // The snapshot path always passes isPush false, so this
                                        // response also refreshes closePrice.
                                        parseDataAndUpdateUI(jobj.optJSONObject("result"), false, handicapType);
                                    } else {
                                        view.loadFailed(jobj.optInt("code"), jobj.optString("message"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    view.loadFailed(-1, "");
                                }
                            }
                        });
    }
}
