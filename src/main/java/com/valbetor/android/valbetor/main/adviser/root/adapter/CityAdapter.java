/*
 * Lists cities with an alphabetical index. Each row shows a city name, and the first row of each
 * letter group also shows the group's catalog letter instead of the divider line. The
 * SectionIndexer methods map between list positions and 27 sections, '#' followed by A to Z, using
 * the first character of each city's catalog. bindView uses them to decide whether a row starts a
 * group.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dao.City;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class CityAdapter extends SimpleBaseAdapter implements SectionIndexer {

    public CityAdapter(Context context, List list) {
        super(context, list);
    }

    public City getCity(int position) {
        return (City)super.getItem(position);
    }

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    @Override
    public long getItemId(int i) {
        City city = getCity(i);
        // Returns 0 when there is no city at that position.
        return city != null ? city.getId() : 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_province_or_city;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView cityName = (TextView) holder.findView(R.id.item_province_or_city_name);
        TextView catalog = (TextView) holder.findView(R.id.item_province_or_city_catalog);
        View dividerView = holder.findView(R.id.item_province_or_city_divider_line);
        int catalogIndex = getSectionForPosition(position);
        City city = getCity(position);
        if (city != null) {
            // A row starts its group when it is the position its section maps back to, that is,
            // the first city carrying that letter.
            if (position == getPositionForSection(catalogIndex)) {
                dividerView.setVisibility(View.GONE);
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(city.getCatalog());
            } else {
                dividerView.setVisibility(View.VISIBLE);
                catalog.setVisibility(View.GONE);
            }
            cityName.setText(city.getName());
        } else {
            dividerView.setVisibility(View.VISIBLE);
            catalog.setVisibility(View.GONE);
            cityName.setText("");
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Index 0 is '#' and indices 1 to 26 are A to Z, which matches the arithmetic in
        // getSectionForPosition.
        String[] sections = new String["#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()];
        for (int i = 0; i < "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++) {
            sections[i] = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));
        }
        return sections;
    }
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Searches from the requested section downward and returns the first city of the nearest
        // section that has any. For example, asking for section 3 ('C') when there are no C cities
        // returns the first B city. If nothing matches at all, it returns 0.
        for (int i = sectionIndex; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                // Every position in the list must hold a city here, because its catalog is read
                // without a null check.
                String catalog = getCity(j).getCatalog();
                // Subtracting 64 turns 'A' (65) into 1, 'B' into 2, and so on.
                if (!TextUtils.isEmpty(catalog) && catalog.charAt(0) - 64 == i) {
                    return j;
                }
            }
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int sectionIndex = 0;
        String catalog = getCity(position).getCatalog();
        // An empty catalog, or one starting with '#', falls into section 0; a catalog of "C" gives
        // 67 - 64 = 3.
        if (!TextUtils.isEmpty(catalog) && catalog.charAt(0) != '#') {
            sectionIndex = catalog.charAt(0) - 64;
        }
        return sectionIndex;
    }
}
