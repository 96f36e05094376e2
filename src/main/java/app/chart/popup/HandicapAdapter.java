/*
 * Supplies HandicapItem rows to the popup's grid and themes them through the popup's context and
 * theme manager. Lists of more than three items are padded with blank items, which show only a
 * background.
 */
package app.chart.popup;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;
import app.quote.support.WebViewHelper;

import java.util.List;

public class HandicapAdapter extends BaseAdapter {

    public final HandicapPopup popup;
    public List<HandicapItem> items;
    public LayoutInflater inflater;

    /**
     * The list is kept by reference and padded in place, so the caller's list grows as well.
     */
    public HandicapAdapter(HandicapPopup popup, Context context, List items) {
        this.popup = popup;
        this.items = items;
        padItems();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * With 4 or 5 items, 2 or 1 blank items bring the total to 6; with 3 or fewer items, or 6 or
     * more, nothing is added.
     */
    public final void padItems() {
        if (items == null || items.size() <= 3)
            return;

        // 超过3项时补空白项凑满6个
        final int padCount = 2 * 3 - items.size();
        for (int i = 0; i < padCount; ++i) {
             this.items.add(new HandicapItem(null, -1, null));
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public HandicapItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh row and does not reuse convertView.
        final View rowView = inflater.inflate(R.layout.quo_item_stk_handicap_popup, null);
        rowView.setBackground(ThemeManager.getInstance().getThemeDrawable(HandicapPopup.getContext(popup), R.attr.com_foreground_color, UiUtils.getThemeResIdFor(HandicapPopup.getTheme(popup))));

        final HandicapItem item = getItem(position);

        // 空白项只显示背景
        if (TextUtils.isEmpty(item.text))
            return rowView;

        // Only items that have text reach this point; their label is rendered as HTML in the
        // theme's text color.
        final TextView tv = (TextView) rowView.findViewById(R.id.label);
        tv.setTextColor(ThemeManager.getInstance().getColor(HandicapPopup.getContext(popup), R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(HandicapPopup.getTheme(popup))));
        tv.setText(Html.fromHtml(item.text));

        final ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
        imageView.setImageResource(item.iconRes);

        return rowView;
    }
}
