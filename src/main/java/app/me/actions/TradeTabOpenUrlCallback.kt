/*
 * A no-argument callback that keeps the trade tab from its constructor and opens that tab's url in
 * a web view when invoked.
 */
package app.me.actions

import com.valbetor.common.vo.EthAdTradeTabVo

class TradeTabOpenUrlCallback(
    tab: EthAdTradeTabVo.TradTabVo
) : () -> Unit {
    val tab: EthAdTradeTabVo.TradTabVo = tab

    override fun invoke() {
        openTab()
    }

    fun openTab() {
        app.data.WebViewNavigator.openWebView(tab.url)
    }
}
