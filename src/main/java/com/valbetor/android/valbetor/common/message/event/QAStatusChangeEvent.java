package com.valbetor.android.valbetor.common.message.event;

/**
 * QAStatusChangeEvent
 * 问答状态变化事件
 * 
 */
public class QAStatusChangeEvent {

	private long questionId;
	private int status;
	/** 1 satisfied, 0 not; -1 when the event does not say */
	private int isSatisfy = -1;

	/**
	 * Leaves isSatisfy at -1, so receivers keep the question's current satisfaction.
	 */
	public QAStatusChangeEvent(long questionId, int status) {
		this.questionId = questionId;
		this.status = status;
	}

	public QAStatusChangeEvent(long questionId, int status, int isSatisfy) {
		this.questionId = questionId;
		this.status = status;
		this.isSatisfy = isSatisfy;
	}

	public long getQuestionId() {
		return questionId;
	}

	public int getStatus() {
		return status;
	}

	public int getIsSatisfy() {
		return isSatisfy;
	}
}
