/*
 * Builds one row view per data item, where each item is a list of strings: the first string fills
 * a fixed name column and each later string becomes a centred cell. Cells are either spread across
 * a fixed layout by width weights, or added to a row's SyncMultiScrollView for horizontal
 * scrolling. Every built row's scroll view is collected so that syncAllScrollView can link them
 * all, together with an optional header. fillData stores the rows, the scroll mode and the
 * weights. setHightLightList marks rows and calls notifyDataChanged.
 */
package com.valbetor.quolib.widget.f10;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

public class TableDataAdapter extends LinearLayoutBaseAdapter {
    /**
     * Holds the scroll views of the rows built since the last position-0 view, in build order, for
     * syncAllScrollView to link.
     */
    private List<SyncMultiScrollView> scrollViewList = new ArrayList<SyncMultiScrollView>();
    /**
     * Entries are 1-based row numbers: the value 1 marks the row at position 0.
     */
    private List<Integer> hightLightList; //需要高亮显示的列表
    private boolean isCanScroll = true;
    /**
     * One weight per column, including the name column at index 0.
     */
    private int[] widthWeightList;
    /**
     * Style codes 1 to 4 change the font sizes of the name column and of particular cell columns
     * in getView.
     */
    private int contentStyle = 0;

    public TableDataAdapter(Context context, int style) {
        super(context);
        contentStyle = style;
    }

    /**
     * Compares each stored row number minus one with the position, so the list [1, 3] highlights
     * positions 0 and 2.
     */
    private boolean isHightLightPosition(int position) {
        if (hightLightList != null) {
            for (int i = 0; i < hightLightList.size(); i++) {
                if (hightLightList.get(i) - 1 == position) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Gives the name column its share of the screen width by its weight: with weights [2, 1, 1]
     * and a 1080 px screen it gets 1080 × 2 / 4 = 540 px. The name view must have RelativeLayout
     * params, and a weight total of zero would throw ArithmeticException.
     */
    private void setNameWidth(TextView nameTextView, int[] params) {
        int total = 0;
        for (int i = 0; i < params.length; i++) {
            total += params[i];
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameTextView.getLayoutParams();
        layoutParams.width = (JFUtils.getScreenWidth(context)) * params[0] / total;
        nameTextView.setLayoutParams(layoutParams);

    }

    /**
     * @param list
     * @param scroll      是否可以左右滑动
     * @param paramsProps 权重列表
     */
    public void fillData(List<List<String>> list, boolean scroll, int[] paramsProps) {
        // Only stores the values; unlike setHightLightList, it does not trigger a refresh.
        dataList = list;
        isCanScroll = scroll;
        widthWeightList = paramsProps;
    }

    public List<Integer> getHightLightList() {
        return hightLightList;
    }

    public List<SyncMultiScrollView> getScrollViewList() {
        return scrollViewList;
    }

    @Override
    public View getView(int position) {
        // Clearing at position 0 relies on rows being built in order from position 0, so the list
        // ends up holding exactly one scroll view per row.
        if (position == 0) {
            scrollViewList.clear();
        }
        // A fresh row is inflated on every call, so each row gets its own scroll view and cell
        // set.
        View convertView = getLayoutInflater().inflate(R.layout.quo_f10_table_row_item, null);

        final TextView nameTextView = (TextView) convertView.findViewById(R.id.name_tv);
        View bottomDividerView = convertView.findViewById(R.id.bottom_divider);
        final SyncMultiScrollView scrollView = (SyncMultiScrollView) convertView.findViewById(R.id.syncScrollview);
        scrollViewList.add(scrollView);
        final LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.table_row_ll);

        LinearLayout fixed_ll = (LinearLayout) convertView.findViewById(R.id.fixed_ll);
        if (position == getCount() - 1) {
            bottomDividerView.setVisibility(View.VISIBLE);
        } else {
            bottomDividerView.setVisibility(View.GONE);
        }

        // Fixed mode is used only when scrolling is off and the number of weights equals the
        // column count of the first row, name column included. Otherwise the cells go into the
        // scroll view.
        if (!isCanScroll && widthWeightList != null && widthWeightList.length == ((List<?>) getItem(0)).size()) {
            fixed_ll.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            setNameWidth(nameTextView, widthWeightList);
        } else if (isCanScroll) {
            // With exactly three weights, the name column is sized and, after layout, the scroll
            // view's height is raised to the taller of the cell row and the name text. This lets a
            // wrapped name fit the row.
            if (widthWeightList != null && widthWeightList.length == 3) {
                setNameWidth(nameTextView, widthWeightList);
                nameTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Measuring with 0, 0 uses UNSPECIFIED specs, so the cell row reports its
                        // natural height.
                        layout.measure(0,0);
                        int textViewHeight = layout.getMeasuredHeight() > nameTextView.getMeasuredHeight() ? layout.getMeasuredHeight() : nameTextView.getMeasuredHeight();
                        ViewGroup.LayoutParams layoutParams;

                            layoutParams = scrollView.getLayoutParams();
                            layoutParams.height = textViewHeight;
                            scrollView.setLayoutParams(layoutParams);
                    }
                });
            }
        }

        final List<String> strings = (List<String>) getItem(position);
        for (int i = 0; i < strings.size(); i++) {
            if (i == 0) {
                nameTextView.setText(strings.get(0));
                // A highlighted row gets an orange name and fake-bold cell text; other rows get a
                // gray name.
                if (isHightLightPosition(position)) {
                    nameTextView.setTextColor(context.getResources().getColor(R.color.btn_orange));
                } else {
                    nameTextView.setTextColor(context.getResources().getColor(R.color.title_gray));
                }
                if (contentStyle == 1 || contentStyle == 4) {
                    nameTextView.setTextSize(14);
                }
            } else {
                final String textStr = strings.get(i);
                final TextView textView = new TextView(context);
                textView.setText(textStr);
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#dedede"));
                if (isHightLightPosition(position)) {
                    textView.getPaint().setFakeBoldText(true);
                }
                // Each style shrinks particular cell columns to 13sp: columns 1 and 2 for style 1,
                // column 3 for styles 2 and 4, and column 1 for style 3.
                if (contentStyle == 1) {
                    if (i == 1  || i == 2) {
                        textView.setTextSize(13);
                    }
                } else if (contentStyle == 2) {
                    if (i == 3) {
                        textView.setTextSize(13);
                    }
                } else if (contentStyle == 3) {
                    if (i == 1) {
                        textView.setTextSize(13);
                    }
                } else if (contentStyle == 4) {
                    if (i == 3) {
                        textView.setTextSize(13);
                    }
                }
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, UIUtils.dip2px(context, 5), 0, UIUtils.dip2px(context, 5));

                final LinearLayout.LayoutParams params;
                // Cells start 95dp wide and fill the row height.
                params = new LinearLayout.LayoutParams(UIUtils.dip2px(context, 95), ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                if (!isCanScroll && widthWeightList != null && widthWeightList.length == ((List<?>) getItem(0)).size()) {
                    // Width 0 plus a weight lets fixed_ll split its space in the same proportions
                    // that setNameWidth used for the name column.
                    params.width = 0;
                    params.weight = widthWeightList[i];
                    textView.setLayoutParams(params);
                    fixed_ll.addView(textView);
                } else {
                    // Once the scroll view has a width, each cell is resized to half of it, so two
                    // cells fill the visible area. Until then, the 95dp width set just below
                    // applies.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            params.width = scrollView.getWidth() / 2;
                            textView.setLayoutParams(params);
                        }
                    });
                    textView.setLayoutParams(params);
                    layout.addView(textView);
                }

            }

        }
        return convertView;
    }

    public void setHightLightList(List<Integer> hightLightList) {
        this.hightLightList = hightLightList;
        notifyDataChanged();
    }


    /**
     * Registers each row's scroll view with every other row's and with the header, then registers
     * each row with the header, so n rows make n(n−1) pairwise calls. Call it after the rows are
     * built, because getView fills the list.
     */
    public void syncAllScrollView(SyncMultiScrollView headerView) {
        for (SyncMultiScrollView syncMultiScrollView1 : scrollViewList) {
            for (SyncMultiScrollView syncMultiScrollView2 : scrollViewList) {
                if (syncMultiScrollView1 != syncMultiScrollView2) {
                    syncMultiScrollView1.addView(syncMultiScrollView2);
                }
            }
            if (headerView != null) {
                syncMultiScrollView1.addView(headerView);
            }
        }

        if (headerView != null) {
            for (SyncMultiScrollView syncMultiScrollView1 : scrollViewList) {
                headerView.addView(syncMultiScrollView1);
            }
        }
    }
}
