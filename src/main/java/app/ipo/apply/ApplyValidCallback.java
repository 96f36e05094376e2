/*
 * Reads the reply to the apply-account check. If the user has applied, either personally or in the
 * queue, and the reply has apply details, it parses them and asks ApplyNoteManager to show the
 * cancel dialog; otherwise it passes a status code to the index callback. Non-zero codes and
 * exceptions become toasts.
 */
package app.ipo.apply;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import ipo.callback.IndexCallback;
import com.valbetor.ipo.vo.IpoApplyNoteVo;

import app.data.JsonRequestUtil;
import app.ui.GsonHolder;
import app.ui.ToastHelper;

import org.json.JSONObject;

public class ApplyValidCallback extends HttpResponseListener<String> {

    public final ApplyNoteManager presenter;
    public final Context context;
    public final IndexCallback callback;
    public final boolean isRefresh;

    public ApplyValidCallback(ApplyNoteManager presenter, Context context, IndexCallback callback, boolean isRefresh) {
        this.presenter = presenter;
        this.context = context;
        this.callback = callback;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        ToastHelper.showToastText(context, apiException.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject result = json.optJSONObject("result");
            if (json.optInt("code") == 0) {
                // If result is absent, this call throws and the catch below shows the exception
                // message.
                int isApply = result.optInt("isApply", -1);  // 个人申购状态
                int isQueueApply = result.optInt("isQueueApply", -1);  // 排队申购状态
                // A missing isQueueApply defaults to -1, which counts as applied. For example,
                // isApply 0 with no queue field gives applied true.
                boolean applied = isApply == 1 || isQueueApply != 0;  // 已申购个人申购或排队申购
                if (applied) {
                    JSONObject applyInfoVo = result.optJSONObject("applyInfoVo");  // 申购信息
                    // The queue status is stored as the string "isQueue" in the apply info, so it
                    // is part of the JSON parsed into the bean below.
                    JsonRequestUtil.putIntAsString(applyInfoVo, "isQueue", isQueueApply);
                    if (applyInfoVo == null) {
                        // A personal apply (isApply 1) reports 1; otherwise the queue status is
                        // reported, for example 2.
                        callback.onSelected(isApply == 1 ? isApply : isQueueApply);
                        return;
                    } else {
                        String applyInfoVoStr = applyInfoVo.toString();
                        if (!TextUtils.isEmpty(applyInfoVoStr)) {
                            IpoApplyNoteVo.ResultBean bean = GsonHolder.getGson().fromJson(applyInfoVoStr, IpoApplyNoteVo.ResultBean.class);
                            // All three branches open the same dialog, so neither isRefresh nor
                            // isEnableApplyCancel changes what happens here.
                            if (isRefresh) {
                                presenter.showApplyDialog(context, bean, callback);
                            } else {
                                if (bean.isEnableApplyCancel()) {  // 当前可撤单
                                    presenter.showApplyDialog(context, bean, callback);
                                } else {  // 当前不可撤单
                                    presenter.showApplyDialog(context, bean, callback);
                                }
                            }
                        } else {
                            callback.onSelected(isApply == 1 ? isApply : isQueueApply);
                        }
                    }

                } else {
                    callback.onSelected(isApply == 1 ? isApply : isQueueApply);  // isApply是个人申购的key
                }
            } else {
                // A non-zero code shows the server's message text as a toast.
                ToastHelper.showToastText(context, json.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToastText(context, e.getMessage());
        }
    }
}
