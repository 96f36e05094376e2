/*
 * Display callbacks for a chart screen: a title, a date-range string, a tip, and line series built
 * from DateValueEntity points.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.view;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;

import java.util.List;

public interface IHeatIndexChartView {
    void showTitle(String title);

    void showDateRange(String dateRange);

    void showLines(List<LineEntity<DateValueEntity>> lines);

    void showTip(String tip);
}
