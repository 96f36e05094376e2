/*
 * Pairs a SignAlg with signature bytes. Both are null after construction or reset.
 */
package cn.telvotec.defines;

public class SignResult {
	public SignAlg alg = null;
	public byte[] signature = null;

	public SignResult() {
		reset();
	}

	public void reset() {
		this.alg = null;
		this.signature = null;
	}
}
