/*
 * Shows the derivatives hub: four menu buttons, a pie chart of the put ratio against the call
 * ratio, up to three ETF tiles and a dismissible notice bar. ButterKnife binds the views in
 * initView, and initPieChart then sets up the chart. initData creates a HotStockLoader that
 * requests the stock and ETF lists. The loader reports back through the ArgumentCallback methods:
 * showArgument feeds the chart and update date, and showArgHotStocks fills the ETF tiles.
 * onViewClicked routes every bound clickable view to another screen, a stock page or a web page.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.MenuButton;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.activity.StockUpDownListActivity;
import com.valbetor.quolib.activity.TurboBullBearActivity;
import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.vo.UpDownVO;
import com.valbetor.quolib.widget.MarketIndexItem;
import com.valbetor.quolib.widget.MarqueTextView;

import app.quote.callback.ArgumentCallback;
import app.quote.format.StockNavigator;
import app.quote.market.HotStockLoader;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;
import app.ipo.apply.IpoApplyNoteHelper;
import app.quo.chart.format.CyclingPercentFormatter;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.UiUtils;
import app.ui.ViewAnimations;
import app.user.UserSession;


import java.util.ArrayList;
import java.util.List;

public class DerivativesCenterFragment extends BaseFragment implements ArgumentCallback {

    @BindView(8447)
    public MenuButton menuWarrant;
    @BindView(8424)
    public MenuButton menuBullBear;
    @BindView(8431)
    public MenuButton menuInside;
    @BindView(8428)
    public MenuButton menuEndWarrant;
    @BindView(8720)
    public PieChart pieStreetRatio;
    @BindView(10258)
    public TextView tvRatioText;
    @BindView(10419)
    public TextView tvUpdateDate;
    @BindView(8568)
    public MarqueTextView notice_rolltext;
    @BindView(10350)
    public TextView tvStreetNotice;
    @BindView(9045)
    public RelativeLayout rlStreetClick;
    @BindView(10656)
    public View viewPointEtf;
    @BindView(10657)
    public View viewPointStreet;
    @BindView(10049)
    public TextView tvEtfRight;
    @BindView(10050)
    public TextView tvEtfText;
    @BindView(8210)
    public LinearLayout llEtfLayout;
    @BindView(8262)
    public LinearLayout llStreetLayout;
    @BindView(7264)
    public MarketIndexItem etfOne;
    @BindView(7269)
    public MarketIndexItem etfTwo;
    @BindView(7268)
    public MarketIndexItem etfThree;
    @BindView(10033)
    public TextView tvDisclaimer;
    @BindView(8219)
    public LinearLayout llIconLayout;
    @BindView(9021)
    public RelativeLayout rlNotice;
    @BindView(7898)
    public ImageView ivNoticeClose;
    @BindView(9009)
    public RelativeLayout rlEtfClick;
    /**
     * Created on the first initData and reused on later calls, so repeated initData calls only
     * send new requests.
     */
    public HotStockLoader presenter;


    @Override
    public void showArgument(ArgumentCenterVO model) {
        // The chart is redrawn before the date is set, so a missing date still leaves fresh chart
        // data.
        updatePieChart(model);
        String date = "--";
        // An empty cbbcDate leaves "--". Otherwise DateUtils.toSlashDate converts the raw date
        // with the pattern yyyy-MM-dd, and the result is put into the quo_street_update_time
        // string.
        if (!AppUtils.isEmpty(model.cbbcDate)) {
            date = getString(R.string.quo_street_update_time, DateUtils.toSlashDate(model.cbbcDate, "yyyy-MM-dd"));
        }
        tvUpdateDate.setText(date);
    }

    @Override
    public void showUpDown(UpDownVO upDown) {

    }

    @Override
    public void showArgError(String errorCode) {

    }

    public final void initPieChart() {
        // Slice values are shown as shares of the total rather than raw numbers. Example: ratios 1
        // and 3 are drawn as 25% and 75%.
        pieStreetRatio.setUsePercentValues(true);
        pieStreetRatio.getDescription().setEnabled(false);
        pieStreetRatio.setHoleColor(ContextCompat.getColor(activity, R.color.transparent));
        pieStreetRatio.setDrawHoleEnabled(false);

        // The top and bottom padding, together with the later X/Y offsets, leave space for the
        // value lines and labels drawn outside the slices.
        pieStreetRatio.setExtraOffsets(0f, 12f, 0f, 12f);
        // 设置触摸及滑动效果
        pieStreetRatio.setDragDecelerationFrictionCoef(0.95f);
        //设置饼状图旋转角度
        pieStreetRatio.setRotationAngle(270);
        // 去掉饼状图的标注
        pieStreetRatio.getLegend().setEnabled(false);
        // Chart gestures are turned off, so the slices cannot be highlighted or spun by touch.
        // Taps are handled through onViewClicked instead.
        pieStreetRatio.setTouchEnabled(false);
        //圆饼图数据为空时调用
        pieStreetRatio.setNoDataText("");
        // The empty no-data text means nothing is drawn before showArgument delivers data.
        pieStreetRatio.setOffsetX(-160);
        pieStreetRatio.setOffsetY(-35);
    }

    /**
     * Builds exactly two slices in a fixed order, put ratio first and call ratio second. Colors
     * are matched by index, so the put slice uses street_down_c and the call slice uses
     * street_up_c. Reordering either list swaps the colors.
     */
    public final void updatePieChart(ArgumentCenterVO mData) {

        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        yValues.add(new PieEntry(AppUtils.toFloat(mData.cbbcPutRatio), ""));
        yValues.add(new PieEntry(AppUtils.toFloat(mData.cbbcCallRatio), ""));
        PieDataSet dataSet = new PieDataSet(yValues, "");
        //设置饼状块的颜色
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(ContextCompat.getColor(activity, R.color.street_down_c));
        colors.add(ContextCompat.getColor(activity, R.color.street_up_c));
        dataSet.setColors(colors);
        // These line lengths apply to the leader lines that OUTSIDE_SLICE placement draws from
        // each slice to its label.
        dataSet.setValueLinePart1Length(1f);
        dataSet.setValueLinePart2Length(2f);
        dataSet.setValueLineVariableLength(false);
        //饼状图上百分比的显示位置
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setSliceSpace(2f);
        String[] titles = getResources().getStringArray(R.array.street_index);
        PieData pieData = new PieData(dataSet);
        // The labels come from the street_index string array, passed to CyclingPercentFormatter.
        pieData.setValueFormatter(new CyclingPercentFormatter(titles));
        pieData.setValueTextSize(11f);
        // The same color list is reused for the value text, so each label matches its slice.
        pieData.setValueTextColors(colors);
        pieStreetRatio.setData(pieData);
        // Clears any leftover highlight before invalidate redraws the chart with the new data.
        pieStreetRatio.highlightValues(null);
        pieStreetRatio.invalidate();
    }

    /**
     * Fills the tiles in list order. Entries after the third are ignored, and with fewer entries
     * the remaining tiles keep their earlier data. A tile that never receives data returns null
     * from getStkVo, which onViewClicked checks.
     */
    @Override
    public void showArgHotStocks(List<JFHotStkVo> lstHotStk) {
        int i = 0;
        for (JFHotStkVo vo : lstHotStk) {
            if (i == 0) {
                etfOne.setData(vo);
            } else if (i == 1) {
                etfTwo.setData(vo);
            } else if (i == 2) {
                etfThree.setData(vo);
            }
            i += 1;

        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_derivatives_center;
    }

    @Override
    public void initData() {
        if (presenter == null) {
            presenter = new HotStockLoader(activity, this);
        }
        // Both requests are sent on every initData call. Their results arrive asynchronously
        // through the callback methods.
        presenter.requestStockList();
        presenter.requestEtfList();
        // The notice bar is expanded from 0 to 37dp only while the trade-ready flag is set.
        // Closing the notice clears that flag, so later initData calls leave the bar collapsed.
        if (UserSession.isTradeReady()) {
            ViewAnimations.animateHeight(rlNotice, 0, UiUtils.dpToPx(37.0F));
        }
    }

    @Override
    public void initView(View view) {
        // Binding has to come first, because initPieChart, updateTheme and initData all use the
        // bound fields.
        ButterKnife.bind(this, view);
        initPieChart();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Colors come from the theme manager, with each attribute resolved against its own theme
        // resource. pointColor is a fixed resource applied to the dots, the update date, the
        // notice text and the marquee.
        int chartBgColor = themeManager.getColor(activity, R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager));
        int mainTextColor = themeManager.getColor(activity, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        int subTextColor = themeManager.getColor(activity, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));

        int stNoticeBgColor = themeManager.getColor(activity, R.attr.street_notice_bg, WebViewHelper.getThemeStyle(themeManager));
        int pointColor = getResources().getColor(R.color.com_main_b_color);
        llIconLayout.setBackgroundColor(chartBgColor);
        llStreetLayout.setBackgroundColor(chartBgColor);
        llEtfLayout.setBackgroundColor(chartBgColor);
        tvDisclaimer.setTextColor(mainTextColor);
        tvRatioText.setTextColor(subTextColor);
        tvEtfText.setTextColor(subTextColor);
        viewPointEtf.setBackgroundColor(pointColor);
        viewPointStreet.setBackgroundColor(pointColor);
        tvUpdateDate.setTextColor(pointColor);
        menuWarrant.applyTheme();
        menuBullBear.applyTheme();
        menuInside.applyTheme();
        menuEndWarrant.applyTheme();
        tvEtfRight.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable3(activity, R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
        tvUpdateDate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable3(activity, R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
        rlNotice.setBackgroundColor(stNoticeBgColor);
        tvStreetNotice.setTextColor(pointColor);
        etfOne.applyTheme();
        etfTwo.applyTheme();
        etfThree.applyTheme();
        notice_rolltext.setTextColor(pointColor);
        // The marquee text is set again on every theme update, not only once.
        notice_rolltext.setText(getString(R.string.quo_street_notice_msg));
    }

    @OnClick({8447, 8424, 8431, 8428, 9045, 9009, 7264, 7269, 7268, 7898, 9021, 8720})
    public void onViewClicked(View view) {
        JFBaseStkVo vo;
        int id = view.getId();
        // The three TurboBullBearActivity launches differ only in their numeric type and pass the
        // same index code.
        if (id == R.id.menu_warrant) {
            //权证
            TurboBullBearActivity.launch(activity, 1, "HSI.IDX.HK");
        } else if (id == R.id.menu_bull_bear) {
            //牛熊
            TurboBullBearActivity.launch(activity, 2, "HSI.IDX.HK");
        } else if (id == R.id.menu_inside) {
            TurboBullBearActivity.launch(activity, 3, "HSI.IDX.HK");
        } else if (id == R.id.menu_end_warrant) {
            //末日权证
            QuoInfoActivity.startDoomsdayCbbc(activity);
        } else if (id == R.id.rl_street_click) {
            //恒指街指
            QuoInfoActivity.startHsiStreetRatio(activity);
        } else if (id == R.id.pie_street_ratio) {
            //恒指街指
            QuoInfoActivity.startHsiStreetRatio(activity);
        } else if (id == R.id.rl_etf_click) {
            //ETF
            boolean isHkMarketOpen = UserSession.getUserInfo(activity).getEf07000001VO().getHkLive();
            // The live-market flag is read from the cached user info when the click happens, and
            // passed along with list type 11.
            StockUpDownListActivity.startWithLoad(getActivity(), 11, isHkMarketOpen);
        } else if (id == R.id.etf_one) {
            // Each ETF tile stays inert until showArgHotStocks has given it a stock; it then opens
            // that stock's page by id, type and name.
            vo = etfOne.getStkVo();
            if (vo == null) {
                return;
            }
            StockNavigator.INSTANCE.openStock(vo.getAssetId(), vo.getStkType(), vo.getStkName());
        } else if (id == R.id.etf_two) {
            vo = etfTwo.getStkVo();
            if (vo == null) {
                return;
            }
            StockNavigator.INSTANCE.openStock(vo.getAssetId(), vo.getStkType(), vo.getStkName());
        } else if (id == R.id.etf_three) {
            vo = etfThree.getStkVo();
            if (vo == null) {
                return;
            }
            StockNavigator.INSTANCE.openStock(vo.getAssetId(), vo.getStkType(), vo.getStkName());
        } else if (id == R.id.iv_notice_close) {
            // Collapsing the bar and clearing the trade-ready flag together keep it hidden when
            // initData runs again.
            ViewAnimations.collapseHeight(rlNotice);
            UserSession.setTradeReady(false);
        } else if (id == R.id.rl_notice) {
            // Opens the notice's news list in the in-app web view, with the URL built by
            // UrlBuilder.
            JFWebViewActivity.start(activity, UrlBuilder.buildPort9003Url("/valbetor/hot-topic/index.html#/list-news/11"));
        }
    }
}
