/*
 * Loads and shows one financial statement table for one asset and one reporting period inside a
 * parent F10 page. newInstance packs the asset id, page type and time type into arguments, and
 * initData reads them back and calls requestData. requestData picks a message type from pageType,
 * shows a progress dialog and sends the asset id and time type through MarketManager. On success,
 * showData parses the body into StkFinanceVo for page 0 or FinanceChildVo otherwise and fills the
 * F10TableView. A failure, or any exception while showing data, goes to showError, and both the
 * empty and error states size the tips view from the parent fragment's IF10Detail offset.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.market.quotation.f10.IF10Detail;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.F10TableView;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.RadioGroupBar;
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.FinanceChildVo;
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.StkFinanceVo;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 【财务分析】子分页
 *
 */
public class FinanceChildFragment extends BaseFragment {
    /**
     * Index 0 is displayed when data arrives; index 1 is displayed for both the empty and the
     * error state.
     */
    private ViewSwitcher viewSwitcher;
    
    private EmptyTipsView emptyTipsView;
    
    private F10TableView table;
    
    /**
     * Each request passes the current dialog into showProgressDialogCancelable and stores the
     * dialog it returns. The dialog is dismissed on success or in showError.
     */
    private Dialog dialog;
    
    /**
     * Read once from arguments. It decides both the request's message type and which value object
     * showData parses into.
     */
    private int pageType = 0; // 页面类型  0核心指标  1利润表  2 负债表  3 现金表
    
    /**
     * Overwritten by every requestData call, so a retry from the error view reloads the last
     * period requested.
     */
    private int timeType = 0; // 时间类型 报告期 最新 一季报 二季报 三季报 年报
    
    private String assetId = ""; // 资产ID
    
    private RadioGroupBar radioGroupBar;
    
    /**
     * 创建实例
     * @param id
     *          资产ID
     * @param page
     *          页面类型  0核心指标  1利润表  2 负债表  3 现金表
     * @param time
     *          时间类型 报告期 最新 一季报 二季报 三季报 年报
     */
    public static FinanceChildFragment newInstance(String id, int page, int time) {
        FinanceChildFragment fragment = new FinanceChildFragment();
        // The keys must match those read in initData. Arguments survive the framework recreating
        // the fragment, which plain fields would not.
        Bundle bundle = new Bundle();
        bundle.putString("asset_id", id);
        bundle.putInt("extra_page_type", page);
        bundle.putInt("extra_time_type", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_f10_child;
    }

    @Override
    protected void initViews(View view) {
        radioGroupBar = (RadioGroupBar) view.findViewById(R.id.radiogroup_bar);
        table = (F10TableView) view.findViewById(R.id.f10TableView);
        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        emptyTipsView = (EmptyTipsView) view.findViewById(R.id.error_view);
        // Starts with the style that showError also applies; showEmpty switches to a different
        // style.
        emptyTipsView.setStyle(7);
        emptyTipsView.setOnActionListener(new EmptyTipsView.OnActionListener() {
            @Override
            public void onRetry() {
                // Repeats the last request, with the same page and the stored timeType.
                requestData(timeType);
            }

            @Override
            public void onActionClick(Button button) {
                
            }
        });
        emptyTipsView.reset();
    }

    @Override
    protected void initData() {
        // Falls back to an empty id, page 0 and time 0 when a key is absent.
        assetId = getArguments().getString("asset_id", "");
        pageType = getArguments().getInt("extra_page_type", 0);
        timeType = getArguments().getInt("extra_time_type", 0);
        requestData(timeType);
    }
    /**
     * 请求数据
     * @param time_type
     *          时间类型 0最新  1一季度  2中期  3三季度  4年度
     */
    public void requestData(int time_type) {
        // Stored before sending so that onRetry repeats this period.
        this.timeType = time_type;
        // Pages 0, 1, 2 and 3 map to message types 26, 27, 25 and 28. Any other pageType leaves
        // msgType at 0.
        int msgType = 0;
        switch(pageType) {
        case 0:
            msgType = 26;
            break;
        case 1:
            msgType = 27;
            break;
        case 2:
            msgType = 25;
            break;
        case 3:
            msgType = 28;
            break;
        }
        dialog = DialogManager.showProgressDialogCancelable(baseActivity, dialog, false);
        JSONObject request = new JSONObject();
        ReqParamUtils.putString(request, "assetId", assetId);
        // The time type is sent unchanged: for example, requestData(4) asks for type 4 for the
        // same assetId.
        ReqParamUtils.putInt(request, "type", timeType);
        MarketManager.getInstance().sendRequest(baseActivity, msgType, request, new VolleyResponseListener() {
            
            @Override
            public void onSuccess(JSONObject data) {
                DialogManager.dismissDialog(dialog);
                try {
                    // An exception thrown while parsing or building tables lands in the catch and
                    // shows the error state in place of a half-built table.
                    showData(data);
                } catch(Exception e) {
                    e.printStackTrace();
                    showError();
                }
            }
            
            @Override
            public void onFailure(int code, String msg, JSONObject data) {
                JFUtils.handleError(baseActivity, code, msg);
                // showError also dismisses the progress dialog, which this path has not closed.
                showError();
            }
        });
    }
    
    private void showData(JSONObject data) {
        // The core index response holds several tables. Each entry of getData is one table's rows
        // and is added as its own section, all with the same column widths. A null list throws in
        // the loop, and the catch in onSuccess turns that into the error state.
        if(pageType == 0) { // 核心指标表是不一样的样式 用的是StkFinanceVo 对象
            StkFinanceVo financeVo = GsonManager.getGson()
                    .fromJson(data.toString(), new TypeToken<StkFinanceVo>() {}.getType());
            if(financeVo != null) {
                viewSwitcher.setDisplayedChild(0);
                // Clearing first makes a new period replace the old rows instead of appending
                // below them.
                table.clearAll();
                for(List<List<String>> list: financeVo.getData()) {
                    table.addTable("", list, true, new int[]{100, 190, 190});
                    table.linkScrollViews();
                }
            } else {
                showEmpty();
            }
        } else {
            // Other pages return a single table plus a highlight list, which is applied after the
            // rows are added.
            FinanceChildVo financeVo = GsonManager.getGson()
                    .fromJson(data.toString(), new TypeToken<FinanceChildVo>() {}.getType());
            if(financeVo != null) {
                viewSwitcher.setDisplayedChild(0);
                table.clearAll();
                table.addTable("", financeVo.getData(), true, new int[]{100, 190, 190});
                table.setHightLightList(financeVo.getHighlight());
                table.linkScrollViews();
            } else {
                showEmpty();
            }
        }
        
    }
    /**
     * 没有数据状态
     */
    private void showEmpty() {
        // The empty state is made not clickable, while the error state is clickable.
        viewSwitcher.setDisplayedChild(1);
        emptyTipsView.setStyle(30);
        emptyTipsView.setClickable(false);
        adjustEmptyTipsHeight();
    }
    /**
     * 出错状态
     */
    private void showError() {
        viewSwitcher.setDisplayedChild(1);
        emptyTipsView.setStyle(7);
        emptyTipsView.setClickable(true);
        DialogManager.dismissDialog(dialog);
        adjustEmptyTipsHeight();
    }
    /**
     * 调整空状态 内容视图高度
     */
    private void adjustEmptyTipsHeight() {
        // Only a parent fragment implementing IF10Detail supplies a height. When there is no such
        // parent, or the height is 0 or less, the current layout height is kept.
        Fragment parent = getParentFragment();
        if(parent != null && parent instanceof IF10Detail) {
            int height = ((IF10Detail) parent).getContentOffset();
            if(height > 0) {
                ViewGroup.LayoutParams params = emptyTipsView.getLayoutParams();
                params.height = height;
                emptyTipsView.setLayoutParams(params);
            }
        }
    }
}
