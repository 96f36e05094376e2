/*
 * Detail screen contract that inherits the comment and like callbacks of ICommentAndLike. It adds
 * a detail update, the unread guest like count, generic response results, and separate refresh,
 * load-more, empty and load-complete callbacks for the comment list and for the like list.
 */
package com.valbetor.find.view;

import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointDetail;
import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;

import java.util.List;

public interface IViewPointDetail extends ICommentAndLike{

    void updateVpDetail(ViewPointDetail detailV0);

    void updateGuestLikeNum(long unReadGuestNum);

    void responseSuccess();

    void responseError(int error, String message);

    void refreshCommentList(List<VpComment> bodyList);

    void loadMoreCommentList(List<VpComment> bodyList);

    void showCommentListEmpty();

    void refreshLikeList(List<VpLike> bodyList);

    void loadMoreLikeList(List<VpLike> bodyList);

    void showLikeListEmpty();

    void onLoadMoreCommentComplete();

    void onLoadMoreLikeComplete();

    void showUserLink(boolean show);
}
