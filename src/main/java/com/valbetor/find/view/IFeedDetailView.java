/*
 * Callbacks for a single feed's detail screen: the fetch result, like, unlike and reply changes on
 * the feed itself, like changes on a comment given only its id, and deletion.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;

public interface IFeedDetailView {

    void onFetchSuccess(JFCircleFeedVo.CircleFeed feed, boolean needDetail);

    void onFetchFailed(int errCode, String errMsg);

    void onLikeSuccess(JFCircleFeedVo.CircleFeed feed);

    void onUnLikeSuccess(JFCircleFeedVo.CircleFeed feed);

    void onReplySuccess(JFCircleFeedVo.CircleFeed feed);

    void onUnLikeSuccessComment(long id);

    void onLikeSuccessComment(long id);

    /**
     * Receives both the request that led to the deletion and the feed it removed, so the view can
     * tell which item to drop.
     */
    void onDelSuccess(CircleRequest circleRequest, JFCircleFeedVo.CircleFeed circleFeed);

}
