/*
 * Maps integer indicator keys to string resource IDs through a singleton. It also exposes a
 * default indicator list read from the shared chart configuration.
 */
package app.chart.indicator;

import com.jalravex.chart.R;

import org.jetbrains.annotations.NotNull;

/**
 * 指标名称资源解析器
 * 根据指标 key 返回对应的字符串资源 ID
 */
public final class IndicatorNameResolver {

    @NotNull
    public static final IndicatorNameResolver INSTANCE = new IndicatorNameResolver();

    public final int getNameResId(int key) {
        // Used only by the default branch, so keys 9, 10, 12, 15, 16 and any key not listed, such
        // as 190 minus one, get the VOL name.
        int resId = R.string.qo_kline_tran_VOL;
        switch (key) {
            case 0:
                return R.string.chart_kline_BOLL;
            case 1:
                return R.string.chart_kline_KDJ;
            case 2:
                return R.string.chart_kline_MACD;
            case 3:
                return R.string.chart_kline_DMA;
            case 4:
                return R.string.chart_kline_RSI;
            case 5:
                return R.string.chart_kline_DMI;
            case 6:
                return R.string.chart_kline_CR;
            case 7:
                return R.string.chart_kline_VR;
            case 8:
                return R.string.chart_kline_WR;
            case 11:
                return R.string.chart_kline_OBV;
            case 13:
                return R.string.qo_kline_tran_AMO;
            case 14:
                return R.string.chart_kline_BRAR;
            case 17:
                return R.string.chart_kline_SAR;
            case 18:
                return R.string.chart_kline_EMA;
            case 190:
                return R.string.chart_kline_MA;
            default:
                return resId;
        }
    }

    /**
     * Assigned once at class initialisation, so a later reassignment of the config's periodSet
     * field does not reach this field.
     */
    @NotNull
    public static Integer[] defaultIndicators = ChartConfigHolder.INSTANCE.getConfig().periodSet;
}
