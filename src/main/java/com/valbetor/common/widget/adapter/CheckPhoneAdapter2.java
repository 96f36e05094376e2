/*
 * Renders a single-selection string list over item_msg_one_item. The selected position gets the
 * brand color, the other rows get the theme text color, and every divider gets the theme divider
 * color. Colors are cached at construction. convert reapplies the normal color before the
 * selection check, so recycled holders do not keep a highlight.
 */
package com.valbetor.common.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.List;

public class CheckPhoneAdapter2 extends BaseQuickAdapter<String,CheckPhoneAdapter2.ViewHolder> {
    public int selectedPosition;
    public int textColor;
    public int selectedColor;
    public int dividerColor;

    /**
     * Passes layout id 0 and no data, leaving selectedPosition and all three colors at 0. Being
     * protected, it can be called only from subclasses or from this package.
     */
    protected CheckPhoneAdapter2() {
        super(0);
    }

    /**
     * Rows of item_msg_one_item; the row at selectedPosition shows its text in the main brand
     * color. Theme colors are resolved once here.
     */
    public CheckPhoneAdapter2(Context context, @Nullable List<String> data, int selectedPosition) {
        super(R.layout.item_msg_one_item, data);
        this.selectedPosition = selectedPosition;
        ThemeManager helperTheme = ThemeManager.getInstance();
        textColor = helperTheme.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(helperTheme));
        selectedColor = context.getResources().getColor(R.color.com_main_b_color);
        dividerColor = helperTheme.getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(helperTheme));
    }

    public static class ViewHolder extends BaseViewHolder {
        public TextView textView;
        public View lineView;

        public ViewHolder(View view) {
            super(view);

            textView =view.findViewById(R.id.tv_text) ;
            lineView =view.findViewById(R.id.line) ;


        }

        public static TextView getTextView(ViewHolder holder) {
            return holder.textView;
        }

        public static View getLineView(ViewHolder holder) {
            return holder.lineView;
        }
        
       
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        helper.getTextView(helper).setTextColor(textColor);

        // Uses the adapter position, so with selectedPosition 2 only the third row in the list is
        // highlighted.
        if (selectedPosition == helper.getAdapterPosition()){
            helper.getTextView(helper).setTextColor(selectedColor);

        }

        helper.getLineView(helper).setBackgroundColor(dividerColor);

        helper.getTextView(helper).setText(item);
    }
}
