package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.util.List;

/**
 * Answer of /ptf_api/get_ptf_permission: the ids of the users who may see the portfolio.
 */
@NoProguard
public class JFGetPtfPermRstVo {
    private List<Long> uIds;

    public List<Long> getuIds() {
        return uIds;
    }

    public void setuIds(List<Long> uIds) {
        this.uIds = uIds;
    }
}
