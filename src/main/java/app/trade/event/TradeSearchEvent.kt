package app.trade.event

/**
 * A stock picked for trading (event bus): the lite trade screen switches to [assetId] of market
 * [type]; its handicap panel gets the stock it leaves.
 */
class TradeSearchEvent(val assetId: String, val type: Int)
