/*
 * Builds label/value rows for a LinearLayoutBaseAdapter, each row from a two-string list holding a
 * name and HTML content. setFormData stores the rows and the name column width. getView inflates a
 * fresh f10_form_row_item for each position, sizes the name column by style, fills the texts and
 * applies the theme label and value colors. After layout, content longer than four lines is
 * collapsed to four lines with an expand button, and a tap on the content or the button restores
 * the full height.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.LinearLayoutBaseAdapter;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.List;

public class FormDataAdapter extends LinearLayoutBaseAdapter {

    /**
     * Selects one of three layouts in getView. Style 0 wraps the name to its content and
     * right-aligns the value. Styles 1 and 2 give the name a fixed columnWidth with left-aligned
     * values and differ in text sizes. Other values keep the layout defaults.
     */
    private int style = 2;
    private ThemeManager themeManager;

    public FormDataAdapter(Context context, int style) {
        super(context);
        themeManager = ThemeManager.getInstance();
        this.style = style;
    }

    private int columnWidth;

    /**
     * No refresh is triggered here; only the rows and the width used by styles 1 and 2 are stored.
     */
    public void setFormData(List<List<String>> items, int columnWidth) {
        this.items = items;
        this.columnWidth = columnWidth;
    }

    @Override
    public View getView(int position) {

        // A new row view is inflated on every call with no view reuse, and with a null root the
        // layout's root layout attributes are not applied.
        View convertView = getInflater().inflate(R.layout.f10_form_row_item, null);
        final TextView nameView = (TextView) convertView.findViewById(R.id.name_tv);
        final TextView contentView = (TextView) convertView.findViewById(R.id.content_tv);
        final ImageButton expandButton = (ImageButton) convertView.findViewById(R.id.expend_text_iv);


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();

        // 设置三栏式的宽度
        switch (style) {
            case 0:
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                nameView.setTextSize(14);
                contentView.setTextSize(15);
                contentView.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                contentView.setGravity(Gravity.END | Gravity.RIGHT);
                break;
            case 1:
                layoutParams.width = columnWidth;
                nameView.setTextSize(14);
                contentView.setTextSize(14);
                contentView.setTextColor(context.getResources().getColor(R.color.title_gray));
                contentView.setGravity(Gravity.START | Gravity.LEFT);
                break;
            case 2:
                layoutParams.width = columnWidth;
                nameView.setTextSize(13);
                nameView.setTextColor(ContextCompat.getColor(context, R.color.title_gray));
                contentView.setTextSize(13);
                contentView.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                contentView.setGravity(Gravity.START|Gravity.LEFT);
                break;

        }

        nameView.setLayoutParams(layoutParams);

        // 当文本大于4行时折叠文本
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final int contentMaxLines = 4;// 文本的最大行数
                if (contentView.getLineCount() <= contentMaxLines) {
                    expandButton.setVisibility(View.GONE);
                } else {
                    // Captured before collapsing, this is the full text height that the click
                    // handler later restores.
                    final int measuredHeight = contentView.getMeasuredHeight();
                    final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    // The fixed height holds the view at four lines; for example, a 40 px line
                    // height gives 160 px.
                    layoutParams.height = contentMaxLines * contentView.getLineHeight();// 一个文本一行的高度
                    contentView.setLayoutParams(layoutParams);

                    contentView.setMaxLines(contentMaxLines);
                    expandButton.setVisibility(View.VISIBLE);
                    final ViewGroup.LayoutParams lp = expandButton.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    expandButton.setLayoutParams(lp);

                    // 展开点击事件,隐藏展开按钮
                    View.OnClickListener onClickListener = new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // 设置为这个就一直展开了,不要设置MaxLines
                            // 数字,这样上面设置热点参数param固定高度
                            // 后就不会在起作用,就可以展开了
                            contentView.setMaxLines(Integer.MAX_VALUE);
                            // This layoutParams is the content view's params from inside the
                            // runnable, not the name view's params declared earlier in getView.
                            layoutParams.height = measuredHeight;
                            contentView.setLayoutParams(layoutParams);
                            expandButton.setVisibility(View.GONE);

                        }
                    };
                    contentView.setOnClickListener(onClickListener);
                    expandButton.setOnClickListener(onClickListener);

                }

            }
        });

        List<String> items = (List<String>) getItem(position);
        // Rows that are null or do not hold exactly two strings keep the layout's default texts;
        // empty content leaves the value view unset.
        if (items != null && items.size() == 2) {
            nameView.setText(items.get(0));
            String content = items.get(1);
            if (!TextUtils.isEmpty(content)) {
                // Content is trimmed and parsed as HTML, so tags in the value render as styled
                // text rather than raw markup.
                contentView.setText(Html.fromHtml(content.trim()));
            }

        }
        nameView.setTextColor(themeManager.getThemeColor(context, ThemeItems.OSF_F10_LABEL_TXT_COLOR));
        contentView.setTextColor(themeManager.getThemeColor(context, ThemeItems.OSF_F10_VALUE_TXT_COLOR));

        return convertView;
    }

}
