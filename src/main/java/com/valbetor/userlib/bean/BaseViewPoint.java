/*
 * Serializable data bean for one viewpoint item and its author, with public fields and accessor
 * pairs. Most accessors pass values straight through; getIsSelection alone converts, turning the
 * stored String into a 1/0 int. Yes/no style values come in mixed types: isMine, isLike and
 * isComment are ints, while isSelection, isRewards and isAttentioned are Strings.
 */
package com.valbetor.userlib.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseViewPoint implements Serializable {
    /**
     * Fixed at 1L. Java serialization compares this value when reading objects back, so instances
     * written under a different value fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    public long uId;
    public String adviserType;
    public long viewpointId;
    public String title;
    public String summary;
    public String firstImg;
    /**
     * readNum, likeNum and commentNum are long, whereas rewardsNum and fansCount below are int.
     */
    public long readNum;
    public int isMine;
    public int isLike;
    public long likeNum;
    public int isComment;
    public long commentNum;
    public String url;
    public String isRewards;
    public String viewpointType;
    /**
     * Stored as the raw String; only getIsSelection turns it into a number.
     */
    public String isSelection;
    public String uName;
    public String uImg;
    public String shareUrl;
    public long viewpointTs;
    public String desc;
    public int rewardsNum;
    public int fansCount;
    public String adviserOrg;
    public String isAttentioned;

    public String getAdviserOrg() {
        return adviserOrg;
    }

    public void setAdviserOrg(String adviserOrg) {
        this.adviserOrg = adviserOrg;
    }

    public String getAdviserType() {
        return adviserType;
    }

    public void setAdviserType(String adviserType) {
        this.adviserType = adviserType;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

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

    public String getFirstImg() {
        return firstImg;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsMine() {
        return isMine;
    }

    public void setIsMine(int isMine) {
        this.isMine = isMine;
    }

    /**
     * Returns 1 only when isSelection is exactly "Y". TextUtils.equals is case-sensitive and
     * tolerates null, so "Y" gives 1 while "y", "N" or null give 0.
     */
    public int getIsSelection() {
        return TextUtils.equals("Y", isSelection) ? 1 : 0;
    }

    /**
     * Takes a String although the matching getter returns an int, so a value set here reads back
     * only as that 1/0 result.
     */
    public void setIsSelection(String isSelection) {
        this.isSelection = isSelection;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public long getReadNum() {
        return readNum;
    }

    public void setReadNum(long readNum) {
        this.readNum = readNum;
    }

    public int getRewardsNum() {
        return rewardsNum;
    }

    public void setRewardsNum(int rewardsNum) {
        this.rewardsNum = rewardsNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getViewpointId() {
        return viewpointId;
    }

    public void setViewpointId(long viewpointId) {
        this.viewpointId = viewpointId;
    }

    public long getViewpointTs() {
        return viewpointTs;
    }

    public void setViewpointTs(long viewpointTs) {
        this.viewpointTs = viewpointTs;
    }

    public String getViewpointType() {
        return viewpointType;
    }

    public void setViewpointType(String viewpointType) {
        this.viewpointType = viewpointType;
    }

    /**
     * Accessor names keep the lower-case u from uId, uImg and uName, giving getuId, setuId and the
     * like.
     */
    public long getuId() {
        return uId;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    public String getuImg() {
        return uImg;
    }

    public void setuImg(String uImg) {
        this.uImg = uImg;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getIsAttentioned() {
        return isAttentioned;
    }

    public void setIsAttentioned(String isAttentioned) {
        this.isAttentioned = isAttentioned;
    }

    /**
     * Returns the String isRewards despite the is-prefix. The matching setter is named setRewards,
     * not setIsRewards.
     */
    public String isRewards() {
        return isRewards;
    }

    public void setRewards(String rewards) {
        isRewards = rewards;
    }
}
