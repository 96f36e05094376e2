/*
 * Lists BrkInfo entries with a letter heading above the first entry of each alphabet section, and
 * implements SectionIndexer for a side index. A section number is the first letter of the broker
 * name, from HanziToPinyin, mapped to 1..26 for A..Z, with 0 for "#" or an empty letter. bindView
 * shows the heading only when the row's position equals getPositionForSection of its own section,
 * so each letter's heading appears once, on its first matching row.
 */
package com.valbetor.android.valbetor.transaction.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.ListItemView;
import com.valbetor.android.valbetor.dbGenerator.BrkInfo;
import com.valbetor.android.valbetor.utils.HanziToPinyin;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class BrkAdapter extends SimpleBaseAdapter implements SectionIndexer {

    public BrkAdapter(Context mContext, List items) {
        super(mContext, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_friends_item;
    }

    @Override
    public View bindView(int position, View convertview, ViewHolder holder) {

        TextView tvAlpha = (TextView) holder.findView(R.id.catalog);
        ListItemView listItemView = (ListItemView) holder.findView(R.id.list_item);

        // 右侧标签的字母和索引
        int section = getSectionForPosition(position);
        BrkInfo brkInfo = (BrkInfo) items.get(position);
        if (brkInfo != null) {
            if (position == getPositionForSection(section)) {
                tvAlpha.setVisibility(View.VISIBLE);
                tvAlpha.setText(HanziToPinyin.getInstance().getFirstLetter(brkInfo.getBrkName()));
            } else {
                tvAlpha.setVisibility(View.GONE);
            }

            listItemView.setImage(brkInfo.getUrl());
            listItemView.setTitle(brkInfo.getBrkName());

        }
        return convertview;
    }


    @Override
    public Object[] getSections() {
        // 27 sections: index 0 is "#" and indices 1 to 26 are A to Z, matching the numbers from
        // getSectionForPosition.
        String[] sections = new String["#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()];
        for (int i = 0; i < "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++) {
            sections[i] = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Walks down from the requested section, so a letter with no brokers resolves to the
        // nearest earlier letter that has one. With brokers only under A and D, section 3 (C)
        // checks C, then B, then A, and returns the first A row. Each step scans every item. A "#"
        // letter gives a negative number and never matches, so when nothing matches down to 0 the
        // result is position 0.
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                BrkInfo brkInfo = (BrkInfo) items.get(j);
                String pinyin = HanziToPinyin.getInstance().getFirstLetter(brkInfo.getBrkName());
                if (TextUtils.isEmpty(pinyin))
                    continue;

                if (pinyin.toUpperCase().charAt(0) - 'A' + 1 == i) {
                    return j;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {

        BrkInfo brkInfo = (BrkInfo) items.get(position);
        String pinyin = HanziToPinyin.getInstance().getFirstLetter(brkInfo.getBrkName());
        if (TextUtils.equals(pinyin, "#")) {
            return 0;
        }
        if (TextUtils.isEmpty(pinyin)) {
            return 0;
        }

        // For "B" this gives 'B' - 'A' + 1 = 2.
        return pinyin.charAt(0) - 'A' + 1;
    }
}
