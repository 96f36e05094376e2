/*
 * Describes a change set for the group list: added groups, groups with an updated version, ids of
 * deleted groups, and the largest version. Each list is null until set, so callers must check
 * before iterating. maxVersion starts at zero.
 */
package com.valbetor.android.valbetor.main.im.vo;

import com.valbetor.android.valbetor.dbGenerator.ImGroup;

import java.util.List;

public class ImGroupListVo {
    /** 新增的群组 */
    private List<ImGroup> add;
    /** 更新版本的群组 */
    private List<ImGroup> update;
    /** 删除的群组 */
    private List<String> delete;
    /** 最大的version */
    private long maxVersion;

    public List<ImGroup> getAdd() {
        return add;
    }

    public void setAdd(List<ImGroup> add) {
        this.add = add;
    }

    public List<ImGroup> getUpdate() {
        return update;
    }

    public void setUpdate(List<ImGroup> update) {
        this.update = update;
    }

    public List<String> getDelete() {
        return delete;
    }

    public void setDelete(List<String> delete) {
        this.delete = delete;
    }

    public long getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(long maxVersion) {
        this.maxVersion = maxVersion;
    }

}
