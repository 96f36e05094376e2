/*
 * Response listener for the finish-task request; it keeps the TaskFinisher that sent it, and both
 * its success and error handlers do nothing.
 */
package app.net;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class FinishTaskCallback extends HttpResponseListener<String> {

    public final TaskFinisher owner;

    public FinishTaskCallback(TaskFinisher owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess(String entity) {

    }

    @Override
    public void onErrorCode(ApiException ex) {

    }
}
