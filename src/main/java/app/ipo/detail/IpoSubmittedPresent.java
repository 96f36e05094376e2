/*
 * Loads sponsor project history and paged lists of the user's IPO applications.
 * loadApplicationList posts with IpoListResponseListener. handleSubmittedResponse gives classes
 * outside this one a static route into parseSubmittedList, which sends either the parsed result to
 * onSubmittedLoaded or the generic error text to onError.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.ipo.vo.IpoSubmittedListVo;
import com.valbetor.quolib.R;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.ipo.apply.IpoUrls;
import app.ui.GsonHolder;
import app.ui.LanguageHelper;
import app.user.UserSession;
import ipo.callback.IpoSubmittedListCallback;

public class IpoSubmittedPresent {

     public String tag = "IpoSubmittedPresent";
     public Context context;
     public IpoSubmittedListCallback view;//回调接口

     /**
      * Page size sent with every application-list request, while the page index comes from the
      * caller.
      */
     public int pageSize = 20;

     public IpoSubmittedPresent(IpoSubmittedListCallback view, Context context) {
          this.view = view;
          this.context = context;
     }


     /**
      * The sponsor name is sent in its forced translation, but SponsorHistoryListener gets the
      * name as passed. hisProjectType is fixed at 0.
      */
     public void loadSponsorHistory(String stkName) {
          JSONObject hsJson = new JSONObject();
          JsonRequestUtil.putString(hsJson, "sessionId", UserSession.getSessionId(context));
          JsonRequestUtil.putString(hsJson, "sponsor", LanguageHelper.getInstance(context).translateForced(stkName));
          JsonRequestUtil.putIntAsString(hsJson, "hisProjectType", 0);
          JSONObject json = JsonRequestUtil.wrapParams(hsJson);
          HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/sponsors_his_projects"), json, new SponsorHistoryListener(this, stkName));
     }

     /**
      * selType and selStatus are passed through as strings. Callers page by raising pageindex
      * while the size stays at pageSize.
      */
     public void loadApplicationList(int selType, int selStatus, int pageindex) {
          JSONObject firstPara = new JSONObject();
          String session = UserSession.getSessionId(context);

          JsonRequestUtil.putString(firstPara, "sessionId", session);
          JsonRequestUtil.putIntAsString(firstPara, "selType", selType);
          JsonRequestUtil.putIntAsString(firstPara, "selStatus", selStatus);
          JsonRequestUtil.putIntAsString(firstPara, "pageSize", pageSize);
          JsonRequestUtil.putIntAsString(firstPara, "pageIndex", pageindex);

          JsonRequestUtil.putString(firstPara, "jlSession", "");
          JsonRequestUtil.putString(firstPara, "jlUid", "");

          JSONObject json = JsonRequestUtil.wrapParams(firstPara);

          HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/find_application_listing_lite_hsjy"), json,
                  new IpoListResponseListener(this));
     }

     /**
      * A null parse result or a nonzero code goes to onError with the generic load-error text. It
      * never reaches onSubmittedLoaded.
      */
     public final void parseSubmittedList(String str) {
          // Gson throws on malformed JSON, so that case leaves this method by exception instead of
          // reaching onError, and the exception propagates to whoever called
          // handleSubmittedResponse.
          IpoSubmittedListVo applications = GsonHolder.getGson()
                  .fromJson(str, IpoSubmittedListVo.class);

          if (applications != null && applications.getCode() == 0) {
               // Only the result part is handed on; the code is consumed here.
               view.onSubmittedLoaded(applications.getResult());
          } else {
               view.onError(context.getString(R.string.ipo_load_error));
          }
     }

     public static void handleSubmittedResponse(IpoSubmittedPresent present, String str) {
          present.parseSubmittedList(str);
     }

     public static IpoSubmittedListCallback getView(IpoSubmittedPresent present) {
          return present.view;
     }

     public static Context getContext(IpoSubmittedPresent present) {
          return present.context;
     }
}
