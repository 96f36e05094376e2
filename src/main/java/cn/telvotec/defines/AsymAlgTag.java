/*
 * Wraps a single tag string that is passed to the constructor.
 */
package cn.telvotec.defines;

public class AsymAlgTag {
	private String tag = "";

	public AsymAlgTag(String tag) {
		this.tag = tag;
	}
}
