/*
 * Loads and shows the capital-structure tables for one asset. initData reads the id from the
 * arguments bundle and calls loadData, which shows a progress dialog and sends request type 24
 * through MarketManager. On success, the "data" member is parsed by Gson into a CapStructureVo and
 * passed to showCapStructure. That method either switches the ViewSwitcher to the tips view or
 * adds up to four tables to the F10TableView. Parse exceptions and request failures both end in
 * showError, and the tips view's retry calls loadData again, so initViews must have bound every
 * view before any response arrives.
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
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.CapStructureVo;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONObject;

public class CapitalFragment extends BaseFragment{
    private String assetId;
    private Dialog dialog;
    private F10TableView tableView;
    private static final String TAG = CapitalFragment.class.getSimpleName();
    /**
     * Three widths passed to addTable for both the capFloatCon and capFloatDis tables, so those
     * two sections are laid out alike.
     */
    private final int[] contentWidths = new int[]{200, 200, 200};
    /**
     * Four widths for the unforbid table, which is also the only table here added with the extra
     * argument 4.
     */
    private final int[] unforbidWidths = new int[]{120, 130, 180, 170};
    private ViewSwitcher viewSwitcher;
    private EmptyTipsView emptyTipsView;

    /**
     * Stores the id under "asset_id", the key initData reads back.
     */
    public static CapitalFragment newInstance(String id) {
        CapitalFragment fragment = new CapitalFragment();
        Bundle args = new Bundle();
        args.putString("asset_id", id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_f10_child;
    }

    @Override
    protected void initViews(View view) {
        tableView = (F10TableView) view.findViewById(R.id.f10TableView);
        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        emptyTipsView = (EmptyTipsView) view.findViewById(R.id.error_view);
        // Starts in style 7, the same style showError sets, so the view already has the error look
        // if it appears before any response.
        emptyTipsView.setStyle(7);
        // Only onRetry acts. It reruns the same request, which is how retry from the error view
        // works.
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
        // A missing key or a null value yields "", which is only logged. No request is sent and no
        // progress dialog appears.
        assetId = args.getString("asset_id", "");
        if (TextUtils.isEmpty(assetId)) {
            Logger.e(TAG, "asset id is empty!!!!!!!!!!!!!");
        } else {
            loadData();
        }
    }

    private void loadData() {
        // The returned dialog is kept in the field so that both onSuccess and showError can
        // dismiss it later.
        dialog = DialogManager.showProgressDialogCancelable(baseActivity, dialog, false);
        JSONObject param = new JSONObject();
        ReqParamUtils.putString(param, "assetId", assetId);
        MarketManager.getInstance()
                .sendRequest(baseActivity, 24, param, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        DialogManager.dismissDialog(dialog);
                        try {
                            // Only the "data" member is parsed. optString returns "" when it is
                            // absent, Gson turns an empty document into null, and showCapStructure
                            // treats null as empty data.
                            CapStructureVo data = GsonManager.getGson().fromJson(result.optString("data"), new TypeToken<CapStructureVo>(){}.getType());
                            showCapStructure(data);
                        }catch (Exception e){
                            e.printStackTrace();
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(int code, String err, JSONObject result) {
                        // Reports the code and message through JFUtils first, then shows the error
                        // view; showError also closes the dialog.
                        JFUtils.showRequestError(baseActivity, code, err);
                        showError();
                    }
                });
    }

    /**
     * Data counts as empty when it is null or all four lists are empty. In that case the tips view
     * gets style 30, is made non-clickable (unlike the error case), and no tables are added.
     */
    private void showCapStructure(CapStructureVo data) {
        if (data == null
                || (JFUtils.isEmpty(data.getCapFloatCon())
                && JFUtils.isEmpty(data.getCapFloatDis())
                && JFUtils.isEmpty(data.getUnforbid())
                && JFUtils.isEmpty(data.getHisCapChg()))) {
            viewSwitcher.setDisplayedChild(1);
            emptyTipsView.setStyle(30);
            emptyTipsView.setClickable(false);
            adjustErrorViewHeight();
            return;
        }else{
            viewSwitcher.setDisplayedChild(0);
        }

        if (JFUtils.isNotEmpty(data.getCapFloatCon())){
            tableView.addTable(getString(R.string.capital_structure), data.getCapFloatCon(), false, contentWidths);
        }
        if (JFUtils.isNotEmpty(data.getCapFloatDis())) {
            // The section title goes on whichever of the two lists comes first. Example:
            // capFloatCon is empty and capFloatDis has rows, so the capFloatDis table gets the
            // capital_structure title. When both have rows, capFloatDis gets a null title.
            String title = JFUtils.isEmpty(data.getCapFloatCon()) ? getString(R.string.capital_structure) : null;
            tableView.addTable(title, data.getCapFloatDis(), false, contentWidths);
        }
        if (JFUtils.isNotEmpty(data.getUnforbid())) {
            tableView.addTable(getString(R.string.unforbid), data.getUnforbid(), false, unforbidWidths, 4);
        }
        if (JFUtils.isNotEmpty(data.getHisCapChg())) {
            // The history table is the only one here passed true as the third argument, and its
            // widths are built inline.
            tableView.addTable(getString(R.string.his_cap_change), data.getHisCapChg(), true, new int[]{160, 240, 240});
        }
        // Runs after the last addTable, so it sees every table added in this pass.
        tableView.linkScrollViews();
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
     * IF10Detail and reports a positive value. Example: an offset of 600 sets the height to 600,
     * while an offset of 0 leaves the inflated height unchanged.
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
