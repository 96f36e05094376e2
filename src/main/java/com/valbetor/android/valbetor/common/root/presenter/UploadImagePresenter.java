/*
 * Uploads one local image file to the upload_image endpoint through Volley and reports to the view
 * either the local path with the returned URL or an error. The request carries version, session
 * id, file name and module alongside the file.
 */
package com.valbetor.android.valbetor.common.root.presenter;

import android.content.Context;
import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.extra.UploadRequest;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.view.IUploadImageView;
import com.valbetor.android.valbetor.utils.network.VolleyUtil;
import com.valbetor.android.utils.logger.Logger;

import java.io.File;

import org.json.JSONObject;

public class UploadImagePresenter {
   private Context context;
   private IUploadImageView view;
   
   public UploadImagePresenter(@NonNull Context context, IUploadImageView view) {
       this.view = view;
       this.context = context.getApplicationContext();
   }
   /**
    * Any exception while building or queuing the request is reported as error -5 with
    * loading_fail, the same as a network failure.
    */
   public void uploadImage(final String path, String module) {
       try {
           final File f = new File(path);
           Logger.info("UploadImagePresenter", "uploading image " + path);
           UploadRequest ur = new UploadRequest(APIConfig.buildApiUrl("/common_api/upload_image"), new Response.Listener<JSONObject>() {

               @Override
               public void onResponse(JSONObject response) {
                   // The URL comes from result.url. A missing response, result or url still counts
                   // as success, with an empty string.
                   String imageUrl = "";
                   if (response != null) {
                	   JSONObject json = response.optJSONObject("result");
                	   if (json != null) {
                		   imageUrl = json.optString("url","");
                	   }
                   }
                   
                   if (view != null) {
                       view.onUploadSuccess(path,imageUrl);
                   }
               }
               
           }, new Response.ErrorListener() {

               @Override
               public void onErrorResponse(VolleyError error) {
            	   Logger.error("UploadImagePresenter", error);
                   if (view != null) {
                       // Volley errors are logged and mapped to the fixed code -5.
                       view.onError(-5, context.getResources().getString(R.string.loading_fail));
                   }
               }
               
           });
           
           //添加版本号、会话id、上传的文件名和module参数
           JFApplication app = (JFApplication) context.getApplicationContext();
           ur.a().put("version", "1.0");
           ur.a().put("sessionId", app.getSessionId());
           ur.a().put("fileName", f.getName());
           ur.a().put("module", module);
           
           //添加上传的文件
           ur.b().put("fileData", f);
           
           RequestQueue queue = VolleyUtil.getRequestQueue();
           // With no queue nothing is sent and the view gets no callback.
           if (queue != null) {
               queue.add(ur);
           }
       } catch (Exception e) {       
    	   Logger.error("UploadImagePresenter", e);
           if (view != null) {
               view.onError(-5, context.getResources().getString(R.string.loading_fail));
           }
       }
   }
}
