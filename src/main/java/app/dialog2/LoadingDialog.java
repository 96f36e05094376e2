/*
 * Builds a loading dialog with an animated icon and an optional message on a rounded,
 * theme-dependent background. LoadingDialog adds nothing to Dialog; all setup lives in Builder.
 * The Builder's setters store options, and create() inflates the layout, starts the animation,
 * applies theme colors, flags and the window animation, and returns a new dialog on each call.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

/**
 * 通用样式的加载对话框
 *
 */
public class LoadingDialog extends Dialog {
    /**
     * Instantiates a new loading dialog.
     *
     * @param context  上下文
     * @param theme 主题
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Context context;
        public String message;
        /**
         * Public and true by default; when it is false, create() hides the message view instead of
         * setting its text.
         */
        public boolean showMessage = true;
        /**
         * By default the dialog cannot be dismissed by the back key or by outside taps; create()
         * copies both flags onto the dialog.
         */
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;

        /**
         * Instantiates a new builder.
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets the message.
         *
         * @param message the message
         * @return the builder
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * 设置加载对话框是否可以手动取消
         *
         * @param cancelable the cancelable
         * @return the builder
         */
        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置是否外部取消
         *
         * @param cancel the cancel
         * @return the builder
         */
        public Builder setCanceledOnTouchOutside(boolean cancel){
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Create loading dialog.
         *
         * @return the loading dialog
         */
        public LoadingDialog create() {
            //获取提示框内容
            View layout = LayoutInflater.from(context).inflate(
                    R.layout.dialog_common_loading, null);

            //创建自定义对话框
            LoadingDialog dialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

            final TextView tipTextView = (TextView) layout
                    .findViewById(R.id.tipTextView);
            ImageView progress = (ImageView)layout.findViewById(R.id.progressBar);
            LinearLayout backgroundLL = (LinearLayout)layout.findViewById(R.id.ll_bg);
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.loading);

            LinearInterpolator lin = new LinearInterpolator();
            // A linear interpolator keeps the animation at a constant speed instead of easing in
            // and out.
            animation.setInterpolator(lin);

            // Started inside create(), on the inflated view, rather than when the dialog is shown.
            progress.startAnimation(animation);
            // 设置消息
            if (showMessage) {
                // A null message leaves the view empty but still visible.
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }
            ThemeManager manager = ThemeManager.getInstance();
            int tv = manager.getColor3(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(manager));
            tipTextView.setTextColor(tv);
            // Any theme other than the black one gets the white rounded background.
            if (UiUtils.getThemeResIdFor( manager) == R.style.Com_Black_Theme) {
                backgroundLL.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_black));
            } else {
                backgroundLL.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_white));
            }


            // The layout becomes the dialog's content only after every view in it has been
            // configured.
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // Enter and exit animations use the same style as NotesPopDialog.
            Window dialogWindow = dialog.getWindow();
            //添加动画
            dialogWindow.setWindowAnimations(R.style.ActionSheetAnimation);


            return dialog;
        }
    }
}
