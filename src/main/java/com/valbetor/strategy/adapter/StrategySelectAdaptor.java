/*
 * Fills the option list of a strategy selection dialog. Each map entry becomes a row, and the
 * entry keyed "__" gets a custom layout with two text inputs and a unit label. One chosen key is
 * kept in selectedKey. Tapping a row sets it, sets customMode and redraws, so only the matching
 * row shows its check mark. Text watchers copy what is typed into startValue and endValue. The
 * listener is told only when the custom row is tapped.
 */
package com.valbetor.strategy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.quolib.R;
import com.valbetor.strategy.vo.KeyValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StrategySelectAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public String title;
    public String selectedKey;
    public List<KeyValue> items = new ArrayList<>();
    /**
     * Optional; when null, taps on the custom row still select it.
     */
    public ItemSelectListener listener;
    /**
     * True after the custom row is tapped, false after any other row is tapped; it starts false
     * even if selectedKey is "__".
     */
    public boolean customMode;
    /**
     * Full text of the start box after its last change; null until the user types.
     */
    public String startValue;
    public String endValue;
    /**
     * Value of the custom entry, shown as the unit beside both inputs; it is set while that row
     * binds.
     */
    public String currentValue;

    /**
     * Rows are built at once from data. A null or empty selectedKey leaves every row unchecked.
     */
    public StrategySelectAdaptor(Context context, String title, String selectedKey, Map<String, Object> data) {
        this.context = context;
        this.title = title;
        this.selectedKey = selectedKey;
        loadItems(data);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The "__" key marks the custom-range row. For a map {"1":"A","__":"%"}, positions 0 and 1
        // get types 0 and 1.
        if ("__".equals(items.get(position).key)) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getSelectedKey() {
        return selectedKey;
    }


    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are replaced only when the map has entries. Keys containing "#" are skipped, so "a#b"
     * makes no row. Each kept value must be non-null for toString.
     */
    public final void loadItems(Map<String, Object> data) {
        if (data != null && data.size() > 0) {
            items.clear();
            for (Map.Entry<String, Object> item : data.entrySet()) {
                if (!item.getKey().contains("#")) {
                    KeyValue keyValue = new KeyValue();
                    keyValue.key = item.getKey();
                    String itemStr = item.getValue().toString();
                    keyValue.value = itemStr;
                    items.add(keyValue);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (items.size() > 0) {
            if (holder instanceof SelectViewHolder) {
                ((SelectViewHolder) holder).titleView.setText(items.get(position).value);
                // The check mark shows only when selectedKey is non-empty and equals this row's
                // key.
                if (!TextUtils.isEmpty(selectedKey) && items.get(position).key.equals(selectedKey)) {
                    ((SelectViewHolder) holder).imageView.setVisibility(View.VISIBLE);
                } else {
                    ((SelectViewHolder) holder).imageView.setVisibility(View.GONE);
                }
                ((SelectViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a plain option leaves custom mode, and the listener is not
                        // called.
                        customMode = false;
                        selectedKey = items.get(position).key;
                        notifyDataSetChanged();
                    }
                });
            } else if (holder instanceof CustomViewHolder) {
                ((CustomViewHolder) holder).titleView.setText(context.getString(R.string.strategy_user_set));
                // The custom entry's value is not a choice but the unit text shown after both
                // inputs.
                currentValue = items.get(position).value;
                ((CustomViewHolder) holder).startUnit.setText(currentValue);
                ((CustomViewHolder) holder).endUnit.setText(currentValue);
                // The input area is shown only while the custom row is the selected one.
                if (!TextUtils.isEmpty(selectedKey) && items.get(position).key.equals(selectedKey)) {
                    ((CustomViewHolder) holder).imageView.setVisibility(View.VISIBLE);
                    ((CustomViewHolder) holder).inputView.setVisibility(View.VISIBLE);
                } else {
                    ((CustomViewHolder) holder).imageView.setVisibility(View.GONE);
                    ((CustomViewHolder) holder).inputView.setVisibility(View.GONE);
                }
                ((CustomViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customMode = true;
                        selectedKey = items.get(position).key;
                        notifyDataSetChanged();
                        // The listener gets the position only for the custom row, after the redraw
                        // has been requested.
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                // The watcher from an earlier bind of this holder is removed first, so watchers
                // don't pile up when the holder is reused.
                if (((CustomViewHolder) holder).startWatcher != null) {
                    ((CustomViewHolder) holder).startEdit.removeTextChangedListener(((CustomViewHolder) holder).startWatcher);
                }
                ((CustomViewHolder) holder).startWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stores the whole current text, so clearing the box leaves "" rather than
                        // the old value.
                        startValue = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                ((CustomViewHolder) holder).startEdit.addTextChangedListener(((CustomViewHolder) holder).startWatcher);
                // The same detach-then-attach step as for the start box.
                if (((CustomViewHolder) holder).endWatcher != null) {
                    ((CustomViewHolder) holder).endEdit.removeTextChangedListener(((CustomViewHolder) holder).endWatcher);
                }
                ((CustomViewHolder) holder).endWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Full text of the end box after each change; "" when it is cleared.
                        endValue = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                ((CustomViewHolder) holder).endEdit.addTextChangedListener(((CustomViewHolder) holder).endWatcher);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 from getItemViewType gets the custom layout with inputs; every other type gets
        // the plain option layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.strategy_custom_item, parent, false);
            return new CustomViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.strategy_select_item, parent, false);
            return new SelectViewHolder(view);
        }
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public View rootView;

        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
            imageView = itemView.findViewById(R.id.item_img);
            rootView = itemView.findViewById(R.id.item_root);
        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView startUnit;
        public TextView endUnit;
        public ImageView imageView;
        public View rootView;
        public View inputView;
        public EditText startEdit;
        public EditText endEdit;
        /**
         * Kept on the holder so the next bind can detach the watcher it replaces.
         */
        public TextWatcher startWatcher;
        public TextWatcher endWatcher;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.custom_title);
            imageView = itemView.findViewById(R.id.custom_img);
            rootView = itemView.findViewById(R.id.custom_root);
            inputView = itemView.findViewById(R.id.custom_input);
            startEdit = itemView.findViewById(R.id.start_value);
            endEdit = itemView.findViewById(R.id.end_value);
            startUnit = itemView.findViewById(R.id.start_unit);
            endUnit = itemView.findViewById(R.id.end_unit);
        }
    }

    /**
     * Receives the adapter position of the custom row when it is tapped.
     */
    public interface ItemSelectListener {
        void onItemClick(int position);
    }
}
