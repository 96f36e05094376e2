/*
 * Response holding a list of RecommandFriendsVo entries.
 */
package com.valbetor.find.vo;

import com.valbetor.http.model.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class RecommandFriendsVoList extends ApiResult<RecommandFriendsVoList> {
    /**
     * Starts as an empty ArrayList, so it is non-null unless replaced with null.
     */
    public List<RecommandFriendsVo> respUserRecomendVOs = new ArrayList<RecommandFriendsVo>();

    @Override
    public String toString() {
        // Prints under the label RecommandFriendsVos, and each element appears through its own
        // toString.
        return "RecommandFriendsVoList{" +
                "RecommandFriendsVos=" + respUserRecomendVOs +
                '}';
    }
}
