/*
 * EmptyEvent subtype carrying price and quote strings, while the inherited int value starts at 0.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * TradePriceEvent
 * 交易价格发生变化
 * 
 */
public class TradePriceEvent extends EmptyEvent {

	public String price;
	public String quote;
	
	public TradePriceEvent(String price, String quote) {
		this.price = price;
		this.quote = quote;
	}

}
