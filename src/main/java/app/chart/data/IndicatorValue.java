package app.chart.data;

/**
 * 指标值的基类
 */
public abstract class IndicatorValue {

}
