/*
 * Backs an editable list of watchlist groups. Each row shows a group's name and stock count, with
 * a pin-to-top button and a drag handle; depending on the group's type it also shows a display
 * switch, a delete button and a tappable name and count. Every reorder (drag, pin or comparator
 * sort) is applied to mDataList first and then replayed on the shared OptionalGroupManager through
 * moveGroup with the same indices, so the two orders stay aligned only if they start out
 * identical. Each reorder also marks the manager as modified and redraws the list. Taps on the
 * name, count, delete button and switch go to the registered OptionalGroupCallBack.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.widget.ToggleButton;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.OptionalGroupItem;

import app.theme.ThemeManager;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.optional.api.OptionalGroupManager;
import app.quote.support.WebViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditOptionalGroupAdapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * Rows in display order; positions in this list are the indices passed to moveGroup and to the
     * callbacks.
     */
    private List<OptionalGroupItem> mDataList = new ArrayList<>();

    private ThemeManager themeManager;

    /**
     * May stay null; then every tap is ignored and a switch change is not written to the item.
     */
    private OptionalGroupCallBack callBack;

    private OptionalGroupManager groupManager;

    public EditOptionalGroupAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        themeManager = ThemeManager.getInstance();
        groupManager = OptionalGroupManager.getInstance();
    }

    /**
     * Replaces the whole list with this one item rather than appending, and triggers no redraw, so
     * the caller must call notifyDataSetChanged.
     */
    public void add(OptionalGroupItem object) {
        mDataList.clear();
        mDataList.add(object);
    }

    /**
     * Also a replacement: old rows are cleared first, and the elements are copied into the
     * adapter's own list, so later changes to the passed collection are not seen here.
     */
    public void addAll(List<OptionalGroupItem> collection) {
        mDataList.clear();
        mDataList.addAll(collection);
    }

    /**
     * Shared tail of every reorder: marks the manager's groups as modified, then redraws.
     */
    private void changeSort() {
        OptionalGroupManager.getInstance().setModified(true);
        notifyDataSetChanged();
    }

    /**
     * Drag-and-drop move by remove-then-insert, so with rows [A, B, C] a move from 0 to 2 gives
     * [B, C, A]; moveGroup(from, to) then repeats the same move on the manager. Both indices must
     * be valid positions.
     */
    public void adjustOptionalStockList(int from, int to) {
        OptionalGroupItem item = getItem(from);
        remove(item);
        insert(to, item);
        changeSort();
        // 更新排序
        groupManager.moveGroup(from, to);
    }

    /**
     * Pins a group to index 0; position is where it sat and is needed to replay the move on the
     * manager. The toast text is built from quo_already_top and the group name.
     */
    private void adjustStock(OptionalGroupItem item, int position) {
        remove(item);
        insert(0, item);
        changeSort();
        // 更新排序
        groupManager.moveGroup(position, 0);
        ToastHelper.showToastText(mContext, mContext.getString(R.string.quo_already_top, item.groupName));
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public OptionalGroupItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id is not stable across reorders.
        return position;
    }

    /**
     * Returns the live backing list, not a copy; edits made through it skip both the manager sync
     * and the redraw.
     */
    public List<OptionalGroupItem> getDataList() {
        return mDataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // View-holder reuse: child views are looked up only when a row is inflated and are then
        // kept in the tag. A recycled row therefore needs every listener and visibility reset
        // below.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.quo_item_edit_optional_group, parent, false);
            holder = new GroupViewHolder();
            holder.setNameView((TextView) convertView.findViewById(R.id.edit_item_name));
            holder.setCountView((TextView) convertView.findViewById(R.id.tvCount));
            holder.setTopView((ImageView) convertView.findViewById(R.id.edit_item_top));
            holder.setDeleteView((ImageView) convertView.findViewById(R.id.ivDel));
            holder.setMoveView((ImageView) convertView.findViewById(R.id.edit_item_move));
            holder.setDisplayToggle((ToggleButton) convertView.findViewById(R.id.switchDisPlay));
            holder.setSwitchArea(convertView.findViewById(R.id.llSwitchArea));
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        showItemData(holder, position);
        // The listeners below capture this item and position. They are rebound on every bind, so a
        // recycled row never acts on the item it showed before.
        final OptionalGroupItem item = getItem(position);
        //置顶
        holder.getTopView().setOnClickListener(v -> adjustStock(item, position));

        //显示开关
        if (TextUtils.equals(item.groupType, "HK") || TextUtils.equals(item.groupType, "ML")
                || TextUtils.equals(item.groupType, "US") || TextUtils.equals(item.groupType, "R")) {
            // Only groups of type HK, ML, US or R get a working display switch. The new state is
            // written to item.display only when a callback is set, and is then reported through
            // onDisplayChanged.
            holder.getDisplayToggle().setToggle(item.display);
            holder.getDisplayToggle().setOnToggleChanged((view, on) -> {
                if (callBack != null) {
                    item.display = on;
                    callBack.onDisplayChanged(item, position);
                }
            });
            holder.getSwitchArea().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the switch's space in the layout. The listener is cleared so that a
            // recycled row's old handler cannot fire for this item.
            holder.getSwitchArea().setVisibility(View.INVISIBLE);
            holder.getDisplayToggle().setOnToggleChanged(null);
        }

        //删除
        if (TextUtils.equals(item.groupType, "C")) {
            // Only type C groups get a visible delete icon and a tappable name, and both report to
            // the callback.
            holder.getDeleteView().setVisibility(View.VISIBLE);
            holder.getDeleteView().setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onDeleteClicked(item, position);
                }
            });
            holder.getNameView().setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onNameClicked(item, position);
                }
            });
        } else {
            // Other types hide the delete icon and drop the name's listener.
            holder.getDeleteView().setVisibility(View.INVISIBLE);
            holder.getNameView().setOnClickListener(null);
        }
        // 条目点击
        if (TextUtils.equals(item.groupType, "C") || TextUtils.equals(item.groupType, "ALL")) {
            // The count is tappable only for type C and for the ALL group.
            holder.getCountView().setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onCountClicked(item, position);
                }
            });
        } else {
            holder.getCountView().setOnClickListener(null);
        }
        // Colours and icons are read from ThemeManager on every bind, which is why updateTheme can
        // restyle the list with a plain redraw.
        holder.getNameView().setTextColor(themeManager.getColor(mContext, R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeManager)));
        holder.getCountView().setTextColor(themeManager.getColor(mContext, R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeManager)));
        convertView.setBackgroundColor(themeManager.getColor(mContext, com.valbetor.common.R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager)));

        holder.getMoveView().setImageDrawable(ThemeManager.getInstance().getDrawable3(mContext, R.attr.quo_ic_move_bar, WebViewHelper.getThemeStyle(themeManager)));
        holder.getTopView().setImageDrawable(ThemeManager.getInstance().getDrawable3(mContext, R.attr.quo_ic_top_bar, WebViewHelper.getThemeStyle(themeManager)));
        return convertView;

    }

    /**
     * Raw list edit with no redraw and no manager sync; the reorder methods above add both.
     */
    public void insert(int position, OptionalGroupItem object) {
        mDataList.add(position, object);
    }

    /**
     * Removes the first element equal to object, as List.remove(Object) does.
     */
    public void remove(OptionalGroupItem object) {
        mDataList.remove(object);
    }

    /**
     * Caches a row's child views so getView looks them up only once per inflated row.
     */
    public class GroupViewHolder {

        private TextView nameView = null;
        private TextView countView = null;

        private ImageView topView = null;
        private ImageView deleteView;
        private ImageView moveView;

        private ToggleButton displayToggle;
        private View switchArea;


        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public TextView getCountView() {
            return countView;
        }

        public void setCountView(TextView countView) {
            this.countView = countView;
        }

        public ImageView getTopView() {
            return topView;
        }

        public void setTopView(ImageView topView) {
            this.topView = topView;
        }

        public ImageView getDeleteView() {
            return deleteView;
        }

        public void setDeleteView(ImageView deleteView) {
            this.deleteView = deleteView;
        }

        public ImageView getMoveView() {
            return moveView;
        }

        public void setMoveView(ImageView moveView) {
            this.moveView = moveView;
        }

        public ToggleButton getDisplayToggle() {
            return displayToggle;
        }

        public void setDisplayToggle(ToggleButton displayToggle) {
            this.displayToggle = displayToggle;
        }

        public View getSwitchArea() {
            return switchArea;
        }

        public void setSwitchArea(View switchArea) {
            this.switchArea = switchArea;
        }
    }

    /**
     * The count is the number of asset ids in brackets, for example three ids give "(3)"; assetIds
     * must not be null.
     */
    private void showItemData(GroupViewHolder holder, int position) {
        OptionalGroupItem item = getItem(position);
        holder.getNameView().setText(item.groupName);
        holder.getCountView().setText("(" + item.assetIds.size() + ")");
    }

    // 设置排序
    public void sort(Comparator<OptionalGroupItem> comparator) {
        // Sorts a copy, then rebuilds mDataList one position at a time so that each step is a
        // single move moveGroup can replay. For example, rows [B, C, A] sorted to [A, B, C]: at i
        // = 0, A is found at 2, moved to 0 and replayed as moveGroup(2, 0); at i = 1 and i = 2 the
        // rows already match, so nothing else moves.
        List<OptionalGroupItem> sorted = new ArrayList<>(mDataList);
        Collections.sort(sorted, comparator);
        for (int i = 0; i < sorted.size(); i++) {
            int from = i;
            // The search starts at i because positions before i are already final. It compares by
            // reference, which works because sorted holds the same objects.
            while (mDataList.get(from) != sorted.get(i)) {
                from++;
            }
            if (from != i) {
                mDataList.add(i, mDataList.remove(from));
                groupManager.moveGroup(from, i);
            }
        }
        // Runs once at the end, even when nothing moved.
        changeSort();
    }

    /**
     * A redraw is enough, because getView reads theme colours on every bind.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }

    public void setCallBack(OptionalGroupCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 自选分组数据变更回调接口
     */
    public interface OptionalGroupCallBack {

        /**
         * Each callback receives the tapped item and the row position captured at bind time.
         */
        void onCountClicked(OptionalGroupItem item, int position);

        void onNameClicked(OptionalGroupItem item, int position);

        void onDeleteClicked(OptionalGroupItem item, int position);

        void onDisplayChanged(OptionalGroupItem item, int position);
    }
}
