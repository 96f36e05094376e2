/*
 * Pairs a HashAlg with its hash bytes. Both are null after construction or reset.
 */
package cn.telvotec.defines;

public class HashResult {
	public HashAlg alg = null;
	public byte[] hash = null;

	public HashResult() {
		reset();
	}

	public void reset() {
		this.alg = null;
		this.hash = null;
	}

}
