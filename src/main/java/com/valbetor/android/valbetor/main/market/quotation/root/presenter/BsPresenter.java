/*
 * Drives an order-book panel for one asset: it builds rows inside an IBsView, fills them from HTTP
 * quote requests and socket pushes, and shows a broker queue beside them. The mode given to the
 * constructor picks the layout: 2 builds one row, 3 builds five, and any other value builds ten
 * depth rows in the buy layout plus forty broker rows in the sell layout, of which depth menus
 * keep only part visible. Each quote handler rewrites the shared parallel lists and calls
 * refreshRows, which binds list entry i to row i of the buy layout, while the two queue handlers
 * bind broker rows directly. Pushes turn on highlightChanges so changed cells are tinted and a
 * delayed Handler message restores them a second later, while HTTP answers turn it off so rows get
 * their plain theme colors. registerSocket starts the pushes, and unregisterSocket has to run
 * before release, which nulls the context it uses.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.MsgEvent;
import com.valbetor.android.valbetor.common.message.event.TradePriceEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IBsView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.BsManagerItemVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.BsManagerVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买卖盘的录入、显示、粒度切换等组合
 */
public class BsPresenter extends SimpleSocketResponseHandler {
    /**
     * Singleton theme source fetched in init; the bind helpers use it to look up colors and
     * drawable ids on every bind, so those values follow the current theme.
     */
    private ThemeManager themeManager;

    /**
     * Receives price and volume clicks from depth rows; while it is null, bindClickListeners posts
     * the click as a MsgEvent on the default EventBus instead.
     */
    private CallBack callBack;
    /**
     * Nulled by release; inflation, theme lookups, broker name lookups and socket registration all
     * read it, so none of them should run afterwards.
     */
    private Context context;
    private int mode; // 买卖盘的模式：1、1,5,10档；2、单档；3、5档
    /**
     * Picks, in the bind methods, between tinting changed cells and repainting plain theme colors.
     * Each data handler overwrites it (pushes set true, HTTP answers set false), so a value set
     * through setHighlightChanges lasts only until the next quote arrives.
     */
    private boolean highlightChanges = false;
    /**
     * Sent as the only entry of assetIds in every HTTP request, and compared case-insensitively
     * with the id in each socket push so pushes for other assets are dropped.
     */
    private String assetId;
    /**
     * Nulled by release; refreshRows and bindQueues return early when it is null, while the
     * populate and depth methods read it without a check.
     */
    private IBsView view;

    /**
     * The six lists run in parallel by row: entry i of each goes to row i of the buy layout in
     * refreshRows, and handlers clear and refill them so they only hold the latest quote.
     * Regardless of their names, the entries fill, in order, the sell price, sell turnover, buy
     * price, buy turnover, buy queue and sell queue cells, as the parameter order of the bind
     * methods shows.
     */
    private List<String> prices = new ArrayList<>();
    private List<String> amounts = new ArrayList<>();
    private List<String> buyCodes = new ArrayList<>();
    private List<String> sellCodes = new ArrayList<>();
    /**
     * Filled only by onTenData and onQuoteData, and read only by the default mode's bindDepthRow
     * call in refreshRows.
     */
    private List<String> buyVolumes = new ArrayList<>();
    private List<String> sellVolumes = new ArrayList<>();

    /**
     * Theme values resolved once in init: the row-0 drawables, the row-0 outer colors and the two
     * tint colors. A theme change reaches these only when init runs again.
     */
    private int buyBgRes;
    private int sellBgRes;
    private int buyBgColor;
    private int sellBgColor;
    /**
     * Tints for a changed buy or sell cell while highlightChanges is on; MyHandler replaces them
     * with the normal drawable one second later.
     */
    private int selectBgColor;
    private int selectSellBgColor;

    /**
     * Owned by this presenter, so delayed restores reach its own view. cancelMessages clears only
     * this presenter's messages.
     */
    private Handler handler;

    /**
     * Optional receiver for clicks on price and volume cells; when set, the EventBus fallback in
     * bindClickListeners is skipped.
     */
    public interface CallBack {
        void onPriceClick(String price);

        void onVolumeClick(String volume);
    }

    /**
     * Views of one order-book row, cached in the row's tag so rebinding and MyHandler skip
     * findViewById. The single-row layout leaves buyTag null, and only bindDepthRow writes text
     * into the queue cells.
     */
    private class ViewHolderBs {
        private TextView buyTag = null; // 买档位
        private TextView buyPrice = null; // 买的价格
        private TextView buyTurnover = null; // 买的成交量
        private TextView sellTag = null; // 卖档位
        private TextView sellPrice = null; // 卖的价格
        private TextView sellTurnover = null; // 卖的成交量
        private TextView buyQueue = null; // 买的委托笔数
        private TextView sellQueue = null; // 卖的委托笔数
        private LinearLayout buyLayout = null; // 买的布局区域
        private LinearLayout sellLayout = null; // 卖的布局区域
        private LinearLayout buyChildLayout = null; // 买子布局
        private LinearLayout sellChildLayout = null; // 卖子布局
    }

    /**
     * Views of one broker row, cached in that row's tag by bindManagerRow and read back when the
     * row is rebound.
     */
    private class ViewHolderBsManager {
        private TextView buyCode = null; // 买的交易商代码
        private TextView buyManagerName = null; // 买的交易商名称
        private TextView sellCode = null; // 卖的交易商代码
        private TextView sellManagerName = null; // 卖的交易商名称
        private View buyContainer;
        private View sellContainer;
    }

    /**
     * buyDepth is the number of buy rows the user picked and shownBuyDepth the number visible now;
     * refreshBuyDepth toggles only the rows between the two. sellDepth and shownSellDepth do the
     * same for the forty broker rows. The shown values start at the full row counts because
     * populate builds every row visible, so the first refresh hides everything past the picked
     * depth.
     */
    private int buyDepth = 5;
    private int shownBuyDepth = 10;
    private int sellDepth = 10;
    private int shownSellDepth = 40;

    /**
     * Restores a tinted cell's background after the delay set in the bind methods. Holding
     * context, view and presenter through weak references keeps a queued message from keeping them
     * alive; when the context or view has been collected the message is dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<Context> contextRef;
        private WeakReference<IBsView> viewRef;
        private WeakReference<BsPresenter> presenterRef;

        public MyHandler(Context c, IBsView view, BsPresenter presenter) {
            this.contextRef = new WeakReference<Context>(c);
            this.viewRef = new WeakReference<IBsView>(view);
            this.presenterRef = new WeakReference<BsPresenter>(presenter);

        }

        @Override
        public void handleMessage(Message msg) {

            Context context = contextRef.get();
            IBsView view = viewRef.get();
            BsPresenter p = presenterRef.get();

            if (context == null || view == null) {
                return;
            }
            try {

                // arg1 is the row index in the buy layout and what picks the side, 0 for buy and 1
                // for sell. A missing row or a row without a ViewHolderBs tag throws, and the
                // catch below prints and swallows it.
                int index = msg.arg1;
                ViewHolderBs holder = (ViewHolderBs) view.getBuyLayout().getChildAt(index).getTag();
                ThemeManager themeManager = ThemeManager.getInstance();
                switch (msg.what) {
                case 0:
                    // Row 0 in modes 1 and 3 gets the fixed row-0 drawable back, matching what
                    // bindDepthRow and bindARow set there; any other row, or row 0 in another
                    // mode, gets the selector. For example, mode 3 with what 1 and index 0
                    // restores osf_bs_item_sell_bg_1, while index 2 restores
                    // item_bs_sell_selector.
                    if (index == 0 && (1 == p.mode || 3 == p.mode)) {
                        int resId = themeManager.getThemeResourceId(context, R.attr.osf_bs_item_buy_bg_1);
                        holder.buyChildLayout.setBackgroundResource(resId);
                    } else {
                        int resId = themeManager.getThemeResourceId(context, R.attr.item_bs_buy_selector);
                        holder.buyChildLayout.setBackgroundResource(resId);
                    }
                    break;
                case 1:
                    if (index == 0 && (1 == p.mode || 3 == p.mode)) {
                        int resId = themeManager.getThemeResourceId(context, R.attr.osf_bs_item_sell_bg_1);
                        holder.sellChildLayout.setBackgroundResource(resId);
                    } else {
                        int resId = themeManager.getThemeResourceId(context, R.attr.item_bs_sell_selector);
                        holder.sellChildLayout.setBackgroundResource(resId);
                    }
                    break;
                default:
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fields are assigned first because init inflates rows with context, writes into view and
     * reads mode. The handler is built before init so every bind path finds it in place, and init
     * runs here, so rows are built and the first HTTP requests are sent as soon as the presenter
     * exists.
     */
    public BsPresenter(Context context, IBsView view, String assetId, int mode) {
        this.context = context;
        this.view = view;
        this.assetId = assetId;
        this.mode = mode;

        handler = new MyHandler(context, this.view, this);

        init();
    }

    /**
     * Drops the strong references to the view and context. Rows already bound and restore messages
     * already queued are untouched; cancelMessages stops the latter, and unregisterSocket must run
     * before this, since it passes the context to the socket utility.
     */
    public void release() {
        view = null;
        context = null;
    }

    /**
     * Changes which asset later requests ask for and which pushes pass the filter in onResponse.
     * Rows keep their current content and nothing is requested here, so the caller has to request
     * fresh data.
     */
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * Uses mode 1, which init treats as the default layout with ten depth rows and forty broker
     * rows.
     */
    public BsPresenter(Context context, IBsView view, String assetId) {
        this(context, view, assetId, 1);
    }

    /**
     * Can be called again: it re-reads the cached theme values, rebuilds all rows for the mode and
     * sends the mode's HTTP requests again. In the default mode it also resets the depths to five
     * buy rows and ten broker rows.
     */
    public void init() {
        themeManager = ThemeManager.getInstance();
        buyBgRes = themeManager.getThemeResourceId(context, R.attr.osf_bs_item_buy_bg_1);
        sellBgRes = themeManager.getThemeResourceId(context, R.attr.osf_bs_item_sell_bg_1);
        selectBgColor = themeManager.getThemeColor(context, ThemeItems.OSF_BS_BG_SELECT);
        selectSellBgColor = themeManager.getThemeColor(context, ThemeItems.OSF_BS_BG_SELECT_SELL);
        buyBgColor = themeManager.getThemeColor(context, ThemeItems.OSF_BS_BUY_BG1);
        sellBgColor = themeManager.getThemeColor(context, ThemeItems.OSF_BS_SELL_BG1);

        // Mode 2 builds one row and asks only for the four single-level fields; mode 3 builds five
        // rows and asks for the full ten-level set, of which refreshRows binds the first five
        // entries.
        if (2 == mode) {
            initSingleMode();
        } else if (3 == mode) {
            initFiveMode();
        } else {
            // 买分别对应1、5、10档
            buyDepth = 5;
            // shownBuyDepth must match the ten rows that populateBuyRows is about to build, all
            // visible, so refreshBuyDepth hides rows 5 to 9; likewise shownSellDepth 40 against
            // the forty broker rows makes refreshSellDepth hide rows 10 to 39.
            shownBuyDepth = 10;

            // 卖分别对应10、40档
            sellDepth = 10;
            shownSellDepth = 40;

            initDefaultMode();
        }
    }

    private void initSingleMode() {
        populateSingleRow();
        // Action 4 is answered by onDetailData with one entry per list, which is exactly what the
        // single row reads.
        requestFields(4);
    }

    private void initFiveMode() {
        populateFiveRows();
        // Action 6 is answered by onTenData with ten entries per list; refreshRows reads only the
        // first five, one per row.
        requestFields(6);
    }

    private void initDefaultMode() {
        // The rows must exist before requestQuotes, because its answers are bound to existing buy
        // and sell layout rows by index.
        populateBuyRows();
        populateSellRows();
        requestQuotes();
    }

    /**
     * Visibility for mode 2: the sell container stays shown with its broker list hidden, the buy
     * container is hidden, and the buy depth label is hidden too.
     */
    private void showSingleRows() {
        view.getSellContainer().setVisibility(View.VISIBLE);
        view.getBuyContainer().setVisibility(View.GONE);

        view.getSellLayout().setVisibility(View.GONE);

        // 隐藏买笔数显示
        view.getBuyPriceView().setVisibility(View.GONE);

    }

    /**
     * Same as showSingleRows except that the buy depth label stays visible.
     */
    private void showFiveRows() {
        view.getSellContainer().setVisibility(View.VISIBLE);
        view.getBuyContainer().setVisibility(View.GONE);

        view.getSellLayout().setVisibility(View.GONE);
        view.getBuyPriceView().setVisibility(View.VISIBLE);
    }

    /**
     * Shows both containers, the broker list and the buy depth label, writes the picked depth into
     * that label, and toggles only rows between the old and new depth. For example, going from 10
     * to 5 hides rows 5 to 9, going back shows them again, and going from 5 to 1 hides rows 1 to
     * 4. It needs the ten rows populateBuyRows builds, since a shorter buy layout returns null
     * children here.
     */
    private void refreshBuyDepth(boolean isInit) {
        view.getSellContainer().setVisibility(View.VISIBLE);
        view.getBuyContainer().setVisibility(View.VISIBLE);

        view.getSellLayout().setVisibility(View.VISIBLE);

        // 显示买笔数界面
        view.getBuyPriceView().setVisibility(View.VISIBLE);

        view.getBuyPriceView().setText(String.valueOf(buyDepth));

        if (shownBuyDepth > buyDepth) {
            for (int i = buyDepth; i < shownBuyDepth; i++) {
                view.getBuyLayout().getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            for (int i = shownBuyDepth; i < buyDepth; i++) {
                view.getBuyLayout().getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        // Focus moves to the list only for a depth change the user picked, not during setup.
        if (!isInit) {
            view.getBuyLayout().requestFocus();
        }

        // Recorded so the next change knows which rows are visible now.
        shownBuyDepth = buyDepth;
    }

    /**
     * Adds this presenter to the shared socket utility's handlers so pushes reach onResponse; the
     * asset filter there still drops pushes for other assets.
     */
    public void registerSocket() {
        ADFSocketUtil.getInstance(context).addResponseHandler(this);
    }

    /**
     * Needs the context, so it has to run before release nulls it.
     */
    public void unregisterSocket() {
        ADFSocketUtil.getInstance(context).removeResponseHandler(this);
    }

    /**
     * Takes effect only until the next data handler overwrites the flag.
     */
    public void setHighlightChanges(boolean highlightChanges) {
        this.highlightChanges = highlightChanges;
    }

    /**
     * Maps an action number to the field list sent to the quote API; fetchFields later uses the
     * same number to pick the response handler. Any action other than 4 to 7 leaves fields null,
     * so nothing is sent. The lists and reads line up by count: action 4 names four fields and
     * onDetailData reads positions 0 to 3, and action 6 names sixty-two and onTenData reads
     * positions up to 61.
     */
    public void requestFields(int action) {
        String fields = null;
        switch (action) {
        case 4:
            fields = "26|31|20|25"; // 一档行情
            break;
        case 5:
            fields = "16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32|33|34|35";
            break;
        case 6:
            fields = "16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32|33|34|35|50|51|53|52|54|55|56|57|58|59|60|61|62|63|64|65|66|67|68|69|109|110|73|74|75|76|77|78|79|80|81|82|83|84|85|86|87|88|89|90|91|92";
            break;
        case 7:
            fields = "111";
            break;
        default:
            break;
        }
        if (!TextUtils.isEmpty(fields)) {
            fetchFields(fields, action);
        }
    }

    /**
     * Default mode's pair of requests: the ten-level quote for the depth rows, then the broker
     * queue for the sell layout.
     */
    public void requestQuotes() {
        requestFields(6);
        requestFields(7);
    }

    /**
     * Puts the asset id into an assetIds array and the field list into fields, lets ReqParamUtils
     * add its default id, and sends the request to the get_quot market path. The answer is
     * dispatched by type, and any exception while handling it is printed and dropped. onFailure
     * does nothing, so on failure the rows keep their previous content and no retry is made.
     */
    private void fetchFields(final String fields, final int type) {
        JSONObject req_param = new JSONObject();
        JSONArray ids_request = new JSONArray();
        ids_request.put(assetId);
        ReqParamUtils.put(req_param, "assetIds", ids_request);
        ReqParamUtils.put(req_param, "fields", fields);

        req_param = ReqParamUtils.buildRequestWithDefaultId(req_param);
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_quot"), req_param,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            if (response != null) {
                                switch (type) {
                                case 4:
                                    onDetailData(response, false);
                                    break;
                                case 5:
                                    onFiveData(response);
                                    break;
                                case 6:
                                    onTenData(response);
                                    break;
                                case 7:
                                    onQueueData(response);
                                    break;
                                default:
                                    break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String rawMessage, JSONObject errorResponse) {

                    }
                });
    }

    /**
     * The queue answer holds a JSON string at data[0][0], which Gson turns into a BsManagerVo with
     * both queues. Only JSONException is caught here; a missing data array or a Gson error
     * propagates to the catch in fetchFields.
     */
    private void onQueueData(JSONObject response) {
        JSONArray array = response.optJSONArray("data");
        try {
            JSONArray array0 = array.getJSONArray(0);
            String json = array0.getString(0);
            BsManagerVo bsManager = GsonManager.getGson().fromJson(json, BsManagerVo.class);
            List<BsManagerItemVo> buyQueueList = bsManager.getBuyQueue();
            List<BsManagerItemVo> sellQueueList = bsManager.getSellQueue();
            bindQueues(buyQueueList, sellQueueList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs buy and sell entries by index into the broker rows of the sell layout, so row i shows
     * the i-th entry of each side, and a null list counts as empty. Rows past the longer list are
     * then cleared, so a shorter snapshot leaves no stale names. For example, 3 buy and 5 sell
     * entries fill rows 0 to 2 on both sides, rows 3 and 4 on the sell side only, and clear rows 5
     * onward.
     */
    private void bindQueues(List<BsManagerItemVo> buyQueueList, List<BsManagerItemVo> sellQueueList) {
        int buyQueueSize = 0;
        if (buyQueueList != null) {
            buyQueueSize = buyQueueList.size();
        }
        int sellQueueSize = 0;
        if (sellQueueList != null) {
            sellQueueSize = sellQueueList.size();
        }
        // After release there is no layout to bind into, so the sizes are computed but nothing is
        // touched.
        if (null == view) {
            return;
        }
        if (buyQueueSize > sellQueueSize) {
            int i = 0;
            for (i = 0; i < sellQueueSize; i++) {
                bindManagerRow(buyQueueList.get(i), sellQueueList.get(i), view.getSellLayout().getChildAt(i));

            }
            for (; i < buyQueueSize; i++) {
                bindManagerRow(buyQueueList.get(i), null, view.getSellLayout().getChildAt(i));
            }
        } else {
            int i = 0;
            for (i = 0; i < buyQueueSize; i++) {
                bindManagerRow(buyQueueList.get(i), sellQueueList.get(i), view.getSellLayout().getChildAt(i));
            }
            for (; i < sellQueueSize; i++) {
                bindManagerRow(null, sellQueueList.get(i), view.getSellLayout().getChildAt(i));
            }
        }
        for (int i = Math.max(buyQueueSize, sellQueueSize); i < view.getSellLayout().getChildCount(); i++) {
            bindManagerRow(null, null, view.getSellLayout().getChildAt(i));
        }
    }

    /**
     * Reuses the row's cached holder, or inflates a fresh row when given none, then fills each
     * side separately. An entry with flag 0 shows its code and looks up a broker name; any other
     * flag shows the code as -codeS on the buy side or +codeS on the sell side with no name. A
     * null entry clears that side.
     */
    private View bindManagerRow(BsManagerItemVo buyItem, BsManagerItemVo sellItem, View convertView) {
        ViewHolderBsManager holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stk_detail_bs_manager_item, null);
            holder = new ViewHolderBsManager();
            holder.buyCode = (TextView) convertView.findViewById(R.id.buy_code);
            holder.buyManagerName = (TextView) convertView.findViewById(R.id.buy_manager_name);
            holder.sellCode = (TextView) convertView.findViewById(R.id.sell_code);
            holder.sellManagerName = (TextView) convertView.findViewById(R.id.sell_manager_name);
            holder.buyContainer = convertView.findViewById(R.id.buy_container);
            holder.sellContainer = convertView.findViewById(R.id.sell_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBsManager) convertView.getTag();
        }
        // Resets both sides to the common text color first, so a side that is cleared below keeps
        // no special color from a code it showed before.
        applyManagerColors(holder);
        if (null != buyItem) {
            String buyCode = buyItem.getiStocker();
            // 左补零到4位，用于查询经纪商名称
            StringBuffer sbBuff = new StringBuffer();
            if (buyCode.length() < 4) {
                for (int i = 0; i < 4 - buyCode.length(); i++) {
                    sbBuff.append("0");
                }
                sbBuff.append(buyCode);
            } else {
                sbBuff.append(buyCode);
            }
            // Codes 1518 and 1519 are drawn in the app's main color instead of the theme text
            // color, on both the code and the name.
            if (TextUtils.equals(buyCode, "1518") || TextUtils.equals(buyCode, "1519")) {
                holder.buyCode.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                holder.buyManagerName.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            } else {
                holder.buyCode.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
                holder.buyManagerName.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
            }
            if (buyItem.getFlag() == 0) {
                holder.buyCode.setText(buyCode);
                holder.buyManagerName.setText("");
                // The tag records which key this cell is waiting for. The posted result is applied
                // only while the tag still matches, so a row rebound to another broker, or
                // cleared, before the lookup finishes is not overwritten with an old name.
                holder.buyManagerName.setTag(sbBuff.toString());
                final ViewHolderBsManager finalHolder = holder;
                // The database lookup runs on the thread pool, and post hands the result back to
                // the view's thread. An empty name leaves the cell empty.
                JFApplication.getApplication().getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        final String brokerName = PubDBHelper.getInstance(context)
                                .getBrokerName(sbBuff.toString());
                        if (!TextUtils.isEmpty(brokerName)) {
                            finalHolder.buyManagerName.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TextUtils.equals(sbBuff.toString(), (String) finalHolder.buyManagerName.getTag())) {
                                        finalHolder.buyManagerName.setText(brokerName);
                                    }
                                }
                            });
                        }
                    }
                });

            } else {
                // Example: flag 1 with code 56 shows -56S. Clearing the tag makes any lookup still
                // running for this cell discard its result.
                buyCode = "-" + buyCode + "S";
                holder.buyCode.setText(buyCode);
                holder.buyManagerName.setText("");
                holder.buyManagerName.setTag(null);
            }
        } else {
            // Clearing the tag also voids any pending name lookup for this cell.
            holder.buyCode.setText("");
            holder.buyManagerName.setText("");
            holder.buyManagerName.setTag(null);
        }
        if (null != sellItem) {
            String sellCode = sellItem.getiStocker();
            StringBuffer sbBuff = new StringBuffer();
            if (sellCode.length() < 4) {
                for (int i = 0; i < 4 - sellCode.length(); i++) {
                    sbBuff.append("0");
                }
                sbBuff.append(sellCode);
            } else {
                sbBuff.append(sellCode);
            }
            if (TextUtils.equals(sellCode, "1518") || TextUtils.equals(sellCode, "1519")) {
                holder.sellCode.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                holder.sellManagerName.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            } else {
                holder.sellCode.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
                holder.sellManagerName.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
            }
            // Same lookup as the buy side, guarded by the sell name cell's own tag.
            if (sellItem.getFlag() == 0) {
                holder.sellCode.setText(sellCode);
                holder.sellManagerName.setText("");
                holder.sellManagerName.setTag(sbBuff.toString());
                final ViewHolderBsManager finalHolder = holder;
                JFApplication.getApplication().getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        final String brokerName = PubDBHelper.getInstance(context)
                                .getBrokerName(sbBuff.toString());
                        if (!TextUtils.isEmpty(brokerName)) {
                            finalHolder.sellManagerName.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TextUtils.equals(sbBuff.toString(), (String) finalHolder.sellManagerName.getTag())) {
                                        finalHolder.sellManagerName.setText(brokerName);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                // Example: flag 1 with code 56 shows +56S on this side; the tag is cleared for the
                // same reason as on the buy side.
                sellCode = "+" + sellCode + "S";
                holder.sellCode.setText(sellCode);
                holder.sellManagerName.setText("");
                holder.sellManagerName.setTag(null);
            }

        } else {
            // Clearing the tag also voids any pending name lookup for this cell.
            holder.sellCode.setText("");
            holder.sellManagerName.setText("");
            holder.sellManagerName.setTag(null);
        }
        return convertView;

    }

    /**
     * Binds entry i of the shared lists to row i of the buy layout, using the bind method that
     * matches the layout the mode built. Each list read must hold at least as many entries as the
     * buy layout has rows, and buyCodes and prices at least one, or get throws. Returns at once
     * after release.
     */
    private void refreshRows() {
        if (null == view) {
            return;
        }

        // Posted before any row is bound, with the first buyCodes and prices entries, so
        // subscribers get the top level of every update, pushes included.
        TradePriceEvent event = new TradePriceEvent(buyCodes.get(0), prices.get(0));
        EventBus.getDefault().post(event);

        // 1, 5 or 10 rows, as built by the mode's populate method.
        final int count = view.getBuyLayout().getChildCount();
        if (2 == mode) {
            for (int i = 0; i < count; i++) {
                bindUsRow(prices.get(i), amounts.get(i), buyCodes.get(i), sellCodes.get(i),
                        view.getBuyLayout().getChildAt(i), i);
            }
        } else if (3 == mode) {
            for (int i = 0; i < count; i++) {
                bindARow(prices.get(i), amounts.get(i), buyCodes.get(i), sellCodes.get(i),
                        view.getBuyLayout().getChildAt(i), i);
            }
        } else {
            for (int i = 0; i < count; i++) {
                bindDepthRow(prices.get(i), amounts.get(i), buyCodes.get(i), sellCodes.get(i), buyVolumes.get(i),
                        sellVolumes.get(i), i, view.getBuyLayout().getChildAt(i));
            }
        }
    }

    /**
     * Counterpart of refreshBuyDepth for the forty broker rows: it writes the picked depth into
     * the sell depth label and toggles rows between the old and new depth. Going from 10 to 40
     * shows rows 10 to 39, and going back hides them. It leaves container visibility alone.
     */
    private void refreshSellDepth(boolean isInit) {
        view.getSellPriceView().setText(String.valueOf(sellDepth));

        if (shownSellDepth > sellDepth) {
            for (int i = sellDepth; i < shownSellDepth; i++) {
                view.getSellLayout().getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            for (int i = shownSellDepth; i < sellDepth; i++) {
                view.getSellLayout().getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        if (!isInit) {
            view.getSellLayout().requestFocus();
        }
        shownSellDepth = sellDepth;
    }

    /**
     * Clears earlier rows so a repeated init does not stack them, then builds one empty row whose
     * cells render as dashes.
     */
    private void populateSingleRow() {
        if (view.getBuyLayout().getChildCount() > 0) {
            view.getBuyLayout().removeAllViews();
        }

        for (int i = 0; i < 1; i++) {
            View row = bindUsRow(null, null, null, null, null, i);
            view.getBuyLayout().addView(row);
        }
        showSingleRows();
    }

    /**
     * Five empty rows for mode 3, numbered from 1 by their index plus one; earlier rows are
     * removed first.
     */
    private void populateFiveRows() {
        if (view.getBuyLayout().getChildCount() > 0) {
            view.getBuyLayout().removeAllViews();
        }

        for (int i = 0; i < 5; i++) {
            View row = bindARow(null, null, null, null, null, i);
            view.getBuyLayout().addView(row);
        }
        showFiveRows();
    }

    /**
     * Ten empty depth rows. At construction highlightChanges is still false, so they get the plain
     * theme colors rather than a tint. refreshBuyDepth then hides the rows past the picked depth.
     */
    private void populateBuyRows() {
        if (view.getBuyLayout().getChildCount() > 0) {
            view.getBuyLayout().removeAllViews();
        }

        for (int i = 0; i < 10; i++) {
            View row = bindDepthRow(null, null, null, null, null, null, i, null);
            view.getBuyLayout().addView(row);
        }
        refreshBuyDepth(true);
    }

    /**
     * Forty empty broker rows, then refreshSellDepth hides those past the picked depth.
     */
    private void populateSellRows() {
        if (view.getSellLayout().getChildCount() > 0) {
            view.getSellLayout().removeAllViews();
        }

        for (int i = 0; i < 40; i++) {
            View row = bindManagerRow((BsManagerItemVo) null, (BsManagerItemVo) null, (View) null);
            view.getSellLayout().addView(row);
        }
        refreshSellDepth(true);
    }

    /**
     * Drops pending restores for both sides; a cell tinted but not yet restored keeps the tint
     * until a later bind repaints it.
     */
    public void cancelMessages() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * Fills one depth row and returns it, inflating and caching a holder when convertView is null.
     * Cell texts are captured before and after formatting, so a change is judged on what is shown:
     * a new value that formats to the same text is not tinted. A null value shows as -- for prices
     * and - for the other cells, while an empty string still goes to the formatter.
     */
    private View bindDepthRow(String newPrice, String newSellVol, String newBuyPrice, String newBuyVol,
            String newBuyQueue, String newSellQueue, int index, View convertView) {
        ViewHolderBs holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stk_detail_bs_1_5_10_item, null);
            holder = new ViewHolderBs();
            holder.buyTag = (TextView) convertView.findViewById(R.id.buy_tag);
            holder.buyPrice = (TextView) convertView.findViewById(R.id.buy_price);
            holder.buyTurnover = (TextView) convertView.findViewById(R.id.buy_tur);
            holder.sellTag = (TextView) convertView.findViewById(R.id.sell_tag);
            holder.sellPrice = (TextView) convertView.findViewById(R.id.sell_price);
            holder.sellTurnover = (TextView) convertView.findViewById(R.id.sell_tur);
            holder.buyQueue = (TextView) convertView.findViewById(R.id.buy_queue);
            holder.sellQueue = (TextView) convertView.findViewById(R.id.sell_queue);

            holder.buyLayout = (LinearLayout) convertView.findViewById(R.id.buy_layout);
            holder.sellLayout = (LinearLayout) convertView.findViewById(R.id.sell_layout);

            holder.buyChildLayout = (LinearLayout) convertView.findViewById(R.id.buy_child_layout);
            holder.sellChildLayout = (LinearLayout) convertView.findViewById(R.id.sell_child_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBs) convertView.getTag();
        }
        // Volume clicks capture this call's values, so listeners are rebound on every bind to
        // carry the latest ones.
        bindClickListeners(newSellVol, newBuyVol, holder);

        final String buyPriceText = holder.buyPrice.getText().toString();
        final String buyTurText = holder.buyTurnover.getText().toString();
        final String buyQueueText = holder.buyQueue.getText().toString();

        final String sellPriceText = holder.sellPrice.getText().toString();
        final String sellTurText = holder.sellTurnover.getText().toString();
        final String sellQueueText = holder.sellQueue.getText().toString();

        // Rows are numbered from 1, so index 0 shows 1.
        holder.buyTag.setText(String.valueOf(index + 1));
        holder.sellTag.setText(String.valueOf(index + 1));

        holder.buyPrice.setText((newBuyPrice != null) ? NumberUtils.formatFixedString(newBuyPrice, 3, false) : "--");
        holder.buyTurnover.setText((newBuyVol != null) ? NumberUtils.formatLongString(newBuyVol) : "-");

        holder.sellPrice.setText((newPrice != null) ? NumberUtils.formatFixedString(newPrice, 3, false) : "--");
        holder.sellTurnover.setText((newSellVol != null) ? NumberUtils.formatLongString(newSellVol) : "-");

        holder.buyQueue.setText((newBuyQueue != null) ? newBuyQueue : "-");
        holder.sellQueue.setText((newSellQueue != null) ? newSellQueue : "-");

        final String newBuyPriceText = holder.buyPrice.getText().toString();
        final String newBuyTurText = holder.buyTurnover.getText().toString();
        final String newBuyQueueText = holder.buyQueue.getText().toString();

        final String newSellPriceText = holder.sellPrice.getText().toString();
        final String newSellTurText = holder.sellTurnover.getText().toString();
        final String newSellQueueText = holder.sellQueue.getText().toString();

        // Each side whose price, turnover or queue text changed is tinted, and a message with this
        // row's index is queued for MyHandler after 1000 ms. Unchanged sides keep their current
        // background, and text colors are not reapplied on this path.
        if (highlightChanges) {
            if (!buyPriceText.equals(newBuyPriceText) || !buyTurText.equals(newBuyTurText)
                    || !buyQueueText.equals(newBuyQueueText)) {

                holder.buyChildLayout.setBackgroundColor(selectBgColor);
                // One message per side, so the buy and sell restores run independently; several
                // updates within a second queue several restores for the same cell.
                Message message = new Message();
                message.what = 0;
                message.arg1 = index;
                handler.sendMessageDelayed(message, 1000);
            }
            if (!sellPriceText.equals(newSellPriceText) || !sellTurText.equals(newSellTurText)
                    || !sellQueueText.equals(newSellQueueText)) {

                holder.sellChildLayout.setBackgroundColor(selectSellBgColor);

                Message message = new Message();
                message.what = 1;
                message.arg1 = index;
                handler.sendMessageDelayed(message, 1000);
            }
        } else {
            // 根据深浅色模式给
            applyTextColors(holder);
            // Row 0 gets the colors and drawables cached in init; other rows get the looked-up
            // selectors from applyBgColors.
            if (index == 0) {
                holder.buyLayout.setBackgroundColor(buyBgColor);
                holder.sellLayout.setBackgroundColor(sellBgColor);
                holder.buyChildLayout.setBackgroundResource(buyBgRes);
                holder.sellChildLayout.setBackgroundResource(sellBgRes);
                holder.buyPrice.setBackgroundResource(buyBgRes);
                holder.sellPrice.setBackgroundResource(sellBgRes);
            } else {
                applyBgColors(holder);
            }

        }
        return convertView;
    }

    /**
     * Five-row variant for mode 3: same flow as bindDepthRow without queue cells, and an empty
     * string as well as null shows as a dash. Text colors come from applySmallTextColors, which
     * also skips the queue cells.
     */
    private View bindARow(String newPrice, String newSellVol, String newBuyPrice, String newBuyVol,
            View convertView, int index) {
        ViewHolderBs holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stk_detail_bs_a_item, null);
            holder = new ViewHolderBs();
            holder.buyPrice = (TextView) convertView.findViewById(R.id.buy_price);
            holder.buyTurnover = (TextView) convertView.findViewById(R.id.buy_tur);
            holder.buyTag = (TextView) convertView.findViewById(R.id.buy_tag);
            holder.sellTag = (TextView) convertView.findViewById(R.id.sell_tag);
            holder.sellPrice = (TextView) convertView.findViewById(R.id.sell_price);
            holder.sellTurnover = (TextView) convertView.findViewById(R.id.sell_tur);
            holder.buyQueue = (TextView) convertView.findViewById(R.id.buy_queue);
            holder.sellQueue = (TextView) convertView.findViewById(R.id.sell_queue);

            holder.buyLayout = (LinearLayout) convertView.findViewById(R.id.buy_layout);
            holder.sellLayout = (LinearLayout) convertView.findViewById(R.id.sell_layout);

            holder.buyChildLayout = (LinearLayout) convertView.findViewById(R.id.buy_child_layout);
            holder.sellChildLayout = (LinearLayout) convertView.findViewById(R.id.sell_child_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBs) convertView.getTag();
        }
        bindClickListeners(newSellVol, newBuyVol, holder);

        final String buyPriceText = holder.buyPrice.getText().toString();
        final String buyTurText = holder.buyTurnover.getText().toString();

        final String sellPriceText = holder.sellPrice.getText().toString();
        final String sellTurText = holder.sellTurnover.getText().toString();

        holder.buyTag.setText(String.valueOf(index + 1));
        holder.sellTag.setText(String.valueOf(index + 1));
        holder.buyPrice
                .setText(!TextUtils.isEmpty(newBuyPrice) ? NumberUtils.formatFixedString(newBuyPrice, 3, false) : "--");
        holder.buyTurnover.setText(!TextUtils.isEmpty(newBuyVol) ? NumberUtils.formatLongString(newBuyVol) : "-");

        holder.sellPrice.setText(!TextUtils.isEmpty(newPrice) ? NumberUtils.formatFixedString(newPrice, 3, false) : "--");
        holder.sellTurnover.setText(!TextUtils.isEmpty(newSellVol) ? NumberUtils.formatLongString(newSellVol) : "-");

        final String newBuyPriceText = holder.buyPrice.getText().toString();
        final String newBuyTurText = holder.buyTurnover.getText().toString();

        final String newSellPriceText = holder.sellPrice.getText().toString();
        final String newSellTurText = holder.sellTurnover.getText().toString();

        if (highlightChanges) {
            if (!buyPriceText.equals(newBuyPriceText) || !buyTurText.equals(newBuyTurText)) {

                holder.buyChildLayout.setBackgroundColor(selectBgColor);
                Message message = new Message();
                message.what = 0;
                message.arg1 = index;
                handler.sendMessageDelayed(message, 1000);
            }
            if (!sellPriceText.equals(newSellPriceText) || !sellTurText.equals(newSellTurText)) {

                holder.sellChildLayout.setBackgroundColor(selectSellBgColor);

                Message message = new Message();
                message.what = 1;
                message.arg1 = index;
                handler.sendMessageDelayed(message, 1000);
            }
        } else {
            // 根据深浅色模式给
            applySmallTextColors(holder);
            if (index == 0) {
                holder.buyLayout.setBackgroundColor(buyBgColor);
                holder.sellLayout.setBackgroundColor(sellBgColor);
                holder.buyChildLayout.setBackgroundResource(buyBgRes);
                holder.sellChildLayout.setBackgroundResource(sellBgRes);
                holder.buyPrice.setBackgroundResource(buyBgRes);
                holder.sellPrice.setBackgroundResource(sellBgRes);
            } else {
                applyBgColors(holder);
            }
        }
        return convertView;

    }

    /**
     * Single-row variant for mode 2. Its layout has no buy tag, so only the sell tag is looked up,
     * and no tag text is set. On the plain path only row 0 gets backgrounds; there is no
     * applyBgColors branch.
     */
    private View bindUsRow(String newPrice, String newSellVol, String newBuyPrice, String newBuyVol,
            View convertView, int index) {
        ViewHolderBs holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stk_detail_bs_us_item, null);
            holder = new ViewHolderBs();
            holder.buyPrice = (TextView) convertView.findViewById(R.id.buy_price);
            holder.buyTurnover = (TextView) convertView.findViewById(R.id.buy_tur);
            holder.sellTag = (TextView) convertView.findViewById(R.id.sell_tag);
            holder.sellPrice = (TextView) convertView.findViewById(R.id.sell_price);
            holder.sellTurnover = (TextView) convertView.findViewById(R.id.sell_tur);
            holder.buyQueue = (TextView) convertView.findViewById(R.id.buy_queue);
            holder.sellQueue = (TextView) convertView.findViewById(R.id.sell_queue);

            holder.buyLayout = (LinearLayout) convertView.findViewById(R.id.buy_layout);
            holder.sellLayout = (LinearLayout) convertView.findViewById(R.id.sell_layout);

            holder.buyChildLayout = (LinearLayout) convertView.findViewById(R.id.buy_child_layout);
            holder.sellChildLayout = (LinearLayout) convertView.findViewById(R.id.sell_child_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBs) convertView.getTag();
        }
        bindClickListeners(newSellVol, newBuyVol, holder);

        final String buyPriceText = holder.buyPrice.getText().toString();
        final String buyTurText = holder.buyTurnover.getText().toString();

        final String sellPriceText = holder.sellPrice.getText().toString();
        final String sellTurText = holder.sellTurnover.getText().toString();

        holder.buyPrice
                .setText(!TextUtils.isEmpty(newBuyPrice) ? NumberUtils.formatFixedString(newBuyPrice, 3, false) : "--");
        holder.buyTurnover.setText(!TextUtils.isEmpty(newBuyVol) ? NumberUtils.formatLongString(newBuyVol) : "-");

        holder.sellPrice.setText(!TextUtils.isEmpty(newPrice) ? NumberUtils.formatFixedString(newPrice, 3, false) : "--");
        holder.sellTurnover.setText(!TextUtils.isEmpty(newSellVol) ? NumberUtils.formatLongString(newSellVol) : "-");

        final String newBuyPriceText = holder.buyPrice.getText().toString();
        final String newBuyTurText = holder.buyTurnover.getText().toString();

        final String newSellPriceText = holder.sellPrice.getText().toString();
        final String newSellTurText = holder.sellTurnover.getText().toString();

        // A changed side is tinted and restores for the row are queued; MyHandler gives row 0 in
        // mode 2 the selector drawable rather than the row-0 one.
        if (highlightChanges) {
            if (!buyPriceText.equals(newBuyPriceText) || !buyTurText.equals(newBuyTurText)) {

                holder.buyChildLayout.setBackgroundColor(selectBgColor);
                Message message = new Message();
                message.what = 0;
                message.arg1 = 0;
                handler.sendMessageDelayed(message, 1000);
            }
            if (!sellPriceText.equals(newSellPriceText) || !sellTurText.equals(newSellTurText)) {

                holder.sellChildLayout.setBackgroundColor(selectSellBgColor);

                Message message = new Message();
                message.what = 1;
                message.arg1 = 0;
                handler.sendMessageDelayed(message, 1000);
            }
        }
        if (highlightChanges) {
            if (!buyPriceText.equals(newBuyPriceText) || !buyTurText.equals(newBuyTurText)) {

                holder.buyChildLayout.setBackgroundColor(selectBgColor);
                Message message = new Message();
                message.what = 0;
                message.arg1 = index;
                handler.sendMessageDelayed(message, 1000);
            }
            if (!sellPriceText.equals(newSellPriceText) || !sellTurText.equals(newSellTurText)) {

                holder.sellChildLayout.setBackgroundColor(selectSellBgColor);

                Message message = new Message();
                message.what = 1;
                message.arg1 = index;
                handler.sendMessageDelayed(message, 1000);
            }
        } else {
            // 根据深浅色模式给
            applySmallTextColors(holder);
            if (index == 0) {
                holder.buyLayout.setBackgroundColor(buyBgColor);
                holder.sellLayout.setBackgroundColor(sellBgColor);
                holder.buyChildLayout.setBackgroundResource(buyBgRes);
                holder.sellChildLayout.setBackgroundResource(sellBgRes);
                holder.buyPrice.setBackgroundResource(buyBgRes);
                holder.sellPrice.setBackgroundResource(sellBgRes);
            }
        }
        return convertView;
    }

    /**
     * Plain background for rows other than row 0: both outer layouts take the
     * OSF_BS_BUY_NORMAL_BG_COLOR theme color, and the inner layouts and price cells take the buy
     * or sell selector drawables. Each value is looked up per call.
     */
    private void applyBgColors(ViewHolderBs holder) {
        int landingRow = themeManager.getThemeColor(context, ThemeItems.OSF_BS_BUY_NORMAL_BG_COLOR);
        holder.buyLayout.setBackgroundColor(landingRow);

        int resIdBuy = themeManager.getThemeResourceId(context, R.attr.item_bs_buy_selector);
        holder.buyChildLayout.setBackgroundResource(resIdBuy);

        resIdBuy = themeManager.getThemeResourceId(context, R.attr.item_bs_buy_selector);
        holder.buyPrice.setBackgroundResource(resIdBuy);

        landingRow = themeManager.getThemeColor(context, ThemeItems.OSF_BS_BUY_NORMAL_BG_COLOR);
        holder.sellLayout.setBackgroundColor(landingRow);

        int resIdSell = themeManager.getThemeResourceId(context, R.attr.item_bs_sell_selector);
        holder.sellChildLayout.setBackgroundResource(resIdSell);

        resIdSell = themeManager.getThemeResourceId(context, R.attr.item_bs_sell_selector);
        holder.sellPrice.setBackgroundResource(resIdSell);
    }

    /**
     * Turnover and queue cells take the common text color; price cells take
     * COMMON_TEXT_REDFF_COLOR.
     */
    private void applyTextColors(ViewHolderBs holder) {
        int bsTextColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
        holder.buyTurnover.setTextColor(bsTextColor);
        holder.sellTurnover.setTextColor(bsTextColor);

        holder.buyQueue.setTextColor(bsTextColor);
        holder.sellQueue.setTextColor(bsTextColor);

        bsTextColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_REDFF_COLOR);
        holder.buyPrice.setTextColor(bsTextColor);
        holder.sellPrice.setTextColor(bsTextColor);
    }

    /**
     * Same as applyTextColors without the queue cells, which the five-row and single-row layouts
     * leave unwritten.
     */
    private void applySmallTextColors(ViewHolderBs holder) {
        int smallTextColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
        holder.buyTurnover.setTextColor(smallTextColor);
        holder.sellTurnover.setTextColor(smallTextColor);

        smallTextColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_REDFF_COLOR);
        holder.buyPrice.setTextColor(smallTextColor);
        holder.sellPrice.setTextColor(smallTextColor);
    }

    /**
     * Resets the side backgrounds and all four texts on every bind; bindManagerRow then recolors
     * any side that shows a code.
     */
    private void applyManagerColors(ViewHolderBsManager holder) {
        int bugBgColor = themeManager.getThemeColor(context, ThemeItems.OSF_BS_BUY_BG);
        holder.buyContainer.setBackgroundColor(bugBgColor);
        int sellBgColor = themeManager.getThemeColor(context, ThemeItems.OSF_BS_SELL_BG);
        holder.sellContainer.setBackgroundColor(sellBgColor);
        int fontColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
        holder.buyManagerName.setTextColor(fontColor);
        holder.buyCode.setTextColor(fontColor);
        holder.sellManagerName.setTextColor(fontColor);
        holder.sellCode.setTextColor(fontColor);
    }

    /**
     * Wires the four clickable parts of a row. Price clicks read the cell text at click time and
     * act only when NumberUtils.isNumeric accepts it; volume clicks use the raw value passed in
     * and act only when NumberUtils.isDigits accepts it. Through refreshRows, newBuyVol is the
     * sellCodes entry and newSellVol the amounts entry. Each click goes to callBack when set,
     * otherwise it is posted as MsgEvent type 6 for a price or type 7 for a volume.
     */
    private void bindClickListeners(String newSellVol, String newBuyVol, ViewHolderBs holder) {
        holder.buyPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Read at click time, so the price sent is the formatted text shown after the
                // latest update.
                String buyPriceText = holder.buyPrice.getText().toString();
                if (NumberUtils.isNumeric(buyPriceText)) {
                    if (callBack != null) {
                        callBack.onPriceClick(buyPriceText);
                    } else {
                        MsgEvent e = new MsgEvent();
                        e.type = 6;
                        e.content = buyPriceText;
                        EventBus.getDefault().post(e);
                    }
                }
            }
        });
        holder.buyChildLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The raw, unformatted value from the last bind is checked and sent, not the cell
                // text.
                if (NumberUtils.isDigits(newBuyVol)) {
                    if (callBack != null) {
                        callBack.onVolumeClick(newBuyVol);
                    } else {
                        MsgEvent e = new MsgEvent();
                        e.type = 7;
                        e.content = newBuyVol;
                        EventBus.getDefault().post(e);
                    }
                }
            }
        });
        holder.sellPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String sellPriceText = holder.sellPrice.getText().toString();
                if (NumberUtils.isNumeric(sellPriceText)) {
                    if (callBack != null) {
                        callBack.onPriceClick(sellPriceText);
                    } else {
                        MsgEvent e = new MsgEvent();
                        e.type = 6;
                        e.content = sellPriceText;
                        EventBus.getDefault().post(e);
                    }
                }
            }
        });
        holder.sellChildLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (NumberUtils.isDigits(newSellVol)) {
                    if (callBack != null) {
                        callBack.onVolumeClick(newSellVol);
                    } else {
                        MsgEvent e = new MsgEvent();
                        e.type = 7;
                        e.content = newSellVol;
                        EventBus.getDefault().post(e);
                    }
                }
            }
        });
    }

    /**
     * Handles socket pushes: the body is parsed as a JSON array whose first element is itself an
     * array starting with the asset id. Pushes for other assets are ignored, and any parse or
     * binding error is printed and dropped.
     */
    @Override
    public void onResponse(Context ctx, String msg, TcpPackage tcpPackage) {
        super.onResponse(ctx, msg, tcpPackage);
        short code = tcpPackage.getHeadPackage().getProtocolCode();
        try {
            // A body that is not a JSON array throws here and the push is dropped.
            JSONArray body = new JSONArray(tcpPackage.getBodyPackage().toString());
            JSONArray data = body.optJSONArray(0);
            String requestedId = data.optString(0);
            // Case-insensitive, so an id pushed in a different letter case still matches. A push
            // without an array at position 0 throws here and is dropped.
            if (assetId.equalsIgnoreCase(requestedId)) {
                // 按推送的协议号分发数据
                switch (code) {
                // Codes 3, 17 and 21 rewrite the shared lists and code 18 rebinds the broker rows;
                // each handler gets the same inner array, whose position 0 holds the asset id.
                case 3:
                    onDepthData(body.getJSONArray(0), true);
                    break;
                case 17:
                    onQuoteData(body.getJSONArray(0));
                    break;
                case 18:
                    onQueueSnapshot(body.getJSONArray(0));
                    break;
                case 21:
                    onDetailData(body.getJSONArray(0), true);
                    break;
                default:
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Popup with options 1, 5 and 10 that set the visible buy depth. It needs the ten rows
     * populateBuyRows builds, since refreshBuyDepth finds null rows in a shorter layout.
     */
    public void showSingleDepthMenu(View anchor) {
        new PopupDialog.Builder(context).setAnchor(anchor).addOptionWithWidth("1", -1, UIUtil.dpToPx(50.0F),
                new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Set before the refresh, which compares it with shownBuyDepth to find the
                        // rows to toggle.
                        buyDepth = 1;
                        refreshBuyDepth(false);
                    }
                }).addOptionWithWidth("5", -1, UIUtil.dpToPx(50.0F), new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        buyDepth = 5;
                        refreshBuyDepth(false);
                    }
                }).addOptionWithWidth("10", -1, UIUtil.dpToPx(50.0F), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        buyDepth = 10;
                        refreshBuyDepth(false);
                    }
                }).setAlignment(1).showAsDropDown();
    }

    /**
     * Popup with options 10 and 40 for the visible broker rows; it needs the forty rows
     * populateSellRows builds.
     */
    public void showFiveDepthMenu(View anchor) {
        new PopupDialog.Builder(context).setAnchor(anchor).addOptionWithWidth("10", -1, UIUtil.dpToPx(50.0F),
                new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Set before the refresh, which compares it with shownSellDepth.
                        sellDepth = 10;
                        refreshSellDepth(false);
                    }
                }).addOptionWithWidth("40", -1, UIUtil.dpToPx(50.0F), new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        sellDepth = 40;
                        refreshSellDepth(false);
                    }
                }).setAlignment(1).showAsDropDown();
    }

    // 一档行情
    private void onDetailData(Object response, boolean fromPush) {
        // A push arrives as the inner array with the asset id at position 0, so its values sit at
        // 2 to 5; an HTTP answer holds them at data[0] positions 0 to 3. Each path puts one entry
        // into each of four lists, which is enough only for the single-row mode's one row.
        JSONArray data;
        // Pushes tint changed cells, HTTP answers repaint plainly.
        highlightChanges = fromPush;
        if (fromPush) {
            data = (JSONArray) response;
        } else {
            JSONObject json = (JSONObject) response;
            data = json.optJSONArray("data").optJSONArray(0);
        }
        // When data[0] is not an array, the lists and rows are left untouched.
        if (null != data) {
            prices.clear();
            amounts.clear();

            buyCodes.clear();
            sellCodes.clear();

            if (fromPush) {
                prices.add(data.optString(4));
                amounts.add(data.optString(5));
                buyCodes.add(data.optString(2));
                sellCodes.add(data.optString(3));
            } else {
                buyCodes.add(data.optString(0));
                sellCodes.add(data.optString(1));
                prices.add(data.optString(2));
                amounts.add(data.optString(3));
            }
            refreshRows();
        }
    }

    // 五档行情
    private void onFiveData(JSONObject response) {
        // Five-level HTTP answer: the first five positions are read backwards, so row 0 takes
        // position 4 for prices and 9 for amounts, while the code lists read 10 to 14 and 15 to 19
        // in order. Missing positions become "0", and the volume lists keep their old entries.
        highlightChanges = false;
        JSONArray data = response.optJSONArray("data").optJSONArray(0);

        if (null != data) {
            prices.clear();
            amounts.clear();

            buyCodes.clear();
            sellCodes.clear();

            prices.add(data.optString(4, "0"));
            prices.add(data.optString(3, "0"));
            prices.add(data.optString(2, "0"));
            prices.add(data.optString(1, "0"));
            prices.add(data.optString(0, "0"));

            amounts.add(data.optString(9, "0"));
            amounts.add(data.optString(8, "0"));
            amounts.add(data.optString(7, "0"));
            amounts.add(data.optString(6, "0"));
            amounts.add(data.optString(5, "0"));

            buyCodes.add(data.optString(10, "0"));
            buyCodes.add(data.optString(11, "0"));
            buyCodes.add(data.optString(12, "0"));
            buyCodes.add(data.optString(13, "0"));
            buyCodes.add(data.optString(14, "0"));

            sellCodes.add(data.optString(15, "0"));
            sellCodes.add(data.optString(16, "0"));
            sellCodes.add(data.optString(17, "0"));
            sellCodes.add(data.optString(18, "0"));
            sellCodes.add(data.optString(19, "0"));

            refreshRows();
        }
    }

    // 十档行情
    private void onTenData(JSONObject response) {
        // Ten-level HTTP answer for the default mode and mode 3. prices take 4 down to 0 then 34
        // down to 30, amounts 9 down to 5 then 39 down to 35, buyCodes 10 to 14 and 20 to 24,
        // sellCodes 15 to 19 and 25 to 29, and the volume lists 42 to 51 and 52 to 61. Positions
        // 40 and 41 are not read, and missing positions become "0".
        highlightChanges = false;
        JSONArray data = response.optJSONArray("data").optJSONArray(0);
        if (null != data) {
            prices.clear();
            amounts.clear();

            buyCodes.clear();
            sellCodes.clear();

            buyVolumes.clear();
            sellVolumes.clear();

            prices.add(data.optString(4, "0"));
            prices.add(data.optString(3, "0"));
            prices.add(data.optString(2, "0"));
            prices.add(data.optString(1, "0"));
            prices.add(data.optString(0, "0"));
            prices.add(data.optString(34, "0"));
            prices.add(data.optString(33, "0"));
            prices.add(data.optString(32, "0"));
            prices.add(data.optString(31, "0"));
            prices.add(data.optString(30, "0"));

            amounts.add(data.optString(9, "0"));
            amounts.add(data.optString(8, "0"));
            amounts.add(data.optString(7, "0"));
            amounts.add(data.optString(6, "0"));
            amounts.add(data.optString(5, "0"));
            amounts.add(data.optString(39, "0"));
            amounts.add(data.optString(38, "0"));
            amounts.add(data.optString(37, "0"));
            amounts.add(data.optString(36, "0"));
            amounts.add(data.optString(35, "0"));

            buyCodes.add(data.optString(10, "0"));
            buyCodes.add(data.optString(11, "0"));
            buyCodes.add(data.optString(12, "0"));
            buyCodes.add(data.optString(13, "0"));
            buyCodes.add(data.optString(14, "0"));
            buyCodes.add(data.optString(20, "0"));
            buyCodes.add(data.optString(21, "0"));
            buyCodes.add(data.optString(22, "0"));
            buyCodes.add(data.optString(23, "0"));
            buyCodes.add(data.optString(24, "0"));

            sellCodes.add(data.optString(15, "0"));
            sellCodes.add(data.optString(16, "0"));
            sellCodes.add(data.optString(17, "0"));
            sellCodes.add(data.optString(18, "0"));
            sellCodes.add(data.optString(19, "0"));
            sellCodes.add(data.optString(25, "0"));
            sellCodes.add(data.optString(26, "0"));
            sellCodes.add(data.optString(27, "0"));
            sellCodes.add(data.optString(28, "0"));
            sellCodes.add(data.optString(29, "0"));

            buyVolumes.add(data.optString(42, "0"));
            buyVolumes.add(data.optString(43, "0"));
            buyVolumes.add(data.optString(44, "0"));
            buyVolumes.add(data.optString(45, "0"));
            buyVolumes.add(data.optString(46, "0"));
            buyVolumes.add(data.optString(47, "0"));
            buyVolumes.add(data.optString(48, "0"));
            buyVolumes.add(data.optString(49, "0"));
            buyVolumes.add(data.optString(50, "0"));
            buyVolumes.add(data.optString(51, "0"));

            sellVolumes.add(data.optString(52, "0"));
            sellVolumes.add(data.optString(53, "0"));
            sellVolumes.add(data.optString(54, "0"));
            sellVolumes.add(data.optString(55, "0"));
            sellVolumes.add(data.optString(56, "0"));
            sellVolumes.add(data.optString(57, "0"));
            sellVolumes.add(data.optString(58, "0"));
            sellVolumes.add(data.optString(59, "0"));
            sellVolumes.add(data.optString(60, "0"));
            sellVolumes.add(data.optString(61, "0"));

            refreshRows();
        }
    }

    private void onQuoteData(JSONArray data) {
        // Push with code 17: ten entries per list in blocks of ten from position 2, in order and
        // without the reversal onTenData applies. For example, buyCodes take 2 to 11, prices 32 to
        // 41 and sellVolumes 52 to 61.
        highlightChanges = true;
        prices.clear();
        amounts.clear();

        buyCodes.clear();
        sellCodes.clear();

        buyVolumes.clear();
        sellVolumes.clear();

        for (int i = 2; i < 12; i++) {
            buyCodes.add(data.optString(i, "0"));
        }
        for (int i = 12; i < 22; i++) {
            sellCodes.add(data.optString(i, "0"));
        }

        for (int i = 22; i < 32; i++) {
            buyVolumes.add(data.optString(i, "0"));
        }
        for (int i = 32; i < 42; i++) {
            prices.add(data.optString(i, "0"));
        }
        for (int i = 42; i < 52; i++) {
            amounts.add(data.optString(i, "0"));
        }
        for (int i = 52; i < 62; i++) {
            sellVolumes.add(data.optString(i, "0"));
        }
        refreshRows();
    }

    private void onDepthData(JSONArray info, boolean add) {
        // Push with code 3: five entries in each of four lists, prices from 6 down to 2, amounts
        // 11 down to 7, then buyCodes 12 to 16 and sellCodes 17 to 21. The volume lists keep their
        // old entries, and onResponse passes true, so changes are tinted.
        highlightChanges = add;
        prices.clear();
        amounts.clear();

        buyCodes.clear();
        sellCodes.clear();

        prices.add(info.optString(6, "0"));
        prices.add(info.optString(5, "0"));
        prices.add(info.optString(4, "0"));
        prices.add(info.optString(3, "0"));
        prices.add(info.optString(2, "0"));

        amounts.add(info.optString(11, "0"));
        amounts.add(info.optString(10, "0"));
        amounts.add(info.optString(9, "0"));
        amounts.add(info.optString(8, "0"));
        amounts.add(info.optString(7, "0"));

        buyCodes.add(info.optString(12, "0"));
        buyCodes.add(info.optString(13, "0"));
        buyCodes.add(info.optString(14, "0"));
        buyCodes.add(info.optString(15, "0"));
        buyCodes.add(info.optString(16, "0"));

        sellCodes.add(info.optString(17, "0"));
        sellCodes.add(info.optString(18, "0"));
        sellCodes.add(info.optString(19, "0"));
        sellCodes.add(info.optString(20, "0"));
        sellCodes.add(info.optString(21, "0"));

        refreshRows();

    }

    private void onQueueSnapshot(JSONArray info) {
        // Position 1 holds the buy queue and position 2 the sell queue; a missing position gives
        // an empty string and so no entries.
        String buyQueueStr = info.optString(1);
        String sellQueueStr = info.optString(2);
        // The format is flag|code entries joined by ||. For example, "0|1234||1|56" gives flag 0
        // with code 1234 and flag 1 with code 56. An entry with no | or a non-numeric flag throws,
        // and onResponse's catch then drops the whole snapshot. An empty side gives no entries.
        String[] buyQueues = buyQueueStr.split("\\|\\|");
        String[] sellQueues = sellQueueStr.split("\\|\\|");
        List<BsManagerItemVo> buyQueueList = new ArrayList<BsManagerItemVo>();
        List<BsManagerItemVo> sellQueueList = new ArrayList<BsManagerItemVo>();
        for (int i = 0; i < buyQueues.length; i++) {
            // Skipping empty pieces also covers a leading ||, which split keeps as an empty first
            // piece.
            if (buyQueues[i].isEmpty()) continue;
            String[] tempStr = buyQueues[i].split("\\|");
            BsManagerItemVo item = new BsManagerItemVo();
            // bindManagerRow treats flag 0 as a named broker and any other value as a -codeS or
            // +codeS entry.
            item.setFlag(Short.valueOf(tempStr[0]));
            item.setiStocker(tempStr[1]);
            buyQueueList.add(item);
        }
        for (int i = 0; i < sellQueues.length; i++) {
            if (sellQueues[i].isEmpty()) continue;
            String[] tempStr = sellQueues[i].split("\\|");
            BsManagerItemVo item = new BsManagerItemVo();
            item.setFlag(Short.valueOf(tempStr[0]));
            item.setiStocker(tempStr[1]);
            sellQueueList.add(item);
        }
        // Entries keep arrival order, so piece i of each side lands on broker row i.
        bindQueues(buyQueueList, sellQueueList);
    }
}
