/*
 * Supplies one stock's snapshot to a StockDetailCallback, built from get_quot HTTP replies and
 * from protocol-6 TCP pushes. requestSnapshot asks for a fixed list of 20 field ids and hands the
 * reply to QuoteStringCallback. parseSnapshot, also reachable through the static handleResponse,
 * maps the first reply row by position into a new JFStockVo. parsePushArray does the same for each
 * pushed row whose asset id matches the held stock. The reply and push rows use different index
 * layouts, so the two mappers are not interchangeable.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;
import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.JFStockVo;

import app.socket.core.EmptyConnectionListener;
import app.socket.SocketDispatcher;
import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.ui.AppUtils;
import app.quote.callback.StockDetailCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockSnapshotHandler extends EmptyConnectionListener {

    public static StockDetailCallback getListener(StockSnapshotHandler handler) {
        return handler.listener;
    }

    public static void handleResponse(StockSnapshotHandler handler, String body) throws JSONException {
        handler.parseSnapshot(body);
    }

    public Context context;
    public StockDetailCallback listener;
    public JFStockVo stock;

    public StockSnapshotHandler(Context context, StockDetailCallback listener, JFStockVo stock) {
        this.context = context;
        this.listener = listener;
        this.stock = stock;
    }

    public void register(Context context) {
        SocketDispatcher.getInstance(context).addListener(this);
    }

    public void unregister(Context context) {
        SocketDispatcher.getInstance(context).removeListener(this);
    }

    @Override
    public void onChannelResponse(Context ctx, String channelId, TcpPackage tcpPkg) {
        try {
            app.quote.support.WebViewHelper.dispatchTcpPackage(ctx, tcpPkg);
            // Non-snapshot packages are still forwarded to WebViewHelper before being ignored. Any
            // parse error is caught below, so a bad push never reaches the dispatcher.
            if (tcpPkg.getHeadPackage().getProtocolCode() != 6) return;
            String body = tcpPkg.getBodyPackage().toString();
            JSONArray dataArr = new JSONArray(body);
            parsePushArray(dataArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestSnapshot(Context context, String assetId) {
        JSONObject param = new JSONObject();
        JSONArray assets = new JSONArray();
        assets.put(assetId);
        JsonRequestUtil.putJsonArray(param, "assetIds", assets);
        // parseSnapshot reads row indices 1 to 19, so the first id in this list (index 0) is
        // requested but not read. Reordering the list shifts every setter below.
        JsonRequestUtil.putString(param, "fields", "0|2|3|4|5|6|7|9|10|15|36|43|44|45|42|113|8|12|108|1");
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JSONObject request = JsonRequestUtil.wrapParams(param);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/get_quot");
        HttpServer.getInstance().postJson(url, request, new QuoteStringCallback(this));
    }

    public final void parseSnapshot(String body) throws JSONException {
        JSONObject root = new JSONObject(body);
        int code = root.optInt("code");
        // Unlike PriceReminderRequest, a non-zero code is reported to the listener together with
        // the server's message.
        if (code != 0) {
            this.listener.showError(code, root.optString("message"));
            return;
        }
        // Requires "result" to be present whenever code is 0, because optJSONArray is called on it
        // directly.
        JSONObject result = root.optJSONObject("result");
        JSONArray data = result.optJSONArray("data");
        // An absent or empty data array is reported as error -1 with an empty message.
        if (data == null || data.length() == 0) {
            this.listener.showError(-1, "");
            return;
        }
        JSONArray row = data.optJSONArray(0);
        JFStockVo vo = new JFStockVo();
        // The name, code and market are copied from the held stock because the reply row does not
        // supply them. The name is overwritten later from index 19.
        vo.setStkName(stock.getStkName());
        vo.setStkCode(stock.getStkCode());
        vo.setStkMarket(stock.getStkMarket());
        vo.setPrice(row.optString(1, "0"));
        vo.setHightPrice(row.optString(2, "0"));
        vo.setLowPrice(row.optString(3, "0"));
        vo.setOpenPrice(row.optString(4, "0"));
        vo.setClosePrice(row.optString(5, "0"));
        vo.setTotalAmount(row.optString(6, "0"));
        vo.setStkChange(AppUtils.parseDouble(row.optString(7, "0")));
        vo.setStkChgPct(AppUtils.parseDouble(row.optString(8, "0")));
        // optLong and optInt give 0 when the entry is missing.
        vo.setTs(row.optLong(9));
        vo.setStkType(row.optInt(10));
        vo.setUpNum(row.optString(11, "0"));
        vo.setEvenNum(row.optString(12, "0"));
        vo.setDownNum(row.optString(13, "0"));
        vo.setStatus(AppUtils.parseInt(row.optString(14, "")));
        vo.setTimeZone(row.optString(15, ""));
        vo.setTotalVolume(row.optString(16, ""));
        vo.setVolrate(row.optString(17, ""));
        vo.setAmplitude(row.optString(18, ""));
        // If the row lacks index 19, this replaces the copied name with "".
        vo.setStkName(row.optString(19, ""));
        this.listener.showStock(vo);
    }

    /**
     * Push layout differs from the reply layout: the counts sit at 9-11, type at 12, timestamp at
     * 13 and timezone at 14. Index 15 is skipped, status is at 16, then amplitude, volume rate and
     * total volume at 17-19. Unlike parseSnapshot, this keeps the held stock's name and sets the
     * asset id.
     */
    public final void parsePushArray(JSONArray arr) {
        int length = arr.length();
        for (int i = 0; i < length; i++) {
            // A non-array element makes row null and throws. onChannelResponse catches the
            // exception, and the remaining rows of that push are dropped.
            JSONArray row = arr.optJSONArray(i);
            String assetId = row.optString(0);
            if (this.stock.getAssetId().equalsIgnoreCase(assetId)) {
                JFStockVo vo = new JFStockVo();
                vo.setAssetId(stock.getAssetId());
                vo.setStkName(stock.getStkName());
                vo.setStkCode(stock.getStkCode());
                vo.setStkMarket(stock.getStkMarket());
                vo.setPrice(row.optString(1, "0"));
                vo.setHightPrice(row.optString(2, "0"));
                vo.setLowPrice(row.optString(3, "0"));
                vo.setOpenPrice(row.optString(4, "0"));
                vo.setClosePrice(row.optString(5, "0"));
                vo.setTotalAmount(row.optString(6, "0"));
                vo.setStkChange(AppUtils.parseDouble(row.optString(7, "0")));
                vo.setStkChgPct(AppUtils.parseDouble(row.optString(8, "0")));
                vo.setUpNum(row.optString(9, "0"));
                vo.setEvenNum(row.optString(10, "0"));
                vo.setDownNum(row.optString(11, "0"));
                vo.setStkType(row.optInt(12));
                vo.setTs(row.optLong(13));
                vo.setTimeZone(row.optString(14, ""));
                vo.setStatus(AppUtils.parseInt(row.optString(16)));
                vo.setAmplitude(row.optString(17, ""));
                vo.setVolrate(row.optString(18, ""));
                vo.setTotalVolume(row.optString(19, ""));
                // showStock fires once per matching row, so a push carrying the same asset twice
                // produces two callbacks.
                this.listener.showStock(vo);
            }
        }
    }
}
