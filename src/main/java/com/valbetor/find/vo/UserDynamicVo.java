/*
 * Holds a response code and a list of Result entries. Each Result is a mutable bean with getters
 * and setters and no logic, so values stay exactly as set and otherwise default to 0, false or
 * null.
 */
package com.valbetor.find.vo;

import java.util.List;

public class UserDynamicVo {

    /**
     * Stored as given; nothing here checks it before result is read.
     */
    private int code;
    private List<Result> result;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One entry. It mixes counts (commentNum, likeNum, shareNum, visitNum), two long timestamps
     * (createTime, noteCreateTime) and ids of differing types: dynamicId is an int while noteId
     * and userId are long.
     */
    public static class Result {

        private String busContent;
        private int commentNum;
        /**
         * The field is named pid but is read and written only through getCmtId and setCmtId, so
         * the property is cmtId by accessor name and pid by field name.
         */
        private long pid;
        private String content;
        private long createTime;
        private int dynamicId;
        /**
         * dynamicType and dynamicTypeText are independent strings; setting one does not update the
         * other.
         */
        private String dynamicType;
        private String dynamicTypeText;
        /**
         * A single String here, unlike NoteCommentVo, where imgUrl is a List<String>.
         */
        private String imgUrl;
        private int likeNum;
        private String nickName;
        private long noteCreateTime;
        private long noteId;
        /**
         * Kept apart from nickName; nothing copies one into the other.
         */
        private String noteUserNickName;
        private int shareNum;
        private String userIcon;
        private long userId;
        private int visitNum;
        /**
         * The accessors are isLikedByMe and setLikedByMe, so the JavaBeans property is likedByMe,
         * while the field is likeByMe.
         */
        private boolean likeByMe;

        public String getBusContent() {
            return busContent;
        }

        public void setBusContent(String busContent) {
            this.busContent = busContent;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public long getCmtId() {
            return pid;
        }

        public void setCmtId(long pid) {
            this.pid = pid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(int dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public String getDynamicTypeText() {
            return dynamicTypeText;
        }

        public void setDynamicTypeText(String dynamicTypeText) {
            this.dynamicTypeText = dynamicTypeText;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getNoteCreateTime() {
            return noteCreateTime;
        }

        public void setNoteCreateTime(long noteCreateTime) {
            this.noteCreateTime = noteCreateTime;
        }

        public long getNoteId() {
            return noteId;
        }

        public void setNoteId(long noteId) {
            this.noteId = noteId;
        }

        public String getNoteUserNickName() {
            return noteUserNickName;
        }

        public void setNoteUserNickName(String noteUserNickName) {
            this.noteUserNickName = noteUserNickName;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getVisitNum() {
            return visitNum;
        }

        public void setVisitNum(int visitNum) {
            this.visitNum = visitNum;
        }

        public boolean isLikedByMe() {
            return likeByMe;
        }

        public void setLikedByMe(boolean likeByMe) {
            this.likeByMe = likeByMe;
        }
    }
}
