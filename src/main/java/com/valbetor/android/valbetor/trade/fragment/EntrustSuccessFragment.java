/*
 * Shows business records for one fund account with exchange type K. initData reads the account
 * from the arguments and queries at once, and updateFundAccount repeats the query for a new
 * account. loadEntrustSuccess first shows a loading hint and hides the list, then posts the
 * request. The response is parsed into BusinessRecord items and either reveals the list or turns
 * the hint into a no-data or error message.
 */
package com.valbetor.android.valbetor.trade.fragment;

import app.ui.DeviceFiles;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.adapter.CashAccountEntrustSuccessAdapter;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.BusinessRecord;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EntrustSuccessFragment extends BaseFragment {

    @InjectView(R.id.lv)
    ListView entrust_list;
    @InjectView(R.id.hint)
    TextView hint;
    private FundAccountInfo fundAccountInfo;
    private List<BusinessRecord> entrustSuccessList = new ArrayList<BusinessRecord>();
    private CashAccountEntrustSuccessAdapter entrustSuccessAdapter;
    @InjectView(R.id.title_layout)
    LinearLayout title_layout;
    @InjectView(R.id.line)
    View line;

    @Override
    protected int getLayoutId() {
        return R.layout.asset_accout_pager_entrust_success;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.inject(this, rootView);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The arguments must hold a FundAccountInfo under fund_account_info; the query uses it
        // right away.
        fundAccountInfo = (FundAccountInfo) bundle.getSerializable("fund_account_info");
        loadEntrustSuccess();
    }

    public void updateFundAccount(FundAccountInfo fundAccountInfo) {
        this.fundAccountInfo = fundAccountInfo;
        loadEntrustSuccess();
    }

    public void loadEntrustSuccess() {
        // The loading state is set first. Only a non-empty result reverses it; on empty or
        // failure, only the hint text changes and the list stays hidden.
        hint.setVisibility(View.VISIBLE);
        hint.setText(R.string.quotation_loading);
        entrust_list.setVisibility(View.GONE);
        // The request body holds the device id, the function id, the account number and exchange
        // type K, then the common params.
        JSONObject json = new JSONObject();
        ReqParamUtils.putString(json, "opStation", DeviceFiles.getDeviceUuid(baseActivity));
        ReqParamUtils.putString(json, "functionId", "EF01100402");
        ReqParamUtils.putString(json, "fundAccount",fundAccountInfo.getFundAccount());
        ReqParamUtils.putString(json, "exchangeType", "K");

        JFUtils.addCommonParams(json, baseActivity);

        String url = APIConfig.buildPushUrl("/api/ef");
        HttpUtils.request(baseActivity, url, ReqParamUtils.buildRequest(json), new VolleyResponseTradeListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // A response that arrives after the activity is gone is ignored.
                if (isActivityUnavailable()) return;
                // An anonymous TypeToken subclass keeps the generic type BaseList<BusinessRecord>
                // for Gson.
                TypeToken<BaseList<BusinessRecord>> typeToken = new TypeToken<BaseList<BusinessRecord>>() {
                };
                BaseList<BusinessRecord> baseList = GsonManager.getGson().fromJson(response.toString(), typeToken.getType());
                entrustSuccessList = baseList.getData();
                // With no records, the loading text becomes a no-data message built with the
                // entrust success label.
                if(entrustSuccessList == null || entrustSuccessList.size() == 0){
                    hint.setText(getContext().getString(R.string.quotation_nodata,baseActivity.getString(R.string.entrust_success)));
                }else{
                    hint.setVisibility(View.GONE);
                    entrust_list.setVisibility(View.VISIBLE);
                }
                // The adapter is created on the first response and reused after that, with only
                // its records replaced.
                if(entrustSuccessAdapter == null){
                    entrustSuccessAdapter = new CashAccountEntrustSuccessAdapter(entrustSuccessList, baseActivity);
                    entrust_list.setAdapter(entrustSuccessAdapter);
                }else {
                    entrustSuccessAdapter.setRecords(entrustSuccessList);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // The failure message replaces the loading text in the still-visible hint.
                hint.setText(msg);
            }

        });
    }

    @Override
    public void updateTheme(){
        super.updateTheme();
        int resId = themeManager.getThemeColor(baseActivity, ThemeItems.BOTTOM_MENU_BAR_BG);
        title_layout.setBackgroundColor(resId);
        resId = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TITLE_COLOR);
        TextView textView = (TextView) title_layout.getChildAt(0);
        textView.setTextColor(resId);
        textView = (TextView) title_layout.getChildAt(1);
        textView.setTextColor(resId);
        textView = (TextView) title_layout.getChildAt(2);
        textView.setTextColor(resId);
        hint.setTextColor(resId);
        resId = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        line.setBackgroundColor(resId);
    }
}
