/*
 * Callbacks a view implements to toggle a loading state and to receive group message items page by
 * page or all at once, or a load error tagged with its page.
 */
package com.valbetor.android.valbetor.common.message.view;

import com.valbetor.android.valbetor.main.im.vo.ImGroupMsgVo;

import java.util.List;

public interface IImGroupMsgView {

    void showLoading();

    void hideLoading();

    void onPageLoaded(int page, List<ImGroupMsgVo> data);

    void onDataLoaded(List<ImGroupMsgVo> data);

    void onLoadError(int page, String msg);
}
