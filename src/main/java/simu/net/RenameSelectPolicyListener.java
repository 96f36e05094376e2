/*
 * Processes the reply to SelectPolicyListPresenter.renameSelectPolicy. That request posts to the
 * same save_update_select_policy path as a policy save, flagged with isRename=1. The error
 * callback hides loading and shows the ApiException message.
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
 * 重命名选股策略
 */
public class RenameSelectPolicyListener extends HttpResponseListener<String> {
  public final SelectPolicyListPresenter presenter;
  public final Context context;

  public RenameSelectPolicyListener(SelectPolicyListPresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public void onErrorCode(ApiException e) {
    SelectPolicyListPresenter.onRenameFailed(presenter);
    ToastHelper.showToastText(context, e.getMessage());
  }

  @Override
  public void onSuccess(String response) {
    try {
      // Hides loading as soon as any body arrives. A failed rename shows the save error text; the
      // parsed result does not update the view.
      SelectPolicyListPresenter.onRenameDone(presenter);
      BaseModel baseModel = GsonHolder.getGson().fromJson(response, BaseModel.class);
      if (baseModel.isSuccess()) {
      } else {
        ToastHelper.showToastText(context, context.getString(R.string.strategy_save_error_tips));
      }
    } catch (Exception e) {
      // A null parse result makes isSuccess throw, so an empty body lands here. It prints the
      // trace and shows the same save-error toast.
      e.printStackTrace();
      ToastHelper.showToastText(context, context.getString(R.string.strategy_save_error_tips));
    }
  }
}
