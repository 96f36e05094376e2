/*
 * List item for one optional group. It carries the group record and its asset ids, each stored by
 * reference as passed in.
 */
package app.model.group;

import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.List;

public class GroupItemInfo extends BaseItemInfo {

    public OptionalGroupItem groupItem;//分组信息
    public List<String> assetIds;

    public void setAssetIds(List<String> value) {
        this.assetIds = value;
    }

    public void setGroupItem(OptionalGroupItem item) {
        this.groupItem = item;
    }
}
