/*
 * Loads and shows dividend, allotment and issue details for one asset. It sends request type 23
 * and parses the "data" member into a StkDivVo. showDividend builds its sections in a fixed order:
 * the latest dividend as a form, the dividend history as a table, then each allotment group and
 * each issue group as a separate form. Within a group, only the first form carries the section
 * title. The form column width is measured once in initData, before the first request is sent.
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
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.StkDivVo;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

import org.json.JSONObject;

public class DividendFragment extends BaseFragment{
    private String assetId;
    private Dialog dialog;
    private F10TableView tableView;
    private static final String TAG = DividendFragment.class.getSimpleName();
    /**
     * Width for every form column, measured from a string resource in initData. It stays 0 until
     * then.
     */
    private int columnWidth;
    private ViewSwitcher viewSwitcher;
    private EmptyTipsView emptyTipsView;
    /**
     * Stores the id under "asset_id", the key initData reads back.
     */
    public static DividendFragment newInstance(String assetId) {
        DividendFragment fragment = new DividendFragment();
        Bundle args = new Bundle();
        args.putString("asset_id", assetId);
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
        emptyTipsView.refreshView();
    }

    @Override
    protected void initData() {
        // Measured before loadData, so every form built from a response, including after a retry,
        // uses this width. The result depends on the six_words_width string and the size 13 passed
        // in.
        columnWidth = JFUtils.measureTextWidth(baseActivity, getString(R.string.six_words_width), 13);
        Bundle args = getArguments();
        assetId = args.getString("asset_id", "");
        // An empty id is only logged. No request is sent, and the measured width goes unused.
        if (TextUtils.isEmpty(assetId)) {
            Logger.e(TAG, "asset id is empty!!!!!!!!!!!!!");
        } else {
            loadData();
        }
    }

    private void loadData() {
        dialog = DialogManager.showProgressDialogCancelable(baseActivity, dialog, false);
        JSONObject param = new JSONObject();
        ReqParamUtils.putString(param, "assetId", assetId);
        MarketManager.getInstance()
                .sendRequest(baseActivity, 23, param, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        DialogManager.dismissDialog(dialog);
                        try {
                            // Only "data" is parsed. A missing member gives "", Gson returns null
                            // for it, and showDividend treats null as empty.
                            StkDivVo data = GsonManager.getGson().fromJson(result.optString("data"), new TypeToken<StkDivVo>(){}.getType());
                            showDividend(data);
                        }catch (Exception e){
                            e.printStackTrace();
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(int code, String err, JSONObject result) {
                        JFUtils.showRequestError(baseActivity, code, err);
                        showError();
                    }
                });
    }

    private void showDividend(StkDivVo data) {
        // Each list is checked for null and for emptiness separately, so the empty view appears
        // only when all four lists are null or empty.
        if (data == null
                || ((data.getDivHis() == null || data.getDivHis().isEmpty())
                && (data.getDiv() == null || data.getDiv().isEmpty())
                && (data.getAllots() == null || data.getAllots().isEmpty())
                && (data.getIssues() == null || data.getIssues().isEmpty()))){
            viewSwitcher.setDisplayedChild(1);
            emptyTipsView.setStyle(30);
            emptyTipsView.setClickable(false);
            adjustErrorViewHeight();
            return;
        }else{
            viewSwitcher.setDisplayedChild(0);
        }
        // This form has no check of its own and is added whenever any list has content, so
        // getDiv() may be null or empty here. It is passed true as the final argument.
        tableView.addForm(getString(R.string.newest_div), data.getDiv(), columnWidth, true);
        if (data.getDivHis() != null && !data.getDivHis().isEmpty()) {
            // The history table takes three widths, with the middle column twice as wide, plus the
            // extra argument 3.
            tableView.addTable(getString(R.string.his_div), data.getDivHis(), false, new int[]{160, 320, 160}, 3);
        }
        List<List<List<String>>> allots = data.getAllots();
        if (allots != null) {
            // Each entry of allots is one group of rows and becomes its own form. Only the first
            // group gets the allots_detail title, and the final argument is true only for the last
            // group. Example: three groups give titles allots_detail, null, null and flags false,
            // false, true; a single group is both titled and true.
            for (int i = 0; i < allots.size(); i++) {
                List<List<String>> lists = allots.get(i);
                if (i == 0) {
                    tableView.addForm(getString(R.string.allots_detail), lists, columnWidth, i == allots.size() - 1);
                } else {
                    tableView.addForm(null, lists, columnWidth, i == allots.size() - 1);
                }
            }
        }
        List<List<List<String>>> issues = data.getIssues();
        if (issues != null) {
            // Issues follow the same rule as allotments: one form per group, the issues_detail
            // title on the first only, and true on the last only.
            for (int i = 0; i < issues.size(); i++) {
                List<List<String>> lists = issues.get(i);
                if (i == 0) {
                    tableView.addForm(getString(R.string.issues_detail), lists, columnWidth, i == issues.size() - 1);
                } else {
                    tableView.addForm(null, lists, columnWidth, i == issues.size() - 1);
                }
            }
        }
    }

    /**
     * Shows the clickable error style 7 so retry is available, and dismisses the dialog, which the
     * failure path left open.
     */
    private void showError() {
        viewSwitcher.setDisplayedChild(1);
        emptyTipsView
                .setStyle(7);
        emptyTipsView.setClickable(true);
        DialogManager.dismissDialog(dialog);
        adjustErrorViewHeight();
    }
    /**
     * Applies the host's content offset as the tips view height, but only when the host implements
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
