/*
 * Feeds a sticky-header list of country calling codes with a fast-scroll section index. The
 * constructor builds the rows first: four fixed entries whose English names start with "ZH", then
 * every entry parsed from CountryAreacodeConstant.areaCodesJson in JSON order. Section start
 * positions come from that list and the titles from those positions, so the three steps must run
 * in that order. Headers group rows by the first letter of the English name, with the fixed
 * entries labelled as common areas. Tapping a row posts a SelectAreaCodeEvent carrying its code
 * and the mode on the default EventBus, then finishes the hosting activity.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.event.SelectAreaCodeEvent;
import com.valbetor.android.valbetor.main.user.util.CountryAreacodeConstant;
import com.valbetor.android.valbetor.main.user.vo.CountryAreacodeVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 国家区号列表Adapter
 *
 */
public class AreaCodeAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private final Context context;

    private LayoutInflater inflater;

    private List<CountryAreacodeVo> areaCodes;

    /**
     * Ascending row indices where each section starts; entry 0 is the fixed group at row 0.
     */
    private int[] sectionPositions;

    /**
     * Parallel to sectionPositions, with one title per section.
     */
    private String[] sectionTitles;
    /**
     * Not read here except to be copied into every SelectAreaCodeEvent.
     */
    private int mode;

    public AreaCodeAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);

        this.areaCodes = loadAreaCodes();

        this.sectionPositions = computeSectionPositions();
        this.sectionTitles = computeSectionTitles();
    }

    /**
     * 计算section开始位置
     */
    private int[] computeSectionPositions() {
        // Starts with 0 for the fixed group and 4 for the first parsed entry, then adds each index
        // whose first letter differs from the row before. If rows 4 to 6 were Afghanistan, Albania
        // and Bahrain, the result would be [0, 4, 6]. Row 4 is read up front, so at least five
        // rows are needed.
        List<Integer> positions = new ArrayList<Integer>();

        char lastFirstChar = areaCodes.get(4).getEnName().charAt(0);

        // 第一个显示常用地区
        positions.add(0);
        positions.add(4);

        for (int i = 4; i < areaCodes.size(); i++) {
            String enName = areaCodes.get(i).getEnName();

            if (enName.charAt(0) != lastFirstChar) {
                lastFirstChar = enName.charAt(0);

                positions.add(i);
            }
        }

        int[] result = new int[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            result[i] = positions.get(i);
        }

        return result;
    }

    /**
     * 计算section titles
     */
    private String[] computeSectionTitles() {
        // Section 0 is always titled ZH; every other title is the first letter of the row that
        // opens it, so positions [0, 4, 6] give ZH, A, B.
        String[] titles = new String[sectionPositions.length];
        titles[0] = "ZH";
        for (int i = 1; i < sectionPositions.length; i++) {
            titles[i] = areaCodes.get(sectionPositions[i]).getEnName().charAt(0) + "";
        }

        return titles;
    }

    /**
     * 加载数据
     */
    private List<CountryAreacodeVo> loadAreaCodes() {
        List<CountryAreacodeVo> list = new ArrayList<>();

        CountryAreacodeVo vo86 = new CountryAreacodeVo();
        vo86.setCnName(context.getResources().getString(R.string.zh_mainland));
        vo86.setEnName("ZHChinese");
        vo86.setAreaCode("86");
        CountryAreacodeVo vo852 = new CountryAreacodeVo();
        vo852.setCnName(context.getResources().getString(R.string.zh_hongkong));
        vo852.setEnName("ZHHongKong");
        vo852.setAreaCode("852");
        CountryAreacodeVo vo853 = new CountryAreacodeVo();
        vo853.setCnName(context.getResources().getString(R.string.zh_macao));
        vo853.setEnName("ZHMacao");
        vo853.setAreaCode("853");
        CountryAreacodeVo vo886 = new CountryAreacodeVo();
        vo886.setCnName(context.getResources().getString(R.string.zh_taiwan));
        vo886.setEnName("ZHTaiWai");
        vo886.setAreaCode("886");

        list.add(vo86);
        list.add(vo852);
        list.add(vo853);
        list.add(vo886);

        try {
            JSONObject json = new JSONObject(CountryAreacodeConstant.areaCodesJson);
            JSONArray array = json.getJSONArray("AreaCode");

            for (int i = 0; i < array.length(); i++) {
                JSONObject codeJson = array.getJSONObject(i);

                CountryAreacodeVo codeVo = new CountryAreacodeVo();
                codeVo.setCnName(codeJson.getString("CNName"));
                codeVo.setEnName(codeJson.getString("ENName"));
                codeVo.setAreaCode(codeJson.getString("Code"));
                // At this point the list holds i + 4 rows, so inserting at i + 4 appends and keeps
                // the JSON order after the fixed rows.
                list.add(i + 4, codeVo);
            }

        } catch (JSONException e) {
            // The list is still returned, holding the fixed rows plus any entries read before the
            // failure.
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();

            convertView = inflater.inflate(R.layout.country_areacode_list_header_layout, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.country_areacode_list_txt_header);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Takes the first two characters of the English name, so every name needs at least two.
        // The fixed rows map to the common-areas label, and all others show their first letter.
        CharSequence headerText = areaCodes.get(position).getEnName().subSequence(0, 2);

        if (headerText.equals("ZH")) {
            holder.headerText.setText(R.string.common_areas);
        } else {
            holder.headerText.setText(headerText.subSequence(0, 1));
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // return the first character of the country as ID because this is what
        // headers are based upon
        return areaCodes.get(position).getEnName().subSequence(0, 1).charAt(0);
    }

    @Override
    public int getCount() {
        return areaCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return areaCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.country_areacode_list_item_layout, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.country_areacode_item_txt_name);
            holder.codeText = (TextView) convertView.findViewById(R.id.country_areacode_item_txt_code);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.country_areacode_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CountryAreacodeVo codeVo = areaCodes.get(position);
        holder.nameText.setText(codeVo.getCnName());
        final String areaCode = codeVo.getAreaCode();
        holder.codeText.setText("+" + areaCode);
        // Set again on each bind, so a recycled row posts its current code, for example "86" for
        // the row shown as +86.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The context must be an Activity, since it is cast and finished right after the
                // event is posted.
                EventBus.getDefault().post(new SelectAreaCodeEvent(areaCode,mode));
                ((Activity)context).finish();
            }
        });

        return convertView;
    }

    class HeaderViewHolder {
        TextView headerText;
    }

    class ViewHolder {
        RelativeLayout itemLayout;

        TextView nameText;

        TextView codeText;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped to the first or last one. With positions [0, 4, 6],
        // section 5 gives 6 and section -1 gives 0.
        if (sectionPositions.length == 0) return 0;

        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }

        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start greater than the position. With [0, 4, 6],
        // position 5 gives 1, and position 7 falls through to the last section, 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }

        return sectionPositions.length - 1;
    }
}
