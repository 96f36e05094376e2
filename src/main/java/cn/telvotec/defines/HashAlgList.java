/*
 * Holds a list of HashAlg values, which is null after construction or reset.
 */
package cn.telvotec.defines;

import java.util.List;

public class HashAlgList {
	public List<HashAlg> algorithms = null;

	public HashAlgList() {
		reset();
	}

	public void reset() {
		this.algorithms = null;
	}
}
