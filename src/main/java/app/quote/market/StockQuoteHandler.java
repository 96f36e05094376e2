/*
 * Keeps one stock's order book up to date from two sources: get_quot HTTP replies and TCP pushes
 * delivered through SocketDispatcher. The mode field (1, 2 or 3) chooses the field list that is
 * requested, the push protocol code and the parser that dispatchResponse applies to the first
 * reply row. onChannelResponse routes each push by its protocol code. Each parser clears and
 * refills the shared bid/ask lists and then passes those same list objects to the
 * ScreenerCallback, which lets refreshDepth replay the last book without a network call. Pushes
 * arrive only between register and unregister.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;
import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.JFStockVo;

import app.socket.core.EmptyConnectionListener;
import app.socket.SocketDispatcher;
import app.quote.support.UrlBuilder;
import app.quote.support.MarketSubscribeApi;
import app.quote.callback.ScreenerCallback;
import app.data.JsonRequestUtil;
import app.user.UserSession;
import app.ui.AppUtils;
import app.ui.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockQuoteHandler extends EmptyConnectionListener {

    public static ScreenerCallback getCallback(StockQuoteHandler handler) {
        return handler.callback;
    }

    /**
     * A quote reply's result: only its first data row is read, by the parser of the handler's mode.
     */
    public static void handleResponse(StockQuoteHandler handler, JSONObject result, boolean change, int depth) {
        // A null result or a missing or empty data array reports error -1 with an empty message
        // and skips parsing. This is what lets dispatchResponse index row 0 without checking.
        JSONArray data = result == null ? null : result.optJSONArray("data");
        if (data == null || data.length() == 0) {
            handler.callback.showError(-1, "");
            return;
        }
        handler.dispatchResponse(result, change, depth);
    }

    public Context context;
    public ScreenerCallback callback;
    public JFStockVo stock;
    /**
     * Set only from HTTP replies (change == false): index 20 in mode 3, index 62 in mode 1 and
     * index 4 in mode 2. Pushes reuse the last stored value.
     */
    public double prevClose;
    /**
     * In mode 1, the handler uses parseLongQuote and push code 17. In mode 2, it uses parseQuote
     * and push code 21. In mode 3, it uses parseShortQuote and push code 3. Any other value
     * requests "" as its fields, subscribes under -1 and makes dispatchResponse do nothing.
     */
    public int mode = 1;
    /**
     * These lists are handed to the callback directly, not copied. A receiver that keeps
     * references will see the lists cleared and refilled on the next update.
     */
    public List<String> buyPrices = new ArrayList<>();
    public List<String> buyVolumes = new ArrayList<>();
    public List<String> sellPrices = new ArrayList<>();
    public List<String> sellVolumes = new ArrayList<>();
    /**
     * Only parseLongQuote and handleHkDepthPush fill the extra lists. handleFiveLevelPush and
     * refreshDepth in mode 1 pass them as they are, carrying whatever the last such update left.
     */
    public List<String> extraPrices = new ArrayList<>();
    public List<String> extraVolumes = new ArrayList<>();

    /**
     * The context is kept so that switchStock can issue a new request without a context argument.
     */
    public StockQuoteHandler(Context context, ScreenerCallback callback, JFStockVo stock, int mode) {
        this.context = context;
        this.callback = callback;
        this.stock = stock;
        this.mode = mode;
    }

    /**
     * onChannelResponse receives pushes only after this call, and unregister removes the handler
     * from the same dispatcher again.
     */
    public void register(Context context) {
        SocketDispatcher.getInstance(context).addListener(this);
    }

    public void unregister(Context context) {
        SocketDispatcher.getInstance(context).removeListener(this);
    }

    @Override
    public void onChannelResponse(Context ctx, String channelId, TcpPackage tcpPkg) {
        // The protocol is read outside the try block, so an exception while reading the header is
        // not caught here.
        short protocol = tcpPkg.getHeadPackage().getProtocolCode();
        try {
            // Every package is forwarded to WebViewHelper first, including packages with protocols
            // this handler then ignores.
            app.quote.support.WebViewHelper.dispatchTcpPackage(ctx, tcpPkg);
            String body = tcpPkg.getBodyPackage().toString();
            // Routing is as follows: 3 goes to the five-level push, 17 goes to the depth push, 21,
            // 42 and 52 go to parseQuote as a change, and every other protocol returns.
            if (protocol != 3) {
                if (protocol != 17) {
                    if (protocol != 21 && protocol != 42 && protocol != 52) {
                        return;
                    }
                    LogUtil.printLongAtLevel2("Alex", "美股买卖盘口推送:" + body);
                    JSONArray dataArr = new JSONArray(body);
                    JSONArray firstLine = dataArr.optJSONArray(0);
                    String assetId = firstLine.optString(0);
                    // Pushes for other assets are dropped. The match ignores case, so "HK00700"
                    // and "hk00700" are treated as the same asset.
                    if (!this.stock.getAssetId().equalsIgnoreCase(assetId)) return;
                    JSONArray content = dataArr.getJSONArray(0);
                    // The depth reported with this push comes from WebViewHelper.classifyCode of
                    // the protocol code, not from mode.
                    int depthType = app.quote.support.WebViewHelper.classifyCode(protocol);
                    // change is true, so parseQuote reads the push layout at indices 2 to 5 and
                    // keeps prevClose.
                    parseQuote(content, true, depthType);
                } else {
                    LogUtil.printLongAtLevel2("Alex", "港股买卖盘口推送:" + body);
                    handleHkDepthPush(body);
                }
            } else {
                LogUtil.printLongAtLevel2("Alex", "沪深五档推送:" + body);
                handleFiveLevelPush(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this cancels the current asset's pushes for the mode's code: the trade panel
     * calls it on the old stock before switchStock, and the new stock is subscribed by its screen.
     */
    public void subscribe(Context context) {
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stock.getAssetId());
        // The code comes from the current mode, which is why this must run before switchStock
        // replaces mode. An unknown mode sends "-1".
        MarketSubscribeApi.unsubscribeFunIdsList(context, assetIds, String.valueOf(getProtocolCode2()));
    }

    /**
     * depth matters only in mode 2: 0 adds id 1003, 1 adds id 1004 and any other value
     * (requestQuote passes 2) asks for the base five ids. Mode 1 lists 63 ids and parseLongQuote
     * reads indices 0 to 62. Mode 3 lists 21 ids and parseShortQuote reads 0 to 20. Editing a list
     * therefore needs matching index changes in its parser.
     */
    public final String getFields(int depth) {
        switch (mode) {
            case 1:
                return "16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32|33|34|35|50|51|53|52|54|55|56|57|58|59|60|61|62|63|64|65|66|67|68|69|109|110|73|74|75|76|77|78|79|80|81|82|83|84|85|86|87|88|89|90|91|92|6";
            case 2:
                if (depth == 0) {
                    return "26|31|20|25|5|1003";
                }
                if (1 == depth) {
                    return "26|31|20|25|5|1004";
                }
                return "26|31|20|25|5";
            case 3:
                return "16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32|33|34|35|6";
            default:
                return "";
        }
    }

    // Push protocol code that matches the current depth mode
    public int getProtocolCode2() {
        if (mode == 1) {
            return 17;
        }
        if (mode == 3) {
            return 3;
        }
        if (mode == 2) {
            return 21;
        }
        // -1 matches none of the push branches in onChannelResponse.
        return -1;
    }

    /**
     * Passes depth 2, so in mode 2 the reply lacks the sixth field, and parseQuote's pipe-string
     * branch does not run.
     */
    public void requestQuote(Context context) {
        JSONObject param = new JSONObject();
        JSONArray assets = new JSONArray();
        assets.put(stock.getAssetId());
        JsonRequestUtil.putJsonArray(param, "assetIds", assets);
        JsonRequestUtil.putString(param, "fields", this.getFields(2));
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JSONObject request = JsonRequestUtil.wrapParams(param);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/get_quot");
        HttpServer.getInstance().postJson(url, request, new QuoteParseCallback(this));
    }

    /**
     * depth both selects the field list and travels with the reply to QuoteIndexCallback.
     */
    public void requestQuoteByFields(Context context, final int depth) {
        JSONObject param = new JSONObject();
        JSONArray assets = new JSONArray();
        assets.put(stock.getAssetId());
        JsonRequestUtil.putJsonArray(param, "assetIds", assets);
        JsonRequestUtil.putString(param, "fields", this.getFields(depth));
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JSONObject request = JsonRequestUtil.wrapParams(param);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/get_quot");
        HttpServer.getInstance().postJson(url, request, new QuoteIndexCallback(this, depth));
    }

    /**
     * Reply layout: indices 0-4 are sell prices and 5-9 are sell volumes, both added in reverse (4
     * down to 0, 9 down to 5). Indices 10-14 are buy prices and 15-19 are buy volumes, added in
     * order. Element k of each price list pairs with element k of its volume list. Missing values
     * become "0".
     */
    public final void parseShortQuote(JSONArray data, boolean change) {
        this.sellPrices.clear();
        this.sellVolumes.clear();
        this.buyPrices.clear();
        this.buyVolumes.clear();
        this.sellPrices.add(data.optString(4, "0"));
        this.sellPrices.add(data.optString(3, "0"));
        this.sellPrices.add(data.optString(2, "0"));
        this.sellPrices.add(data.optString(1, "0"));
        this.sellPrices.add(data.optString(0, "0"));
        this.sellVolumes.add(data.optString(9, "0"));
        this.sellVolumes.add(data.optString(8, "0"));
        this.sellVolumes.add(data.optString(7, "0"));
        this.sellVolumes.add(data.optString(6, "0"));
        this.sellVolumes.add(data.optString(5, "0"));
        this.buyPrices.add(data.optString(10, "0"));
        this.buyPrices.add(data.optString(11, "0"));
        this.buyPrices.add(data.optString(12, "0"));
        this.buyPrices.add(data.optString(13, "0"));
        this.buyPrices.add(data.optString(14, "0"));
        this.buyVolumes.add(data.optString(15, "0"));
        this.buyVolumes.add(data.optString(16, "0"));
        this.buyVolumes.add(data.optString(17, "0"));
        this.buyVolumes.add(data.optString(18, "0"));
        this.buyVolumes.add(data.optString(19, "0"));
        // Pushes keep the previous prevClose, because only full replies carry it.
        if (!change) {
            this.prevClose = AppUtils.parseDouble(data.optString(20, "0"));
        }
        callback.showScreenerResult(
                this.buyPrices, this.buyVolumes,
                this.sellPrices, this.sellVolumes,
                null, null, change, this.prevClose, 2);
    }

    /**
     * Each side is built from two blocks of five, giving ten entries per list. Sell prices come
     * from 4..0 then 34..30, and sell volumes from 9..5 then 39..35. Buy prices come from 10..14
     * then 20..24, and buy volumes from 15..19 then 25..29. The extra lists come from 42-51 and
     * 52-61, index 62 is prevClose, and indices 40 and 41 are not read.
     */
    public final void parseLongQuote(JSONArray data, boolean change) {
        sellPrices.clear();
        sellVolumes.clear();
        buyPrices.clear();
        buyVolumes.clear();
        extraPrices.clear();
        extraVolumes.clear();
        sellPrices.add(data.optString(4, "0"));
        sellPrices.add(data.optString(3, "0"));
        sellPrices.add(data.optString(2, "0"));
        sellPrices.add(data.optString(1, "0"));
        sellPrices.add(data.optString(0, "0"));
        sellPrices.add(data.optString(34, "0"));
        sellPrices.add(data.optString(33, "0"));
        sellPrices.add(data.optString(32, "0"));
        sellPrices.add(data.optString(31, "0"));
        sellPrices.add(data.optString(30, "0"));
        buyPrices.add(data.optString(10, "0"));
        buyPrices.add(data.optString(11, "0"));
        buyPrices.add(data.optString(12, "0"));
        buyPrices.add(data.optString(13, "0"));
        buyPrices.add(data.optString(14, "0"));
        buyPrices.add(data.optString(20, "0"));
        buyPrices.add(data.optString(21, "0"));
        buyPrices.add(data.optString(22, "0"));
        buyPrices.add(data.optString(23, "0"));
        buyPrices.add(data.optString(24, "0"));
        sellVolumes.add(data.optString(9, "0"));
        sellVolumes.add(data.optString(8, "0"));
        sellVolumes.add(data.optString(7, "0"));
        sellVolumes.add(data.optString(6, "0"));
        sellVolumes.add(data.optString(5, "0"));
        sellVolumes.add(data.optString(39, "0"));
        sellVolumes.add(data.optString(38, "0"));
        sellVolumes.add(data.optString(37, "0"));
        sellVolumes.add(data.optString(36, "0"));
        sellVolumes.add(data.optString(35, "0"));
        buyVolumes.add(data.optString(15, "0"));
        buyVolumes.add(data.optString(16, "0"));
        buyVolumes.add(data.optString(17, "0"));
        buyVolumes.add(data.optString(18, "0"));
        buyVolumes.add(data.optString(19, "0"));
        buyVolumes.add(data.optString(25, "0"));
        buyVolumes.add(data.optString(26, "0"));
        buyVolumes.add(data.optString(27, "0"));
        buyVolumes.add(data.optString(28, "0"));
        buyVolumes.add(data.optString(29, "0"));
        extraPrices.add(data.optString(42, "0"));
        extraPrices.add(data.optString(43, "0"));
        extraPrices.add(data.optString(44, "0"));
        extraPrices.add(data.optString(45, "0"));
        extraPrices.add(data.optString(46, "0"));
        extraPrices.add(data.optString(47, "0"));
        extraPrices.add(data.optString(48, "0"));
        extraPrices.add(data.optString(49, "0"));
        extraPrices.add(data.optString(50, "0"));
        extraPrices.add(data.optString(51, "0"));
        extraVolumes.add(data.optString(52, "0"));
        extraVolumes.add(data.optString(53, "0"));
        extraVolumes.add(data.optString(54, "0"));
        extraVolumes.add(data.optString(55, "0"));
        extraVolumes.add(data.optString(56, "0"));
        extraVolumes.add(data.optString(57, "0"));
        extraVolumes.add(data.optString(58, "0"));
        extraVolumes.add(data.optString(59, "0"));
        extraVolumes.add(data.optString(60, "0"));
        extraVolumes.add(data.optString(61, "0"));
        if (!change) {
            prevClose = AppUtils.parseDouble(data.optString(62, "0"));
        }
        callback.showScreenerResult(buyPrices, buyVolumes, sellPrices, sellVolumes, extraPrices, extraVolumes, change, prevClose, 2);
    }

    /**
     * Reads one level per side, with no "0" fallback, so missing entries become "". As a push
     * (change), it reads buy price and volume from indices 2 and 3 and sell price and volume from
     * 4 and 5. As a reply, it reads them from indices 0-3, with prevClose at 4.
     */
    public void parseQuote(JSONArray data, boolean change, int depth) {
        this.sellPrices.clear();
        this.sellVolumes.clear();
        this.buyPrices.clear();
        this.buyVolumes.clear();
        if (change) {
            this.sellPrices.add(data.optString(4));
            this.sellVolumes.add(data.optString(5));
            this.buyPrices.add(data.optString(2));
            this.buyVolumes.add(data.optString(3));
        } else {
            this.buyPrices.add(data.optString(0));
            this.buyVolumes.add(data.optString(1));
            this.sellPrices.add(data.optString(2));
            this.sellVolumes.add(data.optString(3));
            this.prevClose = AppUtils.parseDouble(data.optString(4, "0"));
            // When index 5 holds a pipe-separated string, pieces 7 to 10 replace the values just
            // read from indices 0 to 3.
            String hkBidAsk = data.optString(5);
            if (!TextUtils.isEmpty(hkBidAsk)) {
                String[] split = hkBidAsk.split("\\|");
                // With fewer than 11 pieces the index error is only logged. For example, a 9-piece
                // string leaves buyPrices and buyVolumes with one entry each and both sell lists
                // empty.
                try {
                    this.sellPrices.clear();
                    this.sellVolumes.clear();
                    this.buyPrices.clear();
                    this.buyVolumes.clear();
                    this.buyPrices.add(split[7]);
                    this.buyVolumes.add(split[8]);
                    this.sellPrices.add(split[9]);
                    this.sellVolumes.add(split[10]);
                } catch (Exception e2) {
                    LogUtil.logInfo(e2.getMessage());
                }
            }
        }
        // Unlike the other parsers, this passes the caller's depth through instead of a fixed 2,
        // and sends null for the extra lists.
        this.callback.showScreenerResult(this.buyPrices, this.buyVolumes,
                this.sellPrices, this.sellVolumes, null, null, change, this.prevClose, depth);
    }

    /**
     * Only row 0 of data is parsed. An unknown mode parses nothing and sends no callback.
     */
    public final void dispatchResponse(JSONObject root, boolean change, int depth) {
        switch (mode) {
            case 1: {
                JSONObject result = root;
                JSONArray array = result.optJSONArray("data");
                JSONArray data = array.optJSONArray(0);
                parseLongQuote(data, change);
                break;
            }
            case 2: {
                JSONObject result = root;
                JSONArray array = result.optJSONArray("data");
                JSONArray data = array.optJSONArray(0);
                parseQuote(data, change, depth);
                break;
            }
            case 3:
                JSONObject result = root;
                JSONArray array = result.optJSONArray("data");
                JSONArray data = array.optJSONArray(0);
                parseShortQuote(data, change);
                break;
        }
    }

    /**
     * Handles the protocol-3 push. Its layout is the parseShortQuote layout shifted by two: sell
     * prices come from 6..2 and sell volumes from 11..7, both reversed. Buy prices come from
     * 12..16 and buy volumes from 17..21. Index 0 is the asset id and index 1 is unread.
     */
    public void handleFiveLevelPush(String body) throws JSONException {
        JSONArray arr = new JSONArray(body);
        JSONArray header = arr.optJSONArray(0);
        String assetId = header.optString(0);
        if (!this.stock.getAssetId().equalsIgnoreCase(assetId)) {
            return;
        }
        // This is the same row as header, so only the first row of a push is used.
        JSONArray row = arr.getJSONArray(0);
        this.sellPrices.clear();
        this.sellVolumes.clear();
        this.buyPrices.clear();
        this.buyVolumes.clear();
        this.sellPrices.add(row.optString(6, "0"));
        this.sellPrices.add(row.optString(5, "0"));
        this.sellPrices.add(row.optString(4, "0"));
        this.sellPrices.add(row.optString(3, "0"));
        this.sellPrices.add(row.optString(2, "0"));
        this.sellVolumes.add(row.optString(11, "0"));
        this.sellVolumes.add(row.optString(10, "0"));
        this.sellVolumes.add(row.optString(9, "0"));
        this.sellVolumes.add(row.optString(8, "0"));
        this.sellVolumes.add(row.optString(7, "0"));
        this.buyPrices.add(row.optString(12, "0"));
        this.buyPrices.add(row.optString(13, "0"));
        this.buyPrices.add(row.optString(14, "0"));
        this.buyPrices.add(row.optString(15, "0"));
        this.buyPrices.add(row.optString(16, "0"));
        this.buyVolumes.add(row.optString(17, "0"));
        this.buyVolumes.add(row.optString(18, "0"));
        this.buyVolumes.add(row.optString(19, "0"));
        this.buyVolumes.add(row.optString(20, "0"));
        this.buyVolumes.add(row.optString(21, "0"));
        // A push always reports change true and depth 2, and reuses the stored prevClose.
        this.callback.showScreenerResult(this.buyPrices, this.buyVolumes,
                this.sellPrices, this.sellVolumes,
                this.extraPrices, this.extraVolumes, true, this.prevClose, 2);
    }

    /**
     * Each loop's bound is exclusive, so every list gets exactly ten entries, for example indices
     * 2..11 for buy prices. All six blocks are read in forward order, unlike the reversed sell
     * side in the other parsers.
     */
    public void handleHkDepthPush(String body) throws JSONException {
        JSONArray arr = new JSONArray(body);
        JSONArray header = arr.optJSONArray(0);
        String assetId = header.optString(0);
        if (!this.stock.getAssetId().equalsIgnoreCase(assetId)) {
            return;
        }
        JSONArray row = arr.getJSONArray(0);
        this.sellPrices.clear();
        this.sellVolumes.clear();
        this.buyPrices.clear();
        this.buyVolumes.clear();
        this.extraPrices.clear();
        this.extraVolumes.clear();
        int i = 2;
        while (i < 12) {
            this.buyPrices.add(row.optString(i, "0"));
            ++i;
        }
        i = 12;
        while (i < 22) {
            this.buyVolumes.add(row.optString(i, "0"));
            ++i;
        }
        i = 22;
        while (i < 32) {
            this.extraPrices.add(row.optString(i, "0"));
            ++i;
        }
        i = 32;
        while (i < 42) {
            this.sellPrices.add(row.optString(i, "0"));
            ++i;
        }
        i = 42;
        while (i < 52) {
            this.sellVolumes.add(row.optString(i, "0"));
            ++i;
        }
        i = 52;
        while (i < 62) {
            this.extraVolumes.add(row.optString(i, "0"));
            ++i;
        }
        this.callback.showScreenerResult(this.buyPrices, this.buyVolumes,
                this.sellPrices, this.sellVolumes,
                this.extraPrices, this.extraVolumes, true, this.prevClose, 2);
    }

    /**
     * Pushes for the old asset stop matching as soon as stock changes. The new mode takes effect
     * for the request that follows.
     */
    public void switchStock(JFStockVo stockVo, int depthMode) {
        this.stock = stockVo;
        this.mode = depthMode;
        this.requestQuote(this.context);
    }

    /**
     * Replays the cached lists with change false and a new depth, without touching the network.
     * Extra lists are included only in mode 1.
     */
    public void refreshDepth(int depth) {
        if (this.mode == 1) {
            this.callback.showScreenerResult(
                    this.buyPrices, this.buyVolumes,
                    this.sellPrices, this.sellVolumes,
                    this.extraPrices, this.extraVolumes,
                    false, this.prevClose, depth);
        } else {
            this.callback.showScreenerResult(
                    this.buyPrices, this.buyVolumes,
                    this.sellPrices, this.sellVolumes,
                    null, null,
                    false, this.prevClose, depth);
        }
    }
}
