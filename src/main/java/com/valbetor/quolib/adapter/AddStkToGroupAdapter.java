/*
 * Lists stock groups, each with a check icon, for choosing which groups a stock is added to. The
 * constructor resolves the text colour, divider colour and the pair of check icons once from the
 * current theme. convert marks a row as checked if its type is "ALL" or if it is in
 * selectedGroups. toggleSelected and clearSelected change only that list, so callers must refresh
 * rows themselves.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.OptionalGroupItem;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class AddStkToGroupAdapter extends BaseQuickAdapter<OptionalGroupItem, AddStkToGroupAdapter.GroupItemView> {
    public Context context;

    /**
     * Membership uses OptionalGroupItem equality through contains and remove. toggleSelected never
     * adds an item twice and never adds an "ALL" group.
     */
    public List<OptionalGroupItem> selectedGroups = new ArrayList<>();
    public int textColor;
    public int dividerColor;
    public int checkedIcon;
    public int uncheckedIcon;

    public AddStkToGroupAdapter(Context context) {
        super(R.layout.quo_item_add_stk_group);
        this.context = context;
        ThemeManager themeManager = ThemeManager.getInstance();
        // Both colours are read from the theme that is active at construction time.
        textColor = themeManager.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));
        dividerColor = themeManager.getColor(context, R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager));
        if (UiUtils.getThemeResIdFor(themeManager) == R.style.Com_Black_Theme) {
            checkedIcon = R.drawable.tips_checked_b;
            uncheckedIcon = R.drawable.tips_uncheck_b;
        } else {
            checkedIcon = R.drawable.tips_checked_w;
            uncheckedIcon = R.drawable.tips_uncheck_w;
        }
    }

    @Override
    public void convert(GroupItemView helper, OptionalGroupItem item) {
        helper.getGroupName(helper).setTextColor(textColor);
        helper.getLine(helper).setBackgroundColor(dividerColor);

        helper.getGroupName(helper).setText(item.groupName);
        //ALL 分组始终显示为选中
        if (TextUtils.equals("ALL", item.groupType)) {
            helper.getCheckIcon(helper).setImageResource(checkedIcon);
        } else {
            // Matching goes through equals, so an equal item from a reloaded list also counts as
            // selected.
            if (selectedGroups.contains(item)) {
                helper.getCheckIcon(helper).setImageResource(checkedIcon);
            } else {
                helper.getCheckIcon(helper).setImageResource(uncheckedIcon);
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Edits made through it change which rows convert
     * shows as checked.
     */
    public List<OptionalGroupItem> getSelectedGroups() {
        return selectedGroups;
    }

    /**
     * Does not notify the adapter, so visible rows keep their icons until they are re-bound.
     */
    public void clearSelected() {
        selectedGroups.clear();
    }

    //切换选中状态，ALL 分组除外
    public void toggleSelected(OptionalGroupItem item) {
        // The "ALL" branch does nothing. Such a group stays out of selectedGroups and is shown
        // checked anyway by convert.
        if (TextUtils.equals("ALL", item.groupType)) {
        } else {
            if (selectedGroups.contains(item)) {
                selectedGroups.remove(item);
            } else {
                selectedGroups.add(item);
            }
        }
    }


    public static class GroupItemView extends BaseViewHolder {

        public TextView groupName;
        public ImageView checkIcon;
        public View line;

        /**
         * Each view is looked up once here. The static getters below return these cached
         * references.
         */
        public GroupItemView(View view) {
            super(view);
            groupName = view.findViewById(R.id.groupName);
            checkIcon = view.findViewById(R.id.ivCheck);
            line = view.findViewById(R.id.line);

        }


        /**
         * A static accessor that takes the holder as an argument. convert passes helper itself.
         */
        public static TextView getGroupName(GroupItemView groupItemView) {
            return groupItemView.groupName;
        }

        public static ImageView getCheckIcon(GroupItemView groupItemView) {
            return groupItemView.checkIcon;
        }

        public static View getLine(GroupItemView groupItemView) {
            return groupItemView.line;
        }
    }
}
