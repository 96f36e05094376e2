package app.chart.indicator

import android.graphics.Color

/**
 * 指标配置类
 */
class ChartConfig {
    // ====================== 基础样式配置 ======================
    var visible: Boolean = true              // 图表可见
    /**
     * Every parseColor call runs when a ChartConfig is built, so a malformed color string throws
     * during construction.
     */
    var barWidth: Int = 68                   // 柱子宽度
    var primaryColor: Int = Color.parseColor("#FF015FFF")     // 主色（蓝色）
    var accentColor: Int = Color.parseColor("#FF8F00")     // 强调色（橙色）
    var highlightColor: Int = Color.parseColor("#FF8F00")  // 高亮色（橙色）
    /**
     * A six-digit string parses as fully opaque, the same as writing an FF alpha prefix.
     */
    var axisColor: Int = Color.parseColor("#999999")       // 坐标轴色（灰色）
    var lineColor: Int = Color.parseColor("#FF015FFF")
    var gridColor: Int = Color.parseColor("#FFE6E6E6")    // 网格（浅灰）
    var textColor: Int = Color.parseColor("#FF333333")     // 文字（深灰）

    var fallColor: Int = Color.parseColor("#FFFF6666")     // 粉红
    var riseColor: Int = Color.parseColor("#FF1CC198")     // 浅绿
    var dimColor: Int = Color.parseColor("#999999")        // 暗色配置（灰色）
    var selectColor: Int = Color.parseColor("#FF015FFF")   // 选中色（蓝色）
    var alarmColor: Int = Color.parseColor("#F6413D")      // 交易信号（红色）
    var tipColor: Int = Color.parseColor("#FF999999")

    // ====================== 基础指标配置 ======================
    @JvmField
    var seriesColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"), Color.parseColor("#FF1CC198"), Color.parseColor("#FFFFD782"), Color.parseColor("#FFFF6666"))
    @JvmField
    var barColors = arrayOf(Color.parseColor("#FFE29B05"), Color.parseColor("#FF02CC55"), Color.parseColor("#FFC00D0B"), Color.parseColor("#FFF93235"), Color.parseColor("#FF5C34AE"), Color.parseColor("#FF7F7F7F"))
    @JvmField
    var lineColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"))

    // 指标颜色列表（MA）
    @JvmField
    var maColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"))

    @JvmField
    var volumeColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"), Color.parseColor("#FF1CC198"), Color.parseColor("#FFFFD782"))

    // 指标颜色列表（KDJ）
    @JvmField
    var kdjColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"))

    // 指标颜色列表（MACD）
    @JvmField
    var macdColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"), Color.parseColor("#FF1CC198"))

    // 指标颜色列表（BOLL）
    @JvmField
    var bollColors = arrayOf(Color.parseColor("#FFFF8D20"))

    // 指标颜色列表（RSI）
    @JvmField
    var rsiColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"))

    // 指标颜色列表（DMI）
    @JvmField
    var dmiColors = arrayOf(Color.parseColor("#FFFCAC8F"), Color.parseColor("#FFEFBB07"), Color.parseColor("#FF136938"))

    // 指标颜色列表（CCI）
    @JvmField
    var cciColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"), Color.parseColor("#FF1CC198"))

    // 指标颜色列表（WR）
    @JvmField
    var wrColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"))

    // 指标颜色列表（描边）
    @JvmField
    var strokeColors = arrayOf(Color.parseColor("#FF3340C0"))

    // 指标颜色列表（DMA）
    @JvmField
    var dmaColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"), Color.parseColor("#FFAE6CFE"), Color.parseColor("#FF1CC198"))

    // 指标颜色列表（TRIX）
    @JvmField
    var trixColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"))

    // 指标颜色列表（BRAR）
    @JvmField
    var brarColors = arrayOf(Color.parseColor("#FFFF8D20"), Color.parseColor("#FF327FFF"))

    // 指标阈值设置（默认值）
    @JvmField
    var thresholdValues = arrayOf(5, 10, 20, -1, -1, -1)

    /**
     * Declared val, so the array cannot be replaced, but its elements can still be changed.
     */
    @JvmField
    val timeSpans = arrayOf(5, 10, 20, 30, 60, 120)

    // 其他配置
    @JvmField
    var widthOptions = arrayOf(12, 13, 2, 1, 4, 8, 3, 5, 11, 7, 14, 6)    // 宽度数组
    @JvmField
    var heightOptions = arrayOf(12, 13, 2, 1, 4, 8, 3, 5, 11, 7, 14, 6)    // 高度数组
    var maOptions = arrayOf(12)                                      // MA周期
    @JvmField
    var offsetY = arrayOf(190, 0, 18, 17)                                // Y偏移量
    @JvmField
    var offsetX = arrayOf(190, 0, 18, 17)                                // X偏移量
    var rightOffsets = arrayOf(190)                                  // 右偏移量
    var defaultRight = arrayOf(12)                                   // 默认右偏移
    @JvmField
    var defaultMainIndicators = arrayOf(12, 1, 2, 4)                 // 主图指标类型
    var defaultSubIndicators = arrayOf(4, 2, 20)                     // 副图指标类型
    var rsiShortPeriod = 6
    var rsiMiddlePeriod = 12
    var rsiLongPeriod = 24
    /**
     * These are literal copies of the three RSI periods above; changing rsiShortPeriod,
     * rsiMiddlePeriod or rsiLongPeriod does not change this array.
     */
    @JvmField
    var rsiThresholds = arrayOf(6, 12, 24)                           // RSI阈值范围
    var defaultRsiThreshold = 26                                     // 默认RSI阈值
    /**
     * The array copies defaultRsiThreshold once at construction, so later assignments to
     * defaultRsiThreshold do not reach it.
     */
    @JvmField
    var rsiThresholdRange = arrayOf(defaultRsiThreshold)
    var signalPeriod = 20
    var smoothing = 2
    @JvmField
    var smoothingRange = arrayOf(signalPeriod, smoothing)           // RSI平滑因子范围
    var defaultRsiPeriod = 14                                        // 默认RSI周期
    @JvmField
    var rsiPeriodRange = arrayOf(defaultRsiPeriod)                   // RSI周期范围
    var defaultKdjBaseline = 26                                      // 默认KDJ基准线
    @JvmField
    var kdjBaselineRange = arrayOf(defaultKdjBaseline, 10, 20, 40, 62)
    var defaultKdjSmoothing = 10                                     // 默认KDJ平滑系数
    var defaultKdjPeriod = 50                                        // 默认KDJ周期
    var defaultKdjSignal = 10
    @JvmField
    var kdjSmoothingRange = arrayOf(defaultKdjSmoothing, defaultKdjPeriod, defaultKdjSignal)
    var defaultMacdSmoothing = 14                                    // 默认MACD平滑系数
    var macdSignalPeriod = 6
    @JvmField
    var macdPeriods = arrayOf(defaultMacdSmoothing, macdSignalPeriod) // MACD周期
    var defaultMacdShort = 9                                         // 默认MACD短线周期
    var macdDivergenceShort = 3                                      // MACD背离
    var macdDivergenceLong = 3                                       // MACD背离
    @JvmField
    var macdSmoothingRange = arrayOf(defaultMacdShort, macdDivergenceShort, macdDivergenceLong) // MACD平滑因子范围
    var bollThreshold = 12
    var bollUpperThreshold = 26
    var bollLowerThreshold = 9
    @JvmField
    var bollThresholds = arrayOf(12, defaultRsiThreshold, 9)         // BOLL阈值范围
    var bollCycle = 30                                               // BOLL周期
    @JvmField
    var bollNumValue = arrayOf(bollCycle)                            // BOLL周期范围
    var defaultBollCycleThreshold = 6                                // 默认BOLL周期阈值
    var biasPeriod = 12
    var bias = 24
    @JvmField
    var biasPeriodRange = arrayOf(defaultBollCycleThreshold, biasPeriod, bias)                         // BIAS周期
    /**
     * Initializers run top to bottom, so defaultRsiThreshold must stay declared above this line or
     * it would still read 0.
     */
    var defaultBiasCycle = defaultRsiThreshold                       // 默认BIAS周期
    var defaultMaPeriodThreshold = 6                                 // 默认MA周期阈值
    @JvmField
    var maPeriodThresholds = arrayOf(defaultBiasCycle, defaultMaPeriodThreshold)         // MA周期阈值范围
    var defaultBrMaCycle = 10                                        // 默认BR/MA周期
    var brMaSmoothing = 6
    /**
     * The second entry is taken from defaultBollCycleThreshold (6), not brMaSmoothing, giving [10,
     * 6].
     */
    @JvmField
    var brMaCycles = arrayOf(defaultBrMaCycle, defaultBollCycleThreshold)            // BR/MA周期范围
    var defaultCy = 5                                                // 默认CY值
    var defaultArMaCycle = 10                                        // 默认AR/MA周期
    var dateThreshold = 20
    /**
     * cyRange and cyRange1 start with equal contents, [5, 10, 20, -1], but they are separate
     * arrays, so writing to one leaves the other unchanged.
     */
    @JvmField
    var cyRange = arrayOf(defaultCy, defaultArMaCycle, dateThreshold, -1)    // CY范围
    var defaultCy1 = defaultCy                                       // 默认CY1
    var defaultMidCycle = 10
    var default20 = dateThreshold                                        // 默认20值
    var thresholdValues1 = arrayOf(defaultCy1, defaultArMaCycle, default20, 30)      // 阈值值1
    @JvmField
    var cyRange1 = arrayOf(defaultCy, defaultArMaCycle, dateThreshold, -1)           // CY范围1
    var cYParametes1 = arrayOf(defaultCy1, defaultArMaCycle, default20, 30)     // CY参数1
    @JvmField
    var defWRParametes = arrayOf(defaultCy, defaultArMaCycle, dateThreshold, -1, -1, -1)// 默认WR参数
    /**
     * Starts with the same values as timeSpans, [5, 10, 20, 30, 60, 120], but the two arrays are
     * not linked.
     */
    var thresholdRange = arrayOf(defaultCy, defaultArMaCycle, dateThreshold, 30, 60, 120)     // 周期配置
}
