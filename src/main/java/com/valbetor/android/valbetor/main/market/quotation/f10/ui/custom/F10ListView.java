/*
 * A compound view that inflates a titled table: a clickable title bar, three column header texts,
 * and a RecyclerView backed by F10ListAdaptor with an empty-state view. Theme colours and the
 * empty icon are read from ThemeManager once, while the view is built. Callers fill it through
 * setTableData, which switches between the row list and the empty view. Title bar clicks are
 * forwarded to an OnTitleClickListener set from outside.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.adapter.F10ListAdaptor;
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.F10ListVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.List;

/**
 * Description : listview of f10 view
 */
public class F10ListView extends LinearLayout {

    private Context context;

    /**
     * text1 to text3 are the column header labels and are themed in the secondary text colour.
     */
    private TextView titleText, text1, text2, text3;
    private RecyclerView dataList;
    private View emptyView, titleBar;
    private ImageView emptyImage;
    private RelativeLayout titleLayout;
    private View arrowView;

    /**
     * Created in initView with no items; setTableData supplies rows later through setItems.
     */
    private F10ListAdaptor adapter;

    private ThemeManager themeManager;
    private OnTitleClickListener titleClickListener;

    public F10ListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        themeManager = ThemeManager.getInstance();
        // Inflates with this view as the parent, so v is this view itself, and the later
        // background colour applies to the whole table.
        View v = LayoutInflater.from(context).inflate(R.layout.f10_stock_list, this);

        titleText = (TextView) findViewById(R.id.list_title);
        text1 = (TextView) findViewById(R.id.list_text1);
        text2 = (TextView) findViewById(R.id.list_text2);
        text3 = (TextView) findViewById(R.id.list_text3);
        dataList = (RecyclerView) findViewById(R.id.list_data);
        emptyView = findViewById(R.id.list_empty);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
        titleBar = findViewById(R.id.list_title_view);
        titleLayout = (RelativeLayout) findViewById(R.id.list_title_layout);
        arrowView = findViewById(R.id.list_arrow);
        // The listener field is read at click time, so setOnTitleClickListener may be called
        // before or after construction; a null listener makes the click do nothing.
        titleBar.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Hands the click to the GrowingIO SDK agent before the title callback runs.
                VdsAgent.onClick(this, v);
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick();
                }
            }
        });
        dataList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new F10ListAdaptor(context, null);
        dataList.setAdapter(adapter);

        // Colours are applied only here, so a later theme change is not reflected until a new view
        // is built.
        titleText.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
        text1.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR));
        text2.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR));
        text3.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR));
        findViewById(R.id.divider_line).setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR));
        v.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        emptyImage.setImageResource(themeManager.getThemeResourceId(context, R.attr.benben_empty_icon));

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only delegates to LinearLayout and adds no layout behaviour.
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The strings fill the title and the three column headers. The items become the rows when the
     * list is non-empty.
     */
    public void setTableData(String title, String text1, String text2, String text3, List<? extends F10ListVo> items) {
        titleText.setText(title);
        this.text1.setText(text1);
        this.text2.setText(text2);
        this.text3.setText(text3);
        // Null or empty items show the empty view and hide the arrow, title layout and row list,
        // and the adapter is not updated. The title and column texts are set in both cases.
        if (items == null || items.size() < 1) {
            emptyView.setVisibility(VISIBLE);
            dataList.setVisibility(GONE);
            arrowView.setVisibility(GONE);
            titleLayout.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            dataList.setVisibility(VISIBLE);
            arrowView.setVisibility(VISIBLE);
            titleLayout.setVisibility(VISIBLE);
            if (adapter != null) {
                // Always true after initView; the adapter receives the list as given.
                adapter.setItems(items);
            }
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        // Replaces any earlier listener; passing null turns the title click off.
        titleClickListener = listener;
    }

    public interface OnTitleClickListener {
        /**
         * Called on each tap of the title bar, with no arguments, on the thread that handles the
         * click.
         */
        void onTitleClick();
    }
}
