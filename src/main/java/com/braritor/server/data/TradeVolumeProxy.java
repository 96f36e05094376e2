/*
 * Builds TradeVolume objects from named string pairs, parsing each value into the setter's type.
 */
package com.braritor.server.data;

public class TradeVolumeProxy implements ICsvProxy<TradeVolume> {

	@Override
	public void inject(TradeVolume ob, String key, String val) {
		switch (key) {
		case "price":
			// Numeric parses throw NumberFormatException on text like "abc"; for "up", anything
			// but "true", in any case, gives false.
			ob.setPrice(Double.valueOf(val));
			break;
		case "volume":
			ob.setVolume(Double.valueOf(val));
			break;
		case "type":
			ob.setType(Integer.valueOf(val));
			break;
		case "time":
			ob.setTime(Integer.valueOf(val));
			break;
		case "pos":
			ob.setPos(Integer.valueOf(val));
			break;
		case "up":
			ob.setUp(Boolean.valueOf(val));
			break;
		}
	}

	@Override
	public TradeVolume newInstance() {
		return new TradeVolume();
	}

}
