/*
 * Lists provinces or cities in alphabetical sections labelled "#" and A to Z, so a side index can
 * jump between them. A row's section comes from the first letter of its key title. A row shows the
 * letter header only when it is the first row of its section, and shows a divider line otherwise.
 * Section lookups scan the whole list, and headers fall at group boundaries only when entries are
 * ordered by key title.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dao.Province;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 省，或城市适配器
 */
public class ProvinceAdapter extends SimpleBaseAdapter implements SectionIndexer {

    public ProvinceAdapter(Context context, List data) {
        super(context, data);
    }

    public Province getProvinceAt(int position) {
        return (Province) super.getItem(position);
    }

    @Override
    public Object getItem(int position) {
        return getProvinceAt(position);
    }

    /**
     * Returns the province's id, or 0 when no province is at that position.
     */
    @Override
    public long getItemId(int position) {
        Province province = getProvinceAt(position);
        return province != null ? province.getId() : 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_province_or_city;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        /** 首字母 */
        TextView tvCatalog = (TextView) holder.findView(R.id.item_province_or_city_catalog);
        TextView tvName = (TextView) holder.findView(R.id.item_province_or_city_name);
        View beforeLine = holder.findView(R.id.item_province_or_city_divider_line);

        // Example of the header rule: if rows 4 and 5 both start with "B", both are in section 2
        // and getPositionForSection(2) returns 4, so only row 4 shows "B".
        int section = getSectionForPosition(position);
        Province province = getProvinceAt(position);
        if (province != null) {
            if (position == getPositionForSection(section)) {
                beforeLine.setVisibility(View.GONE);
                tvCatalog.setVisibility(View.VISIBLE);
                tvCatalog.setText(province.getKeyTitle());
            } else {
                beforeLine.setVisibility(View.VISIBLE);
                tvCatalog.setVisibility(View.GONE);
            }

            tvName.setText(province.getName());
        } else {
            // With no province, the row shows an empty name, no header and the divider.
            beforeLine.setVisibility(View.VISIBLE);
            tvCatalog.setVisibility(View.GONE);
            tvName.setText("");
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Builds a fresh array of 27 one-character labels on each call: "#" at index 0, then "A"
        // at 1 through "Z" at 26, matching the numbering used by getSectionForPosition.
        String[] sections = new String["#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()];
        for (int i = 0; i < "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++) {
            sections[i] = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        // Searches from the requested section downward and returns the first row found, so a
        // letter with no rows jumps to the nearest earlier letter that has some. When nothing
        // matches, it returns 0; this includes section 0, since keys that are empty or map below
        // zero never match.
        for (int i = sectionIndex; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                String keyTitle = getProvinceAt(j).getKeyTitle();
                if (!TextUtils.isEmpty(keyTitle) && keyTitle.charAt(0) - 'A' + 1== i) {
                    return j;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        Province province = getProvinceAt(position);
        String keyTitle = province.getKeyTitle();
        // 'A' maps to 1 and 'Z' to 26; an empty key title maps to 0, the "#" section.
        return !TextUtils.isEmpty(keyTitle) ? keyTitle.charAt(0) - 'A' + 1 : 0;
    }
}
