/*
 * Vertical container that builds F10 stock-information sections and stacks them in the order they
 * are requested. Each create or add method builds one section, styles it with colours resolved
 * once in init, fills it with data or shows an empty view, and appends it with addView. The create
 * methods also return the built view. clearAll removes every section and empties the two tracking
 * sets so the container can be rebuilt. Because colours are read in init, sections built after a
 * theme change keep the earlier colours.
 */
package com.valbetor.quolib.widget.f10;

import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.LinearLayoutForListView;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.form.FormAdapter;
import app.chart.form.FormRowAdapter;
import app.quote.support.WebViewHelper;
import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.UiUtils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.DividendVo;
import com.valbetor.quolib.vo.F10ListVo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StkBaseTableView extends LinearLayout {

	public Context context;
	public ThemeManager skinHelper;
	/**
	 * Emptied by clearAll along with adapterSet, and exposed as the live set through
	 * getHeadScrollViewList.
	 */
	public Set<SyncMultiScrollView> headScrollViews = new HashSet<>();		//表格的同步滚动条
	public Set<FormRowAdapter> adapterSet = new HashSet<>();
	public boolean enabled = true;
	
	public int textColor;//文字颜色
	public int titleColor;//标题文字颜色
	public int dividerColor;//分割线颜色
	/**
	 * Drawable resource id resolved in init and used for the arrow in side forms.
	 */
	public int arrowIcon;

	public StkBaseTableView(Context context) {
		super(context);
		init(context,null);
	}
	
	public StkBaseTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * The form is inflated without a parent, so addView gives it this layout's default params. The
	 * context argument builds the FormAdapter, while inflation uses the stored context field.
	 * resWidth and alignType are passed straight to FormAdapter.
	 */
	public View createSideForm(Context context,final int resWidth,String title, String subTitle, List<List<String>> rows,int alignType) {
		View form = LayoutInflater.from(this.context).inflate(R.layout.quo_f10_basic_side_form, null);
		EmptyTipsView emptyView = form.findViewById(R.id.empty_view);
		emptyView.applyTheme(skinHelper);

		TextView titleView = form.findViewById(R.id.title_tv);
		titleView.setTextColor(titleColor);
		form.findViewById(R.id.line1).setBackgroundColor(dividerColor);
		ImageView imageView = form.findViewById(R.id.ivArrow);
		imageView.setImageResource(arrowIcon);

		TextView subTitleView = (TextView) form.findViewById(R.id.sub_title_tv);
		titleView.setText(title);
		// An empty or null subtitle hides its view instead of showing blank text.
		if(TextUtils.isEmpty(subTitle)){
			subTitleView.setVisibility(GONE);
		}else{
			subTitleView.setText(subTitle);
		}
		LinearLayoutForListView listView = (LinearLayoutForListView) form.findViewById(R.id.linearLayoutForListView);
		// Null or empty rows hide the list and show the empty tips view. Otherwise FormAdapter
		// receives the rows with alignType.
		if(rows==null || rows.isEmpty()){
			listView.setVisibility(GONE);
			emptyView.setVisibility(VISIBLE);
		}else {
			emptyView.setVisibility(GONE);
			FormAdapter adapter =new FormAdapter(context,resWidth);
			adapter.setData(rows,alignType);
			listView.setAdapter(adapter);
		}
		addView(form);
		return form;
	}
	/**
	 * Adds one item view per DividendVo, in list order, showing the year end, the details and the
	 * ex-date reformatted as yyyy-MM-dd. Item cells use titleColor, while the three column headers
	 * use textColor.
	 */
	public View createDividendForm(List<DividendVo> listdata) {
		View form = LayoutInflater.from(context).inflate(R.layout.quo_f10_dividend_form, null);
		EmptyTipsView emptyView = form.findViewById(R.id.empty_view);
		emptyView.applyTheme(skinHelper);
		TextView titleView = (TextView) form.findViewById(R.id.title_tv);
		titleView.setTextColor(titleColor);

		View dividerLine = form.findViewById(R.id.dive_line);
		dividerLine.setBackgroundColor(dividerColor);

		TextView dividendYearView = (TextView) form.findViewById(R.id.dividend_year);//年终
		TextView dividendDetailView = (TextView) form.findViewById(R.id.dividend_detail);
		TextView dividendCleanView = (TextView) form.findViewById(R.id.dividend_clean);//除净日

		dividendYearView.setTextColor(textColor);
		dividendDetailView.setTextColor(textColor);
		dividendCleanView.setTextColor(textColor);

		LinearLayout dividendContentView = (LinearLayout) form.findViewById(R.id.dividend_content);		//内容部分
		// A null or empty list shows the empty tips view and hides the content container, so no
		// item views are inflated.
		if(listdata == null || listdata.size() < 1){
			emptyView.setVisibility(VISIBLE);
			dividendContentView.setVisibility(GONE);
		}else{
			emptyView.setVisibility(GONE);
			dividendContentView.setVisibility(VISIBLE);
			for(DividendVo vo : listdata){
				View formView = LayoutInflater.from(context).inflate(R.layout.quo_f10_dividend_form_item, null);
				TextView view = (TextView) formView.findViewById(R.id.yearEnd);
				view.setText(vo.getYearEnd());
				view.setTextColor(titleColor);
				view = (TextView) formView.findViewById(R.id.details);
				view.setText(vo.getDetails());
				view.setTextColor(titleColor);
				view = (TextView) formView.findViewById(R.id.exDate);
				view.setText(DateUtils.toSlashDate(vo.getExDate(), "yyyy-MM-dd"));
				view.setTextColor(titleColor);

				dividendContentView.addView(formView);
			}
		}
				
		addView(form);
		return form;
	}

	/**
	 * Appends a full-width strip 5 dp tall, rounded down to whole pixels, in the theme's page
	 * background colour, to separate the sections.
	 */
	public void addDivider() {
		LinearLayout divider = new LinearLayout(context);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPxFloor(context, 5));
		divider.setBackgroundColor(skinHelper.getColor(context, com.valbetor.common.R.attr.com_page_bg,UiUtils.getThemeResIdFor(skinHelper)));
		divider.setLayoutParams(param);
		addView(divider);
	}

	/**
	 * Builds an F10ListView with the share-change titles. The title opens a web view for symbol
	 * only when there are items and the symbol is non-empty; otherwise no listener is set and a
	 * tap does nothing.
	 */
	public void addChangeForm(Activity activity,List<? extends F10ListVo> items, String symbol){
		F10ListView changeView = new F10ListView(context);
		changeView.setData(this.getResources().getString(R.string.quo_f10_change_stock),
				this.getResources().getString(R.string.quo_f10_change_date),
				this.getResources().getString(R.string.quo_f10_change_shareholder),
				this.getResources().getString(R.string.quo_f10_change_number),
				items);

		if(items != null && items.size() > 0 && !TextUtils.isEmpty(symbol)){
			changeView.setOnTitleClickListener(() -> WebViewHelper.openWebView(symbol));

		}
		addView(changeView);

	}

	/**
	 * Same as addChangeForm but with the buyback titles, under the same rule for when the title
	 * opens a web view.
	 */
	public void addRebuyForm(Activity activity, List<? extends F10ListVo> items, String symbol) {
		F10ListView rebuyView = new F10ListView(context);
		rebuyView.setData(this.getResources().getString(R.string.quo_f10_rebuy_stock),
				this.getResources().getString(R.string.quo_f10_rebuy_date),
				this.getResources().getString(R.string.quo_f10_rebuy_money),
				this.getResources().getString(R.string.quo_f10_rebuy_scale),
				items);

		if(items != null && items.size() > 0 && !TextUtils.isEmpty(symbol)){
			rebuyView.setOnTitleClickListener(() -> WebViewHelper.openWebView(symbol));
		}
		addView(rebuyView);
	}

	/**
	 * Removes every section view and empties both tracking sets, so the next create calls start
	 * from an empty container.
	 */
	public void clearAll(){
		this.removeAllViews();
		headScrollViews.clear();
		adapterSet.clear();
	}

	/**
	 * Sets vertical orientation and caches the title, text and divider colours and the arrow icon
	 * from the current theme. The create methods read these values, so this must run before any
	 * section is built.
	 */
	public final void init(Context context, AttributeSet attrs){
		this.context = context;
		skinHelper = ThemeManager.getInstance();
		this.setOrientation(LinearLayout.VERTICAL);
		
		titleColor = skinHelper.getColor(this.context, com.valbetor.common.R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(skinHelper)); 	//标题文字颜色
		textColor = skinHelper.getColor(this.context, com.valbetor.common.R.attr.com_text_color, UiUtils.getThemeResIdFor(skinHelper));
		dividerColor = skinHelper.getColor(this.context, com.valbetor.common.R.attr.com_divider_color, UiUtils.getThemeResIdFor(skinHelper));
		arrowIcon = skinHelper.getResourceId(context, R.attr.quo_ic_stk_details_arrow, WebViewHelper.getThemeStyle(skinHelper));
	}


	/**
	 * Returns the live set rather than a copy, so callers see and can change what clearAll later
	 * empties.
	 */
	public Set<FormRowAdapter> getAdapterList() {
		return adapterSet;
	}

	public Set<SyncMultiScrollView> getHeadScrollViewList() {
		return headScrollViews;
	}

	public void setHightLightList(List<Integer> lightList) {
		if(adapterSet != null){
			Iterator<FormRowAdapter> iterator =  adapterSet.iterator();
		    if(iterator.hasNext()) {
				iterator.next();
				// 存在适配器时抛出空指针异常
				throw null;
			}
		}
	}
	
}
