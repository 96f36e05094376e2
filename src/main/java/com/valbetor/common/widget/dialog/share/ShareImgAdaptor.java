/*
 * Feeds a RecyclerView with one row per share-target key. ShareHelper turns each key into a label
 * and an icon, and row taps are reported by position to an optional listener. context and items
 * are public fields that must be set before the list lays out, and items is read directly on each
 * count and bind.
 */
package com.valbetor.common.widget.dialog.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.R;

import app.share.ui.ShareHelper;

import java.util.List;

public class ShareImgAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<String> items;
    public OnItemClickListener onItemClickListener;

    public static OnItemClickListener getOnItemClickListener(ShareImgAdaptor adaptor) {
        return adaptor.onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            if (items != null) {
                String menuItem = items.get(position);
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.title.setText(ShareHelper.getLabelRes(menuItem));
                viewHolder.icon.setImageResource(ShareHelper.getIconRes(menuItem));

                // The listener is checked at bind time, so rows bound before it is set get no
                // click handler until they are bound again. The position reported is the one the
                // row had when it was bound.
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickListener.onItemClick(position);
                        }
                    });
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; RecyclerView attaches it itself.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new ItemViewHolder(layoutInflater.inflate(R.layout.item_share, parent, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.menu_icon);
            title = (TextView) itemView.findViewById(R.id.menu_title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
