/*
 * Callback contract through which comment and like operations report their results, errors and
 * count changes, ending with a completion signal.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.view;

import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpComment;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpLike;

public interface ICommentAndLike {
    /** 错误回调 */
    void onError(int errorCode, String errorMsg);
    /** 评论数变化 */
    void onCountChanged(long viewpointId, long commentNum);
    /** 添加评论成功 */
    void onCommentAdded(long viewpointId, VpComment comment);
    /** 点赞成功 */
    void onLikeSuccess(long viewpointId, VpLike vpLike);
    /** 取消点赞成功 */
    void onUnlikeSuccess(long viewpointId, long likes);
    /** 完成回调 */
    void onComplete();
}
