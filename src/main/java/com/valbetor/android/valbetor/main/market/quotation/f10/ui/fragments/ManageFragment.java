/*
 * Shows the operating analysis for one asset as up to three titled forms: main business, outlook
 * and review. initData measures the title column width and, when the asset id is not empty, sends
 * one request with message type 22 behind a progress dialog. The response's "data" member is
 * parsed into OperAnalysisVo. showData then adds a form for each non-empty list, or shows the
 * empty state when all three lists are empty. A failure or an exception while showing data shows
 * the error state, whose retry sends the same request again. Both states size the tips view from
 * the host activity's IF10Detail offset.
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
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.OperAnalysisVo;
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
 * 
 * 【经营分析】
 *
 */
public class ManageFragment extends BaseFragment {
    private ViewSwitcher viewSwitcher;
    
    private EmptyTipsView emptyTipsView;
    
    private F10TableView table;
    
    /**
     * The current dialog is passed into showProgressDialogCancelable and the returned one is
     * stored. It is dismissed on success or in showError.
     */
    private Dialog dialog;
    
    private String assetId;
    
    /**
     * The pixel width of a six-character string at size 13, measured once and used as every form's
     * title column width.
     */
    private int titleWidth;
    
    private static final String TAG = ManageFragment.class.getSimpleName();
    /**
     * 创建实例
     * @param id
     *          资产ID
     */
    public static ManageFragment newInstance(String id) {
        ManageFragment fragment = new ManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("asset_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_f10_child;
    }

    @Override
    protected void initViews(View view) {
        table = (F10TableView) view.findViewById(R.id.f10TableView);
        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        emptyTipsView = (EmptyTipsView) view.findViewById(R.id.error_view);
        emptyTipsView.setStyle(7);
        emptyTipsView.setOnActionListener(new EmptyTipsView.OnActionListener() {
            @Override
            public void onRetry() {
                // Sends the same request again; the asset id does not change.
                requestData();
            }

            @Override
            public void onActionClick(Button button) {
                
            }
        });
        emptyTipsView.reset();
    }

    @Override
    protected void initData() {
        titleWidth = JFUtils.getTextWidth(baseActivity, getString(R.string.six_words_width), 13);
        assetId = getArguments().getString("asset_id", "");
        // An empty id is only logged: no request is sent, and the view stays as initViews left it.
        if(TextUtils.isEmpty(assetId)) {
            Logger.error(TAG, "asset id is empty!!!!!!!!!!!!!");
        } else {
            requestData();
        }
    }
    /**
     * 请求数据
     */
    private void requestData() {
        dialog = DialogManager.showProgressDialogCancelable(baseActivity, dialog, false);
        JSONObject request = new JSONObject();
        ReqParamUtils.putString(request, "assetId", assetId);
        MarketManager.getInstance().sendRequest(baseActivity, 22, request, new VolleyResponseListener() {
            
            @Override
            public void onSuccess(JSONObject data) {
                DialogManager.dismissDialog(dialog);
                try {
                    OperAnalysisVo vo = GsonManager.getGson()
                            .fromJson(data.optString("data"), new TypeToken<OperAnalysisVo>(){}.getType());
                    showData(vo);
                } catch(Exception e) {
                    e.printStackTrace();
                    showError();
                }
            }
            
            @Override
            public void onFailure(int code, String msg, JSONObject data) {
                JFUtils.handleError(baseActivity, code, msg);
                showError();
            }
        });
    }
    /**
     * 显示数据
     * @param vo
     */
    private void showData(OperAnalysisVo vo) {
        // The empty state needs vo to be null or all three lists to be empty. If any one list has
        // rows, the data view is shown.
        if(vo == null || (JFUtils.isEmpty(vo.getMainBusiness()) 
                && JFUtils.isEmpty(vo.getBusinessOutlook()) && JFUtils.isEmpty(vo.getBusinessReview()))) {
            viewSwitcher.setDisplayedChild(1);
            emptyTipsView.setStyle(30);
            emptyTipsView.setClickable(false);
            adjustEmptyTipsHeight();
            return;
        }
        viewSwitcher.setDisplayedChild(0);
        List<List<String>> mainBusiness = vo.getMainBusiness();
        List<List<String>> businessOutlook = vo.getBusinessOutlook();
        List<List<String>> businessReview = vo.getBusinessReview();
        // Each list is checked on its own, because the guard above only proves that at least one
        // is non-empty. For example, filling only mainBusiness gives a single form.
        if(mainBusiness != null && !mainBusiness.isEmpty()) {
            table.addForm(getString(R.string.main_business), mainBusiness, titleWidth, true);
        }
        if(businessOutlook != null && !businessOutlook.isEmpty()) {
            table.addForm(getString(R.string.business_outlook), businessOutlook, titleWidth, true);
        }
        if(businessReview != null && !businessReview.isEmpty()) {
            table.addForm(getString(R.string.business_review), businessReview, titleWidth, true);
        }
    }
    /**
     * 出错状态
     */
    private void showError() {
        // Error state: same layout as the empty state, but with a different style and clickable.
        viewSwitcher.setDisplayedChild(1);
        emptyTipsView.setStyle(7);
        emptyTipsView.setClickable(true);
        // Closes the dialog on the failure path, which reaches here without dismissing it.
        DialogManager.dismissDialog(dialog);
        adjustEmptyTipsHeight();
    }
    /**
     * 调整空状态 内容视图高度
     */
    private void adjustEmptyTipsHeight() {
        // The offset comes from the host activity, not from a parent fragment as in
        // FinanceChildFragment. Heights of 0 or less keep the current layout.
        if(baseActivity instanceof IF10Detail) {
            int height = ((IF10Detail) baseActivity).getContentOffset();
            if(height > 0) {
                ViewGroup.LayoutParams params = emptyTipsView.getLayoutParams();
                params.height = height;
                emptyTipsView.setLayoutParams(params);
            }
        }
    }
}
