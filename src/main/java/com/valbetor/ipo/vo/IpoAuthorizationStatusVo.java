/*
 * Response model extending ApiResult typed with itself, adding one boolean flag that reads false
 * unless set.
 */
package com.valbetor.ipo.vo;

import com.valbetor.http.model.ApiResult;

public class IpoAuthorizationStatusVo extends ApiResult<IpoAuthorizationStatusVo> {

    private boolean ipoHkBcanState;

    public boolean isIpoHkBcanState() {
        return ipoHkBcanState;
    }

    public void setIpoHkBcanState(boolean ipoHkBcanState) {
        this.ipoHkBcanState = ipoHkBcanState;
    }
}
