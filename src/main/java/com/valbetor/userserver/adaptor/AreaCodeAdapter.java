/*
 * Backs a sticky-header, letter-indexed list of telephone area codes. The constructor builds the
 * data once and in a fixed order: getData puts four entries from string resources first and
 * appends each AreaCodeTable JSON entry in table order, then the section starts are computed from
 * that list and the section letters from those starts. Headers and index sections both treat the
 * first four rows as one group and split the remaining rows by the first character of the English
 * name. Each row shows a name chosen by the saved language plus its code, and a tap passes the
 * code without the plus sign to the registered AreaCodeClickListener.
 */
package com.valbetor.userserver.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.userserver.vo.CountryAreacodeVo;

import app.ui.LanguageHelper;
import app.areacode.AreaCodeTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AreaCodeAdapter extends BaseAdapter implements StickyListHeadersAdapter,
        SectionIndexer {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<CountryAreacodeVo> codes;
    private AreaCodeClickListener onItemClickListener;

    public AreaCodeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The section fields below are derived from codes, so this call has to come first.
        codes = getData();
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * The fixed entries take their display name from resources and their English name and code
     * from literals; every other entry comes from the table.
     */
    private List<CountryAreacodeVo> getData() {
        List<CountryAreacodeVo> list = new ArrayList<CountryAreacodeVo>();

        CountryAreacodeVo vo1 = new CountryAreacodeVo();
        vo1.setCnName(mContext.getResources().getString(R.string.lite_user_zh_mainland));
        vo1.setEnName("China");
        vo1.setAreaCode("86");
        CountryAreacodeVo vo1_1 = new CountryAreacodeVo();
        vo1_1.setCnName(mContext.getResources().getString(R.string.lite_user_zh_hongkong));
        vo1_1.setEnName("HongKong,China");
        vo1_1.setAreaCode("852");
        CountryAreacodeVo vo1_2 = new CountryAreacodeVo();
        vo1_2.setCnName(mContext.getResources().getString(R.string.lite_user_zh_macao));
        vo1_2.setEnName("Macao,China");
        vo1_2.setAreaCode("853");
        CountryAreacodeVo vo1_3 = new CountryAreacodeVo();
        vo1_3.setCnName(mContext.getResources().getString(R.string.lite_user_zh_taiwan));
        vo1_3.setEnName("TaiWai,China");
        vo1_3.setAreaCode("886");
        list.add(vo1);
        list.add(vo1_1);
        list.add(vo1_2);
        list.add(vo1_3);
        CountryAreacodeVo vo;
        try {
            // The JSON needs an AreaCode array whose items each hold CNName, ENName and Code
            // strings.
            JSONObject jsonObject = new JSONObject(AreaCodeTable.areaCodesJson);
            JSONArray jsonArray = jsonObject.getJSONArray("AreaCode");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                vo = new CountryAreacodeVo();
                vo.setCnName(object.getString("CNName"));
                vo.setEnName(object.getString("ENName"));
                vo.setAreaCode(object.getString("Code"));
                // Inserting at i + 4 always lands right after the fixed four and the entries
                // already parsed, so the table's order is kept.
                list.add(i + 4, vo);
            }
        } catch (JSONException e) {
            // On a parse error the entries read so far stay in the list and the rest are skipped,
            // with only a stack trace logged.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * CALCULATING THE SECTION INDICES AND LETTERS
     */
    private int[] mSectionIndices;
    private String[] mSectionLetters;

    /**
     * A section starts wherever an entry's first English character differs from the previous
     * one's, so letters stay grouped only if the table lists them together. For example, entries 4
     * to 6 starting with A and 7 with B give [0, 4, 7].
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        // Reading index 4 requires at least one parsed entry after the fixed four.
        char lastFirstChar = codes.get(4).getEnName().charAt(0);
        sectionIndices.add(0);
        // The loop starts with entry 4's letter already current, so index 4 is added once, here,
        // and not again inside the loop.
        sectionIndices.add(4);
        for (int i = 4; i < codes.size(); i++) {
            if (codes.get(i).getEnName().charAt(0) != lastFirstChar) {
                lastFirstChar = codes.get(i).getEnName().charAt(0);
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private String[] getSectionLetters() {
        String[] letters = new String[mSectionIndices.length];
        // Section 0 covers the fixed entries; each other label is the first character of the entry
        // at that section's start.
        letters[0] = "ZH";
        for (int i = 1; i < mSectionIndices.length; i++) {
            letters[i] = codes.get(mSectionIndices[i]).getEnName().charAt(0) + "";
        }
        return letters;
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public long getHeaderId(int position) {
        // the fixed entries share header id 0; otherwise the first character of the English
        // name serves as the header id
        if (position < 4) {
            return 0;
        }
        // The char widens to a long, so a name starting with 'A' gives header id 65, and adjacent
        // entries sharing a first letter share one header.
        return codes.get(position).getEnName().subSequence(0, 1).charAt(0);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = mInflater.inflate(R.layout.user_areacode_list_header_layout, parent,
                    false);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.country_areacode_list_txt_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // English names need at least two characters, or subSequence throws. The fixed entries,
        // or a name starting with "ZH", get the common-areas title; any other name shows its
        // first letter.
        CharSequence headerChar = codes.get(position).getEnName().subSequence(0, 2);
        if (position < 4 || headerChar.equals("ZH")) {
            holder.titleView.setText(R.string.lite_user_common_areas);
        } else
            holder.titleView.setText(headerChar.subSequence(0, 1));
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, which holds because nothing in this class changes codes after
        // construction.
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // out-of-range sections are clamped to the first or last section
        if (this.mSectionIndices.length == 0) {
            return 0;
        } else {
            if (section >= mSectionIndices.length) {
                section = mSectionIndices.length - 1;
            } else if (section < 0) {
                section = 0;
            }
            return mSectionIndices[section];
        }
    }

    @Override
    public int getSectionForPosition(int position) {

        // Returns the section before the first start that lies past the position. With starts [0,
        // 4, 7], position 5 stops at 7 and gives section 1, and position 2 stops at 4 and gives 0.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        // Positions at or beyond the last start belong to the last section.
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaCodeItemHolder holder;

        if (convertView == null) {
            holder = new AreaCodeItemHolder();
            convertView = mInflater.inflate(R.layout.user_areacode_list_item_layout, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.country_areacode_item_txt_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.country_areacode_item_txt_code);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.country_areacode_item);
            convertView.setTag(holder);
        } else {
            holder = (AreaCodeItemHolder) convertView.getTag();
        }

        final int position1 = position;
        CountryAreacodeVo vo = codes.get(position1);
        int mCurrentLanguage = LanguageHelper.getInstance(mContext).getSavedLanguageCode();
        // Saved language 2 shows the stored Chinese name, 3 shows that name passed through
        // translate, and 1 or any other value shows the English name.
        if (mCurrentLanguage == 2) {
            holder.nameView.setText(vo.getCnName());
        } else if (mCurrentLanguage == 3) {
            holder.nameView.setText(LanguageHelper.getInstance(mContext).translate(vo.getCnName()));
        } else if (mCurrentLanguage == 1) {
            holder.nameView.setText(vo.getEnName());
        } else {
            holder.nameView.setText(vo.getEnName());

        }
        final String areaCode = vo.getAreaCode();
        // The plus sign is only for display; the listener gets the bare code string.
        holder.codeView.setText("+" + areaCode);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a registered listener, taps are ignored.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(areaCode);

            }
        });
        return convertView;
    }

    public class AreaCodeItemHolder {
        public TextView nameView;
        public TextView codeView;
        public RelativeLayout itemLayout;
    }

    public class HeaderHolder {
        public TextView titleView;
    }

    public void setOnItemClickListener(AreaCodeClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface AreaCodeClickListener {
        void onItemClick(String code);
    }
}
