package com.valbetor.android.valbetor.main.market.root.util;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.utils.PreferencesUtils;

final class MarketUtils$2 implements Runnable {
	@Override
	public void run() {
		// Saves usCache's JSON text under "market_cache_us". usCache must be non-null here.
		PreferencesUtils.putString2(JFApplication.getApplication(),
				"sp_data", "market_cache_us",
				MarketUtils.usCache.toString());
	}
}
