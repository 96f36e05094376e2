package app.chart.timesharing

class TimeSharingChartProxy  {
    /**
     * Forwards to ChartHelper.getInstance() on every call, with no caching here.
     */
    fun getInstance() = ChartHelper.getInstance()
}
