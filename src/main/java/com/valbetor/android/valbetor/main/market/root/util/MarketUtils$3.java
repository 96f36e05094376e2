package com.valbetor.android.valbetor.main.market.root.util;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.utils.PreferencesUtils;

final class MarketUtils$3 implements Runnable {
	@Override
	public void run() {
		// Saves aShareCache's JSON text under "market_cache_a". aShareCache must be non-null here.
		PreferencesUtils.putString2(JFApplication.getApplication(),
				"sp_data", "market_cache_a",
				MarketUtils.aShareCache.toString());
	}
}
