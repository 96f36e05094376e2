/*
 * Titled section that shows a heading, three column titles and rows of dated entries, or an empty
 * view when there are no rows. init inflates quo_f10_stock_list, caches the views, attaches a
 * vertical LinearLayoutManager with an empty F10ListAdaptor, wires the title row click and applies
 * theme colours. setData then fills the titles and either hands the rows to that adapter or
 * switches to the empty state. Title taps reach the listener registered through
 * setOnTitleClickListener.
 */
package com.valbetor.quolib.widget.f10;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeManager;
import app.quote.support.WebViewHelper;
import app.ui.UiUtils;

import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.F10ListVo;

import java.util.List;

/**
 * @desc  F10股票变动/股票回购列表
 */
public class F10ListView extends LinearLayout {

	public TextView titleView;
	public TextView text1View;
	public TextView text2View;
	public TextView text3View;
	public View dividerView;
	public RecyclerView listView;
	public View emptyView;
	public ImageView arrowView;
	public Context context;
	public RelativeLayout titleLayout;
    public View titleRow;
	public ImageView emptyImageView;

	/**
	 * Created in init with a null list, so the list starts with zero rows until setData supplies
	 * items.
	 */
	public F10ListAdaptor adapter;
	/**
	 * Null means a tap on the title row does nothing.
	 */
	public OnTitleClickListener titleClickListener;

	/**
	 * 绑定列表的标题和数据
	 */
	public void setData(String title, String text1, String text2, String text3,List<? extends F10ListVo> items){
		titleView.setText(title);
		text1View.setText(text1);
		text2View.setText(text2);
		text3View.setText(text3);

		// A null or empty list shows the empty view and hides the arrow, the column title
		// layout and the row list. The adapter is not updated on this path.
		if (items == null || items.size() < 1) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			arrowView.setVisibility(View.GONE);
			titleLayout.setVisibility(GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(VISIBLE);

			// The adapter is assigned in init, so after construction this check passes and the new
			// rows replace the previous list.
			if (adapter != null) {
				adapter.setItems(items);
			}
		}

	}
	
	public F10ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public F10ListView(Context context) {
		super(context);
		init(context);
	}


	public F10ListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * All three constructors call this, and setData and applyTheme depend on the views it caches.
	 * The empty image is looked up inside emptyView, so the layout must nest empty_img there.
	 */
	public final void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.quo_f10_stock_list, this);

		titleView = (TextView) this.findViewById(R.id.list_title);
		text1View = (TextView) this.findViewById(R.id.list_text1);
		text2View = (TextView) this.findViewById(R.id.list_text2);
		text3View = (TextView) this.findViewById(R.id.list_text3);
		dividerView = this.findViewById(R.id.divider_line);

		listView = (RecyclerView) this.findViewById(R.id.list_data);
		emptyView = this.findViewById(R.id.list_empty);

		emptyImageView = emptyView.findViewById(R.id.empty_img);
		titleRow = this.findViewById(R.id.list_title_view);
		titleLayout = (RelativeLayout) this.findViewById(R.id.list_title_layout);
		arrowView = (ImageView) this.findViewById(R.id.list_arrow);

        // Taps go through handleTitleClick, which reads the listener at tap time, so a listener
        // set after init still receives them.
        titleRow.setOnClickListener(v -> handleTitleClick(v));
		
		listView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new F10ListAdaptor(context, null);
		listView.setAdapter(adapter);

		applyTheme();
	}

    private void handleTitleClick(View v) {
        if (titleClickListener != null) {
            titleClickListener.onTitleClick();
        }
    }
	
	/**
	 * Colours and icons are resolved from the current theme on each call. The arrow icon uses
	 * WebViewHelper.getThemeStyle, while the other values use UiUtils.getThemeResIdFor.
	 */
	public final void applyTheme() {
		ThemeManager skinHelper = ThemeManager.getInstance();
		int backgroundColor = skinHelper.getColor(context, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(skinHelper));
		setBackgroundColor(backgroundColor);
		
		int titleColor = skinHelper.getColor(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(skinHelper));
		titleView.setTextColor(titleColor);

		int textColor = skinHelper.getColor(context, R.attr.com_text_color, UiUtils.getThemeResIdFor(skinHelper));
		text1View.setTextColor(textColor);
		text2View.setTextColor(textColor);
		text3View.setTextColor(textColor);

		int dividerColor = skinHelper.getColor(context, R.attr.com_divider_color, UiUtils.getThemeResIdFor(skinHelper));
		dividerView.setBackgroundColor(dividerColor);

		int arrowIcon = skinHelper.getResourceId(context, R.attr.quo_ic_stk_details_arrow, WebViewHelper.getThemeStyle(skinHelper));
		arrowView.setImageResource(arrowIcon);

		int nodataIcon = skinHelper.getResourceId(context, R.attr.com_ic_no_data, UiUtils.getThemeResIdFor(skinHelper));
		emptyImageView.setImageResource(nodataIcon);

	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        titleClickListener = listener;
    }

    /**
     * Callback for a tap on the title row. StkBaseTableView uses it to open a web view for a
     * symbol.
     */
    public interface OnTitleClickListener {
        void onTitleClick();
    }

}
