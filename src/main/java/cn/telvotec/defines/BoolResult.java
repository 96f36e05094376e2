/*
 * A mutable boolean output holder that starts as false until a callee sets it.
 */
package cn.telvotec.defines;

public class BoolResult {
	public boolean value = false;
}
