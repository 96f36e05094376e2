/*
 * Shows a stock-analysis screen as a vertical stack of up to four chart cards: short selling, HKGT
 * holding ratio, broker holding ratio and top-10 trading brokers. initView reads the saved card
 * order, drops cards the launching intent hides and inflates the rest into container_view.
 * initData then asks StockAnalysisPresenter to load data only for the cards that exist. The
 * presenter calls back through the IStockAnalysisView methods to fill or blank each card. Touching
 * a chart shows a floating detail box that a Handler hides 2500 ms after the finger lifts.
 * onDestroy saves the card order back to shared preferences.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.InterceptTouchEventLayout;
import com.valbetor.common.widget.JFImageTextButton;
import com.valbetor.common.widget.JFNestedScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.BrokerChartViewAdapter;
import com.valbetor.quolib.adapter.HKGTHoldChartViewAdapter;
import com.valbetor.quolib.adapter.ShortChartViewAdapter;
import com.valbetor.quolib.presenter.SharePresenter;
import com.valbetor.quolib.presenter.StockAnalysisPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IShareView;
import com.valbetor.quolib.view.IStockAnalysisView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.StockAnalysisBrokerHoldRatioItemInfo;
import com.valbetor.quolib.vo.StockAnalysisBrokerHoldRatioVO;
import com.valbetor.quolib.vo.StockAnalysisBrokerVO;
import com.valbetor.quolib.vo.StockAnalysisHKGTHoldRatioVO;
import com.valbetor.quolib.vo.StockAnalysisShortVO;
import com.valbetor.quolib.widget.dialog.StockAnalysisDetailGuideDialog;
import com.valbetor.quolib.widget.dialog.StockAnalysisDialog;
import com.valbetor.quolib.widget.dialog.StockAnalysisShareDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.common.StockAnalysisChartType;
import com.valbetor.quolib.widget.kline.StockAnalysisChartView;
import com.valbetor.quolib.widget.kline.StockAnalysisHistogram;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockAnalysisActivity extends BaseActivity implements IStockAnalysisView, IShareView {

    private LinearLayout title_area;
    /**
     * Each chart is wrapped in one of these layouts. Its set*Location method sets it to intercept
     * touches while a cross line is shown, and its onCrossLineDismiss callback clears that again.
     */
    private InterceptTouchEventLayout short_intercept_touch_event_layout, broker_intercept_touch_event_layout, hkgt_intercept_touch_event_layout;
    private TextView broker_hold_no_data_msg, broker_10_no_data_msg, hkgt_no_data_msg, short_no_data_msg;

    /**
     * Each no-data view is shown, with its message in the matching *_no_data_msg, by a load*Failed
     * callback. The update* callbacks hide it again.
     */
    private View broker_hold_no_data_view, broker_10_no_data_view, hkgt_no_data_view, short_no_data_view;
    /**
     * The floating detail boxes laid over each chart. The broker box is rebuilt on every move by
     * setBrokerLocation, which reuses the three broker price rows held here.
     */
    private View short_chart_view_float_area, broker_open_price_area, broker_close_price_area, broker_change_pct_area, hkgt_hold_chart_float_area;
    private ImageView btn_share_icon, btn_left;

    /**
     * Request code passed to the friend picker in shareFriends. onActivityResult reacts to any
     * RESULT_OK reply.
     */
    public static final int REQUEST_SELECT_CONTACT = 1000 * 10;
    private StockAnalysisPresenter presenter;
    private TextView stockNameView;
    private TextView stockPriceView;
    private TextView stockChangeView;
    private TextView stockPctView;
    /**
     * 定义标示
     */
    private final static int FLAG_CLEAR_SHORT_VIEW = 1000;
    /**
     * Message codes for the handler. Each one hides the float box and cross line of one chart
     * after the delay.
     */
    private final static int FLAG_CLEAR_HKGT_HOLD_RATIO_VIEW = 1001;
    private final static int FLAG_CLEAR_BROKER_HOLD_RATIO_VIEW = 1002;
    /**
     * 定义浮动窗口的超时时间为2500毫秒
     */
    private final static long FLOAT_VIEW_SHOW_TIME = 2500;
    /**
     * Intent extra names written by start and read in initView, initData and onActivityResult. Any
     * show flag equal to "0" removes that card; any other value, null included, keeps it.
     */
    private static final String KEY_STOCK_NAME = "key_stock_name";
    private static final String KEY_STOCK_ASSET_ID = "key_stock_asset_id";
    private static final String KEY_STOCK_MARKET = "key_stock_market";
    private static final String KEY_IS_SHOW_SHORT_VIEW = "key_is_show_short_view";
    private static final String KEY_IS_SHOW_HKGT_VIEW = "key_is_Show_HKGT_View";
    private static final String KEY_IS_SHOW_BROKER_HOLD_VIEW = "key_is_show_broker_hold_view";
    private static final String KEY_IS_SHOW_BROKER_10_VIEW = "key_is_show_broker_10_view";
    /**
     * Preference key, in the "sp_data" file, holding the card order as sort ids joined by "|", for
     * example "3|1|2|4|".
     */
    private static final String KEY_SORT_DATA = "key_sort_data";
    public static final String KEY_DETAIL_GUIDE_DATA = "key_detail_guide_data";
    public static final String KEY_ENTRY_GUIDE_DATA = "key_entry_guide_data";

    /**
     * Sort ids for the four cards. Each card view is tagged with its id, and these are the values
     * stored under KEY_SORT_DATA and matched by the share dialog.
     */
    public static final int FLAT_SORT_SHORT = 1;
    public static final int FLAT_SORT_HKGT_HOLD = 2;
    public static final int FLAT_SORT_BROKER_HOLD_RATIO = 3;
    public static final int FLAT_SORT_TOP_10_BROKER = 4;

    /**
     * Layout params of the float boxes, fetched once on first touch and then changed in place to
     * flip the box between the left and right edge.
     */
    private RelativeLayout.LayoutParams short_chart_view_float_area_lp;
    private JFBaseStkVo stockInfo;
    private LinearLayout container_view;
    private StockAnalysisChartView shortChartView, hkgtHoldChartView, brokerChartView;
    private ShortChartViewAdapter shortChartViewAdapter;
    private HKGTHoldChartViewAdapter hkgtHoldChartViewAdapter;
    private BrokerChartViewAdapter brokerChartViewAdapter;
    private View shortView;
    private View hktgHoldView, brokerHoldRatioView, top10TradeBrokerView;
    private LinearLayout broker_chart_view_area;
    private TextView short_chart_date, short_chart_sell_ratio, short_chart_sell_total,
            short_chart_total_volume, short_chart_open_price, short_chart_close_price, short_chart_pct,
            hkgt_hold_chart_date, hkgt_hold_chart_hold_ratio, hkgt_hold_chart_hold_total, hkgt_hold_chart_buy_total,
            hkgt_hold_chart_open_price, hkgt_hold_chart_close_price, hkgt_hold_chart_pct,
            broker_chart_date, broker_hold_chart_open_price, broker_hold_chart_close_price, broker_hold_chart_pct, top10Title;
    private JFImageTextButton broker_close_price, broker_ratio_1, broker_ratio_2, broker_ratio_3, broker_ratio_4, broker_ratio_5;
    private LinearLayout top_10_trade_broker_container;
    private RelativeLayout.LayoutParams hkgt_hold_chart_float_area_lp, broker_hold_chart_float_area_lp;
    /**
     * Runs on the looper of the thread that built the activity, so the delayed hide messages reach
     * the views on the UI thread. Each case hides one chart's float box and its cross line.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_CLEAR_HKGT_HOLD_RATIO_VIEW:
                    hkgt_hold_chart_float_area.setVisibility(View.INVISIBLE);
                    hkgtHoldChartView.setCrossShow(false, true);
                    break;
                case FLAG_CLEAR_SHORT_VIEW:
                    short_chart_view_float_area.setVisibility(View.INVISIBLE);
                    shortChartView.setCrossShow(false, true);
                    break;
                case FLAG_CLEAR_BROKER_HOLD_RATIO_VIEW:
                    broker_chart_view_area.setVisibility(View.INVISIBLE);
                    brokerChartView.setCrossShow(false, true);
                    break;
            }
        }
    };
    private JFNestedScrollView scroll_view;
    /**
     * Cross-line callbacks for the short chart. The HKGT and broker listeners below follow the
     * same pattern for their own charts.
     */
    private CrossLine.OnCrossLineMoveListener shortMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineMove(int pointIndex, int kIndex, float x, float y) {
            setShortFloatAreaLocation(pointIndex, x);
        }

        // While the finger is down the scroll view stops scrolling, so a horizontal drag moves the
        // cross line instead of the page. Crosses on the other charts are hidden, which leaves at
        // most one detail box on screen. The other chart fields are null when their card is
        // hidden, so they are checked first.
        @Override
        public void onCrossLineDown(int pointIndex, int kIndex, float x, float y) {
            scroll_view.setEnableScrol(false);
            if (hkgtHoldChartView != null) {
                hkgtHoldChartView.setCrossShow(false, true);
            }
            if (brokerChartView != null) {
                brokerChartView.setCrossShow(false, true);
            }
            clearFloatView();
            setShortFloatAreaLocation(pointIndex, x);
        }

        // Clears any pending hide messages first through clearFloatView on the next touch. Here it
        // queues the delayed hide and gives scrolling back to the page.
        @Override
        public void onCrossLineDismiss() {
            short_intercept_touch_event_layout.setIntercept(false);
            handler.sendEmptyMessageDelayed(FLAG_CLEAR_SHORT_VIEW, FLOAT_VIEW_SHOW_TIME);
            scroll_view.setEnableScrol(true);
        }
    };
    /**
     * Colors for up, down and unchanged values, loaded in initData and used by the float boxes.
     */
    private int upColor;
    private int downColor;
    private int otherColor;
    private CrossLine.OnCrossLineMoveListener hkgtHoldMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineMove(int pointIndex, int kIndex, float x, float y) {
            setHKGTHoldFloatAreaLocation(pointIndex, x);
        }

        @Override
        public void onCrossLineDown(int pointIndex, int kIndex, float x, float y) {
            scroll_view.setEnableScrol(false);
            if (shortChartView != null) {
                shortChartView.setCrossShow(false, true);
            }
            if (brokerChartView != null) {
                brokerChartView.setCrossShow(false, true);
            }
            clearFloatView();
            setHKGTHoldFloatAreaLocation(pointIndex, x);
        }

        @Override
        public void onCrossLineDismiss() {
            hkgt_intercept_touch_event_layout.setIntercept(false);
            handler.sendEmptyMessageDelayed(FLAG_CLEAR_HKGT_HOLD_RATIO_VIEW, FLOAT_VIEW_SHOW_TIME);
            scroll_view.setEnableScrol(true);
        }
    };
    /**
     * Sort ids of the cards to show, in display order. It is filled in initView from preferences
     * or defaults, minus any cards the intent hides. After that it only decides which data
     * initData loads, because reordering moves the views themselves.
     */
    private List<Integer> chartVieSort = new ArrayList<>();
    /**
     * Moves the card whose "top" button was tapped to position 0, then renumbers every card's
     * button.
     */
    private View.OnClickListener switchTopListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tag on the button is the card's current position, set by setSwitchTopView. It is
            // refreshed after every move, so it stays equal to the child index.
            int viewTag = (int) v.getTag();//TAG 为view的顺序位置
            int viewCount = container_view.getChildCount();
            // Ignores a tag that no longer points at an existing child.
            if (viewTag > viewCount - 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Example: the children are [short, hkgt, broker] and the hkgt button (tag 1) is
            // tapped. The order becomes [hkgt, short, broker], the tags become 0, 1 and 2, and
            // hkgt's button is hidden because it is now on top.
            View topView = container_view.getChildAt(viewTag);
            container_view.removeView(topView);
            container_view.addView(topView, 0);
            for (int i = 0; i < viewCount; i++) {
                setSwitchTopView(container_view.getChildAt(i), i);
            }
            ToastUtil.showToast(StockAnalysisActivity.this, R.string.quo_move_top_label);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * The buy/sell choice of the top-10 card, starting as buy. It is kept so a date change reloads
     * the same side.
     */
    private boolean isBrokerBuy = true;
    /**
     * Toggles one broker line on the broker holding chart. Buttons broker_ratio_1 to
     * broker_ratio_5 pass 1 to 5 and the new selected state to the presenter, then mirror that
     * state on the button.
     */
    private View.OnClickListener brokerHoldRatioLineListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.broker_ratio_1) {
                boolean selected = !broker_ratio_1.isSelected();
                presenter.adjustBrokerHoldRatioData(1, selected);
                broker_ratio_1.setSelected(selected);
            } else if (v.getId() == R.id.broker_ratio_2) {
                boolean selected = !broker_ratio_2.isSelected();
                presenter.adjustBrokerHoldRatioData(2, selected);
                broker_ratio_2.setSelected(selected);
            } else if (v.getId() == R.id.broker_ratio_3) {
                boolean selected = !broker_ratio_3.isSelected();
                presenter.adjustBrokerHoldRatioData(3, selected);
                broker_ratio_3.setSelected(selected);
            } else if (v.getId() == R.id.broker_ratio_4) {
                boolean selected = !broker_ratio_4.isSelected();
                presenter.adjustBrokerHoldRatioData(4, selected);
                broker_ratio_4.setSelected(selected);
            } else if (v.getId() == R.id.broker_ratio_5) {
                boolean selected = !broker_ratio_5.isSelected();
                presenter.adjustBrokerHoldRatioData(5, selected);
                broker_ratio_5.setSelected(selected);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Works like the short listener. It also turns nested scrolling off while the cross is shown
     * and back on when it is dismissed.
     */
    private CrossLine.OnCrossLineMoveListener brokerHoldMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineMove(int pointIndex, int kIndex, float x, float y) {
            setBrokerLocation(pointIndex, x);
        }

        @Override
        public void onCrossLineDown(int pointIndex, int kIndex, float x, float y) {
            scroll_view.setEnableScrol(false);
            scroll_view.setNestedScrollingEnabled(false);
            if (shortChartView != null) {
                shortChartView.setCrossShow(false, true);
            }
            if (hkgtHoldChartView != null) {
                hkgtHoldChartView.setCrossShow(false, true);
            }
            clearFloatView();
            setBrokerLocation(pointIndex, x);
        }

        @Override
        public void onCrossLineDismiss() {
            broker_intercept_touch_event_layout.setIntercept(false);
            handler.sendEmptyMessageDelayed(FLAG_CLEAR_BROKER_HOLD_RATIO_VIEW, FLOAT_VIEW_SHOW_TIME);
            scroll_view.setEnableScrol(true);
            scroll_view.setNestedScrollingEnabled(true);
        }
    };
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            scroll_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };
    /**
     * Opens the explanation dialog for the card whose help icon was tapped. Only the top-10 broker
     * text also gets an image.
     */
    private View.OnClickListener helpListener = v -> {
        StockAnalysisDialog stockAnalysisDialog = new StockAnalysisDialog(StockAnalysisActivity.this);
        if (v.getId() == R.id.short_help) {
            stockAnalysisDialog.setMsgId(R.string.quo_stock_analysis_short_msg);
        } else if (v.getId() == R.id.hkgt_hold_help) {
            stockAnalysisDialog.setMsgId(R.string.quo_stock_analysis_hkgt_msg);
        } else if (v.getId() == R.id.broker_hold_ratio_help) {
            stockAnalysisDialog.setMsgId(R.string.quo_stock_analysis_broker_msg);
        } else if (v.getId() == R.id.top_10_broker_help) {
            stockAnalysisDialog.setMsgId(R.string.quo_stock_analysis_top_broker_msg);
            stockAnalysisDialog.setImageId(R.drawable.stock_analysis_top_10_broker_desc_icon);
        }
        stockAnalysisDialog.showDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };
    private String market;
    private SharePresenter sharePresenter;

    /**
     * Cancels all three pending hide messages, so an older timer cannot hide a box the user has
     * just reopened. It then hides every float box that was inflated.
     */
    private void clearFloatView() {
        handler.removeMessages(FLAG_CLEAR_SHORT_VIEW);
        handler.removeMessages(FLAG_CLEAR_HKGT_HOLD_RATIO_VIEW);
        handler.removeMessages(FLAG_CLEAR_BROKER_HOLD_RATIO_VIEW);

        if (short_chart_view_float_area != null) {
            short_chart_view_float_area.setVisibility(View.INVISIBLE);
        }

        if (hkgt_hold_chart_float_area != null) {
            hkgt_hold_chart_float_area.setVisibility(View.INVISIBLE);
        }

        if (broker_chart_view_area != null) {
            broker_chart_view_area.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the broker holding-ratio card. It stores its views in the shared fields, wires the
     * help, line-toggle and cross-line listeners, and applies theme colors. It is called at most
     * once per activity, and the fields stay null if the card is hidden.
     */
    private View getBrokerHoldChartView(int currentIndex) {
        brokerHoldRatioView = LayoutInflater.from(this).inflate(R.layout.quo_stock_analysis_broker_hold, null);
        brokerChartView = brokerHoldRatioView.findViewById(R.id.broker_hold_chart_view);
        brokerHoldRatioView.findViewById(R.id.broker_hold_ratio_help).setOnClickListener(helpListener);

        brokerHoldRatioView.findViewById(R.id.broker_ratio_1).setOnClickListener(brokerHoldRatioLineListener);
        brokerHoldRatioView.findViewById(R.id.broker_ratio_2).setOnClickListener(brokerHoldRatioLineListener);
        brokerHoldRatioView.findViewById(R.id.broker_ratio_3).setOnClickListener(brokerHoldRatioLineListener);
        brokerHoldRatioView.findViewById(R.id.broker_ratio_4).setOnClickListener(brokerHoldRatioLineListener);
        brokerHoldRatioView.findViewById(R.id.broker_ratio_5).setOnClickListener(brokerHoldRatioLineListener);

        broker_hold_no_data_msg = brokerHoldRatioView.findViewById(R.id.no_data_msg);
        broker_hold_no_data_msg.setTextColor(themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_no_data_text_color, UIUtils.getTheme(themeManager)));
        broker_hold_no_data_view = brokerHoldRatioView.findViewById(R.id.no_data_area);
        broker_open_price_area = brokerHoldRatioView.findViewById(R.id.broker_open_price_area);
        broker_close_price_area = brokerHoldRatioView.findViewById(R.id.broker_close_price_area);
        broker_change_pct_area = brokerHoldRatioView.findViewById(R.id.broker_change_pct_area);

        broker_chart_view_area = brokerHoldRatioView.findViewById(R.id.broker_chart_view_area);
        broker_chart_date = brokerHoldRatioView.findViewById(R.id.broker_chart_date);
        broker_hold_chart_open_price = brokerHoldRatioView.findViewById(R.id.broker_chart_open_price);
        broker_hold_chart_close_price = brokerHoldRatioView.findViewById(R.id.broker_chart_close_price);
        broker_hold_chart_pct = brokerHoldRatioView.findViewById(R.id.broker_chart_pct);

        broker_close_price = brokerHoldRatioView.findViewById(R.id.broker_close_price);
        broker_ratio_1 = brokerHoldRatioView.findViewById(R.id.broker_ratio_1);
        broker_ratio_1.setOnClickListener(brokerHoldRatioLineListener);
        broker_ratio_2 = brokerHoldRatioView.findViewById(R.id.broker_ratio_2);
        broker_ratio_2.setOnClickListener(brokerHoldRatioLineListener);
        broker_ratio_3 = brokerHoldRatioView.findViewById(R.id.broker_ratio_3);
        broker_ratio_3.setOnClickListener(brokerHoldRatioLineListener);
        broker_ratio_4 = brokerHoldRatioView.findViewById(R.id.broker_ratio_4);
        broker_ratio_4.setOnClickListener(brokerHoldRatioLineListener);
        broker_ratio_5 = brokerHoldRatioView.findViewById(R.id.broker_ratio_5);
        broker_ratio_5.setOnClickListener(brokerHoldRatioLineListener);

        // The cross line starts hidden. Touch is enabled so brokerHoldMoveListener receives down,
        // move and dismiss events.
        StockAnalysisChartView stockAnalysisChartView = brokerChartView;
        stockAnalysisChartView.setCrossShow(false, false);
        stockAnalysisChartView.setOnCrossLineMoveListener(brokerHoldMoveListener);
        stockAnalysisChartView.setToucheAble(true);

        brokerChartViewAdapter = new BrokerChartViewAdapter();
        setSwitchTopView(brokerHoldRatioView, currentIndex);
        // The tag is the sort id that saveChartViewSort writes and share matches. The switch-top
        // button inside carries its own tag, the card's position.
        brokerHoldRatioView.setTag(FLAT_SORT_BROKER_HOLD_RATIO);

        broker_intercept_touch_event_layout = brokerHoldRatioView.findViewById(R.id.broker_intercept_event_layout);
        ((ImageView) brokerHoldRatioView.findViewById(R.id.no_data_image)).setImageResource(themeManager.getThemeValueResId(this, R.attr.com_ic_no_data, UIUtils.getTheme(themeManager)));


        brokerHoldRatioView.findViewById(R.id.header_line).setBackgroundColor(lineColor);
        broker_chart_view_area.setBackgroundColor(bgColor);
        brokerHoldRatioView.findViewById(R.id.margin_view).setBackgroundColor(bgColor);
        ((TextView) brokerHoldRatioView.findViewById(R.id.tvTitle)).setTextColor(subColor);
        broker_close_price.setTxtColor(subColor);
        broker_ratio_1.setTxtColor(subColor);
        broker_ratio_2.setTxtColor(subColor);
        broker_ratio_3.setTxtColor(subColor);
        broker_ratio_4.setTxtColor(subColor);
        broker_ratio_5.setTxtColor(subColor);

        brokerChartView.setMainViewBg(foregroundColor);
        brokerChartView.setSubViewBg(foregroundColor);

        broker_chart_date.setTextColor(titleColor);
        broker_hold_chart_open_price.setTextColor(titleColor);

        Drawable helpDrawable = themeManager.getThemeDrawable(this, R.attr.quo_ic_analysis_help, QuoUtils.getTheme(themeManager));
        ((ImageView) brokerHoldRatioView.findViewById(R.id.icHelp)).setImageDrawable(helpDrawable);
        Drawable topDrawable = themeManager.getThemeDrawable(this, R.attr.quo_ic_analysis_top, QuoUtils.getTheme(themeManager));
        ((ImageView) brokerHoldRatioView.findViewById(R.id.icTop)).setImageDrawable(topDrawable);

        return brokerHoldRatioView;
    }

    /**
     * Builds the top-10 trading broker card: buy/sell and date-range radio groups, a row container
     * filled by updateTOP10TradeBrokerView, and the themed no-data area.
     */
    private View getBrokerTop10ChartView(int currentIndex) {
        top10TradeBrokerView = LayoutInflater.from(this).inflate(R.layout.quo_analysis_top_10_trade_broker, null);
        top10TradeBrokerView.findViewById(R.id.top_10_broker_help).setOnClickListener(helpListener);
        RadioGroup buySellRadioGroup = top10TradeBrokerView.findViewById(R.id.switch_buy_sell);
        // Switching buy/sell stores the side and reloads the list with the current date range.
        buySellRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            isBrokerBuy = checkedId == R.id.buy;
            presenter.loadTop10BrokerTradeData(StockAnalysisActivity.this, isBrokerBuy, true);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        RadioGroup dateRadioGroup = top10TradeBrokerView.findViewById(R.id.switch_trade_date);
        // The checked radio id goes straight to the presenter as the date interval, and the list
        // is then reloaded for the current side.
        dateRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            presenter.setTop10BrokerDateInterval(checkedId);
            presenter.loadTop10BrokerTradeData(StockAnalysisActivity.this, isBrokerBuy, true);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        top_10_trade_broker_container = top10TradeBrokerView.findViewById(R.id.top_10_trade_broker_container);

        setSwitchTopView(top10TradeBrokerView, currentIndex);
        top10TradeBrokerView.setTag(FLAT_SORT_TOP_10_BROKER);

        top10Title = top10TradeBrokerView.findViewById(R.id.tvTime);

        broker_10_no_data_view = top10TradeBrokerView.findViewById(R.id.no_data_area);
        broker_10_no_data_msg = top10TradeBrokerView.findViewById(R.id.no_data_msg);
        broker_10_no_data_msg.setTextColor(themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_no_data_text_color, UIUtils.getTheme(themeManager)));

        ((ImageView) top10TradeBrokerView.findViewById(R.id.no_data_image)).setImageResource(themeManager.getThemeValueResId(this, R.attr.com_ic_no_data, UIUtils.getTheme(themeManager)));

        top10TradeBrokerView.findViewById(R.id.header_line).setBackgroundColor(lineColor);
        top10TradeBrokerView.findViewById(R.id.line0).setBackgroundColor(lineColor);
        top10TradeBrokerView.findViewById(R.id.line1).setBackgroundColor(lineColor);
        top10TradeBrokerView.findViewById(R.id.line2).setBackgroundColor(lineColor);
        top10TradeBrokerView.findViewById(R.id.line3).setBackgroundColor(lineColor);

        int radioBgId = themeManager.getThemeValueResId(this, R.attr.quo_analysis_radio_bg, QuoUtils.getTheme(themeManager));
        ColorStateList radioTxtColor = themeManager.getThemeColorStateList(this, R.attr.quo_analysis_radio_txt_color, QuoUtils.getTheme(themeManager));
        RadioButton buyRadioBtn = top10TradeBrokerView.findViewById(R.id.buy);
        buyRadioBtn.setBackgroundResource(radioBgId);
        buyRadioBtn.setTextColor(radioTxtColor);
        RadioButton sellRadioBtn = top10TradeBrokerView.findViewById(R.id.sell);
        sellRadioBtn.setBackgroundResource(radioBgId);
        sellRadioBtn.setTextColor(radioTxtColor);

        RadioButton dayRadioBtn = top10TradeBrokerView.findViewById(R.id.day);
        dayRadioBtn.setBackgroundResource(radioBgId);
        dayRadioBtn.setTextColor(radioTxtColor);
        RadioButton weekRadioBtn = top10TradeBrokerView.findViewById(R.id.week);
        weekRadioBtn.setBackgroundResource(radioBgId);
        weekRadioBtn.setTextColor(radioTxtColor);
        RadioButton monthRadioBtn = top10TradeBrokerView.findViewById(R.id.month);
        monthRadioBtn.setBackgroundResource(radioBgId);
        monthRadioBtn.setTextColor(radioTxtColor);
        RadioButton quarterRadioBtn = top10TradeBrokerView.findViewById(R.id.quarter);
        quarterRadioBtn.setBackgroundResource(radioBgId);
        quarterRadioBtn.setTextColor(radioTxtColor);

        top10TradeBrokerView.findViewById(R.id.margin_view).setBackgroundColor(bgColor);
        ((TextView) top10TradeBrokerView.findViewById(R.id.tvTitle)).setTextColor(subColor);
        top10Title.setTextColor(subColor);
        ((TextView) top10TradeBrokerView.findViewById(R.id.tvUnit)).setTextColor(subColor);

        Drawable helpDrawable = themeManager.getThemeDrawable(this, R.attr.quo_ic_analysis_help, QuoUtils.getTheme(themeManager));
        ((ImageView) top10TradeBrokerView.findViewById(R.id.icHelp)).setImageDrawable(helpDrawable);
        Drawable topDrawable = themeManager.getThemeDrawable(this, R.attr.quo_ic_analysis_top, QuoUtils.getTheme(themeManager));
        ((ImageView) top10TradeBrokerView.findViewById(R.id.icTop)).setImageDrawable(topDrawable);

        return top10TradeBrokerView;
    }

    /**
     * Maps a sort id to the builder for its card. Any other id returns null, and initChartView
     * then adds nothing for it.
     */
    private View getChartView(int sortIndex, int currentIndex) {
        switch (sortIndex) {
            case FLAT_SORT_BROKER_HOLD_RATIO:
                return getBrokerHoldChartView(currentIndex);
            case FLAT_SORT_HKGT_HOLD:
                return getHKGTHoldChartView(currentIndex);
            case FLAT_SORT_SHORT:
                return getShortChartView(currentIndex);
            case FLAT_SORT_TOP_10_BROKER:
                return getBrokerTop10ChartView(currentIndex);
        }
        return null;
    }

    /**
     * Builds the HKGT holding-ratio card: chart, float box fields, help and cross-line listeners,
     * adapter and theme colors. It is used the same way as the broker builder.
     */
    private View getHKGTHoldChartView(int currentIndex) {
        hktgHoldView = LayoutInflater.from(this).inflate(R.layout.quo_stock_analysis_hkgt_hold, null);
        hkgtHoldChartView = hktgHoldView.findViewById(R.id.hkgt_hold_chart_view);
        hkgt_hold_chart_float_area = hktgHoldView.findViewById(R.id.hkgt_hold_chart_area);
        hkgt_hold_chart_date = hktgHoldView.findViewById(R.id.hkgt_hold_chart_date);
        hkgt_hold_chart_hold_ratio = hktgHoldView.findViewById(R.id.hkgt_hold_chart_hold_ratio);
        hkgt_hold_chart_hold_total = hktgHoldView.findViewById(R.id.hkgt_hold_chart_hold_total);
        hkgt_hold_chart_buy_total = hktgHoldView.findViewById(R.id.hkgt_hold_chart_buy_total);
        hkgt_hold_chart_open_price = hktgHoldView.findViewById(R.id.hkgt_hold_chart_open_price);
        hkgt_hold_chart_close_price = hktgHoldView.findViewById(R.id.hkgt_hold_chart_close_price);
        hkgt_hold_chart_pct = hktgHoldView.findViewById(R.id.hkgt_hold_chart_pct);
        hktgHoldView.findViewById(R.id.hkgt_hold_help).setOnClickListener(helpListener);
        hkgt_no_data_msg = hktgHoldView.findViewById(R.id.no_data_msg);
        hkgt_no_data_msg.setTextColor(themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_no_data_text_color, UIUtils.getTheme(themeManager)));
        hkgt_no_data_view = hktgHoldView.findViewById(R.id.no_data_area);
        StockAnalysisChartView stockAnalysisChartView = hkgtHoldChartView;
        stockAnalysisChartView.setCrossShow(false, false);
        stockAnalysisChartView.setOnCrossLineMoveListener(hkgtHoldMoveListener);
        stockAnalysisChartView.setToucheAble(true);

        hkgtHoldChartViewAdapter = new HKGTHoldChartViewAdapter();
        setSwitchTopView(hktgHoldView, currentIndex);
        hktgHoldView.setTag(FLAT_SORT_HKGT_HOLD);

        hkgt_intercept_touch_event_layout = hktgHoldView.findViewById(R.id.hkgt_intercept_event_layout);

        ((ImageView) hktgHoldView.findViewById(R.id.no_data_image)).setImageResource(themeManager.getThemeValueResId(this, R.attr.com_ic_no_data, UIUtils.getTheme(themeManager)));

        // getThemeColor returns a color value, despite the variable name.
        int resId = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        hktgHoldView.findViewById(R.id.header_line).setBackgroundColor(resId);
        hkgt_hold_chart_float_area.setBackgroundColor(bgColor);
        hktgHoldView.findViewById(R.id.margin_view).setBackgroundColor(bgColor);

        int mainTxtColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        ((TextView) hktgHoldView.findViewById(R.id.tvTitle)).setTextColor(mainTxtColor);
        ((TextView) hktgHoldView.findViewById(R.id.tvLabel1)).setTextColor(mainTxtColor);
        ((TextView) hktgHoldView.findViewById(R.id.tvLabel2)).setTextColor(mainTxtColor);
        ((TextView) hktgHoldView.findViewById(R.id.tvLabel3)).setTextColor(mainTxtColor);
        ((TextView) hktgHoldView.findViewById(R.id.tvLabel4)).setTextColor(mainTxtColor);

        int foregroundColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        hkgtHoldChartView.setMainViewBg(foregroundColor);
        hkgtHoldChartView.setSubViewBg(foregroundColor);

        int txtColor2 = themeManager.getThemeColor(this, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        hkgt_hold_chart_date.setTextColor(txtColor2);
        hkgt_hold_chart_hold_ratio.setTextColor(txtColor2);
        hkgt_hold_chart_hold_total.setTextColor(txtColor2);
        hkgt_hold_chart_buy_total.setTextColor(txtColor2);
        hkgt_hold_chart_open_price.setTextColor(txtColor2);

        Drawable helpDrawable = themeManager.getThemeDrawable(this, R.attr.quo_ic_analysis_help, QuoUtils.getTheme(themeManager));
        ((ImageView) hktgHoldView.findViewById(R.id.icHelp)).setImageDrawable(helpDrawable);
        Drawable topDrawable = themeManager.getThemeDrawable(this, R.attr.quo_ic_analysis_top, QuoUtils.getTheme(themeManager));
        ((ImageView) hktgHoldView.findViewById(R.id.icTop)).setImageDrawable(topDrawable);
        return hktgHoldView;
    }

    /**
     * Builds the short-selling card. The chart type is set to SHORT_STOCK before data arrives, and
     * updateShortView sets it again.
     */
    private View getShortChartView(int currentIndex) {
        shortView = LayoutInflater.from(this).inflate(R.layout.quo_stock_analysis_short, null);
        shortChartView = shortView.findViewById(R.id.short_chart_view);
        short_chart_view_float_area = shortView.findViewById(R.id.short_chart_view_area);
        short_chart_date = shortView.findViewById(R.id.short_chart_date);
        short_chart_sell_ratio = shortView.findViewById(R.id.short_chart_sell_ratio);
        short_chart_sell_total = shortView.findViewById(R.id.short_chart_sell_total);
        short_chart_total_volume = shortView.findViewById(R.id.short_chart_total_volume);
        short_chart_open_price = shortView.findViewById(R.id.short_chart_open_price);
        short_chart_close_price = shortView.findViewById(R.id.short_chart_close_price);
        short_chart_pct = shortView.findViewById(R.id.short_chart_pct);
        shortView.findViewById(R.id.short_help).setOnClickListener(helpListener);
        short_no_data_msg = shortView.findViewById(R.id.no_data_msg);
        short_no_data_msg.setTextColor(themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_no_data_text_color, UIUtils.getTheme(themeManager)));
        short_no_data_view = shortView.findViewById(R.id.no_data_area);
        StockAnalysisChartView stockAnalysisChartView = shortChartView;
        stockAnalysisChartView.setChartViewType(StockAnalysisChartType.SHORT_STOCK);
        stockAnalysisChartView.setCrossShow(false, false);
        stockAnalysisChartView.setOnCrossLineMoveListener(shortMoveListener);
        stockAnalysisChartView.setToucheAble(true);

        shortChartViewAdapter = new ShortChartViewAdapter();
        setSwitchTopView(shortView, currentIndex);
        shortView.setTag(FLAT_SORT_SHORT);

        short_intercept_touch_event_layout = shortView.findViewById(R.id.short_intercept_event_layout);

        int resId = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        shortView.findViewById(R.id.header_line).setBackgroundColor(resId);
        ((ImageView) shortView.findViewById(R.id.no_data_image)).setImageResource(themeManager.getThemeValueResId(this, R.attr.com_ic_no_data, UIUtils.getTheme(themeManager)));
        short_chart_view_float_area.setBackgroundColor(bgColor);
        int bgColor2 = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        shortView.findViewById(R.id.margin_view).setBackgroundColor(bgColor2);
        int mainTxtColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        ((TextView) shortView.findViewById(R.id.tvTitle)).setTextColor(mainTxtColor);
        ((TextView) shortView.findViewById(R.id.tvLabel1)).setTextColor(mainTxtColor);
        ((TextView) shortView.findViewById(R.id.tvLabel2)).setTextColor(mainTxtColor);
        ((TextView) shortView.findViewById(R.id.tvLabel3)).setTextColor(mainTxtColor);
        ((TextView) shortView.findViewById(R.id.tvLabel4)).setTextColor(mainTxtColor);

        int foregroundColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        shortChartView.setMainViewBg(foregroundColor);
        shortChartView.setSubViewBg(foregroundColor);


        int txtColor2 = themeManager.getThemeColor(this, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        short_chart_date.setTextColor(txtColor2);
        short_chart_sell_ratio.setTextColor(txtColor2);
        short_chart_sell_total.setTextColor(txtColor2);
        short_chart_total_volume.setTextColor(txtColor2);
        short_chart_open_price.setTextColor(txtColor2);

        Drawable helpDrawable = themeManager.getThemeDrawable(this, R.attr.quo_ic_analysis_help, QuoUtils.getTheme(themeManager));
        ((ImageView) shortView.findViewById(R.id.icHelp)).setImageDrawable(helpDrawable);
        Drawable topDrawable = themeManager.getThemeDrawable(this, R.attr.quo_ic_analysis_top, QuoUtils.getTheme(themeManager));
        ((ImageView) shortView.findViewById(R.id.icTop)).setImageDrawable(topDrawable);
        return shortView;
    }

    /**
     * Inflates one card per id in chartVieSort. The loop index becomes the card's starting
     * position, so the first card's switch-top button is hidden.
     */
    private void initChartView() {
        for (int i = 0; i < chartVieSort.size(); i++) {
            View view = getChartView(chartVieSort.get(i), i);
            if (view != null)
                container_view.addView(view);
        }
    }

    /**
     * Writes the current card order, read from the view tags, to preferences. Ids of cards hidden
     * on this launch are appended at the end so they keep a slot. Example: the shown cards are [3,
     * 1] with 2 and 4 hidden, which stores "3|1|2|4|". indexOf on the text works because every id
     * is a single digit.
     */
    private void saveChartViewSort() {
        int childCount = container_view.getChildCount();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < childCount; i++) {
            stringBuffer.append(String.valueOf(container_view.getChildAt(i).getTag())).append("|");
        }
        if (stringBuffer.indexOf(String.valueOf(FLAT_SORT_SHORT)) == -1) {
            stringBuffer.append(String.valueOf(FLAT_SORT_SHORT)).append("|");
        }
        if (stringBuffer.indexOf(String.valueOf(FLAT_SORT_HKGT_HOLD)) == -1) {
            stringBuffer.append(String.valueOf(FLAT_SORT_HKGT_HOLD)).append("|");
        }
        if (stringBuffer.indexOf(String.valueOf(FLAT_SORT_BROKER_HOLD_RATIO)) == -1) {
            stringBuffer.append(String.valueOf(FLAT_SORT_BROKER_HOLD_RATIO)).append("|");
        }
        if (stringBuffer.indexOf(String.valueOf(FLAT_SORT_TOP_10_BROKER)) == -1) {
            stringBuffer.append(String.valueOf(FLAT_SORT_TOP_10_BROKER)).append("|");
        }
        SharePreferencesUtils.putString(this, "sp_data", KEY_SORT_DATA, stringBuffer.toString());
    }

    /**
     * Fills the broker float box for the touched point and places it on the side away from the
     * finger. The box is rebuilt as: date, one row per selected broker, then open price, close
     * price and change rows.
     */
    private void setBrokerLocation(int pointIndex, float x) {
        broker_intercept_touch_event_layout.setIntercept(true);
        if (presenter.getBrokerHoldRatioData() == null) return;
        StockAnalysisBrokerHoldRatioItemInfo itemInfo;

        // Children are removed first, so every move starts from an empty box and the re-added
        // price rows never have a second parent.
        broker_chart_view_area.removeAllViews();
        if (broker_chart_view_area.getVisibility() != View.VISIBLE) {
            broker_chart_view_area.setVisibility(View.VISIBLE);
        }
        if (broker_hold_chart_float_area_lp == null) {
            broker_hold_chart_float_area_lp = (RelativeLayout.LayoutParams) broker_chart_view_area.getLayoutParams();
        }

        int microScopeWidth = brokerChartView.getWidth();
        broker_hold_chart_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        broker_hold_chart_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Integer half width. For a width of 1000 and x = 700 the box aligns to the left edge, and
        // for x = 300 to the right, so it does not cover the finger.
        if (x > microScopeWidth / 2) {
            broker_hold_chart_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            broker_hold_chart_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        broker_chart_view_area.setLayoutParams(broker_hold_chart_float_area_lp);
        broker_chart_view_area.addView(broker_chart_date);

        StockAnalysisBrokerHoldRatioVO brokerHoldRatioData = presenter.getBrokerHoldRatioData();
        List<StockAnalysisBrokerVO> topBroker = brokerHoldRatioData.getTopBroker();
        // With no top brokers the box shows only the date view, and it has no text yet.
        if (topBroker == null || topBroker.size() < 1) {
            return;
        }
        Map<String, List<StockAnalysisBrokerHoldRatioItemInfo>> itemInfoMap = brokerHoldRatioData.getItemInfo();
        for (StockAnalysisBrokerVO stockAnalysisBroker : topBroker) {
            // Every listed broker must have a series in itemInfo. If pointIndex lies past the end
            // of one broker's series, the method stops there, before the price rows are added.
            List<StockAnalysisBrokerHoldRatioItemInfo> stockAnalysisBrokerHoldRatioItemInfos = itemInfoMap.get(stockAnalysisBroker.getBrokerId());
            if (pointIndex > stockAnalysisBrokerHoldRatioItemInfos.size() - 1)
                return;
            itemInfo = stockAnalysisBrokerHoldRatioItemInfos.get(pointIndex);
            // The entry with broker id "0" supplies the date, prices and change of the point
            // instead of its own row. isCloseUp and isUp pick the color: "1" up, "0" unchanged,
            // anything else down.
            if (TextUtils.equals(stockAnalysisBroker.getBrokerId(), "0")) {
                broker_chart_date.setText(DateTimeUtils.dateToString(itemInfo.getDate(), "yyyy/MM/dd E"));
                broker_hold_chart_open_price.setText(String.valueOf(itemInfo.getOpenPrice()));
                broker_hold_chart_close_price.setText(String.valueOf(itemInfo.getClosePrice()));
                broker_hold_chart_pct.setText(itemInfo.getChangePct() + "%");
                if (TextUtils.equals(itemInfo.getIsCloseUp(), "1")) {
                    broker_hold_chart_close_price.setTextColor(upColor);
                } else if (TextUtils.equals(itemInfo.getIsCloseUp(), "0")) {
                    broker_hold_chart_close_price.setTextColor(otherColor);
                } else {
                    broker_hold_chart_close_price.setTextColor(downColor);
                }
                if (TextUtils.equals(itemInfo.getIsUp(), "1")) {
                    broker_hold_chart_pct.setTextColor(upColor);
                } else if (TextUtils.equals(itemInfo.getIsUp(), "0")) {
                    broker_hold_chart_pct.setTextColor(otherColor);
                } else {
                    broker_hold_chart_pct.setTextColor(downColor);
                }
            } else {
                // Only brokers the presenter reports as selected get a row, drawn in that broker's
                // line color.
                if (presenter.isContainsBroker(stockAnalysisBroker.getBrokerId())) {
                    View view2 = LayoutInflater.from(StockAnalysisActivity.this).inflate(R.layout.quo_stock_analysis_broker_item, null);
                    TextView name = view2.findViewById(R.id.name);
                    name.setText(itemInfo.getBrokerName());
                    name.setTextColor(stockAnalysisBroker.getLineColor());
                    TextView value = view2.findViewById(R.id.value);
                    value.setText(itemInfo.getHoldRatio() + "%");
                    value.setTextColor(stockAnalysisBroker.getLineColor());
                    broker_chart_view_area.addView(view2);
                }
            }
        }
        // The three price rows are moved back to the end of the box after the broker rows.
        broker_chart_view_area.addView(broker_open_price_area);
        broker_chart_view_area.addView(broker_close_price_area);
        broker_chart_view_area.addView(broker_change_pct_area);
    }

    /**
     * Fills the HKGT float box from the presenter's list at pointIndex and places it opposite the
     * finger. pointIndex must be within that list. Only a null list returns early.
     */
    private void setHKGTHoldFloatAreaLocation(int pointIndex, float x) {
        hkgt_intercept_touch_event_layout.setIntercept(true);
        StockAnalysisHKGTHoldRatioVO stockAnalysisHKGTHoldRatioVO;
        if (presenter.getHkgtHoldData() == null) return;
        if (hkgt_hold_chart_float_area.getVisibility() != View.VISIBLE) {
            hkgt_hold_chart_float_area.setVisibility(View.VISIBLE);
        }
        if (hkgt_hold_chart_float_area_lp == null) {
            hkgt_hold_chart_float_area_lp = (RelativeLayout.LayoutParams) hkgt_hold_chart_float_area.getLayoutParams();
        }
        int microScopeWidth = hkgtHoldChartView.getWidth();
        hkgt_hold_chart_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        hkgt_hold_chart_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (x > microScopeWidth / 2) {
            hkgt_hold_chart_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            hkgt_hold_chart_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        hkgt_hold_chart_float_area.setLayoutParams(hkgt_hold_chart_float_area_lp);
        stockAnalysisHKGTHoldRatioVO = presenter.getHkgtHoldData().get(pointIndex);
        hkgt_hold_chart_date.setText(DateTimeUtils.dateToString(stockAnalysisHKGTHoldRatioVO.getDate(), "yyyy/MM/dd E"));
        hkgt_hold_chart_hold_ratio.setText(stockAnalysisHKGTHoldRatioVO.getHoldRatio() + "%");
        hkgt_hold_chart_hold_total.setText(MarketUtils.formatVolumeText(this, stockAnalysisHKGTHoldRatioVO.getHoldTotal()));
        // The amount is formatted from its absolute value and the sign is added by hand. Example:
        // -12000 becomes "-" plus the formatted 12000, and zero gets no sign.
        String buyText = MarketUtils.formatVolumeText(this, Math.abs(stockAnalysisHKGTHoldRatioVO.getBuyTotal()));
        if (stockAnalysisHKGTHoldRatioVO.getBuyTotal() < 0) {
            buyText = "-" + buyText;
        } else if (stockAnalysisHKGTHoldRatioVO.getBuyTotal() > 0) {
            buyText = "+" + buyText;
        }
        hkgt_hold_chart_buy_total.setText(buyText);
        hkgt_hold_chart_open_price.setText(String.valueOf(stockAnalysisHKGTHoldRatioVO.getOpenPrice()));
        hkgt_hold_chart_close_price.setText(String.valueOf(stockAnalysisHKGTHoldRatioVO.getClosePrice()));
        hkgt_hold_chart_pct.setText(stockAnalysisHKGTHoldRatioVO.getChangePct() + "%");
        if (TextUtils.equals(stockAnalysisHKGTHoldRatioVO.getIsCloseUp(), "1")) {
            hkgt_hold_chart_close_price.setTextColor(upColor);
        } else if (TextUtils.equals(stockAnalysisHKGTHoldRatioVO.getIsCloseUp(), "0")) {
            hkgt_hold_chart_close_price.setTextColor(otherColor);
        } else {
            hkgt_hold_chart_close_price.setTextColor(downColor);
        }
        if (TextUtils.equals(stockAnalysisHKGTHoldRatioVO.getIsUp(), "1")) {
            hkgt_hold_chart_pct.setTextColor(upColor);
        } else if (TextUtils.equals(stockAnalysisHKGTHoldRatioVO.getIsUp(), "0")) {
            hkgt_hold_chart_pct.setTextColor(otherColor);
        } else {
            hkgt_hold_chart_pct.setTextColor(downColor);
        }
    }

    /**
     * Fills the short-selling float box from the presenter's short list at pointIndex and places
     * it opposite the finger. It follows the same left/right and color rules as the HKGT box.
     */
    private void setShortFloatAreaLocation(int pointIndex, float x) {
        short_intercept_touch_event_layout.setIntercept(true);
        if (presenter.getShortData() == null) return;
        if (short_chart_view_float_area.getVisibility() != View.VISIBLE) {
            short_chart_view_float_area.setVisibility(View.VISIBLE);
        }
        if (short_chart_view_float_area_lp == null) {
            short_chart_view_float_area_lp = (RelativeLayout.LayoutParams) short_chart_view_float_area.getLayoutParams();
        }
        int microScopeWidth = shortChartView.getWidth();
        short_chart_view_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        short_chart_view_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (x > microScopeWidth / 2) {
            short_chart_view_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            short_chart_view_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        short_chart_view_float_area.setLayoutParams(short_chart_view_float_area_lp);
        StockAnalysisShortVO shortVO = presenter.getShortData().get(pointIndex);
        short_chart_date.setText(DateTimeUtils.dateToString(shortVO.getDate(), "yyyy/MM/dd E"));
        short_chart_sell_ratio.setText(shortVO.getSellRatio() + "%");
        short_chart_sell_total.setText(MarketUtils.formatVolumeText(this, shortVO.getSellTotal()));
        short_chart_total_volume.setText(MarketUtils.formatVolumeText(this, shortVO.getVolume()));
        short_chart_open_price.setText(String.valueOf(shortVO.getOpenPrice()));
        short_chart_close_price.setText(String.valueOf(shortVO.getClosePrice()));
        short_chart_pct.setText(shortVO.getChangePct() + "%");
        if (TextUtils.equals(shortVO.getIsCloseUp(), "1")) {
            short_chart_close_price.setTextColor(upColor);
        } else if (TextUtils.equals(shortVO.getIsCloseUp(), "0")) {
            short_chart_close_price.setTextColor(otherColor);
        } else {
            short_chart_close_price.setTextColor(downColor);
        }

        if (TextUtils.equals(shortVO.getIsUp(), "1")) {
            short_chart_pct.setTextColor(upColor);
        } else if (TextUtils.equals(shortVO.getIsUp(), "0")) {
            short_chart_pct.setTextColor(otherColor);
        } else {
            short_chart_pct.setTextColor(downColor);
        }
    }

    /**
     * Prepares a card's "move to top" button. It is invisible at position 0, which keeps its space
     * in the layout, and its tag holds the position that switchTopListener reads.
     */
    private void setSwitchTopView(View view, int currentIndex) {
        View viewById = view.findViewById(R.id.switch_top_area);
        viewById.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        viewById.setOnClickListener(switchTopListener);
        viewById.setTag(currentIndex);
    }

    /**
     * Opens the share dialog with the current card tags. When the user confirms a subset, the
     * matching card views are collected in display order, a header copy of the title bar is put in
     * front, and the list goes to sharePresenter.fetchUserQrcode.
     */
    private void share() {
        List<Integer> tagList = new ArrayList<>();
        int childCount = container_view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            tagList.add((Integer) container_view.getChildAt(i).getTag());
        }

        StockAnalysisShareDialog dialog = new StockAnalysisShareDialog(this);
        dialog.setOnShareListener(new StockAnalysisShareDialog.OnShareListener() {
            @Override
            public void onShareListener(List<Integer> viewIndex) {
                List<View> viewList = new ArrayList<>();
                // childCount was captured when the dialog opened, so the card order at that moment
                // is assumed.
                for (int i = 0; i < childCount; i++) {
                    if (viewIndex.contains(container_view.getChildAt(i).getTag())){
                        viewList.add(container_view.getChildAt(i));
                    }
                }
                // The header is inflated without a parent. It copies the name, price and change
                // texts and colors from the live title, with the back and share buttons hidden.
                View view = LayoutInflater.from(StockAnalysisActivity.this).inflate(R.layout.quo_stock_analysis_title, null);
                view.findViewById(R.id.btn_left_area).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.btn_share_icon).setVisibility(View.INVISIBLE);
                ((TextView) view.findViewById(R.id.stock_name)).setText(stockNameView.getText());
                TextView stock_price = view.findViewById(R.id.stock_price);
                stock_price.setText(stockPriceView.getText());
                stock_price.setTextColor(stockPriceView.getTextColors());
                TextView stock_change = (TextView) view.findViewById(R.id.stock_change);
                stock_change.setText(stockChangeView.getText());
                stock_change.setTextColor(stockChangeView.getTextColors());
                TextView stock_pct = (TextView) view.findViewById(R.id.stock_pct);
                stock_pct.setText(stockPctView.getText());
                stock_pct.setTextColor(stockPctView.getTextColors());
                // It is measured to exactly the container width by 48 dp and laid out, so it has a
                // size even though it is never attached to the window.
                view.measure(View.MeasureSpec.makeMeasureSpec(container_view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(UIUtils.dip2px(StockAnalysisActivity.this, 48), View.MeasureSpec.EXACTLY));
                view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
                viewList.add(0, view);
                sharePresenter.fetchUserQrcode(StockAnalysisActivity.this, viewList);
            }
        });
        dialog.showDialog(tagList);
    }

    private void showGuide() {
        String string = SharePreferencesUtils.getString(this, "sp_config", KEY_DETAIL_GUIDE_DATA);
        if (TextUtils.equals(string, "1")) {
            return;
        }
        StockAnalysisDetailGuideDialog detailGuideDialog = new StockAnalysisDetailGuideDialog(this);
        if (chartVieSort.size() < 2) {
            detailGuideDialog.showDialog(-1);
        } else {
            int childH = container_view.getChildAt(0).getMeasuredHeight();
            detailGuideDialog.showDialog(childH);
        }
    }

    /**
     * Launches the screen in a new task with the stock identity and four show flags. A flag of "0"
     * hides that card, and any other value or null shows it.
     */
    public static void start(Activity from, String stockName, String stockAssetId, String stockMarket, String isShowShort, String isShowHKGT, String isShowBrokerHold, String isShowBroker10) {
        Intent intent = new Intent(from, StockAnalysisActivity.class);
        intent.putExtra("key_stock_name", stockName);
        intent.putExtra("key_stock_asset_id", stockAssetId);
        intent.putExtra(KEY_STOCK_MARKET, stockMarket);
        intent.putExtra("key_is_show_short_view", isShowShort);
        intent.putExtra("key_is_Show_HKGT_View", isShowHKGT);
        intent.putExtra("key_is_show_broker_hold_view", isShowBrokerHold);
        intent.putExtra("key_is_show_broker_10_view", isShowBroker10);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.quo_activity_stock_analysis;
    }

    /**
     * Loads colors and presenters and starts data requests. It relies on initView having already
     * filled chartVieSort and found stockNameView, because both are used here.
     */
    @Override
    protected void initData() {
        // 初始化上下涨颜色
        upColor = ContextCompat.getColor(this, R.color.jf_up_color);
        downColor = ContextCompat.getColor(this, R.color.jf_down_color);
        otherColor = ContextCompat.getColor(this, R.color.jf_other_color);
        presenter = new StockAnalysisPresenter(this);

        List<String> channels = new ArrayList<>(5);
        channels.add("circle");
        channels.add("wechat");
        channels.add("timeline");
        channels.add("qq");
        channels.add("weibo");
        channels.add("twitter");
        sharePresenter = new SharePresenter(getBaseContext(), this, channels);

        // The presenter needs the asset id before any load call.
        presenter.setAssetID(getIntent().getStringExtra(KEY_STOCK_ASSET_ID));
        market = getIntent().getStringExtra(KEY_STOCK_MARKET);
        stockNameView.setText(getIntent().getStringExtra(KEY_STOCK_NAME));
        // Only cards that were built request data, so callbacks never arrive for a card whose
        // views are null.
        if (chartVieSort.contains(FLAT_SORT_SHORT)) {
            presenter.loadShortData(this);
        }
        if (chartVieSort.contains(FLAT_SORT_HKGT_HOLD)) {
            presenter.loadHKGTHoldRatioData(this);
        }
        if (chartVieSort.contains(FLAT_SORT_BROKER_HOLD_RATIO)) {
            presenter.loadBrokerHoldRatioData(this);
        }
        if (chartVieSort.contains(FLAT_SORT_TOP_10_BROKER)) {
            presenter.loadTop10BrokerTradeData(this, isBrokerBuy, false);
        }

        presenter.loadStockInfo(this);
    }

    /**
     * Finds the title views, wires back and share, builds chartVieSort, inflates the cards and
     * applies the theme.
     */
    @Override
    protected void initView() {
        scroll_view = findViewById(R.id.scroll_view);
        container_view = findViewById(R.id.container_view);
        stockNameView = findViewById(R.id.stock_name);
        stockPriceView = findViewById(R.id.stock_price);
        stockChangeView = findViewById(R.id.stock_change);
        stockPctView = findViewById(R.id.stock_pct);
        title_area = findViewById(R.id.title_area);
        btn_left = findViewById(R.id.btn_left);
        btn_share_icon = findViewById(R.id.btn_share_icon);

        findViewById(R.id.btn_left_area).setOnClickListener(v ->
                {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

        findViewById(R.id.btn_share_icon).setOnClickListener(v ->
                {
                    share();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

        // A saved order replaces the default order 1, 2, 3, 4.
        String sortData = SharePreferencesUtils.getString(this, "sp_data", KEY_SORT_DATA);
        if (!TextUtils.isEmpty(sortData)) {
            // Java's split drops trailing empty strings, so "3|1|2|4|" yields four ids.
            String[] split = sortData.split("\\|");
            for (int i = 0; i < split.length; i++) {
                chartVieSort.add(Integer.valueOf(split[i]));
            }
        } else {
            chartVieSort.add(FLAT_SORT_SHORT);
            chartVieSort.add(FLAT_SORT_HKGT_HOLD);
            chartVieSort.add(FLAT_SORT_BROKER_HOLD_RATIO);
            chartVieSort.add(FLAT_SORT_TOP_10_BROKER);
        }

        if (TextUtils.equals(getIntent().getStringExtra(KEY_IS_SHOW_SHORT_VIEW), "0")) {
            // The cast makes remove work by value. remove((Integer) 1) deletes the id 1, whereas
            // remove(1) would delete whatever sits at index 1.
            chartVieSort.remove((Integer) FLAT_SORT_SHORT);
        }

        if (TextUtils.equals(getIntent().getStringExtra(KEY_IS_SHOW_HKGT_VIEW), "0")) {
            chartVieSort.remove((Integer) FLAT_SORT_HKGT_HOLD);
        }

        if (TextUtils.equals(getIntent().getStringExtra(KEY_IS_SHOW_BROKER_HOLD_VIEW), "0")) {
            chartVieSort.remove((Integer) FLAT_SORT_BROKER_HOLD_RATIO);
        }

        if (TextUtils.equals(getIntent().getStringExtra(KEY_IS_SHOW_BROKER_10_VIEW), "0")) {
            chartVieSort.remove((Integer) FLAT_SORT_TOP_10_BROKER);
        }
        initChartView();
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        updateTheme();
    }

    /**
     * Failure callbacks hide the chart and show its no-data area with the given message. Each one
     * uses the views of its card.
     */
    @Override
    public void loadBrokerHoldFailed(String msg) {
        brokerChartView.setVisibility(View.INVISIBLE);
        broker_hold_no_data_view.setVisibility(View.VISIBLE);
        broker_hold_no_data_msg.setText(msg);
    }

    @Override
    public void loadBrokerTop10Failed(String msg) {
        top_10_trade_broker_container.setVisibility(View.GONE);
        broker_10_no_data_view.setVisibility(View.VISIBLE);
        broker_10_no_data_msg.setText(msg);
    }

    @Override
    public void loadHKGTHoldFailed(String msg) {
        hkgtHoldChartView.setVisibility(View.INVISIBLE);
        hkgt_no_data_view.setVisibility(View.VISIBLE);
        hkgt_no_data_msg.setText(msg);
    }

    @Override
    public void loadShortFailed(String msg) {
        shortChartView.setVisibility(View.INVISIBLE);
        short_no_data_view.setVisibility(View.VISIBLE);
        short_no_data_msg.setText(msg);
    }

    /**
     * Handles the friend picker's reply. A RESULT_OK with a non-empty "result" string shares the
     * stock to that user or group, passing along this screen's four show flags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String userInfo = data.getStringExtra("result");
            if (TextUtils.isEmpty(userInfo)) {
                return;
            }
            boolean isChat = data.getBooleanExtra("result_is_group", false);
            String isShowShort = getIntent().getStringExtra(KEY_IS_SHOW_SHORT_VIEW);
            String isShowHKGT = getIntent().getStringExtra(KEY_IS_SHOW_HKGT_VIEW);
            String isShowBrokerHold = getIntent().getStringExtra(KEY_IS_SHOW_BROKER_HOLD_VIEW);
            String isShowBroker10 = getIntent().getStringExtra(KEY_IS_SHOW_BROKER_10_VIEW);


            sharePresenter.shareToJFFriends(this, isChat, userInfo, isShowShort, isShowHKGT, isShowBrokerHold, isShowBroker10, stockInfo);
        }
    }

    /**
     * Cancels pending hide messages so none runs after destruction, then saves the card order.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearFloatView();
        saveChartViewSort();
    }

    @Override
    public void onDismissWaitingDialog() {
        cancelProgressDialog();
    }

    @Override
    public void onShowWaitingDialog(boolean outsideCancel) {
        showProgressDialog();
    }

    /**
     * Opens the feed composer for the loaded stock. stockInfo is set only by updateTitleView.
     */
    @Override
    public void shareCircle() {
        ARouter.getInstance()
                .build("/find/NewFeedActivity")
                .withString("share_stock", stockInfo.getAssetId())
                .withString("extra_stk_name", stockInfo.getStkName())
                .withString("extra_assetid", stockInfo.getAssetId())
                .withInt("extra_stk_type", stockInfo.getStkType())
                .navigation(this);
    }

    @Override
    public void shareFailed(String errMsg) {
        ToastUtil.showToast(this, errMsg);
    }

    /**
     * Opens the friend picker for a result. The reply returns in onActivityResult under
     * REQUEST_SELECT_CONTACT.
     */
    @Override
    public void shareFriends() {
        ARouter.getInstance()
                .build("/find/SelectFriendActivity")
                .withAction("action.share.general")
                .navigation(this, REQUEST_SELECT_CONTACT);
    }

    /**
     * Draws the broker holding chart. The number of points comes from the size of the "0" series,
     * which the adapter also uses as its data.
     */
    @Override
    public void updateBrokerHoldRatioView(List<List<String>> brokerHoldValues, float brokerHoldMinValue, float brokerHoldMaxValue, float lineMinValue, float lineMaxValue, List<String> yLeftData, List<String> yRightData, boolean keepChooseBtn) {
        broker_hold_no_data_view.setVisibility(View.INVISIBLE);
        brokerChartView.setVisibility(View.VISIBLE);
        int zeroBrokerDataSize = presenter.getBrokerHoldRatioData().getItemInfo().get("0").size();
        StockAnalysisChartType.BROKER_HOLD.setPointNum(zeroBrokerDataSize);

        StockAnalysisChartView stockAnalysisChartView = brokerChartView;
        stockAnalysisChartView.setChartViewType(StockAnalysisChartType.BROKER_HOLD);
        stockAnalysisChartView.setMainCoordinatesExtremum(brokerHoldMinValue, brokerHoldMaxValue);
        stockAnalysisChartView.setBrokerData(brokerHoldValues, lineMinValue, lineMaxValue, brokerHoldMinValue, brokerHoldMaxValue, presenter.getBrokerSelectedItem());

        brokerChartViewAdapter.setLeftYData(yLeftData);
        brokerChartViewAdapter.setRightYData(yRightData);
        brokerChartViewAdapter.setData(presenter.getBrokerHoldRatioData().getItemInfo().get("0"));
        stockAnalysisChartView.setMainScaleDataAdapter(brokerChartViewAdapter);
        // When keepChooseBtn is true the buttons keep the user's current selection. Otherwise each
        // top broker resets one button to selected.
        if (keepChooseBtn) return;
        List<StockAnalysisBrokerVO> topBroker = presenter.getBrokerHoldRatioData().getTopBroker();
        for (int i = 0; i < topBroker.size(); i++) {
            StockAnalysisBrokerVO stockAnalysisBroker = topBroker.get(i);
            // Broker index 0 labels broker_close_price, and indexes 1 to 5 label broker_ratio_1 to
            // broker_ratio_5. Brokers past index 5 get no button.
            switch (i) {
                case 0:
                    broker_close_price.setSelected(true);
                    broker_close_price.setText(stockAnalysisBroker.getBrokerName());
                    broker_close_price.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    broker_ratio_1.setSelected(true);
                    broker_ratio_1.setText(stockAnalysisBroker.getBrokerName());
                    broker_ratio_1.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    broker_ratio_2.setSelected(true);
                    broker_ratio_2.setText(stockAnalysisBroker.getBrokerName());
                    broker_ratio_2.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    broker_ratio_3.setSelected(true);
                    broker_ratio_3.setText(stockAnalysisBroker.getBrokerName());
                    broker_ratio_3.setVisibility(View.VISIBLE);
                    break;

                case 4:
                    broker_ratio_4.setSelected(true);
                    broker_ratio_4.setText(stockAnalysisBroker.getBrokerName());
                    broker_ratio_4.setVisibility(View.VISIBLE);
                    break;

                case 5:
                    broker_ratio_5.setSelected(true);
                    broker_ratio_5.setText(stockAnalysisBroker.getBrokerName());
                    broker_ratio_5.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Draws the HKGT chart. The number of points is the size of chartDataYLabels, the upper
     * extremes go to the main area and the lower ones to the sub area.
     */
    @Override
    public void updateHKGTHoldRatioView(List<String> chartDataYLabels, List<String> chartDataXLabels, List<StockAnalysisHistogram.Bean> chartDataHistogramList, float yScaleUpMax, float yScaleUpMin, float yScaleDownMax, float yScaleDownMin, float yScaleDownEnd, float yScaleDownStart, List<String> yLeftData, List<String> yRightData) {
        hkgt_no_data_view.setVisibility(View.INVISIBLE);
        hkgtHoldChartView.setVisibility(View.VISIBLE);
        StockAnalysisChartType.HKGT_HOLD.setPointNum(chartDataYLabels.size());

        StockAnalysisChartView stockAnalysisChartView = hkgtHoldChartView;
        stockAnalysisChartView.setChartViewType(StockAnalysisChartType.HKGT_HOLD);
        stockAnalysisChartView.setMainCoordinatesExtremum(yScaleUpMax, yScaleUpMin);
        stockAnalysisChartView.setHKGTHoldData(chartDataYLabels, chartDataXLabels, chartDataHistogramList, yScaleDownEnd, yScaleDownStart);

        hkgtHoldChartViewAdapter.setLeftYData(yLeftData);
        hkgtHoldChartViewAdapter.setRightYData(yRightData);
        hkgtHoldChartViewAdapter.setData(presenter.getHkgtHoldData());
        stockAnalysisChartView.setMainScaleDataAdapter(hkgtHoldChartViewAdapter);
        stockAnalysisChartView.setSubCoordinatesExtremum(yScaleDownMax, yScaleDownMin);
        // The sub-chart labels use one magnitude for both ends. Example: max 300 and min -500 give
        // 500, and max 800 and min -200 give 800. The labels then read "500" and "-500",
        // formatted.
        float downMax = Math.abs(yScaleDownMax) > Math.abs(yScaleDownMin) ? yScaleDownMax : Math.abs(yScaleDownMin);
        // 单位处理
        String youyanni = MarketUtils.formatVolumeText(this, downMax);
        stockAnalysisChartView.setText1(youyanni);
        stockAnalysisChartView.setText2("-" + youyanni);
    }

    /**
     * Draws the short chart in the same way as the HKGT chart, but the sub area gets one label,
     * formatted from yScaleDownMax.
     */
    @Override
    public void updateShortView(List<String> chartDataYLabels, List<String> chartDataXLabels, List<Histogram.HistogramBean> chartDataHistogramList, float yScaleUpMax, float yScaleUpMin, float yScaleDownMax, float yScaleDownMin, float yScaleDownEnd, float yScaleDownStart, List<String> yLeftData, List<String> yRightData) {
        short_no_data_view.setVisibility(View.INVISIBLE);
        shortChartView.setVisibility(View.VISIBLE);
        StockAnalysisChartType.SHORT_STOCK.setPointNum(chartDataYLabels.size());

        StockAnalysisChartView stockAnalysisChartView = shortChartView;
        stockAnalysisChartView.setChartViewType(StockAnalysisChartType.SHORT_STOCK);
        stockAnalysisChartView.setMainCoordinatesExtremum(yScaleUpMax, yScaleUpMin);
        stockAnalysisChartView.setShortData(chartDataYLabels, chartDataXLabels, chartDataHistogramList, yScaleDownEnd, yScaleDownStart);

        shortChartViewAdapter.setLeftYData(yLeftData);
        shortChartViewAdapter.setRightYData(yRightData);
        shortChartViewAdapter.setData(presenter.getShortData());
        stockAnalysisChartView.setMainScaleDataAdapter(shortChartViewAdapter);
        stockAnalysisChartView.setSubCoordinatesExtremum(yScaleDownMax, yScaleDownMin);

        String buy = MarketUtils.formatVolumeText(this, yScaleDownMax);
        stockAnalysisChartView.setText1(buy);
    }

    /**
     * Rebuilds the top-10 rows. Each row shows the broker name, a signed volume, the old-to-new
     * holding ratio, and a bar whose length is the volume's share of max.
     */
    @Override
    public void updateTOP10TradeBrokerView(List<StockAnalysisBrokerVO> stockAnalysisBrokerVOList, String untilStr, double max) {
        broker_10_no_data_view.setVisibility(View.GONE);
        top10Title.setText(getString(R.string.quo_stock_analysis_top_10_broker_title, untilStr));
        top_10_trade_broker_container.setVisibility(View.VISIBLE);
        top_10_trade_broker_container.removeAllViews();
        // Bar space is the screen width minus 120 + 80 + 10 + 5 + 2×12 = 239 dp of fixed row
        // parts.
        int width = JFUtils.getScreenWidth(this) - UIUtils.dip2px(this, 120f) - UIUtils.dip2px(this, 80) - UIUtils.dip2px(this, 10) - UIUtils.dip2px(this, 5) - UIUtils.dip2px(this, 12) * 2;
        // Bars fade down the list. Row i gets alpha 255·(1 − 0.8·i/n): with 10 rows, row 0 gets
        // 255 and row 9 gets 71.
        float alphaFactor = 0.8f / stockAnalysisBrokerVOList.size();
        int themeColor = ContextCompat.getColor(this, R.color.com_main_b_color);
        for (int i = 0; i < stockAnalysisBrokerVOList.size(); i++) {
            StockAnalysisBrokerVO stockAnalysisBrokerVO = stockAnalysisBrokerVOList.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.quo_item_top_10_trade_broker, null);
            TextView broker_name = inflate.findViewById(R.id.broker_name);
            broker_name.setText(stockAnalysisBrokerVO.getBrokerName());
            // The volume is shown as its absolute value with the sign taken from tradeStatus: "1"
            // gives "+", and anything else gives "-".
            double total = Math.abs(JFUtils.parseDouble(stockAnalysisBrokerVO.getVolume()));
            TextView total_volume = inflate.findViewById(R.id.total_volume);
            total_volume.setText((TextUtils.equals("1", stockAnalysisBrokerVO.getTradeStatus()) ? "+" : "-") + NumberUtils.big(total));
            TextView ratio = inflate.findViewById(R.id.ratio);
            ratio.setText("(" + stockAnalysisBrokerVO.getOldHoldRatio() + "%-"
                    + stockAnalysisBrokerVO.getNowHoldRatio() + "%)");
            int txtColor = themeManager.getThemeColor(this, R.attr.quo_common_text_ff66_color, QuoUtils.getTheme(themeManager));
            broker_name.setTextColor(txtColor);
            total_volume.setTextColor(txtColor);
            ratio.setTextColor(txtColor);
            View trade_value = inflate.findViewById(R.id.trade_value);
            trade_value.setBackgroundColor(UIUtils.changeAlpha(themeColor, (int) (255 * (1 - alphaFactor * i))));
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) trade_value.getLayoutParams();
            // A zero volume draws no bar. Any other bar is at least 1 px. Example: 600 px of
            // space, max 2000 and total 500 give 150 px.
            if (total == 0) {
                param.width = 0;
            } else {
                param.width = (int) (width / max * total);
                if (param.width < 1) {
                    param.width = 1;
                }
            }
            trade_value.setLayoutParams(param);
            top_10_trade_broker_container.addView(inflate);
            // The margin is set after addView, which gives the row its LinearLayout params. Every
            // row but the first is spaced 5 dp from the one above.
            if (i != 0) {
                param = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                param.topMargin = UIUtils.dip2px(this, 5f);
            }
        }
    }

    /**
     * Applies theme colors to the title, page and cards. Cards are null-checked because only built
     * cards exist.
     */
    @Override
    public void updateTheme() {
        setThemeStatueBar();
        int resId = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        findViewById(R.id.titleView).setBackgroundColor(resId);
        title_area.setBackgroundColor(resId);

        if (shortView != null) {
            shortView.setBackgroundColor(resId);
        }
        if (hktgHoldView != null) {
            hktgHoldView.setBackgroundColor(resId);
        }
        if (brokerHoldRatioView != null) {
            brokerHoldRatioView.setBackgroundColor(resId);
        }
        if (top10TradeBrokerView != null) {
            top10TradeBrokerView.setBackgroundColor(resId);
        }


        int pageBg = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        container_view.setBackgroundColor(pageBg);
        scroll_view.setBackgroundColor(pageBg);

        int titleTxtColor = themeManager.getThemeColor(this, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        stockNameView.setTextColor(titleTxtColor);

        btn_share_icon.setImageDrawable(themeManager.getThemeDrawable(this, R.attr.com_ic_share, UIUtils.getTheme(themeManager)));
        btn_left.setImageDrawable(themeManager.getThemeDrawable(this, R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));

    }

    /**
     * Stores the loaded stock, overriding its name and market with the ones passed in the intent,
     * then fills the title prices.
     */
    @Override
    public void updateTitleView(JFBaseStkVo stkInfo) {
        stockInfo = stkInfo;
        stockInfo.setStkName(stockNameView.getText().toString());
        stockInfo.setStkMarket(market);
        setTitle();
    }

    /**
     * Shows price, change and percent, adding "+" only to positive values. The percent is a
     * fraction scaled by 100: 0.0123 is passed as 1.23 to NumberUtils.format with 2, then "%" is
     * added. All three texts take the color chosen for pct.
     */
    private void setTitle() {
        String stock_priceVal = MarketUtils.formatPriceChecked(stockInfo.getPrice(), stockInfo.getStkType());
        stockPriceView.setText(stock_priceVal);
        double change = stockInfo.getStkChange();
        if (change > 0) {
            stockChangeView.setText("+" + MarketUtils.formatPriceByCode(stockInfo.getStkChange(), stockInfo.getStkType()));
        } else {
            stockChangeView.setText(MarketUtils.formatPriceByCode(stockInfo.getStkChange(), stockInfo.getStkType()));
        }
        double pct = stockInfo.getStkChgPct();
        if (pct > 0) {
            stockPctView.setText("+" + NumberUtils.format(pct * 100, 2, true) + "%");
        } else {
            stockPctView.setText(NumberUtils.format(pct * 100, 2, true) + "%");
        }
        int textColor = MarketUtils.getChangeColor(this, pct);
        stockPriceView.setTextColor(textColor);
        stockChangeView.setTextColor(textColor);
        stockPctView.setTextColor(textColor);
    }
}
