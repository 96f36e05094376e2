/*
 * Permission explanation dialog anchored full-width to the bottom of the screen; back press and
 * outside touches cannot dismiss it. Both buttons share one DialogClickListener, which reads the
 * listener at click time, so setListener may be called any time before a click.
 */
package app.ui.quotes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.braritor.litecommonlib.R;

public class PermissionDialog extends Dialog {
    /**
     * Created with this during construction, so each dialog gets its own click router.
     */
    public View.OnClickListener clickListener = new DialogClickListener(this);
    public Context context;
    public OnDialogClickListener listener;

    public interface OnDialogClickListener{
        public void onConfirmClick();
        public void onCancelClick();
    }

    public PermissionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public final void setBottomLayout() {
        // Called from onCreate after the content view is set. Bottom-left gravity with zero
        // offsets and MATCH_PARENT width pin the window to the bottom edge, and the dim amount
        // behind it is set to 0.5.
        Window medialWindow = getWindow();
        medialWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = medialWindow.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount=0.5f;
        medialWindow.setAttributes(params);
    }

    public PermissionDialog.OnDialogClickListener getListener() {
        return listener;
    }

    public void setListener(PermissionDialog.OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_permission_illustrate);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setBottomLayout();

        TextView cancel = (TextView) findViewById(R.id.tvCancel);
        TextView ok = (TextView) findViewById(R.id.tvOK);

        cancel.setOnClickListener(clickListener);
        ok.setOnClickListener(clickListener);

    }
}
