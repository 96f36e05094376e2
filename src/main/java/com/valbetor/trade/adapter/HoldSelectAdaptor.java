/*
 * Shows held stocks as selectable rows and keeps the chosen ones as a list of asset ids. The
 * constructor seeds selectedIds from the holdings already selected. onBindViewHolder draws each
 * row as selected or not by checking its asset id in that list. A tap calls toggleSelection, which
 * adds or removes the id, restyles that row directly and reports the new state to the listener if
 * one is set. Selection is keyed by asset id, so holdings sharing an id show the same state once
 * they are rebound.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.quolib.R;
import com.valbetor.trade.vo.StockHoldingVO;

import app.quote.ui.ThemeUtils;
import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class HoldSelectAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemSelectListener listener;
    /**
     * The asset ids of the selected rows. contains and remove compare with String.equals.
     */
    public List<String> selectedIds = new ArrayList<>();
    public ArrayList<StockHoldingVO> stockList;
    public Context context;
    public ThemeManager themeHelper;

    /**
     * Called after each toggle with the stock and whether its id is now in the selection.
     */
    public interface OnItemSelectListener {
        void onSelectChanged(StockHoldingVO stock, boolean isSelected);
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public TextView stockNameView;
        public TextView stockIdView;
        public View itemContainer;

        public SelectViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.stk_select);
            stockNameView = itemView.findViewById(R.id.stk_name);
            stockIdView = itemView.findViewById(R.id.stk_id);
            itemContainer = itemView.findViewById(R.id.item_view);
            // Text color and the unselected background are applied once, when the holder is
            // created; each bind then overrides the background according to selection. The static
            // helpers reach the outer adapter's context and theme.
            int textColor = getThemeHelper(HoldSelectAdaptor.this).getColor(getContext(HoldSelectAdaptor.this), R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(getThemeHelper(HoldSelectAdaptor.this)));
            stockNameView.setTextColor(textColor);
            stockIdView.setTextColor(textColor);
            itemContainer.setBackgroundResource(getThemeHelper(HoldSelectAdaptor.this).getResourceId(getContext(HoldSelectAdaptor.this), R.attr.tra_normal_circle_shape, ThemeUtils.getThemeStyleFor(getThemeHelper(HoldSelectAdaptor.this))));
        }
    }

    public HoldSelectAdaptor(Context context, ArrayList<StockHoldingVO> stockList, ArrayList<StockHoldingVO> selectedShares) {
        this.context = context;
        this.stockList = stockList;
        // Reads selectedShares directly, so a null list throws here.
        for (int i = 0; i < selectedShares.size(); i++) {
            selectedIds.add(selectedShares.get(i).getAssetId());
        }
        themeHelper = ThemeManager.getInstance();

    }

    public static Context getContext(HoldSelectAdaptor adaptor) {
        return adaptor.context;
    }

    public static ThemeManager getThemeHelper(HoldSelectAdaptor adaptor) {
        return adaptor.themeHelper;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return stockList != null ? stockList.size() : 0;
    }

    private void toggleSelection(StockHoldingVO info, RecyclerView.ViewHolder vHolder, View view) {
        if (selectedIds.contains(info.getAssetId())) {
            // List.remove(Object) removes only the first occurrence, so an id that was seeded
            // twice stays selected after one tap.
            selectedIds.remove(info.getAssetId());
            ((SelectViewHolder) vHolder).selectIcon.setVisibility(View.GONE);
            ((SelectViewHolder) vHolder).itemContainer.setBackgroundResource(themeHelper.getResourceId(context, R.attr.tra_normal_circle_shape, ThemeUtils.getThemeStyleFor(themeHelper)));
        } else {
            selectedIds.add(info.getAssetId());
            ((SelectViewHolder) vHolder).selectIcon.setVisibility(View.VISIBLE);
            ((SelectViewHolder) vHolder).itemContainer.setBackgroundResource(themeHelper.getResourceId(context, R.attr.tra_red_circle_shape, ThemeUtils.getThemeStyleFor(themeHelper)));

        }
        // The listener gets the state read back from selectedIds after the change.
        if (listener != null) {
            listener.onSelectChanged(info, selectedIds.contains(info.getAssetId()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SelectViewHolder) {
            // With the row count taken from getItemCount, i stays within the list's bounds here.
            if (this.stockList != null && this.stockList.size() > 0) {
                final StockHoldingVO info = this.stockList.get(i);
                ((SelectViewHolder) viewHolder).stockNameView.setText(info.getStockName());
                ((SelectViewHolder) viewHolder).stockIdView.setText(info.getAssetId());
                // Both branches set the background and the icon, so a recycled holder never shows
                // the previous row's selection.
                if (selectedIds.contains(info.getAssetId())) {
                    ((SelectViewHolder) viewHolder).itemContainer.setBackgroundResource(themeHelper.getResourceId(context, R.attr.tra_red_circle_shape, ThemeUtils.getThemeStyleFor(themeHelper)));
                    ((SelectViewHolder) viewHolder).selectIcon.setVisibility(View.VISIBLE);
                } else {
                    ((SelectViewHolder) viewHolder).itemContainer.setBackgroundResource(themeHelper.getResourceId(context, R.attr.tra_normal_circle_shape, ThemeUtils.getThemeStyleFor(themeHelper)));
                    ((SelectViewHolder) viewHolder).selectIcon.setVisibility(View.GONE);
                }
                ((SelectViewHolder) viewHolder).itemContainer.setOnClickListener(view -> {
                    // info and viewHolder are captured at bind time; a rebind replaces this
                    // listener with one for the new item.
                    toggleSelection(info, viewHolder, view);
                });


            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the parent for its layout params but not attached (false),
        // because RecyclerView attaches it itself.
        return new SelectViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.tra_share_select_item,
                                viewGroup, false));
    }

    /**
     * Registers the selection-change callback. A later call replaces it, and null stops
     * notifications.
     */
    public void setOnItemClickListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
