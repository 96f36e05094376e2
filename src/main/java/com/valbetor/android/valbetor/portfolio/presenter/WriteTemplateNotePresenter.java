/*
 * Sends a template note's type and parameter string to the server, then reports the new note's id
 * to the view; requests are tagged with this presenter for HttpUtils.
 */
package com.valbetor.android.valbetor.portfolio.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.portfolio.view.IWriteTemplateNoteView;
import com.valbetor.android.valbetor.utils.base.IBasePresenter;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

public class WriteTemplateNotePresenter implements IBasePresenter {
    private Context context;
    private IWriteTemplateNoteView view;

    public WriteTemplateNotePresenter(Context context, IWriteTemplateNoteView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The whole call, request included, is skipped when no view is attached.
     */
    public void saveTemplateNote(String noteType, String param) {
        if (view != null) {
            view.showLoading(false);

            JSONObject jo = new JSONObject();
            ReqParamUtils.putString(jo, "type", noteType);
            ReqParamUtils.putString(jo, "param", param);
            JSONObject req = ReqParamUtils.buildRequestWithDefaultId(jo);

            HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/write_template_note"), req, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject resp) {
                    if (view != null) {
                        view.hideLoading();

                        // A null response only hides loading; onTemplateSaved runs just when a
                        // body arrives.
                        if (resp != null) {
                            // optLong gives 0 when the response has no "id", and that 0 is still
                            // passed on.
                            long noteId = resp.optLong("id");
                            view.onTemplateSaved(noteId);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String error, JSONObject resp){
                    // Failures hide loading and report the code and message through the view, if
                    // one is still attached.
                    if (view != null) {
                        view.hideLoading();
                        view.showError(errorCode, error);
                    }
                }
            }, this);
        }
    }
}
