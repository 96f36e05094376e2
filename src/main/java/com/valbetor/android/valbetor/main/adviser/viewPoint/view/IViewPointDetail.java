package com.valbetor.android.valbetor.main.adviser.viewPoint.view;

import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointDetail;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpComment;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpLike;

import java.util.List;

/**
 * 帖子详情
 */
public interface IViewPointDetail extends ICommentAndLike {
    /** 设置浏览量 */
    void setViewCount(long viewCount);
    /** 显示加载 */
    void showLoading(boolean more);
    /** 显示错误 */
    void showError(int errorCode, String errorMsg);
    /** A list page failed to load or parse, with no code or message to show. */
    void onLoadError();
    /** 显示评论列表 */
    void showComments(List<VpComment> data);
    /** 显示点赞列表 */
    void showLikes(List<VpLike> data);
    /** 显示更多的评论 */
    void appendComments(List<VpComment> data);
    /** 显示更多的点赞 */
    void appendLikes(List<VpLike> data);
    /** 完成刷新 */
    void finishRefresh();
    /** 完成加载更多 */
    void finishLoadMore();
    /** 显示空布局 */
    void showEmpty();
    /** 显示内容布局 */
    void showContent();
    /** 隐藏空布局 */
    void hideEmpty();
    /** 显示帖子详情 */
    void showDetail(ViewPointDetail detail);
}
