/*
 * Parses a list reply into IPO-best items for FindDataManager, storing the list on the manager and
 * then handing it to the view's onIpoBestLoaded. A transport error, a nonzero "data" field, or a
 * missing or empty "result" array all call onIpoBestLoaded with null. Exceptions during parsing
 * are only printed.
 */
package app.find.feed;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.GsonHolder;

public class FriendListCallback extends HttpResponseListener<String> {
    public final FindDataManager presenter;

    public FriendListCallback(FindDataManager findDataManager) {
        this.presenter = findDataManager;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FindDataManager.getView(presenter).onIpoBestLoaded(null);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The gate reads the "data" field, which optInt turns into 0 when absent.
            if (jsonObject.optInt("data") != 0) {
                FindDataManager.getView(presenter).onIpoBestLoaded(null);
                return;
            }

            JSONArray jsonArray = jsonObject.optJSONArray("result");
            if (jsonArray == null || jsonArray.length() == 0) {
                FindDataManager.getView(presenter).onIpoBestLoaded(null);
                return;
            }

            // IpoBestListType supplies the generic type Gson needs to build the list; the list is
            // raw here, so element types are not checked at compile time.
            List items = (List) GsonHolder.getGson().fromJson(jsonArray.toString(), new IpoBestListType(this).getType());
            FindDataManager.setIpoBestList(presenter, items);
            FindDataManager.getView(presenter).onIpoBestLoaded(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
