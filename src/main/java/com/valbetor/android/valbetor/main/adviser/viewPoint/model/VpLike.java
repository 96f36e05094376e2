/*
 * Holds one like on a viewpoint, its id and the liking user, both read-only through getters here.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.model;

import com.valbetor.find.vo.VpUserComment;

import java.io.Serializable;

public class VpLike implements Serializable {

    public VpUserComment getLikeUserComment() {
        return likeUserComment;
    }

    //点赞的用户
    private VpUserComment likeUserComment;

    public long getLikeId() {
        return likeId;
    }

    //点赞编号
    private long likeId;
}
