/*
 * Confirms that account opening is finished and offers a way into an IM chat with the adviser. The
 * left button only closes the dialog; the right button and the "has problem" link both open
 * ChatActivity for the adviser's IM id, each passing a different default message, one telling the
 * adviser the account is open and one reporting a problem. Both chat paths need user info with an
 * IM id; without it, a tap does nothing and the dialog stays open.
 */
package com.valbetor.android.valbetor.main.adviser.root.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

public class OpenAccountCompleteDialog extends Dialog {

    /**
     * Source of the chat partner's IM id; may be null, in which case the chat buttons do nothing.
     */
    private JFUserInfoVo userInfo;

    public OpenAccountCompleteDialog(Context context, JFUserInfoVo userInfo) {
        super(context, R.style.Dialog);
        this.userInfo = userInfo;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_open_account_complete, null);
        Button leftBtn = (Button) view.findViewById(R.id.dialog_btn_left);
        Button rightBtn = (Button) view.findViewById(R.id.dialog_btn_right);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no user or no IM id, the tap is ignored and the dialog stays open.
                if (OpenAccountCompleteDialog.this.userInfo != null && OpenAccountCompleteDialog.this.userInfo.getImId() != null) {

                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    // ChatActivity receives the origin code 0, the adviser's IM id and the
                    // notify-adviser string as its default text.
                    intent.putExtra("extra_from", 0);
                    intent.putExtra("extra_user", OpenAccountCompleteDialog.this.userInfo.getImId());
                    intent.putExtra("extra_default_text", getContext().getString(R.string.chat_open_account_notify_adviser));
                    getContext().startActivity(intent);
                    // Closed only after the chat has been started, so the dialog stays open when
                    // the precondition above fails.
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.dialog_open_account_has_problem).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // Same path as the right button, but the default text is the has-problem string.
                if (OpenAccountCompleteDialog.this.userInfo != null && OpenAccountCompleteDialog.this.userInfo.getImId() != null) {

                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("extra_from", 0);
                    intent.putExtra("extra_user", OpenAccountCompleteDialog.this.userInfo.getImId());
                    intent.putExtra("extra_default_text", getContext().getString(R.string.chat_open_account_has_problem));
                    getContext().startActivity(intent);
                    dismiss();
                }

            }
        });
        setContentView(view);
    }
}
