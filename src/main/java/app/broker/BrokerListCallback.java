/*
 * Receives the broker-list response as a string and moves parsing and database storage to a worker
 * thread from the shared pool. Error responses are ignored.
 */
package app.broker;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.thread.ThreadPoolManager;

public class BrokerListCallback extends HttpResponseListener<String> {
    public final BrokerRepository owner;
    public BrokerListCallback(BrokerRepository owner){
        this.owner = owner;
    }
    @Override
    public void onSuccess(String result) {
        ThreadPoolManager.getInstance().getWorkExecutor().execute(()-> saveBrokers(result));
    }

    @Override
    public void onErrorCode(ApiException ApiException) {

    }
    private void saveBrokers(String result) {
        try {
            BrokerRepository.parseAndSave(owner,result);
        } catch (Exception | OutOfMemoryError e1) {
            e1.printStackTrace();
        }
    }
}
