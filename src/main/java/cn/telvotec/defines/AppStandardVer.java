/*
 * Holds a version as a two-character major string and a minor string taken from the rest.
 */
package cn.telvotec.defines;

public class AppStandardVer {
	public String major = "";
	public String minor = "";

	public AppStandardVer() {
		reset();
	}

	/**
	 * Splits after the second character, so "0201" gives major 02 and minor 01. Input shorter than
	 * two characters throws.
	 */
	public AppStandardVer(String hex) {
		major = hex.substring(0, 2);
		minor = hex.substring(2, hex.length());
	}

	public void reset() {
		major = "01";
		minor = "00";
	}

	public boolean isVersion02() {
		if (major.equals("02")) {
			return true;
		}
		return false;
	}

	public String toString() {
		return major + minor;
	}
}
