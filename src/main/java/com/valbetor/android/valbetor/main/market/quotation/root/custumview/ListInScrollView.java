/*
 * Lays out every row of a BaseAdapter as a child of a vertical LinearLayout, with no scrolling or
 * recycling of its own, so the whole list can sit inside a scrolling parent. setAdapter swaps the
 * DataSetObserver and empties the layout but builds no rows; rows appear when the adapter reports
 * a change, which runs refreshViews. Each row view is cached in itemViews and wrapped in its own
 * vertical LinearLayout with an optional divider, so cache index i matches child i. An adapter
 * with more than 200 items makes a refresh throw.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.custumview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义列表,可在ScrollView中使用
 * 动态设置属性：dividerVisible
 */
public class ListInScrollView extends LinearLayout {
    //list项间分隔线颜色
    private int dividerColor = 0;

    //list项间分隔线高度
    private float dividerHeight = 0.0f;

    //list的适配器
    private BaseAdapter adapter = null;

    //缓存视图
    private List<View> itemViews = new ArrayList<View>();

    //条目点击事件
    private OnItemClickListener onItemClickListener = null;

    //是否显示分割线
    private boolean dividerVisible;

    private Context context;


    /**
     * item绑定到数据上的数据监听
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            //当数据变化时，更新控件状态
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            //数据失效时，更新控件状态
            refreshViews();
        }
    };

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos, Object model);
    }

    public ListInScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public ListInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ListInScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Empties both the layout and the cache, then stores the divider-line theme color;
     * wrapWithDivider reads the color only when it builds a wrapper, so the new color shows on
     * rows built after the next data change.
     */
    public void refreshTheme() {
        int lineColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        removeAllViews();
        itemViews.clear();
        setDividerColor(lineColor);
    }

    private void init(Context context, AttributeSet attrs) {
        //获取是否显示分割线设置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListInScrollAttr);
        // Reads the first attribute of the ListInScrollAttr styleable; dividers are shown unless a
        // layout turns them off.
        dividerVisible = typedArray.getBoolean(0, true);
        typedArray.recycle();
        this.context = context;
        //设置布局为纵向分布
        setOrientation(LinearLayout.VERTICAL);
        // One pixel once wrapWithDivider casts it to int; the starting color is the theme's common
        // line color until setDividerColor or refreshTheme replaces it.
        this.dividerHeight = 1;
        this.dividerColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void refreshViews() {
        // Up to 200 items are built, 201 or more throw below, and a null adapter does nothing.
        if (adapter != null && adapter.getCount() <= 200) {
            final int count = adapter.getCount();
            //删除超出数据外的视图
            if (count < getChildCount()) {
                // Removing index i shifts the next wrapper into i, hence the i--. When every
                // wrapper still holds the cached view at its index, each pass hits index 0 again,
                // so layout and cache both empty: 5 rows shrinking to 3 removes all 5, and the
                // loop below builds 3 fresh rows.
                for (int i = 0; i < getChildCount(); i++) {
                    View view = itemViews.size() > i ? itemViews.get(i) : null;
                    View childView = ((LinearLayout) getChildAt(i)).indexOfChild(view) != -1 ? view : null;

                    if (null != childView) {
                        //删除超出数据外的视图,同时删除缓存试图
                        removeViewAt(i);
                        if(itemViews.size() > i) itemViews.remove(i);
                        i--;
                    }
                }
            }


            for (int i = 0; i < count; i++) {
                //获取缓存试图
                View itemView = itemViews.size() > i ? itemViews.get(i) : null;

                // The cached view is offered as convertView with no parent; getting that same
                // instance back leads to the invalidate branch, while any other view is wrapped
                // and appended to both the cache and the layout.
                itemView = adapter.getView(i, itemView,null);

                if (itemView != null && !(itemViews.contains(itemView)) ) {
                    LinearLayout parent = wrapWithDivider(itemView);
                    itemViews.add(itemView);
                    bindClickListener(itemView, i);
                    addView(parent);
                } else if (itemView != null && itemViews.contains(itemView)) {
                    //对于更新视图，手动调用view的invalidate
                    itemView.invalidate();
                }
            }
        } else if (adapter != null && adapter.getCount() > 200) {
            throw new IllegalArgumentException("This is CustomListView can not load too many item, max over flow");
        }
    }

    /**
     * 为每个项目添加点击事件
     */
    private void bindClickListener(final View itemView, final int position) {
        // position is fixed when the row is first bound; the item is read from the adapter at
        // click time, and with no listener set no callback is made.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != adapter) {
                    dispatchItemClick(itemView, position, adapter.getItem(position));
                }
            }
        });
    }


    /**
     * 设置点击监听事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * 调用点击事件
     */
    private void dispatchItemClick(View v, int position, Object o) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position, o);
        }
    }

    /**
     * 为数据列表设置适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        // BaseAdapter throws IllegalStateException when unregistering an observer that was never
        // registered. The catch absorbs that.
        try{
            if (this.adapter != null) this.adapter.unregisterDataSetObserver(dataSetObserver);
        }catch (Exception e){
        }
        // adapter must not be null, since it reaches registerDataSetObserver after the old adapter
        // is already detached. The layout empties here, but rows appear only once the new adapter
        // calls notifyDataSetChanged or notifyDataSetInvalidated.
        this.adapter = adapter;
        this.removeAllViews();
        itemViews.clear();
        adapter.registerDataSetObserver(dataSetObserver);
    }

    private LinearLayout wrapWithDivider(View view) {
        // The wrapper holds the row at index 0 and, when dividerVisible, a full-width divider
        // below it; height and color are read now, so later changes affect only new wrappers.
        View divider = new View(context);
        divider.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.dividerHeight));
        divider.setBackgroundColor(dividerColor);
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.addView(view, 0);
        if (dividerVisible)
            parent.addView(divider, 1);
        return parent;
    }

    public void setDividerColor(int color){
        this.dividerColor = color;
    }
}
