/*
 * Extends the base transaction request with one JFBrkTransSyncVo holding deposit, order and
 * balance lists.
 */
package com.valbetor.android.valbetor.transaction.vo;

public class JFBaseTransSyncReqVo extends JFBaseTransReqVo {
	private JFBrkTransSyncVo sync;

	public JFBrkTransSyncVo getSync() {
		return sync;
	}

	public void setSync(JFBrkTransSyncVo sync) {
		this.sync = sync;
	}

}
