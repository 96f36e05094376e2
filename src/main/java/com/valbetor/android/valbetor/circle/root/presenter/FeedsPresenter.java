/*
 * Presenter for a feed list of notes: user actions (refresh, load more, comment, like, unlike,
 * delete) are forwarded to FeedManager, and results come back as CircleEvent objects on the
 * EventBus to onEventMainThread. That handler updates the shared feeds list and lastNoteId cursor
 * and drives the IFeedsView. register2 must be called before requests are made, or their results
 * are never received; unregister2 stops delivery. Comment, like and delete requests carry a
 * CircleRequest holding this instance, so result handling can ignore other presenters' results.
 * Notes with status 2 are kept in the local CircleNoteDao and merged into the list on refresh.
 */
package com.valbetor.android.valbetor.circle.root.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.business.FeedManager;
import com.valbetor.android.valbetor.circle.root.utils.FeedsUtils;
import com.valbetor.android.valbetor.circle.root.view.IFeedsView;
import com.valbetor.android.valbetor.circle.root.vo.CircleRequest;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.message.event.CircleEvent;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.dbGenerator.CircleNoteDao;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子presenter
 */
public class FeedsPresenter {

    /**
     * Log tag for error logging; inside onEventMainThread the cases from 260 on use a local
     * CircleRequest variable of the same name instead.
     */
    private final String tag = "CircleFeedsPresenter";
    private FeedManager feedManager;
    private JFApplication app;
    private IFeedsView view;
    /**
     * Compared with CircleEvent.status so refresh and load-more results for another account are
     * ignored.
     */
    private String accountId;
    /**
     * 圈子所属用户Id
     */
    private long userId;
    /**
     * 大圈子：G 小组圈子：M 组合圈子：P
     */
    private String viewType;
    /**
     * 组合Id
     */
    private long ptfId;

    private String assetId;

    /**
     * Paging cursor for loadMore: set from each refresh response (0 if none) and only moved
     * forward by a load-more response whose lastNoteId is above 0.
     */
    private long lastNoteId;

    /**
     * Null until the first refresh or ensureFeeds call; after a refresh it is the very list object
     * from the response that is also handed to view.showFeeds, so later adds and removes act on
     * that object.
     */
    private List<JFCircleFeedVo.CircleFeed> feeds;

    public FeedsPresenter(Context context, IFeedsView view, String accountId, long userId, String viewType, long ptfId, String assetId) {
        this.app = (JFApplication) context.getApplicationContext();
        this.view = view;
        this.accountId = accountId;
        this.userId = userId;
        this.viewType = viewType;
        this.ptfId = ptfId;
        this.assetId = assetId;
        // The accountId constructor argument is replaced here by the value from JFUtils, so the
        // argument is not kept.
        this.accountId = JFUtils.getAccountId(this.app);
        feedManager = FeedManager.getInstance(app);
    }

    public void register2(){
        // The isRegistered check makes repeated calls harmless; EventBus throws if an object
        // registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    public void unregister2(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 刷新方法
     * */
    public void refresh() {
        // Passes 0 and a cursor of 0 to load from the top; the answer arrives as event 257.
        feedManager.loadNotes(viewType, 0, ptfId, userId, 0, assetId, accountId, false);
    }

    /**
     * 加载更多方法
     * */
    public void loadMore() {
        // Passes 1 with the saved lastNoteId to fetch the next page; the answer arrives as event
        // 258.
        feedManager.loadNotes(viewType, 1, ptfId, userId, lastNoteId, assetId, accountId, false);
    }

    /**
     * 添加评论
     *
     * @param feed    动态
     * @param comment 指定回复的用户评论
     * @param cmt     评论内容
     */
    public void addComment(JFCircleFeedVo.CircleFeed feed, CircleComment comment, String cmt) {
        // Blank lines are compressed first, so input made only of blank lines counts as empty.
        cmt = StringUtils.compressBlankLines(cmt);
        if (TextUtils.isEmpty(cmt)) {
            CommonUtils.showToast(app, app.getResources().getString(R.string.note_empty_comment));
        } else if(StringUtils.getDisplayWidth(cmt) > 1000){
            CommonUtils.showToast(app, app.getString(R.string.circle_comment_over_500));
        } else {
            if (feed != null) {
                view.setLoadingMore(false);
                // A reply to a given comment sends that comment's sender id, otherwise 0; the
                // CircleRequest keeps the feed, target comment and text so the event 260 handler
                // can build the local comment.
                feedManager.postComment("R", feed.getNote().getNoteId(), comment != null ? comment.getFromUId() : 0, cmt,
                        new CircleRequest(this, CircleRequest.CircleRequestType.COMMENT, feed, comment, cmt));
            }
        }
    }

    /**
     * 删除评论
     */
    public void deleteComment(JFCircleFeedVo.CircleFeed feed, CircleComment comment) {
        // Both feed and comment are needed; the result arrives as event 261 and the stored comment
        // is removed from the feed there.
        if (null != feed && comment != null) {
            view.setLoadingMore(true);
            feedManager.deleteNote("C", comment.getCmtId(), new CircleRequest(this, CircleRequest.CircleRequestType.DELETE_COMMENT, feed, comment, null));
        }
    }

    /**
     * 点赞
     *
     * @param feed 动态
     */
    public void like(JFCircleFeedVo.CircleFeed feed) {
        // Only notes with status 1 send a like; a note in any other status, such as a local status
        // 2 note, is left unchanged.
        if(feed.getNote().getStatus() == 1)  {
            feedManager.postComment("L", feed.getNote().getNoteId(), 0, null,
                    new CircleRequest(this, CircleRequest.CircleRequestType.LIKE, feed, null, null));
        }
    }

    /**
     * 取消赞
     */
    public void unlike(JFCircleFeedVo.CircleFeed feed) {
        if(feed.getNote().getStatus() == 1) {
            // Handled as UNKILE in event 261, which removes the current user's like locally.
            CircleRequest circleRequest = new CircleRequest(this, CircleRequest.CircleRequestType.UNKILE, feed, null, null);
            feedManager.deleteNote("L", feed.getNote().getNoteId(), circleRequest);
        }
    }

    /**
     * 删除帖子
     * @param feed 帖子
     */
    public void deleteNote(final JFCircleFeedVo.CircleFeed feed) {
        if (feed != null) {

            //检查是否删除的草稿
            PrivateDBHelper.getInstance(app).getCircleNoteDao().delete(feed.getNote());

            //如果是草稿直接从view中remove
            if(feed.getNote().getStatus() == 2) {
                ensureFeeds();
                feeds.remove(feed);
                view.updateFeed(feed);
                view.showFeedCount(getFeedCount() > 0 ? View.GONE : View.VISIBLE);
                return;
            }
            view.setLoadingMore(false);
            CircleRequest circleRequest = new CircleRequest(this, CircleRequest.CircleRequestType.DELETE_NOTE, feed, null, null);
            // Server deletion; the feed leaves the list only when event 261 reports success.
            feedManager.deleteNote("N", feed.getNote().getNoteId(), circleRequest);
        }
    }

    /**
     * 保存状态
     */
    public void saveState(Bundle bundle) {
        // Only these four values are saved; feeds, lastNoteId and accountId are rebuilt by the
        // next refresh.
        bundle.putLong("user_id", userId);
        bundle.putString("view_type", viewType);
        bundle.putLong("ptf_id", ptfId);
        bundle.putString("asset_id", assetId);
    }

    /**
     * 恢复状态
     */
    public void restoreState(Bundle bundle) {
        // Missing values fall back to the current user's id, viewType "G" (also for an empty
        // string) and ptfId 0.
        userId = bundle.getLong("user_id", JFApplication.getApplication().getMyInfo().getUserId());
        viewType = bundle.getString("view_type");
        assetId = bundle.getString("asset_id");
        if(TextUtils.isEmpty(viewType)) {
            viewType = "G";
        }
        ptfId = bundle.getLong("ptf_id", 0);
    }

    /**
     * 获取生成动态的用户Id
     *
     * @return userId
     */
    public long getUserId2() {
        return userId;
    }

    /**
     * 获取圈子类型
     *
     * @return viewType
     */
    public String getViewType() {
        return viewType;
    }

    /**
     * event bus callback method
     */
    public void onEventMainThread(CircleEvent circleEvent) {
        // showError is called first for every event, before the type is checked.
        view.showError();
        switch (circleEvent.eventType) {
            // 刷新结果
            case 257:
                // The event's status field carries the account id; results for another account are
                // dropped.
                if (TextUtils.equals(circleEvent.status, accountId)) {
                    view.hideLoading();
                    if (circleEvent.eventSubType == 0) {
                        JFCircleFeedVo jfCircleNotesVo = (JFCircleFeedVo) circleEvent.extraOne;

                        CircleNoteDao circleNoteDao = PrivateDBHelper.getInstance(app).getCircleNoteDao();
                        // Picks local status 2 notes: all of them for "G", only this user's for
                        // "M" with userId above 0, only this portfolio's for "P" with a nonzero
                        // ptfId.
                        QueryBuilder<CircleNote> queryBuilder = circleNoteDao.queryBuilder().where(CircleNoteDao.Properties.Status.eq(2));
                        if("M".equals(viewType) && userId > 0) {
                            queryBuilder.where(CircleNoteDao.Properties.UId.eq(userId));
                        }
                        if("P".equals(viewType) && ptfId != 0) {
                            queryBuilder.where(CircleNoteDao.Properties.PtfId.eq(ptfId));
                        }

                        List<CircleNote> notes = queryBuilder.orderDesc(CircleNoteDao.Properties.Ts).list();

                        //加入草稿箱数据
                        if(jfCircleNotesVo != null && notes != null && notes.size() > 0) {
                            // Walking backward while inserting at index 0 keeps the newest-first
                            // order: for notes [A, B], B goes in first, then A ahead of it, giving
                            // [A, B, server feeds...].
                            for(int i = notes.size() - 1; i >= 0; i--) {
                                CircleNote note = notes.get(i);
                                note.setTs(System.currentTimeMillis());
                                JFCircleFeedVo.CircleFeed feed = new JFCircleFeedVo.CircleFeed(note);
                                jfCircleNotesVo.getFeeds().add(0, feed);
                            }
                            // The reset timestamps are written back to the database.
                            circleNoteDao.insertOrReplaceInTx(notes);
                        }
                        feeds = jfCircleNotesVo != null ? jfCircleNotesVo.getFeeds() : new ArrayList<JFCircleFeedVo.CircleFeed>();
                        ensureFeeds();
                        view.showFeeds(feeds);
                        // Both branches pass false, so refreshing is always switched off here.
                        view.setRefreshing(getFeedCount() == 0 ? false : false);
                        lastNoteId = (jfCircleNotesVo == null ? 0 : jfCircleNotesVo.getLastNoteId());
                        if (TextUtils.equals(viewType, "G")) {
                            // For "G" the circle message badge count is cleared and posted as a
                            // sticky event, so subscribers that register later still receive it.
                            JFApplication.getApplication().getRedPointNum().circleMsgRpHolder.rpNum = 0;
                            EventBus.getDefault().postSticky(JFApplication.getApplication().getRedPointNum());
                        }
                    } else {
                        Logger.error(tag, circleEvent.text);
                        JFUtils.handleLoadError(app, circleEvent.eventSubType, circleEvent.text);
                    }
                    // Runs on success and on failure: VISIBLE when the list is empty or null, GONE
                    // otherwise.
                    view.showFeedCount(getFeedCount() > 0 ? View.GONE : View.VISIBLE);
                }
                break;
            // 加载更多结果
            case 258:
                if (TextUtils.equals(circleEvent.status, accountId)) {
                    view.hideLoading();
                    view.setRefreshing(false);
                    if (circleEvent.eventSubType == 0) {
                        // A null response or an empty page both show the no-more-data toast.
                        if(circleEvent.extraOne == null) {
                            CommonUtils.showToast(app, R.string.no_more_data);
                            view.setEmptyVisible(false);
                        } else {
                            JFCircleFeedVo jfCircleNotesVo = (JFCircleFeedVo) circleEvent.extraOne;
                            List<JFCircleFeedVo.CircleFeed> oddFeeds = jfCircleNotesVo.getFeeds();
                            if (oddFeeds != null && oddFeeds.size() != 0) {
                                ensureFeeds();
                                // New pages are appended after the items already loaded.
                                feeds.addAll(oddFeeds);
                                view.scrollToTop();
                                view.setEmptyVisible(true);
                            } else {
                                CommonUtils.showToast(app, R.string.no_more_data);
                                view.setEmptyVisible(false);
                            }
                            // A response with lastNoteId 0 keeps the old cursor, so the next
                            // loadMore asks with the same one.
                            if (jfCircleNotesVo.getLastNoteId() > 0) {
                                lastNoteId = jfCircleNotesVo.getLastNoteId();
                            }
                        }
                    } else {
                        Logger.error(tag, circleEvent.text);
                        JFUtils.handleError(app, circleEvent.eventSubType, circleEvent.text);
                    }
                }
                break;
            // 请求出错
            case 259:
                // Load errors are not filtered by account or call site.
                view.finishRefresh();
                if (circleEvent.eventSubType == 0) {
                    view.showNetworkError();
                }else {

                    // When the payload is a note id, that feed is removed from the view through
                    // removeFeedById.
                    if(circleEvent.payload instanceof Long) {
                        long noteId = (long) circleEvent.payload;
                        view.removeFeedById(noteId);
                    }

                    JFUtils.handleLoadError(app, circleEvent.eventSubType, circleEvent.text);
                }
                break;
            // 评论/点赞结果
            case 260:
                view.finishRefresh();
                CircleRequest tag = (CircleRequest) circleEvent.payload;
                // Identity check: results of requests made by another presenter instance end the
                // handler here.
                if (tag == null || tag.getCallSite() != this) {
                    return;
                }
                if (circleEvent.eventSubType == 0) {
                    JFCircleFeedVo.CircleFeed feed = tag.getFeed();
                    CircleComment cmt;
                    List<CircleComment> likes;
                    if (feed != null) {
                        switch (tag.getType()) {
                            case LIKE:
                                likes = feed.getLikes();
                                Long likeId = (Long)circleEvent.extraOne;
                                boolean isLiked = false;
                                // The new like id is looked up among existing likes by cmtId, so a
                                // like already present is not added twice.
                                if(likeId != null && likes != null) {
                                    for(CircleComment comment : likes) {
                                        if(likeId.equals(comment.getCmtId())) {
                                            isLiked = true;
                                            break;
                                        }
                                    }
                                }
                                if(!isLiked) {
                                    // The like is built from the current user's info and the id
                                    // returned by the server.
                                    CircleComment like = buildComment(tag.getType(), ((Long) circleEvent.extraOne).longValue(), null, feed, tag.getComment());
                                    feed.addLike(like);
                                    view.scrollToTop();
                                }
                                break;
                            case COMMENT:
                                view.onLoadComplete();
                                // The comment text comes from the request's extra value stored by
                                // addComment.
                                cmt = buildComment(tag.getType(), ((Long) circleEvent.extraOne).longValue(), (String) tag.getExtra(), feed, tag.getComment());
                                feed.addComment(cmt);
                                view.scrollToTop();
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    JFUtils.handleError(app, circleEvent.eventSubType, circleEvent.text);
                    // A failed like still calls scrollToTop after the error is handled.
                    if(tag.getType() == CircleRequest.CircleRequestType.LIKE) {
                        view.scrollToTop();
                    }
                }
                break;

            // 删除结果
            case 261:
                view.finishRefresh();
                // Reuses the local CircleRequest variable declared in case 260.
                tag = (CircleRequest) circleEvent.payload;
                if (tag == null || tag.getCallSite() != this) {
                    return;
                }
                if (circleEvent.eventSubType == 0) {
                    JFCircleFeedVo.CircleFeed feed = tag.getFeed();
                    if (feed != null) {
                        CircleComment comment = tag.getComment();
                        switch (tag.getType()) {
                            case DELETE_COMMENT:
                                feed.removeComment(comment);
                                view.scrollToTop();
                                break;
                            case UNKILE:
                                List<CircleComment> likes = feed.getLikes();
                                // Only the first like whose sender is the current user is removed;
                                // the loop stops there.
                                long myUserId = app.getMyInfo().getUserId();
                                if(likes != null) {
                                    for(CircleComment likedComment : likes) {
                                        if(likedComment.getFromUId() == myUserId) {
                                            feed.removeLike(likedComment);
                                            view.scrollToTop();
                                            break;
                                        }
                                    }
                                }
                                break;
                            case DELETE_NOTE:
                                ensureFeeds();
                                // The view is updated only when the feed was actually in the list.
                                if(feeds.remove(feed)) {
                                    view.updateFeed(feed);
                                    view.scrollToTop();
                                    view.showFeedCount(getFeedCount() > 0 ? View.GONE : View.VISIBLE);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    JFUtils.handleError(app, circleEvent.eventSubType, circleEvent.text);
                }
                break;
            // 新帖子
            case 267:
                // New-note events are not filtered by account id.
                if(circleEvent.extraOne instanceof CircleNote) {
                    CircleNote circleNote = (CircleNote) circleEvent.extraOne;
                    // A new note is shown in "G" always, in "M" only when this circle belongs to
                    // the current user, and in "P" only when its ptfId matches.
                    if ("G".equals(viewType) || ("M".equals(viewType) && app.getMyInfo().getUserId() == userId) || ("P".equals(viewType) && ptfId == circleNote.getPtfId())) {
                        JFCircleFeedVo.CircleFeed feed = new JFCircleFeedVo.CircleFeed((CircleNote) circleEvent.extraOne);
                        ensureFeeds();
                        // Inserted at index 0 so the new note heads the list.
                        feeds.add(0, feed);
                        view.scrollToFeed(circleNote.getNoteId());
                        view.scrollToTop();
                        view.showFeedCount(getFeedCount() > 0 ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    private CircleComment buildComment(CircleRequest.CircleRequestType type, long cmtId, String cmtDesc, JFCircleFeedVo.CircleFeed feed, CircleComment comment) {
        // Builds the local comment or like with the current user's info as its author.
        return FeedsUtils.buildComment(type, app.getMyInfo(), cmtId, cmtDesc, feed, comment);
    }

    private void ensureFeeds() {
        // Needed before any add or remove because feeds stays null until the first refresh.
        if(feeds == null) {
            feeds = new ArrayList<>();
        }
    }

    private int getFeedCount() {
        // Null-safe count: 0 before any feeds exist.
        return feeds == null ? 0 : feeds.size();
    }

}
