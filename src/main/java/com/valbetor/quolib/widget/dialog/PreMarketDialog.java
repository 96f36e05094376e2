/*
 * Shows a popup with an intraday price chart and a volume chart for one asset's pre-market or
 * after-hours session. show() fills in the title texts, shows the popup under an anchor, starts
 * the presenter's load and dims the host window. The presenter reports back through the
 * IPreMarketView callbacks. updateCharView swaps to the chart and sets its scales, while
 * showFailedView puts the error text in the loading slot. While the user drags the chart's
 * cross-line, onCrossLineMove fills a details panel from the presenter's data for the touched
 * index. Dismissing the popup restores the window's alpha.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.PreMarketAdapter;
import com.valbetor.quolib.presenter.PreMarketPresenter;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IPreMarketView;
import com.valbetor.quolib.vo.TimeSharingItem;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;

import java.util.List;
import java.util.Map;

public class PreMarketDialog extends PopupWindow implements IPreMarketView, CrossLine.OnCrossLineMoveListener {
    private View title_time_sharing_area;

    private TextView loadingView;
    private TextView titleView;
    private TextView titlePriceView;
    private TextView timeView;
    private TextView priceView;
    private TextView pctView;
    private TextView changeView;
    private TextView averageView;
    private TextView macdView;
    private TextView hint_view;
    private TextView tvTimeLabel;
    private TextView tvPriceLabel;
    private TextView tvChangeLabel;
    private TextView tvChangePCTLabel;
    private TextView tvVolLabel;
    private TextView tvAverageLabel;

    private ViewSwitcher switcher_view;
    private SimpleQuotationChartView chartView;
    /**
     * Cached on the first cross-line move and reused afterwards, so alignment rules build up on
     * this same object.
     */
    private RelativeLayout.LayoutParams title_time_sharing_area_lp;

    private Activity activity;
    private PreMarketPresenter presenter;
    private PreMarketAdapter adapter = null;

    private String assetId;
    private String title_price;
    private String title;
    private ThemeManager themeManager;

    /**
     * The arguments are stored before init() runs, because init() reads title to pick the chart
     * type.
     */
    public PreMarketDialog(Activity activity, String assetId, String title_price, int title_price_color, String title) {
        this.activity = activity;
        this.assetId = assetId;
        this.title_price = title_price;
        this.title = title;
        init(title_price_color);
    }

    /**
     * Inflates the layout, caches every view, configures the chart and creates the presenter with
     * this view as its callback target. Must finish before show(), which uses the cached views and
     * the presenter.
     */
    private void init(int title_price_color) {
        themeManager = ThemeManager.getInstance();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View rootView = LayoutInflater.from(activity).inflate(R.layout.quo_pre_market_dialog, null);
        switcher_view = (ViewSwitcher) rootView.findViewById(R.id.switcher_view);
        loadingView = (TextView) rootView.findViewById(R.id.loading_view);
        hint_view = (TextView) rootView.findViewById(R.id.hint_view);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titlePriceView = (TextView) rootView.findViewById(R.id.title_price);
        titlePriceView.setTextColor(title_price_color);
        chartView = (SimpleQuotationChartView) rootView.findViewById(R.id.chart_view);
        chartView.setMainLatitudeNum(5);
        chartView.setSubLatitudeNum(2);
        chartView.setToucheAble(true);
        chartView.setOnCrossLineMoveListener(this);

        title_time_sharing_area = rootView.findViewById(R.id.title_time_sharing_area);
        timeView = (TextView) rootView.findViewById(R.id.time);
        priceView = (TextView) rootView.findViewById(R.id.price);
        pctView = (TextView) rootView.findViewById(R.id.pct);
        macdView = (TextView) rootView.findViewById(R.id.macd);
        changeView = rootView.findViewById(R.id.change);
        averageView = rootView.findViewById(R.id.average);

        tvTimeLabel = rootView.findViewById(R.id.tvTimeLabel);
        tvPriceLabel = rootView.findViewById(R.id.tvPriceLabel);
        tvChangeLabel = rootView.findViewById(R.id.tvChangeLabel);
        tvChangePCTLabel = rootView.findViewById(R.id.tvChangePCTLabel);
        tvVolLabel = rootView.findViewById(R.id.tvVolLabel);
        tvAverageLabel = rootView.findViewById(R.id.tvAverageLabel);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(rootView);

        // A non-null background lets outside touches dismiss the popup, which setOutsideTouchable
        // asks for.
        this.setBackgroundDrawable(new PaintDrawable());

        // The session is taken as pre-market only when the title exactly equals the localized
        // pre-market label. Any other title is treated as after-hours, which uses 5 vertical grid
        // lines instead of 6.
        boolean isMarketBefore = TextUtils.equals(title, activity.getString(R.string.quo_us_before_label));
        if (isMarketBefore) {
            chartView.setGlobalChartType(ChartType.PRE_MARKET_BEFORE);
            chartView.setLongitudeNum(6);
        } else {
            chartView.setGlobalChartType(ChartType.PRE_MARKET_AFTER);
            chartView.setLongitudeNum(5);
        }
        adapter = new PreMarketAdapter(120);
        adapter.setMarketBefore(isMarketBefore);
        presenter = new PreMarketPresenter(this);

        // Undoes the dimming applied in show(), whatever way the popup is closed.
        setOnDismissListener(() -> setBackgroundAlpha(1.0f));

        updateTheme(rootView);
    }

    /**
     * Changes the opacity of the whole activity window. A value of exactly 1.0 also clears the
     * dim-behind flag, and any other value adds it.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Applies the current theme's colors: value texts share one color, label texts another, the
     * page and panel get the page background, and both chart areas get the foreground color.
     */
    private void updateTheme(View rootView){
        int titleColor = themeManager.getThemeColor(activity,com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        titleView.setTextColor(titleColor);
        timeView.setTextColor(titleColor);
        changeView.setTextColor(titleColor);
        averageView.setTextColor(titleColor);
        macdView.setTextColor(titleColor);

        int textColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        hint_view.setTextColor(textColor);
        tvTimeLabel.setTextColor(textColor);
        tvPriceLabel.setTextColor(textColor);
        tvChangeLabel.setTextColor(textColor);
        tvChangePCTLabel.setTextColor(textColor);
        tvVolLabel.setTextColor(textColor);
        tvAverageLabel.setTextColor(textColor);

        int pageBgColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        rootView.setBackgroundColor(pageBgColor);
        title_time_sharing_area.setBackgroundColor(pageBgColor);

        int foregroundColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        chartView.setMainViewBg(foregroundColor);
        chartView.setSubViewBg(foregroundColor);
    }

    @Override
    public void onCrossLineDown(int index, int x, float price, float volume) {
    }

    /**
     * Hides the panel with INVISIBLE, so it keeps its space in the layout when the finger lifts.
     */
    @Override
    public void onCrossLineDismiss() {
        title_time_sharing_area.setVisibility(View.INVISIBLE);
    }

    /**
     * The panel is shown on the first move, since nothing is done on the down event.
     */
    @Override
    public void onCrossLineMove(int index, int position, float x, float y) {
        if (title_time_sharing_area.getVisibility() != View.VISIBLE) {
            title_time_sharing_area.setVisibility(View.VISIBLE);
        }

        if (title_time_sharing_area_lp == null) {
            title_time_sharing_area_lp = (RelativeLayout.LayoutParams) title_time_sharing_area.getLayoutParams();
        }

        // Keep the info panel on the half of the chart away from the touch point
        int characterWidth = chartView.getWidth();
        // Both alignment rules are cleared first, so only the new side applies on the reused
        // params.
        title_time_sharing_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        title_time_sharing_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // For example, with a chart 1000 px wide, x = 700 is past 500, so the panel aligns to the
        // left edge. x = 500 or less puts it on the right.
        if (x > characterWidth / 2) {
            title_time_sharing_area_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            title_time_sharing_area_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        title_time_sharing_area.setLayoutParams(title_time_sharing_area_lp);

        // When the presenter has no item for this index, the panel keeps its previous text and
        // colors.
        TimeSharingItem timeSharingItem = presenter.getTimeSharingByIndex(index);
        if (timeSharingItem != null) {
            double f = JFUtils.parseFloat(presenter.getYesterdayClose());
            timeView.setText(DateTimeUtils.dateToString(timeSharingItem.getTimeMills(), "MM/dd HH:mm"));
            priceView.setText(MarketUtils.formatPriceString(timeSharingItem.getNowPrice(), 120));
            // The change is measured against yesterday's close. With a close of 10 and a current
            // price of 10.5, the ratio is 0.05 and the absolute change is 0.5.
            double turnover = (JFUtils.parseFloat(timeSharingItem.getNowPrice()) - f) / f;
            pctView.setText(NumberUtils.formatPercentWithSign(turnover));
            changeView.setText(NumberUtils.formatWithSign(JFUtils.parseFloat(timeSharingItem.getNowPrice()) - f));
            macdView.setText(MarketUtils.formatVolumeText(activity, JFUtils.parseDouble(timeSharingItem.getTurnover())));
            averageView.setText(MarketUtils.formatPriceString(timeSharingItem.getAveragePrice(), 120));

            int upColor = ContextCompat.getColor(activity, R.color.jf_up_color);
            int downColor = ContextCompat.getColor(activity, R.color.jf_down_color);
            int defaultColor = ThemeManager.getInstance().getThemeColor(activity, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));

            // The sign of the ratio picks the color for price, percent and change: up color above
            // zero, down color below zero, and the theme text color at exactly zero.
            if (turnover > 0) {
                priceView.setTextColor(upColor);
                pctView.setTextColor(upColor);
                changeView.setTextColor(upColor);
            } else if (turnover < 0) {
                priceView.setTextColor(downColor);
                pctView.setTextColor(downColor);
                changeView.setTextColor(downColor);
            } else {
                priceView.setTextColor(defaultColor);
                pctView.setTextColor(defaultColor);
                changeView.setTextColor(defaultColor);
            }
        }
    }

    /**
     * Order matters here. The loading child is shown before the popup appears, the presenter is
     * started after it is on screen, and the window is dimmed last, to half opacity.
     */
    public void show(View anchor) {
        titleView.setText(activity.getString(R.string.quo_pre_market_title, title));
        titlePriceView.setText(title_price);
        hint_view.setText(activity.getString(R.string.quo_pre_market_hnit, title));
        switcher_view.setDisplayedChild(0);
        showAsDropDown(anchor);
        presenter.load(activity, assetId);
        setBackgroundAlpha(0.5f);
    }

    /**
     * The error text replaces the loading text in child 0, so the chart stays hidden.
     */
    @Override
    public void showFailedView(String errorMessage) {
        loadingView.setText(errorMessage);
        switcher_view.setDisplayedChild(0);
    }

    @Override
    public void updateCharView(List<String> list1, List<String> list2, List<Histogram.HistogramBean> list3, String f1, String f2, String vmax, String f3) {
        switcher_view.setDisplayedChild(1);
        chartView.setLineBreakList(null);
        chartView.setPriceData(list1, list2, list3);
        Map<String, List<String>> scaleMap = presenter.getTimeSharingScale2(5, f1, f2, f3);
        List<String> scaleLeftData = scaleMap.get("leftscale");
        List<String> scaleRightData = scaleMap.get("rightscale");

        adapter.setLeft(scaleLeftData);
        adapter.setRight(scaleRightData);
        chartView.setMainScaleDataAdapter(adapter);

        // The chart's range comes from the ends of the left scale: the first entry is used as the
        // maximum and the last as the minimum. The scale must therefore be ordered from top to
        // bottom and have at least one entry.
        float scaleMaxValue = JFUtils.parseFloat(scaleLeftData.get(0));
        float scaleMinValue = JFUtils.parseFloat(scaleLeftData.get(scaleLeftData.size() - 1));

        chartView.setMainCoordinatesExtremum(scaleMaxValue + "", scaleMinValue + "");
        // The volume area runs from zero up to vmax.
        chartView.setSubCoordinatesExtremum(vmax, "0");
    }
}
