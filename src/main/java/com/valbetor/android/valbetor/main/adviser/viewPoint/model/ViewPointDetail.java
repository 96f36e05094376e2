/*
 * Holds the full data of one viewpoint for its detail view: the author's identity and adviser
 * fields, counts of comments, likes and rewards, the list of reward givers, the share title,
 * image, summary and address, and permission flags. Several int flags are exposed as booleans that
 * test for exactly 1, so any other value, including the default 0, reads as false. RewardUser is a
 * nested record for each giver, holding an id, an avatar and a type.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.model;

import java.io.Serializable;
import java.util.List;

public class ViewPointDetail implements Serializable {
    //用户编号
    private long uId;
    //用户姓名
    private String uName;
    //用户头像
    private String uImg;
    //用户类型
    private String adviserType;
    //用户的机构
    private String adviserOrg;
    //用户所设计的领域
    private List<String> adviserField;
    //评论数
    private long commentNum;
    //关注，1 关注 0 未关注
    private String isAttentioned;
    //是否可以评论，1 可以评论
    public int isComment;
    //赠与数
    private long rewardNum;
    //点赞数
    private long likeNum;

    public String getCommentName() {
        return commentName;
    }

    //个人的评论的称呼
    private String commentName;

    /**
     * Returns the same list reference that was set, not a copy; it is null if never set.
     */
    public List<RewardUser> getRewards() {
        return rewards;
    }

    public void setRewards(List<RewardUser> rewards) {
        this.rewards = rewards;
    }

    //此文章总共赠与给的人
    private List<RewardUser> rewards;

    /**
     * Stored independently of the rewards list, so it is not derived from that list's size.
     */
    public long getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(long rewardNum) {
        this.rewardNum = rewardNum;
    }


    private String relationType;
    private int permission;

    /**
     * 1 表示可以删除
     */
    public boolean isCanDelete() {
        return permission == 1;
    }

    /**
     * 权限(是否可以删除)
     */
    public void setPermission(int permission) {
        this.permission = permission;
    }

    /**
     * The four share fields are set and read independently; nothing here builds one from another
     * or from url.
     */
    private String shareUrl;
    private String shareImg;
    private String shareTitle;
    private String shareSummary;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public boolean getIsLike() {
        // Reads the int flag as true only when it equals 1.
        return isLike == 1;
    }

    public void setIsLike(boolean is) {
        // Writes the boolean back as 1 or 0, so getIsLike returns exactly the value last set here.
        isLike = is ? 1 : 0;
    }

    //点赞
    private int isLike;
    //通过这个数来判断是否是自身 1为自身
    private int isMine;

    /**
     * True only for isMine == 1; any other value means someone else's viewpoint.
     */
    public boolean IsMine() {
        return isMine == 1;
    }

    public boolean isCanComment() {
        // Tests the public isComment field, so code that writes that field directly changes this
        // result at once.
        return isComment == 1;
    }

    /**
     * 是否是提问
     */
    public boolean IsQues() {
        return isQues == 1;
    }

    //0 回答 1提问（不可拍照）
    private int isQues;

    //要跳转的地址
    private String url;

    public String getUrl() {
        return url;
    }

    /**
     * Returned as the raw string with no check against "1" or "0"; callers compare the text
     * themselves.
     */
    public String getIsAttentioned() {
        return isAttentioned;
    }

    public void setIsAttentioned(String isAttentioned) {
        this.isAttentioned = isAttentioned;
    }

    /**
     * One entry in the rewards list, holding the giver's id, avatar address and type number, each
     * with its own getter and setter.
     */
    public static class RewardUser {
        //用户编号
        private long uId;
        //用户头像
        private String uImg;
        //用户类型
        private int uType;

        public String getuImg() {
            return uImg;
        }

        public long getuId() {
            return uId;
        }

        public int getuType() {
            return uType;
        }

        public void setuImg(String uImg) {
            this.uImg = uImg;
        }

        public void setuType(int uType) {
            this.uType = uType;
        }

        public void setuId(long uId) {
            this.uId = uId;
        }
    }
    public long getuId() {
        return uId;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuImg() {
        return uImg;
    }

    public void setuImg(String uImg) {
        this.uImg = uImg;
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

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this object.
     */
    public List<String> getAdviserField() {
        return adviserField;
    }

    public void setAdviserField(List<String> adviserField) {
        this.adviserField = adviserField;
    }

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

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

}
