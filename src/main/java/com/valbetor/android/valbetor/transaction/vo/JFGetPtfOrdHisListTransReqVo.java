/*
 * Paged history request for one ptfId, where reqNum, pullMode and pos pick the slice to fetch. All
 * four fields are primitives, so an unset field reads as 0 rather than null.
 */
package com.valbetor.android.valbetor.transaction.vo;

public class JFGetPtfOrdHisListTransReqVo extends JFBaseTransReqVo {

	//组合id
	private long ptfId;
	// 请求条数
	private int reqNum;
	//拉取模式
	private int pullMode;
	// 开始位置
	private long pos;

	public long getPtfId()
	{
		return ptfId;
	}

	public void setPtfId(long ptfId)
	{
		this.ptfId = ptfId;
	}

	public int getReqNum() {
		return reqNum;
	}

	public void setReqNum(int reqNum) {
		this.reqNum = reqNum;
	}

	public long getPos() {
		return pos;
	}

	public void setPos(long pos) {
		this.pos = pos;
	}

	public int getPullMode()
	{
		return pullMode;
	}

	public void setPullMode(int pullMode)
	{
		this.pullMode = pullMode;
	}

}
