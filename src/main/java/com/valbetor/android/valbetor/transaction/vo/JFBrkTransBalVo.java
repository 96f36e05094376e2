/*
 * Holds one element of JFBrkTransSyncVo's bals list: fourteen String fields, each with a plain
 * getter and setter and each null until set. Every field is text, including those named with Qty
 * and Prc. Callers must parse them before any arithmetic and must handle null or non-numeric
 * values themselves.
 */
package com.valbetor.android.valbetor.transaction.vo;

public class JFBrkTransBalVo {
	private String stk;
	private String cQty;
	private String tQty;
	private String eQty;
	private String fQty;
	private String blPrc;
	private String byPrc;
	private String mVal;
	private String iBal;
	private String mkt;
    /**
     * The same field names sAcc and dAcc appear in JFBrkTransOrdVo, and dAcc in
     * JFBrkTransDepositVo, so rows of the three sync lists share these keys.
     */
    private String sAcc;
    private String dAcc;
    private String oFrz;
    private String lsPrc;

    public String getStk() {
		return stk;
	}

	public void setStk(String stk) {
		this.stk = stk;
	}

	/**
	 * Like every accessor here, the name keeps the field's lowercase first letter (getcQty rather
	 * than getCQty), so any code or tool that finds accessors by name must use this exact
	 * spelling.
	 */
	public String getcQty() {
		return cQty;
	}

	public void setcQty(String cQty) {
		this.cQty = cQty;
	}

	public String gettQty() {
		return tQty;
	}

	public void settQty(String tQty) {
		this.tQty = tQty;
	}

	public String geteQty() {
		return eQty;
	}

	public void seteQty(String eQty) {
		this.eQty = eQty;
	}

	public String getfQty() {
		return fQty;
	}

	public void setfQty(String fQty) {
		this.fQty = fQty;
	}


	public String getBlPrc() {
		return blPrc;
	}

	public void setBlPrc(String blPrc) {
		this.blPrc = blPrc;
	}


	public String getByPrc() {
		return byPrc;
	}

	public void setByPrc(String byPrc) {
		this.byPrc = byPrc;
	}

	
	
	public String getmVal() {
		return mVal;
	}

	public void setmVal(String mVal) {
		this.mVal = mVal;
	}


	public String getiBal() {
		return iBal;
	}

	public void setiBal(String iBal) {
		this.iBal = iBal;
	}
	public String getMkt() {
		return mkt;
	}

	public void setMkt(String mkt) {
		this.mkt = mkt;
	}

    public String getsAcc() {
        return sAcc;
    }

    public void setsAcc(String sAcc) {
        this.sAcc = sAcc;
    }

    public String getdAcc() {
        return dAcc;
    }

    public void setdAcc(String dAcc) {
        this.dAcc = dAcc;
    }

    public String getoFrz() {
        return oFrz;
    }

    public void setoFrz(String oFrz) {
        this.oFrz = oFrz;
    }

    public String getLsPrc()
    {
        return lsPrc;
    }

    public void setLsPrc(String lsPrc)
    {
        this.lsPrc = lsPrc;
    }
}
