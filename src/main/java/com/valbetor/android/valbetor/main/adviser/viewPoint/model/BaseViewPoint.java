/*
 * Holds the fields shared by viewpoint list items: the author's id, name and avatar, adviser type
 * and organisation, counts of comments, likes, reads and fans, and the post's title, summary,
 * first image, jump address and share address. The fields are protected, so subclasses such as
 * ViewPointVo read them directly; other code uses the plain getters and setters. Most flags are
 * stored and returned as the given ints or strings, and only the selection flag is converted on
 * read. Being Serializable, an instance can be passed whole through Java serialization.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseViewPoint implements Serializable{
    /**
     * Java serialization finds this value by its name, whatever its access modifier. Fixing it
     * stops the runtime from computing one from the class shape, which would change when fields
     * are added.
     */
    protected static final long serialVersionUID = 1L;
    protected long uId;
    protected String uImg;
    protected String uName;
    // Y是精选，N非精选
    protected String isSelection;
    // 评论数
    protected long commentNum;
    // 点赞数
    protected long likeNum;
    // 观点类型
    protected String viewpointType;
    // 发表观点时间
    protected long viewpointTs;
    protected int fansCount;
    protected String isAttentioned;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    protected String desc;

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getAdviserType() {
        return adviserType;
    }

    public void setAdviserType(String adviserType) {
        this.adviserType = adviserType;
    }

    public String getAdviserOrg() {
        return adviserOrg;
    }

    public void setAdviserOrg(String adviserOrg) {
        this.adviserOrg = adviserOrg;
    }

    protected String adviserType;
    protected String adviserOrg;
    public String getuImg() {
        return uImg;
    }

    public void setuImg(String uImg) {
        this.uImg = uImg;
    }

    // 阅读数
    protected int readNum;

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    //观点编号
    protected long viewpointId;

    public long getViewpointId() {
        return viewpointId;
    }

    public void setViewpointId(long viewpointId) {
        this.viewpointId = viewpointId;
    }

    //要跳转的地址
    protected String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewpointType() {
        return viewpointType;
    }

    public void setViewpointType(String viewpointType) {
        this.viewpointType = viewpointType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    //标题
    protected String title;
    //摘要
    protected String summary;
    //首图
    protected String firstImg;
    //分享地址
    protected String shareUrl;

    public long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }
    public long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Returns the posting time exactly as stored, with no unit or time-zone conversion here.
     */
    public long getViewpointTs() {
        return viewpointTs;
    }

    public void setViewpointTs(long viewpointTs) {
        this.viewpointTs = viewpointTs;
    }

    public long getuId() {
        return uId;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    // 1 我的观点 0 别人的观点
    protected int isMine;

    public int getIsMine() {
        return isMine;
    }

    public void setIsMine(int isMine) {
        this.isMine = isMine;
    }
    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }
    // 1为可以评论
    protected int isComment;

    /**
     * Converts the stored string on read. Exactly "Y" gives 1, while "N", null or any other text,
     * such as "1", gives 0. So the setter takes a String but this getter returns an int.
     */
    public int getIsSelection() {
        return TextUtils.equals("Y", isSelection) ? 1 : 0;
    }

    public void setIsSelection(String isSelection) {
        this.isSelection = isSelection;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * Kept as an int flag; ViewPointVo reads it as a boolean where exactly 1 means liked.
     */
    protected int isLike;

    //判断是否已经关注
    public String getIsAttentioned() {
        return isAttentioned;
    }

    /**
     * Stored and returned as the raw string, with none of the conversion that getIsSelection
     * applies.
     */
    public void setIsAttentioned(String isAttentioned) {
        this.isAttentioned = isAttentioned;
    }
}
