/*
 * Lists adviser organizations with an alphabetical index for a ListView fast-scroller. Each name
 * maps to one of 27 sections, "#" plus A to Z, through the first letter of its pinyin from
 * HanziToPinyin. getView uses getSectionForPosition and getPositionForSection together to show the
 * section letter above the first row of each section and a divider line above the others. Rows are
 * inflated once and then reuse a ButterKnife-bound ViewHolder stored in the view tag.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dbGeneratorPub.AdviserOrg;
import com.valbetor.android.valbetor.utils.HanziToPinyin;

import java.util.ArrayList;
import java.util.List;

public class AdviserOrganizationAdapter extends BaseAdapter implements SectionIndexer {

    private List<AdviserOrg> orgs;

    @Override
    public Object getItem(int position) {
        return getOrg(position);
    }

    /**
     * A null list is replaced with an empty one so getCount and the section scans see zero rows,
     * and the attached list is then told to refresh.
     */
    public void setOrgs(List<AdviserOrg> orgs) {
        this.orgs = orgs;
        if (this.orgs == null) {
            this.orgs = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orgs != null ? orgs.size() : 0;
    }

    public AdviserOrg getOrg(int position) {
        return orgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getOrg(position).getOId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_organization,
                    parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A row starts a section when it is the first position whose name maps to that section.
        // For example, if the first name whose pinyin starts with B sits at position 3, row 3
        // shows "B", and later B rows show the divider instead.
        int section = getSectionForPosition(position);
        AdviserOrg org = getOrg(position);
        if (org != null) {
            if (position == getPositionForSection(section)) {
                holder.dividerLine.setVisibility(View.GONE);
                holder.catalog.setVisibility(View.VISIBLE);

                holder.catalog.setText(String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(section)));
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
                holder.catalog.setVisibility(View.GONE);
            }
            holder.organizationName.setText(org.getOName());
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Index 0 is "#" and indexes 1 to 26 are A to Z, matching the numbers sectionOf returns.
        String[] sections = new String["#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()];
        for (int i = 0; i < "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++) {
            sections[i] = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans downward from the requested section, so a letter with no organizations resolves to
        // the first row of the nearest earlier letter that has one. For example, asking for D when
        // only B has names returns B's first row. Null and empty names are skipped, and 0 is
        // returned when nothing matches.
        for (int i = sectionIndex; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                String oName = getOrg(j).getOName();
                if (!TextUtils.isEmpty(oName)) {
                    int section = sectionOf(oName);
                    if (section == i) {
                        return j;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        String oName = getOrg(position).getOName();
        // A null or empty name falls into section 0, "#".
        return !TextUtils.isEmpty(oName) ? sectionOf(oName) : 0;
    }

    private static int sectionOf(String oName) {
        // Takes the first pinyin letter in upper case; A maps to 1 and Z to 26, and a digit or any
        // other non-letter maps to 0.
        char c = Character.toUpperCase(HanziToPinyin.getInstance().getPinyin(oName).charAt(0));
        return c >= 'A' && c <= 'Z' ? c - 'A' + 1 : 0;
    }

    static class ViewHolder {
        @InjectView(R.id.item_organization_divider_line)
        View dividerLine;
        @InjectView(R.id.item_organization_catalog)
        TextView catalog;
        @InjectView(R.id.item_organization_name)
        TextView organizationName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
