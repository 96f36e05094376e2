/*
 * Holds one element of JFBrkTransSyncVo's dpss list: seven String fields with plain getters and
 * setters, each null until set. cry, the four Bal fields, sVal and dAcc are all text, so any sum
 * or comparison needs parsing and a null check first.
 */
package com.valbetor.android.valbetor.transaction.vo;

public class JFBrkTransDepositVo {

	// Fields

	private String cry;
	private String aBal;
	private String cBal;
	private String eBal;
	private String fBal;
	private String sVal;
    private String dAcc;

	public String getCry() {
		return cry;
	}

	public void setCry(String cry) {
		this.cry = cry;
	}

	public String getaBal() {
		return aBal;
	}

	public void setaBal(String aBal) {
		this.aBal = aBal;
	}

	public String getcBal() {
		return cBal;
	}

	public void setcBal(String cBal) {
		this.cBal = cBal;
	}

	public String geteBal() {
		return eBal;
	}

	public void seteBal(String eBal) {
		this.eBal = eBal;
	}

	public String getfBal() {
		return fBal;
	}

	public void setfBal(String fBal) {
		this.fBal = fBal;
	}

	public String getsVal() {
		return sVal;
	}

	public void setsVal(String sVal) {
		this.sVal = sVal;
	}

    public String getdAcc() {
        return dAcc;
    }

    public void setdAcc(String dAcc) {
        this.dAcc = dAcc;
    }
}
