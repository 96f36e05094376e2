/*
 * Renders table rows for a LinearLayoutBaseAdapter. Each row is a list of strings whose first
 * entry is the row name; the other entries become cell text views created in code. setData selects
 * one of three layouts: fixed weighted columns with no scrolling, a three-weight mode where the
 * name width follows the first weight, or cells in a horizontally scrolling row. Each row's
 * SyncMultiScrollView is collected in scrollViews, which getView resets at position 0. Highlight
 * rows, given 1-based, get an orange name and bold cells.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.LinearLayoutBaseAdapter;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.SyncMultiScrollView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class TableDataAdapter extends LinearLayoutBaseAdapter {

    /**
     * In the fixed mode there is one weight per row entry, with index 0 for the name; in the
     * three-weight mode only the sum and the first weight are used.
     */
    private int[] columnWeights;
    private boolean weighted = true;
    /**
     * Font size variant: styles 1 and 4 set the name to 14, and each of styles 1 to 4 shrinks
     * certain cell columns to 13.
     */
    private int style = 0;
    private List<Integer> highlightRows;

    /**
     * Rebuilt on each pass of getView that starts at position 0, with entries in row order.
     */
    private List<SyncMultiScrollView> scrollViews = new ArrayList<>();

    public TableDataAdapter(Context context, int style) {
        super(context);
        this.style = style;
    }

    public void setData(List<List<String>> items,
                        boolean weighted,
                        int[] columnWeights) {
        this.items = items;
        this.weighted = weighted; // 水平方向是已权重的形式排列, 参考页面的资产条形表
        this.columnWeights = columnWeights;
    }

    @Override
    public View getView(final int position) {

        // Clearing on the first row stops scroll views from an earlier build from piling up in the
        // list.
        if (position == 0) scrollViews.clear();

        final View convertView = getInflater().inflate(R.layout.f10_table_row_item, null);

        final TextView nameView = (TextView) convertView.findViewById(R.id.name_tv);
        View divider = convertView.findViewById(R.id.bottom_divider);
        final SyncMultiScrollView scrollView = (SyncMultiScrollView) convertView.findViewById(R.id.syncScrollview);
        scrollViews.add(scrollView);
        final LinearLayout rowLayout = (LinearLayout) convertView.findViewById(R.id.table_row_ll);
        final LinearLayout fixedLayout = (LinearLayout) convertView.findViewById(R.id.fixed_ll);

        // Only the last row shows its bottom divider.
        if (position == getCount() - 1) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // 如果不按权重占比，这种情况名称已经算在数据列表中了，要排除掉，
        // 填充数据的时候也要剔除到第一个项目
        if (!weighted && columnWeights != null && columnWeights.length == ((List<String>) getItem(0)).size()) {
            fixedLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            applyColumnWeight(nameView, columnWeights);

        } else if (weighted && columnWeights != null && columnWeights.length == 3) {

            // 只支持使用3个权重的比例方式， 参考页面的比例条形表
            applyColumnWeight(nameView, columnWeights);

            // Posted so sizing happens after layout. measure(0, 0) uses UNSPECIFIED specs to get
            // the cells' natural height, and the taller of that and the name height becomes the
            // scroll view height.
            nameView.post(new Runnable() {
                @Override
                public void run() {
                    rowLayout.measure(0, 0);
                    int height = rowLayout.getMeasuredHeight() > nameView.getMeasuredHeight() ? rowLayout.getMeasuredHeight() :
                            nameView.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                    layoutParams.height = height;
                    scrollView.setLayoutParams(layoutParams);
                }
            });


        }

        List<String> items = (List<String>) getItem(position);
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {// 第一个是一个区头或者着需要平均比例的
                nameView.setText(items.get(0));
                if (isHighlighted(position)) {  //如果当前行是标记行则文本为橙色
                    nameView.setTextColor(context.getResources().getColor(R.color.btn_orange));
                } else {// 否则为灰色
                    nameView.setTextColor(context.getResources().getColor(R.color.title_gray));
                }
                // 标题第一排字号是14
                if (style == 1 || style == 4) {
                    nameView.setTextSize(14);
                }
            } else {
                String text = items.get(i);
                // Each cell is a new TextView, sized 14 with the theme title color and bolded on
                // highlighted rows, before the style rules below.
                final TextView cellView = new TextView(context);
                cellView.setText(text);
                cellView.setTextSize(14);
                cellView.setTextColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR));
                if (isHighlighted(position)) {  //如果当前行是标记行则文本加粗
                    cellView.getPaint().setFakeBoldText(true);
                }

                // 按样式把部分列的字号设为13
                if (style == 1) {
                    if (i == 1 || i == 2) {
                        cellView.setTextSize(13);
                    }
                } else if (style == 2) {
                    if (i == 3) {
                        cellView.setTextSize(13);
                    }
                } else if (style == 3) {
                    if (i == 1) {
                        cellView.setTextSize(13);
                    }
                } else if (style == 4) {
                    if (i == 3) {
                        cellView.setTextSize(13);
                    }
                }

                cellView.setGravity(Gravity.CENTER);
                cellView.setPadding(0, UIUtil.dpToPx(5), 0, UIUtil.dpToPx(5));
                // The 95 dp width applies only until the posted runnable in the scrolling branch
                // resets it.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dpToPx(95), ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                if (!weighted && columnWeights != null && columnWeights.length == ((List<String>) getItem(0)).size()) {
                    // 按照权重的形式, 一个位置都是划分等量的空间
                    params.width = 0;
                    params.weight = columnWeights[i];  // 设定权重
                    cellView.setLayoutParams(params);
                    fixedLayout.addView(cellView);

                } else {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // After layout, each scrolling cell becomes half the scroll view
                            // width, so two cells fill the visible area and any further cells are
                            // reached by scrolling.
                            params.width = scrollView.getWidth() / 2;
                            cellView.setLayoutParams(params);
                        }
                    });
                    cellView.setLayoutParams(params);
                    rowLayout.addView(cellView);
                }
            }
        }

        ThemeManager themeManager = ThemeManager.getInstance();
        convertView.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_PAGE_BG));
        // Non-highlighted names end with the theme title color, while highlighted ones keep the
        // orange set above.
        if (!isHighlighted(position)) {
            nameView.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR));
        }
        divider.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_DIVIDER_LINE_COLOR));

        return convertView;

    }


    /**
     * Entries are 1-based row numbers, so a value of 3 matches position 2; a null list highlights
     * nothing.
     */
    private boolean isHighlighted(int position) {
        if (highlightRows != null) {
            for (int i = 0; i < highlightRows.size(); i++) {
                // 因为位置转换了, 为了和highlightRows好输入, 在这里就作了相应的操作
                if (highlightRows.get(i) - 1 == position) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the name width to its share of the screen: weights {2,1,1} on a 1080 px screen give 2 *
     * 1080 / 4 = 540 px. Multiplying before dividing keeps integer precision, and a zero sum
     * throws ArithmeticException. The cast requires the name view to sit in a RelativeLayout.
     */
    private void applyColumnWeight(TextView nameView, int[] weights) {
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += weights[i];
        }
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        layoutParams.width = weights[0] * JFUtils.getScreenWidth(context) / sum;
        nameView.setLayoutParams(layoutParams);
    }

    public void setHighlightRows(List<Integer> highlightRows) {
        this.highlightRows = highlightRows;
        refresh();
    }

    /**
     * Returns the live list rather than a copy, so its contents change on the next pass that
     * starts at position 0.
     */
    public List<SyncMultiScrollView> getScrollViews() {
        return scrollViews;
    }
}
