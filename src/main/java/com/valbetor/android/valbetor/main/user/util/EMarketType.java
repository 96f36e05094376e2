/*
 * Enumerates market codes whose toString returns the same code string, e.g. HK gives "HK".
 */
package com.valbetor.android.valbetor.main.user.util;

public enum EMarketType {
	HK("HK"), SH("SH"),
	SZ("SZ"), US("US"),
	HSG("HSG"), HGT("HGT"),
	SGT("SGT");

	private String type;

	EMarketType(String t) {
		this.type = t;
	}

	@Override
	public String toString() {
		return this.type;
	}

}
