/*
 * Fetches a fintech index's detail, its stock list and a news list from the market-info service,
 * and turns the JSON replies into value objects. Each fetch builds a JSON body that carries the
 * session id, wraps it with JsonRequestUtil and posts it, handing the reply to a listener object
 * built with this repository. Those listeners reach the fields through the static accessors, which
 * run the parse methods and store their results. Call setIndexId before fetchIndexDetail or
 * fetchStocks, since both send indexId and it starts as an empty string.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFFinTechIndexVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.quolib.vo.JFStockVo;

import app.quote.callback.FinTechIndexCallback;
import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JfIndexRepository {

    public FinTechIndexCallback listener;
    /**
     * Cleared at the start of fetchStocks; nothing in this class sets it to true.
     */
    public boolean stocksLoaded = false;
    public String indexId = "";
    /**
     * Like indexVo and newsList, this stays null until a listener stores a result through a static
     * setter, and a parse that sees a non-zero code yields null.
     */
    public List<JFStockVo> stockList;
    public JFFinTechIndexVo indexVo;
    public List<JFNewsVo> newsList;


    /**
     * Returns a new empty list when nothing is stored, so callers can iterate without a null
     * check; items added to that empty list are not kept in newsList.
     */
    public List<JFNewsVo> getNewsOrEmpty() {
        return newsList == null ? new ArrayList<JFNewsVo>() : newsList;
    }

    /**
     * Same null handling as getNewsOrEmpty, applied to stockList.
     */
    public List<JFStockVo> getStocksOrEmpty() {
        return stockList == null ? new ArrayList<JFStockVo>() : stockList;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public JfIndexRepository(FinTechIndexCallback listener) {
        this.listener = listener;
    }

    // Accessors used by the response callbacks.
    public static FinTechIndexCallback getListener(JfIndexRepository repository) {
        return repository.listener;
    }

    public static List getStockList(JfIndexRepository repository) {
        return repository.stockList;
    }

    /**
     * Returns its argument so a listener can store the list and use it in one expression.
     */
    public static List setStockList(JfIndexRepository repository, List stockList) {
        repository.stockList = stockList;
        return stockList;
    }

    /**
     * A JSONException from parsing propagates to the calling listener, and nothing is stored here.
     */
    public static List parseStockList(JfIndexRepository repository, String jsonStr) throws JSONException {
        return repository.parseStocks(jsonStr);
    }

    public static JFFinTechIndexVo getIndexVo(JfIndexRepository repository) {
        return repository.indexVo;
    }

    public static JFFinTechIndexVo setIndexVo(JfIndexRepository repository, JFFinTechIndexVo indexVo) {
        repository.indexVo = indexVo;
        return indexVo;
    }

    public static JFFinTechIndexVo parseIndexVo(JfIndexRepository repository, String jsonStr) throws JSONException {
        return repository.parseIndexDetail(jsonStr);
    }

    public static List getNewsList(JfIndexRepository repository) {
        return repository.newsList;
    }

    public static List setNewsList(JfIndexRepository repository, List newsList) {
        repository.newsList = newsList;
        return newsList;
    }

    public static List parseNewsList(JfIndexRepository repository, String jsonStr) throws JSONException {
        return repository.parseNews(jsonStr);
    }

    public void fetchIndexDetail(final Context context) {
        JSONObject json = new JSONObject();
        try {
            // Sends whatever setIndexId last stored, or an empty string if it was never called.
            json.put("indexId", indexId);
            json.put("sessionId", UserSession.getSessionId(context));
        } catch (JSONException e) {
            // A put failure is only printed; the request below is still sent with whatever keys
            // were already added.
            e.printStackTrace();
        }
        JSONObject params = JsonRequestUtil.wrapParams(json);
        HttpServer.getInstance().postJson(
                UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_jf_detail"),
                params, new TextListResponseListener(this));
    }


    public void fetchNewsIndex(final Context context) {
        JSONObject json = new JSONObject();
        try {
            // The type, count and newId values are fixed strings and no indexId is sent, so this
            // request does not depend on setIndexId.
            json.put("type", "16");
            json.put("count", "5");
            json.put("sessionId", UserSession.getSessionId(context));
            json.put("newId", "11111111");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = JsonRequestUtil.wrapParams(json);
        HttpServer.getInstance().postJson(
                UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_news_index"),
                params, new ListDataListener(this, context));
    }

    public void fetchStocks(final Context context, int sortField, String sortDir) {
        stocksLoaded = false;
        JSONObject json = new JSONObject();
        try {
            // count goes out as the number 20, unlike the string values in fetchNewsIndex;
            // sortField and sortDir are passed through unchecked.
            json.put("count", 20);
            json.put("sortField", sortField);
            json.put("sortDir", sortDir);
            json.put("indexId", indexId);
            json.put("sessionId", UserSession.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = JsonRequestUtil.wrapParams(json);
        HttpServer.getInstance().postJson(
                UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_jf_stks"),
                params, new NewsListCallback(this, context));
    }


    /**
     * Returns null when code is non-zero, but a missing code reads as 0 through optInt and counts
     * as success. On success, result and its data array must both be present, since they are
     * dereferenced without a check. A reply with three rows gives three JFStockVo in reply order.
     */
    public final List<JFStockVo> parseStocks(String jsonStr) throws JSONException {
        List<JFStockVo> list = null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.optInt("code") == 0) {
            JSONObject resultDate = jsonObject.optJSONObject("result");
            String dataStr = resultDate.optJSONArray("data").toString();
            // A "--" value of mktVal, pb, pe or stkChgPct becomes "0.0" before reparsing. For
            // example "pe":"--" turns into "pe":"0.0", which optDouble reads as 0.0. Names, ids
            // and prices are left as they are.
            String newData = dataStr.replaceAll("\"(mktVal|pb|pe|stkChgPct)\":\"--\"", "\"$1\":\"0.0\"");
            JSONArray array = new JSONArray(newData);
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.optJSONObject(i);
                JFStockVo vo = new JFStockVo();
                vo.setAssetId(jsonObj.optString("assetId"));
                // optDouble without a default yields NaN for a missing or non-numeric value, so
                // any text in these fields other than the rewritten "--" ends up as NaN.
                vo.setMktVal(jsonObj.optDouble("mktVal"));
                vo.setPb(jsonObj.optDouble("pb"));
                vo.setPe(jsonObj.optDouble("pe"));
                vo.setPrice(jsonObj.optString("price"));
                vo.setStatus(jsonObj.optInt("status"));
                vo.setStkChgPct(jsonObj.optDouble("stkChgPct"));
                vo.setStkName(jsonObj.optString("stkName"));
                // The stock type is read from the key "stype", not "stkType".
                vo.setStkType(jsonObj.optInt("stype"));
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Unlike parseStocks and parseNews, a missing code defaults to -1 here, so a reply without
     * code returns null. On success, result.indexs must be present.
     */
    public final JFFinTechIndexVo parseIndexDetail(String jsonStr) throws JSONException {
        JFFinTechIndexVo finTechIndexVo = null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        int code = jsonObject.optInt("code", -1);
        if (code == 0) {
            JSONObject resultObject = jsonObject.optJSONObject("result");
            finTechIndexVo = new JFFinTechIndexVo();
            finTechIndexVo.setTitle(resultObject.optString("title", ""));
            finTechIndexVo.setHisChg(resultObject.optString("hisChg", ""));
            finTechIndexVo.setHisChgDes(resultObject.optString("hisChgDes", ""));
            finTechIndexVo.setSubTitle(resultObject.optString("subTitle", ""));

            JSONArray jsonArray = resultObject.optJSONArray("indexs");
            List<JFBaseStkVo> indexList = new ArrayList<JFBaseStkVo>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Each entry is a positional array of assetId, name, price, change, change percent
                // and type. For example ["A1","Name","10.50",0.25,2.4,1] gives price "10.50",
                // change 0.25, percent 2.4 and type 1; missing strings become "", a missing type 0
                // and missing numbers NaN.
                JSONArray valueArray = jsonArray.optJSONArray(i);

                JFBaseStkVo stkBaseVo = new JFBaseStkVo();
                stkBaseVo.setAssetId(valueArray.optString(0, ""));
                stkBaseVo.setStkName(valueArray.optString(1, ""));
                stkBaseVo.setPrice(valueArray.optString(2, ""));
                stkBaseVo.setStkChange(valueArray.optDouble(3));
                stkBaseVo.setStkChgPct(valueArray.optDouble(4));
                stkBaseVo.setStkType(valueArray.optInt(5, 0));

                indexList.add(stkBaseVo);
            }
            finTechIndexVo.setIndexs(indexList);
        }
        return finTechIndexVo;
    }

    /**
     * Returns null on a non-zero code, but an empty list when result has no data array, because
     * the loop guard checks jArray for null; result itself must still be present.
     */
    public final List<JFNewsVo> parseNews(String jsonStr) throws JSONException {
        List<JFNewsVo> newsList = null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        int code = jsonObject.optInt("code");
        if (code == 0) {
            newsList = new ArrayList<>();
            JSONObject resultDate = jsonObject.optJSONObject("result");
            JSONArray jArray = resultDate.optJSONArray("data");
            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                JSONObject jsonObj = jArray.optJSONObject(i);
                JFNewsVo vo = new JFNewsVo();
                vo.setNewsId(jsonObj.optLong("newsId"));
                vo.setTitle(jsonObj.optString("title"));
                vo.setMedia(jsonObj.optString("media"));
                // The reply's "date" and "label" keys fill strDate and newType.
                vo.setStrDate(jsonObj.optString("date"));
                vo.setNewType(jsonObj.optString("label"));
                newsList.add(vo);
            }
        }
        return newsList;
    }
}
