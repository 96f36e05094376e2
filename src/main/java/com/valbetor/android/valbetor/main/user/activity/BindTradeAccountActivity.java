/*
 * Binds a trading account to the signed-in user. The user enters an account and a trade password,
 * both must be non-empty, the password is encrypted by JFSecurityUtils, and the result is posted
 * to the bind_trd_account endpoint. On success the account is written into the user's info and
 * saved, an EmptyEvent with value 1 goes out on the default EventBus, and the intent's "type"
 * extra picks the next screen. On failure JFUtils.handleError reports the error and the screen
 * stays open. isInputFilled must run before bindTradeAccount, because it is what copies the inputs
 * into tradeAccount and dealPassword.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.trade.activity.CashAccount;
import com.valbetor.android.valbetor.trade.activity.TradeActivity;
import com.valbetor.android.valbetor.trade.activity.TransactionAccountActivity;
import com.valbetor.android.valbetor.trade.vo.StockTradeVo;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户交易账号绑定
 */
public class BindTradeAccountActivity extends BaseNaviBarActivity {
    /**
     * Shows the user's code, formatted into yy_number in onContentReady.
     */
    private TextView yyNumView;
    private EditText accountInput;
    private EditText pwdInput;
    private CheckBox eyeCheckBox;
    /**
     * These hold a snapshot of the two inputs, taken by isInputFilled. bindTradeAccount reads
     * these fields, not the EditTexts.
     */
    private String tradeAccount;
    private String dealPassword;

    private LinearLayout rootLayout;
    private TextView label1View;
    private TextView label2View;
    private View line1;
    private View line2;
    private View line3;

    @Override
    protected int getLayoutId() {
        return R.layout.deal_pwd_bind;
    }

    @Override
    protected void initViews() {
        applyNaviBarStyle();

        yyNumView = (TextView) findViewById(R.id.yy_num);
        accountInput = (EditText) findViewById(R.id.deal_account);
        pwdInput = (EditText) findViewById(R.id.deal_pwd);

        rootLayout = (LinearLayout) findViewById(R.id.root_deal_pwd_bind);
        label1View = (TextView) findViewById(R.id.label1);
        label2View = (TextView) findViewById(R.id.label2);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);

        // While checked, the password is shown as plain text; unchecking masks it again.
        eyeCheckBox = (CheckBox) findViewById(R.id.user_login_edit_eye);
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // After the input type changes, the cursor is put back at the end of the current
                // text.
                Selection.setSelection(VdsAgent.trackEditTextSilent(pwdInput), VdsAgent.trackEditTextSilent(pwdInput).length());
            }
        });

        findViewById(R.id.action_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // An empty account or password stops here: the has_empty_input toast is shown and
                // no request is sent.
                if (isInputFilled()) {
                    bindTradeAccount();
                } else {
                    Toast toast = Toast.makeText(BindTradeAccountActivity.this, getString(R.string.has_empty_input), Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // getMyInfo() is dereferenced without a check, so a user must already be set on the
        // application when this screen opens.
        yyNumView.setText(getString(R.string.yy_number, JFApplication.getApplication().getMyInfo().getUserCode()));
        headNaviBar.setTvCenterText(R.string.bind_trade_account);
    }

    private void bindTradeAccount() {
        // encryptParamsDefault returns a map; its encryptStr and key entries are sent as "pwd" and
        // "key". The request body does not carry dealPassword itself.
        HashMap<String, String> params = JFSecurityUtils.getInstance(mApplication).encryptParamsDefault(dealPassword, true);
        String encryptStr = params.get("encryptStr");
        String key = params.get("key");

        JSONObject data = new JSONObject();
        ReqParamUtils.putString(data, "pwd", encryptStr);
        ReqParamUtils.putString(data, "key", key);
        ReqParamUtils.putString(data, "trdAccount", tradeAccount);

        // The data object is wrapped by buildRequestWithDefaultId and sent with a trade-side URL.
        // The response comes back through the listener below.
        String url = APIConfig.buildTradeUrl("/user_api/bind_trd_account");
        HttpUtils.request(this, url, ReqParamUtils.buildRequestWithDefaultId(data), new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The toast masks the account as an asterisk plus its last four characters. For
                // example, "12345678" gives "*5678", shown next to the user code.
                CommonUtils.showToast(BindTradeAccountActivity.this, getString(R.string.bind_success,
                        "*" + tradeAccount.substring(tradeAccount.length() - 4, tradeAccount.length()),
                        JFApplication.getApplication().getMyInfo().getUserCode()));
                // Subscribers get value 1. The event is posted before setTrdAccount and saveMyInfo
                // run below.
                EmptyEvent emptyEvent = new EmptyEvent();
                emptyEvent.value = 1;
                EventBus.getDefault().post(emptyEvent);
                // The account is first set on the in-memory user info and then persisted with
                // saveMyInfo.
                JFApplication.getApplication().getMyInfo().setTrdAccount(tradeAccount);
                JFApplication.getApplication().saveMyInfo();
                // The type extra chooses the next screen and defaults to -1, which only finishes.
                // 1 calls TradeActivity.start with stock_trade_vo and is_buy, 2 opens
                // TransactionAccountActivity, 3 opens CashAccount, and 4 opens a plain
                // TradeActivity. Every case finishes this screen afterwards.
                int type = getIntent().getIntExtra("type", -1);
                switch (type) {
                    case 1: {
                        // For type 1 the caller must have passed stock_trade_vo, or null is
                        // forwarded. is_buy defaults to true when it is absent.
                        StockTradeVo stockTradeVo = (StockTradeVo) getIntent().getSerializableExtra("stock_trade_vo");
                        boolean isBuy = getIntent().getBooleanExtra("is_buy", true);
                        TradeActivity.start(BindTradeAccountActivity.this, stockTradeVo, isBuy);
                        finish();
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(BindTradeAccountActivity.this, TransactionAccountActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(BindTradeAccountActivity.this, CashAccount.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    case 4: {
                        Intent intent = new Intent(BindTradeAccountActivity.this, TradeActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    default:
                        finish();
                        break;
                }
            }

            @Override
            public void onFailure(int errorCode, String netMsg, JSONObject response) {
                // On failure nothing is stored and the screen stays open, so the user can correct
                // the input and try again.
                JFUtils.handleError(BindTradeAccountActivity.this, errorCode, netMsg);
            }
        });
    }

    private boolean isInputFilled() {
        // The raw text is read without trimming, so input made only of spaces counts as filled.
        tradeAccount = accountInput.getEditableText().toString();
        dealPassword = pwdInput.getEditableText().toString();
        return !TextUtils.isEmpty(tradeAccount) && !TextUtils.isEmpty(dealPassword);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // After the base theming runs, the left arrow icon is replaced with the theme's
        // common_left_arrow resource.
        headNaviBar.setLeftIcon(true, themeManager.getThemeResourceId(mActivity,R.attr.common_left_arrow));
    }
}
