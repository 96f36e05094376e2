/*
 * Backs a stock detail pager by loading stock data into a StockNewsVO and showing it, or an empty
 * view on failure. It also opens announcement PDFs and runs a confidentiality check before a load.
 * If the server reports the user has not agreed, a dialog is shown; its right button records
 * agreement and then calls showLoading. The view is held only weakly, and each callback checks it
 * before use.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IPagerView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockNewsVO;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.PDFUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.dialog.CenterPopDialog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.wordpress.android.editor.utils.ToastUtils;

public class PagerPresenter {
    private StockNewsVO newsVo;
    /**
     * A weak reference lets the view be collected while requests are pending; detachView clears
     * it, so late callbacks find null and skip the view.
     */
    public WeakReference<IPagerView> viewRef;

    public PagerPresenter(IPagerView view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        viewRef.clear();
    }

    public StockNewsVO getNewsVo() {
        return newsVo;
    }

    public void loadStockData(Context context, String assetId) {

        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "assetId", assetId);
        ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
        JSONObject object = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/getStkData"), object, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // A null response leaves newsVo as it was, and the view gets neither news nor the
                // empty view.
                if (json == null) return;
                // The whole response object is mapped onto StockNewsVO; getNewsVo returns this
                // last result, or null before any success.
                newsVo = GsonManager.getGson().fromJson(json.toString(),
                        new TypeToken<StockNewsVO>() {
                        }.getType());
                if (viewRef.get() != null) {
                    viewRef.get().showStockNews(newsVo);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject json) {
                if (viewRef.get() != null) viewRef.get().showEmptyView();
            }
        }, this);
    }

    /**
     * The url is opened with a fixed title string.
     */
    public void openPdf(Context context ,String url) {
        PDFUtil.openPdf(context, url, "公告");
    }

    /**
     * isLoading is only passed through to showLoading, either at once when agreed or after the
     * user accepts the dialog.
     */
    public void checkConfidentialAgreement(final boolean isLoading, final Context context, String assetId) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "assetId", assetId);
        JSONObject obj = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/find_is_confidential"), obj, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {

                // If the view is gone, no dialog is shown and nothing is loaded.
                if (viewRef.get() == null) return;
                // optBoolean yields false when isAgree is absent, so a response without the flag
                // also shows the dialog.
                if (!json.optBoolean("isAgree")) {//用户未同意
                    CenterPopDialog dialog = new CenterPopDialog(context,
                            context.getString(R.string.anpan_agree_title), JFApplication.getApplication().getGlobalInfoVo().getAnpanAgree(), 2, context.getString(R.string.anpan_agree_left), context.getString(R.string.anpan_agree_right), false, false) {
                        @Override
                        public void onLeftClick() {
                            this.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            // The save request is not awaited; showLoading runs at once, whatever
                            // that request returns.
                            saveCfProtocol(context);
                            if (viewRef.get() != null)
                                viewRef.get().showLoading(isLoading);
                            this.dismiss();
                        }
                    };
                    dialog.show();

                } else {

                    if (viewRef.get() != null)
                        viewRef.get().showLoading(isLoading);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject json) {
                // A failed check only shows the error text, so showLoading is not called.
                ToastUtils.a(context, errMsg);
            }
        });
    }

    /**
     * Sends a request carrying only the default-id wrapper around empty params; both callbacks
     * ignore the result.
     */
    public void saveCfProtocol(Context context) {
        JSONObject params = new JSONObject();
        JSONObject obj = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/save_cf_protocol"), obj, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject json) {
            }
        });
    }
}
