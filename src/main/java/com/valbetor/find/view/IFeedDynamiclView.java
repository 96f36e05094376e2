/*
 * Failure callback plus like, unlike and reply success callbacks for a feed view, where each
 * success identifies the feed by id only.
 */
package com.valbetor.find.view;

public interface IFeedDynamiclView {
    void onFetchFailed(int errCode, String errMsg);

    void onLikeSuccess(long id);

    void onUnLikeSuccess(long id);

    void onReplySuccess(long id);
}
