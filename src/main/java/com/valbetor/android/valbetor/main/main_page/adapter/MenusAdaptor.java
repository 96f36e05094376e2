/*
 * Feeds a RecyclerView with menu entries, one item_menu row per MenuVO showing its name and an
 * icon loaded from a URL. The list is held by reference and replaced whole by updateMenus, which
 * redraws every row; a null list shows no rows. Row clicks are reported by position to an
 * OnItemClickListener that is attached while each row is bound, so the listener must be set before
 * rows are bound for their clicks to be reported.
 */
package com.valbetor.android.valbetor.main.main_page.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.main_page.vo.MenuVO;

import java.util.List;

public class MenusAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MenuVO> menus;
    private OnItemClickListener itemClickListener;

    public MenusAdaptor(Context context, List<MenuVO> menus) {
        this.context = context;
        this.menus = menus;
    }

    /**
     * Swaps the reference rather than the contents, then asks for every row to be rebound; null is
     * accepted and shows an empty list.
     */
    public void updateMenus(List<MenuVO> menus) {
        this.menus = menus;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenusHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only rows bound after setOnItemClickListener get a click handler, and rows already on
        // screen stay without one until rebound. The handler reports the position captured when
        // the row was bound.
        if (holder instanceof MenusHolder && menus != null) {
            MenusHolder menuHolder = (MenusHolder) holder;
            MenuVO menu = menus.get(position);
            menuHolder.title.setText(menu.getName());
            loadMenuIcon(menu, menuHolder);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        itemClickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    private void loadMenuIcon(MenuVO menu, MenusHolder menuHolder) {
        // The menu's own default icon is shown while loading, on failure and for an empty URL; a
        // new options object is built on every bind.
        DisplayImageOptions options = createDisplayOptions(menu.getDefIcon());
        ImageLoader.getInstance().displayImage(menu.getUrlAndroid(), menuHolder.icon, options);
    }

    private DisplayImageOptions createDisplayOptions(int defRes) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(defRes)
                .showImageOnFail(defRes)
                .showImageOnLoading(defRes)
                .build();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the null check in onBindViewHolder.
        return menus != null ? menus.size() : 0;
    }

    class MenusHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;

        public MenusHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.menu_icon);
            title = (TextView) itemView.findViewById(R.id.menu_title);
        }

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
