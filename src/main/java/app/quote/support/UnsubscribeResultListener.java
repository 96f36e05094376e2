/*
 * Parses the unsubscribe-all response with the shared Gson instance. It resets the socket
 * dispatcher's pulse count only when the result code is 0, and it ignores request errors.
 */
package app.quote.support;

import android.content.Context;

import com.google.gson.Gson;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.ResultVO;

import app.socket.SocketDispatcher;
import app.ui.GsonHolder;

public class UnsubscribeResultListener extends HttpResponseListener<String> {
    public final Context context;

    public UnsubscribeResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String obj) {
        Gson gson = GsonHolder.getGson();
        // Unparseable JSON makes fromJson throw before the code check, so the pulse count keeps
        // its value.
        ResultVO resultVO = gson.fromJson(obj, ResultVO.class);
        if (resultVO.getCode() == 0) {
            SocketDispatcher.getInstance(context).resetPulseCount();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
    }
}
