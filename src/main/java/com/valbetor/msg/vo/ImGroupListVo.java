package com.valbetor.msg.vo;

import com.valbetor.dblib.entity.ImGroup;

import java.util.List;

/**
 * fetch_imgroup_list: the group changes since the client's version. add and update carry whole
 * ImGroup records, delete only group ids; maxVersion is the version to store next. A list the
 * response leaves out stays null.
 */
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

    public List<ImGroup> getUpdate() {
        return update;
    }

    public List<String> getDelete() {
        return delete;
    }

    public long getMaxVersion() {
        return maxVersion;
    }
}
