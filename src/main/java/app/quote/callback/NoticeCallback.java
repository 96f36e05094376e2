/*
 * Delivers a NoticeVO, and onNoticeEmpty is an alternative that carries no data.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.NoticeVO;

public interface NoticeCallback {
    void onNoticeEmpty();
    void showNotice(NoticeVO data);
}
