/*
 * Collects a payment password for an amount passed in by the caller and hands both back. start
 * launches the screen for a result with the amount as an extra; onCreate sets the layout, wires
 * the views and shows the amount. Typing goes through an in-app SoftKeyboardView attached to the
 * password grid. The grid's listener returns the password and the amount with RESULT_OK and then
 * finishes. The close button finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jungly.gridpasswordview.GridPasswordView;
import com.valbetor.android.softkeyboard.SoftKeyboardListenerAdapter;
import com.valbetor.android.softkeyboard.SoftKeyboardView;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.UIUtil;

public class InputPasswordActivity extends BaseActivity implements View.OnClickListener {

    private GridPasswordView passwordView;

    private SoftKeyboardView keyboardView;

    private TextView dealMoneyView;

    /**
     * The amount read from the launching intent, sent back unchanged together with the password.
     */
    private double money;

    /**
     * The caller receives the answer in onActivityResult under the given request code.
     */
    public static void start(Activity activity, int code, Double money) {
        Intent starter = new Intent(activity, InputPasswordActivity.class);
        starter.putExtra("extra_money", money);
        activity.startActivityForResult(starter, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_password);
        // initViews must run after setContentView so that findViewById finds the views. It must
        // also run before showMoney, which writes to dealMoneyView.
        initViews();
        showMoney();
    }

    private void showMoney() {
        // Falls back to 0 when the extra is missing, then shows the amount with the pattern "0.00"
        // inside the yuan format string.
        money = getIntent().getDoubleExtra("extra_money", 0);
        dealMoneyView.setText(getString(R.string.yuan_format, JFDataManager.formatValue(money, "0.00")));
    }

    private void initViews() {
        dealMoneyView = (TextView) findViewById(R.id.deal_money);

        // One listener is shared by the grid and its a field. A click on either one attaches the
        // keyboard to passwordView.a.
        View.OnClickListener clicker = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                keyboardView.attachEditText(passwordView.a);
            }
        };

        pwdInputLayout = findViewById(R.id.pwd_input_fl);
        passwordView = (GridPasswordView) findViewById(R.id.grid_pwd_view);
        passwordView.setOnClickListener(clicker);
        passwordView.a.setOnClickListener(clicker);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void a(String psw) {

            }

            // Sends back the password together with the amount and closes the screen.
            @Override
            public void b(String psw) {
                Intent result = new Intent();
                result.putExtra("extra_input_pwd", psw);
                result.putExtra("extra_money", money);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        keyboardView = (SoftKeyboardView) findViewById(R.id.pwd_soft_keyboard);
        UIUtil.disableSoftInput(passwordView.a);
        keyboardView.setListener(new SoftKeyboardListenerAdapter() {
            @Override
            public void onVisibilityChanged(boolean isShow) {
                super.onVisibilityChanged(isShow);
                // Drops the centring rule while the keyboard is visible and restores it when the
                // keyboard hides; passing 0 as the anchor removes CENTER_IN_PARENT. This only
                // applies when the layout's params are RelativeLayout params.
                if (pwdInputLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pwdInputLayout.getLayoutParams();
                    if (isShow) {
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    } else {
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                }
            }

            @Override
            public boolean onKeyIntercepted(int keyCode) {
                // Returns true only for key codes 13 and 14, each of which is forwarded to the
                // password grid. Every other code returns false.
                boolean result = true;
                switch (keyCode) {
                    case 13:
                        passwordView.a();
                        break;
                    case 14:
                        passwordView.b();
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });
        // Fires the shared listener so the keyboard is attached at once. This must come after
        // keyboardView is assigned, because the listener dereferences it.
        passwordView.performClick();
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
        }
    }

    /**
     * Read by the keyboard listener. It is assigned in initViews before that listener is set.
     */
    private View pwdInputLayout;
}
