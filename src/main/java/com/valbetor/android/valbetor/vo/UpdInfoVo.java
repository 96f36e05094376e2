package com.valbetor.android.valbetor.vo;

import com.valbetor.userlib.bean.comm.JFApiCheckRstVo;

import java.util.List;

/**
 * Answer of the red-point update check: one check result per asked key.
 */
public class UpdInfoVo {
    private List<JFApiCheckRstVo> updInfo;

    public List<JFApiCheckRstVo> getUpdInfo() {
        return updInfo;
    }
}
