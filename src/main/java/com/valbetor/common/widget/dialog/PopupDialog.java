package com.valbetor.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.TriangleView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * The name the library's callers use for com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog, which holds the logic.
 */
public class PopupDialog extends com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog {

    public PopupDialog(Context context, List<OptionInfo> options, int alignment, OnDismissListener listener, boolean upward, int selectedIndex) {
        super(context, options, alignment, listener, upward, selectedIndex);
    }

    /**
     * The builder the library's callers chain: the anchor is given as setView, the highlighted row
     * as setCurrentIndex and the arrow place (0 left, 1 middle, 2 right) as setTrianglePosition.
     */
    public static class Builder extends com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog.Builder {
        private final Context context;
        private View anchor;

        public Builder(Context context) {
            super(context);
            this.context = context;
        }

        public Builder setView(View anchorView) {
            this.anchor = anchorView;
            setAnchor(anchorView);
            return this;
        }

        public Builder setCurrentIndex(int index) {
            setSelectedIndex(index);
            return this;
        }

        public Builder setTrianglePosition(int position) {
            setAlignment(position);
            return this;
        }

        @Override
        public Builder setDismissListener(OnDismissListener dl) {
            super.setDismissListener(dl);
            return this;
        }

        @Override
        public Builder addOption(String option, View.OnClickListener listener) {
            super.addOption(option, listener);
            return this;
        }

        public Builder addOption(int optionRes, View.OnClickListener listener) {
            super.addOptionRes(optionRes, listener);
            return this;
        }

        public Builder addOption(String option, int iconId, int width, View.OnClickListener listener) {
            addOptionWithWidth(option, iconId, width, listener);
            return this;
        }

        /**
         * Drops the popup under the anchor, xOffset pixels from its left edge, and dims the window.
         * count is the number of rows shown.
         */
        public void showPop(int xOffset, int count) {
            com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog dialog = build();
            VdsAgent.showAsDropDown(dialog, anchor, xOffset, -UIUtil.dp2px(5));
            dialog.setWindowAlpha(0.7f);
        }

        /** Under the anchor, its arrow over the anchor's middle. */
        public void show2() {
            showAtLocation();
        }

        /** As show2, for the chart tabs. */
        public void show3() {
            showAtLocation();
        }
    }
}
