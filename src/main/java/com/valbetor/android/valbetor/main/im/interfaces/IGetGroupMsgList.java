/*
 * Callbacks for loading group messages: a failure with a code and text, a whole list, or one
 * requested page.
 */
package com.valbetor.android.valbetor.main.im.interfaces;

import com.valbetor.android.valbetor.main.im.vo.ImGroupMsgVo;

import java.util.List;

public interface IGetGroupMsgList {
	void onLoadFailed(int msgCode,String errorMsg);
	void onListLoaded(List<ImGroupMsgVo> imGroupMsgs);
	void onPageLoaded(int requestPage,List<ImGroupMsgVo> imGroupMsgs);
}
