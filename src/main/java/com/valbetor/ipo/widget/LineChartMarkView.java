/*
 * Shows a card on a line chart with the time, a total margin figure, an actual value and a
 * predicted value for the highlighted point. The caller must pass the data list through
 * setOriginalData before any highlight, because refreshContent reads the row at the highlighted
 * position from that list. The draw override places the card itself: beside the touch point
 * horizontally and at a fixed height near the top of the chart. updaTheme recolours the labels and
 * the card background from the current theme.
 */
package com.valbetor.ipo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.quolib.R;

import app.ipo.apply.IpoApplyNoteHelper;
import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.NumberFormats;
import app.ui.UiUtils;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 自定义标记view，显示折线图上每个节点对应的数据
 */


public class LineChartMarkView extends MarkerView {
    /**
    *  x轴数据格式化类
    */
    private IAxisValueFormatter xAxisValueFormatter;

    /**
     * The value views are filled on every highlight; the title views below only get colours in
     * updaTheme.
     */
    private TextView tvDate;
    private TextView tvTrue;
    private TextView tVFrecast;
    private TextView tVTotal;
    private TextView tVTotalTitle;
    private TextView tvTrueTitle;
    private TextView tVFrecastTitle;
    private TextView tvDateTitle;

    /**
     * Card whose background colour updaTheme sets.
     */
    private CardView rootView;
    /**
    * 使用到的x轴数据源
    */
    private List<IpoStkMarginVo.MarginHisBean.MargininfoBeanX> originalData;

    /**
     * 保留两位小数的格式
     */
    public DecimalFormat df = new DecimalFormat(".00");


    /**
     * 构造方法
     * @param context 上下文
     * @param xAxisValueFormatter x轴数据格式化类
     */
    public LineChartMarkView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.ipo_layout_markview);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tVTotalTitle = findViewById(R.id.tv_total_title);
        tvTrueTitle = findViewById(R.id.tv_apply_true_title);

        tVFrecastTitle  = findViewById(R.id.tv_apply_forecast_title);
        tvDateTitle = findViewById(R.id.tv_date_title);

        tVTotal = (TextView) findViewById(R.id.tv_total);
        tvTrue = (TextView) findViewById(R.id.tv_apply_true);
        tVFrecast = findViewById(R.id.tv_apply_forecast);
        tvDate = (TextView) findViewById(R.id.tv_date);
        rootView = findViewById(R.id.root_view);
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {
        MPPointF offset = new MPPointF();
        ViewGroup parentView = (ViewGroup) getChartView();
        float parentWidth = (float) parentView.getWidth();
        float parentHeight = (float) parentView.getHeight();
        // If a card drawn to the right of the point would cross the chart's right edge, it moves
        // left by its own width less 5 dp so it sits left of the point. Otherwise it starts 5 dp
        // left of the point. Example: chart 1000 px, card 300 px, posx 800 gives 1100 > 1000, so
        // the card starts at 800 + 5dp − 300.
        if (parentWidth < ((float) this.getWidth() + posx)) {
            offset.x = (float) UiUtils.dpToPx(parentView.getContext(), 5.0F) - (float) getWidth();
            offset.y =  - this.getHeight() + (float) UiUtils.dpToPx(parentView.getContext(), 5.0F);
        } else {
            offset.x =  - (float) UiUtils.dpToPx(parentView.getContext(), 5.0F);
            offset.y =  - this.getHeight() + (float) UiUtils.dpToPx(parentView.getContext(), 5.0F);
        }
        //tv距离上面线图的距离
        int restoreId = canvas.save();
        // The vertical position ignores posy and offset.y: the card is drawn one fortieth of the
        // chart height from the top, e.g. 20 px on an 800 px chart.
        canvas.translate(posx + offset.x, parentHeight / 40);
        draw(canvas);
        // Restoring to the saved count undoes the translation so later chart drawing is not
        // shifted.
        canvas.restoreToCount(restoreId);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the card on the point horizontally and puts it one card height below.
        return new MPPointF(-(getWidth() / 2), getHeight());

    }

    public List<IpoStkMarginVo.MarginHisBean.MargininfoBeanX> getOriginalData() {
        return originalData;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight,int position) {
        // The position indexes originalData directly, so the list must be set and hold a row for
        // every chart index; a null list fails here.
        IpoStkMarginVo.MarginHisBean.MargininfoBeanX chartVo = originalData.get(position);
        // 显示所选位置对应数据的时间
        tvDate.setText(DateUtils.toSlashDateTime(chartVo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // The total margin keeps 3 decimals inside the billion-unit string; the actual and
        // predicted values below keep 2.
        tVTotal.setText(getContext().getString(R.string.ipo_margin_billion_2, NumberFormats.formatDecimalString(chartVo.getLatedmargin(), 3, true)));
        tvTrue.setText(getContext().getString(R.string.ipo_margin_double_text, NumberFormats.formatDecimal(chartVo.getActualValue(), 2, true)));

        tVFrecast.setText(getContext().getString(R.string.ipo_margin_double_text, NumberFormats.formatDecimal(chartVo.getPredValue(), 2, true)));
        // Called after the texts are set, so the base class works with the new content.
        super.refreshContent(e, highlight,position);
    }

    /**
     * The list is kept as given and read on each later highlight.
     */
    public void setOriginalData(List<IpoStkMarginVo.MarginHisBean.MargininfoBeanX> originalData) {
        this.originalData = originalData;
    }

    public void updaTheme(Context context, ThemeManager themeManager) {
        // Both text colours resolve against the theme resource from IpoApplyNoteHelper; the card
        // background below uses the resource from UiUtils instead.
        int ipo_title_text_color = themeManager.getColor(context, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        int ipo_purchase_title_text = themeManager.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));

        tvTrueTitle.setTextColor(ipo_title_text_color);
        tVFrecastTitle.setTextColor(ipo_title_text_color);

        tVTotalTitle.setTextColor(ipo_title_text_color);
        tvDateTitle.setTextColor(ipo_title_text_color);

        // Value texts and the date take the second colour, so they stand apart from their titles.
        tVTotal.setTextColor(ipo_purchase_title_text);
        tvTrue.setTextColor(ipo_purchase_title_text);
        tVFrecast.setTextColor(ipo_purchase_title_text);

        tvDate.setTextColor(ipo_purchase_title_text);

        rootView.setCardBackgroundColor(themeManager.getColor(context, R.attr.common_title_area_color, UiUtils.getThemeResId()));

    }

}
