/*
 * Handles a page of portfolios requested by PtfRequester. A zero code with a ptfs array is parsed
 * through Gson into JFPtfVo objects, and the last item's id is stored on the requester. Each item
 * with an id other than -1 is put in CacheManager under its id as a string, and the list goes to
 * the view as refreshed or loaded depending on the refresh flag. A missing result or an empty list
 * instead ends with onLoadFinish on refresh and onLoadStart otherwise.
 */
package app.find.feed;

import com.google.gson.Gson;
import com.valbetor.find.R;
import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

import org.json.JSONObject;

import app.ui.CacheManager;
import app.ui.GsonHolder;

public class PtfFetchListener extends HttpResponseListener<String> {
    public final PtfRequester presenter;
    /**
     * PtfRequester sets this from ptfId > 0, and it picks the view callback for every outcome of a
     * successful reply.
     */
    public final boolean refresh;

    public PtfFetchListener(PtfRequester presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }


    @Override
    public void onErrorCode(ApiException e) {
        PtfRequester.getView(presenter).onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject response = new JSONObject(s);
            int code = response.optInt("code");
            String message = response.optString("message");
            if (code != 0) {
                if (PtfRequester.getView(presenter) != null) {
                    PtfRequester.getView(presenter).onError(code, message);
                }
                return;
            }

            JSONObject result = response.optJSONObject("result");
            if (result == null) {
                if (PtfRequester.getView(presenter) != null) {
                    if (refresh) {
                        PtfRequester.getView(presenter).onLoadFinish();
                    } else {
                        PtfRequester.getView(presenter).onLoadStart();
                    }
                }
                return;
            }

            Gson gson = GsonHolder.getGson();
            // PtfListType carries the generic List<JFPtfVo> type that Gson needs, since a plain
            // class literal would lose the element type.
            PtfListType type = new PtfListType(this);
            List<JFPtfVo> list = gson.fromJson(result.optJSONArray("ptfs").toString(), type.getType());
            if (list != null && list.size() > 0) {
                // With ids 11, 12 and 15, the requester's lastPtfId becomes 15.
                long lastPtfId = list.get(list.size() - 1).getPtfId();
                PtfRequester.setLastPtfId(presenter, lastPtfId);
                for (JFPtfVo ptf : list) {
                    if (ptf.getPtfId() != -1L) {
                        CacheManager.getInstance().put(String.valueOf(ptf.getPtfId()), ptf);
                    }
                }

                if (PtfRequester.getView(presenter) != null) {
                    if (refresh) {
                        PtfRequester.getView(presenter).onPortfoliosRefreshed(list);
                    } else {
                        PtfRequester.getView(presenter).onPortfoliosLoaded(list);
                    }
                }
            }  else {
                if (PtfRequester.getView(presenter) != null) {
                    if (refresh) {
                        PtfRequester.getView(presenter).onLoadFinish();
                    } else {
                        PtfRequester.getView(presenter).onLoadStart();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (PtfRequester.getView(presenter) != null) {
                // Any parse failure reports code -1 with the find_loading_fail string resource,
                // read through the context stored on the requester.
                PtfRequester.getView(presenter).onError(-1, PtfRequester.getContext(presenter).getResources().getString(R.string.find_loading_fail));
            }
        }
    }
}
