/*
 * Holds a list of NewFriends records together with a lastVersion number, which starts at 0.
 */
package com.valbetor.find.vo;

import com.valbetor.dblib.entity.NewFriends;

import java.util.ArrayList;
import java.util.List;

public class JFGetNewFriendRstVo  {
    private long lastVersion;
    /**
     * Starts as an empty list, but setNfs stores its argument as given, including null.
     */
    private List<NewFriends> nfs = new ArrayList<NewFriends>();

    public JFGetNewFriendRstVo() {
        lastVersion = 0;
    }

    public long getLastVersion() {
        return lastVersion;
    }

    public List<NewFriends> getNfs() {
        return nfs;
    }

    public void setLastVersion(long lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setNfs(List<NewFriends> nfs) {
        this.nfs = nfs;
    }
}
