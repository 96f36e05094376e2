package com.valbetor.quolib.event;

import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.List;

/**
 * Posted when a watchlist group changes: the code says how (for example 3 or 7 when stocks
 * were removed, 4 after editing the stocks, 10 after editing the groups), with the group and
 * the asset ids it concerns.
 */
public class OptionalGroupEvent extends QuoBaseEvent {

    private OptionalGroupItem groupItem;
    private List<String> assetId;

    public OptionalGroupItem getGroupItem() {
        return groupItem;
    }

    public void setGroupItem(OptionalGroupItem groupItem) {
        this.groupItem = groupItem;
    }

    public List<String> getAssetId() {
        return assetId;
    }

    public void setAssetId(List<String> assetId) {
        this.assetId = assetId;
    }
}
