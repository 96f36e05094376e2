/*
 * Turns the account-relation query response into a ResultCallback outcome. A transport error,
 * empty body, nonzero code, empty result field or malformed JSON each becomes onFail(-1, message).
 * A well-formed result array goes to AccountRelationPresenter, which classifies it. Error text
 * uses the server message when there is one, and otherwise the localized request-failed string.
 */
package app.account.ui;

import android.content.Context;
import android.text.TextUtils;

import com.braritor.liteusermodule.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRelationListener extends HttpResponseListener<String> {
    public final AccountRelationPresenter presenter;
    public final ResultCallback callback; // 最终结果回调

    public final Context context;

    public AccountRelationListener(AccountRelationPresenter presenter, ResultCallback callback, Context context) {
        this.presenter = presenter;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // API errors reuse the exception's display text, with code -1.
        callback.onFail(-1, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            callback.onFail(-1, context.getString(R.string.quo_request_fail));
            return;
        }

        try {
            JSONObject object = new JSONObject(result);
            // A missing code field reads as 0 under optInt, so it counts as success.
            if (object.optInt("code") != 0) {
                callback.onFail(-1,
                        !TextUtils.isEmpty(object.optString("message"))
                                ? object.optString("message")
                                : context.getString(R.string.quo_request_fail));
                return;
            }

            // optString gives an empty string for a missing key, and the check below treats that
            // as failure.
            String resultStr = object.optString("result");
            if (TextUtils.isEmpty(resultStr)) {
                callback.onFail(-1, context.getString(R.string.quo_request_fail));
                return;
            }

            // Throws JSONException when the text is not a JSON array, and the catch maps that to
            // the generic failure.
            JSONArray array = new JSONArray(resultStr);
            if (array.length() < 1 && TextUtils.isEmpty(resultStr)) {
                callback.onFail(-1, context.getString(R.string.quo_request_fail));
                return;
            }
            // 交给 Presenter 做业务
            AccountRelationPresenter.dispatchRelations(presenter, array, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail(-1, context.getString(R.string.quo_request_fail));
        }
    }
}
