package com.valbetor.android.valbetor.dbGenerator;

/**
 * 圈子笔记
 */
public class CircleNote {

    private Long noteId;
    private String noteType;
    private Long uId;
    private String uName;
    private String uImg;
    private Long ptfId;
    private String ptfName;
    private Integer perm;
    private String busCon;
    private Long ts;
    private Integer isReal;
    private String isWithin;
    private Integer status;
    private Integer uType;
    private Integer likeNum;
    private Integer commentNum;
    private String relationType;
    private Integer isInteraction;

    public CircleNote() {
    }

    public CircleNote(Long noteId) {
        this.noteId = noteId;
    }

    public CircleNote(Long noteId, String noteType, Long uId, String uName, String uImg, Long ptfId, String ptfName, Integer perm, String busCon, Long ts, Integer isReal, String isWithin, Integer status, Integer uType, Integer likeNum, Integer commentNum, String relationType, Integer isInteraction) {
        this.noteId = noteId;
        this.noteType = noteType;
        this.uId = uId;
        this.uName = uName;
        this.uImg = uImg;
        this.ptfId = ptfId;
        this.ptfName = ptfName;
        this.perm = perm;
        this.busCon = busCon;
        this.ts = ts;
        this.isReal = isReal;
        this.isWithin = isWithin;
        this.status = status;
        this.uType = uType;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.relationType = relationType;
        this.isInteraction = isInteraction;
    }

    public Long getNoteId() {
        return noteId;
    }

    public void setNoteId(Long noteId) {
        this.noteId = noteId;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public Long getUId() {
        return uId;
    }

    public void setUId(Long uId) {
        this.uId = uId;
    }

    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public String getUImg() {
        return uImg;
    }

    public void setUImg(String uImg) {
        this.uImg = uImg;
    }

    public Long getPtfId() {
        return ptfId;
    }

    public void setPtfId(Long ptfId) {
        this.ptfId = ptfId;
    }

    public String getPtfName() {
        return ptfName;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
    }

    public Integer getPerm() {
        return perm;
    }

    public void setPerm(Integer perm) {
        this.perm = perm;
    }

    public String getBusCon() {
        return busCon;
    }

    public void setBusCon(String busCon) {
        this.busCon = busCon;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public Integer getIsReal() {
        return isReal;
    }

    public void setIsReal(Integer isReal) {
        this.isReal = isReal;
    }

    public String getIsWithin() {
        return isWithin;
    }

    public void setIsWithin(String isWithin) {
        this.isWithin = isWithin;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getUType() {
        return uType;
    }

    public void setUType(Integer uType) {
        this.uType = uType;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public Integer getIsInteraction() {
        return isInteraction;
    }

    public void setIsInteraction(Integer isInteraction) {
        this.isInteraction = isInteraction;
    }

}
