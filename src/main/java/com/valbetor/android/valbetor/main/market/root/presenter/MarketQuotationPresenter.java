/*
 * Loads and live-updates a quotation screen for one market string (HK, US, HSG, HGT or SGT) fixed
 * at construction. fetchMarketIndex pulls a full snapshot over HTTP, and handleMarketIndex splits
 * it by JSON key into sections, each converted by toHotStockList or toAhStockList and handed to a
 * fixed slot method on IMarketQuotationView. start subscribes the protocol codes from buildFunIds
 * and registers this object as a socket handler, so pushed packages reach onResponse. There,
 * per-market dispatch methods call the same show helpers, so a push refreshes the section the
 * snapshot filled. The view field is shared by every path and becomes null after detachView, so
 * each UI call checks it first.
 */
package com.valbetor.android.valbetor.main.market.root.presenter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.root.model.AHStockVo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.android.valbetor.main.market.root.view.IMarketQuotationView;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketQuotationPresenter implements ISocketResponseHandler {
    /**
     * Null after detachView. HTTP and socket callbacks that arrive afterwards see null and skip
     * the UI instead of touching a dead screen.
     */
    private IMarketQuotationView view;
    private Context context;
    /**
     * Decides which JSON keys are read, which codes are subscribed and which dispatch method
     * handles pushes, always by string comparison with EMarketType names. The HK initializer is
     * always overwritten by the constructor argument.
     */
    private String market = EMarketType.HK.toString();

    public MarketQuotationPresenter(Context context, IMarketQuotationView view, String market) {
        this.context = context;
        this.view = view;
        this.market = market;
    }

    /**
     * Clears the view first so a response already in flight renders nothing. The fetch methods
     * pass this presenter as the last argument to HttpUtils.request, the same object handed to
     * cancelRequests here. Socket registration is left alone; that is undone by stop or pause.
     */
    public void detachView() {
        this.view = null;

        HttpUtils.cancelRequests(this);
    }

    /**
     * Requests the snapshot for the current market. isCollapsing is sent only when non-zero, so a
     * caller passing 0 gets a request with no isCollapsing key at all. isFull is not sent; it only
     * steers which HGT and SGT sections handleMarketIndex shows.
     */
    public void fetchMarketIndex(boolean isFull, int isCollapsing) {
        JSONObject paramsJson = new JSONObject();
        ReqParamUtils.putString(paramsJson, "market", market);
        if (isCollapsing != 0)
            ReqParamUtils.putInt(paramsJson, "isCollapsing", isCollapsing);
        JSONObject requestJson = ReqParamUtils.buildRequestWithDefaultId(paramsJson);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_market_index"), requestJson, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject respJson) {

                // A success callback with no body is reported to the view as error code -1 with an
                // empty message, the same path a real failure takes.
                if (respJson == null) {
                    if (view != null)
                        view.showError(-1, "");
                } else {
                    // The sections are rendered before hideLoading is called.
                    handleMarketIndex(respJson, isFull);
                    if (view != null)
                        view.hideLoading();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject object) {
                if (view != null)
                    view.showError(errorCode, msg);
            }
        }, this);
    }

    /**
     * Each branch reads a market-specific set of keys. The view's slot methods are reused across
     * markets with unrelated content: showGainers gets gemStks for HK, usChStks for US and hgtStks
     * or sgtStks for HGT and SGT. Changing what a slot shows for one market therefore means
     * checking every branch and every dispatch method that calls it.
     */
    private void handleMarketIndex(JSONObject respJson, boolean isFull) {

        if (respJson == null || view == null) {
            return;
        }

        try {

            // Every market except HGT and SGT, including any unrecognised market string, gets the
            // "idxs" array in the hot-stocks JSON slot. HGT and SGT fill that slot with "surplus"
            // further down instead.
            if (!TextUtils.equals(EMarketType.HGT.toString(), market) && !TextUtils.equals(EMarketType.SGT.toString(), market)) {
                JSONArray topBannerStks = respJson.optJSONArray("idxs");
                view.showHotStocksJson(topBannerStks);
            }

            // HK fills the most slots. Sections whose array is missing or empty are skipped by
            // their helpers, so an earlier value in that slot stays on screen.
            if (EMarketType.HK.toString().equals(market)) {
                JSONArray indus = respJson.optJSONArray("indus");
                view.showGainersJson(indus);
                JSONArray concepts = respJson.optJSONArray("concepts");
                view.showTurnoverJson(concepts);
                parseMainBoardStks(respJson);
                parseRiskStks(respJson);
                parseGemStks(respJson);
                parseStks(respJson);
                showFintechTitles(respJson);
                parseEtfStks(respJson);
                parseWarrantStks(respJson);
                parseCbbcStks(respJson);
                showCompanyName(respJson);
            } else if (EMarketType.US.toString().equals(market)) {
                JSONArray usConcepts = respJson.optJSONArray("concepts");
                view.showTurnoverJson(usConcepts);
                parseStks(respJson);
                parseUsChStks(respJson);
                parseUsHotStks(respJson);
                parseUsTechStks(respJson);
                showFintechTitles(respJson);
            } else if (EMarketType.HSG.toString().equals(market)) {
                JSONArray indus = respJson.optJSONArray("indus");
                view.showGainersJson(indus);
                parseStksObject(respJson);
                parseDownStks(respJson);
            } else if (TextUtils.equals(EMarketType.HGT.toString(), market)) {
                // The "surplus" array takes the hot-stocks JSON slot that other markets use for
                // "idxs".
                JSONArray surplus = respJson.optJSONArray("surplus");
                view.showHotStocksJson(surplus);
                parseHgtStks(respJson);
                // With isFull false, the GGT and A+H sections are always shown. With isFull true,
                // they appear only while JFApplication reports isHkLive. For example, isFull=true
                // and isHkLive()=false leaves only the surplus and HGT sections.
                if (!isFull) {
                    parseGgtStks(respJson);
                    parseAhStks(respJson);
                } else {
                    if (JFApplication.getApplication().isHkLive()) {
                        parseGgtStks(respJson);
                        parseAhStks(respJson);
                    }
                }
            } else if (TextUtils.equals(EMarketType.SGT.toString(), market)) {
                JSONArray surplus1 = respJson.optJSONArray("surplus");
                view.showHotStocksJson(surplus1);
                parseSgtStks(respJson);
                // For SGT, the GGT and A+H sections follow the same rule as for HGT above.
                if (!isFull) {
                    parseGgtStks(respJson);
                    parseAhStks(respJson);
                } else {
                    if (JFApplication.getApplication().isHkLive()) {
                        parseGgtStks(respJson);
                        parseAhStks(respJson);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the same "stks" key as parseStks, but for HSG it goes to the volume slot rather than
     * the hot-stocks slot.
     */
    private void parseStksObject(JSONObject respJson) throws JSONException {
        JSONArray stks = respJson.optJSONArray("stks");
        showIdxStocks(stks);
    }

    private void showIdxStocks(JSONArray stksArray) throws JSONException {
        // All the show helpers below share this guard. A null or empty array leaves the view
        // untouched rather than clearing the section.
        if (stksArray == null || stksArray.length() < 1) return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(stksArray);
        if (view != null) view.showVolumeStocks(jfHotStkVos);
    }

    private void parseDownStks(JSONObject respJson) throws JSONException {
        JSONArray stks = respJson.optJSONArray("downStks");
        showDownStocks(stks);
    }

    private void showDownStocks(JSONArray stksArray) throws JSONException {
        if (stksArray == null || stksArray.length() < 1) return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(stksArray);
        if (view != null) view.showTurnoverStocks(jfHotStkVos);
    }

    private void parseMainBoardStks(JSONObject respJson) throws JSONException {
        JSONArray mainBoardStks = respJson.optJSONArray("mainBoardStks");
        showMainBoardStocks(mainBoardStks);
    }

    private void showMainBoardStocks(JSONArray mainBoardStks) throws JSONException {
        if (mainBoardStks == null || mainBoardStks.length() < 1) return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(mainBoardStks);
        if (view != null) view.showVolumeStocks(jfHotStkVos);
    }

    private void parseEtfStks(JSONObject respJson) throws JSONException {
        JSONArray etfStks = respJson.optJSONArray("etfStks");
        showEtfStocks(etfStks);
    }

    private void showEtfStocks(JSONArray etfStks) throws JSONException {
        if (etfStks == null || etfStks.length() < 1) return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(etfStks);
        if (view != null) view.showNetSellStocks(jfHotStkVos);
    }

    private void parseWarrantStks(JSONObject respJson) throws JSONException {
        JSONArray warrantStks = respJson.optJSONArray("warrantStks");
        showWarrantStocks(warrantStks);
    }

    private void showWarrantStocks(JSONArray warrantStks) throws JSONException {
        if (warrantStks == null || warrantStks.length() < 1) return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(warrantStks);
        if (view != null) view.showActiveStocks(jfHotStkVos);
    }

    private void parseCbbcStks(JSONObject respJson) throws JSONException {
        JSONArray cbbcStks = respJson.optJSONArray("cbbcStks");
        showCbbcStocks(cbbcStks);
    }

    private void showCbbcStocks(JSONArray cbbcStks) throws JSONException {
        if (cbbcStks == null || cbbcStks.length() < 1) return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(cbbcStks);
        if (view != null) view.showRiseStocks(jfHotStkVos);
    }

    /**
     * Does the null/empty check and the conversion inline instead of using a separate show helper.
     * No push code routes to the net-buy slot, so only the snapshot updates it.
     */
    private void parseRiskStks(JSONObject respJson) throws JSONException {
        JSONArray riskStks = respJson.optJSONArray("riskStks");
        if (riskStks == null || riskStks.length() < 1) return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(riskStks);
        if (view != null) view.showNetBuyStocks(jfHotStkVos);
    }

    private void parseGemStks(JSONObject respJson) throws JSONException {
        JSONArray gemStks = respJson.optJSONArray("gemStks");
        showGemStocks(gemStks);
    }

    private void showGemStocks(JSONArray gemStks) throws JSONException {
        if (gemStks == null || gemStks.length() < 1) return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(gemStks);
        if (view != null) view.showGainers(jfHotStkVos);
    }

    private void parseStks(JSONObject respJson) throws JSONException {
        JSONArray stks = respJson.optJSONArray("stks");
        showStocks(stks);
    }

    private void showStocks(JSONArray stksArray) throws JSONException {
        if (stksArray == null || stksArray.length() < 1) return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(stksArray);
        if (view != null) view.showHotStocks(jfHotStkVos);
    }

    /**
     * optString returns an empty string when the key is absent, so a missing companyName shows no
     * message.
     */
    private void showCompanyName(JSONObject respJson) {
        String companyName = respJson.optString("companyName");
        if (view != null && !TextUtils.isEmpty(companyName)) {
            view.showMessage(companyName);
        }
    }

    /**
     * Each element is itself an array read by position: 0 asset id, 1 name, 2 price, 3 change
     * percentage, 5 type code. For example, ["A1","Name","10.20","1.5","x","S"] gives price
     * "10.20" and change 1.5. A "--" at index 3 gives the sentinel, and any other non-numeric
     * value gives NaN through optDouble.
     */
    @NonNull
    private List<JFHotStkVo> toHotStockList(JSONArray array) throws JSONException {
        List<JFHotStkVo> list = new ArrayList<>();
        for (int i = 0, len = array.length(); i < len; i++) {
            JFHotStkVo asset = new JFHotStkVo();
            JSONArray assetArra = array.optJSONArray(i);
            asset.setAssetId(assetArra.optString(0));
            asset.setStkName(assetArra.optString(1));
            asset.setPrice(assetArra.optString(2));
            // "--" means no change value; a sentinel stands in for it
            if ("--".equals(assetArra.optString(3))) {
                asset.setStkChgPct(-999999.99);
            } else {
                asset.setStkChgPct(assetArra.optDouble(3));
            }
            // Index 4 is not read; the stock type comes from position 5 through
            // JFUtils.toStockType.
            asset.setStype(JFUtils.toStockType(assetArra.optString(5)));
            list.add(asset);
        }
        return list;
    }

    /**
     * Each element is a twelve-position array: positions 0–4 describe the H-share, 5–9 the A-share
     * in the same order, 10 is passed to setYi_jia and 11 is the time. Every field keeps the raw
     * string, and a missing position becomes an empty string through the explicit default.
     */
    private List<AHStockVo> toAhStockList(JSONArray array) throws JSONException {
        List<AHStockVo> list = new ArrayList<>();
        for (int i = 0, len = array.length(); i < len; i++) {
            AHStockVo asset = new AHStockVo();
            JSONArray assetArray = array.optJSONArray(i);
            asset.setAssetId_h(assetArray.optString(0, ""));
            asset.setStkName_h(assetArray.optString(1, ""));
            asset.setPrice_h(assetArray.optString(2, ""));
            asset.setChangePct_h(assetArray.optString(3, ""));
            asset.setType_h(assetArray.optString(4, ""));
            asset.setAssetId_a(assetArray.optString(5, ""));
            asset.setStkName_a(assetArray.optString(6, ""));
            asset.setPrice_a(assetArray.optString(7, ""));
            asset.setChangePct_a(assetArray.optString(8, ""));
            asset.setType_a(assetArray.optString(9, ""));
            asset.setYi_jia(assetArray.optString(10, ""));
            asset.setTime(assetArray.optString(11, ""));
            list.add(asset);
        }
        return list;
    }

    private void parseUsHotStks(JSONObject respJson) throws JSONException {
        JSONArray txStks = respJson.optJSONArray("usHotStks");
        showUsHotStocks(txStks);
    }

    private void showUsHotStocks(JSONArray txStks) throws JSONException {
        if (txStks == null || txStks.length() < 1) return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(txStks);
        if (view != null) view.showVolumeStocks(jfHotStkVos);
    }

    /**
     * Checks for null or empty here because showUsTechStocks has no guard of its own. This method
     * is its only caller.
     */
    private void parseUsTechStks(JSONObject respJson) throws JSONException {
        JSONArray hkStks = respJson.optJSONArray("usTechStks");
        if (hkStks == null || hkStks.length() < 1)
            return;
        showUsTechStocks(hkStks);
    }

    /**
     * Assumes a non-empty array; its only caller, parseUsTechStks, rejects null and empty input
     * first.
     */
    private void showUsTechStocks(JSONArray techStks) throws JSONException {
        List<JFHotStkVo> jfHotStkVos = toHotStockList(techStks);
        if (view != null) view.showTurnoverStocks(jfHotStkVos);
    }

    private void parseUsChStks(JSONObject respJson) throws JSONException {
        JSONArray chinaStks = respJson.optJSONArray("usChStks");
        showUsChStocks(chinaStks);
    }

    private void showUsChStocks(JSONArray chStks) throws JSONException {
        if (chStks == null || chStks.length() < 1)
            return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(chStks);
        if (view != null) view.showGainers(jfHotStkVos);
    }

    private void parseSgtStks(JSONObject respJson) throws JSONException {
        JSONArray sgtStks = respJson.optJSONArray("sgtStks");
        showSgtStocks(sgtStks);
    }

    private void showSgtStocks(JSONArray sgtStks) throws JSONException {
        if (sgtStks == null || sgtStks.length() < 1)
            return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(sgtStks);
        if (view != null) view.showGainers(jfHotStkVos);
    }

    private void parseHgtStks(JSONObject respJson) throws JSONException {
        JSONArray hgtStks = respJson.optJSONArray("hgtStks");
        showHgtStocks(hgtStks);
    }

    private void showHgtStocks(JSONArray hgtStks) throws JSONException {
        if (hgtStks == null || hgtStks.length() < 1)
            return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(hgtStks);
        if (view != null) view.showGainers(jfHotStkVos);
    }

    private void parseGgtStks(JSONObject respJson) throws JSONException {
        JSONArray ggtStks = respJson.optJSONArray("ggtStks");
        showGgtStocks(ggtStks);
    }

    private void showGgtStocks(JSONArray ggtStks) throws JSONException {
        if (ggtStks == null || ggtStks.length() < 1)
            return;
        List<JFHotStkVo> jfHotStkVos = toHotStockList(ggtStks);
        if (view != null) view.showHotStocks(jfHotStkVos);
    }

    private void parseAhStks(JSONObject respJson) throws JSONException {
        JSONArray ahStks = respJson.optJSONArray("ahStks");
        showAhStocks(ahStks);
    }

    private void showAhStocks(JSONArray ahStks) throws JSONException {
        if (ahStks == null || ahStks.length() < 1)
            return;
        List<AHStockVo> AHStockVos = toAhStockList(ahStks);
        if (view != null) view.showAhStocks(AHStockVos);
    }

    /**
     * Unlike the stock sections, "jfFintechTitles" is one flat array describing a single item, not
     * a list of rows.
     */
    private void showFintechTitles(JSONObject respJson) throws JSONException {
        JSONArray arr = respJson.optJSONArray("jfFintechTitles");
        if (arr == null || arr.length() < 1) {
            return;
        }

        JFFinTechVo finTech = new JFFinTechVo();
        finTech.setTitle(arr.optString(0, ""));
        // A missing position 1 becomes the string "0" before JFUtils.toNumber, so the change value
        // falls back to whatever toNumber makes of "0".
        finTech.setStkChgPct(JFUtils.toNumber(arr.optString(1, "0")));
        finTech.setDes1(arr.optString(2, ""));
        finTech.setDes2(arr.optString(3, ""));

        if (view != null) view.showFinTech(finTech);
    }

    /**
     * Builds a comma-separated list with no trailing comma; HSG, for example, gives "12,14,22,23".
     * The codes listed for each market are the protocol codes that the matching dispatch method
     * switches on. Codes that have no case there are ignored when pushed. For a market not listed,
     * nothing is appended.
     */
    private String buildFunIds() {
        StringBuffer sb = new StringBuffer();
        if (TextUtils.equals(market, EMarketType.HK.toString())) {

            sb.append(200);
            sb.append(",");
            sb.append(201);
            sb.append(",");
            sb.append(202);
            sb.append(",");
            sb.append(203);
            sb.append(",");
            sb.append(204);
            sb.append(",");
            sb.append(205);
            sb.append(",");
            sb.append(206);
            sb.append(",");
            sb.append(207);
            sb.append(",");
            sb.append(208);


        } else if (TextUtils.equals(market, EMarketType.US.toString())) {
            sb.append(300);
            sb.append(",");
            sb.append(301);
            sb.append(",");
            sb.append(302);
            sb.append(",");
            sb.append(303);
            sb.append(",");
            sb.append(304);
            sb.append(",");
            sb.append(305);

        } else if (TextUtils.equals(market, EMarketType.HSG.toString())) {
            sb.append(12);
            sb.append(",");
            sb.append(14);
            sb.append(",");
            sb.append(22);
            sb.append(",");
            sb.append(23);
        } else if (TextUtils.equals(market, EMarketType.HGT.toString())) {
            sb.append(70);
            sb.append(",");
            sb.append(71);
            sb.append(",");
            sb.append(72);
            sb.append(",");
            sb.append(73);
        } else if (TextUtils.equals(market, EMarketType.SGT.toString())) {
            sb.append(74);
            sb.append(",");
            sb.append(75);
            sb.append(",");
            sb.append(76);
            sb.append(",");
            sb.append(77);
        }
        return sb.toString();
    }

    /**
     * Registers the given codes for this socket channel. The channel id is read from the
     * ADFSocketUtil singleton at call time, so each call uses the current channel.
     */
    public void subscribe(String funIds) {
        JSONObject paramsJson = new JSONObject();
        String chnId = ADFSocketUtil.getInstance(context).getChannelId();
        ReqParamUtils.putString(paramsJson, "chnId", chnId);
        ReqParamUtils.putString(paramsJson, "funIds", funIds);
        JFApplication.getApplication().addSelfUpIdToParam(paramsJson);
        JSONObject reqJson = ReqParamUtils.buildRequestWithDefaultId(paramsJson);
        // The response listener is null, so the result of the subscribe call is neither checked
        // nor shown.
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/subscribe"), reqJson, (VolleyResponseListener) null);
    }

    /**
     * Same request shape as subscribe, plus a "type" value of "P", sent to the unsubscribe
     * endpoint.
     */
    public void unsubscribe(String funIds) {
        JSONObject paramsJson = new JSONObject();
        String chnId = ADFSocketUtil.getInstance(context).getChannelId();
        ReqParamUtils.putString(paramsJson, "chnId", chnId);
        ReqParamUtils.putString(paramsJson, "funIds", funIds);
        ReqParamUtils.putString(paramsJson, "type", "P");
        JFApplication.getApplication().addSelfUpIdToParam(paramsJson);
        JSONObject reqJson = ReqParamUtils.buildRequestWithDefaultId(paramsJson);
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/unsubscribe"), reqJson, (VolleyResponseListener) null);
    }

    /**
     * After every socket login this subscribes again, using the channel id current at that moment.
     */
    private ADFSocketUtil.SocketLoginListener loginListener = new ADFSocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            subscribe(buildFunIds());
        }
    };

    /**
     * The handler is registered before subscribing, so pushes sent in reply to the subscription
     * find this presenter ready to receive them. The login listener is installed here too, so a
     * later login subscribes again.
     */
    public void start() {
        ADFSocketUtil.getInstance(context).addResponseHandler(MarketQuotationPresenter.this);
        ADFSocketUtil.getInstance(context).setLoginListener(loginListener);
        subscribe(buildFunIds());
    }

    /**
     * Removes the handler first, so pushes still arriving after this call are no longer dispatched
     * to the view. The login listener set by start is not cleared here.
     */
    public void stop() {
        ADFSocketUtil.getInstance(context).removeResponseHandler(this);
        unsubscribe(buildFunIds());
    }

    /** 恢复推送：同start */
    public void resume() {
        start();
    }

    /** 暂停推送：同stop */
    public void pause() {
        stop();
    }

    /**
     * Thread start, thread shutdown, write responses and connection failures are received but need
     * no action for this screen.
     */
    @Override
    public void onSocketIOThreadStart(Context context, String mkt) {
    }

    @Override
    public void onSocketIOThreadShutdown(Context context, String mkt) {
    }

    @Override
    public void onSocketWriteResponse(Context context, String mkt, TcpPackage tcpPackage) {
    }

    /**
     * The generic read callback and the HK, US and ML read callbacks all go through onResponse.
     * There the presenter's own market field, not the mkt argument, picks the dispatch method.
     */
    @Override
    public void onSocketReadResponse(Context context, String mkt, TcpPackage tcpPackage) {
        onResponse(context, mkt, tcpPackage);
    }

    @Override
    public void onSocketReadResponseHK(Context context, String mkt, TcpPackage tcpPackage) {
        onResponse(context, mkt, tcpPackage);
    }

    @Override
    public void onSocketReadResponseUS(Context context, String mkt, TcpPackage tcpPackage) {
        onResponse(context, mkt, tcpPackage);
    }

    @Override
    public void onSocketReadResponseML(Context context, String mkt, TcpPackage tcpPackage) {
        onResponse(context, mkt, tcpPackage);
    }

    /**
     * Forwards to onChannelConnected, whose body is empty, so a connection currently triggers
     * nothing. Resubscribing is left to the login listener.
     */
    @Override
    public void onSocketConnectionSuccess(Context context, String mkt) {
        onChannelConnected(context, mkt);
    }

    @Override
    public void onSocketConnectionFailed(Context context, String mkt) {
    }

    /**
     * Forwards to onChannelDisconnected, whose body is empty. The unexpected flag is not used.
     */
    @Override
    public void onSocketDisconnection(Context context, String mkt, boolean unexpected) {
        onChannelDisconnected(context, mkt);
    }

    public void onSessionCreated(Context context, String sessionId) {
    }

    public void onSessionClosed(Context context, String sessionId) {

    }

    public void onLogined(Context context, String sessionId, boolean isAutoLogined) {

    }

    public void onChannelConnected(Context context, String chnId) {

    }

    public void onChannelDisconnected(Context context, String chnId) {

    }

    /**
     * The protocol code in the package head selects the section, and the body text is parsed by
     * the dispatch method as a JSON array. A null-or-empty body is dropped before dispatch.
     */
    public void onResponse(Context context, String chnId, TcpPackage respTcpPkg) {
        int code = respTcpPkg.getHeadPackage().getProtocolCode();
        String json = respTcpPkg.getBodyPackage().toString();
        Log.d("Robin", "code: " + code + ",data=" + json);
        if (TextUtils.isEmpty(json))
            return;

        // A market string matching none of these drops every push.
        if (TextUtils.equals(market, EMarketType.HK.toString())) {
            dispatchHkPackage(code, json);
        } else if (TextUtils.equals(market, EMarketType.HSG.toString())) {
            dispatchHsgPackage(code, json);
        } else if (TextUtils.equals(market, EMarketType.SGT.toString())) {

            dispatchSgtPackage(code, json);

        } else if (TextUtils.equals(market, EMarketType.HGT.toString())) {
            dispatchHgtPackage(code, json);
        } else if (TextUtils.equals(market, EMarketType.US.toString())) {
            dispatchUsPackage(code, json);
        }

    }

    public void onNotice(Context context, String chnId, TcpPackage noticeTcpPkg) {

    }

    /**
     * Each HK code refreshes the slot that the snapshot key fills: 200 matches "idxs", 201
     * "indus", 202 "stks", 203 "gemStks", 204 "mainBoardStks", 205 "concepts", 206 "etfStks", 207
     * "warrantStks" and 208 "cbbcStks". A body that is not a JSON array throws in the JSONArray
     * constructor; it is printed and only that push is lost.
     */
    private void dispatchHkPackage(int code, String json) {
        switch (code) {
            case 200:
                try {
                    if (view != null)
                        view.showHotStocksJson(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 201:
                try {
                    if (view != null)
                        view.showGainersJson(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 202:
                try {
                    showStocks(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 203:
                try {
                    showGemStocks(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 204:
                try {
                    showMainBoardStocks(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 205:
                try {
                    if (view != null)
                        view.showTurnoverJson(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 206:
                try {
                    showEtfStocks(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 207:
                try {
                    showWarrantStocks(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 208:
                try {
                    showCbbcStocks(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * For HSG: 12 goes to the industry slot, 14 to the hot-stocks JSON slot that "idxs" fills, 22
     * to the volume slot that "stks" fills, and 23 to the turnover slot that "downStks" fills.
     */
    private void dispatchHsgPackage(int code, String json) {
        switch (code) {
            case 12:
                try {
                    if (view != null)
                        view.showGainersJson(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                try {
                    if (view != null)
                        view.showHotStocksJson(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                try {
                    // This call and its catch deal only in JSONException; a different runtime
                    // exception from this case would not be caught here.
                    showIdxStocks(new JSONArray(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                try {
                    showDownStocks(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * For US: 300 matches "idxs", 301 "stks", 302 "usChStks", 303 "usHotStks" and 305 "concepts".
     * No push code routes to the usTechStks turnover slot, so only the snapshot or
     * fetchUsMainDetail updates it.
     */
    private void dispatchUsPackage(int code, String json) {
        switch (code) {
            case 300:
                try {
                    if (view != null)
                        view.showHotStocksJson(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 301:
                try {
                    showStocks(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 302:
                try {
                    showUsChStocks(new JSONArray(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 303:
                try {
                    showUsHotStocks(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 305:
                try {
                    if (view != null)
                        view.showTurnoverJson(new JSONArray(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Pushes to the GGT and A+H sections are applied whatever the isFull and isHkLive state,
     * unlike the snapshot path in handleMarketIndex.
     */
    private void dispatchSgtPackage(int code, String json) {
        switch (code) {
            case 75:
                try {
                    showSgtStocks(new JSONArray(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 76:
                try {
                    showGgtStocks(new JSONArray(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 77:
                try {
                    showAhStocks(new JSONArray(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Mirrors the SGT dispatch: 71 refreshes the HGT list, 72 the GGT list and 73 the A+H list.
     */
    private void dispatchHgtPackage(int code, String json) {
        switch (code) {
            case 71:
                try {
                    showHgtStocks(new JSONArray(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 72:
                try {
                    showGgtStocks(new JSONArray(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 73:
                try {
                    showAhStocks(new JSONArray(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    /**
     * Sends an empty parameter object; the whole response body is handed to showIpoCalendar.
     */
    public void fetchIpoCalendar() {
        JSONObject paramsJson = new JSONObject();
        final JSONObject requestJson = ReqParamUtils.buildRequestWithDefaultId(paramsJson);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/ipo_apply"), requestJson, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject respJson) {
                showIpoCalendar(respJson);
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject object) {
                if (view != null) {
                    // Error code -1 only hides the loading indicator. Any other code passes null
                    // to showCalendarInfo, so the view must accept a null calendar.
                    if (errorCode == -1) {
                        view.hideLoading();
                    } else {
                        view.showCalendarInfo(null);
                    }
                }
            }
        }, MarketQuotationPresenter.this);
    }

    /**
     * Gson maps the whole response object onto NSCalendarInfo. The view is updated only if both
     * the result and the view are non-null, so a null body changes nothing.
     */
    private void showIpoCalendar(JSONObject dataJsonObject) {
        if (dataJsonObject == null)
            return;
        NSCalendarInfo calendarInfo = GsonManager.getGson().fromJson(dataJsonObject.toString(), new TypeToken<NSCalendarInfo>() {
        }.getType());
        if (calendarInfo != null && view != null) {
            view.showCalendarInfo(calendarInfo);
        }
    }

    /**
     * Fetches one US list on its own. usMainType is sent to the server and also picks the parser
     * afterwards, and each parser reads the key of the same name. The list then lands in the same
     * view slot as in the full snapshot.
     */
    public void fetchUsMainDetail(final String usMainType) {
        JSONObject paramsJson = new JSONObject();
        ReqParamUtils.putString(paramsJson, "market", market);
        ReqParamUtils.putString(paramsJson, "usMainType", usMainType);
        final JSONObject requestJson = ReqParamUtils.buildRequestWithDefaultId(paramsJson);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_us_main_detail_list"), requestJson, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject respJson) {
                if (respJson != null) {
                    try {
                        // A usMainType outside these four strings sends the request but renders
                        // nothing from the response.
                        if ("stks".equals(usMainType)) {
                            parseStks(respJson);
                        } else if ("usChStks".equals(usMainType)) {
                            parseUsChStks(respJson);
                        } else if ("usHotStks".equals(usMainType)) {
                            parseUsHotStks(respJson);
                        } else if ("usTechStks".equals(usMainType)) {
                            parseUsTechStks(respJson);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject object) {
                // The failure toast goes through the stored context and does not check the view,
                // so it can appear after detachView if the request was not cancelled in time.
                CommonUtils.showToast(context, msg);
            }
        }, this);
    }
}
