/*
 * Response holding a list of SearchFriendsVo users.
 */
package com.valbetor.find.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFriendsVoList extends ApiResult<SearchFriendsVoList> implements Serializable{
    /**
     * Starts as an empty ArrayList, so iteration works before any data is set.
     */
    public List<SearchFriendsVo> users = new ArrayList<SearchFriendsVo>();

    @Override
    public String toString() {
        // List.toString supplies the brackets, giving users=[] when empty and
        // users=[SearchFriendsVo{...}] otherwise.
        return "SearchFriendsVoList{" +
                "users=" + users +
                '}';
    }
}
