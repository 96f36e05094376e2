/*
 * Drives the US market screen, with its market fixed to the US string in the constructor. refresh
 * fetches a full snapshot that applyQuotation spreads over every view section.
 * applyQuotationSection redraws one stock section by name. Live updates come from subscribing
 * three fixed index codes plus the inherited protocol codes; each pushed function id in
 * handleResponse then refreshes one section. fetchMainDetailList posts a separate request for one
 * section's full list.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.vo.USQuotationVO;

import app.quote.callback.FinTechCallback;
import app.quote.support.MarketSubscribeApi;
import app.quote.support.UrlBuilder;
import app.ui.GsonHolder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class USMarketPresenter extends MarketDataBase {

    public FinTechCallback view;

    public USMarketPresenter(Context ctx, FinTechCallback view) {
        this.context = ctx;
        this.view = view;
        this.market = EMarketType.US.toString();
    }

    public static FinTechCallback accessView(USMarketPresenter presenter) {
        return presenter.view;
    }

    public static void accessApplyQuotationSection(USMarketPresenter presenter, USQuotationVO vo, String tip) throws Exception {
        presenter.applyQuotationSection(vo, tip);
    }

    public static void accessApplyQuotation(USMarketPresenter presenter, USQuotationVO vo) throws Exception {
        presenter.applyQuotation(vo);
    }

    /**
     * Builds a new list of three codes on each call. subscribe, fetchSummary and unsubscribe all
     * send these codes, so a change here affects all three.
     */
    public final List<String> getIndexCodes() {
        List<String> indexCodes = new ArrayList<>();
        indexCodes.add("DIA.US");
        indexCodes.add("QQQ.US");
        indexCodes.add("IVV.US");
        return indexCodes;
    }

    public void refresh(Context ctx, boolean isSupportSuspension, int type) {
        // The snapshot reply goes to a UsQuotationListener bound to this presenter.
        fetchMarketIndex(ctx, isSupportSuspension, type, new UsQuotationListener(this));
    }

    /**
     * 美股板块点击更多详情
     */
    public void fetchMainDetailList(Context ctx, String usMainType) {
        // A failed put is only printed, and the request is still sent with whatever fields were
        // set. usMainType is also handed to UsQuotationCallback.
        JSONObject jo = new JSONObject();
        try {
            jo.put("market", market);
            jo.put("usMainType", usMainType);
            jo.put("sessionId", UserSession.getSessionId(ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject postData = JsonRequestUtil.wrapParams(jo);

        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_us_main_detail_list"), postData, new UsQuotationCallback(this, usMainType));
    }

    /**
     * Ids 300–305 each refresh one view slot. 300 converts index rows with toHotStocks, 305
     * converts concept rows with toHotIndustries, and the others use toStocks. Each case catches
     * its own failure, and ids not listed are ignored.
     */
    public void handleResponse(int functionId, String data) {
        switch (functionId) {
            case 300:
                try {
                    Type listType = new StringListTypeTokenC(this).getType();
                    List<List<String>> idxs = GsonHolder.getGson().fromJson(data, listType);
                    // The flag is true for pushes here and false when applyQuotation shows a
                    // snapshot.
                    view.showHotStocksPage(toHotStocks(idxs), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 301:
                try {
                    Type listType = new StringListTypeTokenD(this).getType();
                    List<List<String>> stks = GsonHolder.getGson().fromJson(data, listType);
                    view.showHotStocksD(toStocks(stks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 302:
                try {
                    Type listType = new QuoteListTypeA(this).getType();
                    List<List<String>> usChStks = GsonHolder.getGson().fromJson(data, listType);
                    view.showHotStocksB(toStocks(usChStks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 303:
                try {
                    Type listType = new QuoteListTypeB(this).getType();
                    List<List<String>> usHotStks = GsonHolder.getGson().fromJson(data, listType);
                    view.showHotStocksC(toStocks(usHotStks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 304:
                try {
                    Type listType = new QuoteListTypeC(this).getType();
                    List<List<String>> usTechStks = GsonHolder.getGson().fromJson(data, listType);
                    view.showHotStocksA(toStocks(usTechStks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 305:
                try {
                    Type listType = new QuoteListTypeD(this).getType();
                    List<List<String>> concepts = GsonHolder.getGson().fromJson(data, listType);
                    view.showIndustries(toHotIndustries(concepts));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    public void fetchSummary(Context ctx) {
        MarketSubscribeApi.subscribeFunIds(ctx, getIndexCodes(), buildProtocolCodes());
    }

    @Override
    public void subscribe(Context ctx) {
        MarketSubscribeApi.subscribeFunIds(ctx, getIndexCodes(), buildProtocolCodes());
    }

    @Override
    public void unsubscribe(Context ctx) {
        // Releases using the same two lists that subscribe sends.
        MarketSubscribeApi.unsubscribeFunIdsList(ctx, getIndexCodes(), buildProtocolCodes());
    }

    @Override
    public void onProtocolMessage(int functionId, String jsonString) {
        // Unlike HkShQuotePresenter, pushes are not filtered by market before dispatch.
        handleResponse(functionId, jsonString);
    }

    /**
     * Every section is refreshed, including the fin-tech titles, which no push id in
     * handleResponse updates.
     */
    public final void applyQuotation(USQuotationVO vo) throws Exception {
        view.showHotStocksPage(toHotStocks(vo.idxs), false);
        view.showIndustries(toHotIndustries(vo.concepts));
        view.showHotStocksD(toStocks(vo.stks));
        view.showHotStocksB(toStocks(vo.usChStks));
        view.showHotStocksC(toStocks(vo.usHotStks));
        view.showHotStocksA(toStocks(vo.usTechStks));
        view.showFinTech(toFinTech(vo.jfFintechTitles));
    }

    /**
     * tip names the VO field to redraw. Only the four stock lists are handled; any other value,
     * null included, does nothing.
     */
    public final void applyQuotationSection(USQuotationVO vo, String tip) throws Exception {
        if (TextUtils.equals(tip, "stks")) {
            view.showHotStocksD(toStocks(vo.stks));
        } else if (TextUtils.equals(tip, "usChStks")) {
            view.showHotStocksB(toStocks(vo.usChStks));
        }else if (TextUtils.equals(tip, "usHotStks")) {
            view.showHotStocksC(toStocks(vo.usHotStks));
        }else if (TextUtils.equals(tip, "usTechStks")) {
            view.showHotStocksA(toStocks(vo.usTechStks));
        }
    }
}
