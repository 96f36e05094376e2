/*
 * Request parameters (pos, ptfId, pullMode and reqNum) added to the fields inherited from
 * JFBaseTransReqVo. All four are primitives and default to zero until set.
 */
package com.valbetor.find.vo;

import com.valbetor.android.valbetor.transaction.vo.JFBaseTransReqVo;

public class JFGetPtfOrdHisListTransReqVo extends JFBaseTransReqVo {
    private long pos;
    private long ptfId;
    /**
     * A plain int with no constants defined here, so no value range is checked by this class.
     */
    private int pullMode;
    private int reqNum;

    public long getPos() {
        return pos;
    }

    public long getPtfId() {
        return ptfId;
    }

    public int getPullMode() {
        return pullMode;
    }

    public int getReqNum() {
        return reqNum;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    public void setPtfId(long ptfId) {
        this.ptfId = ptfId;
    }

    public void setPullMode(int pullMode) {
        this.pullMode = pullMode;
    }

    public void setReqNum(int reqNum) {
        this.reqNum = reqNum;
    }

}
