/*
 * Wraps a single list of JFPtfVo portfolios in a field named ptfs, read and replaced through one
 * getter and one setter.
 */
package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.utils.NoProguard;

import java.util.List;

@NoProguard
public class JFGetPtfListRstVo {

    private List<JFPtfVo> ptfs;

    public List<JFPtfVo> getPtfs() {
        return ptfs;
    }

    public void setPtfs(List<JFPtfVo> ptfs) {
        this.ptfs = ptfs;
    }
}
