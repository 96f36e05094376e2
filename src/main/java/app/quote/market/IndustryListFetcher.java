/*
 * Requests the extended industry sector list and turns the reply into MoreIndustryVo objects for a
 * MoreIndustryCallback. Both request methods post to the fetch_indu_list_more endpoint with 15
 * rows, sort field 0 and a sort direction taken from sortType. parseIndustryList, also reachable
 * through the static handleResponse, reports either the parsed list or an error to the listener.
 */
package app.quote.market;

import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.MoreIndustryVo;

import app.quote.support.UrlBuilder;
import app.data.JsonRequestUtil;
import app.ui.GsonHolder;
import app.quote.callback.MoreIndustryCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 行业板块列表
 */
public class IndustryListFetcher{
    /**
     * Only the value 3 selects ascending order ("A"). The default 4 and every other value sort
     * descending ("D").
     */
    public int sortType = 4;
    public MoreIndustryCallback listener;


    public IndustryListFetcher(MoreIndustryCallback listener) {
        this.listener = listener;
    }




     public void fetchIndustryListMore(String market, String type,  String sessionId) {
         JSONObject jsonObject = new JSONObject();
         try {
             // count and sortField are sent as strings here, while fetchIndustryListMoreByCode
             // sends them as numbers.
             jsonObject.put("count", String.valueOf(15));
             jsonObject.put("sortField", "0");
             jsonObject.put("sortDir", sortType == 3 ? "A" : "D");
             jsonObject.put("mktCode", market);
             jsonObject.put("module", type);
             jsonObject.put("sessionId", sessionId);

             jsonObject = JsonRequestUtil.wrapParams(jsonObject);
             String methodName = "fetch_indu_list_more";
             String url = UrlBuilder.buildPort9001Url("/mktinfo_api/" + methodName);
             HttpServer.getInstance().postJson(url, jsonObject,
                     new QuoteDetailCallback(this));
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }

     public void fetchIndustryListMoreByCode(String code, String market, String type, String sessionId) {
         JSONObject jsonObject = new JSONObject();
         try {
             jsonObject.put("count", 15);
             // induCode is left out when the code is null or empty. The request then differs from
             // fetchIndustryListMore only in value types and callback.
             if(!TextUtils.isEmpty(code)){
                 jsonObject.put("induCode", code);
             }
             jsonObject.put("sortField", 0);
             jsonObject.put("sortDir", sortType == 3 ? "A" : "D");
             jsonObject.put("mktCode", market);
             jsonObject.put("module", type);
             jsonObject.put("sessionId", sessionId);

             jsonObject = JsonRequestUtil.wrapParams(jsonObject);
             String methodName = "fetch_indu_list_more";
             String url = UrlBuilder.buildPort9001Url("/mktinfo_api/" + methodName);
             HttpServer.getInstance().postJson(url, jsonObject,
                     new QuoteDetailRetryCallback(this));
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }

     public static void handleResponse(IndustryListFetcher fetcher, String mData) {
         fetcher.parseIndustryList(mData);
     }

     public final void parseIndustryList(String mData) {
         // A null or empty body is reported as code -1 with a null message, before any parsing.
         if (TextUtils.isEmpty(mData)) {
             listener.showError(-1, null);
             return;
         }
        try {
            JSONObject object = new JSONObject(mData);
            int code = object.optInt("code");
            // A non-zero server code is passed to the listener with the server message, and no
            // list is shown.
            if (code != 0) {
                listener.showError(object.optInt("code"), object.optString("message"));
                return;
            }
            JSONObject result = object.optJSONObject("result");
            String jsonArray = result.optString("data");
            // The data field is read as a string and then parsed by Gson into the typed list.
            List<MoreIndustryVo> list = GsonHolder.getGson().fromJson(jsonArray, new MoreIndustryListType(this).getType());
            listener.showMoreIndustries(list);
        } catch (JSONException e) {
            // A malformed body ends here as code -1 with a null message, the same as the empty
            // case.
            e.printStackTrace();
            listener.showError(-1, null);
        }
    }

     public static MoreIndustryCallback getListener(IndustryListFetcher fetcher) {
         return fetcher.listener;
     }

     public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
