package com.valbetor.dblib.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CircleComment {

	private String type;//comment,reply
	@Id
	private Long cmtId;
	/**
	 * 关联的笔记ID
	 */
	private Long noteId;
	/**
	 * 发表人ID，用户ID
	 */
	private Long fromUId;
	/**
	 * 发表人名称
	 */
	private String fromUName;
	/**
	 * 发表人头像
	 */
	private String fromUImg;
	/**
	 * 被回复人ID
	 */
	private Long toUId;
	/**
	 * 被回复人名称
	 */
	private String toUName;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 权限(0:公开；1:仅自己可见)
	 */
	private Integer perm;
	/**
	 * 数据状态(U)
	 */
	private Integer status;
	/**
	 * 发表时间
	 */
	private Long ts;
	/**
	 * 发表人类型，1-普通用户，2-专家用户，3-运营
	 */
	private Integer fromUType;
	/**
	 * 被回复人类型，1-普通用户，2-专家用户，3-运营
	 */
	private Integer toUType;	
	private String imgUrlString;
	@Generated(hash = 1161533743)
	public CircleComment(String type, Long cmtId, Long noteId, Long fromUId, String fromUName, String fromUImg,
			Long toUId, String toUName, String content, Integer perm, Integer status, Long ts, Integer fromUType,
			Integer toUType, String imgUrlString) {
		this.type = type;
		this.cmtId = cmtId;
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
	@Generated(hash = 566183766)
	public CircleComment() {
	}
	public Long getCmtId() {
		return this.cmtId;
	}
	public String getContent() {
		return this.content;
	}
	public Long getFromUId() {
		return this.fromUId;
	}
	public String getFromUImg() {
		return this.fromUImg;
	}
	public String getFromUName() {
		return this.fromUName;
	}
	public Integer getFromUType() {
		return this.fromUType;
	}
	public String getImgUrlString() {
		return this.imgUrlString;
	}
	public Long getNoteId() {
		return this.noteId;
	}
	public Integer getPerm() {
		return this.perm;
	}
	public Integer getStatus() {
		return this.status;
	}
	public Long getToUId() {
		return this.toUId;
	}
	public String getToUName() {
		return this.toUName;
	}
	public Integer getToUType() {
		return this.toUType;
	}
	public Long getTs() {
		return this.ts;
	}
	public String getType() {
		return this.type;
	}
	public void setCmtId(Long cmtId) {
		this.cmtId = cmtId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFromUId(Long fromUId) {
		this.fromUId = fromUId;
	}
	public void setFromUImg(String fromUImg) {
		this.fromUImg = fromUImg;
	}
	public void setFromUName(String fromUName) {
		this.fromUName = fromUName;
	}
	public void setFromUType(Integer fromUType) {
		this.fromUType = fromUType;
	}
	public void setImgUrlString(String imgUrlString) {
		this.imgUrlString = imgUrlString;
	}
	public void setNoteId(Long noteId) {
		this.noteId = noteId;
	}
	public void setPerm(Integer perm) {
		this.perm = perm;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setToUId(Long toUId) {
		this.toUId = toUId;
	}
	public void setToUName(String toUName) {
		this.toUName = toUName;
	}
	public void setToUType(Integer toUType) {
		this.toUType = toUType;
	}
	public void setTs(Long ts) {
		this.ts = ts;
	}
	public void setType(String type) {
		this.type = type;
	}	

}
