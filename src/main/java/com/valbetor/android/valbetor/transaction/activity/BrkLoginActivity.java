/*
 * Runs the broker login flow by calling JFTransManager.startTrans on creation and handling
 * TransEvents of type 5. An OK result from a child screen is forwarded to onLoginSuccess with a
 * brk_bind flag. A subtype 0 result does four things: it resets the previous broker's trans when
 * that broker differs, records the new broker and the logged-in state on the application, notifies
 * the manager's callback, and closes the screen. Errors show a dialog that offers to retry
 * startTrans or to close the screen, and DialogEvents of type 9 offer the same choice.
 */
package com.valbetor.android.valbetor.transaction.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.TransFactory;
import com.valbetor.android.valbetor.transaction.business.JFTransCallBack;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

public class BrkLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read by the base class. It is set right after super.onCreate and before the trans is
        // started.
        this.isKeepEventBusInBackground = true;
        showWaitDialog(false);
        JFTransManager.getInstance(this).startTrans();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen ends the whole login: the wait dialog closes and the
        // screen finishes without calling onLoginSuccess.
        if(Activity.RESULT_OK != resultCode) {
            dismissWaitDialog();
            finish();
            return;
        }

        showWaitDialog(false);
        if (data == null) {
            data = new Intent();
        }
        // Request code 0 tags the data brk_bind N and code 1 tags it Y; any other code forwards
        // the data as it came.
        switch (requestCode) {
            case 0:
                data.putExtra("brk_bind", "N");
                break;
            case 1:
                data.putExtra("brk_bind", "Y");
                break;
            default:
                break;
        }
        loginWithIntent(data);
    }

    /**
     * Only type 5 is handled, and for other types the wait dialog stays as it is.
     */
    public void onEventMainThread(TransEvent event) {
        switch (event.eventType) {
            case 5:
                handleTransEvent(event);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(DialogEvent event) {
        switch(event.dialogType) {
            // For type 9, the right button restarts the trans with the wait dialog, and any other
            // result finishes the screen.
            case 9:
                if (event.dialogResult == R.id.dialog_btn_right) {
                    showWaitDialog(false);
                    JFTransManager.getInstance(this).startTrans();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void handleTransEvent(TransEvent event) {
        switch (event.eventSubType) {
            case 0:
                // The application's broker id is the one stored before this login. When it is set
                // (not -1) and differs from the broker just logged in, that older broker's trans
                // is reset. For example, a stored id 3 with a new id 5 resets broker 3, while a
                // stored -1 skips the reset.
                if(mApplication.getBrkId() != JFTransManager.getInstance(this).getBrkInfo().getBrkId().longValue() && mApplication.getBrkId() != -1) {
                    TransFactory.create(mApplication.getBrkId(), this).reset();
                }
                // Login state and broker info are stored on the application before the callback
                // fires, so the callback already sees the new broker.
                mApplication.setLogined(true);
                Logger.debug("BrkLoginActivity", "loginBrk=" + JFTransManager.getInstance(this).getBrkInfo().getBrkId().intValue());
                mApplication.setBrkInfo(JFTransManager.getInstance(this).getBrkInfo());
                final Intent intent = new Intent();
                intent.putExtra("code", event.eventSubType);
                intent.putExtra("message", event.text);
                final JFTransCallBack callBack = JFTransManager.getInstance(this).getCallBack();
                if(callBack != null){
                    final Context context = JFTransManager.getInstance(this).getActivityContext();
                    if(context != null){
                        // Checks every 100 ms for up to 3.5 s, which is about 35 checks. The done
                        // flag makes onFinished run at most once, and if the context never
                        // registers in that time the callback is not called at all. The timer runs
                        // on the main looper and keeps going after finish() below.
                        new CountDownTimer(3500, 100){
                            boolean done = false;
                            @Override
                            public void onTick(long millisUntilFinished) {
                                //倒计时期间，等待context注册到EventBus后再回调
                                if(done == false && EventBus.getDefault().isRegistered(context)){
                                    done = true;
                                    cancel();
                                    callBack.onFinished();
                                }
                            }
                            @Override
                            public void onFinish() {
                                if(done == false && EventBus.getDefault().isRegistered(context)){
                                    done = true;
                                    callBack.onFinished();
                                }
                            }
                        }.start();
                    }else{
                        // With no context there is nothing to wait for, so the callback runs at
                        // once.
                        callBack.onFinished();
                    }
                }
                dismissWaitDialog();
                finish();
                break;
            // Code 2104 shows the retry dialog but, unlike other codes, does not log the manager
            // out.
            case 2104:
                dismissWaitDialog();
                showErrorDialog(event.text);
                break;
            // Any other code logs out, shows the retry dialog and also passes the code to
            // JFUtils.handleLoginError.
            default:
                dismissWaitDialog();
                JFTransManager.getInstance(this).logout();
                showErrorDialog(event.text);
                JFUtils.handleLoginError(this, event.eventSubType, event.text);
                break;
        }
    }

    /**
     * Together with the check in onActivityResult, this guarantees onLoginSuccess gets a non-null
     * intent.
     */
    private void loginWithIntent(Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        JFTransManager.getInstance(this).onLoginSuccess(intent);
    }

    /**
     * The positive button restarts the trans with the wait dialog, and the negative button
     * finishes the screen. The dismiss listener also finishes the screen whenever the dialog is
     * dismissed.
     */
    public void showErrorDialog(String text) {
        new CommonDialog.Builder(BrkLoginActivity.this)
                .setContent(text)
                .setCancelTextRes(R.string.btn_cancel)
                .setConfirmTextRes(R.string.login_again)
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if(which == DialogInterface.BUTTON_POSITIVE){
                            showWaitDialog(false);
                            JFTransManager.getInstance(BrkLoginActivity.this).startTrans();
                        }else {
                            finish();
                        }

                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

}
