package com.valbetor.android.valbetor.dbGenerator;

/**
 * 圈子笔记的评论与回复
 */
public class CircleComment {

    private Long cmtId;
    private String type;
    private Long noteId;
    private Long fromUId;
    private String fromUName;
    private String fromUImg;
    private Long toUId;
    private String toUName;
    private String content;
    private Integer perm;
    private Integer status;
    private Long ts;
    private Integer fromUType;
    private Integer toUType;
    private String imgUrlString;

    public CircleComment() {
    }

    public CircleComment(Long cmtId) {
        this.cmtId = cmtId;
    }

    public CircleComment(Long cmtId, String type, Long noteId, Long fromUId, String fromUName, String fromUImg, Long toUId, String toUName, String content, Integer perm, Integer status, Long ts, Integer fromUType, Integer toUType, String imgUrlString) {
        this.cmtId = cmtId;
        this.type = type;
        this.noteId = noteId;
        this.fromUId = fromUId;
        this.fromUName = fromUName;
        this.fromUImg = fromUImg;
        this.toUId = toUId;
        this.toUName = toUName;
        this.content = content;
        this.perm = perm;
        this.status = status;
        this.ts = ts;
        this.fromUType = fromUType;
        this.toUType = toUType;
        this.imgUrlString = imgUrlString;
    }

    public Long getCmtId() {
        return cmtId;
    }

    public void setCmtId(Long cmtId) {
        this.cmtId = cmtId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getNoteId() {
        return noteId;
    }

    public void setNoteId(Long noteId) {
        this.noteId = noteId;
    }

    public Long getFromUId() {
        return fromUId;
    }

    public void setFromUId(Long fromUId) {
        this.fromUId = fromUId;
    }

    public String getFromUName() {
        return fromUName;
    }

    public void setFromUName(String fromUName) {
        this.fromUName = fromUName;
    }

    public String getFromUImg() {
        return fromUImg;
    }

    public void setFromUImg(String fromUImg) {
        this.fromUImg = fromUImg;
    }

    public Long getToUId() {
        return toUId;
    }

    public void setToUId(Long toUId) {
        this.toUId = toUId;
    }

    public String getToUName() {
        return toUName;
    }

    public void setToUName(String toUName) {
        this.toUName = toUName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getPerm() {
        return perm;
    }

    public void setPerm(Integer perm) {
        this.perm = perm;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public Integer getFromUType() {
        return fromUType;
    }

    public void setFromUType(Integer fromUType) {
        this.fromUType = fromUType;
    }

    public Integer getToUType() {
        return toUType;
    }

    public void setToUType(Integer toUType) {
        this.toUType = toUType;
    }

    public String getImgUrlString() {
        return imgUrlString;
    }

    public void setImgUrlString(String imgUrlString) {
        this.imgUrlString = imgUrlString;
    }

}
