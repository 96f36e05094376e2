package com.syteria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offered when the analysis reaches a deduction ("JB") step: "start deduction" runs the first
 * deduction of the step through {@link AnimListener#animDeduction(String, int)}, "back" leaves
 * through {@link AnimListener#animBack()}. Either choice closes the dialog.
 */
public class AnimDeductionDialog extends Dialog {

    public interface AnimListener {
        void animDeduction(String name, int position);

        void animBack();
    }

    public AnimDeductionDialog(Context context) {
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
         * @param name name handed back with the chosen deduction
         */
        public AnimDeductionDialog create(final String name) {
            final AnimDeductionDialog dialog = new AnimDeductionDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = AnimPlayDialog.DialogViews.card(context);
            root.addView(AnimPlayDialog.DialogViews.text(context, "推演分析", 17, Color.BLACK));
            TextView start = AnimPlayDialog.DialogViews.button(context, "开始推演");
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.animDeduction(name, 0);
                    }
                }
            });
            root.addView(start);
            TextView back = AnimPlayDialog.DialogViews.button(context, "返回");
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
            AnimPlayDialog.DialogViews.show(dialog, root);
            return dialog;
        }
    }
}
