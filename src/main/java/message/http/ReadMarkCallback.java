package message.http;

import android.app.Activity;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;

import app.ui.ToastHelper;
import user.relation.callback.TextCallback;
import app.data.RedPointUtil;

/**
 * Handles the mark-all-read response for UnreadMessageRequest. On both success and error it first
 * closes the progress dialog when the activity is a BaseActivity. On success it zeroes the shared
 * red-point counters and passes the body to the view if one was given; on error it shows a toast
 * with the display message.
 */
public class ReadMarkCallback extends HttpResponseListener<String> {

    public final UnreadMessageRequest listener;
    public final Activity activity;
    public final TextCallback view;

    public ReadMarkCallback(UnreadMessageRequest listener, Activity activity, TextCallback view) {
        this.listener = listener;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(String data) {
        if (activity instanceof BaseActivity){
            ((BaseActivity) activity).cancelProgressDialog();
        }
        // Clears eight red-point counters on the object returned by RedPointUtil, so badges
        // relying on those counts read zero after the server accepts the read.
        JFRedPointNumVo numVo = RedPointUtil.getRedPointNumVo();
        numVo.stkPriceReminderRpHolder.rpNum = 0;
        numVo.stockPushRpHolder.rpNum = 0;
        numVo.newStockRemindRpHolder.rpNum = 0;
        numVo.tradeRemindRpHolder.rpNum = 0;
        numVo.subscribeRemindRpHolder.rpNum = 0;
        numVo.likeRpHolder.rpNum = 0;
        numVo.favRpHolder.rpNum = 0;
        numVo.commentRpHolder.rpNum = 0;

        // view may be null, because setMessageRead callers can omit it.
        if (view != null) {
            view.onText(data);
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (activity instanceof BaseActivity){
            ((BaseActivity) activity).cancelProgressDialog();
        }
        ToastHelper.showToastText(activity, e.getDisplayMessage());
    }
}
