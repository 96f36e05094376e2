/*
 * Shows a list of Icon items in a RecyclerView, one image per cell inflated from
 * adapter_item_child_icon. Each icon's URL is loaded through ImageLoader2, and taps go to an
 * optional OnIconClickListener. The row count comes from the caller rather than from the list, so
 * a caller can limit how many icons appear.
 */
package com.braritor.litecommonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.http.databean.Icon;

import app.ui.ImageLoader2;

import java.util.List;

public class ChildIconAdapter extends RecyclerView.Adapter<ChildIconAdapter.ViewHolder> {
    public Context         context;
    public List<Icon>      icons;
    /**
     * Returned by getItemCount. Positions 0 to itemCount-1 are passed to icons.get, so the value
     * must not exceed icons.size().
     */
    public int             itemCount;

    public interface OnIconClickListener {
        void onIconClick(Icon icon);
    }
    public OnIconClickListener clickListener;

    public ChildIconAdapter(Context context, List<Icon> icons, int itemCount) {
        this.context = context;
        this.icons   = icons;
        this.itemCount = itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Icon icon = icons.get(position);
        String strPic=icon.getIconUrl();

        ImageLoader2.loadDefaultImage(context, holder.icon, strPic);

        // The listener is set on every bind because holders are recycled. clickListener is read at
        // click time, so setClickListener still takes effect when it is called after rows are
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onIconClick(icon);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view=layoutInflater.inflate(R.layout.adapter_item_child_icon,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    public void setClickListener(OnIconClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.iv_icon);
        }
    }
}
