/*
 * A mutable String output holder that starts as the empty string.
 */
package cn.telvotec.defines;

public class StringResult {
	public String value = "";
}
