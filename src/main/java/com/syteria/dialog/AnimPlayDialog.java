package com.syteria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown when an animated analysis has finished playing: "replay" starts it again through
 * {@link AnimListener#animPlayAgain()}, "back" leaves through {@link AnimListener#animBack()}.
 * Either choice closes the dialog.
 */
public class AnimPlayDialog extends Dialog {

    public interface AnimListener {
        void animPlayAgain();

        void animBack();
    }

    public AnimPlayDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final AnimListener listener;

        public Builder(Context context, AnimListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * @param tag name of the animation that ended; kept as the dialog's content description
         */
        public AnimPlayDialog create(String tag) {
            final AnimPlayDialog dialog = new AnimPlayDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = DialogViews.card(context);
            root.setContentDescription(tag);
            root.addView(DialogViews.text(context, "播放结束", 17, Color.BLACK));
            TextView again = DialogViews.button(context, "重新播放");
            again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.animPlayAgain();
                    }
                }
            });
            root.addView(again);
            TextView back = DialogViews.button(context, "返回");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.animBack();
                    }
                }
            });
            root.addView(back);
            DialogViews.show(dialog, root);
            return dialog;
        }
    }

    /** Small view helpers shared by the animation dialogs. */
    static class DialogViews {
        static LinearLayout card(Context context) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = dp(context, 16);
            root.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(context, 12));
            root.setBackground(bg);
            return root;
        }

        static TextView text(Context context, String text, int sp, int color) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            int pad = dp(context, 10);
            tv.setPadding(pad, pad, pad, pad);
            return tv;
        }

        static TextView button(Context context, String text) {
            TextView tv = text(context, text, 16, Color.parseColor("#007aff"));
            tv.setMinWidth(dp(context, 160));
            return tv;
        }

        static void show(Dialog dialog, View root) {
            Context context = dialog.getContext();
            dialog.setContentView(root, new LinearLayout.LayoutParams(
                    context.getResources().getDisplayMetrics().widthPixels * 3 / 4,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }

        static int dp(Context context, float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics());
        }
    }
}
