/*
 * Holds the parsed reply for a single note together with its comments: a top-level integer code
 * wraps a ResultBean, which carries one NoteBean and a list of CommentsBean, and each comment may
 * hold one SubCommetBean. Every class here is a plain mutable holder with getters and setters.
 * None of them validates, copies or computes anything, so what one caller sets is exactly what a
 * later caller gets back. Fields keep Java defaults (0, false, null) until set, so a result that
 * is never set stays null and an unset comments list stays null rather than empty.
 */
package com.valbetor.find.vo;

import java.util.List;

public class NoteCommentVo {

    /**
     * Stored as given; no code in these classes reads or compares it.
     */
    private int code;
    /**
     * Null until setResult is called; getResult hands back the same reference, so changes made
     * through it are seen by every holder of this object.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups the note and its comments; the two fields are independent, so nothing ensures that
     * each comment's noteId matches note.noteId.
     */
    public static class ResultBean {

        private NoteBean note;

        /**
         * The list object itself is stored and returned, not copied, so adding to the list
         * returned by getComments changes this bean's contents.
         */
        private List<CommentsBean> comments;

        public NoteBean getNote() {
            return note;
        }

        public void setNote(NoteBean note) {
            this.note = note;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        /**
         * Describes the note itself. Counts such as commentNum, likeNum and visitNum are plain
         * ints with no bounds checks and are kept apart from the comments list, so commentNum need
         * not equal comments.size().
         */
        public static class NoteBean {
            private String busCon;
            private int commentNum;
            private boolean followed;
            private int likeNum;
            /**
             * noteId is an int here, while CommentsBean and SubCommetBean keep noteId as long;
             * comparing them widens this value to long.
             */
            private int noteId;
            private String noteType;
            private int perm;
            private long ts;
            /**
             * uId is a long, the same type as the fromUId and toUId fields used by comments.
             */
            private long uId;
            private String uImg;
            private String uName;
            private int uType;
            private int visitNum;

            public String getBusCon() {
                return busCon;
            }

            public void setBusCon(String busCon) {
                this.busCon = busCon;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public boolean isFollowed() {
                return followed;
            }

            public void setFollowed(boolean followed) {
                this.followed = followed;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public int getNoteId() {
                return noteId;
            }

            public void setNoteId(int noteId) {
                this.noteId = noteId;
            }

            public String getNoteType() {
                return noteType;
            }

            public void setNoteType(String noteType) {
                this.noteType = noteType;
            }

            public int getPerm() {
                return perm;
            }

            public void setPerm(int perm) {
                this.perm = perm;
            }

            public long getTs() {
                return ts;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            /**
             * Under JavaBeans decapitalization a name whose first two letters are capitals is kept
             * as is, so getUId and setUId describe a property called UId, not uId; the same holds
             * for UImg, UName and UType. A tool that maps by accessor names sees those spellings,
             * while one that maps by field sees the lowercase fields.
             */
            public long getUId() {
                return uId;
            }

            public void setUId(long uId) {
                this.uId = uId;
            }

            public String getUImg() {
                return uImg;
            }

            public void setUImg(String uImg) {
                this.uImg = uImg;
            }

            public String getUName() {
                return uName;
            }

            public void setUName(String uName) {
                this.uName = uName;
            }

            public int getUType() {
                return uType;
            }

            public void setUType(int uType) {
                this.uType = uType;
            }

            public int getVisitNum() {
                return visitNum;
            }

            public void setVisitNum(int visitNum) {
                this.visitNum = visitNum;
            }
        }

        /**
         * One top-level comment. It carries its own reply count (commentNum), like state (likeNum,
         * likeByMe), a pid reference, and at most one embedded SubCommetBean rather than a list of
         * replies.
         */
        public static class CommentsBean {
            private long cmtId;
            private int commentNum;
            private String content;
            private long fromUId;
            private String fromUImg;
            private String fromUName;
            private int fromUType;
            private boolean likeByMe;
            private int likeNum;
            private long noteId;
            private boolean owner;
            private long perm;
            private long pid;
            private int status;
            /**
             * A single object, not a list; null until set.
             */
            private SubCommetBean subCommet;
            private long toUId;
            private String toUName;
            private long ts;
            private String type;
            /**
             * Image addresses attached to the comment, held as a list of strings and kept by
             * reference.
             */
            private List<String> imgUrl;
            private boolean vip;


            public long getCmtId() {
                return cmtId;
            }

            public void setCmtId(int cmtId) {
                this.cmtId = cmtId;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getFromUId() {
                return fromUId;
            }

            public void setFromUId(long fromUId) {
                this.fromUId = fromUId;
            }

            public String getFromUImg() {
                return fromUImg;
            }

            public void setFromUImg(String fromUImg) {
                this.fromUImg = fromUImg;
            }

            public String getFromUName() {
                return fromUName;
            }

            public void setFromUName(String fromUName) {
                this.fromUName = fromUName;
            }

            public int getFromUType() {
                return fromUType;
            }

            public void setFromUType(int fromUType) {
                this.fromUType = fromUType;
            }

            public boolean isLikeByMe() {
                return likeByMe;
            }

            public void setLikeByMe(boolean likeByMe) {
                this.likeByMe = likeByMe;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public long getNoteId() {
                return noteId;
            }

            public void setNoteId(int noteId) {
                this.noteId = noteId;
            }

            public boolean isOwner() {
                return owner;
            }

            public void setOwner(boolean owner) {
                this.owner = owner;
            }

            public long getPerm() {
                return perm;
            }

            public void setPerm(int perm) {
                this.perm = perm;
            }

            public long getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public SubCommetBean getSubCommet() {
                return subCommet;
            }

            public void setSubCommet(SubCommetBean subCommet) {
                this.subCommet = subCommet;
            }

            public long getToUId() {
                return toUId;
            }

            public void setToUId(int toUId) {
                this.toUId = toUId;
            }

            public String getToUName() {
                return toUName;
            }

            public void setToUName(String toUName) {
                this.toUName = toUName;
            }

            public long getTs() {
                return ts;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
            /**
             * The accessors are named VipUser while the field is vip, so by JavaBeans naming the
             * property is vipUser; accessor-based and field-based mapping see different names.
             */
            public boolean isVipUser() {
                return vip;
            }

            public void setVipUser(boolean vip) {
                this.vip = vip;
            }


            public List<String> getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(List<String> imgUrl) {
                this.imgUrl = imgUrl;
            }

            /**
             * The embedded reply. It repeats most CommentsBean fields but has no commentNum,
             * likeNum, likeByMe, pid or subCommet, so nesting stops at this one level and a reply
             * carries no like count of its own.
             */
            public static class SubCommetBean {

                private long cmtId;
                private String content;
                private long fromUId;
                private String fromUImg;
                private String fromUName;
                /**
                 * fromUType is a long here, whereas CommentsBean declares it as int.
                 */
                private long fromUType;
                private long noteId;
                private boolean owner;
                private long perm;
                private int status;
                private long toUId;
                private String toUName;
                private long ts;
                private String type;
                private boolean vip;

                private List<String> imgUrl;

                public long getCmtId() {
                    return cmtId;
                }

                public void setCmtId(int cmtId) {
                    this.cmtId = cmtId;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public long getFromUId() {
                    return fromUId;
                }

                public void setFromUId(long fromUId) {
                    this.fromUId = fromUId;
                }

                public String getFromUImg() {
                    return fromUImg;
                }

                public void setFromUImg(String fromUImg) {
                    this.fromUImg = fromUImg;
                }

                public String getFromUName() {
                    return fromUName;
                }

                public void setFromUName(String fromUName) {
                    this.fromUName = fromUName;
                }

                public long getFromUType() {
                    return fromUType;
                }

                public void setFromUType(int fromUType) {
                    this.fromUType = fromUType;
                }

                public long getNoteId() {
                    return noteId;
                }

                public void setNoteId(int noteId) {
                    this.noteId = noteId;
                }

                public boolean isOwner() {
                    return owner;
                }

                public void setOwner(boolean owner) {
                    this.owner = owner;
                }

                public long getPerm() {
                    return perm;
                }

                public void setPerm(int perm) {
                    this.perm = perm;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public long getToUId() {
                    return toUId;
                }

                public void setToUId(int toUId) {
                    this.toUId = toUId;
                }

                public String getToUName() {
                    return toUName;
                }

                public void setToUName(String toUName) {
                    this.toUName = toUName;
                }

                public long getTs() {
                    return ts;
                }

                public void setTs(long ts) {
                    this.ts = ts;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
                /**
                 * Same naming split as in CommentsBean: the accessors expose vipUser, while the
                 * field is vip.
                 */
                public boolean isVipUser() {
                    return vip;
                }

                public void setVipUser(boolean vip) {
                    this.vip = vip;
                }

                public List<String> getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(List<String> imgUrl) {
                    this.imgUrl = imgUrl;
                }


            }
        }
    }
}
