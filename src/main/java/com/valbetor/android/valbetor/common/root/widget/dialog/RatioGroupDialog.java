/*
 * Shows a centered single-choice dialog of labeled rows, each a RadioButton whose view id is its
 * entry's id. Builder gathers a title, RatioInfo entries and an initial id, and build() hands them
 * to the constructor. The constructor sizes the window, fills the RadioGroup and marks the initial
 * row with a red check drawable. Choosing a row dismisses the dialog and then forwards the group
 * and the chosen id to the caller's listener.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class RatioGroupDialog extends Dialog {
    private Context context;

    /**
     * A checkedId of -1 falls back to the first entry's id. A null or empty title hides the title
     * view, and a null ratios list adds no rows.
     */
    protected RatioGroupDialog(Context context,  String title, List<RatioInfo> ratios, int checkedId,
                               final RadioGroup.OnCheckedChangeListener listener) {
        super(context, R.style.Dialog);
        this.context = context;
        ViewGroup dialogContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_ratio_select, null);
        setContentView(dialogContentView);

        int screenW = JFUtils.getScreenWidth(context);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is the screen width minus 80dp. Because gravity is center, this leaves equal
        // margins on both sides.
        lp.width = screenW - UIUtil.dip2px(80);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        RadioGroup mRatio = (RadioGroup) dialogContentView.findViewById(R.id.ratio);
        TextView tvDialogTitle = (TextView) dialogContentView.findViewById(R.id.dialog_title);

        // Example: with ids 5, 7 and 9 and a checkedId of -1, id 5 is marked. With an empty list
        // the value stays -1 and no row matches.
        if (ratios != null && ratios.size() > 0 && checkedId == -1) {
            checkedId = ratios.get(0).getId();
        }

        if (TextUtils.isEmpty(title)) {
            tvDialogTitle.setVisibility(View.GONE);
        } else {
            tvDialogTitle.setText(title);
        }

        if (ratios != null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (RatioInfo e : ratios) {
                // Only the entry whose id equals checkedId gets the marker. If no id matches, no
                // row starts marked.
                addRadioButton(mRatio, e, checkedId == e.getId());
            }
        }

        // When the checked row changes, the dialog dismisses first and then the caller's listener
        // receives the new id. That id is the chosen RatioInfo's id, because each button's view id
        // was set from it.
        mRatio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                dismiss();
                if (listener != null) {
                    listener.onCheckedChanged(group, checkedId);
                }
            }
        });
    }

    /**
     * Builds one full-width 44dp row and replaces its radio circle with a transparent drawable.
     * Selection then shows only as the red drawable on the right.
     */
    private void addRadioButton(RadioGroup parent, RatioInfo e, boolean checked) {
        RadioButton radioButton = new RadioButton(context);
        radioButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(44)));
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.main_black_color));
        radioButton.setTextSize(15);
        radioButton.setText(e.getLabel());
        radioButton.setId(e.getId());

        // Keeps the red marker on the right in step with the checked state: it is added when the
        // button is checked and removed when it is unchecked.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.red_selected), null);
                } else {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });

        // Draws the marker for the initial row directly, since the change listener above reacts
        // only to later check changes.
        if (checked) {
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.red_selected), null);
        }

        parent.addView(radioButton);
    }

    /**
     * Collects the dialog settings. It starts with an empty list and a checkedId of -1, which
     * means the first entry.
     */
    public static class Builder {
        private Context context;
        private String title;

        private int checkedId;
        private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;

        private List<RatioInfo> ratios;

        public Builder(Context context) {
            this.ratios = new ArrayList<RatioInfo>();
            this.checkedId = -1;
            this.context = context;
        }

        public Builder setTitle(int resId) {
            // Non-positive resource ids are ignored, and any earlier title is kept.
            if (resId > 0) {
                this.title = context.getString(resId);
            }
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addRatio(int id, int labelResId) {
            // A non-positive label resource skips the entry entirely and raises no error.
            if (labelResId > 0) {
                this.ratios.add(new RatioInfo(id, context.getString(labelResId)));
            }
            return this;
        }

        /**
         * Uses each string's array index as its id, so a two-element array yields ids 0 and 1.
         * Each call appends entries, and the ids start again from 0.
         */
        public Builder addRatios(String[] ratios) {
            if (ratios != null && ratios.length > 0) {
                for (int i = 0; i < ratios.length; i++) {
                    this.ratios.add(new RatioInfo(i, ratios[i]));
                }
            }
            return this;
        }

        /**
         * Replaces the whole list, dropping entries added earlier, and keeps the caller's list
         * object itself. Later addRatio calls append to that object.
         */
        public Builder setRatios(List<RatioInfo> ratios) {
            this.ratios = ratios;
            return this;
        }

        public Builder setCheckedId(int checkedId) {
            this.checkedId = checkedId;
            return this;
        }

        public Builder setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
            this.onCheckedChangeListener = listener;
            return this;
        }

        public RatioGroupDialog build() {
            return new RatioGroupDialog(context, title, ratios, checkedId, onCheckedChangeListener);
        }

        /**
         * Builds a new dialog on each call and shows it.
         */
        public void show() {
            build().show();
        }
    }

    public static class RatioInfo {
        private int id;
        private String label;

        public RatioInfo(int id, String label) {
            this.id = id;
            this.label = label;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Equality and the hash code depend on id only, so two entries with the same id but
         * different labels are equal.
         */
        @Override
        public boolean equals(Object o) {
            boolean eq = this == o;
            if (!eq && (o instanceof RatioInfo)) {
                RatioInfo t = (RatioInfo) o;
                eq = this.id == t.id;
            }
            return eq;
        }

        @Override
        public int hashCode() {
            return this.id;
        }
    }
}
