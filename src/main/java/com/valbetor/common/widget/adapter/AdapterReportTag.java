/*
 * Renders report types as selectable tags. Each ReportTypeVo.Result supplies a tag's name and its
 * checked state. The holder is an inner class so that applyTheme can reach the adapter's mContext.
 * On every bind, convert applies the theme before it sets the text and the selection.
 */
package com.valbetor.common.widget.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.R;
import com.valbetor.common.vo.ReportTypeVo;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.List;

public class AdapterReportTag extends BaseQuickAdapter<ReportTypeVo.Result,AdapterReportTag.AdapterReportTagViewHolder> {
    public AdapterReportTag(@Nullable List<ReportTypeVo.Result> data) {
        super(R.layout.item_report_type, data);
    }

    public class AdapterReportTagViewHolder extends BaseViewHolder {

        public void applyTheme() {

            ThemeManager holderTheme = ThemeManager.getInstance();
            int themeId = UiUtils.getThemeResIdFor(holderTheme);
            // Only the black theme picks the _b text colors and background. Any other theme id
            // falls back to the _w set.
            if (themeId == R.style.Com_Black_Theme) {

                tagView.setTextColor(mContext.getResources().getColorStateList(R.color.report_text_color_b));
                tagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.report_text_bg_b));

            } else {

                tagView.setTextColor(mContext.getResources().getColorStateList(R.color.report_text_color_w));
                tagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.report_text_bg_w));

            }

        }

        public AdapterReportTagViewHolder(View view) {
            super(view);

            tagView = view.findViewById(R.id.tv_report_tag);

        }

        public TextView tagView;

    }
    @Override
    public void convert(AdapterReportTagViewHolder helper, ReportTypeVo.Result result) {

        helper.applyTheme();

        helper.tagView.setText(result.getName());

        // The selected state feeds the color state list applied in applyTheme, so a checked tag
        // gets its selected colors without any extra color code.
        helper.tagView.setSelected(result.isCheck());
    }
}
