/*
 * Backs the editable stock list of one watchlist group. Rows show the name and asset id, with a
 * pin button, a drag handle and a check box that marks stocks for deletion in checkedList. With
 * intelligent sort on (the default), drag and pin keep a stock inside the run of rows whose market
 * matches its own, as MarketUtils.isSameMarket judges. After a drag or pin the adapter redraws,
 * writes the whole ordered asset-id list to OptionalGroupManager for groupItem and marks the
 * manager modified. Check-box changes and comparator sorts only redraw.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;

import app.theme.ThemeManager;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.optional.api.OptionalGroupManager;
import app.quote.support.WebViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditOptionalStkAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<OptionalStockVO> mDataList = new ArrayList<>();
    /**
     * Stocks ticked for deletion. It is kept across addAll and matched with contains and remove,
     * so it depends on OptionalStockVO equality.
     */
    private List<OptionalStockVO> checkedList = new ArrayList<>();

    private LayoutInflater mLayoutInflater = null;
    private ThemeManager themeManager;
    /**
     * The group whose asset-id order updateSortToGroup overwrites.
     */
    private OptionalGroupItem groupItem;
    private boolean isIntelligentSort = true;
    private OptionalGroupManager groupManager;

    public EditOptionalStkAdapter(Context context, OptionalGroupItem groupItem) {
        mContext = context;
        this.groupItem = groupItem;
        mLayoutInflater = LayoutInflater.from(context);
        themeManager = ThemeManager.getInstance();
        groupManager = OptionalGroupManager.getInstance();
    }

    /**
     * Replaces the list with this single item, with no redraw.
     */
    public void add(OptionalStockVO object) {
        mDataList.clear();
        mDataList.add(object);
    }

    /**
     * Replaces the list with the collection's elements, with no redraw; checkedList is left as it
     * was.
     */
    public void addAll(Collection<OptionalStockVO> collection) {
        mDataList.clear();
        mDataList.addAll(collection);
    }

    public void setIntelligentSort(boolean intelligentSort) {
        isIntelligentSort = intelligentSort;
    }

    /**
     * Drag-and-drop move. With intelligent sort, a drop onto a row of another market is redirected
     * by getMoveIndex to the edge of the dragged stock's own market run, using indices taken
     * before the removal.
     */
    public void adjustDropList(int from, int to) {
        if (isIntelligentSort) {
            final OptionalStockVO item = getItem(from);
            final String fromStockMarket = item.getStockMarket();
            if (!MarketUtils.isSameMarket(fromStockMarket, getItem(to).getStockMarket())) {
                to = getMoveIndex(from, to, fromStockMarket);
            }
        }
        // Remove then insert, so with [A, B, C] a move from 0 to 2 gives [B, C, A].
        final OptionalStockVO item = getItem(from);
        remove(item);
        insert(to, item);
        notifyDataSetChanged();
        updateSortToGroup();
        groupManager.setModified(true);
    }

    /**
     * Pin: the target is 0, or with intelligent sort the first row whose market matches the item,
     * so the stock goes to the top of its market's run. For example, markets [US, HK, HK*] pin HK*
     * to index 1, giving [US, HK*, HK].
     */
    private void adjustStock(OptionalStockVO item, int position) {
        int idx = 0;
        if (isIntelligentSort) {
            int count = getCount();
            String fromStockMarket = item.getStockMarket();
            for (idx = 0; idx < count; idx ++) {
                if (MarketUtils.isSameMarket(fromStockMarket, getItem(idx).getStockMarket())) {
                    break;
                }
            }
            // 没有同市场的条目时置于首位
            if (idx == count) {
                idx = 0;
            }
        }
        remove(item);
        insert(idx, item);
        notifyDataSetChanged();
        ToastHelper.showToastText(mContext, mContext.getString(R.string.quo_already_top, item.getStockName()));
        updateSortToGroup();
        groupManager.setModified(true);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public OptionalStockVO getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Live list, not a copy; callers read the ticked stocks from it.
     */
    public List<OptionalStockVO> getCheckedList() {
        return checkedList;
    }

    /**
     * Live backing list, not a copy.
     */
    public List<OptionalStockVO> getDataList() {
        return mDataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StkViewHolder holder = null;
        // View-holder reuse: views are looked up once per inflated row and stored in the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.quo_item_edit_optional_stk, parent, false);
            holder = new StkViewHolder();
            holder.setNameView((TextView) convertView.findViewById(R.id.edit_item_name));
            holder.setTopView((ImageView) convertView.findViewById(R.id.edit_item_top));
            holder.setCheckedView((ImageView) convertView.findViewById(R.id.edit_item_checked));
            holder.setMoveView((ImageView) convertView.findViewById(R.id.edit_item_move));
            holder.setAssetIdView((TextView) convertView.findViewById(R.id.tvAssetsId));
            convertView.setTag(holder);
        } else {
            holder = (StkViewHolder) convertView.getTag();
        }

        showItemData(holder, position);
        final OptionalStockVO item = getItem(position);
        //置顶
        holder.getTopView().setOnClickListener(v -> adjustStock(item, position));

        // Ticked rows get a fixed checked drawable, while unticked rows use the theme's check-box
        // icon.
        if (checkedList.contains(item)) {
            holder.getCheckedView().setImageResource(R.drawable.ic_box_checked);
        } else {
            holder.getCheckedView().setImageDrawable(ThemeManager.getInstance().getDrawable3(mContext, R.attr.quo_benben_check_box_icon, WebViewHelper.getThemeStyle(themeManager)));
        }

        // A tap toggles the stock's tick and redraws so the icon updates. The data list and the
        // manager are not touched.
        holder.getCheckedView().setOnClickListener(v -> {
            deletedItem(item);
            notifyDataSetChanged();
        });

        holder.getNameView().setTextColor(themeManager.getColor(mContext, R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeManager)));
        convertView.setBackgroundColor(themeManager.getColor(mContext, com.valbetor.common.R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager)));

        holder.getMoveView().setImageDrawable(ThemeManager.getInstance().getDrawable3(mContext, R.attr.quo_ic_move_bar, WebViewHelper.getThemeStyle(themeManager)));
        holder.getTopView().setImageDrawable(ThemeManager.getInstance().getDrawable3(mContext, R.attr.quo_ic_top_bar, WebViewHelper.getThemeStyle(themeManager)));
        // Colours are read again on every bind, which lets updateTheme restyle with a plain
        // redraw.
        holder.getAssetIdView().setTextColor(ThemeManager.getInstance().getColor(mContext, R.attr.com_text_color, UiUtils.getThemeResIdFor(themeManager)));
        return convertView;
    }

    public void insert(int position, OptionalStockVO object) {
        mDataList.add(position, object);
    }

    /**
     * Compares sizes only, so an empty list with nothing ticked counts as all ticked.
     */
    public boolean isCheckAllItem() {
        return checkedList.size() == mDataList.size();
    }

    /**
     * 删除全部或者取消全部
     *
     */
    public void checkedAllItem() {
        // Select-all toggle: if every row counts as ticked, untick all; otherwise tick each row
        // that is not yet ticked, skipping rows already there so no duplicates are added.
        if (isCheckAllItem()) {
            checkedList.clear();
        } else {
            for (OptionalStockVO object : mDataList) {
                if (!checkedList.contains(object)) {
                    checkedList.add(object);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 切换一个条目的删除选中状态
     *
     */
    private void deletedItem(OptionalStockVO object) {
        // Only toggles membership in checkedList; no row is removed here.
        if (checkedList.contains(object)) {
            checkedList.remove(object);
        } else {
            checkedList.add(object);
        }
    }

    /**
     * Finds where a cross-market drop lands. Moving down (to > from): scans from from to the first
     * row of another market and returns the row before it, for example markets [HK, HK, US, US]
     * dragged 0→3 give 1, ending as HK(1), HK(0), US, US. Moving up: scans from to to the first
     * row of the same market, for example [US, HK, HK] dragged 2→0 gives 1. If a scan finds
     * nothing, to is returned unchanged.
     */
    private int getMoveIndex(int from, int to, String stockMarket) {
        int idx = to;
        boolean isUp = to > from;
        int count = getCount();
        if (isUp) {
            for (int i = from; i < count; i ++) {
                final String market = getItem(i).getStockMarket();
                if (!MarketUtils.isSameMarket(market, stockMarket)) {
                    idx = i - 1;
                    break;
                }
            }
        } else {
            for (int i = to; i < count; i ++) {
                final String market = getItem(i).getStockMarket();
                if (MarketUtils.isSameMarket(market, stockMarket)) {
                    idx = i;
                    break;
                }
            }
        }
        return idx;
    }

    /**
     * Removes the first element equal to object, with no redraw.
     */
    public void remove(OptionalStockVO object) {
        mDataList.remove(object);
    }

    /**
     * Caches a row's child views so they are looked up only on inflation.
     */
    public class StkViewHolder {

        private TextView nameView = null;

        private ImageView topView = null;
        private ImageView checkedView = null;
        private ImageView moveView;
        private TextView assetIdView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public ImageView getTopView() {
            return topView;
        }

        public void setTopView(ImageView topView) {
            this.topView = topView;
        }

        public ImageView getCheckedView() {
            return checkedView;
        }

        public void setCheckedView(ImageView checkedView) {
            this.checkedView = checkedView;
        }

        public ImageView getMoveView() {
            return moveView;
        }

        public void setMoveView(ImageView moveView) {
            this.moveView = moveView;
        }

        public TextView getAssetIdView() {
            return assetIdView;
        }

        public void setAssetIdView(TextView assetIdView) {
            this.assetIdView = assetIdView;
        }
    }

    /**
     * Fills the row with the stock's name and asset id.
     */
    private void showItemData(StkViewHolder holder, int position) {
        OptionalStockVO user = getItem(position);
        holder.getNameView().setText(user.getStockName());
        holder.getAssetIdView().setText(user.getAssetId());
    }

    /**
     * Sends the whole current order as asset ids to replace the group's order in the manager,
     * rather than replaying single moves.
     */
    private void updateSortToGroup() {
        // 更新排序
        List<String> assetIds = new ArrayList<>();
        for (OptionalStockVO vo : mDataList) {
            assetIds.add(vo.getAssetId());
        }
        groupManager.updateAssetIds(groupItem, assetIds);
    }

    // 设置排序
    public void sort(Comparator<OptionalStockVO> comparator) {
        // Sorts the backing list in place and redraws. Unlike drag and pin, it neither writes
        // asset ids to the manager nor sets the modified flag.
        Collections.sort(mDataList, comparator);
        notifyDataSetChanged();
    }

    /**
     * A redraw is enough, because getView reads theme values on every bind.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }

}
