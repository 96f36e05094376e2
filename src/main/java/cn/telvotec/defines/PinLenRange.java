/*
 * Holds minimum and maximum PIN lengths as longs, both zero after reset.
 */
package cn.telvotec.defines;

public class PinLenRange {
	public long minLen = 0;
	public long maxLen = 0;

	public PinLenRange() {
		reset();
	}

	public void reset() {
		this.minLen = 0;
		this.maxLen = 0;
	}
}
