/*
 * Lets the user sign in to a broker account by choosing an account type and typing the account and
 * password on an in-app soft keyboard. The broker id arrives as an intent extra from start.
 * onContentReady uses it to load the broker's name, logo and supported account types from the
 * local database, then restores the last account and type saved in preferences. login encrypts the
 * password and passes everything to JFTransManager. The reply comes back as TransEvent type 46; on
 * success the account is saved, the user's broker info is replaced and the activity finishes with
 * RESULT_OK.
 */
package com.valbetor.android.valbetor.transaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.softkeyboard.SoftKeyboardListenerAdapter;
import com.valbetor.android.softkeyboard.SoftKeyboardView;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.JFEditItem;
import com.valbetor.android.valbetor.common.root.widget.RoundImage;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.RatioGroupDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.RatioGroupDialog.RatioInfo;
import com.valbetor.android.valbetor.dbGenerator.BrkInfo;
import com.valbetor.android.valbetor.dbGenerator.BrkInfoDao;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.BaseUserBrkInfoVo;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFTransITNLoginRstVo;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** ITN账号登录 */
public class TransITNLoginActivity extends BaseNaviBarActivity {

    /**
     * Uses startActivityForResult so the caller learns of a successful login through RESULT_OK;
     * brkId travels as the "brk_id" extra that onContentReady reads.
     */
    public static void start(Activity activity, int brkId, int requestCode) {
        Intent intent = new Intent(activity, TransITNLoginActivity.class);
        intent.putExtra("brk_id", brkId);
        activity.startActivityForResult(intent, requestCode);
    }

    private SoftKeyboardView keyboardView;  // 安全键盘
    private TextView loginButton;   // 登录按钮
    private SettingsItem accountTypeItem;   // 账号类型
    private JFEditItem accountItem; // 账号
    private JFEditItem pwdItem;     // 密码
    private TextView brkNameView;   // 券商名字
    private RoundImage brkImage;    // 券商图标
    /**
     * loadBrkInfo fills this once, checking ids in the fixed order 1, 2, 4, 3. When no type was
     * saved, the first entry becomes the default.
     */
    private List<RatioInfo> accountTypeOptions = new ArrayList<>(); // 账号类型选项

    private int brkId;      // 券商id
    /**
     * Holds a RatioInfo id, or -1 when nothing was saved and the options list is empty; showStep
     * and brkLogin both use it.
     */
    private int accountType;// 账号类型
    /**
     * The real account number. While it is prefilled the edit field shows only a masked copy, so
     * login reads this field instead of the view.
     */
    private String account; // 券商账号
    /**
     * True while the field shows the masked saved account; the first tap on the field clears it.
     */
    private boolean accountPrefilled = false;   // 是否有预填账号

    @Override
    protected int getLayoutId() {
        return R.layout.itn_login;
    }

    @Override
    protected void initViews() {
        keyboardView = (SoftKeyboardView) findViewById(R.id.soft_keyboard);
        loginButton = (TextView) findViewById(R.id.btn_login);
        accountTypeItem = (SettingsItem) findViewById(R.id.account_type);
        accountItem = (JFEditItem) findViewById(R.id.account);
        // Both fields suppress the system keyboard, so the only input is keyboardView, which each
        // tap attaches to the tapped field.
        accountItem.suppressKeyboard();
        pwdItem = (JFEditItem) findViewById(R.id.pwd);
        pwdItem.suppressKeyboard();
        brkNameView = (TextView) findViewById(R.id.brk_name);
        brkImage = (RoundImage) findViewById(R.id.itn_brk_image);

        accountItem.setOnEditItemListener(new JFEditItem.OnEditItemListener() {
            @Override
            public void onContentClick(EditText contentView) {
                keyboardView.attachEditText(contentView);
                // Tapping a masked prefilled account wipes it, so the user types a fresh account
                // instead of editing asterisks. Later taps keep what was typed because the flag is
                // now false.
                if (!TextUtils.isEmpty(account) && accountPrefilled) {
                    accountPrefilled = false;
                    account = "";
                    accountItem.setContent("");
                }
            }

            @Override
            public void onClearClick(View view) {
                // Only account is reset and accountPrefilled may stay true; login then falls back
                // to the field content because account is empty.
                account = "";
            }
        });

        pwdItem.setOnEditItemListener(new JFEditItem.OnEditItemListener() {
            @Override
            public void onContentClick(EditText contentView) {
                keyboardView.attachEditText(contentView);
            }

            @Override
            public void onClearClick(View view) {

            }
        });

        accountTypeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog opens with the current type checked. A new choice updates accountType
                // and the label at once, but it reaches preferences only after a successful login.
                new RatioGroupDialog.Builder(TransITNLoginActivity.this)
                        .setTitle(R.string.account_type)
                        .setRatios(accountTypeOptions)
                        .setCheckedId(accountType)
                        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            @Instrumented
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                VdsAgent.onCheckedChanged(this, group, checkedId);
                                accountType = checkedId;
                                showStep(accountType);
                            }
                        })
                        .show();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                login();
            }
        });
    }

    @Override
    protected void onContentReady() {
        // Without the extra this is -1, and loadBrkInfo queries for broker id -1.
        brkId = getIntent().getIntExtra("brk_id", -1);
        // Must run before the default type is chosen, because it is what fills accountTypeOptions.
        loadBrkInfo(brkId);

        accountType = PreferencesUtils.getInt2(this, "sp_data",
                "itn_account_type", -1);
        // A saved type is kept even if this broker's options no longer list it. Example: with
        // nothing saved and sptAccTyp "23", the options are [2, 3] and accountType becomes 2.
        if (accountTypeOptions != null && accountTypeOptions.size() > 0 && accountType == -1) {
            accountType = accountTypeOptions.get(0).getId();
        }
        account = PreferencesUtils.getString2(this, "sp_data",
                "itn_account", "");
        // With -1 no case in showStep matches, so the label keeps its layout text.
        showStep(accountType);

        if (!TextUtils.isEmpty(account)) {
            // 显示账号首尾字符和六个*号
            accountItem.setContent(account.charAt(0) + "******" + account.charAt(account.length() - 1));
            // Focus moves to the password because the account is already filled.
            pwdItem.requestFocus();
            accountPrefilled = true;
        }

        keyboardView.setListener(new SoftKeyboardListenerAdapter(){
            @Override
            public boolean onKeyIntercepted(int keyCode) {
                // Key code 16 submits the form the same way the login button does; other keys get
                // no handling here.
                switch (keyCode) {
                    case 16:
                        login();
                        break;
                }
                return false;
            }
        });
    }

    public void onEventMainThread(TransEvent event) {
        switch (event.eventType) {

            // Type 46 carries the brkLogin result. The wait dialog opened by login is closed
            // before either outcome is handled.
            case 46:
                dismissWaitDialog();
                handleTransEvent(event);
                break;

        }
    }

    private void handleTransEvent(TransEvent event) {
        switch (event.eventSubType) {
            // Sub type 0 is success. Account and type are written only here, so a failed attempt
            // keeps the previously saved values.
            case 0:
                PreferencesUtils.putString2(this, "sp_data",
                        "itn_account", account);
                PreferencesUtils.putInt2(this, "sp_data",
                        "itn_account_type", accountType);

                // 更新券商信息，记录HA和SA市场账号
                BaseUserBrkInfoVo newBrkInfo = new BaseUserBrkInfoVo();
                // extraOne is the parsed login reply. When it is null the credentials are still
                // saved and the activity still finishes, but the application's broker info is left
                // unchanged.
                JFTransITNLoginRstVo vo = (JFTransITNLoginRstVo) event.extraOne;
                if (vo != null) {
                    newBrkInfo.setBrkId(brkId);
                    newBrkInfo.setCustId(vo.getcId());
                    newBrkInfo.setFundid(vo.getDpsAcc());
                    // Only markets "HA" and "SA" are copied and other entries are skipped; if a
                    // market repeats, the last account seen wins.
                    for (JFTransITNLoginRstVo.AccInfo accInfo : vo.getInf()) {
                        if (TextUtils.equals(accInfo.getMkt(), "HA")) {
                            newBrkInfo.setHaAcc(accInfo.getAcc());
                        } else if (TextUtils.equals(accInfo.getMkt(), "SA")) {
                            newBrkInfo.setSaAcc(accInfo.getAcc());
                        }
                    }
                    mApplication.setUserBrkInfo(newBrkInfo);
                }

                setResult(RESULT_OK);
                finish();
                break;

            // Any other sub type is a failure. A dialog appears only when the event has text; the
            // screen stays open for another attempt either way.
            default:
                if (!TextUtils.isEmpty(event.text)) {
                    new CommonDialog.Builder(this).setContent(event.text).setConfirmTextRes(R.string.btn_ok).show();
                }
                break;
        }
    }

    /** 显示所选账号类型 */
    private void showStep(int step) {
        // Cases match the RatioInfo ids built in loadBrkInfo; an unknown id leaves the label as it
        // was.
        switch (step) {
            case 1: // 客户号
                accountTypeItem.descView.setText(R.string.account_client);
                break;
            case 2: // 资金账号
                accountTypeItem.descView.setText(R.string.account_capital);
                break;
            case 3:
                accountTypeItem.descView.setText(R.string.account_stk_holder_sz_a);
                break;
            case 4:
                accountTypeItem.descView.setText(R.string.account_stk_holder_sh_a);
                break;
        }
    }

    private void login() {
        // The dialog stays open until the type-46 event arrives.
        showWaitDialog(false);

        Map encryptedMap = new HashMap<>();
        // With an empty password the map stays empty, so both encryptStr and key reach brkLogin as
        // null.
        if (!TextUtils.isEmpty(pwdItem.getContent())) {
            encryptedMap = JFSecurityUtils.getInstance(mApplication).encryptParamsDefault(pwdItem.getContent(), true);
        }

        // A saved account that is still prefilled takes priority over the field, which then holds
        // only the masked text.
        account = accountPrefilled && !TextUtils.isEmpty(account) ? account : accountItem.getContent();
        // The call returns at once; its result is delivered later to onEventMainThread as type 46.
        JFTransManager.getInstance(this).brkLogin(brkId, account, accountType, (String) encryptedMap.get("encryptStr"), (String) encryptedMap.get("key"), null);
    }

    /** 加载券商信息 */
    private void loadBrkInfo(int brkId) {
        // unique() expects at most one stored broker row for this id.
        BrkInfo brkInfo = PrivateDBHelper.getInstance(this).getBrkInfoDao().queryBuilder()
                .where(BrkInfoDao.Properties.BrkId.eq(brkId)).unique();
        brkNameView.setText(brkInfo.getBrkName());
        ImageLoader.getInstance().displayImage(brkInfo.getUrl(), brkImage, JFTransManager.displayOptions);

        // 初始化账号类型列表
        String sptAccTyp = brkInfo.getSptAccTyp();
        // When the broker lists no types, only the capital account (id 2) is offered, so the
        // chooser is never empty.
        if (TextUtils.isEmpty(sptAccTyp)) {
            Logger.error("", "ERROR:sptAccTyp is null, 此券商不支持任何账号登录！！！");
            accountTypeOptions.add(new RatioInfo(2, getString(R.string.account_capital)));
        } else {
            // contains matches a digit anywhere in the string, so "421" still gives options 1, 2
            // and 4 in that order. The order of these checks, not of the string, sets list order,
            // and 4 is checked before 3.
            if (sptAccTyp.contains("1")) {
                accountTypeOptions.add(new RatioInfo(1, getString(R.string.account_client)));
            }
            if (sptAccTyp.contains("2")) {
                accountTypeOptions.add(new RatioInfo(2, getString(R.string.account_capital)));
            }
            if (sptAccTyp.contains("4")) {
                accountTypeOptions.add(new RatioInfo(4, getString(R.string.account_stk_holder_sh_a)));
            }
            if (sptAccTyp.contains("3")) {
                accountTypeOptions.add(new RatioInfo(3, getString(R.string.account_stk_holder_sz_a)));
            }
        }
    }
}
