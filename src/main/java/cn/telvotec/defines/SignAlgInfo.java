/*
 * Wraps one SignAlg value, which is null after construction or reset.
 */
package cn.telvotec.defines;

public class SignAlgInfo {
	public SignAlg alg = null;

	public SignAlgInfo() {
		reset();
	}

	public void reset() {
		this.alg = null;
	}
}
