/*
 * Lets a tester view and override seven server host addresses held as static fields of APIConfig.
 * initViews fills each text field with the current value of one field. Pressing save copies
 * changed values back, but only in debug mode, and then closes the screen. The pairing of text
 * fields to APIConfig fields has to be the same in initViews and onCenterClick; for example,
 * userEdit shows and writes quoteHost.
 */
package com.valbetor.android.valbetor.main.user.activity;

import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.UIUtil;

/**
 * description:服务器地址设置
 */

public class ServerSettingActivity extends BaseNaviBarActivity{

    /**
     * Wrappers that show a floating hint for each address field. They are package-private and are
     * set up in initViews.
     */
    TextInputLayout ptfHolder, userHolder, mktHolder, webHolder, imHolder, cashHolder, adviserHolder;

    EditText ptfEdit, userEdit, mktEdit, webEdit, imEdit, cashEdit, adviserEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.user_server_setting;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvRightText(R.string.save);
        headNaviBar.setTvCenterText(R.string.server_setting);

        ptfEdit = (EditText) this.findViewById(R.id.ptf);
        userEdit = (EditText) this.findViewById(R.id.user);
        mktEdit = (EditText) this.findViewById(R.id.mkt);
        webEdit = (EditText) this.findViewById(R.id.web);
        imEdit = (EditText) this.findViewById(R.id.im);

        ptfHolder = (TextInputLayout) this.findViewById(R.id.ptf_holder);
        userHolder = (TextInputLayout) this.findViewById(R.id.user_holder);
        mktHolder = (TextInputLayout) this.findViewById(R.id.mkt_holder);
        webHolder = (TextInputLayout) this.findViewById(R.id.web_holder);
        imHolder = (TextInputLayout) this.findViewById(R.id.im_holder);

        // The cash and adviser views are looked up inside getContentView() through UIUtil, while
        // the other five use the activity's findViewById.
        cashHolder = (TextInputLayout) UIUtil.findViewById(getContentView(), R.id.cash_holder);
        adviserHolder = (TextInputLayout) UIUtil.findViewById(getContentView(), R.id.adviser_holder);

        cashEdit = (EditText) UIUtil.findViewById(getContentView(), R.id.cash);
        adviserEdit = (EditText) UIUtil.findViewById(getContentView(), R.id.adviser);

        // Each field starts with the value currently in use. The hints below only describe what
        // the field is for.
        ptfEdit.setText(APIConfig.gameHost);
        ptfHolder.setHint("请输入组合服务地址(为空则是https://sns.example)");

        userEdit.setText(APIConfig.quoteHost);
        userHolder.setHint("请输入用户服务地址(为空则是https://sns.example)");

        mktEdit.setText(APIConfig.tradeHost);
        mktHolder.setHint("请输入行情服务地址(为空则是https://sns.example)");

        webEdit.setText(APIConfig.tradeBackupHost);
        webHolder.setHint("请输入Web服务地址(为空则是https://sns.example)");

        imEdit.setText(APIConfig.marketHost);
        imHolder.setHint("请输入IM服务地址(为空则是https://sns.example)");


        cashEdit.setText(APIConfig.accountHost);
        cashHolder.setHint("请输入现金服务地址(为空则是https://sns.example)");

        adviserEdit.setText(APIConfig.fundHost);
        adviserHolder.setHint("请输入投顾服务地址(为空则是https://sns.example)");
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
    }

    @Override
    protected void onCenterClick(View view) {
        super.onCenterClick(view);
        // Outside debug mode the edits are thrown away and the screen just closes.
        if(JFUtils.isDebugMode()){
            // Reads the field's text through the GrowingIO agent; toString turns the Editable into
            // the address string.
            String ptfAddress = VdsAgent.trackEditTextSilent(ptfEdit).toString();
            // Assigns only when the text differs. Clearing a field stores an empty string, not
            // null. Only the static field changes; nothing in this method saves it.
            if(!TextUtils.equals(ptfAddress, APIConfig.gameHost)) APIConfig.gameHost = ptfAddress;

            String userAddresss= VdsAgent.trackEditTextSilent(userEdit).toString();
            if(!TextUtils.equals(userAddresss, APIConfig.quoteHost)) APIConfig.quoteHost = userAddresss;

            String mktAddress = VdsAgent.trackEditTextSilent(mktEdit).toString();
            if(!TextUtils.equals(mktAddress, APIConfig.tradeHost)) APIConfig.tradeHost = mktAddress;

            String webAddress = VdsAgent.trackEditTextSilent(webEdit).toString();
            if(!TextUtils.equals(webAddress, APIConfig.tradeBackupHost)) APIConfig.tradeBackupHost = webAddress;

            String imAddress = VdsAgent.trackEditTextSilent(imEdit).toString();
            if(!TextUtils.equals(imAddress, APIConfig.marketHost))  APIConfig.marketHost = imAddress;

            String cashAddress = VdsAgent.trackEditTextSilent(cashEdit).toString();
            if(!TextUtils.equals(cashAddress, APIConfig.accountHost))  APIConfig.accountHost = cashAddress;

            String adviserAddress = VdsAgent.trackEditTextSilent(adviserEdit).toString();
            if(!TextUtils.equals(adviserAddress, APIConfig.fundHost))  APIConfig.fundHost = adviserAddress;
        }
        // Runs on every save press, whether or not anything was written.
        finish();
    }
}
