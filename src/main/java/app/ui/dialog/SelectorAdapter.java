/*
 * Shows the selector dialog's items in a RecyclerView, one check box row per item. selectItem
 * marks the matching item and clears every other one. The isBinding flag tells selectItem whether
 * a bind is running, so it can skip notifyDataSetChanged, since RecyclerView does not accept data
 * change notices during layout.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.usercenter.R;

import java.util.List;

public class SelectorAdapter extends RecyclerView.Adapter<SelectorItemViewHolder> {
    public final SelectorDialog dialog;
    public Context context = null;
    public List<SelectorDialog.SelectorItem> items;
    public boolean isBinding = false;

    public SelectorAdapter(SelectorDialog dialog, Context context, List<SelectorDialog.SelectorItem> items) {
        this.dialog = dialog;
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public SelectorItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.uc_item_radiobutton_layout, parent, false);
        return new SelectorItemViewHolder(dialog, view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectorItemViewHolder holder, int position) {
        isBinding = true;
        if (items == null || items.size() == 0)
            return;

        SelectorDialog.SelectorItem item = items.get(position);
        holder.bind(item);
        isBinding = false;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void selectItem(SelectorDialog.SelectorItem item) {
        // Assumes items is not null, because a null list throws here.
        for (int i = 0; i < items.size(); i++) {
            SelectorDialog.SelectorItem current = items.get(i);
            // Matching is by id, so items with ids 1, 2 and 3 and a chosen id of 2 end as false,
            // true, false. Several items sharing the chosen id would all be selected.
            if (current.getId() == item.getId()) {
                current.setSelected(true);
            } else {
                current.setSelected(false);
            }
        }

        if (!isBinding) {
            notifyDataSetChanged();
        }
    }
}
