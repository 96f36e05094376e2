/*
 * Wraps the server's BrkInfo list; getBrks returns the stored list reference, or null if setBrks
 * was never called.
 */
package com.valbetor.android.valbetor.transaction.vo;

import com.valbetor.android.valbetor.dbGenerator.BrkInfo;

import java.util.List;

/**
 * 服务器返回的証券公司数据
 */

public class JFBrksRstVo {
    private List<BrkInfo> brks;

    /**
     * 返回券商列表
     * @return 券商列表
     */
    public List<BrkInfo> getBrks() {
        return brks;
    }

    public void setBrks(List<BrkInfo> brks) {
        this.brks = brks;
    }
}
