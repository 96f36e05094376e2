/*
 * Receives the reply to SelectPolicyListPresenter.deleteSelectPolicy, and either callback hides
 * the presenter's loading indicator. The error path also shows the ApiException message. The
 * success path parses the body into BaseModel.
 */
package simu.net;

import android.content.Context;

import app.ui.ToastHelper;
import app.ui.GsonHolder;
import f.x.c.f.base.BaseModel;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

/**
 * 删除选股策略
 */
public class DelSelectPolicyListener extends HttpResponseListener<String> {
  public final SelectPolicyListPresenter presenter;
  public final Context context;

  public DelSelectPolicyListener(SelectPolicyListPresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public void onErrorCode(ApiException e) {
    SelectPolicyListPresenter.onDeleteFailed(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }

  @Override
  public void onSuccess(String response) {
    try {
      SelectPolicyListPresenter.onDeleteDone(presenter);
      BaseModel baseModel = GsonHolder.getGson().fromJson(response, BaseModel.class);
      if (baseModel.isSuccess()) {
      }
    } catch (Exception e) {
      // A null or malformed body throws into this catch, which only prints the trace.
      e.printStackTrace();
    }
  }
}
