/*
 * Holds the buy and sell broker queues for one stock and hands each new pair to a
 * BsManagerCallback. Data arrives two ways: fetchQuote posts an HTTP request whose
 * QuoteFetchCallback passes the JSON result to parseBsManager, and, once registered with the
 * socket dispatcher, onChannelResponse parses pushed packages with protocol code 0x12 through
 * parseQueueJson. Both paths replace buyQueue and sellQueue before notifying the listener.
 * QuoteFetchCallback calls registerPushListener after a successful fetch when refresh is true, so
 * pushes follow the initial snapshot.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;
import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.BsManagerItemVo;
import com.valbetor.quolib.vo.BsManagerVO;
import com.valbetor.quolib.vo.JFStockVo;

import app.data.JsonRequestUtil;
import app.quote.callback.BsManagerCallback;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;
import app.socket.SocketDispatcher;
import app.socket.core.EmptyConnectionListener;
import app.ui.GsonHolder;
import app.ui.LogUtil;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BsQueueController extends EmptyConnectionListener {
    public Context context;
    public BsManagerCallback listener;
    public JFStockVo stock;
    /**
     * Both queues are assigned only after a parse succeeds, so a failed parse leaves the previous
     * pair in place; they start as null.
     */
    public List<BsManagerItemVo> buyQueue;
    public List<BsManagerItemVo> sellQueue;
    public int quoteMode = 1;

    /**
     * The quoteMode argument overrides the field default of 1.
     */
    public BsQueueController(Context context, BsManagerCallback listener, JFStockVo stock, int quoteMode) {
        this.context = context;
        this.listener = listener;
        this.stock = stock;
        this.quoteMode = quoteMode;
    }

    /**
     * The push function id to subscribe with: 0x12, the broker queue push that onChannelResponse
     * parses.
     */
    public int getFunIds() {
        return 0x12;
    }

    /**
     * Static accessor that lets QuoteFetchCallback reach the listener.
     */
    public static BsManagerCallback getListener(BsQueueController owner) {
        return owner.listener;
    }

    /**
     * Static bridge for QuoteFetchCallback; a JSONException from parsing propagates to the caller,
     * which catches it.
     */
    public static void applyResult(BsQueueController owner, JSONObject result, boolean isSubscribe) throws JSONException {
        owner.parseBsManager(result, isSubscribe);
    }

    @Override
    public void onChannelResponse(Context context, String channel, TcpPackage packageData) {
        try {
            // Every package goes to the web view helper first, whatever its protocol code.
            WebViewHelper.dispatchTcpPackage(context, packageData);
            short protoCode = packageData.getHeadPackage().getProtocolCode();
            String body = packageData.getBodyPackage().toString();
            // Packages with any other protocol code are ignored after dispatch.
            if (protoCode == 0x12) {
                LogUtil.printLongAtLevel2("Tim", "港股经纪席位推送:" + body);
                parseQueueJson(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"assetIds":[assetId],"fields":field,"sessionId":...} wrapped for the API; the reply
     * is handled asynchronously by QuoteFetchCallback, which keeps refresh and context for the
     * push registration step.
     */
    public void fetchQuote(Context context, String field, boolean refresh) {
        JSONObject param = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(stock.getAssetId());
        JsonRequestUtil.putJsonArray(param, "assetIds", array);
        JsonRequestUtil.putString(param, "fields", field);
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JSONObject params = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/get_quot"), params, new QuoteFetchCallback(this, refresh, context));
    }

    public final void parseBsManager(JSONObject result, boolean isSubscribe) throws JSONException {
        // 数据结构比较繁琐，要一层一层解析
        // object对象下面是data
        JSONArray dataArr = result.optJSONArray("data");
        // The snapshot is expected at result.data[0][0], as a JSON string describing a
        // BsManagerVO.
        JSONArray stockQuoArr = dataArr.optJSONArray(0);
        // A missing or empty inner array returns silently, with no listener call.
        if (stockQuoArr == null || stockQuoArr.length() < 1) return;
        BsManagerVO entity = GsonHolder.getGson().fromJson(stockQuoArr.getString(0), BsManagerVO.class);
        // A null entity leaves the stored queues and the listener untouched.
        if (entity == null) {
            return;
        }

        List<BsManagerItemVo> buyQueue = entity.getBuyQueue();
        List<BsManagerItemVo> sellQueue = entity.getSellQueue();
        this.buyQueue = buyQueue;
        this.sellQueue = sellQueue;
        listener.showBsManager(buyQueue, sellQueue);
    }

    /**
     * The push body is a JSON array whose first element is [assetId, buyString, sellString].
     */
    public void parseQueueJson(String jsonStr) throws JSONException {
        JSONArray stockQuoArr = new JSONArray(jsonStr);
        JSONArray firstElem = stockQuoArr.optJSONArray(0);
        // Pushes for other stocks are dropped; the asset ids are compared ignoring case.
        if (!stock.getAssetId().equalsIgnoreCase(firstElem.optString(0))) {
            return;
        }
        JSONArray first = stockQuoArr.getJSONArray(0);
        String buyRaw = first.optString(1);
        String sellRaw = first.optString(2);

        // entries are separated by "||", the fields of an entry by "|"
        String[] buyParts = buyRaw.split("\\|\\|");
        // Example: a buy string "1|A||2|B" splits into "1|A" and "2|B", giving items with flag 1
        // and iStocker "A", then flag 2 and iStocker "B".
        String[] sellParts = sellRaw.split("\\|\\|");

        List<BsManagerItemVo> buyQueue = new ArrayList<>();
        List<BsManagerItemVo> sellQueue = new ArrayList<>();
        for (int i = 0; i < buyParts.length; i++) {
            // Empty pieces are skipped; an empty side string splits into a single empty piece, so
            // that side becomes an empty list.
            if (buyParts[i].isEmpty()) continue;
            String[] entrust = buyParts[i].split("\\|");
            BsManagerItemVo itemVo = new BsManagerItemVo();
            // A non-numeric flag throws NumberFormatException, and a piece with no "|" makes
            // entrust[1] throw; either aborts the whole push before any queue is replaced.
            itemVo.setFlag(Short.valueOf(entrust[0]));
            itemVo.setiStocker(entrust[1]);
            buyQueue.add(itemVo);
        }
        for (int i = 0; i < sellParts.length; i++) {
            if (sellParts[i].isEmpty()) continue;
            String[] entrust = sellParts[i].split("\\|");
            BsManagerItemVo itemVo = new BsManagerItemVo();
            itemVo.setFlag(Short.valueOf(entrust[0]));
            itemVo.setiStocker(entrust[1]);
            sellQueue.add(itemVo);
        }
        // Both lists are replaced together and the listener is then notified, even when one or
        // both lists are empty.
        this.buyQueue = buyQueue;
        this.sellQueue = sellQueue;
        listener.showBsManager(buyQueue, sellQueue);

    }

    public void registerPushListener(Context context) {
        // After this, onChannelResponse receives socket pushes from the dispatcher.
        SocketDispatcher.getInstance(context).addListener(this);
    }
}
