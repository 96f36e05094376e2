package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One watchlist group as the server sends it (parsed with Gson): its id, name and type ("ALL",
 * "HK", "US", "R", "ML" or a custom group), the stocks it holds, whether it is shown, and per
 * stock whether its quote is delayed (isDelays, 1 = delayed, same order as assetIds).
 */
public class OptionalGroupItem implements Serializable {

    public long groupId;
    public String groupName;
    public String groupType;
    public List<String> assetIds = new ArrayList<>();
    public List<Integer> isDelays = new ArrayList<>();
    public boolean display;
    public boolean canUpdate;
    public int count;
}
