/*
 * A no-argument callback that opens the given trade tab's url in a web view when invoked.
 */
package app.me.actions

import com.valbetor.common.vo.EthAdTradeTabVo

class TradeTabOpenUrlAction(val tab: EthAdTradeTabVo.TradTabVo) : () -> Unit {
    override fun invoke() {
        openTab()
    }

    fun openTab() {
        app.data.WebViewNavigator.openWebView(tab.url)
    }
}
