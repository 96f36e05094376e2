/*
 * Dialog asking the user to accept two agreements. Each agreement has a checkbox and a link that
 * opens its page in WebViewActivity, and the agree button is enabled only while both boxes are
 * checked. The constructor sets the window width, inflates the layout, binds views with
 * ButterKnife and registers this dialog as the listener for every control. Agree and decline
 * clicks are only forwarded to ProtocolListener with this dialog, so the caller decides whether to
 * dismiss it.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

public class AdviserProtocolDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    @InjectView(R.id.adviser_protocol_cb)
    CheckBox mAdviserProtocolCb;
    @InjectView(R.id.adviser_protocol_link)
    TextView mAdviserProtocolLink;
    @InjectView(R.id.profit_share_protocol_cb)
    CheckBox mProfitShareProtocolCb;
    @InjectView(R.id.profit_share_protocol_link)
    TextView mProfitShareProtocolLink;
    @InjectView(R.id.agree_adviser_protocol)
    Button mAgreeAdviserProtocol;
    @InjectView(R.id.not_agree_protocol)
    TextView mNotAgreeProtocol;

    /**
     * When null, agree and decline clicks do nothing and the dialog stays open.
     */
    private ProtocolListener listener;

    public interface ProtocolListener {
        void onAgree(Dialog dialog);
        void onNotAgree(Dialog dialog);
    }

    public AdviserProtocolDialog(Context context) {
        super(context, R.style.Dialog);
        // 设置对话框宽度
        setDialogWidth(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_adviser_protocol, null);
        setContentView(view);
        initViews(view);
    }

    void initViews(View view) {
        // Runs after setContentView, because ButterKnife finds the views inside the dialog's
        // content.
        ButterKnife.inject(this);

        // 设置监听
        mAdviserProtocolCb.setOnCheckedChangeListener(this);
        mProfitShareProtocolCb.setOnCheckedChangeListener(this);
        mAgreeAdviserProtocol.setOnClickListener(this);
        mNotAgreeProtocol.setOnClickListener(this);
        mAdviserProtocolLink.setOnClickListener(this);
        mProfitShareProtocolLink.setOnClickListener(this);
    }

    private void setDialogWidth(Context context) {
        // Screen width less a 50 dp margin, e.g. 1080 px at density 3 gives 1080 - 150 = 930 px.
        int width = JFUtils.getScreenWidth(context) - UIUtil.dpToPx(50.0F);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = width;
        getWindow().setAttributes(windowParams);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.adviser_protocol_link:
                // The agreement path is turned into a full page URL by APIConfig and shown in a
                // web view.
                WebViewActivity.start(getContext(), APIConfig.buildNewsUrl("/valbetor/others/invest/agreement/into_adviser.html"));
                break;
            case R.id.profit_share_protocol_link:
                WebViewActivity.start(getContext(), APIConfig.buildNewsUrl("/valbetor/others/invest/agreement/reward_adviser.html"));
                break;
            case R.id.agree_adviser_protocol:
                if (listener != null) {
                    listener.onAgree(this);
                }
                break;
            case R.id.not_agree_protocol:
                if (listener != null) {
                    listener.onNotAgree(this);
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Both checkboxes share this handler, and it reads both states rather than isChecked, so
        // the order in which they are toggled does not matter.
        if (mProfitShareProtocolCb.isChecked() && mAdviserProtocolCb.isChecked()) {
            mAgreeAdviserProtocol.setEnabled(true);
        } else {
            mAgreeAdviserProtocol.setEnabled(false);
        }
    }

    public void setProtocolListener(ProtocolListener listener) {
        this.listener = listener;
    }
}
