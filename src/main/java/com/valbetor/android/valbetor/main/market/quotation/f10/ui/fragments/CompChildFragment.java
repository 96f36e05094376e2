/*
 * Loads and shows one tab of company data for an asset. newInstance stores an asset id and a
 * request type; initData reads both, using 32 when the type is missing, and loadData sends that
 * type through MarketManager. The "data" member is parsed as a list of CompVoItem, and showList
 * adds one table per item, titled by the item, then links the tables. An empty result shows the
 * non-clickable style 30, while parse errors and request failures show the retryable style 7.
 * Retry reruns loadData with the same asset id and type.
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
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.CompVoItem;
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

/**
 * 公司动态
 */

public class CompChildFragment extends BaseFragment{
    private String assetId;
    private Dialog dialog;
    private F10TableView tableView;
    private static final String TAG = CompChildFragment.class.getSimpleName();
    // request type of the data shown by this tab
    private int tabValue = 32;
    private final int[] contentWidths = new int[]{200, 200, 200};
    private final int[] itemWidths = new int[]{120, 130, 180, 170};
    private ViewSwitcher viewSwitcher;
    private EmptyTipsView emptyTipsView;
    /**
     * Both values go into the bundle under the keys initData reads, "asset_id" and "tabValue".
     */
    public static CompChildFragment newInstance(String assetId, int tabValue) {
        CompChildFragment fragment = new CompChildFragment();
        Bundle args = new Bundle();
        args.putString("asset_id", assetId);
        args.putInt("tabValue", tabValue);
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
        // The initial style is 9, distinct from styles 7 and 30, which the response paths set
        // later. refreshView runs after the listener is attached.
        emptyTipsView.setStyle(9);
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
        Bundle args = getArguments();
        assetId = args.getString("asset_id", "");
        // The default of 32 matches the field initializer, so a bundle without "tabValue" requests
        // the same type as the first tab in CompFragment.
        tabValue = args.getInt("tabValue", 32);
        if (TextUtils.isEmpty(assetId)) {
            Logger.e(TAG, "asset id is empty!!!!!!!!!!!!!");
        } else {
            // An empty id is only logged, so no request, dialog or table is created for this tab.
            loadData();
        }
    }

    private void loadData() {
        dialog = DialogManager.showProgressDialogCancelable(baseActivity, dialog, false);
        JSONObject param = new JSONObject();
        ReqParamUtils.putString(param, "assetId", assetId);
        MarketManager.getInstance()
                .sendRequest(baseActivity, tabValue, param, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        DialogManager.dismissDialog(dialog);
                        try {
                            // The TypeToken keeps the element type, so Gson builds CompVoItem
                            // objects rather than generic maps. A missing "data" member gives ""
                            // and therefore null.
                            List<CompVoItem> data = GsonManager.getGson().fromJson(result.optString("data"), new TypeToken<List<CompVoItem>>(){}.getType());
                            showList(data);
                        }catch (Exception e){
                            // Exceptions from parsing or from adding tables both fall back to the
                            // retryable error view.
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

    private void showList(List<CompVoItem> data) {
        // A null list (no "data") and an empty list both lead to the non-clickable empty view
        // without adding any tables.
        if (data == null || JFUtils.isEmpty(data)) {
            viewSwitcher.setDisplayedChild(1);
            emptyTipsView.setStyle(30);
            emptyTipsView.setClickable(false);
            adjustErrorViewHeight();
            return;
        }else{
            viewSwitcher.setDisplayedChild(0);
        }
        for (CompVoItem c : data) {
            // One table per item, in list order. Every table uses the same widths, 160, 240 and
            // 240, and true as the third argument. Each item's title and content are passed
            // straight through.
            tableView.addTable(c.getTitle(), c.getContent(), true, new int[]{160, 240, 240});
        }
        // Linking runs once after the loop, so it covers all the item tables.
        tableView.linkScrollViews();
    }

    /**
     * Shows the tips view in style 7 and makes it clickable so retry is available. The dialog is
     * dismissed here because the failure path never dismissed it.
     */
    private void showError() {
        viewSwitcher.setDisplayedChild(1);
        emptyTipsView.setStyle(7);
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
