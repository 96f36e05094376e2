/*
 * Shows a scrollable stock analysis page with a price header and up to four sections: short
 * selling, hkgt holding, broker holding ratio and the top ten trading brokers. onCreate builds the
 * sections in a saved order and skips any section whose start() flag is "0". It then asks
 * StockAnalysisPresenter to load each shown section and the quote; the presenter answers through
 * the IStockAnalysisView callbacks, which fill either a chart or that chart's empty-state area.
 * Touching a chart draws a cross line, and the cross line's listener fills a floating detail box
 * and posts a delayed hide message to uiHandler. Each section's position in containerLayout and
 * its type tag (1–4) drive moving a section to the top, sharing as an image and the order saved on
 * destroy.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.activity.NewFeedActivity;
import com.valbetor.android.valbetor.common.root.widget.InterceptTouchEventLayout;
import com.valbetor.android.valbetor.common.root.widget.JFImageTextButton;
import com.valbetor.android.valbetor.common.root.widget.JFNestedScrollView;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.BrokerChartViewAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.HKGTHoldChartViewAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.ShortChartViewAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.common.StockAnalysisChartType;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CrossLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram;
import com.valbetor.android.valbetor.main.market.quotation.root.dialog.StockAnalysisDetailGuideDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.dialog.StockAnalysisDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.dialog.StockAnalysisShareDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.SharePresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.StockAnalysisPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IShareView;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IStockAnalysisView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerHoldRatioItemInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerHoldRatioVO;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerVO;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisHKGTHoldRatioVO;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisShortVO;
import com.valbetor.android.valbetor.main.market.quotation.root.widget.StockAnalysisChartView;
import com.valbetor.android.valbetor.main.market.quotation.root.widget.StockAnalysisHistogram;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 股票数据分析<br>
 * 做空、港股通、经纪商、前十大交易经纪商
 */
public class StockAnalysisActivity extends BaseActivity implements IShareView, IStockAnalysisView {

    /********************************************* 常量 ***************************************/
    /**自定义的UI消息，用来隐藏持仓详情*/
    private static final int MSG_HIDE_SHORT_DETAIL = 1000;
    /**
     * The three hide codes are compared only with each other in uiHandler.handleMessage and passed
     * to removeMessages in hideAllDetails, so each chart's pending hide can be cancelled without
     * touching the other two.
     */
    private static final int MSG_HIDE_HKGT_HOLD_DETAIL = 1001;
    private static final int MSG_HIDE_BROKER_HOLD_DETAIL = 1002;

    /********************************************* 界面元素 ***************************************/
    /**整个界面的滑动layout*/
    private JFNestedScrollView scrollView;
    /**可拖动的布局重的布局容器*/
    private LinearLayout containerLayout;
    /**股票名*/
    private TextView stockNameText;
    /**现价*/
    private TextView stockPriceText;
    /**涨跌额*/
    private TextView stockChangeText;
    /**涨跌幅*/
    private TextView stockPctText;
    /**标题部分*/
    private LinearLayout titleArea;
    /**返回*/
    private ImageView leftButton;
    /**分享*/
    private ImageView shareButton;

    /********************************************* 做空图 ***************************************/
    /**做空图--布局*/
    private View shortView;
    /**做空图--图表*/
    private StockAnalysisChartView shortChartView;
    /**做空图数据适配器*/
    private ShortChartViewAdapter shortChartAdapter;
    /**做空图--触摸事件拦截布局*/
    private InterceptTouchEventLayout shortInterceptLayout;
    /**做空图--持股详情布局*/
    private View shortChartArea;
    /**做空图--日期*/
    private TextView shortChartDateText;
    /**做空图--空头沽空比*/
    private TextView shortSellRatioText;
    /**做空图--空头沽空合计*/
    private TextView shortSellTotalText;
    /**做空图--成交量*/
    private TextView shortTotalVolumeText;
    /**做空图--开盘价*/
    private TextView shortOpenPriceText;
    /**做空图--收盘价*/
    private TextView shortClosePriceText;
    /**做空图--涨跌幅*/
    private TextView shortPctText;
    /**做空图-- 提示信息*/
    private TextView shortNoDataMsg;
    /**做空图-- 提示数据view*/
    private View shortNoDataArea;
    /**做空图-- 持股详情布局布局容器的布局*/
    private RelativeLayout.LayoutParams shortChartParams;

    /********************************************* 港股通 ***************************************/
    /**港股通图--布局*/
    private View hkgtView;
    /**港股通图--控件*/
    private StockAnalysisChartView hkgtChartView;
    /**港股通图--数据适配器*/
    private HKGTHoldChartViewAdapter hkgtChartAdapter;
    /**港股通图--触摸事件拦截布局*/
    private InterceptTouchEventLayout hkgtInterceptLayout;
    /**港股通图--持股详情布局*/
    private View hkgtChartArea;
    /**港股通--日期*/
    private TextView hkgtDateText;
    /**港股通---持股占比*/
    private TextView hkgtHoldRatioText;
    /**港股通---持股合计*/
    private TextView hkgtHoldTotalText;
    /**港股通---买入合计*/
    private TextView hkgtBuyTotalText;
    /**港股通---开盘价*/
    private TextView hkgtOpenPriceText;
    /**港股通---收盘价*/
    private TextView hkgtClosePriceText;
    /**港股通---涨跌幅*/
    private TextView hkgtPctText;
    /**港股通---提示文字*/
    private TextView hkgtNoDataMsg;
    /**港股通---提示view*/
    private View hkgtNoDataArea;
    /**港股通---布局容器的布局*/
    private RelativeLayout.LayoutParams hkgtChartAreaParams;

    /********************************************* 经纪商 ***************************************/
    /**经纪商--布局*/
    private View brokerHoldView;
    /**经纪商--图*/
    private StockAnalysisChartView brokerChartView;
    /**经纪商持仓图数据适配器*/
    private BrokerChartViewAdapter brokerChartAdapter;
    /**经纪商图-拦截*/
    private InterceptTouchEventLayout brokerInterceptLayout;
    /**经纪商图-持股详情布局容器*/
    private LinearLayout brokerChartContainer;
    /**经纪商--图日期*/
    private TextView brokerChartDateText;
    /**经纪商--图开盘价*/
    private TextView brokerChartOpenPriceText;
    /**经纪商--图收盘价*/
    private TextView brokerChartClosePriceText;
    /**经纪商--图涨跌幅*/
    private TextView brokerChartPctText;
    /**经纪商--图开盘价view*/
    private View brokerOpenPriceArea;
    /**经纪商--图收盘价view*/
    private View brokerClosePriceArea;
    /**经纪商--图涨跌幅view*/
    private View brokerChangePctArea;
    /**经纪商--图详情view的布局参数*/
    private RelativeLayout.LayoutParams brokerChartParams;

    /**经纪商图经纪商选择按钮0*/
    private JFImageTextButton brokerRatioButton0;
    /**经纪商图经纪商选择按钮1*/
    private JFImageTextButton brokerRatioButton1;
    /**经纪商图经纪商选择按钮2*/
    private JFImageTextButton brokerRatioButton2;
    /**经纪商图经纪商选择按钮3*/
    private JFImageTextButton brokerRatioButton3;
    /**经纪商图经纪商选择按钮4*/
    private JFImageTextButton brokerRatioButton4;
    /**经纪商图经纪商选择按钮5*/
    private JFImageTextButton brokerRatioButton5;
    /**经纪商数据提示文字*/
    private TextView brokerNoDataMsg;
    /**经纪商数据提示view*/
    private View brokerNoDataArea;

    /********************************************* 排名十大 ***************************************/
    /**前十大交易经纪商 ---- 布局*/
    private View top10BrokerView;
    /**前十大交易经纪商 ---- 排名view数据容器*/
    private LinearLayout top10BrokerContainer;
    /**前十大交易经纪商 ---- 标题*/
    private TextView top10TitleText;
    /**数据提示布局view*/
    private View top10NoDataArea;
    /**数据提示文字*/
    private TextView top10NoDataMsg;

    /********************************************* 数据区分 ***************************************/
    /**当前选择的是买盘*/
    private boolean buySelected = true;
    /**显示的指标顺序*/
    private List<Integer> sortOrder = new ArrayList<>();
    /**布局监听器，当布局准备好后显示详解引导*/
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver
            .OnGlobalLayoutListener() {

        // Global layout fires again on every later layout pass, so the listener removes itself
        // first. This way the guide is offered only once per activity instance, and only after the
        // sections have measured heights for showDetailGuide to read.
        @Override
        public void onGlobalLayout() {
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // 显示详解引导
            showDetailGuide();
        }
    };

    /************************************ 工具成员变量 ***************************************/
    /**数值上涨颜色文字*/
    private int riseColor;
    /**数值下跌颜色文字*/
    private int fallColor;
    /**数值平盘颜色文字*/
    private int flatColor;
    /**ui事件控制器*/
    private Handler uiHandler = new Handler() {

        // 消息处理方法
        @Override
        public void handleMessage(Message msg) {
            // The handler is created during field initialisation on the main thread, so this runs
            // there and may touch views directly. Each case hides one chart's floating detail box
            // and its cross line. The messages are posted 2500 ms after a cross-line gesture ends,
            // and hideAllDetails removes them when a new gesture starts or the activity is
            // destroyed.
            switch (msg.what) {
                // 2.5秒后自动隐藏显示详情布局
                case MSG_HIDE_SHORT_DETAIL:
                    shortChartArea.setVisibility(View.INVISIBLE);
                    shortChartView.setCrossLineVisible(false, true);
                    break;
                // 2.5秒后自动隐藏显示详情布局
                case MSG_HIDE_HKGT_HOLD_DETAIL:
                    hkgtChartArea.setVisibility(View.INVISIBLE);
                    hkgtChartView.setCrossLineVisible(false, true);
                    break;
                // 2.5秒后自动隐藏显示详情布局
                case MSG_HIDE_BROKER_HOLD_DETAIL:
                    brokerChartContainer.setVisibility(View.INVISIBLE);
                    brokerChartView.setCrossLineVisible(false, true);
                    break;
                default:
                    break;
            }

        }
    };

    /**当前股票盘口数据*/
    private BaseHandicapBean handicap;
    /**presenter*/
    private StockAnalysisPresenter presenter;
    /**分享工具presenter*/
    private SharePresenter sharePresenter;
    /**股票市场*/
    private String stockMarket;

    /**
     * 跳转到该页面<br>
     * @param activity          activity
     * @param stockName         股票名
     * @param assetId           股票id
     * @param stockMarket       股票市场
     * @param isShowShortView   是否显示做空图
     * @param isShowHKGTView    是否显示港股通图
     * @param isShowBrokerHoldView    是否显示经纪商图
     * @param isShowBroker10View    是否显示排名前十大
     */
    public static void start(Activity activity, String stockName, String assetId, String stockMarket,
                             String isShowShortView, String isShowHKGTView,
                             String isShowBrokerHoldView, String isShowBroker10View) {
        // All flags travel as strings, and initViews hides a section only when its flag equals
        // "0", so null or any other value keeps the section. The extra keys must match the
        // getStringExtra calls exactly, including the mixed case of the hkgt key; onActivityResult
        // reads these keys back to pass to the chat share.
        Intent intent = new Intent(activity, StockAnalysisActivity.class);
        intent.putExtra("key_stock_name", stockName);
        intent.putExtra("key_stock_asset_id", assetId);
        intent.putExtra("key_stock_market", stockMarket);
        intent.putExtra("key_is_show_short_view", isShowShortView);
        intent.putExtra("key_is_Show_HKGT_View", isShowHKGTView);
        intent.putExtra("key_is_show_broker_hold_view", isShowBrokerHoldView);
        intent.putExtra("key_is_show_broker_10_view", isShowBroker10View);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views, and initViews must run before
        // initData. initData reads sortOrder to decide which sections to load, and it sets the
        // stock name that showHandicap later copies into the quote.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_analysis);
        initViews();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享到好友
        if (resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("result");
            if (!TextUtils.isEmpty(content)) {
                boolean isGroup = data.getBooleanExtra("result_is_group", false);
                String isShowShortView = getIntent().getStringExtra("key_is_show_short_view");
                String isShowHKGTView = getIntent().getStringExtra("key_is_Show_HKGT_View");
                String isShowBrokerHoldView = getIntent().getStringExtra("key_is_show_broker_hold_view");
                String isShowBroker10View = getIntent().getStringExtra("key_is_show_broker_10_view");
                sharePresenter.openChatWithStockAnalysis(mActivity, isGroup, content, isShowShortView,
                        isShowHKGTView, isShowBrokerHoldView, isShowBroker10View, handicap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // hideAllDetails removes pending hide messages so none arrives after destruction.
        // saveSortOrder then stores the current child order of containerLayout for the next
        // launch.
        super.onDestroy();
        hideAllDetails();
        saveSortOrder();
    }

    @Override
    public void showLoading(boolean isShow) {
        showWaitDialog(isShow);
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    @Override
    public void showHistogram(List<String> date, List<String> lineData, List<Histogram.HistogramBean> histogramData,
                              float linYStartVal, float linYEndVal, float histogramYStartVal,
                              float histogramYEndVal, float histogramZeroPosition, float histogramOffset,
                              List<String> xLabels, List<String> yLabels) {
        // Callback for the short-selling data: it swaps the empty-state area for the chart, then
        // configures the chart. The point count, one per date entry, is stored on the shared
        // StockAnalysisChartType.SHORT_STOCK constant before that constant is handed to the chart,
        // so the chart sees the count for this data set.
        shortNoDataArea.setVisibility(View.INVISIBLE);
        shortChartView.setVisibility(View.VISIBLE);
        // 设置数据点数
        StockAnalysisChartType.SHORT_STOCK.setPointNum(date.size());
        shortChartView.setChartViewType(StockAnalysisChartType.SHORT_STOCK);
        shortChartView.setMainYRange(linYStartVal, linYEndVal);
        shortChartView.setShortStockData(date, lineData, histogramData, histogramZeroPosition,
                histogramOffset);

        // The adapter gets the axis label lists and the presenter's short-selling list.
        // showShortDetail later indexes the same presenter list with the cross-line index, so both
        // must describe the same points.
        shortChartAdapter.setPercentLabels(xLabels);
        shortChartAdapter.setValueLabels(yLabels);
        shortChartAdapter.setItems(presenter.getShortSellingList());
        shortChartView.setMainScaleDataAdapter(shortChartAdapter);

        shortChartView.setSubYRange(histogramYStartVal, histogramYEndVal);
        // The sub-chart shows only one label, the formatted histogramYStartVal, unlike the hkgt
        // chart, which labels both ends.
        String histogTextTop = JFDataManager.formatVolume(histogramYStartVal);
        shortChartView.setText1(histogTextTop);
    }

    @Override
    public void showShortHistogram(List<String> date, List<String> linData, List<StockAnalysisHistogram.Bean>
            histogramData, float linYStartVal, float linYEndVal, float histogramYStartVal,
                                   float histogramYEndVal, float histogramZeroPosition, float histogramOffset,
                                   List<String> xLabels, List<String> yLabels) {
        // Callback for the hkgt holding data, in the same shape as showHistogram. It hides the
        // empty state, stores the point count on StockAnalysisChartType.HKGT_HOLD, then sets the
        // ranges and series. Its adapter is fed the presenter's hkgt list, which showHkgtDetail
        // also indexes.
        hkgtNoDataArea.setVisibility(View.INVISIBLE);
        hkgtChartView.setVisibility(View.VISIBLE);
        StockAnalysisChartType.HKGT_HOLD.setPointNum(date.size());
        hkgtChartView.setChartViewType(StockAnalysisChartType.HKGT_HOLD);
        hkgtChartView.setMainYRange(linYStartVal, linYEndVal);
        hkgtChartView.setHkgtHoldData(date, linData, histogramData, histogramZeroPosition,
                histogramOffset);

        hkgtChartAdapter.setPercentValues(xLabels);
        hkgtChartAdapter.setLabelValues(yLabels);
        hkgtChartAdapter.setHoldRatios(presenter.getHkgtHoldRatioList());
        hkgtChartView.setMainScaleDataAdapter(hkgtChartAdapter);

        hkgtChartView.setSubYRange(histogramYStartVal, histogramYEndVal);
        // Picks the value for the end labels. It starts as histogramYStartVal and becomes
        // |histogramYEndVal| when the start's magnitude does not exceed the end's. Example: start
        // -300 and end 500 give 500, so text1 shows formatVolume(500) and text2 shows the same
        // string with a leading minus.
        float value = histogramYStartVal;
        if (Math.abs(histogramYStartVal) <= Math.abs(histogramYEndVal)) {
            value = Math.abs(histogramYEndVal);
        }
        String histogTestTop = JFDataManager.formatVolume(value);
        hkgtChartView.setText1(histogTestTop);
        hkgtChartView.setText2("-" + histogTestTop);
    }

    @Override
    public void showHoldRatioChart(List<List<String>> brokerId, float linYStartVal, float linYEndVal, float
            histogramYStartVal, float histogramYEndVal, List<String> xLabels, List<String> yLabels,
                                   boolean isSelectBroker) {
        // Callback for the broker holding-ratio data. The chart's point count and the adapter's
        // hold ratios both come from the item list under key "0" of the presenter's itemInfo map.
        // showBrokerDetail treats broker id "0" the same way: that series carries the date and
        // prices, while other ids are individual brokers.
        brokerNoDataArea.setVisibility(View.INVISIBLE);
        brokerChartView.setVisibility(View.VISIBLE);
        StockAnalysisChartType.BROKER_HOLD.setPointNum(presenter.getBrokerHoldRatio()
                .getItemInfo().get("0").size());
        brokerChartView.setChartViewType(StockAnalysisChartType.BROKER_HOLD);
        brokerChartView.setMainYRange(linYStartVal, linYEndVal);
        brokerChartView.setBrokerHoldData(brokerId,
                histogramYStartVal, histogramYEndVal, linYStartVal, linYEndVal, presenter.getSelectedBrokers());

        brokerChartAdapter.setPercentTexts(xLabels);
        brokerChartAdapter.setLabelTexts(yLabels);
        brokerChartAdapter.setHoldRatios(presenter.getBrokerHoldRatio()
                .getItemInfo().get("0"));
        brokerChartView.setMainScaleDataAdapter(brokerChartAdapter);

        // The selector buttons are rebuilt from getTopBroker only when isSelectBroker is false.
        // Entry n goes to button n for n from 0 to 5: the button is made visible, labelled with
        // the broker name and marked selected. Entries past the sixth are ignored, and buttons
        // beyond the list's length keep their previous state. With isSelectBroker true, the
        // buttons keep whatever states the user toggled.
        if (!isSelectBroker) {
            List<StockAnalysisBrokerVO> brokers = presenter.getBrokerHoldRatio()
                    .getTopBroker();
            for (int index = 0; index < brokers.size(); index++) {
                StockAnalysisBrokerVO broker = brokers.get(index);
                switch (index) {
                    case 0:
                        brokerRatioButton0.setSelected(true);
                        brokerRatioButton0.setText(broker.getBrokerName());
                        brokerRatioButton0.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        brokerRatioButton1.setSelected(true);
                        brokerRatioButton1.setText(broker.getBrokerName());
                        brokerRatioButton1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        brokerRatioButton2.setSelected(true);
                        brokerRatioButton2.setText(broker.getBrokerName());
                        brokerRatioButton2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        brokerRatioButton3.setSelected(true);
                        brokerRatioButton3.setText(broker.getBrokerName());
                        brokerRatioButton3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        brokerRatioButton4.setSelected(true);
                        brokerRatioButton4.setText(broker.getBrokerName());
                        brokerRatioButton4.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        brokerRatioButton5.setSelected(true);
                        brokerRatioButton5.setText(broker.getBrokerName());
                        brokerRatioButton5.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void showTopBrokers(List<StockAnalysisBrokerVO> brokers, String title, double maxValue) {
        // Rebuilds the top-ten list from scratch; removeAllViews drops the rows of the previous
        // load, so switching side or period never stacks rows. Each row shows the broker name, a
        // signed grouped volume, the old-to-new hold ratio, and a bar whose width and opacity
        // encode the volume and the rank.
        top10NoDataArea.setVisibility(View.GONE);
        top10TitleText.setText(getString(R.string.stock_analysis_top_10_broker_title, title));
        top10BrokerContainer.setVisibility(View.VISIBLE);
        top10BrokerContainer.removeAllViews();

        // The maximum bar width is the screen width minus five dp2px amounts, the last one
        // doubled: 120, 80, 10, 5 and 2 × 12. Example: if those amounts total 717 px on a 1080 px
        // screen, bars may be up to 363 px wide.
        int valueMaxWidth = JFUtils.getScreenWidth(this) - UIUtils.dp2px(120.0F) - UIUtils.dp2px(80.0F)
                - UIUtils.dp2px(10.0F) - UIUtils.dp2px(5.0F) - UIUtils.dp2px(12.0F) * 2;
        // step spreads the opacity over the list, with alpha = 255 × (1 − index × step). With 10
        // brokers step is 0.08: row 0 gets 255, row 5 gets (int)(255 × 0.6) = 153 and row 9 gets
        // (int)(255 × 0.28) = 71. The last row never reaches 0 because index × step stays below
        // 0.8. An empty list makes step infinite, but the loop then never runs.
        float step = 0.8f / brokers.size();
        int valueColor = ContextCompat.getColor(this, R.color.main_color);
        for (int index = 0; index < brokers.size(); index++) {
            StockAnalysisBrokerVO broker = brokers.get(index);
            View view = LayoutInflater.from(this).inflate(R.layout.item_top_10_trade_broker, null);

            TextView textName = (TextView) view.findViewById(R.id.broker_name);
            textName.setText(broker.getBrokerName());

            double volume = Math.abs(broker.getVolume());
            TextView textValue = (TextView) view.findViewById(R.id.total_volume);
            // The magnitude comes from the absolute volume and the sign from tradeStatus alone:
            // "1" gives a plus, and anything else, including null, gives a minus. Example: volume
            // -12345 with status "1" shows a plus followed by the grouped form of 12345.
            textValue.setText(TextUtils.equals("1", broker.getTradeStatus())
                    ? "+" + NumberUtils.formatWithGrouping(volume) : "-" + NumberUtils.formatWithGrouping(volume));
            TextView textHoldRatio = (TextView) view.findViewById(R.id.ratio);
            // The ratio text reads "(old%-new%)". Example: old 3.2 and new 4.1 show as
            // (3.2%-4.1%).
            textHoldRatio.setText("(" + broker.getOldHoldRatio() + "%-" + broker.getNowHoldRatio() + "%)");
            int textColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_ff66_COLOR);
            textName.setTextColor(textColor);
            textValue.setTextColor(textColor);
            textHoldRatio.setTextColor(textColor);

            View valueView = view.findViewById(R.id.trade_value);
            valueView.setBackgroundColor(UIUtils.getAlphaColor(valueColor, (int)(255 * (1 - index * step))));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) valueView.getLayoutParams();
            // The bar width is proportional to volume against maxValue. Example: with
            // valueMaxWidth 363 and maxValue 1000, a volume of 250 gives (int)(250 × 0.363) = 90
            // px. Zero volume gives no bar, and a small non-zero volume that truncates to 0 is
            // raised to 1 px below.
            int width = (volume == 0) ? 0 : (int) (volume * (valueMaxWidth / maxValue));
            // 非零数值至少显示1像素
            if (volume != 0 && width < 1) {
                width = 1;
            }
            params.width = width;
            valueView.setLayoutParams(params);

            top10BrokerContainer.addView(view);

            // 设置内容view间隔
            if (index != 0) {
                // The row was inflated without a parent, so it has LinearLayout.LayoutParams only
                // after addView gives it defaults. The top margin is therefore set after adding,
                // on every row but the first, which leaves a 5 dp gap between rows.
                LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                viewParams.topMargin = UIUtils.dp2px(5.0F);
            }
        }
    }

    @Override
    public void showError(String text) {
        // Empty-state callback for the short-selling section: it hides the chart and shows the
        // message in the section's no-data area. showTip, showMessage and showNotice do the same
        // for the hkgt, broker and top-ten sections.
        shortChartView.setVisibility(View.INVISIBLE);
        shortNoDataArea.setVisibility(View.VISIBLE);
        shortNoDataMsg.setText(text);
    }

    @Override
    public void showTip(String text) {
        hkgtChartView.setVisibility(View.INVISIBLE);
        hkgtNoDataArea.setVisibility(View.VISIBLE);
        hkgtNoDataMsg.setText(text);
    }

    @Override
    public void showMessage(String text) {
        brokerChartView.setVisibility(View.INVISIBLE);
        brokerNoDataArea.setVisibility(View.VISIBLE);
        brokerNoDataMsg.setText(text);
    }

    @Override
    public void showNotice(String text) {
        // The top-ten section uses GONE rather than INVISIBLE, so its container takes no space
        // while the notice is shown; showTopBrokers reverses this.
        top10BrokerContainer.setVisibility(View.GONE);
        top10NoDataArea.setVisibility(View.VISIBLE);
        top10NoDataMsg.setText(text);
    }

    @Override
    public void showHandicap(BaseHandicapBean handicap) {
        // Keeps the quote for later share actions. Before refreshPriceViews reads it, the quote is
        // stamped with the displayed stock name and the market from the intent; the name comes
        // from stockNameText, which initData filled before requesting the quote.
        this.handicap = handicap;
        handicap.setStkName(stockNameText.getText().toString());
        handicap.setStkMarket(stockMarket);
        refreshPriceViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // 初始化界面交互元素
        scrollView = (JFNestedScrollView) findViewById(R.id.scroll_view);
        // containerLayout holds the chart sections. Its child order, not sortOrder, is what
        // moveToTopListener changes and what saveSortOrder and showShareDialog read later.
        containerLayout = (LinearLayout) findViewById(R.id.container_view);
        stockNameText = (TextView) findViewById(R.id.stock_name);
        stockPriceText = (TextView) findViewById(R.id.stock_price);
        stockChangeText = (TextView) findViewById(R.id.stock_change);
        stockPctText = (TextView) findViewById(R.id.stock_pct);
        titleArea = (LinearLayout) findViewById(R.id.title_area);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        shareButton = (ImageView) findViewById(R.id.btn_share_icon);
        // 返回监听器
        findViewById(R.id.btn_left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        // 分享按钮监听器
        findViewById(R.id.btn_share_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showShareDialog();
            }
        });

        // 获取图表显示顺序
        String sortData = PreferencesUtils.getString(this, "sp_data", "key_sort_data");
        // The saved order is a pipe-separated list of section types written by saveSortOrder, such
        // as "3|1|2|4|". String.split drops the trailing empty piece, which gives [3, 1, 2, 4].
        // With no saved value, the default order is 1 short, 2 hkgt, 3 broker, 4 top ten.
        if (!TextUtils.isEmpty(sortData)) {
            String[] sortArray = sortData.split("\\|");
            for (int index = 0; index < sortArray.length; index++) {
                sortOrder.add(Integer.valueOf(sortArray[index]));
            }
        } else {
            sortOrder.add(1);
            sortOrder.add(2);
            sortOrder.add(3);
            sortOrder.add(4);
        }

        // 初始化隐藏的view
        if (TextUtils.equals(getIntent().getStringExtra("key_is_show_short_view"), "0")) {
            // Removal uses Integer.valueOf so that List.remove(Object) deletes the type by value;
            // remove(int) would delete by position instead. Example: removing type 1 from [3, 1,
            // 2, 4] leaves [3, 2, 4]. Only a flag equal to "0" removes a type, and a removed
            // section is neither built nor loaded.
            sortOrder.remove(Integer.valueOf(1));
        }
        if (TextUtils.equals(getIntent().getStringExtra("key_is_Show_HKGT_View"), "0")) {
            sortOrder.remove(Integer.valueOf(2));
        }
        if (TextUtils.equals(getIntent().getStringExtra("key_is_show_broker_hold_view"), "0")) {
            sortOrder.remove(Integer.valueOf(3));
        }
        if (TextUtils.equals(getIntent().getStringExtra("key_is_show_broker_10_view"), "0")) {
            sortOrder.remove(Integer.valueOf(4));
        }

        // 初始化可拖动图表
        addChartViews();
        // 当布局加载完成后选择弹出提示
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // updateTheme runs after addChartViews; it themes only containerLayout and the header,
        // because each section was themed while being created.
        updateTheme();
    }

    /**
     * 初始化必要成员变量
     */
    private void initData() {
        // 程序需要用到的数据
        riseColor = ContextCompat.getColor(this, R.color.jf_up_color);
        // riseColor, fallColor and flatColor colour the close price and change percentage in the
        // three detail boxes. The colour is chosen by whether each record's close-up and up flags
        // are "1", "0" or any other value.
        fallColor = ContextCompat.getColor(this, R.color.jf_down_color);
        flatColor = ContextCompat.getColor(this, R.color.jf_other_color);

        // presenter
        presenter = new StockAnalysisPresenter(this);

        // 分享工具presenter
        List<String> sources = new ArrayList<>(5);
        sources.add("friend");
        sources.add("circle");
        sources.add("wechat");
        sources.add("timeline");
        sources.add("qq");
        sources.add("weibo");
        sources.add("twitter");
        sharePresenter = new SharePresenter(this, wbShareHandler, sources);
        // 初始化数据
        presenter.setAssetId(getIntent().getStringExtra("key_stock_asset_id"));
        // The asset id goes to the presenter for all loads. The market is kept here because
        // showHandicap copies it into each received quote.
        stockMarket = getIntent().getStringExtra("key_stock_market");
        stockNameText.setText(getIntent().getStringExtra("key_stock_name"));

        // 加载数据
        if (sortOrder.contains(1)) {
            // Only sections present in sortOrder, which are the ones addChartViews built, are
            // loaded. The top-ten list starts on the buy side, since buySelected starts true, and
            // this first load passes false as the last argument while the radio-group handlers
            // pass true. The quote is loaded whichever sections are shown.
            presenter.loadShortSelling(mActivity);
        }
        if (sortOrder.contains(2)) {
            presenter.loadHkgtHoldRatio(mActivity);
        }
        if (sortOrder.contains(3)) {
            presenter.loadBrokerHoldRatio(mActivity);
        }
        if (sortOrder.contains(4)) {
            presenter.loadBrokerList(mActivity, buySelected, false);
        }

        // 加载报价
        presenter.loadHandicap(mActivity);
    }

    /**
     * 首次加载时显示图表操作说明
     */
    private void showDetailGuide() {
        // 如果没有显示过引导
        String isShowDetailGuide = PreferencesUtils.getString(this, "sp_config", "key_detail_guide_data");
        // The guide is skipped only when the "sp_config" preference holds exactly "1"; a missing
        // value shows it.
        if (!TextUtils.equals(isShowDetailGuide, "1")) {
            // 展示详情引导
            StockAnalysisDetailGuideDialog dialog = new StockAnalysisDetailGuideDialog(mActivity);
            // 图表数量不足2个时传入-1
            if (sortOrder.size() < 2) {
                // With fewer than two sections, including none, -1 is passed and
                // containerLayout.getChildAt(0) is never read. Otherwise the top margin is the
                // first section's measured height, which exists because this runs from the layout
                // listener.
                dialog.showWithTopMargin(-1);
            } else {
                // 通过计算展示位置对齐
                dialog.showWithTopMargin(containerLayout.getChildAt(0).getMeasuredHeight());
            }
        }
    }
    
    /**
     * 刷新现价，涨跌额等view
     */
    private void refreshPriceViews() {
        // 最新价格
        String price = NumberUtils.formatStringOrDash(handicap.getNowPrice(), handicap.getStkType());
        // Price, change and percentage are all formatted with the quote's stock type and all
        // coloured from the sign of changePct.
        stockPriceText.setText(price);

        // 涨跌额
        if (JFUtils.toDouble(handicap.getChange()) > 0) {
            // A plus sign is added only when the change parses above zero; otherwise the formatted
            // string is shown as it is.
            stockChangeText.setText("+" + NumberUtils.formatStringByType(handicap.getChange(),
                    handicap.getStkType()));
        } else {
            stockChangeText.setText(NumberUtils.formatStringByType(handicap.getChange(),
                    handicap.getStkType()));
        }
        // 涨跌幅
        double pct = JFUtils.toDouble(handicap.getChangePct());
        // changePct is multiplied by 100 before being formatted to two decimals. Example: 0.0123
        // becomes 1.23, shown with a leading plus and a trailing percent sign.
        if (pct > 0) {
            stockPctText.setText("+" + NumberUtils.formatFixed(pct * 100, 2, true) + "%");
        } else {
            stockPctText.setText(NumberUtils.formatFixed(pct * 100, 2, true) + "%");
        }
        // 重置颜色
        int type = 1;
        // The colour type passed to QuotationUtils.getPriceTextColor is 0 for a positive
        // percentage, 1 for a negative one and 2 for zero.
        if (pct > 0) {
            type = 0;
        } else if (pct < 0) {
            type = 1;
        } else {
            type = 2;
        }
        int color = QuotationUtils.getPriceTextColor(type, this);
        stockPriceText.setTextColor(color);
        stockChangeText.setTextColor(color);
        stockPctText.setTextColor(color);
    }
    
    /**
     * 添加图表view
     */
    private void addChartViews() {
        // Builds one section per entry of sortOrder, in list order. Each section gets its position
        // so its move-to-top button knows its index; unknown types yield null and are skipped.
        for (int index = 0; index < sortOrder.size(); index++) {
            View view = createChartView(sortOrder.get(index), index);
            if (view != null) {
                containerLayout.addView(view);
            }
        }
    }

    /**
     * 创建相应的图表
     * @param viewType 样式标识
     * @return         view
     */
    private View createChartView(int viewType, int viewIndex) {
        // Maps the stored type to a builder: 1 short, 2 hkgt, 3 broker, 4 top ten. The builders
        // set the same numbers as each section's view tag, which saveSortOrder and the share
        // dialog read back.
        View view = null;
        switch (viewType) {
            case 1:
                view = createShortChartView(viewIndex);
                break;
            case 2:
                view = createHkgtChartView(viewIndex);
                break;
            case 3:
                view = createBrokerChartView(viewIndex);
                break;
            case 4:
                view = createTop10View(viewIndex);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 创建做空图
     * @return view
     */
    private View createShortChartView(int viewIndex) {
        // Inflates the short-selling section without a parent and caches its views in fields. The
        // data callbacks, the cross-line listener and uiHandler all use those fields later, so the
        // fields refer to the last section built.
        shortView = LayoutInflater.from(this).inflate(R.layout.stock_analysis_short, null);
        shortChartView = (StockAnalysisChartView) shortView.findViewById(R.id.short_chart_view);
        shortChartArea = shortView.findViewById(R.id.short_chart_view_area);
        shortChartDateText = (TextView) shortView.findViewById(R.id.short_chart_date);
        shortSellRatioText = (TextView) shortView.findViewById(R.id.short_chart_sell_ratio);
        shortSellTotalText = (TextView) shortView.findViewById(R.id.short_chart_sell_total);
        shortTotalVolumeText = (TextView) shortView.findViewById(R.id.short_chart_total_volume);
        shortOpenPriceText = (TextView) shortView.findViewById(R.id.short_chart_open_price);
        shortClosePriceText = (TextView) shortView.findViewById(R.id.short_chart_close_price);
        shortPctText = (TextView) shortView.findViewById(R.id.short_chart_pct);
        // 设置帮助监听器
        shortView.findViewById(R.id.short_help).setOnClickListener(helpClickListener);
        shortNoDataMsg = (TextView) shortView.findViewById(R.id.no_data_msg);
        shortNoDataArea = shortView.findViewById(R.id.no_data_area);
        // 初始化图表
        shortChartView.setChartViewType(StockAnalysisChartType.SHORT_STOCK);
        // The cross line starts hidden, and touch is enabled so a press starts a cross-line
        // gesture reported to shortCrossLineListener. Only this section sets its chart type at
        // creation; all three charts get their type again when data arrives.
        shortChartView.setCrossLineVisible(false, false);
        shortChartView.setOnCrossLineMoveListener(shortCrossLineListener);
        shortChartView.setToucheAble(true);
        // 设置数据源
        shortChartAdapter = new ShortChartViewAdapter();

        // 设置切换按钮
        setupSwitchArea(shortView, viewIndex);
        // Tag 1 identifies the section type. It is separate from the move-to-top button's tag,
        // which holds the position.
        shortView.setTag(1);
        shortInterceptLayout = (InterceptTouchEventLayout) shortView.
                findViewById(R.id.short_intercept_event_layout);

        // 设置主题
        shortView.findViewById(R.id.margin_view).setBackgroundColor(
                themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        shortView.findViewById(R.id.header_line).setBackgroundColor(
                themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR));
        ((ImageView) shortView.findViewById(R.id.no_data_image)).setImageResource(
                themeManager.getThemeResId(mActivity, R.attr.benben_empty_icon));
        shortView.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));

        // 设置详情布局背景
        int bgColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_POP_BG_COLOR);
        // The detail box and most of its texts are themed here. The close price and change texts
        // are left out because the detail methods colour them by rise or fall.
        shortChartArea.setBackgroundColor(bgColor);

        int textColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR);
        shortChartDateText.setTextColor(textColor);
        shortSellRatioText.setTextColor(textColor);
        shortSellTotalText.setTextColor(textColor);
        shortTotalVolumeText.setTextColor(textColor);
        shortOpenPriceText.setTextColor(textColor);

        return shortView;
    }

    /**
     * 创建港股通持股图布局容器和部分交互组件
     * @return  view
     */
    private View createHkgtChartView(int viewIndex) {
        // Builds the hkgt section in the same way as createShortChartView, with tag 2 and
        // hkgtCrossLineListener. Its chart type is set only when showShortHistogram delivers data.
        hkgtView = LayoutInflater.from(this).inflate(R.layout.stock_analysis_hkgt_hold, null);
        hkgtChartView = (StockAnalysisChartView) hkgtView.findViewById(R.id.hkgt_hold_chart_view);
        hkgtChartArea = hkgtView.findViewById(R.id.hkgt_hold_chart_area);
        hkgtDateText = (TextView) hkgtView.findViewById(R.id.hkgt_hold_chart_date);
        hkgtHoldRatioText = (TextView) hkgtView.findViewById(R.id.hkgt_hold_chart_hold_ratio);
        hkgtHoldTotalText = (TextView) hkgtView.findViewById(R.id.hkgt_hold_chart_hold_total);
        hkgtBuyTotalText = (TextView) hkgtView.findViewById(R.id.hkgt_hold_chart_buy_total);
        hkgtOpenPriceText = (TextView) hkgtView.findViewById(R.id.hkgt_hold_chart_open_price);
        hkgtClosePriceText = (TextView) hkgtView.findViewById(R.id.hkgt_hold_chart_close_price);
        hkgtPctText = (TextView) hkgtView.findViewById(R.id.hkgt_hold_chart_pct);
        // 设置帮助监听器
        hkgtView.findViewById(R.id.hkgt_hold_help).setOnClickListener(helpClickListener);
        hkgtNoDataMsg = (TextView) hkgtView.findViewById(R.id.no_data_msg);
        hkgtNoDataArea = hkgtView.findViewById(R.id.no_data_area);
        // 初始化图表
        hkgtChartView.setCrossLineVisible(false, false);
        hkgtChartView.setOnCrossLineMoveListener(hkgtCrossLineListener);
        hkgtChartView.setToucheAble(true);
        // 设置数据源
        hkgtChartAdapter = new HKGTHoldChartViewAdapter();

        // 设置顺序切换按钮
        setupSwitchArea(hkgtView, viewIndex);
        hkgtView.setTag(2);
        hkgtInterceptLayout = (InterceptTouchEventLayout) hkgtView.
                findViewById(R.id.hkgt_intercept_event_layout);

        // 设置主题
        ((ImageView) hkgtView.findViewById(R.id.no_data_image)).setImageResource(
                themeManager.getThemeResId(mActivity, R.attr.benben_empty_icon));
        hkgtView.findViewById(R.id.margin_view).setBackgroundColor(
                themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        hkgtView.findViewById(R.id.header_line).setBackgroundColor(
                themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR));
        hkgtView.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));

        // 设置详情布局背景
        int bgColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_POP_BG_COLOR);
        hkgtChartArea.setBackgroundColor(bgColor);

        int textColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR);
        hkgtDateText.setTextColor(textColor);
        hkgtHoldRatioText.setTextColor(textColor);
        hkgtHoldTotalText.setTextColor(textColor);
        hkgtBuyTotalText.setTextColor(textColor);
        hkgtOpenPriceText.setTextColor(textColor);

        return hkgtView;
    }

    /**
     * 创建经纪商持有比例图Ui
     * @return  view
     */
    private View createBrokerChartView(int viewIndex) {
        // Builds the broker section with tag 3. Besides the chart, it caches the date text and the
        // open, close and change rows; showBrokerDetail detaches these and re-adds them around the
        // per-broker rows on every cross-line move.
        brokerHoldView = LayoutInflater.from(this).inflate(R.layout.stock_analysis_broker_hold, null);
        brokerChartView = (StockAnalysisChartView) brokerHoldView.findViewById(R.id.broker_hold_chart_view);
        // 设置帮助监听器
        brokerHoldView.findViewById(R.id.broker_hold_ratio_help).setOnClickListener(helpClickListener);
        // 设置经纪商选择按钮监听器
        brokerHoldView.findViewById(R.id.broker_ratio_1).setOnClickListener(brokerRatioListener);
        // Selector buttons 1 to 5 are wired to brokerRatioListener, which toggles them. Button 0
        // is shown and selected by showHoldRatioChart but gets no listener here.
        brokerHoldView.findViewById(R.id.broker_ratio_2).setOnClickListener(brokerRatioListener);
        brokerHoldView.findViewById(R.id.broker_ratio_3).setOnClickListener(brokerRatioListener);
        brokerHoldView.findViewById(R.id.broker_ratio_4).setOnClickListener(brokerRatioListener);
        brokerHoldView.findViewById(R.id.broker_ratio_5).setOnClickListener(brokerRatioListener);
        brokerNoDataMsg = (TextView) brokerHoldView.findViewById(R.id.no_data_msg);
        brokerNoDataArea = brokerHoldView.findViewById(R.id.no_data_area);
        // 获取详情界面view
        brokerOpenPriceArea = brokerHoldView.findViewById(R.id.broker_open_price_area);
        brokerClosePriceArea = brokerHoldView.findViewById(R.id.broker_close_price_area);
        brokerChangePctArea = brokerHoldView.findViewById(R.id.broker_change_pct_area);
        brokerChartContainer = (LinearLayout) brokerHoldView.findViewById(R.id.broker_chart_view_area);
        brokerChartDateText = (TextView) brokerHoldView.findViewById(R.id.broker_chart_date);
        brokerChartOpenPriceText = (TextView) brokerHoldView.findViewById(R.id.broker_chart_open_price);
        brokerChartClosePriceText = (TextView) brokerHoldView.findViewById(R.id.broker_chart_close_price);
        brokerChartPctText = (TextView) brokerHoldView.findViewById(R.id.broker_chart_pct);
        // 经纪商选择按钮
        brokerRatioButton0 = (JFImageTextButton) brokerHoldView.findViewById(R.id.broker_close_price);
        brokerRatioButton1 = (JFImageTextButton) brokerHoldView.findViewById(R.id.broker_ratio_1);
        brokerRatioButton1.setOnClickListener(brokerRatioListener);
        brokerRatioButton2 = (JFImageTextButton) brokerHoldView.findViewById(R.id.broker_ratio_2);
        brokerRatioButton2.setOnClickListener(brokerRatioListener);
        brokerRatioButton3 = (JFImageTextButton) brokerHoldView.findViewById(R.id.broker_ratio_3);
        brokerRatioButton3.setOnClickListener(brokerRatioListener);
        brokerRatioButton4 = (JFImageTextButton) brokerHoldView.findViewById(R.id.broker_ratio_4);
        brokerRatioButton4.setOnClickListener(brokerRatioListener);
        brokerRatioButton5 = (JFImageTextButton) brokerHoldView.findViewById(R.id.broker_ratio_5);
        brokerRatioButton5.setOnClickListener(brokerRatioListener);
        // 初始化图表
        brokerChartView.setCrossLineVisible(false, false);
        brokerChartView.setOnCrossLineMoveListener(brokerCrossLineListener);
        brokerChartView.setToucheAble(true);
        // 设置数据源
        brokerChartAdapter = new BrokerChartViewAdapter();
        // 设置切换按钮
        setupSwitchArea(brokerHoldView, viewIndex);
        brokerHoldView.setTag(3);
        brokerInterceptLayout = (InterceptTouchEventLayout) brokerHoldView.
                findViewById(R.id.broker_intercept_event_layout);

        // 设置主题
        ((ImageView) brokerHoldView.findViewById(R.id.no_data_image)).setImageResource(
                themeManager.getThemeResId(mActivity, R.attr.benben_empty_icon));
        brokerHoldView.findViewById(R.id.margin_view).setBackgroundColor(
                themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        brokerHoldView.findViewById(R.id.header_line).setBackgroundColor(
                themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR));
        brokerHoldView.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));

        // 设置详情布局背景
        int bgColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_POP_BG_COLOR);
        brokerChartContainer.setBackgroundColor(bgColor);
        int textColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR);
        brokerChartDateText.setTextColor(textColor);
        brokerChartOpenPriceText.setTextColor(textColor);

        return brokerHoldView;
    }

    /**
     * 创建前十大交易经纪商view
     * @param viewIndex  view下标
     * @return           view
     */
    private View createTop10View(int viewIndex) {
        // Builds the top-ten section with tag 4. It has no chart; two radio groups switch the side
        // and the period, and each change reloads the list through the presenter.
        top10BrokerView = LayoutInflater.from(this).inflate(R.layout.stock_analysis_top_10_trade_broker, null);
        // 设置帮助监听器
        top10BrokerView.findViewById(R.id.top_10_broker_help).setOnClickListener(helpClickListener);
        // 设置买入，卖出单选按钮监听器
        RadioGroup switchGroup = (RadioGroup) top10BrokerView.findViewById(R.id.switch_buy_sell);
        switchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
                VdsAgent.onCheckedChanged(this, radioGroup, viewId);
                // buySelected is kept in a field so the period switch below reloads with whichever
                // side is currently chosen.
                buySelected = (viewId == R.id.buy);
                presenter.loadBrokerList(mActivity, buySelected, true);
            }
        });
        // 设置日期切换监听器
        RadioGroup switchDateGroup = (RadioGroup) top10BrokerView.findViewById(R.id.switch_trade_date);
        switchDateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
                VdsAgent.onCheckedChanged(this, radioGroup, viewId);
                // The period must be set on the presenter before the reload so the request uses
                // the new period.
                presenter.setPeriodByViewId(viewId);
                presenter.loadBrokerList(mActivity, buySelected, true);
            }
        });

        // 获取交易经纪商list容器
        top10BrokerContainer = (LinearLayout) top10BrokerView.findViewById(R.id.top_10_trade_broker_container);
        // 设置顺序切换按钮
        setupSwitchArea(top10BrokerView, viewIndex);
        top10BrokerView.setTag(4);
        top10TitleText = (TextView) top10BrokerView.findViewById(R.id.title);
        top10NoDataArea = top10BrokerView.findViewById(R.id.no_data_area);
        top10NoDataMsg = (TextView) top10BrokerView.findViewById(R.id.no_data_msg);

        // 设置主题
        ((ImageView) top10BrokerView.findViewById(R.id.no_data_image)).setImageResource(
                themeManager.getThemeResId(mActivity, R.attr.benben_empty_icon));
        int radioGroupColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_RADIOGROUP_BG_COLOR);
        switchDateGroup.setBackgroundColor(radioGroupColor);
        switchGroup.setBackgroundColor(radioGroupColor);
        int lineColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR);
        top10BrokerView.findViewById(R.id.line0).setBackgroundColor(lineColor);
        top10BrokerView.findViewById(R.id.line1).setBackgroundColor(lineColor);
        top10BrokerView.findViewById(R.id.line2).setBackgroundColor(lineColor);
        top10BrokerView.findViewById(R.id.line3).setBackgroundColor(lineColor);
        top10BrokerView.findViewById(R.id.buy).setBackground(
                themeManager.getThemeDrawable(mActivity, R.attr.common_radio_bg));
        top10BrokerView.findViewById(R.id.sell).setBackground(
                themeManager.getThemeDrawable(mActivity, R.attr.common_radio_bg));
        top10BrokerView.findViewById(R.id.day).setBackground(
                themeManager.getThemeDrawable(mActivity, R.attr.common_radio_bg));
        top10BrokerView.findViewById(R.id.week).setBackground(
                themeManager.getThemeDrawable(mActivity, R.attr.common_radio_bg));
        top10BrokerView.findViewById(R.id.month).setBackground(
                themeManager.getThemeDrawable(mActivity, R.attr.common_radio_bg));
        top10BrokerView.findViewById(R.id.quarter).setBackground(
                themeManager.getThemeDrawable(mActivity, R.attr.common_radio_bg));
        top10BrokerView.findViewById(R.id.margin_view).setBackgroundColor(
                themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        top10BrokerView.findViewById(R.id.header_line).setBackgroundColor(
                themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR));
        top10BrokerView.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));

        return top10BrokerView;
    }

    /**
     * 配置切换顺序方法
     * @param view 视图
     * @param index view下标
     */
    private void setupSwitchArea(View view, int index) {
        // 设置顺序切换按钮
        View moveArea = view.findViewById(R.id.switch_top_area);
        // The button is hidden on the first section because it is already on top. Its tag is the
        // section's current position, which moveToTopListener reads, so this method is rerun for
        // every section after each move.
        moveArea.setVisibility((index == 0) ? View.INVISIBLE : View.VISIBLE);
        moveArea.setOnClickListener(moveToTopListener);
        moveArea.setTag(index);
    }

    @Override
    public void onShareSuccess() {
        // Opens the feed composer with a StockBaseBean built from the last quote, so showHandicap
        // must have run first.
        StockBaseBean stock = new StockBaseBean();
        stock.setStkName(handicap.getStkName());
        stock.setAssetId(handicap.getAssetId());
        stock.setStkName(handicap.getStkName());
        stock.setStkType(handicap.getStkType());
        Intent shareIntent = new Intent(mActivity, NewFeedActivity.class);
        shareIntent.putExtra("share_stock", stock);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(shareIntent);
    }

    @Override
    public void shareText(String content) {
        CommonUtils.showToast(this, content);
    }

    /**
     * 保存指标显示顺序<br>
     * 未显示的指标追加到末尾
     */
    private void saveSortOrder() {
        // Writes the displayed order of section types, read from the child tags, as a
        // pipe-terminated list, then appends each type from 1 to 4 not yet present. Example: shown
        // sections tagged 3 and 1 give "3|1|"; appending 2 and 4 gives "3|1|2|4|". That way
        // initViews always finds all four types on the next launch.
        int count = containerLayout.getChildCount();
        // 获取当前显示顺序
        StringBuffer sortData = new StringBuffer();
        for (int index = 0; index < count; index++) {
            sortData.append(String.valueOf(containerLayout.getChildAt(index).getTag()) + "|");
        }

        // 获取未显示的指标
        if (sortData.indexOf(String.valueOf(1)) == -1) {
            // The presence check is a substring search, which works because the types are the
            // single digits 1 to 4.
            sortData.append(String.valueOf(1) + "|");
        }
        if (sortData.indexOf(String.valueOf(2)) == -1) {
            sortData.append(String.valueOf(2) + "|");
        }
        if (sortData.indexOf(String.valueOf(3)) == -1) {
            sortData.append(String.valueOf(3) + "|");
        }
        if (sortData.indexOf(String.valueOf(4)) == -1) {
            sortData.append(String.valueOf(4) + "|");
        }
        PreferencesUtils.putString(this, "sp_data", "key_sort_data", sortData.toString());
    }

    /**
     * 显示做空图持股详情
     * @param dataIndex  下标
     * @param positionX  x坐标
     */
    private void showShortDetail(int dataIndex, float positionX) {
        // 设置消息点击事件拦截
        shortInterceptLayout.setIntercept(true);
        // Called on every cross-line start and move with the touched point's index and x.
        // Interception is switched on before the null check, so it is on even when the presenter
        // has no short list yet; onCrossLineEnd switches it off.
        if (presenter.getShortSellingList() != null) {
            // 显示详情view
            if (shortChartArea.getVisibility() != View.VISIBLE) {
                shortChartArea.setVisibility(View.VISIBLE);
            }
            // 获取详请布局属性
            if (shortChartParams == null) {
                // The layout params are fetched once and then reused; the same object is edited
                // and set back on each move.
                shortChartParams = (RelativeLayout.LayoutParams) shortChartArea.getLayoutParams();
            }
            // 动态设置详情view位置
            int viewWidth = shortChartView.getWidth();
            shortChartParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            shortChartParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The box goes to the side opposite the touch. Example: on a 1000 px chart, x = 620 is
            // past 1000 / 2 = 500, so the box aligns to the parent's left; x = 300 aligns it
            // right. Both rules are removed first because RelativeLayout would otherwise keep the
            // rule added by an earlier move.
            if (positionX > viewWidth / 2) {
                shortChartParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                shortChartParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            shortChartArea.setLayoutParams(shortChartParams);
            // 获取展示数据
            StockAnalysisShortVO data = presenter.getShortSellingList().get(dataIndex);
                    // dataIndex indexes the same presenter list that showHistogram gave the
                    // adapter. The short date goes through formatTimestamp, while the hkgt date
                    // goes through formatTimestampString.
                    shortChartDateText.setText(DateTimeUtils.formatTimestamp(data.getDate(),
                            "yyyy/MM/dd E"));
                    shortSellRatioText.setText(data.getSellRatio() + "%");
                    shortSellTotalText.setText(JFDataManager.formatVolume(data.getSellTotal()));
                    shortTotalVolumeText.setText(JFDataManager.formatVolume(data.getVolume()));
                    shortOpenPriceText.setText(String.valueOf(data.getOpenPrice()));
                    shortClosePriceText.setText(String.valueOf(data.getClosePrice()));
                    shortPctText.setText(data.getChangePct() + "%");
                    // The close price and change colours follow the record's flags: "1" is a rise,
                    // "0" is flat, and anything else, including null, is a fall.
                    if (TextUtils.equals(data.getIsCloseUp(), "1")) {
                        shortClosePriceText.setTextColor(riseColor);
                    } else if (TextUtils.equals(data.getIsCloseUp(), "0")) {
                        shortClosePriceText.setTextColor(flatColor);
                    } else {
                        shortClosePriceText.setTextColor(fallColor);
                    }
                    if (TextUtils.equals(data.getIsUp(), "1")) {
                        shortPctText.setTextColor(riseColor);
                    } else if (TextUtils.equals(data.getIsUp(), "0")) {
                        shortPctText.setTextColor(flatColor);
                    } else {
                        shortPctText.setTextColor(fallColor);
                    }
        }
    }

    /**
     * 显示港股通持股详情
     * @param dataIndex  下标
     * @param positionX  x坐标
     */
    private void showHkgtDetail(int dataIndex, float positionX) {
        // Same flow as showShortDetail, but for the hkgt section, using the hkgt list and its own
        // cached layout params.
        hkgtInterceptLayout.setIntercept(true);
        if (presenter.getHkgtHoldRatioList() != null) {
            // 显示详情view
            if (hkgtChartArea.getVisibility() != View.VISIBLE) {
                hkgtChartArea.setVisibility(View.VISIBLE);
            }
            if (hkgtChartAreaParams == null) {
                hkgtChartAreaParams = (RelativeLayout.LayoutParams) hkgtChartArea.getLayoutParams();
            }
            // 动态设置详情view位置
            int viewWidth = hkgtChartView.getWidth();
            hkgtChartAreaParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            hkgtChartAreaParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (positionX > viewWidth / 2) {
                hkgtChartAreaParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                hkgtChartAreaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            hkgtChartArea.setLayoutParams(hkgtChartAreaParams);

            // 获取展示数据
            StockAnalysisHKGTHoldRatioVO data = presenter.getHkgtHoldRatioList()
                    .get(dataIndex);
                    hkgtDateText.setText(DateTimeUtils.formatTimestampString(data.getDate(),
                            "yyyy/MM/dd E"));
                    hkgtHoldRatioText.setText(data.getHoldRatio() + "%");
                    hkgtHoldTotalText.setText(JFDataManager.formatVolume(data.getHoldTotal()));
                    // The buy total is formatted from its magnitude and the sign is added by hand.
                    // Example: -2500 gives a minus before the formatted 2500, 2500 gives a plus,
                    // and 0 gets no sign.
                    String buyTotal = JFDataManager.formatVolume(Math.abs(data.getBuyTotal()));
                    if (data.getBuyTotal() < 0) {
                        buyTotal = "-" + buyTotal;
                    } else if (data.getBuyTotal() > 0) {
                        buyTotal = "+" + buyTotal;
                    }
                    hkgtBuyTotalText.setText(buyTotal);
                    hkgtOpenPriceText.setText(String.valueOf(data.getOpenPrice()));
                    hkgtClosePriceText.setText(String.valueOf(data.getClosePrice()));
                    hkgtPctText.setText(data.getChangePct() + "%");
                    if (TextUtils.equals(data.getIsCloseUp(), "1")) {
                        hkgtClosePriceText.setTextColor(riseColor);
                    } else if (TextUtils.equals(data.getIsCloseUp(), "0")) {
                        hkgtClosePriceText.setTextColor(flatColor);
                    } else {
                        hkgtClosePriceText.setTextColor(fallColor);
                    }
                    if (TextUtils.equals(data.getIsUp(), "1")) {
                        hkgtPctText.setTextColor(riseColor);
                    } else if (TextUtils.equals(data.getIsUp(), "0")) {
                        hkgtPctText.setTextColor(flatColor);
                    } else {
                        hkgtPctText.setTextColor(fallColor);
                    }
        }
    }

    /**
     * 显示经纪商持有比例详情
     * @param dataIndex  下标
     * @param positionX  x坐标
     */
    private void showBrokerDetail(int dataIndex, float positionX) {
        // Rebuilds the broker detail box on every call. Existing children are removed first
        // because the date text and price rows are re-added each time, and a view that still has a
        // parent cannot be added again.
        brokerInterceptLayout.setIntercept(true);
        if (presenter.getBrokerHoldRatio() != null) {
            // 先清空所有view
            brokerChartContainer.removeAllViews();

            // 显示详情view
            if (brokerChartContainer.getVisibility() != View.VISIBLE) {
                brokerChartContainer.setVisibility(View.VISIBLE);
            }
            if (brokerChartParams == null) {
                brokerChartParams = (RelativeLayout.LayoutParams) brokerChartContainer.getLayoutParams();
            }
            // 动态设置详情view位置
            int viewWidth = brokerChartView.getWidth();
            brokerChartParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            brokerChartParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (positionX > viewWidth / 2) {
                brokerChartParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                brokerChartParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            brokerChartContainer.setLayoutParams(brokerChartParams);
            
            // 获取展示数据
            brokerChartContainer.addView(brokerChartDateText);
            // The box is filled in a fixed order: the date text, then one row per selected broker
            // in getTopBroker order, then the open, close and change rows. An empty or missing
            // top-broker list returns right after the date text is added.
            StockAnalysisBrokerHoldRatioVO data = presenter.getBrokerHoldRatio();
            List<StockAnalysisBrokerVO> brokers = data.getTopBroker();
            if (brokers == null || brokers.size() < 1) {
                return;
            }
            // 获取item数据
            Map<String, List<StockAnalysisBrokerHoldRatioItemInfo>> itemInfo = data.getItemInfo();
            for (StockAnalysisBrokerVO broker : brokers) {
                List<StockAnalysisBrokerHoldRatioItemInfo> items = itemInfo.get(broker.getBrokerId());
                // A broker whose series has fewer than dataIndex + 1 items ends the method at
                // once, so later brokers and the three price rows are not added for that point.
                if (dataIndex <= items.size() - 1) {
                    StockAnalysisBrokerHoldRatioItemInfo item = items.get(dataIndex);
                    // Id "0" is the series that carries the stock's own date and prices; it fills
                    // the fixed texts and gets no row of its own.
                    if (TextUtils.equals(broker.getBrokerId(), "0")) {
                        brokerChartDateText.setText(DateTimeUtils.formatTimestamp
                                (item.getDate(), "yyyy/MM/dd E"));
                        brokerChartOpenPriceText.setText(String.valueOf(item.getOpenPrice()));
                        brokerChartClosePriceText.setText(String.valueOf(item.getClosePrice()));
                        brokerChartPctText.setText(item.getChangePct() + "%");

                        if (TextUtils.equals(item.getIsCloseUp(), "1")) {
                            brokerChartClosePriceText.setTextColor(riseColor);
                        } else if (TextUtils.equals(item.getIsCloseUp(), "0")) {
                            brokerChartClosePriceText.setTextColor(flatColor);
                        } else {
                            brokerChartClosePriceText.setTextColor(fallColor);
                        }
                        if (TextUtils.equals(item.getIsUp(), "1")) {
                            brokerChartPctText.setTextColor(riseColor);
                        } else if (TextUtils.equals(item.getIsUp(), "0")) {
                            brokerChartPctText.setTextColor(flatColor);
                        } else {
                            brokerChartPctText.setTextColor(fallColor);
                        }
                    } else {
                        // Other brokers get a row only if they are selected in the presenter. The
                        // row is coloured with the broker's line colour so it matches that
                        // broker's line in the chart.
                        if (presenter.isBrokerSelected(broker.getBrokerId())) {
                            View view = LayoutInflater.from(this).
                                    inflate(R.layout.stock_analysis_broker_item, null);
                            TextView textName = (TextView) view.findViewById(R.id.name);
                            textName.setText(item.getBrokerName());
                            textName.setTextColor(broker.getLineColor());
                            TextView textHoldRatio = (TextView) view.findViewById(R.id.value);
                            textHoldRatio.setText(item.getHoldRatio() + "%");
                            textHoldRatio.setTextColor(broker.getLineColor());
                            brokerChartContainer.addView(view);
                        }
                    }
                } else {
                    return;
                }
            }
            brokerChartContainer.addView(brokerOpenPriceArea);
            brokerChartContainer.addView(brokerClosePriceArea);
            brokerChartContainer.addView(brokerChangePctArea);
        }
    }

    /**
     * 隐藏详情view
     */
    private void hideAllDetails() {
        // 移除延时隐藏消息
        uiHandler.removeMessages(MSG_HIDE_SHORT_DETAIL);
        // Removing the three pending hide messages means a new gesture, or destruction, cancels
        // any hide still waiting from an earlier gesture. Each box is null-checked because a
        // section hidden by its start flag is never built.
        uiHandler.removeMessages(MSG_HIDE_HKGT_HOLD_DETAIL);
        uiHandler.removeMessages(MSG_HIDE_BROKER_HOLD_DETAIL);
        // 隐藏详情
        if (shortChartArea != null) {
            shortChartArea.setVisibility(View.INVISIBLE);
        }
        if (hkgtChartArea != null) {
            hkgtChartArea.setVisibility(View.INVISIBLE);
        }
        if (brokerChartContainer != null) {
            brokerChartContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示分享dialog
     */
    private void showShareDialog() {
        // Collects the type tags of the shown sections, in display order, for the dialog to offer.
        // onShare later keeps, in that same order, each section whose tag is in filterTypes.
        final List<Integer> types = new ArrayList<>();
        final int count = containerLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            types.add((Integer) containerLayout.getChildAt(index).getTag());
        }

        StockAnalysisShareDialog dialog = new StockAnalysisShareDialog(this);
        dialog.setOnShareListener(new StockAnalysisShareDialog.OnShareListener() {

            @Override
            public void onShare(List<Integer> filterTypes) {
                // 展示图片
                List<View> shareViews = new ArrayList<>();
                // 设置分享view
                for (int index = 0; index < count; index++) {
                    if (filterTypes.contains(containerLayout.getChildAt(index).getTag())) {
                        shareViews.add(containerLayout.getChildAt(index));
                    }
                }
                // 处理标题
                View title = LayoutInflater.from(StockAnalysisActivity.this).
                        inflate(R.layout.stock_analysis_title, null);
                title.findViewById(R.id.btn_left_area).setVisibility(View.INVISIBLE);
                title.findViewById(R.id.btn_share_icon).setVisibility(View.INVISIBLE);
                // 名字
                TextView nameText = (TextView) title.findViewById(R.id.stock_name);
                nameText.setText(stockNameText.getText());
                // 现价
                TextView priceText = (TextView) title.findViewById(R.id.stock_price);
                priceText.setText(stockPriceText.getText());
                priceText.setTextColor(stockPriceText.getTextColors());
                // 涨跌额
                TextView changeText = (TextView) title.findViewById(R.id.stock_change);
                changeText.setText(stockChangeText.getText());
                changeText.setTextColor(stockChangeText.getTextColors());
                // 涨跌幅
                TextView pctText = (TextView) title.findViewById(R.id.stock_pct);
                pctText.setText(stockPctText.getText());
                pctText.setTextColor(stockPctText.getTextColors());

                // 手动测量并布局标题view
                title.measure(View.MeasureSpec.makeMeasureSpec(containerLayout.getWidth(),
                        View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(UIUtils.dp2px(48.0F),
                                View.MeasureSpec.EXACTLY));
                // The title is inflated but never attached to a window, so it has no size until
                // measured and laid out by hand: exactly the container's width and 48 dp tall. It
                // copies the texts and colour states of the on-screen header, with the back and
                // share buttons made invisible.
                title.layout(0, 0, title.getMeasuredWidth(), title.getMeasuredHeight());

                // The title goes in first so the shared image starts with the header above the
                // chosen sections.
                shareViews.add(0, title);
                sharePresenter.shareViewsAsImage(mActivity, shareViews);
            }
        });
        dialog.showDialog(types);

    }

    /******************************** 监听器 *****************************/
    /**
     * 点击置顶按钮监听器
     */
    private View.OnClickListener moveToTopListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // 获取点击对象
            int selectedIndex = (int) view.getTag();
            // The clicked button's tag is its section's position, and a tag past the last child is
            // ignored. Example: with order [1, 2, 3, 4], a tap at position 2 moves type 3 to the
            // top, giving [3, 1, 2, 4]. The loop then resets every button's tag to 0–3 and hides
            // the first button.
            int count = containerLayout.getChildCount();
            // 下标在子view范围内时执行
            if (selectedIndex <= count - 1) {
                // 获取选中view
                View selectedView = containerLayout.getChildAt(selectedIndex);
                // 移除选中view
                containerLayout.removeView(selectedView);
                // 移动到第一个位置
                containerLayout.addView(selectedView, 0);
                // 重新设置view位置
                for (int index = 0; index < count; index++) {
                    setupSwitchArea(containerLayout.getChildAt(index), index);
                }
                CommonUtils.showNewToastWithDuration(mActivity, "已置顶", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * 经纪商按钮选择<br>
     */
    private View.OnClickListener brokerRatioListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Each of buttons 1 to 5 flips its own selection. The presenter is given the button's
            // number and the new state before the button itself changes state.
            boolean isSelected = false;
            switch (view.getId()) {
                case R.id.broker_ratio_1:
                    isSelected = !brokerRatioButton1.isSelected();
                    presenter.selectBroker(1, isSelected);
                    brokerRatioButton1.setSelected(isSelected);
                    break;
                case R.id.broker_ratio_2:
                    isSelected = !brokerRatioButton2.isSelected();
                    presenter.selectBroker(2, isSelected);
                    brokerRatioButton2.setSelected(isSelected);
                    break;
                case R.id.broker_ratio_3:
                    isSelected = !brokerRatioButton3.isSelected();
                    presenter.selectBroker(3, isSelected);
                    brokerRatioButton3.setSelected(isSelected);
                    break;
                case R.id.broker_ratio_4:
                    isSelected = !brokerRatioButton4.isSelected();
                    presenter.selectBroker(4, isSelected);
                    brokerRatioButton4.setSelected(isSelected);
                    break;
                case R.id.broker_ratio_5:
                    isSelected = !brokerRatioButton5.isSelected();
                    presenter.selectBroker(5, isSelected);
                    brokerRatioButton5.setSelected(isSelected);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 帮助监听器，点击后展示提示dialog
     */
    private View.OnClickListener helpClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // A new dialog is built for each click. The clicked help icon's id picks the message,
            // and only the top-ten help also sets an image.
            StockAnalysisDialog dialog = new StockAnalysisDialog(StockAnalysisActivity.this);
            switch (view.getId()) {
                case R.id.top_10_broker_help:
                    dialog.setMessageRes(R.string.stock_analysis_top_broker_msg);
                    dialog.setImageRes(R.drawable.stock_analysis_top_10_broker_desc_icon);
                    break;
                case R.id.hkgt_hold_help:
                    dialog.setMessageRes(R.string.stock_analysis_hkgt_msg);
                    break;
                case R.id.short_help:
                    dialog.setMessageRes(R.string.stock_analysis_short_msg);
                    break;
                case R.id.broker_hold_ratio_help:
                    dialog.setMessageRes(R.string.stock_analysis_broker_msg);
                    break;
                default:
                    break;
            }
            dialog.showWithContent();
        }
    };

    /**
     * 做空持仓图监听器
     */
    private CrossLine.OnCrossLineMoveListener shortCrossLineListener = new CrossLine
            .OnCrossLineMoveListener() {
        @Override
        public void onCrossLineStart(int index, int type, float x, float y) {
            // Starting a gesture on one chart disables page scrolling and clears the cross lines
            // of the other two charts if they were built. It also cancels every pending hide and
            // hides all boxes before showing this chart's detail, so only one detail box is
            // visible.
            scrollView.setEnableScrol(false);
            if (hkgtChartView != null) {
                hkgtChartView.setCrossLineVisible(false, true);
            }
            if (brokerChartView != null) {
                brokerChartView.setCrossLineVisible(false, true);
            }
            hideAllDetails();
            showShortDetail(index, x);
        }

        @Override
        public void onCrossLineMove(int index, int type, float x, float y) {
            showShortDetail(index, x);
        }

        @Override
        public void onCrossLineEnd() {
            shortInterceptLayout.setIntercept(false);
            // When the finger lifts, interception ends and scrolling is re-enabled at once. The
            // box stays for 2500 ms before uiHandler hides it along with this chart's cross line.
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_SHORT_DETAIL, 2500);
            scrollView.setEnableScrol(true);
        }
    };

    /**
     * 港股通持股监听器
     */
    private CrossLine.OnCrossLineMoveListener hkgtCrossLineListener = new CrossLine
            .OnCrossLineMoveListener() {
        @Override
        public void onCrossLineStart(int index, int type, float x, float y) {
            // Same sequence as the short listener, but it clears the short and broker cross lines
            // and shows the hkgt detail.
            scrollView.setEnableScrol(false);
            if (shortChartView != null) {
                shortChartView.setCrossLineVisible(false, true);
            }
            if (brokerChartView != null) {
                brokerChartView.setCrossLineVisible(false, true);
            }
            hideAllDetails();
            showHkgtDetail(index, x);
        }

        @Override
        public void onCrossLineMove(int index, int type, float x, float y) {
            showHkgtDetail(index, x);
        }

        @Override
        public void onCrossLineEnd() {
            hkgtInterceptLayout.setIntercept(false);
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_HKGT_HOLD_DETAIL, 2500);
            scrollView.setEnableScrol(true);
        }
    };

    /**
     * 经纪商持有比例监听器
     */
    private CrossLine.OnCrossLineMoveListener brokerCrossLineListener = new CrossLine
            .OnCrossLineMoveListener() {
        @Override
        public void onCrossLineStart(int index, int type, float x, float y) {
            scrollView.setEnableScrol(false);
            // Only the broker listener also turns nested scrolling off for the gesture;
            // onCrossLineEnd turns it back on.
            scrollView.setNestedScrollingEnabled(false);
            if (shortChartView != null) {
                shortChartView.setCrossLineVisible(false, true);
            }
            if (hkgtChartView != null) {
                hkgtChartView.setCrossLineVisible(false, true);
            }
            hideAllDetails();
            showBrokerDetail(index, x);
        }

        @Override
        public void onCrossLineMove(int index, int type, float x, float y) {
            showBrokerDetail(index, x);
        }

        @Override
        public void onCrossLineEnd() {
            brokerInterceptLayout.setIntercept(false);
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_BROKER_HOLD_DETAIL, 2500);
            scrollView.setEnableScrol(true);
            scrollView.setNestedScrollingEnabled(true);
        }
    };

    @Override
    public void updateTheme() {
        // Re-applies theme colours to the header and the container; the section contents are
        // themed when their views are created.
        super.updateTheme();
        // 设置背景颜色
        int bgBlackWhiteColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        titleArea.setBackgroundColor(bgBlackWhiteColor);
        int bgPageColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR);
        containerLayout.setBackgroundColor(bgPageColor);

        // 设置字体颜色
        int textColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR);
        stockNameText.setTextColor(textColor);

        // 设置分享和返回图标
        shareButton.setImageDrawable(themeManager.getThemeDrawable(mActivity, R.attr.common_share_icon));
        // The share button's image is set twice: first from the common_share_icon drawable, then
        // from the benben_share_icon resource. The later call is the one that shows.
        leftButton.setImageDrawable(themeManager.getThemeDrawable(mActivity, R.attr.common_left_arrow));

        ((ImageView) findViewById(R.id.btn_share_icon)).setImageResource(
                themeManager.getThemeResId(mActivity, R.attr.benben_share_icon));
    }
}
