/*
 * Supplies rows for a list where the user picks one portfolio. Each row shows the portfolio name,
 * the owner name, a flag that is shown for "Y" portfolios and hidden for "N" ones, and a check
 * mark only at selectedPosition. setItems replaces the backing list in place but does not redraw,
 * so callers follow it with setSelectedPosition or notifyDataSetChanged. setSelectedPosition
 * stores the index and redraws. A row click hands the bean at that position to the registered
 * listener, if there is one.
 */
package com.valbetor.android.valbetor.main.optional.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 选择自选股组合列表适配器
 */
public class ChoosePtfListAdapter extends BaseAdapter {

    /* 自选股组合数据 */
    private List<OptionalPtfBean> items = new ArrayList<OptionalPtfBean>();
    private Context context = null;
    private LayoutInflater inflater = null;
    /* 当前选择 */
    private int selectedPosition = -1;
    /* 选择组合事件处理 */
    private OnPtfClickListener listener = null;

    /**
     * Builds the inflater once from the context; getView reuses it for every newly inflated row.
     */
    public ChoosePtfListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow indices rather than beans.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;

        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only once
        // per inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.choose_ptf_list_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.ptfitem_name);
            holder.subnameView = (TextView) view.findViewById(R.id.ptfitem_subname);
            holder.flagView = (TextView) view.findViewById(R.id.ptfitem_subnameflag);
            holder.checkedView = (ImageView) view.findViewById(R.id.ptfitem_checked_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        bindView(holder, position);

        // The listener is set again on every bind because a recycled row may now show another
        // position; the captured position decides which bean is reported.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the app's own handling.
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // getItem reads the list when the click happens, so the bean passed is
                    // whatever sits at that index at that moment.
                    listener.onPtfSelected((OptionalPtfBean) getItem(position));
                }
            }
        });

        return view;
    }

    /**
     * 绑定数据
     */
    private void bindView(ViewHolder holder, int position) {
        OptionalPtfBean item = (OptionalPtfBean) getItem(position);
        // Null entries are skipped, so nothing is bound for them.
        if (item != null) {
            holder.nameView.setText(item.getName());
            // The width is forced to WRAP_CONTENT on every bind; the cast requires the name view's
            // parent to be a LinearLayout, or it throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.nameView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.nameView.setLayoutParams(layoutParams);
            // A String switch throws NullPointerException when getIsReal returns null; any value
            // other than "Y" or "N" leaves the flag as the recycled row had it.
            switch (item.getIsReal()) {
                case "Y": {
                    //实体组合
                    holder.flagView.setVisibility(View.VISIBLE);
                    break;
                }

                case "N": {
                    //虚拟组合
                    holder.flagView.setVisibility(View.GONE);
                    break;
                }

                default:
                    break;
            }

            holder.subnameView.setText(item.getOwnerName());

            // With the initial -1, no row matches and no check mark is shown; INVISIBLE rather
            // than GONE keeps the icon's space so rows do not shift.
            if (selectedPosition == position) {
                holder.checkedView.setVisibility(View.VISIBLE);
            } else {
                holder.checkedView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置选择的组合位置
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full redraw both clears the old row's check mark and shows the new one.
        notifyDataSetChanged();
    }

    /**
     * 设置自选股组合数据
     */
    public void setItems(Collection<OptionalPtfBean> items) {
        // Copies the elements into the adapter's own list, so the caller's collection object is
        // not kept; no redraw happens here.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * 设置选择自选股事件处理
     */
    public void setOnPtfClickListener(OnPtfClickListener listener) {
        // Passing null turns off row callbacks, because onClick checks for null.
        this.listener = listener;
    }

    public interface OnPtfClickListener {
        void onPtfSelected(OptionalPtfBean bean);
    }

    /**
     * Caches the four child views of a row so that binding needs no lookups.
     */
    private class ViewHolder {
        /* 组合名称 */
        private TextView nameView = null;
        /* 标志，实体组合标识 */
        private TextView flagView = null;
        /* 用户名称 */
        private TextView subnameView = null;
        /* 选择标志 */
        private ImageView checkedView = null;
    }
}
