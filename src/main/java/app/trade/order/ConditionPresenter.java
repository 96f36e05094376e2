package app.trade.order;

import android.content.Context;

import com.braritor.litecommonlib.http.databean.ConditionListVo;
import com.valbetor.common.http.HttpServer;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.trade.view.CancelView;
import app.trade.view.ConditionView;
import app.user.UserSession;

import org.json.JSONObject;

/**
 * Posts strategy requests with the session id nested under "params" and routes replies to the
 * CancelView.
 */
public class ConditionPresenter {

    public Context context;

    public CancelView view;

    public ConditionView conditionView;

    public ConditionPresenter(Context context, CancelView view){
        this.context = context;
        this.view = view;

    }

    public void cancelOrder(ConditionListVo conditionItem){

        JSONObject body = idBody(conditionItem);

        // The listener keeps the item, so its asset id can be reported alongside the result.
        HttpServer.getInstance().postJson(UrlBuilder.buildWebUrl("/strategy/cancel_order"), body, new ConditionCancelListener(this, conditionItem));
    }

    /**
     * The lite condition list (LiteConditionFragment): its replies reach the ConditionView as rows.
     */
    public ConditionPresenter(Context context, ConditionView conditionView){
        this.context = context;
        this.conditionView = conditionView;
    }

    /**
     * One page (20 rows) of the user's condition orders, as loadEntrusts asks for them, shown as
     * rows of the ConditionView.
     */
    public void loadConditions(int page, String assetId){
        HttpServer.getInstance().postJson(UrlBuilder.buildWebUrl("/strategy/entrust_list"), pageBody(page), new ConditionListListener(conditionView));
    }

    /**
     * Cancels one condition order, as cancelOrder does; the ConditionView then drops its row.
     */
    public void cancelCondition(ConditionListVo conditionItem, int position){
        HttpServer.getInstance().postJson(UrlBuilder.buildWebUrl("/strategy/cancel_order"), idBody(conditionItem), new ConditionListListener(conditionView, conditionItem, position));
    }

    public static CancelView getView(ConditionPresenter presenter){

        return presenter.view;

    }

    /**
     * page is sent unchecked with a fixed page size of 20. The reply reaches showSuccess as raw
     * text.
     */
    public void loadEntrusts(int page){

        JSONObject body = pageBody(page);

        HttpServer.getInstance().postJson(UrlBuilder.buildWebUrl("/strategy/entrust_list"), body, new CancelResultListener(this));

    }

    /** One condition order's id with the session, nested under "params". */
    private JSONObject idBody(ConditionListVo conditionItem){

        JSONObject params = new JSONObject();

        JsonRequestUtil.putIntAsString(params, "id", conditionItem.getId());

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));

        JSONObject body = new JSONObject();

        JsonRequestUtil.putJsonObject(body, "params", params);

        return body;
    }

    /** One page of 20 rows with the session, nested under "params". */
    private JSONObject pageBody(int page){

        JSONObject params = new JSONObject();

        JsonRequestUtil.putIntAsString(params, "page", page);

        JsonRequestUtil.putIntAsString(params, "pageSize", 20);

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));

        JSONObject body = new JSONObject();

        JsonRequestUtil.putJsonObject(body, "params", params);

        return body;
    }
}
