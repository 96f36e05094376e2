/*
 * Builds a page of F10 sections by inflating layouts and appending them in call order: scrollable
 * or fixed-column tables, titled forms, dividend lists, buyback and share-change lists, spacers
 * and side forms. Each section takes its colours from ThemeManager when it is created. Each table
 * with data registers its header SyncMultiScrollView in headScrollViews and its TableDataAdapter
 * in adapters. linkScrollViews, setHightLightList and the two getters work on those sets, and
 * clearAll empties them along with the child views. Linked tables pass their header scroll view
 * and their adapter's row scroll views to one another's addView so they move together.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.adapter.FormDataAdapter;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.adapter.TableDataAdapter;
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.F10ListVo;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.DisplayUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.DividendVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UrlUtil;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.UIUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class F10TableView extends LinearLayout {

    /**
     * Kept from the constructor and used for inflation, theme lookups and the screen width.
     */
    private Context context;
    /**
     * Gates linkScrollViews: while false, that method returns without touching any scroll view.
     */
    private boolean enabled = true;
    private ThemeManager themeManager;

    /**
     * Header scroll view of every table added with data since the last clearAll, including the
     * hidden one in fixed-column mode; as a HashSet it holds each view once.
     */
    private Set<SyncMultiScrollView> headScrollViews = new HashSet<>();
    /**
     * Adapter of every table added with data, even a table with only a header row;
     * setHightLightList and linkScrollViews iterate it.
     */
    private Set<TableDataAdapter> adapters = new HashSet<>();

    public F10TableView(Context context) {
        super(context);
        init(context, null);
    }

    public F10TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Both constructors end here and attrs is not read. Vertical orientation stacks each added
     * section below the previous one.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        themeManager = ThemeManager.getInstance();
        // 设置为垂直LinearLayout
        setOrientation(VERTICAL);
    }

    /**
     * F10添加表格
     * @param title  标题
     * @param helpText  帮助
     * @param cells  数据，第一行为表头
     * @param linkScroll  是否联动滚动
     * @param relativeWidths  列宽比例
     * @param formType 表格类型
     */
    public void addTable(String title, final String helpText, List<List<String>> cells, boolean linkScroll, int[] relativeWidths, int formType){
        // 1.既无数据又无标题时不添加
        if ((cells == null || cells.isEmpty()) && TextUtils.isEmpty(title)) return;

        //1.布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout_ attributes are ignored and addView
        // later gives it this LinearLayout's default params.
        View f10TableView = inflater.inflate(R.layout.f10_table_view, null);
        LinearLayout titleLl = (LinearLayout) f10TableView.findViewById(R.id.title_ll);
        ImageView holderInfoIv = (ImageView) f10TableView.findViewById(R.id.holder_info_iv);
        TextView titleTv = (TextView) f10TableView.findViewById(R.id.title_tv);
        TextView categoryTv = (TextView) f10TableView.findViewById(R.id.category_tv);
        View f10TableHead = f10TableView.findViewById(R.id.f10_table_head);
        View line = f10TableView.findViewById(R.id.line);
        final ImageView scrollLeft = (ImageView) f10TableView.findViewById(R.id.scroll_left);
        final ImageView scrollRight = (ImageView) f10TableView.findViewById(R.id.scroll_right);

        //如果列头目录很多，则滚动处理。固定列头view fixed_ll
        final SyncMultiScrollView syncScrollView = (SyncMultiScrollView) f10TableView.findViewById(R.id.syncScrollview);
        // In fixed mode, header cells go into fixedLl and are sized by weight. In scrolling mode,
        // they go into tableHeadLl inside syncScrollView. A table fills only one of the two.
        LinearLayout fixedLl = (LinearLayout) f10TableView.findViewById(R.id.fixed_ll);
        LinearLayout tableHeadLl = (LinearLayout) f10TableView.findViewById(R.id.table_head_ll);
        LinearLayoutForListView linearLayoutForListView = (LinearLayoutForListView) f10TableView.findViewById(R.id.linearLayoutForListView);


        //2.theme
        int pageColor = themeManager.getThemeColor(context, ThemeItems.COMMON_PAGE_BG);
        // Every container gets the page background, so the table matches the page whatever colours
        // the XML sets.
        f10TableView.setBackgroundColor(pageColor);
        titleLl.setBackgroundColor(pageColor);
        f10TableHead.setBackgroundColor(pageColor);
        syncScrollView.setBackgroundColor(pageColor);
        fixedLl.setBackgroundColor(pageColor);
        tableHeadLl.setBackgroundColor(pageColor);
        linearLayoutForListView.setBackgroundColor(pageColor);

        int textColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR);
        titleTv.setTextColor(textColor);
        categoryTv.setTextColor(textColor);
        line.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_DIVIDER_LINE_COLOR));

        //3.info
        //3-1. 设置title标题
        if (TextUtils.isEmpty(title)) {
            // An empty title hides the title row; the table is still built when cells hold data.
            titleLl.setVisibility(View.GONE);
        } else {
            titleLl.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }

        //3-2. 设置帮助信息
        if (TextUtils.isEmpty(helpText)) {
            // An empty helpText (the overloads pass "") hides the icon and attaches no click
            // listener.
            holderInfoIv.setVisibility(View.GONE);
        }else {
            holderInfoIv.setVisibility(View.VISIBLE);
            //弹框显示帮助信息，点击确定后消失
            holderInfoIv.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The dialog is built on the activity that is on top at click time, not on
                    // this view's context. Only the positive button is handled, and it dismisses
                    // the dialog.
                    CommonDialog.Builder builder = new CommonDialog.Builder(
                            ActivityManagerUtil.getInstance().getTopActivity())
                            .setContent(helpText)
                            .setConfirmTextRes(R.string.btn_ok)
                            .setCancelable3(false)
                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.build().show();
                }
            });
        }

        //4.content
        if (cells != null && !cells.isEmpty()) {
            // Registered before the mode is chosen, so in fixed mode the hidden scroll view is
            // still in the set that linkScrollViews gathers.
            headScrollViews.add(syncScrollView);

            //不联动且列宽比例与列数一致时，使用固定列头，隐藏滚动
            if (!linkScroll && relativeWidths != null && relativeWidths.length == cells.get(0).size()) {
                // Fixed mode needs one weight per header column. For a header
                // ["Item","2019","2020"] with widths {2,1,1}, the category column gets 2/4 of the
                // screen and each year cell gets weight 1 in fixedLl. Both arrows and the scroll
                // view leave the layout.
                scrollLeft.setVisibility(View.GONE);
                scrollRight.setVisibility(View.GONE);
                fixedLl.setVisibility(View.VISIBLE);
                syncScrollView.setVisibility(View.GONE);
                setColumnWidths(categoryTv, relativeWidths);
            } else if (linkScroll && relativeWidths != null && relativeWidths.length == 3) {
                // A linked table with exactly three weights sizes only the category column; its
                // header cells still go to the scroll view at half its width each. Any other
                // combination keeps the category width from the XML.
                setColumnWidths(categoryTv, relativeWidths);
            }

            // One adapter per table, created even with no data rows, so it is still reached by
            // later highlight and linking calls.
            final TableDataAdapter adapter = new TableDataAdapter(context, formType);
            adapters.add(adapter);
            // The arrows follow the scroll position. At either end the arrow turns INVISIBLE, so
            // it keeps its space, and both return once the view is scrolled away from the ends.
            syncScrollView.setListener(new SyncMultiScrollView.OnScrollPositionListener() {
                @Override
                public void onScrollLeftEnd() {
                    scrollLeft.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onScrollRightEnd() {
                    scrollRight.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onScrollMiddle() {
                    scrollLeft.setVisibility(View.VISIBLE);
                    scrollRight.setVisibility(View.VISIBLE);
                }
            });

            //4.1 设置表头
            List<String> category = cells.get(0);
            if (category != null && !category.isEmpty()) {
                // Header cell 0 labels the category column, and cells 1..n become the other header
                // cells.
                categoryTv.setText(category.get(0)); // 4-1.设置字段名称category
                if (category.size() > 1) { // 4-2.设置表头数据，添加文本
                    for (int i = 1; i < category.size(); i++) {
                        // Same test as the mode choice above. With any other linkScroll and width
                        // combination, the cells go into the scrollable header.
                        if (!linkScroll && relativeWidths != null && relativeWidths.length == cells.get(0).size()) {
                            // relativeWidths[i] lines up with header column i and is used as this
                            // cell's weight.
                            addCell(linkScroll, null, fixedLl, category.get(i), relativeWidths[i]);
                        } else {
                            // A weight of -1 means an unlinked cell keeps addCell's 95dp width,
                            // while a linked cell gets its width after layout.
                            addCell(linkScroll, syncScrollView, tableHeadLl, category.get(i), -1);
                        }
                    }
                }
            }

            //4.2 表格数据, 去掉第一行（表头）
            if (cells.size() > 1) {
                // setAdapter renders every row at once, so whatever scroll views the adapter
                // builds in getView already exist when getScrollViews is read below. A header-only
                // table skips this and leaves the list without an adapter.
                adapter.setData(cells.subList(1, cells.size()), linkScroll, relativeWidths);
                linearLayoutForListView.setAdapter(adapter);
            }

            addView(f10TableView);

            //联动滚动
            if (linkScroll) {
                //6.2 将表头和 adapter 中所有的 SyncMultiScrollView 互相关联
                Set<SyncMultiScrollView> scrollViewSet = new HashSet<SyncMultiScrollView>();
                // Links only this table: its header scroll view plus its own adapter's row scroll
                // views. Each ordered pair of distinct views goes to addView. For example, a
                // header and three rows make four views, and each receives the other three, twelve
                // calls in all.
                scrollViewSet.add(syncScrollView);
                scrollViewSet.addAll(adapter.getScrollViews());
                for (SyncMultiScrollView scrollView1 : scrollViewSet) {
                    for (SyncMultiScrollView scrollView2 : scrollViewSet) {
                        if (scrollView1 != scrollView2) {
                            // The partner is recoloured on every pass, so each view is set to the
                            // page background once for every other view in the set.
                            scrollView2.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_PAGE_BG));
                            scrollView1.addView(scrollView2);
                        }
                    }
                }

                //6-3.按列数设置左右滚动箭头
                if(cells  != null ){
                    // With three columns or fewer, neither arrow shows at the start. Wider tables
                    // start at the left end, so only the right arrow shows until the listener
                    // updates them. For example, five header cells give a left arrow INVISIBLE and
                    // a right arrow VISIBLE.
                    if (cells.get(0).size() <=3){
                        scrollLeft .setVisibility(View.INVISIBLE);
                        scrollRight.setVisibility(View.INVISIBLE);
                    }else{
                        scrollLeft.setVisibility(View.INVISIBLE);
                        scrollRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {// 5.无数据：隐藏表头和列表
            // A title-only table hides its header and list, and nothing is added to
            // headScrollViews or adapters.
            f10TableHead.setVisibility(View.GONE);
            linearLayoutForListView.setVisibility(View.GONE);
            addView(f10TableView);
        }
    }

    /**
     * Empty helpText, so no help icon, and formType 0.
     */
    public void addTable(String title, List<List<String>> cells, boolean linkScroll, int[] relativeWidths) {
        addTable(title, "", cells, linkScroll, relativeWidths, 0);
    }


    /**
     * No help icon; formType is passed through.
     */
    public void addTable(String title, List<List<String>> cells, boolean linkScroll, int[] relativeWidths, int formType) {
        addTable(title, "", cells, linkScroll, relativeWidths, formType);
    }

    /**
     * The help icon shows when helpText is non-empty; formType is 0.
     */
    public void addTable(String title, String helpText, List<List<String>> cells, boolean linkScroll, int[] relativeWidths) {
        addTable(title, helpText, cells, linkScroll, relativeWidths, 0);
    }



    /**
     * 按列宽比例设置目录列的宽度
     * @param categoryTv 目录column
     * @param relativeWidths 列宽比例
     */
    private void setColumnWidths(TextView categoryTv, int[] relativeWidths) {
        // Sums all weights. For {2,1,1} on a 1080 px screen, the category width is 1080*2/4 = 540
        // px. The sum must not be zero, or the integer division throws ArithmeticException.
        int totalWeight = 0;
        for (int i = 0; i < relativeWidths.length; i++) {
            totalWeight += relativeWidths[i];
        }
        // The cast needs categoryTv to sit directly in a RelativeLayout in the inflated layout.
        // The width is a share of the whole screen, not of this view.
        RelativeLayout.LayoutParams categoryLp = (RelativeLayout.LayoutParams) categoryTv.getLayoutParams();
        int width = JFUtils.getScreenWidth(context);
        // Multiplying before dividing keeps integer precision; the result is truncated toward
        // zero.
        categoryLp.width = width * relativeWidths[0] / totalWeight;
        categoryTv.setLayoutParams(categoryLp);
    }

    //将所有滚动视图互相关联，实现联动滚动
    public void linkScrollViews() {
        if (!enabled) return;
        // Unlike the per-table linking in addTable, this gathers header and row scroll views from
        // every table, so all tables scroll together. Pairs already linked in addTable are passed
        // to addView again.
        Set<SyncMultiScrollView> scrollViews = new HashSet<>();
        scrollViews.addAll(headScrollViews);
        for (TableDataAdapter adapter : adapters) {
            scrollViews.addAll(adapter.getScrollViews());
        }

        // n views make n*(n-1) addView calls; two tables of one header and two rows each give six
        // views and 30 calls.
        for (SyncMultiScrollView scrollView1 : scrollViews) {
            for (SyncMultiScrollView scrollView2 : scrollViews) {
                if (scrollView1 != scrollView2) {
                    scrollView1.addView(scrollView2);
                }
            }
        }
    }


    /**
     * 添加表头单元格，parent为表头所在布局
     */
    private void addCell(boolean linkScroll, final SyncMultiScrollView syncScrollView, LinearLayout parent, String text, int relativeWidth) {
        final TextView cell = new TextView(context);
        cell.setText(text);
        cell.setTextColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(13);
        cell.setPadding(0, UIUtil.dpToPx(7.0F), 0, UIUtil.dpToPx(7.0F));

        // The default is 95dp wide. It stays when linkScroll is false and relativeWidth is
        // negative.
        final LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(
                UIUtil.dpToPx(95.0F), LayoutParams.WRAP_CONTENT);
        cellLp.gravity = Gravity.CENTER;
        // syncScrollView must be non-null here. Only the scrollable branch passes one, and it is
        // the only branch that can have linkScroll true.
        if (linkScroll) {
            //只通过代码设置宽高时, 需要等布局计算完成后再重新设置, 否则不会生效
            cell.setVisibility(View.INVISIBLE);  //宽度确定前先隐藏
            syncScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // This runs after the scroll view is laid out, so getWidth is real. A 700 px
                    // scroll view gives 350 px cells, two visible at a time.
                    cellLp.width = syncScrollView.getWidth() / 2;
                    cell.setLayoutParams(cellLp);
                    cell.setVisibility(View.VISIBLE); // 宽度设置完毕后显示
                }
            });
        } else if (relativeWidth >= 0) {   //按权重分配宽度
            // Zero width with a weight lets the parent split its free space by ratio; a weight of
            // 0 gives the cell no share of it.
            cellLp.width = 0;
            cellLp.weight = relativeWidth;
        }

        // In the linked branch these are still the 95dp params until the posted Runnable replaces
        // the width.
        cell.setLayoutParams(cellLp);
        parent.addView(cell);
    }


    /**
     * 添加带标题的表单
     */
    public void addForm(String title, List<List<String>> cells, int landWeightSum, boolean needBottomLine) {
        //1.要有数据，只有title不能构成表格
        if (cells == null || cells.isEmpty()) return;

        //2.页面布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View f10FormView = inflater.inflate(R.layout.f10_form_view, null);
        TextView titleTv = (TextView) f10FormView.findViewById(R.id.title_tv);
        View itemDividerLine = f10FormView.findViewById(R.id.item_divider_line);
        View bottomLine = f10FormView.findViewById(R.id.bottom_line);
        LinearLayoutForListView linearLayoutForListView = (LinearLayoutForListView) f10FormView.findViewById(R.id.linearLayoutForListView);


        //3.设置底线和标题
        if (needBottomLine) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }

        // With no title, the item divider line shows in its place; with a title, the divider is
        // hidden.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
            itemDividerLine.setVisibility(View.VISIBLE);
        } else {
            titleTv.setText(title);
            itemDividerLine.setVisibility(View.GONE);
        }

        //4.设置行数据
        FormDataAdapter adapter = new FormDataAdapter(context, 2);
        adapter.setFormData(cells, landWeightSum);
        // setAdapter renders all rows immediately, before the theme colours below reach the
        // containers.
        linearLayoutForListView.setAdapter(adapter);

        //5.theme
        ThemeManager themeManager = ThemeManager.getInstance();
        titleTv.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR));
        int pageColor = themeManager.getThemeColor(context, ThemeItems.COMMON_PAGE_BG);
        f10FormView.setBackgroundColor(pageColor);
        linearLayoutForListView.setBackgroundColor(pageColor);
        int lineColor = themeManager.getThemeColor(context, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        itemDividerLine.setBackgroundColor(lineColor);
        bottomLine.setBackgroundColor(lineColor);

        addView(f10FormView);
    }

    /**
     * 分红送股添加表单，无数据时返回null
     */
    public View addDividendForm(List<DividendVo> data){

        //2.添加填充的分红送股页面
        View f10DividendFormView = null;
        TextView titleTv = null, divide_year = null,divide_info = null, divide_tips = null;
        View f10_divide_line = null;
        LinearLayout divide_order_list = null;

        // For null or empty data, nothing is inflated or added and null is returned.
        if (data != null && data.size() >= 1) {
            //3.页面布局
            LayoutInflater inflater = LayoutInflater.from(context);
            f10DividendFormView = inflater.inflate(R.layout.f10_dividend_form, null);
            titleTv = (TextView) f10DividendFormView.findViewById(R.id.title_tv);
            divide_year = (TextView) f10DividendFormView.findViewById(R.id.dividend_year);
            divide_info = (TextView) f10DividendFormView.findViewById(R.id.dividend_detail);
            divide_tips = (TextView) f10DividendFormView.findViewById(R.id.dividend_clean);
            f10_divide_line = f10DividendFormView.findViewById(R.id.dive_line);
            divide_order_list = (LinearLayout) f10DividendFormView.findViewById(R.id.dividend_content);

            //4.分红列表
            for(DividendVo vo:data) {
                View divideListView = null;
                TextView divideListyearEnd = null ,divideListDetail = null, divideListExDate = null;
                divideListView = LayoutInflater.from(context).inflate(R.layout.f10_dividend_form_item, null);
                //4-1.yearEnd
                divideListyearEnd = (TextView)divideListView.findViewById(R.id.yearEnd);
                divideListyearEnd.setText(vo.getYearEnd());
                //4-2.details
                divideListDetail = (TextView)divideListView.findViewById(R.id.details);
                divideListDetail.setText(vo.getDetails());
                //4-3.exDate
                divideListExDate = (TextView)divideListView.findViewById(R.id.exDate);
                divideListExDate.setText(vo.getExDate());

                //theme
                divideListyearEnd.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
                divideListDetail.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
                divideListExDate.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));

                //5.添加到布局中
                divide_order_list.addView(divideListView);
            }

            //7.theme
            titleTv.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
            // The three column labels share one colour, while row texts use COMMON_TEXT_COLOR.
            int textColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR);
            divide_year.setTextColor(textColor);
            divide_info.setTextColor(textColor);
            divide_tips.setTextColor(textColor);
            //line
            f10_divide_line.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR));
            f10DividendFormView.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));

            addView(f10DividendFormView);
        }

        // Returns the same view that was added, so callers can adjust it further.
        return f10DividendFormView;
    }

    /**
     * 回购列表
     *
     * @param title 点击标题时打开的链接
     */
    public void addRebuyList(final Activity activity, final List<? extends F10ListVo> f10ListVoList, final String title) {
        // The list view is added even for a null or empty list. setTableData receives four column
        // labels from resources plus the rows.
        F10ListView f10ListView = new F10ListView(context);
        f10ListView.setTableData(getResources().getString(R.string.f10_rebuy_stock)
                , getResources().getString(R.string.f10_rebuy_date)
                , getResources().getString(R.string.f10_rebuy_money)
                , getResources().getString(R.string.f10_rebuy_scale)
                , f10ListVoList);
        // Title clicks are wired only when there are rows and a non-empty link. The link gets
        // UrlUtil.addSkinParam before it opens in JFNewWebViewActivity.
        if (f10ListVoList != null && f10ListVoList.size() > 0 && !TextUtils.isEmpty(title)) {
            f10ListView.setOnTitleClickListener(new F10ListView.OnTitleClickListener() {
                @Override
                public void onTitleClick() {
                    JFNewWebViewActivity.start(activity, UrlUtil.addSkinParam(title), true, false, true);
                }
            });
        }
        addView(f10ListView);
    }

    /**
     * 股本变动
     *
     * @param title 点击标题时打开的链接
     */
    public void addChangeList(final Activity activity, List<? extends F10ListVo> f10ListVoList, final String title) {
        // Same flow as addRebuyList, with share-change column labels.
        F10ListView f10ListView = new F10ListView(context);
        f10ListView.setTableData(getResources().getString(R.string.f10_change_stock)
                , getResources().getString(R.string.f10_change_date)
                , getResources().getString(R.string.f10_change_shareholder)
                , getResources().getString(R.string.f10_change_number)
                , f10ListVoList);
        if (f10ListVoList != null && f10ListVoList.size() > 0 && !TextUtils.isEmpty(title)) {
            f10ListView.setOnTitleClickListener(new F10ListView.OnTitleClickListener() {
                @Override
                public void onTitleClick() {
                    JFNewWebViewActivity.start(activity, UrlUtil.addSkinParam(title), true, false, true);
                }
            });
        }
        addView(f10ListView);
    }

    /**
     * Appends a full-width 10dp band in the page background colour to separate sections.
     */
    public void addSpacer() {
        LinearLayout view = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 10.0F));
        view.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_PAGE_BG_COLOR));
        view.setLayoutParams(params);
        addView(view);
    }

    /**
     * Adds a titled form with an optional subtitle and returns it when cells is non-empty;
     * otherwise it adds nothing and returns null. action goes to FormDataAdapter and
     * relativeLandWidth to setFormData, and colours are applied after the view is attached.
     */
    public View addBasicSideForm(int action, String title, String subTitle, List<List<String>> cells, int relativeLandWidth) {

        //1.页面布局
        View f10BasicSideFormView = null;
        if (cells != null && !cells.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            f10BasicSideFormView = inflater.inflate(R.layout.f10_basic_side_form, null);
            View rootView = f10BasicSideFormView.findViewById(R.id.root_view);
            TextView titleTv = (TextView) f10BasicSideFormView.findViewById(R.id.title_tv);
            TextView subTitleTv = (TextView) f10BasicSideFormView.findViewById(R.id.sub_title_tv);
            LinearLayoutForListView linearLayoutForListView = (LinearLayoutForListView) f10BasicSideFormView.findViewById(R.id.linearLayoutForListView);

            //2.设置文本
            titleTv.setText(title);
            // An empty subtitle hides its view; otherwise the view keeps the visibility set in the
            // layout.
            if (TextUtils.isEmpty(subTitle)) {
                subTitleTv.setVisibility(View.GONE);
            } else {
                subTitleTv.setText(subTitle);
            }

            //3.行填充部分
            FormDataAdapter adapter = new FormDataAdapter(context, action);
            adapter.setFormData(cells, relativeLandWidth);
            linearLayoutForListView.setAdapter(adapter);

            addView(f10BasicSideFormView);

            //4.theme
            titleTv.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
            subTitleTv.setTextColor(themeManager.getThemeColor(context, ThemeItems.OSF_F10_TITLE_SUB_TXT_COLOR));
            int lineColor = themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
            f10BasicSideFormView.findViewById(R.id.line1).setBackgroundColor(lineColor);
            rootView.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        }
        return f10BasicSideFormView;

    }

    /**
     * Removes every section and forgets all registered scroll views and adapters, so later linking
     * and highlighting reach only tables added afterwards.
     */
    public void clearAll() {
        removeAllViews();
        headScrollViews.clear();
        adapters.clear();
    }
    //设置表格高亮行
    public void setHightLightList(List<Integer> hightLightList) {
        if (adapters != null) {
            for (TableDataAdapter adapter : adapters) {
                // Every table's adapter gets the same row list; title-only tables have no adapter
                // and are left as they are.
                adapter.setHighlightRows(hightLightList);
            }
        }
    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes alter what
     * linkScrollViews gathers.
     */
    public Set<SyncMultiScrollView> getHeadScrollViewList() {
        return headScrollViews;
    }

    /**
     * Also the live set; setHightLightList iterates this same instance.
     */
    public Set<TableDataAdapter> getAdapterList() {
        return adapters;
    }
}
