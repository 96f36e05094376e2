/*
 * A mutable int output holder for a callee to fill, starting at zero.
 */
package cn.telvotec.defines;

public class IntResult {
	public int value = 0;
}
