/*
 * Shows a stock's buy and sell broker queues in one of two layouts: a vertical list of
 * pre-inflated rows in bs_manager_layout, or two grids fed by BrokerHKAdapter. initData reads the
 * stock, builds a BsQueueController with this fragment as its callback, and asks for quotation
 * "42" to set isCfTrade before broker data is fetched. The controller then calls showBsManager,
 * which picks the layout from isVerticalStyle. managerCount (10 or 40) is shared by the count
 * dialog, the row toggling and both render paths. The render paths rely on the views found in
 * initView and on the rows made by initManagerView.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.UIUtils;
import com.syteria.views.MyGridView;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.BrokerHKAdapter;
import app.data.query.BrokerQueryUtil;
import com.valbetor.quolib.event.SwitchAnimEvent;
import com.valbetor.quolib.manager.QuotManager;
import app.quote.market.BsQueueController;
import com.valbetor.quolib.push.IObtainFunctionID;
import app.core.quote.support.QuoteCodeUtil;
import com.valbetor.quolib.utils.QuoUtils;
import app.quote.callback.BsManagerCallback;
import com.valbetor.quolib.vo.BsManagerItemVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.threadlib.ExecutorHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BrokerTeleTextFragment extends BaseFragment implements
        BsManagerCallback, IObtainFunctionID {
    private LinearLayout ll_code_name_view;
    private LinearLayout ll_buy;
    private LinearLayout ll_sell;

    private View root_view;
    private ImageView ivTeletext;

    private LinearLayout bs_manager_layout;
    /**
     * Number of rows initManagerView inflates, and the upper bound for managerCount; the count
     * dialog offers only 10 or this value.
     */
    public static final int MAX_MANAGER_NUM = 40;
    /**
     * Rows currently visible in the vertical list. It starts at 40 because every inflated row
     * starts visible, and switchManagerPlate depends on it matching that visible state.
     */
    private int managerCount = MAX_MANAGER_NUM;
    private View bs_manager_title_layout;
    private TextView buy_manager_title, sell_manager_title;
    private View margin_view;
    /**
     * 买卖经纪布局切换
     */
    private TextView bs_manager_switch;
    private TextView tvStyle;
    /**
     * 买卖经纪横排布局
     */
    private MyGridView bs_buy_gridview,bs_sell_gridview;
    private BrokerHKAdapter adapterBuy,adapterSell;
    /**
     * Flipped by each finger lift on either grid and passed to both adapters, so buy and sell
     * always share one code/name order.
     */
    private boolean isCodeStyle;
    private BsQueueController presenter;

    protected JFStockVo stockInfo;
    /**
     * Set when the stock class is 11 or 12, or through isCfTrade(boolean); it is passed to every
     * broker name lookup and to both adapters.
     */
    private boolean isCfTrade;
    /**
     * False at start, so the first data is drawn in the grid layout; tvStyle flips it.
     */
    private boolean isVerticalStyle;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_broker_teletext;
    }

    @Override
    protected void initData() {
        // The arguments must hold a JFStockVo under "extra_stock_info"; with no arguments set,
        // getArguments() returns null and this line throws NullPointerException.
        stockInfo = (JFStockVo) getArguments()
                .getSerializable("extra_stock_info");
        // The controller gets this fragment as its BsManagerCallback and keeps buyQueue and
        // sellQueue, which the dialog and the style switch read to redraw without a new request.
        presenter = new BsQueueController(activity, this, stockInfo, 1);
        //先获取stk_class，然后再请求经纪数据
        QuotManager.fetchQuotation(activity, "42", stockInfo.getAssetId(), new QuotManager.QuoCallback() {
            @Override
            public void onErrorCode(int i, String s) {
                presenter.fetchQuote(activity, String.valueOf(111), false);
            }

            @Override
            public void onSuccess(JSONArray data) {
                // The stock class is read from the first cell of the first row of the reply.
                String type = data.optJSONArray(0).optString(0);
                // Requesting before the class check means an empty class still leads to broker
                // data, only without isCfTrade.
                presenter.fetchQuote(activity, String.valueOf(111), false);
                if (JFUtils.isEmpty(type)) {
                    return;
                }
                int index = JFUtils.parseInt(type);
                // Example: type "12" parses to 12, so isCfTrade becomes true and the request below
                // uses that flag when names are looked up.
                if (index == 11 || index == 12) {
                    isCfTrade = true;
                }
                presenter.fetchQuote(activity, String.valueOf(111), false);
            }
        });
        // Registers the controller for pushed updates so the queues change without a manual
        // refresh.
        presenter.registerPushListener(activity);
    }

    @Override
    protected void initView(View v) {
        root_view = v;
        bs_manager_title_layout = v.findViewById(R.id.bs_manager_title_layout);
        buy_manager_title = (TextView)v.findViewById(R.id.buy_manager_title);
        sell_manager_title = (TextView)v.findViewById(R.id.sell_manager_title);
        margin_view = v.findViewById(R.id.margin_view);
        bs_manager_layout = (LinearLayout) v
                .findViewById(R.id.bs_manager_layout);
        bs_buy_gridview = (MyGridView)v.findViewById(R.id.bs_buy_gridview);
        ll_code_name_view = (LinearLayout) v.findViewById(R.id.ll_code_name_view);

        ivTeletext = (ImageView) v.findViewById(R.id.iv_teletext);
        ivTeletext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(new SwitchAnimEvent());
                // The event is posted before the host activity finishes, so listeners receive it
                // while the activity is still alive.
                getLifecycleActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ll_buy = v.findViewById(R.id.ll_buy);
        ll_sell = v.findViewById(R.id.ll_sell);
        /** 买卖经纪盘口数据切换 */
        bs_manager_switch = (TextView) v.findViewById(R.id.bs_manager_switch);
        bs_manager_switch.setOnClickListener(v1 -> {
            showSwitchManagerDialog(v1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        tvStyle = v.findViewById(R.id.tvStyle);
        tvStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // In vertical mode the label shows the landscape string, otherwise the portrait
                // string; switchStyleBsManager then redraws from the stored queues.
                isVerticalStyle = !isVerticalStyle;
                tvStyle.setText(isVerticalStyle ? R.string.quo_teletxt_broker_landscape
                        : R.string.quo_teletxt_broker_portrait);
                switchStyleBsManager();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The rows must exist before any render, because updateManagerView and switchManagerPlate
        // reach them by index through getChildAt.
        initManagerView();
        // Returning false leaves the touch to the grid itself; only ACTION_UP flips the style, so
        // a tap toggles it once.
        bs_buy_gridview.setOnTouchListener((v1, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isCodeStyle = !isCodeStyle;
                switchCodeNameStyle();
            }
            return false;
        });
        bs_sell_gridview = (MyGridView)v.findViewById(R.id.bs_sell_gridview);
        bs_sell_gridview.setOnTouchListener((v1, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isCodeStyle = !isCodeStyle;
                switchCodeNameStyle();
            }
            return false;
        });
    }

    /*初始化盘口经纪*/
    private void initManagerView() {
        // The colours are resolved once, outside the loop, and all 40 rows share them.
        ThemeManager themeManager = this.themeManager;
        final int buyContainerBgColor = themeManager.getThemeColor(activity,R.attr.quo_buy_manager_bg,
                QuoUtils.getTheme(themeManager));
        ThemeManager themeManager2 = this.themeManager;
        final int sellContainerBgColor = themeManager2.getThemeColor(activity,R.attr.quo_sell_manager_bg,
                QuoUtils.getTheme(themeManager2));
        ThemeManager themeManager3 = this.themeManager;
        final int txtColor = themeManager3.getThemeColor(activity,R.attr.com_b_w_txt_color,
                UIUtils.getTheme(themeManager3));

        for (int i = 0; i < MAX_MANAGER_NUM; i++) {
            // Inflated with no parent and added to bs_manager_layout below; the holder stored as
            // the tag is what updateManagerView reads back by row index.
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.quo_item_manager_broker_teletext, null);

            ViewHolderBsManager holder = new ViewHolderBsManager();
            holder.buyCode = (TextView) view.findViewById(R.id.buy_code);
            holder.buyCode.setTextColor(txtColor);
            holder.buyManagerName = (TextView) view.findViewById(R.id.buy_manager_name);
            holder.buyManagerName.setTextColor(txtColor);

            holder.sellCode = (TextView) view.findViewById(R.id.sell_code);
            holder.sellCode.setTextColor(txtColor);
            holder.sellManagerName = (TextView) view.findViewById(R.id.sell_manager_name);
            holder.sellManagerName.setTextColor(txtColor);

            holder.buy_container = view.findViewById(R.id.buy_container);
            holder.buy_container.setBackgroundColor(buyContainerBgColor);
            holder.sell_container = view.findViewById(R.id.sell_container);
            holder.sell_container.setBackgroundColor(sellContainerBgColor);
            view.setTag(holder);
            bs_manager_layout.addView(view);
        }
    }

    private void showSwitchManagerDialog(View view) {
        // The two options differ only in their count. Each one resizes the vertical list, then
        // redraws the active layout from the controller's current queues.
        new PopupDialog.Builder(activity).setView(view)
                .addOption("10", -1,
                        UIUtils.dip2px(activity, 50), option -> {
                            bs_manager_switch.setText("10");
                            switchManagerPlate(10);
                            if(isVerticalStyle){
                                updateManagerView(presenter.buyQueue,presenter.sellQueue,managerCount);
                            }
                            else{
                                updateCodeNameView(presenter.buyQueue,presenter.sellQueue, managerCount);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(option);
                        })
                .addOption("40", -1,
                        UIUtils.dip2px(activity, 50), option -> {
                            bs_manager_switch.setText("40");
                            switchManagerPlate(40);
                            if(isVerticalStyle){
                                updateManagerView(presenter.buyQueue,presenter.sellQueue,managerCount);
                            }
                            else{
                                updateCodeNameView(presenter.buyQueue,presenter.sellQueue, managerCount);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(option);
                        }).setTrianglePosition(1).show2();
    }

    /**
     * 位置顺序，UI不动，只是刷新数据：横排转竖排|竖排转横排-->横排经纪切换顺序经纪号、经纪名
     */
    private void switchCodeNameStyle() {
        // The adapters are made only by updateCodeNameView, so before the first grid render this
        // only stores the flag, and the next render applies it.
        if(adapterBuy == null || adapterSell == null){
            return;
        }
        adapterBuy.setCodeStyle(isCodeStyle);
        adapterBuy.notifyDataSetChanged();
        adapterSell.setCodeStyle(isCodeStyle);
        adapterSell.notifyDataSetChanged();
    }

    /**
     * Only the rows between the old and new counts change. Example: 40 to 10 hides indices 10 to
     * 39; 10 to 40 shows them again; the same count runs neither loop.
     */
    private void switchManagerPlate(int count) {
        if (managerCount > count) {
            for (int i = count; i < managerCount; i++) {
                bs_manager_layout.getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            for (int i = managerCount; i < count; i++) {
                bs_manager_layout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        managerCount = count;
    }

    /**
     * Swaps which container is visible, then redraws it from the controller's stored queues.
     */
    private void switchStyleBsManager(){
        if(isVerticalStyle){
            bs_manager_layout.setVisibility(View.VISIBLE);
            ll_code_name_view.setVisibility(View.GONE);
            updateManagerView(presenter.buyQueue,presenter.sellQueue,managerCount);
        }
        else{
            bs_manager_layout.setVisibility(View.GONE);
            ll_code_name_view.setVisibility(View.VISIBLE);
            updateCodeNameView(presenter.buyQueue,presenter.sellQueue,managerCount);
        }

    }

    /**
     * 设置盘口经纪--竖向
     */
    private void updateBuyManagerView(ViewHolderBsManager vh, String iStocker,
                                      int isZ) {
        // Rows are reused, so the colour is set on every call: these three codes get
        // com_main_b_color and every other code gets the inherited titleColor.
        if (TextUtils.equals(iStocker, "1518")
                || TextUtils.equals(iStocker, "1519")
                || TextUtils.equals(iStocker, "9588")) {
            vh.buyCode.setTextColor(ContextCompat.getColor(activity,R.color.com_main_b_color));
            vh.buyManagerName.setTextColor(ContextCompat.getColor(activity,R.color.com_main_b_color));
        } else {
            vh.buyCode.setTextColor(titleColor);
            vh.buyManagerName.setTextColor(titleColor);
        }
        // A flag of 0 shows the code and looks up the broker name. Any other flag shows a marked
        // code with an empty name, e.g. "1234" with flag 1 becomes "-1234S".
        if (isZ == 0) {
            // The raw code shows at once and is replaced by the padded code once the lookup
            // finishes.
            vh.buyCode.setText(iStocker);
            // The name lookup runs on a background executor and its result is posted back to the
            // view's UI thread; an empty result shows "N/A".
            ExecutorHandler.getInstance().forLightWeightBackgroundTasks().execute(()->{
                String ini = QuoteCodeUtil.normalizeCode(iStocker);
                String str = BrokerQueryUtil.queryBrokerName(activity, ini, isCfTrade);
                if (!TextUtils.isEmpty(str)) {
                    vh.buyManagerName.post(()->{
                        vh.buyManagerName.setText(MultiLanguageUtils.getInstance(activity).change(str));
                        vh.buyCode.setText(BrokerQueryUtil.padToFourDigits(iStocker));
                    });
                } else {
                    vh.buyManagerName.post(()->{
                        vh.buyManagerName.setText("N/A");
                        vh.buyCode.setText(BrokerQueryUtil.padToFourDigits(iStocker));
                    });
                }
            });
        } else {
            vh.buyCode.setText("-" + iStocker + "S");
            vh.buyManagerName.setText("");
        }
    }

    /**
     * 设置盘口经纪--横向
     *
     */
    private void updateCodeNameView(List<BsManagerItemVo> buyL,List<BsManagerItemVo> sellL, int managerCount) {
        //1--buy,2--sell
        if(adapterBuy == null){
            // Each adapter is made once, with 1 for buy and 2 for sell; the cf-trade and
            // code-style flags are pushed again on every call.
            adapterBuy = new BrokerHKAdapter(activity,1);
            bs_buy_gridview.setAdapter(adapterBuy);
        }
        adapterBuy.setCfTrade(isCfTrade);
        adapterBuy.setCodeStyle(isCodeStyle);

        if(adapterSell == null){
            adapterSell = new BrokerHKAdapter(activity,2);
            bs_sell_gridview.setAdapter(adapterSell);
        }
        adapterSell.setCfTrade(isCfTrade);
        adapterSell.setCodeStyle(isCodeStyle);

        // In 10 mode each list is cut to its first ten items, or fewer: a 6-item list gives
        // subList(0, 6). Otherwise the full lists are passed.
        if (managerCount == 10) {
            adapterBuy.setData(buyL.subList(0, Math.min(10, buyL.size())));
            adapterSell.setData(sellL.subList(0, Math.min(10, sellL.size())));
        } else {
            adapterBuy.setData(buyL);
            adapterSell.setData(sellL);
        }
    }

    /**
     * 设置盘口经纪--竖向
     */
    private void updateSellManagerView(ViewHolderBsManager vh, String iStocker, int isZ) {
        // Mirrors updateBuyManagerView for the sell side; a non-zero flag shows "+" before the
        // code instead of "-".
        if (TextUtils.equals(iStocker, "1518")
                || TextUtils.equals(iStocker, "1519")
                || TextUtils.equals(iStocker, "9588")) {
            vh.sellCode.setTextColor(ContextCompat.getColor(activity,R.color.com_main_b_color));
            vh.sellManagerName.setTextColor(ContextCompat.getColor(activity,R.color.com_main_b_color));
        } else {
            vh.sellCode.setTextColor(titleColor);
            vh.sellManagerName.setTextColor(titleColor);
        }
        if (isZ == 0) {
            vh.sellCode.setText(iStocker);
            ExecutorHandler.getInstance().forLightWeightBackgroundTasks().execute(()->{
                String ini = QuoteCodeUtil.normalizeCode(iStocker);
                String str = BrokerQueryUtil.queryBrokerName(activity, ini, isCfTrade);
                if (!TextUtils.isEmpty(str)) {
                    vh.sellManagerName.post(()->{
                        vh.sellCode.setText(BrokerQueryUtil.padToFourDigits(iStocker));
                        vh.sellManagerName.setText( MultiLanguageUtils.getInstance(activity).change(str));
                    });
                } else {
                    // The "N/A" case posts through sellCode instead of sellManagerName; both views
                    // are updated inside the same posted block.
                    vh.sellCode.post(()->{
                        vh.sellCode.setText(BrokerQueryUtil.padToFourDigits(iStocker));
                        vh.sellManagerName.setText("N/A");
                    });
                }
            });
        } else {
            vh.sellCode.setText("+" + iStocker + "S");
            vh.sellManagerName.setText("");
        }
    }

    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> funcIds = new ArrayList<>();
        // Reports the controller's function id as the only entry.
        funcIds.add(presenter.getFunIds());
        return funcIds;
    }

    @Override
    public void refresh() {
        // Re-requests with the same arguments as initData; the result arrives through
        // showBsManager.
        presenter.fetchQuote(activity, String.valueOf(111), false);
    }

    @Override
    public void showError(int funid, String msg) {

    }

    @Override
    public void showBsManager(List<BsManagerItemVo> buyL,List<BsManagerItemVo> sellL) {
        if(isVerticalStyle){
            updateManagerView(buyL,sellL,managerCount);
        }
        else{
            updateCodeNameView(buyL,sellL,managerCount);
        }
    }

    private void updateManagerView(List<BsManagerItemVo> buyL, List<BsManagerItemVo> sellL, int count) {
        // count must not exceed the number of rows in bs_manager_layout. If an item is null, that
        // side of the row is cleared.
        for (int i = 0; i < count; i++) {
            BsManagerItemVo buyItem = (BsManagerItemVo) JFUtils.getItem(buyL, i);
            BsManagerItemVo sellItem = (BsManagerItemVo) JFUtils.getItem(sellL, i);
            // Each holder comes from the tag that initManagerView set, in the same row order.
            ViewHolderBsManager holder = (ViewHolderBsManager) bs_manager_layout.getChildAt(i).getTag();
            if (buyItem != null) {
                updateBuyManagerView(holder, buyItem.getiStocker(), buyItem.getFlag());
            } else {
                holder.buyCode.setText("");
                holder.buyManagerName.setText("");
            }
            if (sellItem != null) {
                updateSellManagerView(holder, sellItem.getiStocker(), sellItem.getFlag());
            } else {
                holder.sellCode.setText("");
                holder.sellManagerName.setText("");
            }
        }
    }

    /**
     * Holds the views of one vertical row so they are found once, at inflation, instead of on
     * every update.
     */
    private class ViewHolderBsManager {
        private TextView buyCode = null;
        private TextView buyManagerName = null;
        private TextView sellCode = null;
        private TextView sellManagerName = null;
        private View buy_container, sell_container;
    }

    /**
     * Pushes the flag to the grid adapters and redraws them. Before the adapters exist it only
     * stores the flag; vertical rows pick it up at their next name lookup.
     */
    public void isCfTrade(boolean isCfTrade) {
        this.isCfTrade = isCfTrade;
        if(adapterBuy == null || adapterSell == null){
            return;
        }
        adapterBuy.setCfTrade(isCfTrade);
        adapterBuy.notifyDataSetChanged();
        adapterSell.setCfTrade(isCfTrade);
        adapterSell.notifyDataSetChanged();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // foregroundColor, titleColor and bgColor come from the base class, so super.updateTheme()
        // runs first.
        root_view.setBackgroundColor(foregroundColor);
        buy_manager_title.setTextColor(titleColor);
        sell_manager_title.setTextColor(titleColor);
        margin_view.setBackgroundColor(bgColor);

        ThemeManager themeManager = this.themeManager;
        final int buyContainerBgColor = themeManager.getThemeColor(
                activity,R.attr.quo_buy_manager_bg,
                QuoUtils.getTheme(themeManager));
        ThemeManager themeManager2 = this.themeManager;
        final int sellContainerBgColor = themeManager2.getThemeColor(
                activity,R.attr.quo_sell_manager_bg,
                QuoUtils.getTheme(themeManager2));
        // Only the outer buy and sell containers are recoloured here; the per-row colours come
        // from initManagerView.
        ll_buy.setBackgroundColor(buyContainerBgColor);
        ll_sell.setBackgroundColor(sellContainerBgColor);

        ThemeManager themeManager3 = this.themeManager;
        int teletextIconId = themeManager3.getThemeValueResId( activity,R.attr.quo_stk_teletext, QuoUtils.getTheme(themeManager3));
        ivTeletext.setImageResource(teletextIconId);

        ThemeManager themeManager4 = this.themeManager;
        int bgId = themeManager4.getThemeValueResId(activity,
                R.attr.quo_shape_stk_switch_txt_bg, QuoUtils.getTheme(themeManager4));
        // Both switch buttons share one background and, below, one text colour, so they always
        // look the same.
        bs_manager_switch.setBackgroundResource(bgId);
        tvStyle.setBackgroundResource(bgId);

        ThemeManager themeManager5 = this.themeManager;
        int txtColor = themeManager5.getThemeColor(activity,R.attr.quo_bs_stk_switch_txt_color,
                QuoUtils.getTheme(themeManager5));
        bs_manager_switch.setTextColor(txtColor);
        tvStyle.setTextColor(txtColor);
    }
}
