/*
 * Binds a list of F10ListVo values to a RecyclerView, one row per value, with the three getData
 * values shown in three text views of the item_rebuy_list layout. The holder looks up those views
 * once. onBindViewHolder fills them and applies the theme's common text color on every bind, so a
 * theme change shows once rows are rebound. setItems swaps the list and redraws all rows.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.F10ListVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.List;

public class F10ListAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; a null list yields zero rows through getItemCount.
     */
    private List<? extends F10ListVo> items;

    private Context context;
    private ThemeManager themeManager;

    public F10ListAdaptor(Context context, List<? extends F10ListVo> items){
        this.context = context;
        this.items = items;
        themeManager = ThemeManager.getInstance();
    }

    /**
     * notifyDataSetChanged makes RecyclerView rebind every visible row, since no finer change
     * information is kept.
     */
    public void setItems(List<? extends F10ListVo> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = new MyHolder(inflater.inflate(R.layout.item_rebuy_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  MyHolder){
            // Positions run from 0 to getItemCount minus one, so a null or empty list normally
            // produces no binding calls at all.
            if(items != null && items.size() > 0){
                ((MyHolder)holder).data1View.setText(items.get(position).getData1());
                ((MyHolder)holder).data2View.setText(items.get(position).getData2());
                ((MyHolder)holder).data3View.setText(items.get(position).getData3());

                ((MyHolder)holder).data1View.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
                ((MyHolder)holder).data2View.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
                ((MyHolder)holder).data3View.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    /**
     * Caches the three text views by id so binding avoids repeated findViewById lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView data1View;
        TextView data2View;
        TextView data3View;

        public MyHolder(View itemView) {
            super(itemView);
            data1View = (TextView) itemView.findViewById(R.id.list_data1);
            data2View = (TextView) itemView.findViewById(R.id.list_data2);
            data3View = (TextView) itemView.findViewById(R.id.list_data3);
        }
    }
}
