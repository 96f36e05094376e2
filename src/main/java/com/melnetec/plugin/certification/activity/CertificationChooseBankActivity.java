package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melnetec.plugin.certification.model.BankListModel;
import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.UcfTitleView;

import java.util.ArrayList;

/**
 * Lets the user pick a bank. The picked name and code, plus the whole list, go back to the caller
 * with result code 1121.
 */
public class CertificationChooseBankActivity extends BaseActivity {

    private static final String TAG = CertificationChooseBankActivity.class.getSimpleName();

    private ListView listView;
    private UcfTitleView titleView;

    /**
     * 上下文
     */
    Context context;

    /**
     * 银行列表数据类
     */
    ArrayList<BankModel> bankList = new ArrayList<BankModel>();

    /**
     * 数据适配器
     */
    CertificationChooseBankActivity$ListAdapter adapter;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(ResourceHelper.getLayoutId(context, "vp_choose_bank_layout"));
        titleView = (UcfTitleView) findViewById(ResourceHelper.getViewId(this, "title"));
        titleView.setLeftButtonVisible(true);
        titleView.setTitle(ResourceHelper.getString(this, "vp_card_list"));
        titleView.setLeftClickListener(new CertificationChooseBankActivity$1(this));

        adapter = new CertificationChooseBankActivity$ListAdapter(this);
        listView = (ListView) findViewById(ResourceHelper.getViewId(context, "listview"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CertificationChooseBankActivity$2(this));

        // A non-empty list passed in is reused as is. Only a missing or empty one triggers a
        // network load.
        ArrayList<BankModel> bankListIntent = getIntent().getParcelableArrayListExtra("bankList");
        if (bankListIntent != null && bankListIntent.size() != 0) {
            bankList.clear();
            bankList.addAll(bankListIntent);
            adapter.notifyDataSetChanged();
        } else {
            loadBankList();
        }
    }

    @Override
    public void onBackPressed() {
        // The list is also returned on back, so the caller can pass it in again and skip the
        // reload.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("bankList", bankList);
        setResult(1121, intent);
        finish();
    }

    /**
     * 获取银行列表
     */
    private void loadBankList() {
        String merchantId = getIntent().getStringExtra("merchantId");
        // 拼接
        StringBuffer url = new StringBuffer();
        // Example: with merchantId "M1" the URL ends in
        // "/certpay/bank/standardQueryBankList?merchantId=M1". A null id is appended as the text
        // "null".
        url.append(Constants.getBaseUrl()).append("/certpay/bank/standardQueryBankList").append("?");
        url.append("merchantId=").append(merchantId);
        showProgressDialog();
        request(url.toString(), true, new CertificationChooseBankActivity$3(this), BankListModel.class);
    }
}
