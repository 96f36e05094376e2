/*
 * Reads the "ptfs" array from a reply, keeps only its first entry as the FindDataManager's current
 * Ptf value and tells the view through onPtfLoaded. A nonzero code, an empty list, a transport
 * error or an exception leaves the stored value and the view untouched.
 */
package app.find.feed;

import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

import org.json.JSONObject;

import app.ui.GsonHolder;

public class PtfCallback extends HttpResponseListener<String> {
    public final FindDataManager presenter;

    public PtfCallback(FindDataManager findDataManager) {
        this.presenter = findDataManager;
    }

    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") != 0) {
                return;
            }

            JSONObject result = jsonObject.optJSONObject("result");
            // A missing result object or ptfs array lands in the catch block and is only printed.
            List<JFPtfVo> ptfs = GsonHolder.getGson().fromJson(result.optJSONArray("ptfs").toString(), new PtfListTypeToken(this).getType());
            if (ptfs == null || ptfs.size() == 0) return;
            FindDataManager.setPtf(presenter, ptfs.get(0));
            // The view gets the value read back through currentPtf rather than the local list
            // element.
            FindDataManager.getView(presenter).onPtfLoaded(FindDataManager.currentPtf(presenter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
