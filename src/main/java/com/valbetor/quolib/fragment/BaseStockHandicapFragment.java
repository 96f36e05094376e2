/*
 * Abstract fragment for the top quote area of a stock page. It shows current price, change, change
 * percentage, status, time, open/close/high/low, volume and amount, plus a collapsible extra area
 * and a watchlist toggle. initView looks up the views and restores the saved expanded state;
 * initData reads the stock from the arguments and sets the watchlist icon through ivAddStock, so
 * it relies on initView having run. Subclasses push quotes through updateHandicapData, which
 * formats and colours the fields, then reports them to the host activity when it implements
 * IHandicapChangeListener. Watchlist changes go through OptionalGroupView, and the icon is
 * refreshed on OptionalGroupEvent.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.event.ShowGuideEvent;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IHandicapChangeListener;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顶部布局，显示股票行情盘口
 */
public abstract class BaseStockHandicapFragment extends BaseFragment implements View.OnClickListener, IObtainFunctionID {

    // UI 元素|字段声明
    ///////////////////////////////////////////////////////////////////////////
    protected JFStockVo stockInfo;//上个页面传递过来的参数

    private ImageView expanded_icon;
    private View show_hide_area;
    private View switch_hide_area;
    private ImageView ivAddStock;//收藏
    private View llStkArea;

    protected TextView tvNowPrice;//现价
    protected TextView tvChange;//升跌
    protected TextView tvChangePct;//升跌幅
    protected TextView tvState;//股票状态
    protected TextView tvTime;//股票最新的时间
    /**
     * Value cells that updateTheme resets to the neutral theme colour. updatePriceColors then
     * recolours open, high and low, but only while they do not show the "--" placeholder.
     */
    protected AutoScaleTextView tvOpen, tvClose, tvHigh, tvLow,tvTotalVol,tvTotalAmount;

    private TextView today_open, yesterday_close, hight_label,low_label,totalvol_lab,totalamount_lab;
    private View bottom_margin_view;
    protected View rootView;
    /** The market icon, which the market popup hangs from. */
    protected View anchorView;


    /**
     * Natural height of the expandable area, read in a posted runnable after the area becomes
     * visible. It is the target height for the expand animation and stays 0 until a measurement
     * has run.
     */
    private int showHideAreaHeight;

    /**
     * 列表选中的位置
     */
    protected int listPosition;
    /**
     * Neither listPosition nor listSource is assigned in this class; both are forwarded unchanged
     * to onHandicapChange.
     */
    protected String listSource;

    /**
     * 创建添加分组
     */
    private void createGroup(OptionalGroupView view) {
        // Passes a null callback, so group creation still adds the stock but nothing runs
        // afterwards and JFUtils.setIsAdd is not touched.
        createGroup(view, null);
    }

    /**
     * 创建分组并添加当前股票，完成后回调
     */

    private void createGroup(final OptionalGroupView view, final OptionalGroupView.ClickCallback callback) {
        // On success, the new group is appended to the groups already checked in the view and the
        // stock is added to all of them. The callback, when present, runs on both success and
        // failure, but JFUtils.setIsAdd(true) is set only on success.
        view.createGroup(rootView, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem addGroupItem) {
                addStkToGroup(view, addGroupItem);

                if (callback != null) {
                    JFUtils.setIsAdd(true);
                    callback.callBack();
                }
            }

            @Override
            public void onFailed(int newState, String msg) {
                ToastUtil.showToast(activity, msg);

                if (callback != null) {
                    callback.callBack();
                }
            }
        }, callback);
    }


    @Override
    protected void initData() {
        // A JFStockVo must be stored under this key, because setAddStockView dereferences
        // stockInfo straight away.
        stockInfo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        setAddStockView();
    }


    private void addStkToGroup(OptionalGroupView view, OptionalGroupItem addGroupItem) {
        // Only this page's asset id is added. The newly created group is appended to the list
        // returned by getCheckedGroups before both are passed to addStkToGroup.
        List<String> stk = new ArrayList<>();
        stk.add(stockInfo.getAssetId());

        List<OptionalGroupItem> items = view.getCheckedGroups();
        items.add(addGroupItem);

        view.addStkToGroup(stk, items);
    }


    @Override
    protected void initView(View view) {
        isNeedEventBus = true;
        rootView = view;
        tvNowPrice = view.findViewById(R.id.tvNowPrice);
        today_open = view.findViewById(R.id.today_open);
        tvChange = view.findViewById(R.id.tvChange);
        tvChangePct = view.findViewById(R.id.tvChangePCT);
        tvState = view.findViewById(R.id.tvState);
        tvTime = view.findViewById(R.id.tvTime);

        tvOpen = view.findViewById(R.id.tvOpen);
        tvClose = view.findViewById(R.id.tvClose);

        yesterday_close = view.findViewById(R.id.yesterday_close);
        hight_label = view.findViewById(R.id.hight_label);
        tvHigh = (AutoScaleTextView) view.findViewById(R.id.tvHigh);
        tvLow = view.findViewById(R.id.tvLow);
        low_label = view.findViewById(R.id.low_label);


        tvTotalAmount = view.findViewById(R.id.tvTotalAmount);
        totalamount_lab = view.findViewById(R.id.totalamount_lab);

        tvTotalVol = view.findViewById(R.id.tvTotalVol);
        totalvol_lab = view.findViewById(R.id.totalvol_lab);

        bottom_margin_view = view.findViewById(R.id.bottom_margin_view);
        switch_hide_area = view.findViewById(R.id.switch_hide_area);
        show_hide_area = view.findViewById(R.id.show_hide_area);
        expanded_icon = view.findViewById(R.id.expanded_icon);

        llStkArea = view.findViewById(R.id.llStkArea);
        llStkArea.setOnClickListener(this);
        switch_hide_area.setOnClickListener(this);
        show_hide_area.setOnClickListener(this);
        // Clicks land on the area around the expand icon, not the icon itself, and onClick treats
        // them the same as clicks on the two hide areas.
        view.findViewById(R.id.expanded_icon_area).setOnClickListener(this);

        ivAddStock = (ImageView) view.findViewById(R.id.ivAddStock);
        ivAddStock.setOnClickListener(this);
        // The market icon's clicks are routed through onClick to onStockAreaClick.
        anchorView = view.findViewById(R.id.ivMarketIcon);
        anchorView.setOnClickListener(this);

        initHandicanView();

        // Delayed by 200 ms so that showGuide runs after initView has returned rather than during
        // view setup.
        UIUtils.postDelayed(() -> {
            showGuide();
        }, 200);
    }


    private void initHandicanView() {
        // The expanded state is persisted in the sp_data preferences and defaults to collapsed;
        // switchHandicapView writes the same key.
        boolean isExpanded = SharePreferencesUtils.getBoolean(activity, "sp_data", "key_stk_handicap_expanded",false);
        if (isExpanded) {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity,R.attr.com_ic_fill_up2, UIUtils.getTheme(themeManager)));
            show_hide_area.setVisibility(View.VISIBLE);
            // getHeight returns 0 until the next layout pass, so the height is read in a posted
            // runnable for later use by the expand animation.
            show_hide_area.post(() -> {
                showHideAreaHeight = show_hide_area.getHeight();
            });
        } else {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity,R.attr.com_ic_fill_down2, UIUtils.getTheme(themeManager)));
            show_hide_area.setVisibility(View.GONE);
        }
    }

    private void setAddStockView() {
        // Reflects OptionalGroupManager's membership at the moment of the call; the check is
        // re-run when OptionalGroupEvent arrives with code 3 or 7.
        if (OptionalGroupManager.getInstance().isAddOptional(stockInfo.getAssetId())) {
            ivAddStock.setImageResource(R.drawable.like_stock);
        } else {
            ivAddStock.setImageResource(R.drawable.un_like_stock);
        }
    }

    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> result = new ArrayList<>();
        // Function id 2 is always requested. Ids 40 and 50 are added only for US stock types, and
        // only once stockInfo has been set.
        result.add(2);

        if(stockInfo != null && MarketUtils.isStockUs(stockInfo.getStkType())){
            result.add(40);
            result.add(50);
        }

        return result;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        // The three toggle areas share one action, and the market icon, live icon and stock area
        // share another.
        if (i == R.id.switch_hide_area || i == R.id.show_hide_area || i == R.id.expanded_icon_area) {
            switchHandicapView();

        } else if (i == R.id.ivMarketIcon || i == R.id.ivLiveIcon || i == R.id.llStkArea) {
            onStockAreaClick();

        } else if (i == R.id.ivAddStock) {//收藏股票
            addOrDelStk();

        }
        // Tracking runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected abstract void onStockAreaClick();

    /**
     * Overridable action for the watchlist icon; the base version toggles membership with no
     * follow-up callback.
     */
    protected void addOrDelStk() {
        toggleOptionalStock(null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OptionalGroupEvent event) {
        // Code 3 is also the value this class passes to delStkFromGroup when removing the stock;
        // all other codes leave the icon unchanged.
        if (event.getCode() == 3 || event.getCode() == 7) {
            setAddStockView();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        //文字颜色
        int color = themeManager.getThemeColor(activity,com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        tvClose.setTextColor(color);
        tvOpen.setTextColor(color);
        tvHigh.setTextColor(color);
        tvLow.setTextColor(color);
        tvTotalAmount.setTextColor(color);
        tvTotalVol.setTextColor(color);

        // State and time use a fixed colour resource rather than a theme attribute, so they look
        // the same in every theme.
        color = getResources().getColor(R.color.i_am_aswing);
        tvState.setTextColor(color);
        tvTime.setTextColor(color);


        color = themeManager.getThemeColor(activity,com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
        today_open.setTextColor(color);
        yesterday_close.setTextColor(color);
        hight_label.setTextColor(color);
        low_label.setTextColor(color);
        totalamount_lab.setTextColor(color);
        totalvol_lab.setTextColor(color);


        // The stock-area background is resolved with QuoUtils' theme lookup, while the text
        // colours above use UIUtils'.
        Drawable drawable = themeManager.getThemeDrawable(activity, R.attr.quo_stk_icon_area_bg,QuoUtils.getTheme(themeManager));
        llStkArea.setBackground(drawable);

    }

    //更新行情数据
    protected void updateHandicapData(JFBaseStkVo vo) {
        // The stock type is what gets passed as the decimal argument to the price formatters, so
        // it decides how prices are formatted.
        int decimal = stockInfo.getStkType();
        // A status of -1 keeps the previous status text on screen. The text sent in the change
        // notification below is still built from -1.
        if (vo.getStatus() != -1) {
            tvState.setText(MarketUtils.getStockStatusText(activity, vo.getStatus()));
        }

        tvNowPrice.setText(MarketUtils.formatPriceString(vo.getPrice(), decimal));
        String txt = "";
        // US quotes show month/day and time plus the quote's time-zone label, formatted with
        // Locale.CHINA; other markets use the pattern from the quo_stk_hk_time_label string. This
        // string is reused in the notification at the end.
        if (TextUtils.equals(EMarketType.US.toString(), vo.getStkMarket())) {
            txt = DateTimeUtils.dateToString(vo.getTs(), "MM/dd  HH:mm", Locale.CHINA) + "  " + vo.getTimeZone();
        } else {
            txt = DateTimeUtils.dateToString(vo.getTs(), getString(R.string.quo_stk_hk_time_label));
        }
        tvTime.setText(txt);
        String timeTxt = txt;


        double stkChg = vo.getStkChange();
        // Only a positive change gets an explicit "+". Negative values already carry "-", and zero
        // is shown unsigned.
        if (stkChg > 0) {
            tvChange.setText("+" + MarketUtils.formatPriceByCode(stkChg, decimal));
        } else {
            tvChange.setText(MarketUtils.formatPriceByCode(stkChg, decimal));
        }

        stkChg = vo.getStkChgPct();
        // The change is multiplied by 100: a fraction of 0.0123 becomes 1.23, is formatted to two
        // decimals, and is shown with "+" in front and "%" after it.
        if (stkChg > 0) {
            txt = "+" + NumberUtils.format(stkChg * 100, 2, true) + "%";
        } else {
            txt = NumberUtils.format(stkChg * 100, 2, true) + "%";
        }
        tvChangePct.setText(txt);


        tvOpen.setText(MarketUtils.formatPriceString(vo.getOpenPrice(), decimal));

        tvClose.setText(MarketUtils.formatPriceString(vo.getClosePrice(), decimal));

        tvHigh.setText(MarketUtils.formatPriceString(vo.getHightPrice(), decimal));

        tvLow.setText(MarketUtils.formatPriceString(vo.getLowPrice(), decimal));

        txt = NumberUtils.formatToChinese(activity, vo.getTotalAmount(), 2, true);
        tvTotalAmount.setText(txt);

        // Total volume is parsed to a double first, then given the same two-decimal Chinese-unit
        // formatting as the amount.
        double vol = JFUtils.parseDouble(vo.getTotalVolume());
        txt = NumberUtils.formatToChinese(activity, vol, 2, true);
        tvTotalVol.setText(txt);

        //设置状态颜色
        updatePriceColors(vo);


        int marketState = vo.getStatus();
        // Must run after the fields are filled, because notifyHandicapChange reads the formatted
        // price, change, percentage and close back out of the text views.
        notifyHandicapChange(marketState, vo.getTs(), MarketUtils.getStockStatusText(activity, vo.getStatus()) + " " + timeTxt, stockInfo.getIsZHT());
    }

    //设置状态颜色
    protected void updatePriceColors(JFBaseStkVo vo) {
        // Open, high and low are each coloured by comparing them with the previous close, and each
        // is skipped while it shows the "--" placeholder.
        double closePrice = JFUtils.parseDouble(vo.getClosePrice());

        double openPrice = JFUtils.parseDouble(vo.getOpenPrice());

        double hightPrice = JFUtils.parseDouble(vo.getHightPrice());

        double lowPrice = JFUtils.parseDouble(vo.getLowPrice());

        // curPrice actually holds the change amount, so price, change and percentage all share the
        // colour chosen by the sign of the change.
        double curPrice = vo.getStkChange();
        if (!TextUtils.equals("--", tvOpen.getText())) {
            tvOpen.setTextColor(MarketUtils.getQuoColor(activity, openPrice, closePrice));
        }

        if (!TextUtils.equals("--", tvHigh.getText())) {
            tvHigh.setTextColor(MarketUtils.getQuoColor(activity, hightPrice, closePrice));
        }

        if (!TextUtils.equals("--", tvLow.getText())) {
            tvLow.setTextColor(MarketUtils.getQuoColor(activity, lowPrice, closePrice));
        }

        int tmpColor = MarketUtils.getChangeColor(activity, curPrice);

        tvChange.setTextColor(tmpColor);
        tvNowPrice.setTextColor(tmpColor);
        tvChangePct.setTextColor(tmpColor);
    }

    private void switchHandicapView() {
        // The area counts as collapsed when it is GONE or shorter than 10 px; otherwise this click
        // collapses it.
        if (show_hide_area.getHeight() < 10 || show_hide_area.getVisibility() == View.GONE) {
            //expanded

            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity,R.attr.com_ic_fill_up2, UIUtils.getTheme(themeManager)));
            // When the area is GONE it is simply shown and then measured. When it is visible but
            // squashed, it animates from 0 to the stored showHideAreaHeight.
            if (show_hide_area.getVisibility() == View.GONE) {
                show_hide_area.setVisibility(View.VISIBLE);
                show_hide_area.post(() -> {
                    showHideAreaHeight = show_hide_area.getHeight();
                });
            } else {
                AnimationUtils.changeViewHeightAnimatorStart(show_hide_area, 0, showHideAreaHeight);
            }

            // Persisting the flag lets initHandicanView restore the same state next time the
            // fragment is built.
            SharePreferencesUtils.putBoolean(activity,"sp_data", "key_stk_handicap_expanded",true);

        } else {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity,R.attr.com_ic_fill_down2, UIUtils.getTheme(themeManager)));
            AnimationUtils.invisibleAnimator(show_hide_area);
            SharePreferencesUtils.putBoolean(activity,"sp_data", "key_stk_handicap_expanded",false);
        }


    }


    /**
     * 打开带用户参数的网页
     *
     * @param activity act
     * @param appendParms 网页地址
     */
    protected void openUserWebView(Activity activity, String appendParms) {
        // The URL is built by plain concatenation, so appendParms must not already contain a query
        // string. The result is appendParms followed by ?userId=<user code>&sessionId=<session
        // id>.
        String curUserId = UserInfoManager.getUserInfo(activity).getUserCode();
        String webUrl = appendParms + "?userId=" + curUserId + "&sessionId=" + UserInfoManager.getSessionId(activity);

        QuoUtils.openWebView(webUrl);
    }


    /**
     * 通知行情页面更新现价涨跌等等
     */
    protected void notifyHandicapChange(int marketState, long timeStamp, String updateTimeStatus) {
        // Overload for callers without the extra flag; it forwards -1 as endCount.
        notifyHandicapChange(marketState,timeStamp,updateTimeStatus,-1);
    }

    /**
     * @param endCount 附加标识，默认 -1
     * */
    protected void notifyHandicapChange(int marketState, long timeStamp, String updateTimeStatus,int endCount) {
        // Stores the displayed close text under "close_price" in the shared CacheUtils instance
        // before notifying, whether or not a listener exists.
        CacheUtils.getInstance().putString("close_price", tvClose.getText().toString());
        // Activities that do not implement IHandicapChangeListener receive no callback.
        if (activity instanceof IHandicapChangeListener) {
            ((IHandicapChangeListener) activity).onHandicapChange(tvNowPrice.getText().toString(), tvChange.getText().toString(), tvChangePct.getText().toString(), listPosition, listSource, marketState,timeStamp,updateTimeStatus,endCount);
        }
    }


    protected void openStockFromParams(String value) {
        // Expects a "|"-separated string with at least 8 fields, taking fields 5, 6 and 7 as code,
        // market and type. For "a|b|c|d|e|X|M|2" it opens X in market M with type 2; empty or
        // shorter input does nothing.
        if (JFUtils.isEmpty(value)) {
            return;
        }
        String[] arrayData = value.split("\\|");
        if (arrayData.length < 8) {
            return;
        }

        String sCode = arrayData[5];
        String sMarket = arrayData[6];
        String sType = arrayData[7];

        int stkType = JFUtils.parseInt(sType);

        // The current activity is finished after starting the new detail page, so the new page
        // replaces it.
        StockDetailActivity.start(activity, sCode, sMarket, stkType);
        activity.finish();
    }

    /**
     * 添加或删除自选股
     */
    protected void toggleOptionalStock(OptionalGroupView.ClickCallback callback) {
        OptionalGroupManager mgr = OptionalGroupManager.getInstance();
        // Membership decides the direction. A stock already in the watchlist is removed from the
        // "ALL" group and callback is never invoked on that path. Otherwise the add flow runs on
        // rootView with a create-group listener that leads to createGroup.
        boolean isAdd = mgr.isAddOptional(stockInfo.getAssetId());

        final OptionalGroupView opView = new OptionalGroupView(activity);
        List<String> stkCodes = new ArrayList<>();
        stkCodes.add(stockInfo.getAssetId());

        if (isAdd) {
            //删除
            opView.delStkFromGroup(mgr.getGroupByType("ALL"), stkCodes, 3, null);

        } else {
            //新增
            opView.addStkToGroup(rootView, stkCodes, stockInfo.getStkName(), stockInfo.getAssetId(), v -> {
                // The same callback is threaded into createGroup and also passed to addStkToGroup
                // itself.
                createGroup(opView, callback);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }, callback);

        }

    }

    private void showGuide() {
        // Returns early unless JFUtils allows the guide and the activity is not finishing.
        boolean is = JFUtils.showGuidePage(activity);
        if (!is) {
            return;
        }
        if (activity.isFinishing() || activity == null) {
            return;
        }
        NewbieGuide.with(BaseStockHandicapFragment.this)
                .setLabel("BaseStockHandicapFragment")
                .alwaysShow(true)
                .setShowCounts(10)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.view_guide_main_page_3)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            // The button and the card run the same flow. The guide is removed at
                            // once, and the stock is toggled; 1200 ms after the toggle's callback
                            // runs, the activity finishes and ShowGuideEvent is posted. If the
                            // stock was already in the watchlist, the toggle removes it without a
                            // callback, so the activity stays open.
                            LinearLayout btn_view = (LinearLayout) view.findViewById(R.id.btn_view);
                            btn_view.setOnClickListener(v -> {
                                toggleOptionalStock(() -> {
                                    UIUtils.postDelayed(() -> {
                                        activity.finish();
                                        EventBusUtil.post(new ShowGuideEvent());
                                    }, 1200);
                                });

                                controller.remove();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                            View cardView = view.findViewById(R.id.card);
                            cardView.setOnClickListener(v -> {
                                toggleOptionalStock(() -> {
                                    UIUtils.postDelayed(() -> {
                                        activity.finish();
                                        EventBusUtil.post(new ShowGuideEvent());
                                    }, 1200);
                                });

                                controller.remove();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                        }))
                .show();
    }
}
