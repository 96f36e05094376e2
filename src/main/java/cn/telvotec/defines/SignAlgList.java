/*
 * Holds a list of SignAlg values, which is null after construction or reset.
 */
package cn.telvotec.defines;

import java.util.List;

public class SignAlgList {
	public List<SignAlg> algorithms = null;

	public SignAlgList() {
		reset();
	}

	public void reset() {
		this.algorithms = null;
	}
}
