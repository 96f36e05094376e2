/*
 * Holds one element of JFBrkTransSyncVo's ords list: seventeen String fields, each with a plain
 * getter and setter. The explicit empty constructor leaves every field null, so a row built
 * locally has no values until each setter is called. Quantities, prices, dates and flags are all
 * kept as text exactly as received.
 */
package com.valbetor.android.valbetor.transaction.vo;

public class JFBrkTransOrdVo {

	// Fields

	private String stk;
	private String bs;
	private String prop;
	private String oQty;
	private String oPrc;
	private String cQty;   //成交数量
	private String cPrc; //成交均价
	private String wQty;
	/**
	 * oDate and oTime are separate strings, so building a timestamp or ordering rows by time means
	 * joining and parsing both, relying on whatever format the sender used.
	 */
	private String oDate;
	private String oTime;
	private String ctc;
	private String mkt;
	/**
	 * seq is a String, so comparing two values as text misorders them: "10" sorts before "9"
	 * unless each is parsed to a number first.
	 */
	private String seq;
    private String sAcc;
    private String sts;
    private String dAcc;//资金账号
    private String wFlg;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq)
    {
        this.seq = seq;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getsAcc() {
        return sAcc;
    }

    public void setsAcc(String sAcc) {
        this.sAcc = sAcc;
    }

    /** default constructor */
	public JFBrkTransOrdVo() {
	}

 
	public String getStk() {
		return stk;
	}

	public void setStk(String stk) {
		this.stk = stk;
	}

	public String getBs() {
		return bs;
	}

	public void setBs(String bs) {
		this.bs = bs;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public String getoQty() {
		return oQty;
	}

	public void setoQty(String oQty) {
		this.oQty = oQty;
	}

	public String getoPrc() {
		return oPrc;
	}

	public void setoPrc(String oPrc) {
		this.oPrc = oPrc;
	}

	public String getcQty() {
		return cQty;
	}

	public void setcQty(String cQty) {
		this.cQty = cQty;
	}

	public String getcPrc() {
		return cPrc;
	}

	public void setcPrc(String cPrc) {
		this.cPrc = cPrc;
	}

	public String getwQty() {
		return wQty;
	}

	public void setwQty(String wQty) {
		this.wQty = wQty;
	}

	public String getoDate() {
		return oDate;
	}

	public void setoDate(String oDate) {
		this.oDate = oDate;
	}

	public String getoTime() {
		return oTime;
	}

	public void setoTime(String oTime) {
		this.oTime = oTime;
	}

	public String getCtc() {
		return ctc;
	}

	public void setCtc(String ctc) {
		this.ctc = ctc;
	}

	public String getMkt() {
		return mkt;
	}

	public void setMkt(String mkt) {
		this.mkt = mkt;
	}

    public String getdAcc() {
        return dAcc;
    }

    public void setdAcc(String dAcc) {
        this.dAcc = dAcc;
    }

    public String getwFlg() {
        return wFlg;
    }

    public void setwFlg(String wFlg) {
        this.wFlg = wFlg;
    }
}
