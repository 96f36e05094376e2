/*
 * Loads and shows industry-peer tables for one asset, sending request type 29 with the id read
 * from the "asset_id" argument. The caller must set an arguments bundle, because initData reads it
 * without a null check. The whole response object is parsed into a SameIndusVo, and showSameIndus
 * adds up to two tables from it. Empty data shows the non-clickable style 30; parse errors and
 * failures show style 7, and retry calls loadData again.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.market.quotation.f10.IF10Detail;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.F10TableView;
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.SameIndusVo;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONObject;

/**
 * 同行
 */

public class CounterpartFragment extends BaseFragment {
    private String assetId;
    private Dialog dialog;
    private F10TableView tableView;
    private static final String TAG = CounterpartFragment.class.getSimpleName();
    /**
     * Four equal widths shared by the market-performance and index-analysis tables.
     */
    private final int[] contentWidths = new int[]{160, 160, 160, 160};
    private ViewSwitcher viewSwitcher;
    private EmptyTipsView emptyTipsView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_f10_child;
    }

    @Override
    protected void initViews(View view) {
        tableView = (F10TableView) view.findViewById(R.id.f10TableView);
        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        emptyTipsView = (EmptyTipsView) view.findViewById(R.id.error_view);
        // Starts in the error style 7, the same style showError sets.
        emptyTipsView.setStyle(7);
        emptyTipsView.setOnActionListener(new EmptyTipsView.OnActionListener() {
            @Override
            public void onActionClick(Button actionButton) {
            }
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        assetId = args.getString("asset_id", "");
        // An empty or missing id is only logged, and nothing is requested.
        if (TextUtils.isEmpty(assetId)) {
            Logger.e(TAG, "asset id is empty!!!!!!!!!!!!!");
        } else {
            loadData();
        }
    }

    private void loadData() {
        // The returned dialog is kept in the field so that both callbacks can dismiss it.
        dialog = DialogManager.showProgressDialogCancelable(baseActivity, dialog, false);
        JSONObject param = new JSONObject();
        ReqParamUtils.putString(param, "assetId", assetId);
        MarketManager.getInstance()
                .sendRequest(baseActivity, 29, param, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        DialogManager.dismissDialog(dialog);
                        try {
                            // The full response is parsed here, not its "data" member, so
                            // SameIndusVo's fields are matched against the response's top-level
                            // keys.
                            SameIndusVo data = GsonManager.getGson().fromJson(result.toString(), new TypeToken<SameIndusVo>(){}.getType());
                            showSameIndus(data);
                        }catch (Exception e){
                            e.printStackTrace();
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(int code, String err, JSONObject result) {
                        // Reports the failure through JFUtils, then shows the error view, which
                        // also dismisses the dialog.
                        JFUtils.showRequestError(baseActivity, code, err);
                        showError();
                    }
                });
    }

    private void showSameIndus(SameIndusVo data) {
        // Data counts as empty when it is null or both lists are empty. Example: mktPerform has
        // rows and indexAnaly is empty, so child 0 is shown and only the market-performance table
        // is added.
        if (data == null || (JFUtils.isEmpty(data.getMktPerform()) && JFUtils.isEmpty(data.getIndexAnaly()))) {
            viewSwitcher.setDisplayedChild(1);
            emptyTipsView.setStyle(30);
            emptyTipsView.setClickable(false);
            adjustErrorViewHeight();
            return;
        }else{
            viewSwitcher.setDisplayedChild(0);
        }

        if (JFUtils.isNotEmpty(data.getMktPerform())){
            tableView.addTable(getString(R.string.mkt_perform), data.getMktPerform(), false, contentWidths);
        }
        if (JFUtils.isNotEmpty(data.getIndexAnaly())) {
            // The index-analysis table is passed the extra argument 2, which the
            // market-performance table does not get.
            tableView.addTable(getString(R.string.index_analy), data.getIndexAnaly(), false, contentWidths, 2);
        }
    }

    private void showError() {
        viewSwitcher.setDisplayedChild(1);
        emptyTipsView.setStyle(7);
        emptyTipsView.setClickable(true);
        DialogManager.dismissDialog(dialog);
        adjustErrorViewHeight();
    }

    /**
     * Sets the tips view's height to the host's content offset, but only when the host implements
     * IF10Detail and the offset is positive.
     */
    private void adjustErrorViewHeight(){
        if (baseActivity instanceof IF10Detail){
            int height = ((IF10Detail) baseActivity).getContentOffset();
            if (height > 0) {
                ViewGroup.LayoutParams lastParams = emptyTipsView.getLayoutParams();
                lastParams.height = height;
                emptyTipsView.setLayoutParams(lastParams);
            }
        }
    }
}
