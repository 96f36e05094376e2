/*
 * Shows one item's margin breakdown as a pie chart, a detail list and a line naming the largest
 * contributor with its share of the total. initData reads a serialized MarginBean from the
 * arguments and styles the chart. With no margin entries it switches the ViewSwitcher to its
 * second child and stops. Otherwise sortAndGroupMargins builds marginInfoList, and the pie slices,
 * the adapter rows and the top-entry search all read that one list in its order. updateTheme
 * recolours the labels and the empty-state view from the current theme.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.adapter.IpoMarginInfoAdapter;
import com.valbetor.ipo.vo.IpoStkMarginVo.MarginBean;
import com.valbetor.ipo.vo.IpoStkMarginVo.MarginBean.MargininfoBean;
import com.valbetor.quolib.R;

import app.ui.AppUtils;
import app.ui.LogUtil;
import app.ui.NumberFormats;
import app.ui.GsonHolder;
import app.ui.UiUtils;
import app.ipo.apply.IpoApplyNoteHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IpoStkDetailMarginInfoFragment extends BaseFragment {

    @BindView(8721)
    public PieChart pieChart;
    @BindView(9981)
    public TextView tvComName;
    @BindView(10070)
    public TextView tvFunds;
    @BindView(10257)
    public TextView tvRatio;
    @BindView(8931)
    public RecyclerView recMarginDetai;
    @BindView(7519)
    public EmptyTipsView hint;
    @BindView(10663)
    public ViewSwitcher viewSwitcher;
    @BindView(10378)
    public TextView tvTopName;
    @BindView(10379)
    public TextView tvTopRatio;

    /**
     * Read from the arguments in initData; compareByRatio reads its total on every comparison, so
     * it must be set before sorting.
     */
    public MarginBean marginBean;
    /**
     * Built by sortAndGroupMargins; an entry's index here picks its slice colour in loadPieData
     * and its row position in the adapter.
     */
    public List<MargininfoBean> marginInfoList;

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_margin_detail;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void initData() {
        // Arguments must be present and hold a MarginBean under the key "data"; a value of another
        // type fails the cast.
        marginBean = (MarginBean) getArguments().getSerializable("data");

        LogUtil.printLongAtLevel2("IpoStkDetailMarginInfoFragment", GsonHolder.getGson().toJson(marginBean));


        // Runs before the empty check, so the chart is styled and has its no-data text on both
        // paths.
        initPieChart();
        if (marginBean == null || marginBean.getMargininfo() == null || marginBean.getMargininfo().size() < 1) {
            // On this path the list, the pie data and the top-entry labels are never filled in.
            viewSwitcher.setDisplayedChild(1);
            return;
        }
        // Must come first: loadPieData, the adapter and the top-entry search below all read
        // marginInfoList.
        sortAndGroupMargins();
        loadPieData();

        recMarginDetai.setLayoutManager(new LinearLayoutManager(activity));
        recMarginDetai.setHasFixedSize(true);
        recMarginDetai.setNestedScrollingEnabled(false);
        // The adapter gets the parsed total alongside the rows, the same total compareByRatio
        // divides by.
        IpoMarginInfoAdapter ipoMarginInfoAdapter = new IpoMarginInfoAdapter(activity, AppUtils.parseDouble(marginBean.getTotalmargin()));
        recMarginDetai.setAdapter(ipoMarginInfoAdapter);

        ipoMarginInfoAdapter.setNewData(marginInfoList);

        // Seeded with the first grouped entry, so if no margin is above 0 that entry is still
        // named, with a ratio of 0.
        MargininfoBean maxOrderMarginBean = marginInfoList.get(0);
        double max = 0;
        // The strict comparison keeps the earliest entry on a tie: margins 30, 30 name the first
        // one.
        for (MargininfoBean bean : marginInfoList) {
            double currentVal = AppUtils.parseDouble(bean.getLatedmargin());
            if (currentVal > max) {
                max = currentVal;
                maxOrderMarginBean = bean;
            }
            max = Math.max(AppUtils.parseDouble(bean.getLatedmargin()), max);
        }
        // Example: a largest margin of 30 against a total of 120 gives 0.25. A total of zero, or
        // one that does not parse, gives a ratio of 0.
        double total = AppUtils.parseDouble(marginBean.getTotalmargin());
        double maxRatio = (total == 0 || Double.isNaN(total)) ? 0 : max / total;

        tvTopName.setText(maxOrderMarginBean.getRatingagency());
        tvTopRatio.setText(NumberFormats.formatPercentValue(maxRatio, 2, true));

    }

    /**
     * Needs marginBean and its margin list to be non-null, which initData checks before calling.
     * The source list is copied into a new list, so its own order is left alone.
     */
    public final void sortAndGroupMargins() {
        // 边际都加到新列表里，顺便排序
        marginInfoList = new ArrayList<>();
        marginInfoList.addAll(marginBean.getMargininfo());

        if (marginInfoList.size() > 0) {
            // Sorts by share of the total, largest first.
            Collections.sort(marginInfoList, (m1, m2) -> compareByRatio(m1, m2));
        }

        // Each entry whose rating agency contains the IPO145 string is inserted at index 0, so
        // matching entries lead but come out in reverse. Sorted A (match), B, C (match) becomes C,
        // A, B. The name must not be null, and getString needs the fragment to be attached.
        List<MargininfoBean> tmpList = new ArrayList<>();
        for (MargininfoBean margin : marginInfoList) {
            if (margin.getRatingagency().contains(getString(R.string.IPO145))) {
                tmpList.add(0, margin);
                continue;
            }
            tmpList.add(margin);
        }
        marginInfoList.clear();
        marginInfoList.addAll(tmpList);
    }

    /**
     * A hole in the theme's title-area colour turns the pie into a ring. Rotation 270 starts the
     * first slice at the top. Touch is disabled, so slices cannot be selected.
     */
    public final void initPieChart() {
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(20f, 5f, 20f, 5f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);

        int bgColor = themeManager.getColor(activity, R.attr.common_title_area_color, UiUtils.getThemeResId());
        pieChart.setHoleColor(bgColor);
        pieChart.setHoleRadius(65f);
        pieChart.setTransparentCircleRadius(65f);
        pieChart.setRotationAngle(270);

        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        pieChart.getLegend().setEnabled(false);

        pieChart.setTouchEnabled(false);
        pieChart.setNoDataText(getString(R.string.no_data_available));
    }


    /**
     * Adds one unlabelled slice per entry, sized by its parsed margin, with values not drawn.
     * Eleven palette colours are assigned by index, so with 13 entries slices 12 and 13 take
     * colour 1.
     */
    public void loadPieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (MargininfoBean margininfoBean : marginInfoList) {
            float latedMargin = AppUtils.parseFloat(margininfoBean.getLatedmargin());
            entries.add(new PieEntry(latedMargin, ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(0f);

        ArrayList<Integer> colors = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_1));
        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_2));
        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_3));

        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_4));
        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_5));
        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_6));

        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_7));
        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_8));
        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_9));

        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_10));
        colorList.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_11));


        // Slices beyond the palette reuse the first color
        for (int i = 0; i < entries.size(); i++) {
            if (i < colorList.size()) {
                colors.add(colorList.get(i));
            } else {
                colors.add(colorList.get(0));
            }
        }
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        // The data is set, any highlight is cleared, and invalidate forces a redraw with the new
        // slices.
        pieChart.setData(data);
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }


    /**
     * The top-entry labels use the purchase text colour and the header labels the title colour.
     * The empty-state view is filled with the title-area colour that the chart hole also uses.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleColor = themeManager.getColor(activity, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        int purchase = themeManager.getColor(activity, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));

        //空数据提示
        hint.applyTheme(themeManager);

        hint.setBackgroundColor(themeManager.getColor(activity, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));

        tvTopRatio.setTextColor(purchase);
        tvTopName.setTextColor(purchase);
        tvComName.setTextColor(titleColor);
        tvFunds.setTextColor(titleColor);
        tvRatio.setTextColor(titleColor);
    }

    /**
     * Both arguments are swapped, so the larger value sorts first. With a total of 0 or NaN the
     * raw margins are compared; otherwise each margin is divided by the total, so 30 and 10
     * against 120 give 0.25 and about 0.083, and 30 comes first. The total is parsed again on
     * every call.
     */
    private int compareByRatio(MargininfoBean m1, MargininfoBean m2) {
        double total = AppUtils.parseDouble(marginBean.getTotalmargin());
        if (total == 0 || Double.isNaN(total)) {
            return Double.compare(AppUtils.parseDouble(m2.getLatedmargin()), AppUtils.parseDouble(m1.getLatedmargin()));
        }
        double r1 = AppUtils.parseDouble(m1.getLatedmargin()) / total;
        double r2 = AppUtils.parseDouble(m2.getLatedmargin()) / total;
        return Double.compare(r2, r1);
    }
}
