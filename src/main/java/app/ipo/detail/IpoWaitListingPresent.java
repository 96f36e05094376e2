/*
 * Posts the request for IPOs awaiting listing, using an empty parameter object with no session id.
 * It exposes the view, tag and context through static accessors so IpoWaitListingListener can
 * report the result.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.ipo.apply.IpoUrls;
import ipo.callback.IpoWaitListingCallback;

public class IpoWaitListingPresent {

     public Context context;
     public IpoWaitListingCallback view;//回调接口
     /**
      * Log tag read by IpoWaitListingListener when the request fails.
      */
     public String tag = "IpoWaitListingPresent";


     public IpoWaitListingPresent(Context context, IpoWaitListingCallback view) {
          this.context = context;
          this.view = view;
     }

     public void loadWaitListing() {
          JSONObject firstPara = new JSONObject();
          // The wrapped object carries no session field and no requestSrc.
          JSONObject json = JsonRequestUtil.wrapParams(firstPara);
          HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/wait_listing_lite"), json,
                  new IpoWaitListingListener(this));
     }

     /**
      * Each of these static accessors reads the field as it is when the reply arrives, not when
      * the request was sent.
      */
     public static IpoWaitListingCallback getView(IpoWaitListingPresent presenter) {
          return presenter.view;
     }

     public static String getTag(IpoWaitListingPresent presenter) {
          return presenter.tag;
     }

     public static Context getContext(IpoWaitListingPresent presenter) {
          return presenter.context;
     }
}
