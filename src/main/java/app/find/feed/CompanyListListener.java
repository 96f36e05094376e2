/*
 * Turns the reply to CompanyRepo's company-list request into callbacks on that repo's view. A
 * non-zero code passes the server code and message straight through. A non-empty "result" array is
 * decoded with Gson into a list and delivered through onOpenAccountItems. A missing or empty
 * array, or any parse failure, reports error -1 with the no-data string from the given context.
 */
package app.find.feed;

import android.content.Context;

import app.ui.GsonHolder;

import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyListListener extends HttpResponseListener<String> {
    public final CompanyRepo presenter;
    public final Context context;

    public CompanyListListener(CompanyRepo presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject result = new JSONObject(json);
            int code = result.optInt("code");
            String msg = result.optString("message");
            if (code != 0) {
                CompanyRepo.getView(presenter).onError(code, msg);
            } else {
                JSONArray jsonArray = result.optJSONArray("result");
                if (jsonArray != null && jsonArray.length() != 0) {
                    Type type = new AccountItemListToken(this).getType();
                    List items = GsonHolder.getGson().fromJson(jsonArray.toString(), type);
                    CompanyRepo.getView(presenter).onOpenAccountItems(items);
                    // The return skips the no-data error below, so that error runs only when the
                    // array is missing or empty.
                    return;
                }

                CompanyRepo.getView(presenter).onError(-1, context.getString(R.string.no_data_available));
            }

        } catch (Exception e) {
            e.printStackTrace();
            CompanyRepo.getView(presenter).onError(-1, context.getString(R.string.no_data_available));
        }
    }

    @Override
    public void onErrorCode(ApiException exe) {
        CompanyRepo.getView(presenter).onError(exe.getCode(), exe.getDisplayMessage());
    }
}
