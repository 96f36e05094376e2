package com.valbetor.find.vo;

import com.valbetor.dblib.entity.CircleComment;

/**
 * Carries one circle action: its type, the feed and comment it concerns, the caller it came from,
 * and an extra value. Any field may be null, and the no-arg constructor leaves them all unset.
 */
public class CircleRequest {

    private Object mCallSite;
    private CircleRequestType mType;
    private JFCircleFeedVo.CircleFeed mFeed;
    private CircleComment mComment;
    /**
     * Untyped, so a reader has to cast it to whatever the sender stored.
     */
    private Object mExtra;


    public CircleRequest(){}


    public CircleRequest(Object callSite, CircleRequestType type, JFCircleFeedVo.CircleFeed feed, CircleComment comment, Object extra){
        mCallSite = callSite;
        mType = type;
        mFeed = feed;
        mComment = comment;
        mExtra = extra;
    }

    public CircleRequestType getType() {
        return mType;
    }

    public void setType(CircleRequestType type) {
        mType = type;
    }

    public JFCircleFeedVo.CircleFeed getFeed() {
        return mFeed;
    }

    public void setFeed(JFCircleFeedVo.CircleFeed feed) {
        mFeed = feed;
    }

    public CircleComment getComment() {
        return mComment;
    }

    public void setComment(CircleComment comment) {
        mComment = comment;
    }

    public Object getExtra() {
        return mExtra;
    }

    public void setExtra(Object extra) {
        mExtra = extra;
    }

    public Object getCallSite() {
        return mCallSite;
    }

    public void setCallSite(Object callSite) {
        mCallSite = callSite;
    }



    /**
     * Kinds of circle action. UNKILE is the undo of LIKE, and renaming it changes every place that
     * refers to the constant.
     */
    public enum CircleRequestType {

        /**
         * 赞
         */
        LIKE,
        /**
         * 取消赞
         */
        UNKILE,

        /**
         * 评论
         */
        COMMENT,

        /**
         * 删除留言
         */
        DELETE_COMMENT,

        /**
         * 发动态
         */
        WRITE_NOTE,

        /**
         * 删除动态
         */
        DELETE_NOTE,

        /**
         * 第一次加载动态{@link com.valbetor.dblib.entity.CircleNote}
         */
        GET_NOTE,

        /**
         * 加载更多动态{@link com.valbetor.dblib.entity.CircleNote}
         */
        GET_MORE_NOTE,

    }
}
