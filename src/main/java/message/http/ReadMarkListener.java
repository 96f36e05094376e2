package message.http;

import android.app.Activity;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;

import app.ui.ToastHelper;
import app.data.RedPointUtil;

/**
 * Handles the mark-all-read response for MessageRequest. It closes the progress dialog on a
 * BaseActivity, zeroes the same eight red-point counters on success, and shows a toast with the
 * display message on error. The success body is passed to the request's detailView only when the
 * request was built with a TextCallback.
 */
public class ReadMarkListener extends HttpResponseListener<String> {

    public final MessageRequest mainView;
    public final Activity activity;

    public ReadMarkListener(MessageRequest mainView, Activity activity) {
        this.mainView = mainView;
        this.activity=activity;
    }

    @Override
    public void onSuccess(String data) {
        if (activity instanceof BaseActivity){
            ((BaseActivity) activity).cancelProgressDialog();
        }
        JFRedPointNumVo numVo = RedPointUtil.getRedPointNumVo();
        numVo.stkPriceReminderRpHolder.rpNum = 0;
        numVo.stockPushRpHolder.rpNum = 0;
        numVo.newStockRemindRpHolder.rpNum = 0;
        numVo.tradeRemindRpHolder.rpNum = 0;
        numVo.subscribeRemindRpHolder.rpNum = 0;
        numVo.likeRpHolder.rpNum = 0;
        numVo.favRpHolder.rpNum = 0;
        numVo.commentRpHolder.rpNum = 0;

        // detailView is null when the MessageRequest was built with the RelationCallback
        // constructor, so the text callback is skipped in that case.
        if (MessageRequest.getDetailView(mainView) != null) {
            MessageRequest.getDetailView(mainView).onText(data);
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
