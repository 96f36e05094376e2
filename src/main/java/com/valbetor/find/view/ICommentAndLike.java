/*
 * Callbacks for comment and like actions on an item identified by circleId. A success passes that
 * id with either the created VpComment or VpLike, or the id of the removed one. Errors arrive
 * either as a code and message or as a bare parse failure with no details.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;

public interface ICommentAndLike {

    public void commentSuccess(long circleId, VpComment comment);

    public void deleteCommentSuccess(long circleId, long commentId);

    public void likeSuccess(long circleId, VpLike vpLike);

    public void unLikeSuccess(long circleId, long likeId);

    public void onErrorCode(int errorCode, String errorMsg);

    public void onParseError();
}
