package app.trade.order;

import com.braritor.litecommonlib.http.databean.ConditionListVo;
import com.google.gson.reflect.TypeToken;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.trade.view.ConditionView;
import app.ui.GsonHolder;

/**
 * Replies of ConditionPresenter.loadConditions (the "result" rows, or the empty hint when there are
 * none) and of cancelCondition (the cancelled row is dropped). A nonzero code shows its message.
 */
public class ConditionListListener extends HttpResponseListener<String> {

    public final ConditionView view;
    /**
     * The cancelled row, or null for a list reply.
     */
    public final ConditionListVo condition;
    public final int position;

    public ConditionListListener(ConditionView view) {
        this(view, null, -1);
    }

    public ConditionListListener(ConditionView view, ConditionListVo condition, int position) {
        this.view = view;
        this.condition = condition;
        this.position = position;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.optInt("code") != 0) {
                view.showError(object.optString("message"));
                return;
            }
            if (condition != null) {
                view.updateCondition(condition, position);
                return;
            }
            JSONArray array = object.optJSONArray("result");
            if (array == null || array.length() == 0) {
                view.clearConditions();
                return;
            }
            List<ConditionListVo> list = GsonHolder.getGson().fromJson(array.toString(),
                    new TypeToken<List<ConditionListVo>>() {
                    }.getType());
            view.showConditions(list);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        view.showError(String.valueOf(e.getDisplayMessage()));
    }
}
