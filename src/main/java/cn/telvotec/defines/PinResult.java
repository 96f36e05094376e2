/*
 * Holds a PIN check outcome as a verified flag and a retry count, both cleared by reset.
 */
package cn.telvotec.defines;

public class PinResult {
	public boolean verified = false;
	public int retries = 0;

	public PinResult() {
		reset();
	}

	public void reset() {
		this.verified = false;
		this.retries = 0;
	}
}
