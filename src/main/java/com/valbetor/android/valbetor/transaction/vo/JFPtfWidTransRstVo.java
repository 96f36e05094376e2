package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to a portfolio order withdrawal: the error messages of the orders not withdrawn.
 */
public class JFPtfWidTransRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> errMsg;

    public List<String> getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(List<String> errMsg) {
        this.errMsg = errMsg;
    }

}
