/*
 * Holds the recommended-friend entries in respUserRecomendVOs, a list that starts empty rather
 * than null, and prints them through toString.
 */
package com.valbetor.android.valbetor.main.user.vo;

import java.util.ArrayList;
import java.util.List;

public class RecommandFriendsVoList {
    public List<RecommandFriendsVo> respUserRecomendVOs = new ArrayList<>();

    @Override
    public String toString() {
        return "RecommandFriendsVoList{" +
                "RecommandFriendsVos=" + respUserRecomendVOs +
                '}';
    }
}
