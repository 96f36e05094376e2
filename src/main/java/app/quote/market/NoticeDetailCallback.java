/*
 * Routes a notice reply the same way as NoticeCallback, calling showNotice on success and
 * onNoticeEmpty on error. Here, exceptions on the success path are printed, and exceptions on the
 * error path propagate to the caller.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.NoticeVO;

public class NoticeDetailCallback extends HttpResponseListener<NoticeVO> {
    public final BoardRequest owner;

    public NoticeDetailCallback(BoardRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NoticeVO data) {
        try {
            if (owner.boardRef.get() != null) {
                owner.boardRef.get().showNotice(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (owner.boardRef.get() != null) {
            owner.boardRef.get().onNoticeEmpty();
        }
    }
}
