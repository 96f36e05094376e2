/*
 * Loads and refreshes the Hong Kong market home screen. A full quotation fetch goes through the
 * inherited fetchMarketIndex, and its HkQuotationCallback feeds applyQuotation, which fills every
 * section of the presenter. After that, protocol pushes arrive through onProtocolMessage and
 * dispatchPush, and each push type refreshes a single section. subscribe and unsubscribe register
 * the same index codes and protocol codes, and IPO eligibility comes back through observeMarket
 * into parseIpoCanPurchase.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.utils.EMarketType;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.quolib.vo.HKQuotationVO;

import app.ipo.apply.IpoApplyNoteHelper;
import app.quote.callback.StockListCallback;
import app.quote.support.MarketSubscribeApi;
import app.ui.GsonHolder;
import app.ui.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 港股首页数据加载控制器。
 * 负责请求大盘指数行情、接收推送、处理 IPO 可认购数据。
 */
public class HkHomeLoader extends MarketDataBase {

    /**
     * Receives every section update; callbacks built by this loader reach it through the static
     * getPresenter.
     */
    public StockListCallback presenter;
    /**
     * Cached from the last full quotation so getArgumentCenter can return it later. It stays null
     * until applyQuotation has run.
     */
    public ArgumentCenterVO argumentCenter;

    public HkHomeLoader(Context context, StockListCallback presenter) {
        this.context = context;
        this.presenter = presenter;
        // Sets the inherited market key to HK; the base class's request and subscription helpers
        // presumably read it.
        this.market = EMarketType.HK.toString();
    }

    public static StockListCallback getPresenter(HkHomeLoader loader) {
        return loader.presenter;
    }

    /**
     * Static bridge that lets the IPO callback call the instance parser. It rethrows parse errors
     * to the caller.
     */
    public static void handleIpoResponse(HkHomeLoader loader, String json) throws Exception {
        loader.parseIpoCanPurchase(json);
    }

    /**
     * Static bridge for the quotation callback. Exceptions from applyQuotation go back to that
     * callback.
     */
    public static void handleQuotation(HkHomeLoader loader, HKQuotationVO quotation) throws Exception {
        loader.applyQuotation(quotation);
    }

    public ArgumentCenterVO getArgumentCenter() {
        return argumentCenter;
    }

    /**
     * 大盘指数代码列表（HSI、HSCEI、HSCCI）。
     */
    public final List<String> getIndexCodes() {
        // A new list is built on each call, so callers may change it without touching the codes
        // used for later subscriptions.
        List<String> codes = new ArrayList<>();
        codes.add("HSI.IDX.HK");
        codes.add("HSCEI.IDX.HK");
        codes.add("HSCCI.IDX.HK");
        return codes;
    }

    /**
     * @param context 上下文
     * @param flag    刷新标志
     * @param type    类型
     */
    public void requestHomeData(Context context, boolean flag, int type) {
        // The refresh flag and the type are passed to the inherited fetcher unchanged, and the
        // reply is handled by a quotation callback bound to this loader.
        fetchMarketIndex(context, flag, type, new HkQuotationCallback(this));
    }

    /**
     * 处理推送数据。
     * @param type 消息类型
     * @param json 数据内容
     */
    public void dispatchPush(int type, String json) {
        // Each known push type decodes json with its own TypeToken and refreshes exactly one
        // presenter section. Any type outside 200 to 208 falls through and is ignored.
        switch (type) {
            case 200:
                // 港股首页指数推送
                LogUtil.printLongAtLevel2("Ned", "港股首页指数推送=" + json);
                try {
                    // The decode and the presenter call share one try, so a malformed push affects
                    // only its own section and leaves the other sections unchanged.
                    List list = GsonHolder.getGson().fromJson(json, new NestedStringListTypeA(this).getType());
                    // Pushes pass true here, while the full quotation in applyQuotation passes
                    // false for the same section.
                    presenter.showStockListPage(toHotStocks(list), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 201:
                // 港股首页领涨行业推送
                LogUtil.printLongAtLevel2("Ned", "港股首页领涨行业推送=" + json);
                try {
                    List list = GsonHolder.getGson().fromJson(json, new NestedStringListTypeB(this).getType());
                    presenter.showIndustries(toHotIndustries(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 202:
                // 港股首页股票推送
                try {
                    List list = GsonHolder.getGson().fromJson(json, new NestedStringListTypeC(this).getType());
                    presenter.showStockListF(toStocks(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 203:
                // 港股首页创业板推送
                try {
                    List list = GsonHolder.getGson().fromJson(json, new StringListTypeTokenA(this).getType());
                    presenter.showStockListG(toStocks(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 204:
                // 港股首页主板股推送
                try {
                    List list = GsonHolder.getGson().fromJson(json, new StringListTypeTokenB(this).getType());
                    presenter.showStockListE(toStocks(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 205:
                // 港股首页概念股推送
                LogUtil.printLongAtLevel2("Ned", "港股首页概念股推送=" + json);
                try {
                    List list = GsonHolder.getGson().fromJson(json, new StringListTypeToken(this).getType());
                    presenter.showIndustriesB(toHotIndustries(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 206:
                // 港股首页ETF推送
                try {
                    List list = GsonHolder.getGson().fromJson(json, new StringGridTokenD(this).getType());
                    presenter.showStockListD(toStocks(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 207:
                // 港股首页窝轮推送
                try {
                    List list = GsonHolder.getGson().fromJson(json, new StringGridTokenE(this).getType());
                    presenter.showStockListA(toStocks(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 208:
                // 港股首页牛熊证推送
                try {
                    List list = GsonHolder.getGson().fromJson(json, new StringGridTokenF(this).getType());
                    presenter.showStockListC(toStocks(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public final void parseIpoCanPurchase(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        // A missing code reads as 0 through optInt, so a body without a code field is still
        // parsed.
        int code = jsonObject.optInt("code");
        // A non-zero code ends the method without notifying the presenter.
        if (code != 0) {
            return;
        }
        // The same string is parsed a second time, now by Gson, into the typed purchase object.
        IpoCanPurchaseVo canPurchaseVo = GsonHolder.getGson().fromJson(json, IpoCanPurchaseVo.class);
        if (canPurchaseVo == null) {
            return;
        }
        presenter.showIpoPurchase(canPurchaseVo.getResult());
    }

    /**
     * 订阅行情协议推送
     */
    public void subscribeQuotes(Context context) {
        // Does exactly what subscribe does, for callers that are not going through the base-class
        // lifecycle.
        MarketSubscribeApi.subscribeFunIds(context, getIndexCodes(), buildProtocolCodes());
    }

    @Override
    public void subscribe(Context context) {
        MarketSubscribeApi.subscribeFunIds(context, getIndexCodes(), buildProtocolCodes());
    }

    @Override
    public void unsubscribe(Context context) {
        // Uses the same index codes and protocol codes as subscribe, so every registration made
        // there is removed.
        MarketSubscribeApi.unsubscribeFunIdsList(context, getIndexCodes(), buildProtocolCodes());
    }

    @Override
    public void onProtocolMessage(int type, String json) {
        // Every protocol message goes straight to dispatchPush, which chooses the section from the
        // type.
        dispatchPush(type, json);
    }

    public final void applyQuotation(HKQuotationVO quotation) throws Exception {
        // The order of these calls sets the order in which sections refresh. A null list inside
        // the quotation reaches the converters as it is.
        presenter.showStockListPage(toHotStocks(quotation.getIdxs()), false);
        presenter.showIndustriesB(toHotIndustries(quotation.getConcepts()));
        presenter.showIndustries(toHotIndustries(quotation.getIndus()));
        presenter.showStockListE(toStocks(quotation.getMainBoardStks()));
        // Risk stocks fill section B only here; no push type in dispatchPush updates
        // showStockListB.
        presenter.showStockListB(toStocks(quotation.getRiskStks()));
        presenter.showStockListG(toStocks(quotation.getGemStks()));
        presenter.showStockListF(toStocks(quotation.getStks()));
        presenter.showStockListD(toStocks(quotation.getEtfStks()));
        presenter.showStockListA(toStocks(quotation.getWarrantStks()));
        presenter.showStockListC(toStocks(quotation.getCbbcStks()));
        presenter.showMessage(quotation.getCompanyName());
        presenter.showUpDown(quotation.getStokUpDowns());
        // The cache is stored before the presenter call, so getArgumentCenter already returns the
        // new value while showArgument runs.
        argumentCenter = quotation.getArgumentCenter();
        presenter.showArgument(quotation.getArgumentCenter());
        presenter.showFinTech(toFinTech(quotation.getJfFintechTitles()));
    }

    public void observeMarket(Context context) {
        // The eligibility reply goes to a StockDataCallback bound to this loader.
        IpoApplyNoteHelper.canApplyLite(context, new StockDataCallback(this));
    }
}
