package app.chart.timesharing

class TimeSharingChartProxy  {
    /**
     * Forwards to ProfitChartHelper.instance on every call, with no caching here.
     */
    fun getInstance() = ProfitChartHelper.instance
}
