/*
 * Shows a centered message dialog with cancel and confirm buttons. The message and the cancel flag
 * come from the constructor. onCreate applies the layout, cancel behavior, window size and theme
 * colors, then routes both buttons through one clickListener built with this dialog. The
 * ClickListener set by setListener is exposed through getListener.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class PermissionDialog extends Dialog {

    public Context context;
    public String message;
    /**
     * Defaults to true; it controls both back-button cancel and cancel on an outside touch.
     */
    public boolean cancelable = true;

    public interface ClickListener {
        void onConfirmClick();
        void onCancelClick();
    }

    /**
     * Null until setListener is called.
     */
    public ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public PermissionDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    public PermissionDialog(Context context, String message, boolean cancelable) {
        super(context);
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
    }

    /**
     * Changes the window's own attributes in place: the width is 90% of the display width, so a
     * 1080-pixel display gives 972. Height wraps the content, the dim is 0.6, and the sheet
     * animation is set.
     */
    public final void applyWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Point point = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(point);
        layoutParams.width = (int) (point.x * 0.9f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;
        onWindowAttributesChanged(layoutParams);
        getWindow().setWindowAnimations(R.style.ActionSheetAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        // Applied only here, so changing the cancelable field after onCreate has no effect.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        applyWindowLayout();

        TextView title = (TextView) findViewById(R.id.title);
        TextView content = (TextView) findViewById(R.id.content);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView sure = (TextView) findViewById(R.id.confirm);
        LinearLayout popRootView = (LinearLayout) findViewById(R.id.root_view);

        // An empty or null message dismisses the dialog at once, and the setup below still runs on
        // the views.
        if (TextUtils.isEmpty(message)) {
            dismiss();
        } else {
            content.setText(message);
        }

        // 设置主题样式
        ThemeManager tm = ThemeManager.getInstance();
        popRootView.setBackgroundDrawable(tm.getDrawable3(context, R.attr.dialog_bg,
                UiUtils.getThemeResIdFor(tm)));
        int txtColor = tm.getColor(context, R.attr.text_color_main,
                UiUtils.getThemeResIdFor(tm));
        int themeRes = UiUtils.getThemeResIdFor(tm);
        int bgcolor = tm.getColor(context, R.attr.com_protocol_content_bg,
                themeRes);

        // Only the title's color is set here; its text comes from the layout.
        title.setTextColor(txtColor);
        content.setTextColor(txtColor);
        content.setBackgroundColor(bgcolor);

        cancel.setOnClickListener(clickListener);

        sure.setOnClickListener(clickListener);
    }

    /**
     * Created during construction, with this dialog, and shared by both buttons.
     */
    public View.OnClickListener clickListener = new ConfirmButtonClickListener(this);

    /**
     * Static accessor for a dialog's listener; it returns null if none was set.
     */
    public static ClickListener getListener(PermissionDialog dialog) {
        return dialog.listener;
    }

}
