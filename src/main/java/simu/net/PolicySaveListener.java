/*
 * Handles the reply to PolicyPresenter.savePolicy, hiding loading on either callback. An
 * ApiException shows its server message. A body that parses to a non-success BaseModel shows the
 * save-error text.
 */
package simu.net;

import android.content.Context;

import app.ui.ToastHelper;
import app.ui.GsonHolder;
import f.x.c.f.base.BaseModel;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;

/**
 * 保存选股策略
 */
public class PolicySaveListener extends HttpResponseListener<String> {
  public final PolicyPresenter presenter;
  public final Context context;

  public PolicySaveListener(PolicyPresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public void onErrorCode(ApiException e) {
    PolicyPresenter.onSaveFailed(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }

  @Override
  public void onSuccess(String response) {
    try {
      PolicyPresenter.onSaveDone(presenter);
      BaseModel baseModel = GsonHolder.getGson().fromJson(response, BaseModel.class);
      if (baseModel.isSuccess()) {
      } else {
        ToastHelper.showToastText(context, context.getString(R.string.strategy_save_error_tips));
      }
    } catch (Exception e) {
      // Any exception shows the same save-error text without printing a trace. This includes the
      // one thrown by calling isSuccess on a null parse result.
      ToastHelper.showToastText(context, context.getString(R.string.strategy_save_error_tips));
    }
  }
}
