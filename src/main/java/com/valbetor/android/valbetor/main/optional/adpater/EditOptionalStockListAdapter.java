/*
 * Backs a multi-select editing list of watched stocks. Rows show the name, the code and a market
 * tag, and the check box image, name colour, background and move handle are drawn from the current
 * theme on each bind. Selection is kept in selectedItems, apart from items; it is toggled per row
 * or all at once, and callers read it through getSelectedItems. Pinning moves a stock to index 0,
 * or, when groupByMarket is true, to the first index holding a stock of the same market. All order
 * indices are then renumbered and the list redraws. setItems copies the elements without
 * redrawing, so refresh or another mutator must follow it.
 */
package com.valbetor.android.valbetor.main.optional.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 编辑我的组合自选股列表适配器
 */
public class EditOptionalStockListAdapter extends BaseAdapter {
    /* 上下文 */
    private Context context = null;
    /* 自选股数据 */
    private List<OptionalStockBean> items = new ArrayList<OptionalStockBean>();
    private List<OptionalStockBean> originalItems = new ArrayList<OptionalStockBean>();
    /*选中列表*/
    private List<OptionalStockBean> selectedItems = new ArrayList<>();
    /*布局加载器*/
    private LayoutInflater inflater = null;
    //是否开启市场分组排序
    private boolean groupByMarket = true;

    /**
     * Fetched once in the constructor and used for the text and background colours on every bind.
     */
    private ThemeManager themeManager;

    public EditOptionalStockListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        themeManager = ThemeManager.getInstance();
    }

    /**
     * This only changes where later pins land; it does not reorder existing items or redraw.
     */
    public void setGroupByMarket(boolean groupByMarket) {
        this.groupByMarket = groupByMarket;
    }

    /**
     * Returns the live selection list, so the caller's changes show in the check boxes at the next
     * redraw.
     */
    public List<OptionalStockBean> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Typed access to the list; throws IndexOutOfBoundsException outside 0 to count minus 1.
     */
    public OptionalStockBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.edit_optional_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.edit_item_name);
            holder.subtitleView = (TextView) view.findViewById(R.id.edit_item_subtitle);
            holder.topView = (ImageView) view.findViewById(R.id.edit_item_top);
            holder.marketTagView = (ImageView) view.findViewById(R.id.tag_market);
            holder.checkView = (ImageView) view.findViewById(R.id.edit_item_checked);
            holder.moveView = (ImageView) view.findViewById(R.id.edit_item_move);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        bindView(holder, position);

        // Captured at bind time, so the pin and check handlers act on this bean.
        final OptionalStockBean bean = getItemAt(position);

        // 顶置
        holder.topView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                moveToTop(bean, position);
            }
        });

        //选中
        if (selectedItems.contains(bean)) {
            // Selection is tested with contains, that is by equals, so an equal bean counts as
            // checked.
            holder.checkView.setImageResource(R.drawable.check_box_checked);
        } else {
            // The unchecked image comes from a theme attribute, so it follows the active theme.
            holder.checkView.setImageResource(ThemeManager.getInstance().getThemeResourceId(context, R.attr.benben_check_box_icon));
        }

        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toggleSelected(bean);
                // A full redraw after toggling makes every check image match the selection.
                notifyDataSetChanged();
            }
        });

        //textColor
        holder.nameView.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
        // The colours and the move icon are set on every bind, so a theme change shows at the next
        // redraw.
        view.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        holder.moveView.setImageResource(ThemeManager.getInstance().getThemeResourceId(context, R.attr.benben_move_bar_icon));
        return view;
    }

    /**
     * 判断是否全选
     */
    public boolean isAllSelected() {
        // Only the sizes are compared: with 3 items and 3 selected it returns true, and an empty
        // list with no selection also counts as all selected.
        return selectedItems.size() == items.size();
    }

    /**
     * 已全选时全不选，否则全选
     */
    public void toggleSelectAll() {
        // When everything is selected the selection is cleared; otherwise only missing items are
        // added, so with 2 of 5 selected the selection becomes 5 with no duplicates.
        if (isAllSelected()) {
            selectedItems.clear();
        } else {
            for (OptionalStockBean bean : items) {
                if (!selectedItems.contains(bean)) {
                    selectedItems.add(bean);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 切换选中状态
     */
    private void toggleSelected(OptionalStockBean bean) {
        // contains and remove both match by equals.
        if (selectedItems.contains(bean)) {
            selectedItems.remove(bean);
        } else {
            selectedItems.add(bean);
        }
    }

    /*绑定自选股数据*/
    private void bindView(ViewHolder holder, int position) {
        OptionalStockBean bean = getItemAt(position);
        holder.nameView.setText(bean.getStockName());
        holder.subtitleView.setText(bean.getStockCode());
        // The subtitle shows only the code, because the market appears as the tag image.
        bindMarketTag(holder, bean.getStockMarket());
    }

    /**
     * 市场标签
     */
    private void bindMarketTag(ViewHolder holder, String market) {
        // A market matching none of the four types clears the tag image of the recycled row.
        if (EMarketType.HK.toString().equals(market)) {
            holder.marketTagView.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(market)) {
            holder.marketTagView.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(market)) {
            holder.marketTagView.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(market)) {
            holder.marketTagView.setImageResource(R.drawable.ic_tag_us);
        } else {
            holder.marketTagView.setImageDrawable(null);
        }
    }

    /**
     * 设置自选股数据
     */
    public void setItems(Collection<OptionalStockBean> items) {
        // Copies the elements into the adapter's own list; the selection is not cleared and no
        // redraw happens.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * 删除自选股
     */
    public void removeItem(OptionalStockBean optionalStockBean) {
        // Removes the first element equal to the argument; the selection list is not touched and
        // no redraw happens.
        items.remove(optionalStockBean);
    }

    /**
     * 插入自选股
     */
    public void insertItem(int positon, OptionalStockBean bean) {
        // Throws IndexOutOfBoundsException for a position below 0 or above the size.
        items.add(positon, bean);
    }

    /**
     * 刷新自选股列表排序标志
     */
    public void refreshOrderIndex() {
        // After this loop each stock's order index equals its position, then the list redraws.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setOrderIndex(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<OptionalStockBean> getItems() {
        return items;
    }

    /**
     * Caches a row's name, subtitle, pin, market tag, check box and move handle views.
     */
    private class ViewHolder {
        /* 自选股名称 */
        private TextView nameView = null;
        /* 副标题 */
        private TextView subtitleView = null;
        /* 置顶按钮 */
        private ImageView topView = null;
        //标记对应市场
        private ImageView marketTagView;
        //标记是否选中
        private ImageView checkView;
        //可移动的标志
        private ImageView moveView;
    }

    /**
     * 刷新显示
     */
    public void refresh() {
        // Redraws the rows without changing any data, for example after setItems.
        notifyDataSetChanged();
    }

    /**
     * 移动到顶部
     * 如果是按照市场分组排序，就移动到同一个市场的第一个位置
     * 否则，移动到整个列表的第一个位置
     */
    private void moveToTop(OptionalStockBean bean, int position) {
        // Index 0 is the target when grouping is off or when no stock of the same market is found.
        int movePos = 0;
        if (groupByMarket) {
            //...按照市场分组
            final int listCount = getCount();
            final String market = bean.getStockMarket();
            // The scan stops at the first stock of the same market, as judged by
            // QuotationUtils.isSameMarket. With [SH a, HK b, HK c], pinning c finds b at index 1,
            // so movePos is 1.
            for (int i = 0; i < listCount; i++) {
                final OptionalStockBean item = getItemAt(i);
                if (QuotationUtils.isSameMarket(market, item.getStockMarket())) {
                    movePos = i;
                    break;
                }
            }
        }

        // Continuing the example: removing c leaves [a, b], inserting at 1 gives [a, c, b], and
        // the orders become 0, 1, 2.
        removeItem(bean);
        insertItem(movePos, bean);
        refreshOrderIndex();
        // The toast names the pinned stock after the list has been redrawn.
        CommonUtils.showToast(context, context.getString(R.string.already_top, bean.getStockName()));
    }

}
