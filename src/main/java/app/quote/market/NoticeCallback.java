/*
 * Passes a notice reply to the board view weakly held by a BoardRequest: showNotice on success,
 * onNoticeEmpty on an API error. Any exception from the view is caught and discarded without
 * logging. If the view has been collected, nothing happens.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.NoticeVO;

public class NoticeCallback extends HttpResponseListener<NoticeVO> {
    public final BoardRequest owner;

    public NoticeCallback(BoardRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NoticeVO data) {
        try {
            if (owner.boardRef.get() != null) {
                owner.boardRef.get().showNotice(data);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        try {
            if (owner.boardRef.get() != null) {
                owner.boardRef.get().onNoticeEmpty();
            }
        } catch (Exception e1) {
        }
    }
}
