/*
 * Requests one of seventeen market ranking lists of 20 rows each and turns the reply into
 * JFHotStkVo rows for a HotStockListCallback. fetch maps a list type from 1 to 17 to an endpoint
 * and parameter set. Each fetch method wraps its parameters with JsonRequestUtil, posts them
 * through HttpServer, and gives a new callback object this fetcher and the type. In parseResponse
 * the type then decides which result field holds the rows and whether each row is a JSON object or
 * a positional array. The session id is read once, in the constructor.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import app.quote.callback.HotStockListCallback;
import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketRankingFetcher {

    /**
     * Read from UserSession when the fetcher is built and sent with every request, so a later
     * session change is not picked up unless this field is set again.
     */
    public String sessionId;
    /**
     * Receives showHotStockList on success and showError on any failure from parseResponse.
     */
    public HotStockListCallback listener;


    public MarketRankingFetcher(Context context, HotStockListCallback listener) {
        this.listener = listener;
        this.sessionId = UserSession.getSessionId(context);
    }

    /**
     * Static entry points that take the fetcher explicitly; deliverResponse runs parseResponse
     * with the reply and the list type it belongs to.
     */
    public static HotStockListCallback getListener(MarketRankingFetcher fetcher) {
        return fetcher.listener;
    }

    public static void deliverResponse(MarketRankingFetcher fetcher, int type, String response) {
        fetcher.parseResponse(type, response);
    }

    /**
     * Types 1 and 2 query the same top-change endpoint with sortField 0 and 1. Types 3 to 6 add a
     * marketx code, and 7 to 11 and 14 are paged board and market lists. Types 12 and 13 are
     * derivative lists with type 1 and 2, and 15 to 17 are index lists. Any other type sends
     * nothing, so no callback follows. assetId is used only by types 1 to 6, and page only by 7 to
     * 17.
     */
    public void fetch(int type, String assetId, String sortDir, int page) {
        switch (type) {
            case 1:
                fetchTopChangeList(type, assetId, sortDir);
                break;
            case 2:
                fetchTopChangeMore(type, assetId, sortDir);
                break;
            case 3:
                fetchTopChangeByPct(type, assetId, sortDir, "SH2HK");
                break;
            case 4:
                fetchTopChangeByPct(type, assetId, sortDir, "SZ2HK");
                break;
            case 5:
                fetchTopChangeByPct(type, assetId, sortDir, "HK2SH");
                break;
            case 6:
                fetchTopChangeByPct(type, assetId, sortDir, "HK2SZ");
                break;
            case 7:
                fetchMainBoardList(type, sortDir, page);
                break;
            case 8:
                fetchGemBoardList(type, sortDir, page);
                break;
            case 9:
                fetchRiskStocks(type, sortDir, page);
                break;
            case 10:
                fetchHkTopChangeList(type, sortDir, page);
                break;
            case 11:
                fetchEtfList(type, sortDir, page);
                break;
            case 12:
                fetchDerivativeList(type, sortDir, 1, page);
                break;
            case 13:
                fetchDerivativeList(type, sortDir, 2, page);
                break;
            case 14:
                fetchUsTopChangeList(type, sortDir, page);
                break;
            case 15:
                fetchIndexList(type, sortDir, page, "100");
                break;
            case 16:
                fetchIndexList(type, sortDir, page, "101");
                break;
            case 17:
                fetchIndexList(type, sortDir, page, "102");
                break;
        }
    }

    /**
     * Unlike the other requests, sortDir goes out as a number. "D" in any letter case becomes 1,
     * and anything else, null included, becomes 0. For example "d" sends 1 and "A" sends 0.
     * ifReits is sent as the type field, 1 for list type 12 and 2 for type 13, and funcId is
     * always 0.
     */
    public final void fetchDerivativeList(int responseType, String sortDir, int ifReits, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", ifReits);
            params.put("sortField", "changePct");
            params.put("page", page);
            params.put("count", 20);
            params.put("funcId", 0);
            if ("D".equalsIgnoreCase(sortDir)) {
                params.put("sortDir", 1);
            } else {
                params.put("sortDir", 0);
            }
            params.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_derivative_list");
        IndexedStringListenerB r = new IndexedStringListenerB(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    /**
     * Same endpoint and fields as fetchTopChangeList except sortField 1. Here the parameters are
     * wrapped inside the try block rather than after it.
     */
    public final void fetchTopChangeMore(final int responseType, String assetId, String sortdir) {
        JSONObject params = new JSONObject();
        try {
            params.put("count", 20);
            params.put("sortField", 1);
            params.put("assetId", assetId);
            params.put("sortDir", sortdir);
            params.put("sessionId", sessionId);
            params = JsonRequestUtil.wrapParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/get_top_change_list_more");
        RankingRequestCallbackA r = new RankingRequestCallbackA(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    /**
     * Same parameters as fetchHkTopChangeList, market HK sorted by changePct, but posted to the
     * ETF endpoint.
     */
    public final void fetchEtfList(int responseType, String sortDir, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("market", "HK");
            params.put("sortField", "changePct");
            params.put("sortDir", sortDir);
            params.put("page", page);
            params.put("count", 20);
            params.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/find_etf_List");
        IndexDataRetryListener r = new IndexDataRetryListener(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    /**
     * Sends the same four parameters as fetchMainBoardList and fetchRiskStocks; only the endpoint
     * and callback class differ.
     */
    public final void fetchGemBoardList(int responseType, String sortDir, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("count", 20);
            params.put("sortDir", sortDir);
            params.put("page", page);
            params.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_gem_board_list_more");
        TabDataCallback r = new TabDataCallback(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    public final void fetchMainBoardList(int responseType, String sortDir, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("count", 20);
            params.put("sortDir", sortDir);
            params.put("page", page);
            params.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_main_board_list_more");
        RankingRequestCallbackB r = new RankingRequestCallbackB(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    /**
     * marketx is one of the four codes fetch passes for types 3 to 6; assetId and sortdir are
     * forwarded unchanged.
     */
    public final void fetchTopChangeByPct(final int responseType, String assetId, String sortdir, String marketx) {
        JSONObject params = new JSONObject();
        try {
            params.put("count", 20);
            params.put("assetId", assetId);
            params.put("sortDir", sortdir);
            params.put("marketx", marketx);
            params.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/get_top_change_list_changePct");
        RankingRequestCallbackC r = new RankingRequestCallbackC(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    public final void fetchRiskStocks(int responseType, String sortDir, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("count", 20);
            params.put("sortDir", sortDir);
            params.put("page", page);
            params.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_risk_stocks_more");
        IndexedStringListenerA r = new IndexedStringListenerA(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    /**
     * Differs from fetchUsTopChangeList only in market, HK here and US there, and in the callback
     * class; both post to find_topChange_List.
     */
    public final void fetchHkTopChangeList(int responseType, String sortDir, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("market", "HK");
            params.put("sortField", "changePct");
            params.put("sortDir", sortDir);
            params.put("page", page);
            params.put("count", 20);
            params.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/find_topChange_List");
        IndexedResponseListener r = new IndexedResponseListener(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    public final void fetchUsTopChangeList(int responseType, String sortDir, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("market", "US");
            params.put("sortField", "changePct");
            params.put("sortDir", sortDir);
            params.put("page", page);
            params.put("count", 20);
            params.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/find_topChange_List");
        TaggedResponseListener r = new TaggedResponseListener(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    public final void fetchTopChangeList(final int responseType, String assetId, String sortdir) {
        JSONObject params = new JSONObject();
        try {
            params.put("count", 20);
            params.put("sortField", 0);
            params.put("assetId", assetId);
            params.put("sortDir", sortdir);
            params.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/get_top_change_list_more");
        RankingRequestCallbackD r = new RankingRequestCallbackD(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    /**
     * page2 is sent as usIndexType, not as a page: fetch passes "100", "101" and "102" for types
     * 15, 16 and 17.
     */
    public final void fetchIndexList(int responseType, String sortDir, int page, String page2) {
        JSONObject params = new JSONObject();
        try {
            params.put("sortField", "changePct");
            params.put("sortDir", sortDir);
            params.put("page", page);
            params.put("count", 20);
            params.put("usIndexType", page2);
            params.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/find_index_List");
        IndexDataListener r = new IndexDataListener(this, responseType);
        HttpServer.getInstance().postJson(url, params, r);
    }

    /**
     * A null or empty body reports error -1 without parsing. Otherwise the rows come from
     * result.derivative for types 12 and 13 and from result.data for all others. Any exception
     * goes to the same catch and is reported as error -1 with no message. That includes a missing
     * result object or rows field, which leaves a null to dereference, and an exception thrown by
     * showHotStockList itself.
     */
    public final void parseResponse(int type, String str) {
        if (TextUtils.isEmpty(str)) {
            listener.showError(-1, null);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray dataAry = null;

            if (isDerivativeType(type)) {
                dataAry = jsonObject.optJSONObject("result").optJSONArray("derivative");
            } else {
                dataAry = jsonObject.optJSONObject("result").optJSONArray("data");
            }

            List<JFHotStkVo> list = null;
            // Types 7 to 17 deliver rows as JSON objects and go through parseHotStocks. Types 1 to
            // 6, and any other value, deliver positional arrays and go through
            // parseDerivativeRows.
            if (type == 7
                    || type == 8
                    || type == 9
                    || type == 10
                    || type == 11
                    || type == 12
                    || type == 13
                    || type == 14
                    || type == 15
                    || type == 16
                    || type == 17
            ) {
                list = parseHotStocks(type, dataAry);
            } else {
                list = parseDerivativeRows(dataAry);
            }

            listener.showHotStockList(list);
        } catch (Exception e) {
            listener.showError(-1, null);
            e.printStackTrace();
        }
    }

    /**
     * For types 12 and 13 each row's dvtCode, dvtName, lastPrice, changePct and secType are read.
     * For other types the fields are assetId, stkName, price, stkChgPct and stype. A row that is
     * not an object yields null and throws, which fails the whole list.
     */
    public final List<JFHotStkVo> parseHotStocks(int responseType, JSONArray dataAry) throws JSONException {
        List<JFHotStkVo> list;
        list = new ArrayList<>();
        int length = dataAry.length();
        if (isDerivativeType(responseType)) {
            //parse derivatives
            for (int i = 0; i < length; i++) {
                JFHotStkVo jf = new JFHotStkVo();
                JSONObject obj = dataAry.optJSONObject(i);
                jf.setAssetId(obj.optString("dvtCode"));
                jf.setStkName(obj.optString("dvtName"));
                jf.setPrice(obj.optString("lastPrice"));
                // The sentinel -999999.99 replaces the "--" text, which optDouble would otherwise
                // turn into NaN; a missing or other non-numeric change still becomes NaN.
                if ("--".equals(obj.optString("changePct"))) {
                    jf.setStkChgPct(-999999.99);
                } else {
                    jf.setStkChgPct(obj.optDouble("changePct"));
                }
                jf.setStkType(obj.optInt("secType"));
                list.add(jf);
            }
        } else {
            //parse others
            for (int i = 0; i < length; i++) {
                JFHotStkVo jf = new JFHotStkVo();
                JSONObject obj = dataAry.optJSONObject(i);
                jf.setAssetId(obj.optString("assetId"));
                jf.setStkName(obj.optString("stkName"));
                jf.setPrice(obj.optString("price"));
                if ("--".equals(obj.optString("stkChgPct"))) {
                    jf.setStkChgPct(-999999.99);
                } else {
                    jf.setStkChgPct(obj.optDouble("stkChgPct"));
                }
                jf.setStkType(obj.optInt("stype"));
                list.add(jf);
            }
        }
        return list;
    }

    /**
     * Each row is a positional array: 0 asset id, 1 name, 2 price, 3 change percent, 5 stock type
     * and 7 market; entries 4 and 6 are skipped. getString and getInt throw for a missing index,
     * and a non-array row leaves obj null. So any such row, or one shorter than eight entries,
     * fails the whole list and parseResponse reports -1. For example, a fourth entry of "--" gives
     * -999999.99, while "1.25" gives 1.25.
     */
    public final List<JFHotStkVo> parseDerivativeRows(JSONArray dataAry) throws JSONException {
        List<JFHotStkVo> list = new ArrayList<>();
        int length = dataAry.length();
        JSONArray obj;
        for (int i = 0; i < length; i++) {
            JFHotStkVo jf = new JFHotStkVo();
            obj = dataAry.optJSONArray(i);
            jf.setAssetId(obj.getString(0));
            jf.setStkName(obj.getString(1));
            jf.setPrice(obj.getString(2));
            if (obj.optString(3).equals("--")) {
                jf.setStkChgPct(-999999.99);
            } else {
                jf.setStkChgPct(obj.optDouble(3));
            }
            jf.setStkType(obj.getInt(5));
            jf.setMarket(obj.getString(7));
            list.add(jf);
        }
        return list;
    }


    /**
     * True only for 12 and 13; it selects both the result field read in parseResponse and the
     * field names read in parseHotStocks.
     */
    public boolean isDerivativeType(int type) {
        return type == 12
                || type == 13;
    }
}
