package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.NoticeVO;

/**
 * The view NoticePresenter fills with the notice board of a position, or hides.
 */
public interface INoticeView {

    void showNotice(NoticeVO noticeVO);

    void dismissNotice();
}
