/*
 * Carries a list of NewFriends together with a lastVersion number; the constructor starts with an
 * empty ArrayList and version 0.
 */
package com.valbetor.android.valbetor.main.user.vo;

import com.valbetor.android.valbetor.dbGenerator.NewFriends;

import java.util.ArrayList;
import java.util.List;

public class JFGetNewFriendRstVo {

    private List<NewFriends> nfs;
    private long lastVersion;

    public JFGetNewFriendRstVo(){
        nfs = new ArrayList<NewFriends>();
        lastVersion = 0L;
    }

    public List<NewFriends> getNfs() {
        return nfs;
    }

    /**
     * Replaces the list reference, so passing null here undoes the empty-list default set by the
     * constructor.
     */
    public void setNfs(List<NewFriends> nfs) {
        this.nfs = nfs;
    }

    public long getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(long lastVersion) {
        this.lastVersion = lastVersion;
    }
}
