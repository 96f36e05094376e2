package com.valbetor.dblib.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CircleNote {

	/**
	 * 笔记ID，笔记正文ID
	 */
	@Id
	private Long noteId;
	/**
	 * 笔记类型
	 */
	private String noteType;
	/**
	 * 用户ID，偶数（普通），奇数（专家）
	 */
	private Long uId;	
	/**
	 * 发表人昵称
	 */
	private String uName;
	/**
	 * 发表人头像
	 */
	private String uImg;
	/**
	 * 投资组合ID
	 */
	private Long ptfId;	
	private String ptfName;
	/**
	 * 权限(明文/密文，密文执行签名验签)
	 */
	private Integer perm;
	/**
	 * 内容(明文/密文)
	 */
	private String busCon;
	/**
	 * 时间(发表时间，回复时间，重回时间，转发时间，密文执行签名验签)
	 */
	private Long ts;
	/**
	 * 是否是空仓 0不是1是；
	 */
	private Integer isReal;
	/**
	 * 是否为幻仓 真/幻
	 */
	private String isWithin;
	/**
	 * 数据状态(删除/正常状态)
	 */
	private Integer status;
	/**
	 * 用户类型
	 */
	private Integer uType;
	/**
	 * 点赞总数
	 */
	private Integer likeNum;
	/**
	 * 评论总数
	 */
	private Integer commentNum;
	/**
	 * 用户关系
	 */
	private String relationType;
	/**
	 * 是否有交互
	 */
	private Integer isInteraction;
	/**
	 * 是否关注
	 */
	private Boolean followed;
	/**
	 * 访问量
	 */
	private Integer visitNum;
	/**
	 * 发表人是否是vip用户
	 */
	private Boolean noteUserVip;
	@Generated(hash = 901425884)
	public CircleNote(Long noteId, String noteType, Long uId, String uName, String uImg, Long ptfId, String ptfName,
			Integer perm, String busCon, Long ts, Integer isReal, String isWithin, Integer status, Integer uType,
			Integer likeNum, Integer commentNum, String relationType, Integer isInteraction, Boolean followed,
			Integer visitNum, Boolean noteUserVip) {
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
		this.followed = followed;
		this.visitNum = visitNum;
		this.noteUserVip = noteUserVip;
	}
	@Generated(hash = 1216473741)
	public CircleNote() {
	}
	public String getBusCon() {
		return this.busCon;
	}
	public Integer getCommentNum() {
		return this.commentNum;
	}
	public Boolean getFollowed() {
		return this.followed;
	}
	public Integer getIsInteraction() {
		return this.isInteraction;
	}
	public Integer getIsReal() {
		return this.isReal;
	}
	public String getIsWithin() {
		return this.isWithin;
	}
	public Integer getLikeNum() {
		return this.likeNum;
	}
	public Long getNoteId() {
		return this.noteId;
	}
	public String getNoteType() {
		return this.noteType;
	}
	public Boolean getNoteUserVip() {
		return this.noteUserVip;
	}
	public Integer getPerm() {
		return this.perm;
	}
	public Long getPtfId() {
		return this.ptfId;
	}
	public String getPtfName() {
		return this.ptfName;
	}
	public String getRelationType() {
		return this.relationType;
	}
	public Integer getStatus() {
		return this.status;
	}
	public Long getTs() {
		return this.ts;
	}
	public Long getUId() {
		return this.uId;
	}
	public String getUImg() {
		return this.uImg;
	}
	public String getUName() {
		return this.uName;
	}
	public Integer getUType() {
		return this.uType;
	}
	public Integer getVisitNum() {
		return this.visitNum;
	}
	public void setBusCon(String busCon) {
		this.busCon = busCon;
	}
	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}
	public void setFollowed(Boolean followed) {
		this.followed = followed;
	}
	public void setIsInteraction(Integer isInteraction) {
		this.isInteraction = isInteraction;
	}
	public void setIsReal(Integer isReal) {
		this.isReal = isReal;
	}
	public void setIsWithin(String isWithin) {
		this.isWithin = isWithin;
	}
	public void setLikeNum(Integer likeNum) {
		this.likeNum = likeNum;
	}
	public void setNoteId(Long noteId) {
		this.noteId = noteId;
	}
	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}
	public void setNoteUserVip(Boolean noteUserVip) {
		this.noteUserVip = noteUserVip;
	}
	public void setPerm(Integer perm) {
		this.perm = perm;
	}
	public void setPtfId(Long ptfId) {
		this.ptfId = ptfId;
	}
	public void setPtfName(String ptfName) {
		this.ptfName = ptfName;
	}
	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setTs(Long ts) {
		this.ts = ts;
	}
	public void setUId(Long uId) {
		this.uId = uId;
	}
	public void setUImg(String uImg) {
		this.uImg = uImg;
	}
	public void setUName(String uName) {
		this.uName = uName;
	}
	public void setUType(Integer uType) {
		this.uType = uType;
	}
	public void setVisitNum(Integer visitNum) {
		this.visitNum = visitNum;
	}	
}
