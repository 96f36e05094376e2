/*
 * Shows shareholder analysis for one asset: holder counts, the top ten float holders and top ten
 * holders, and holder changes. A bottom bar of report dates loads earlier top-ten lists. The first
 * request carries no date and uses message type 30; its response fills the date bar. Choosing a
 * date stores selectedDate and requests again with message type 31 and that date. On the dateless
 * load, showData builds every section and nests a second F10TableView for the two top-ten tables.
 * On dated loads, it only clears and refills that nested table. Empty, error and retry handling
 * size the tips view from the host activity.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.market.quotation.f10.IF10Detail;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.F10TableView;
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.HolderAnalysisVo;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 【股东分析】股东界面
 *
 */
public class ShareholderFragment extends BaseFragment {
    private ViewSwitcher viewSwitcher;
    
    private EmptyTipsView emptyTipsView;
    
    private F10TableView table;
    
    /**
     * Created inside table on each dateless load. Dated loads refill it, and do nothing to it if
     * it was never created.
     */
    private F10TableView top10Table;
    
    private Dialog dialog;
    
    private String assetId;
    
    private static final String TAG = ShareholderFragment.class.getSimpleName();
    
    /**
     * Column widths for the holder count and top-ten tables.
     */
    private final int[] holderColumnWidths = {200, 200, 200};
    
    /**
     * Column widths for the holder change table.
     */
    private final int[] alterColumnWidths = {160, 230, 230};
    
    /**
     * Taken from the first response that passes the empty check and kept afterwards, so the bar's
     * positions keep indexing the same list.
     */
    private List<String> dateList = null;
    
    /**
     * Empty means the latest data. A non-empty value comes from the date bar and is sent as
     * "date".
     */
    private String selectedDate = "";
    
    private boolean isLatest = true;
    
    /**
     * 创建实例
     * @param id
     *          资产ID
     */
    public static ShareholderFragment newInstance(String id) {
        ShareholderFragment fragment = new ShareholderFragment();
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
                // Retries with the current selectedDate, so a failed dated load is retried for
                // that same date.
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
        assetId = getArguments().getString("asset_id", "");
        // An empty id is only logged, and no request is sent.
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
        int msgType;
        // With no date, only assetId is sent, using type 30. After a date is picked, "date" is
        // added and type 31 is used.
        if(TextUtils.isEmpty(selectedDate)) {
            msgType = 30;
        } else {
            ReqParamUtils.putString(request, "date", selectedDate);
            msgType = 31;
        }
        MarketManager.getInstance().sendRequest(baseActivity, msgType, request, new VolleyResponseListener() {
            
            @Override
            public void onSuccess(JSONObject data) {
                DialogManager.dismissDialog(dialog);
                try {
                    HolderAnalysisVo vo = GsonManager.getGson()
                            .fromJson(data.optString("data"), new TypeToken<HolderAnalysisVo>(){}.getType());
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
    private void showData(HolderAnalysisVo vo) {
        // The empty state needs vo to be null or all four lists to be empty. This holds on dated
        // loads too, which then replace the whole page with the empty view.
        if(vo == null || (JFUtils.isEmpty(vo.getShareHolders()) 
                && JFUtils.isEmpty(vo.getTop10FloatHolder()) && JFUtils.isEmpty(vo.getTop10Holder()) && JFUtils.isEmpty(vo.getHolderAlter()))) {
            viewSwitcher.setDisplayedChild(1);
            emptyTipsView.setStyle(30);
            emptyTipsView.setClickable(false);
            adjustEmptyTipsHeight();
            return;
        }
        viewSwitcher.setDisplayedChild(0);
        
        if(dateList == null) {
            dateList = vo.getDateList();
        }
        
        // 如果是最新 即日期为空 生成历史日期列表
        if(TextUtils.isEmpty(selectedDate) && baseActivity instanceof IF10Detail) {
            ((IF10Detail)baseActivity).getBottomBar().addTextListButtons(1, dateList, UIUtil.dpToPx(70.0F));
            ((IF10Detail)baseActivity).getBottomBar().setOnCheckedChangeListener(true, new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The checked id is used as an index into dateList, so the bar's ids must be
                    // positions in the list given to addTextListButtons.
                    selectedDate = dateList.get(checkedId);
                    // selectedDate has to be set before requestData, which reads it to choose the
                    // message type and add "date".
                    requestData();
                    isLatest = false;
                    Logger.debug(TAG, "checkedId    " + checkedId);
                }
            });
        }
        // Dateless load: builds the full page. Each section is added only when its list has data.
        if(TextUtils.isEmpty(selectedDate)) {
            if(vo.getShareHolders() != null && !vo.getShareHolders().isEmpty()) {
                table.addTable(getString(R.string.holder_num), vo.getShareHolders(), true, holderColumnWidths);
            }
            
            // A new nested table is created on every dateless load, and later dated loads refill
            // the newest one.
            top10Table = new F10TableView(baseActivity);
            table.addView(top10Table, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            
            if(JFUtils.isNotEmpty(vo.getTop10FloatHolder())) {
                top10Table.addTable(getString(R.string.top10_float_holder), vo.getfHolderInfoSrc(), vo.getTop10FloatHolder(), true, holderColumnWidths);
            }
            if(JFUtils.isNotEmpty(vo.getTop10Holder())) {
                top10Table.addTable(getString(R.string.top10_holder), vo.getHolderInfoSrc(), vo.getTop10Holder(), true, holderColumnWidths);
            }
            if(JFUtils.isNotEmpty(vo.getHolderAlter())) { // 股东变动
                // Holder changes use the wider alterColumnWidths and an extra argument of 1 that
                // the other tables do not pass.
                table.addTable(getString(R.string.holder_alter), vo.getHolderAlter(), true, alterColumnWidths, 1);
            }

        } else {
            // Dated load: only the two top-ten tables are replaced. The holder count and change
            // sections from the latest load stay as they are.
            if(top10Table != null) {
                top10Table.clearAll();
                // 历史股东加载 只会显示这两个表
                if(JFUtils.isNotEmpty(vo.getTop10FloatHolder())) {
                    top10Table.addTable(getString(R.string.top10_float_holder), vo.getfHolderInfoSrc(), vo.getTop10FloatHolder(), true, holderColumnWidths);
                }
                if(JFUtils.isNotEmpty(vo.getTop10Holder())) {
                    top10Table.addTable(getString(R.string.top10_holder), vo.getHolderInfoSrc(), vo.getTop10Holder(), true, holderColumnWidths);
                }
            }
        }
        
    }
    /**
     * 出错状态
     */
    private void showError() {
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
        // Takes the height from the host activity; when it is 0 or less, the layout height is
        // kept.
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
