/*
 * A single-choice dialog that lists RatioInfo rows as check boxes. A click marks that row selected
 * in the model, unchecks the previously selected box, reports the row's id to the listener and
 * dismisses the dialog 50 ms later. The adapter owns the list and its selected flags. ItemVH and
 * the dialog share selectedCheckBox to track the box last bound or clicked as selected.
 */
package com.valbetor.android.valbetor.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class SelectorItemDialog extends AlertDialog {
    private RecyclerView recyclerView;
    private SeletorDlgRecyclerAdapter adapter;

    public SelectorItemDialog(@NonNull Context context, String title, List<RatioInfo> RatioInfoList) {
        super(context);
        // context must be assigned before setupView, which reads the field for the screen width,
        // the layout manager and the adapter.
        this.context = context;
        setupView(title, RatioInfoList);
    }

    private void setupView(String title, List<RatioInfo> RatioInfoList) {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View dialogV = inflate.inflate(R.layout.selector_item_dialog_layout, null);

        setView(dialogV);

        int windowsWidth = JFUtils.getScreenWidth(context);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog window is the screen width less 80 dp, centred.
        lp.width = windowsWidth - UIUtil.dpToPx(80);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        TextView mDialogTitle = (TextView) dialogV.findViewById(R.id.dialog_title);
        // An empty or null title hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(title))
            mDialogTitle.setVisibility(View.GONE);
        else
            mDialogTitle.setText(title);

        recyclerView = (RecyclerView) dialogV.findViewById(R.id.selector_dlg_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SeletorDlgRecyclerAdapter(context, RatioInfoList);
        recyclerView.setAdapter(adapter);
    }

    class SeletorDlgRecyclerAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<RatioInfo> ratios;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ItemVH.
            bindItemViewHolder((ItemVH) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        SeletorDlgRecyclerAdapter(Context context, List<RatioInfo> ratios) {
            this.context = context;
            this.ratios = ratios;
        }

        @NonNull
        public ItemVH createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_radiobutton_layout, parent, false);
            return new ItemVH(view);
        }

        public void bindItemViewHolder(@NonNull ItemVH h, int position) {
            // updating is true while a row binds, so a selectItem call during that time skips
            // notifyDataSetChanged.
            updating = true;
            if (ratios == null || ratios.size() == 0)
                return;
            h.bind(ratios.get(position));
            updating = false;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return ratios == null ? 0 : ratios.size();
        }

        private boolean updating = false;

        public void selectItem(RatioInfo ratio) {
            // Rows are matched by id, so every row sharing the clicked id becomes selected and all
            // others are cleared.
            for (int i = 0; i < ratios.size(); i++) {
                RatioInfo info1 = ratios.get(i);
                if (info1.getId() == ratio.getId())
                    info1.setSelected(true);
                else
                    info1.setSelected(false);
            }
            if (!updating)
                notifyDataSetChanged();
        }

    }

    public void setOnItemSelectedListener(SeletorDlgItemCB listener) {
        itemListener = listener;
    }

    private SeletorDlgItemCB itemListener;

    class ItemVH extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public ItemVH(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

        public void bind(RatioInfo ratio) {
            checkBox.setText(ratio.getLabel());
            // The box's view id is replaced by the ratio id, which the click handler later reports
            // through getId.
            checkBox.setId(ratio.getId());
            checkBox.setChecked(ratio.selected);
            checkBox.setTag(ratio);
            if (ratio.selected) {
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.red_selected), null);
                // Binding a selected row also records its box, so a later click can uncheck it.
                selectedCheckBox = checkBox;
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this,v);
                    RatioInfo info = (RatioInfo) checkBox.getTag();
                    info.setSelected(true);
                    // Unchecking the old box fires its checked-change listener, which removes its
                    // red mark. selectedCheckBox is moved here only when one was already recorded.
                    if (selectedCheckBox != null) {
                        selectedCheckBox.setChecked(false);
                        selectedCheckBox = checkBox;
                    }
                    // selectItem then updates every row's selected flag and, outside a bind,
                    // redraws the whole list.
                    adapter.selectItem(info);
                    if (itemListener != null)
                        itemListener.onItemSelected(checkBox.getId());
                    // The Handler binds to the looper of the thread running the click, and the
                    // dialog closes 50 ms after the selection.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    },50);
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this,buttonView,isChecked);
                    // Losing the check removes the right-hand drawable. Gaining it adds nothing
                    // here, because bind sets the drawable.
                    if (!isChecked)
                        buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            });
        }
    }

    private CheckBox selectedCheckBox;
    private Context context;

    public interface SeletorDlgItemCB {
        void onItemSelected(int ratioID);
    }

    /**
     * Rows of the dialog's list. selected is package-private so the view holder reads it directly.
     */
    public static class RatioInfo {
        private int id;
        private String label;
        boolean selected;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public RatioInfo(int _id, String _label) {
            this.id = _id;
            this.label = _label;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Two RatioInfo objects are equal when their ids match, whatever their labels or selected
         * flags, and hashCode returns the id to agree with this.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof RatioInfo))
                return false;
            RatioInfo info = (RatioInfo) obj;
            if (this.id != info.id)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            return id;
        }

    }
}
