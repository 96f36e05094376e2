/*
 * Order confirmation dialog fragment: onCreateView inflates the confirmation layout without a
 * title bar, binds its views through ButterKnife, refills the eight text fields from saved state
 * if any, and routes both buttons to onClick. Cancel dismisses; confirm calls the callback when
 * one is set.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;

public class TradeInfoDialog extends DialogFragment implements View.OnClickListener {
    @InjectView(R.id.asset_account)
    TextView asset_account;
    @InjectView(R.id.trade_type)
    TextView trade_type;
    @InjectView(R.id.direction)
    TextView direction;
    @InjectView(R.id.code)
    TextView code;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.amount)
    TextView amount;
    @InjectView(R.id.order_money)
    TextView order_money;
    @InjectView(R.id.cancel)
    TextView cancel;
    @InjectView(R.id.confirm)
    TextView confirm;
    @InjectView(R.id.user_regist_checkbox)
    CheckBox user_regist_checkbox;
    /**
     * Notified on confirm; while it is null, confirm does nothing beyond the VdsAgent call.
     */
    private CallBack callBack;

    /**
     * Empty public constructor, which the fragment framework needs to recreate the dialog.
     */
    public TradeInfoDialog() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.order_confirm_info, container);
        // Injection has to come before any use of the fields below; until then they are null.
        ButterKnife.inject(this, v);
        // Saved state exists only when the fragment is recreated; on first creation the fields
        // keep the layout's text.
        if (savedInstanceState != null) {
            asset_account.setText(savedInstanceState.getString("account"));
            trade_type.setText(savedInstanceState.getString("account"));
            direction.setText(savedInstanceState.getString("account"));
            code.setText(savedInstanceState.getString("account"));
            name.setText(savedInstanceState.getString("account"));
            price.setText(savedInstanceState.getString("account"));
            amount.setText(savedInstanceState.getString("account"));
            order_money.setText(savedInstanceState.getString("account"));
        }
        // Both buttons share this fragment as listener and are told apart by id in onClick.
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // Confirm does not dismiss the dialog; it stays open after the callback returns.
                if (callBack != null) {
                    callBack.onConfirm();
                }
                break;
        }
    }

    /**
     * Single callback for the confirm button.
     */
    public interface CallBack {
        void onConfirm();
    }
}
