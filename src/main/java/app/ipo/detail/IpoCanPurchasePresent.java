/*
 * Loads the list of IPOs open for subscription and parses the reply into an IpoCanPurchaseVo for
 * the view. A one-second guard drops repeated requests. IpoCanPurchaseListener calls
 * handleResponse, which runs parseCanPurchase. Purchase checks and the error dialog are delegated
 * to the ApplyNoteManager singleton.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.ipo.apply.ApplyNoteManager;
import app.ipo.apply.IpoUrls;
import app.ui.GsonHolder;
import app.user.UserSession;
import ipo.callback.IndexCallback;
import ipo.callback.IpoCanPurchaseCallback;

public class IpoCanPurchasePresent {

     public Context context;
     public IpoCanPurchaseCallback view;//回调接口
     /**
      * Log tag read by IpoCanPurchaseListener when a request fails.
      */
     public String tag = "IIpoCanPurchaseView";

     /**
      * Time in milliseconds of the last request sent; the starting 0 lets the first call through.
      */
     public long lastRequestTime = 0;

     public int pageSize = 20;

     public IpoCanPurchasePresent(IpoCanPurchaseCallback view, Context context) {
          this.view = view;
          this.context = context;
     }

     public void loadCanPurchase() {
          /**
           * 防重点
           */
          if (System.currentTimeMillis() - lastRequestTime < 1000) {
               return;
          }
          // Set before posting, so a request that fails still blocks another for one second.
          // Example: of calls at 5000, 5600 and 6000 ms, the first and last are sent, and the
          // middle one is dropped because 600 is below 1000.
          lastRequestTime = System.currentTimeMillis();

          JSONObject firstPara = new JSONObject();
          String session = UserSession.getSessionId(context);
          JsonRequestUtil.putString(firstPara, "sessionId", session);
          JsonRequestUtil.putIntAsString(firstPara, "isQueue", 1);

          JSONObject json = JsonRequestUtil.wrapParams(firstPara);

          HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/can_apply_lite"), json,
                  new IpoCanPurchaseListener(this));
     }

     /**
      * A null parse result or a nonzero code goes to onError instead of onCanPurchaseLoaded.
      */
     public final void parseCanPurchase(String str) {
          String json = str;

          // Gson throws on malformed JSON. That exception propagates to IpoCanPurchaseListener's
          // catch instead of reaching the else branch below.
          IpoCanPurchaseVo canPurchase = GsonHolder.getGson()
                  .fromJson(json, IpoCanPurchaseVo.class);
          if (canPurchase != null && canPurchase.getCode() == 0) {
               view.onCanPurchaseLoaded(canPurchase);
          } else {
               view.onError(context.getString(R.string.ipo_load_error));
          }
     }

     public static void handleResponse(IpoCanPurchasePresent present, String token) {
          present.parseCanPurchase(token);
     }


     /**
      * 交由 ApplyNoteManager 处理申购请求
      *
      * @param assetId 股票ID
      * @param iface   回调
      * @param isQueue 是否排队申购
      */
     public void requestPurchaseAction(String assetId, IndexCallback iface, boolean isQueue) {
          // isQueue and the callback are passed through unchanged; this presenter's view is not
          // involved.
          ApplyNoteManager.getInstance().validAccountInternal(context, assetId, iface, isQueue);
     }

     public static IpoCanPurchaseCallback getView(IpoCanPurchasePresent present) {
          return present.view;
     }

     public static Context getContext(IpoCanPurchasePresent present) {
          return present.context;
     }

     public void openPurchaseDialog() {
          ApplyNoteManager.getInstance().showValidApplyError(context);
     }
}
