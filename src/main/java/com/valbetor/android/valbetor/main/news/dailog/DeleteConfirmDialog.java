/*
 * Abstract confirmation dialog pinned to the bottom of the screen, with a delete button and a
 * cancel button that forward to the onConfirm and onCancel hooks a subclass supplies. onCreate
 * inflates the layout, sizes the window, then wires both buttons to one shared listener. Neither
 * click dismisses the dialog here, so subclasses decide that.
 */
package com.valbetor.android.valbetor.main.news.dailog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;

public abstract class DeleteConfirmDialog  extends Dialog {


    private Context context;
    public DeleteConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_confirm_dailog);

        configureWindow();


        TextView confirmDeleteBtn = (TextView) this.findViewById(R.id.confirm_del);
        TextView confirmCancelBtn = (TextView) this.findViewById(R.id.confirm_cancel);

        confirmDeleteBtn.setOnClickListener(clickListener);
        confirmCancelBtn.setOnClickListener(clickListener);
    }

    /**
     * Anchors the window at the bottom-left with zero offsets, full screen width and a height that
     * wraps the content, and dims whatever is behind it to 0.3.
     */
    private void configureWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = (float)0.3;
        window.setAttributes(lp);
    }

    /**
     * Field initialisers run at construction, before onCreate, so the listener exists when the
     * buttons are wired; clicks on any other id are ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.confirm_del:
                    onConfirm();
                    break;
                case R.id.confirm_cancel:
                    onCancel();
                    break;
            }
        }
    };

    /**
     * confirm
     */
    public abstract void onConfirm();


    public abstract void onCancel();

}
