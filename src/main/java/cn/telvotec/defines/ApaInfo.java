/*
 * Holds a single string value fixed at construction and read through getValue.
 */
package cn.telvotec.defines;

public class ApaInfo {
	private String value = "";

	public ApaInfo(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
