/*
 * Groups an application's details. reset gives it a fresh default version object and sets every
 * other field to null or to the empty string.
 */
package cn.telvotec.defines;

public class AppInfo {
	public AppStandardVer standardVer = null;
	public ApaInfo apaInfo = null;
	public AsymAlgTag asymAlgTag = null;
	public String appId = "";
	public String appDesc = "";
	public String appName = "";

	public AppInfo() {
		reset();
	}

	public void reset() {
		// A new AppStandardVer reads "0100" through toString, since its own reset sets major 01
		// and minor 00.
		standardVer = new AppStandardVer();
		apaInfo = null;
		asymAlgTag = null;
		appId = "";
		appDesc = "";
		appName = "";
	}
}
