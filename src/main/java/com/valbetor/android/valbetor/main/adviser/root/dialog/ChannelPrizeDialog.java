/*
 * Shows a channel prize prompt where the user enters a prize password to claim a reward or chooses
 * to give it up, then reports either choice to the fund server. There is no separate state field:
 * whether the dialog is in the claim step or the give-up confirmation step is read from the button
 * labels, which onClick swaps together with the background and the password field's visibility.
 * Both submit paths go through commitPrizePwd, which posts the password with a type flag and, on
 * success, switches the dialog to its result look. A third button opens the activity center web
 * page instead.
 */
package com.valbetor.android.valbetor.main.adviser.root.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

public class ChannelPrizeDialog extends AlertDialog implements View.OnClickListener{
    /**
     * Kept for resources, toasts and requests, and cast to MainActivity when the activity center
     * is opened.
     */
    private Context context;
    private EditText pwdEt;
    private ViewSwitcher switcher;
    private RelativeLayout prizeLayout;
    private Button closeBtn;
    private Button commitBtn;
    /**
     * Created on the first submit and reused afterwards; while it is showing, commitPrizePwd
     * ignores further submits.
     */
    private Dialog loadingDialog;


    public ChannelPrizeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Views are built in the constructor so the listeners and fields exist before the dialog
        // is shown.
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.channel_prize_dialog_layout, null);
        pwdEt = (EditText) view.findViewById(R.id.channel_prize_dlg_et);
        switcher = (ViewSwitcher) view.findViewById(R.id.channel_prize_dlg_btn_switcher);
        prizeLayout = (RelativeLayout) view.findViewById(R.id.channel_prize_dlg_rl);
        closeBtn = (Button) view.findViewById(R.id.channel_prize_dlg_btn_close);
        closeBtn.setOnClickListener(this);
        commitBtn = (Button) view.findViewById(R.id.channel_prize_dlg_btn_commit);
        commitBtn.setOnClickListener(this);
        // All three buttons share this dialog as listener, so onClick dispatches on the view id.
        view.findViewById(R.id.channel_prize_dlg_btn_go_center).setOnClickListener(this);
        setView(view);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Runs before the id switch so the keyboard opened for the password field closes on every
        // button, whatever the layout changes to.
        hideKeyboard(v);
        switch (v.getId()){
            case R.id.channel_prize_dlg_btn_close:

                // A Close label means the claim step, so the tap moves to the give-up
                // confirmation: give-up background, no password field, Cancel/Confirm labels. Any
                // other label means Cancel was tapped and the claim step is restored.
                if(closeBtn.getText().equals(context.getResources().getString(R.string.btn_close))){
                    prizeLayout.setBackgroundResource(R.drawable.ic_prize_dlg_bg_giveup);
                    pwdEt.setVisibility(View.GONE);
                    closeBtn.setText(R.string.cancel);
                    commitBtn.setText(R.string.confirm);

                }else{
                    prizeLayout.setBackgroundResource(R.drawable.ic_prize_dlg_bg);
                    pwdEt.setVisibility(View.VISIBLE);
                    closeBtn.setText(R.string.btn_close);
                    commitBtn.setText(R.string.btn_commit);

                }
                break;
            case R.id.channel_prize_dlg_btn_commit:
                // The same label check decides the meaning: Commit submits the password as a
                // claim, while Confirm (only set in the give-up step) reports the give-up.
                if(commitBtn.getText().equals(context.getResources().getString(R.string.btn_commit))){
                    // An empty password only shows a toast; nothing is sent.
                    if(TextUtils.isEmpty(VdsAgent.trackEditTextSilent(pwdEt).toString())){
                        CommonUtils.showNewToastResWithFlag(context, R.string.channel_pwd_not_null, false);
                    }else{
                        commitPrizePwd(1);
                    }
                }else{
                    // Type 0 is the give-up; the password field's current text is still put into
                    // the request, even though the field is hidden.
                    commitPrizePwd(0);
                }
                break;
            case R.id.channel_prize_dlg_btn_go_center:
                // The session user code and session id go into the query, so a user code of 42
                // gives
                // ".../valbetor/active-center/index.html?sessionUserId=42&channelId=1&sessionId=..."
                // on the news host.
                String uri = APIConfig.joinUrl(APIConfig.getNewsUrl(), "/valbetor/active-center/index.html") + "?sessionUserId=" + JFApplication.getApplication().getMyInfo().getUserCode() + "&channelId=1" + "&sessionId=" + JFApplication.getApplication().getSessionId() ;
                // The cast requires this dialog to have been created with a MainActivity context;
                // any other context throws ClassCastException here.
                JFNewWebViewActivity.start((MainActivity) context, uri);
                dismiss();
                break;
        }
    }


    private void commitPrizePwd(final int type){
        // Prevents a duplicate request while one is still pending, since the loading dialog stays
        // up until a response arrives.
        if(loadingDialog == null || !loadingDialog.isShowing()){
            loadingDialog = DialogManager.showLoadingDialog(context, loadingDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            JSONObject json = new JSONObject();
            // The request body carries "pwd" and "type" (1 for claim, 0 for give-up) and is then
            // wrapped by buildRequestParams.
            ReqParamUtils.putString(json, "pwd", VdsAgent.trackEditTextSilent(pwdEt).toString());
            ReqParamUtils.putInt(json, "type", type);
            JSONObject param = ReqParamUtils.buildRequestParams(json);
            HttpUtils.post(context, APIConfig.buildFundUrl("/activ_api/commit_gift_pwd"), param, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject data) {
                    DialogManager.dismissDialog(loadingDialog);
                    if(data != null) {
                        if(data.has("message")){
                            CommonUtils.showNewToastWithFlag(context, data.optString("message"), false);
                        }
                    }
                    // Either type ends in the same result look: "get" background, no password
                    // field, and the switcher's second child in place of the buttons.
                    prizeLayout.setBackgroundResource(R.drawable.ic_prize_dlg_bg_get);
                    pwdEt.setVisibility(View.GONE);
                    switcher.setDisplayedChild(1);
                }

                @Override
                public void onFailure(int code, String message, JSONObject jsonobject) {
                    // On failure only the spinner closes, so the dialog keeps its current step and
                    // the user can submit again.
                    DialogManager.dismissDialog(loadingDialog);
                }
            }, this);
        }

    }

    private void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }
}
