/*
 * Bundles a version number with two lists, updated AdviserOrg entries and removed Long values,
 * each read and written through getters and setters.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

import com.valbetor.android.valbetor.dbGeneratorPub.AdviserOrg;

import java.util.List;

public class AdviserOrganizationVo {
    /**
     * 0l is the long literal zero. Both lists stay null until set.
     */
    private long lastVersion = 0l;
    private List<AdviserOrg> updated;
    private List<Long> removed;

    public long getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(long lastVersion) {
        this.lastVersion = lastVersion;
    }

    public List<AdviserOrg> getUpdated() {
        return updated;
    }

    public void setUpdated(List<AdviserOrg> updated) {
        this.updated = updated;
    }

    public List<Long> getRemoved() {
        return removed;
    }

    public void setRemoved(List<Long> removed) {
        this.removed = removed;
    }
}
