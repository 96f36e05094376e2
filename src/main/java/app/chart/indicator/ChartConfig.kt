/*
 * Default chart look and indicator settings, held as one mutable object: view flags, palette,
 * available and selected indicator id lists, candles per screen, indicator periods and per-line
 * colors. Nothing here computes indicators; other code reads and overwrites the fields directly.
 * The @JvmField arrays appear to Java as plain public fields. Each instance parses its own colors
 * with Color.parseColor when it is built, and the shared instance lives in ChartConfigHolder.
 */
package app.chart.indicator

import android.graphics.Color

/**
 * 指标配置类
 *
 * The K-line and time-sharing chart settings, saved as a whole under sp_data/KLINE_CONFIG and
 * edited by the indicator settings screen. Indicator ids: 190 MA, 0 BOLL, 18 EMA, 17 SAR on the
 * main chart; the sub charts take the ids in [labelOptions] (kline) and [periodSet] (minute).
 * Every "Params" array holds an indicator's periods; -1 marks a line that is switched off.
 */
class ChartConfig {
    // ====================== 基础样式配置 ======================
    var visible: Boolean = true              // 图表可见

    /**
     * Six-digit color strings parse as fully opaque; eight-digit ones put the alpha byte first, as
     * in the ARGB values below.
     */
    var axisColor: Int = Color.parseColor("#999999")       // 坐标轴色（灰色）
    var gridColor: Int = Color.parseColor("#FFE6E6E6")     // 网格（浅灰）
    var textColor: Int = Color.parseColor("#FF333333")     // 文字（深灰）
    var pathColor: Int = Color.parseColor("#FF015FFF")     // 分时线
    var averageLineColor: Int = Color.parseColor("#FFFF8F00")  // 均价线（橙色）
    var lastLineColor: Int = Color.parseColor("#FF015FFF")     // 最新价线
    var preLineColor: Int = Color.parseColor("#FF999999")      // 昨收线
    var closeLineColor: Int = Color.parseColor("#FF015FFF")    // 收盘价线
    /**
     * The leading 1A alpha keeps the fill under the time-sharing line mostly transparent.
     */
    var fillColor: Int = Color.parseColor("#1A015FFF")         // 分时填充
    var mainColor: Int = Color.parseColor("#FF015FFF")         // 主色（蓝色）
    var valueColor: Int = Color.parseColor("#FF333333")        // 数值
    var cellColor: Int = Color.parseColor("#FF015FFF")         // 十字线标签底色
    var crossLineColor: Int = Color.parseColor("#FF999999")    // 十字线
    var centerColor: Int = Color.parseColor("#FF015FFF")       // 十字线交点
    var volumeColor: Int = Color.parseColor("#FF999999")       // 成交量
    var sarColor: Int = Color.parseColor("#FFFF8D20")          // SAR点
    var macdFillColor: Int = Color.parseColor("#FFFF6666")     // MACD红柱
    var macdFillColorAlt: Int = Color.parseColor("#FF1CC198")  // MACD绿柱

    /**
     * fallColor has the same value as macdFillColor, and riseColor the same as macdFillColorAlt,
     * but they are separate fields, so changing one leaves its twin as it was.
     */
    var fallColor: Int = Color.parseColor("#FFFF6666")     // 粉红
    var riseColor: Int = Color.parseColor("#FF1CC198")     // 浅绿
    var dimColor: Int = Color.parseColor("#999999")        // 平盘（灰色）

    // ====================== 指标选择 ======================
    // K线主图：可选指标 / 已选指标
    @JvmField
    var rsiOffsets = arrayOf(190, 0, 18, 17)
    /**
     * Selected main-chart ids, taken from rsiOffsets; by default only 190 is on.
     */
    @JvmField
    var widthOffset = arrayOf(190)
    // K线副图：可选指标 / 已选指标
    @JvmField
    var labelOptions = arrayOf(12, 13, 2, 1, 4, 8, 3, 5, 11, 7, 14, 6)
    /**
     * Selected K-line sub chart ids, taken from labelOptions; the default picks only the first
     * option, 12.
     */
    @JvmField
    var periodA = arrayOf(12)
    // 分时副图：可选指标 / 已选指标
    @JvmField
    var periodSet = arrayOf(12, 13, 2, 1, 4, 8, 3, 5, 11, 7, 14, 6)
    /**
     * Same choice for the minute chart, taken from periodSet and held apart from periodA so the
     * two charts can differ.
     */
    @JvmField
    var periodB = arrayOf(12)

    var showCandleByDefault: Boolean = true   // 默认显示蜡烛图
    var defaultScreenCount: Int = 60          // 一屏默认K线数
    /**
     * Reached only through getSavedScreenCount and saveScreenCount; it starts equal to
     * defaultScreenCount but is a separate value, so a zoom level can change without touching the
     * default.
     */
    private var savedScreenCount: Int = 60    // 用户缩放后的一屏K线数

    fun getSavedScreenCount(): Int = savedScreenCount

    /**
     * Stores the count as given, with no clamping to any range.
     */
    fun saveScreenCount(count: Int) {
        savedScreenCount = count
    }

    // ====================== 指标参数 ======================
    @JvmField
    var maParams = arrayOf(5, 10, 20, -1, -1, -1)
    /**
     * A val fixes only the array reference; its elements can still be overwritten in place.
     */
    @JvmField
    val defaultMaParams = arrayOf(5, 10, 20, 30, 60, 120)
    @JvmField
    var emaParams = arrayOf(5, 10, 20, -1, -1, -1)
    @JvmField
    val defaultEmaParams = arrayOf(5, 10, 20, 30, 60, 120)
    /**
     * Four slots with the first three on; defaultVolMaParams holds the full set, with 30 in the
     * last slot.
     */
    @JvmField
    var volMaParams = arrayOf(5, 10, 20, -1)
    @JvmField
    val defaultVolMaParams = arrayOf(5, 10, 20, 30)
    @JvmField
    var amoMaParams = arrayOf(5, 10, 20, -1)
    @JvmField
    val defaultAmoMaParams = arrayOf(5, 10, 20, 30)
    @JvmField
    var bollParams = arrayOf(20, 2)              // N, K
    @JvmField
    var kdjParams = arrayOf(9, 3, 3)             // N, M1, M2
    @JvmField
    var macdParams = arrayOf(12, 26, 9)          // SHORT, LONG, M
    @JvmField
    var rsiParams = arrayOf(6, 12, 24)
    @JvmField
    var wrParams = arrayOf(10, 6)
    @JvmField
    var dmiParams = arrayOf(14, 6)               // N, M
    @JvmField
    var dmaParams = arrayOf(10, 50, 10)          // N1, N2, M
    @JvmField
    var crParams = arrayOf(26, 10, 20, 40, 62)   // N, MA1..MA4
    @JvmField
    var brarParams = arrayOf(26)
    @JvmField
    var cciParams = arrayOf(14)
    @JvmField
    var obvParams = arrayOf(30)
    @JvmField
    var vrParams = arrayOf(26, 6)                // N, M
    /**
     * Step and limit are whole percentages: 2 stands for 0.02 and 20 for 0.20.
     */
    @JvmField
    var sarParams = arrayOf(4, 2, 20)            // N, 步长%, 极限%
    @JvmField
    var biasParams = arrayOf(6, 12, 24)

    // ====================== 指标颜色 ======================
    @JvmField
    var maColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"), Color.parseColor("#FF1CC198"), Color.parseColor("#FFFFD782"), Color.parseColor("#FFFF6666"))
    @JvmField
    var emaColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"), Color.parseColor("#FF1CC198"), Color.parseColor("#FFFFD782"), Color.parseColor("#FFFF6666"))
    @JvmField
    var volMaColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"), Color.parseColor("#FF1CC198"), Color.parseColor("#FFFFD782"))
    @JvmField
    var amoMaColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"), Color.parseColor("#FF1CC198"), Color.parseColor("#FFFFD782"))
    @JvmField
    var bollColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"))
    @JvmField
    var kdjColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"))
    @JvmField
    var macdColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFFF6666"), Color.parseColor("#FF1CC198"))
    @JvmField
    var rsiColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"))
    @JvmField
    var wrColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"))
    @JvmField
    var dmiColors = arrayOf(Color.parseColor("#FFFCAC8F"), Color.parseColor("#FFEFBB07"), Color.parseColor("#FF136938"), Color.parseColor("#FF327FFF"))
    @JvmField
    var dmaColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"))
    @JvmField
    var crColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"), Color.parseColor("#FF1CC198"), Color.parseColor("#FFFFD782"))
    @JvmField
    var brarColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"))
    @JvmField
    var cciColors = arrayOf(Color.parseColor("#FFFF8D20"))
    @JvmField
    var obvColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"))
    @JvmField
    var vrColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"))
    @JvmField
    var sarColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"))
}
