/*
 * A bottom-anchored delete confirmation sheet whose two buttons share one listener that calls back
 * into the subclass's onConfirm or onCancel. onCreate inflates the layout, sizes the window and
 * then wires both buttons, so the buttons react only once onCreate has run.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.usercenter.R;

public abstract class DeleteConfirmDialog extends Dialog {
    public Context context = null;
    /**
     * The field initializer creates this listener before the constructor body runs, and the same
     * instance serves both buttons.
     */
    public View.OnClickListener clickListener = new DeleteConfirmClickListener(this);

    /**
     * The listener only calls these methods, so any dismissing is left to the subclass.
     */
    public abstract void onConfirm();
    public abstract void onCancel();

    public DeleteConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }

    public final void setupWindow() {
        Window window = this.getWindow();
        // Bottom-left gravity with zero offsets and full width pins the sheet to the bottom edge,
        // and the behind-dim amount is set to 0.3.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.uc_delete_confirm_dailog);

        // 设置窗口效果
        wt:
        {
            setupWindow();
        }

        TextView tvDel = (TextView)this.findViewById(R.id.confirm_del);
        TextView tvCancel = (TextView)this.findViewById(R.id.confirm_cancel);

        tvDel.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);

    }

}
