/*
 * Shows one row per entry of a string-to-object map as a list of strategy filters, and lets the
 * user pick a value for each filter through a selection dialog. loadItems turns the map into
 * KeyValue rows in map iteration order. onBindViewHolder reads the activity's policy (its
 * selected, child and default maps) to label and highlight each row. Both the close button and a
 * confirmed dialog change the policy's selected map in place, then ask the activity's presenter to
 * refetch the count and redraw the whole list.
 */
package com.valbetor.strategy.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.quolib.R;
import com.valbetor.strategy.activity.StrategyNewActivity;
import com.valbetor.strategy.vo.KeyValue;

import app.theme.ThemeManager;
import app.ui.UiUtils;
import app.quo.strategy.dialog.StrategySelectDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StrategyNewAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in the iteration order of the map last given to loadItems; the list starts empty, so
     * the count is 0 until data arrives.
     */
    public List<KeyValue> items = new ArrayList<>();
    public StrategyNewActivity activity;
    public ThemeManager skinManager;

    public StrategyNewAdaptor(StrategyNewActivity activity) {
        this.activity = activity;
        this.skinManager = ThemeManager.getInstance();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * An empty or null map leaves the old rows in place, but the list is still told to redraw.
     */
    public void updateItems(Map<String, Object> data) {
        loadItems(data);
        this.notifyDataSetChanged();
    }

    /**
     * Rows are replaced only when the map has entries. Each value must be non-null because its
     * toString becomes the row's text.
     */
    public final void loadItems(Map<String, Object> data) {
        if (data != null && data.size() > 0) {
            items.clear();
            for (Map.Entry<String, Object> item : data.entrySet()) {
                KeyValue keyValue = new KeyValue();
                keyValue.key = item.getKey();
                String itemStr = item.getValue().toString();
                keyValue.value = itemStr;
                items.add(keyValue);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  StrategyNewViewHolder) {
            // Binds nothing until there are rows and the activity returns a policy.
            if (items.size() > 0 && activity.getPolicy() != null) {
                // The row's value fills keyView; the key is used only for lookups in the policy
                // maps.
                KeyValue item = items.get(position);
                ((StrategyNewViewHolder) holder).keyView.setText(item.value);
                ((StrategyNewViewHolder) holder).valueView.setVisibility(View.GONE);
                ((StrategyNewViewHolder) holder).closeView.setVisibility(View.GONE);
                ((StrategyNewViewHolder) holder).rootView.setBackgroundColor(ThemeManager.getInstance().getColor(activity, R.attr.com_foreground_color, UiUtils.getThemeResId()));
                // The row counts as selected when its key is present in the selected map. The
                // label is found in the child map under that key, then under the selected value
                // (a Map: the reply's parser gives its own ordered map type).
                if (activity.getPolicy().getSelectedSelectPolicy() != null) {
                    // Each selected entry is checked, but only the one whose key matches this row
                    // changes the value text, background and close button.
                    for (Map.Entry entry : activity.getPolicy().getSelectedSelectPolicy().entrySet()) {
                        if (item.key.equals(entry.getKey())) {
                            ((StrategyNewViewHolder) holder).valueView.setText(((Map) activity.getPolicy().getChildSelectPolicy().get(entry.getKey())).get(entry.getValue()).toString());
                            ((StrategyNewViewHolder) holder).valueView.setVisibility(View.VISIBLE);
                            ((StrategyNewViewHolder) holder).rootView.setBackgroundResource(R.drawable.strategy_item_red_bg);
                            // 市场设置的话就不显示删除按钮
                            if (!"market".equals(item.key)) {
                                ((StrategyNewViewHolder) holder).closeView.setVisibility(View.VISIBLE);
                                ((StrategyNewViewHolder) holder).closeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removing the key deselects the filter; the count is
                                        // refetched for the reduced selection and the redraw
                                        // returns the row to its plain look.
                                        activity.getPolicy().getSelectedSelectPolicy().remove(entry.getKey());
                                        ((StrategyNewViewHolder) holder).closeView.setVisibility(View.GONE);
                                        ((StrategyNewViewHolder) holder).rootView.setBackgroundColor(ThemeManager.getInstance().getColor(activity, R.attr.com_foreground_color, UiUtils.getThemeResId()));
                                        activity.presenter.fetchPolicyCount(activity, activity.getPolicy().getSelectedSelectPolicy());
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                }
                ((StrategyNewViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current choice comes from the selected map. When that map is null or
                        // has no non-empty entry for this key, the default map's entry is used, so
                        // the dialog still marks an option.
                        String selected = activity.getPolicy().getSelectedSelectPolicy() != null ? activity.getPolicy().getSelectedSelectPolicy().get(items.get(position).key) : null;
                        if (TextUtils.isEmpty(selected)) {
                            selected = (String) activity.getPolicy().getDefaultSelectPolicy().get(items.get(position).key);
                        }
                        // The child map under this row's key supplies the options the dialog
                        // lists.
                        openPolicyDialog(items.get(position).key, items.get(position).value, selected, (Map<String, Object>) activity.getPolicy().getChildSelectPolicy().get(items.get(position).key));
                    }
                });
            }
        }
    }

    /**
     * Opens a dialog titled with the row's text. Confirming stores the picked option under key,
     * refetches the count and redraws the list; cancelling only closes it.
     */
    public final void openPolicyDialog(String key, String title, String selectedKey, Map<String, Object> items) {
        Dialog dialog = new StrategySelectDialog(activity, key, title, selectedKey, items) {
            @Override
            public void onConfirm(String key,String selected) {
                dismiss();
                // The selected map is created on first use as a LinkedHashMap, so filters keep the
                // order in which they were chosen.
                if (StrategyNewAdaptor.this.activity.getPolicy().getSelectedSelectPolicy() == null) {
                    StrategyNewAdaptor.this.activity.getPolicy().setSelectedSelectPolicy(new LinkedHashMap<>());
                }
                // Putting under the same key replaces any earlier choice for that filter.
                StrategyNewAdaptor.this.activity.getPolicy().getSelectedSelectPolicy().put(key, selected);
                StrategyNewAdaptor.this.activity.presenter.fetchPolicyCount(StrategyNewAdaptor.this.activity, StrategyNewAdaptor.this.activity.getPolicy().getSelectedSelectPolicy());
                notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        };
        // The back key does not close the dialog; it closes only through its own confirm and
        // cancel callbacks.
        dialog.setCancelable(false);
        dialog.show();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching lets the parent's layout params apply while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.strategy_new_item, parent, false);
        return new StrategyNewViewHolder(view);
    }

    public class StrategyNewViewHolder extends RecyclerView.ViewHolder {
        public TextView keyView;
        public TextView valueView;
        public View rootView;
        public View closeView;

        public StrategyNewViewHolder(@NonNull View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.item_key);
            valueView = itemView.findViewById(R.id.item_value);
            rootView = itemView.findViewById(R.id.item_root);
            closeView = itemView.findViewById(R.id.item_close);

            // Text colours are read from the current theme once, when the holder is created, and
            // are not set again on bind.
            keyView.setTextColor(skinManager.getColor(activity, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(skinManager)));
            valueView.setTextColor(skinManager.getColor(activity, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(skinManager)));
        }
    }
}
