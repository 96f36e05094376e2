/*
 * Serializable wrapper around a list of SearchFriendsVo entries. The list starts empty rather than
 * null, and toString prints its contents.
 */
package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFriendsVoList implements Serializable {
    public List<SearchFriendsVo> users = new ArrayList<>();

    @Override
    public String toString() {
        return "SearchFriendsVoList{" +
                "users=" + users +
                '}';
    }
}
