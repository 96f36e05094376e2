/*
 * Feeds a ListView of broker entries, one text cell per row, over a background that depends on
 * type: buy-side for 1 and sell-side otherwise. For entries with flag 0, the cell shows either the
 * raw broker code (code style) or a short name looked up on an IO thread and posted back. Entries
 * with any other flag show the code wrapped as "+code" followed by "S". setData replaces the
 * contents only when it is given a non-empty list. Rows are recycled through a ViewHolder kept as
 * the row view's tag.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.BsManagerItemVo;

import app.theme.ThemeManager;
import app.ui.UiUtils;
import app.data.query.BrokerQueryUtil;
import app.ui.AppUtils;
import app.quote.support.WebViewHelper;
import app.thread.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class BrokerHKAdapter extends BaseAdapter
{
	/**
	 * Starts as an empty list and is only cleared and refilled, never replaced.
	 */
	private List<BsManagerItemVo> data = new ArrayList<>();
	private LayoutInflater inflater;
	private ThemeManager themeManager;
	private boolean isCfTrade;
    private boolean isCodeStyle;
	private int type;
	private Context context;
	public BrokerHKAdapter(Context context,int type)
	{
		inflater = LayoutInflater.from(context);
		themeManager = ThemeManager.getInstance();
		this.context = context;
		this.type = type;
	}


	public boolean isCfTrade() {
		return isCfTrade;
	}

	public void setCfTrade(boolean cfTrade) {
		isCfTrade = cfTrade;
	}

    public void setCodeStyle(boolean isCodeStyle) {
        this.isCodeStyle = isCodeStyle;
    }

	public void setData(List<BsManagerItemVo> data)
	{
		// A null or empty list leaves the old entries in place with no notify, so an empty update
		// keeps showing the previous rows.
		if(data != null && !data.isEmpty()){
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}
		
	}
	
	@Override
	public int getCount()
	{
		return data == null ? 0 : data.size();
	}

	@Override
	public BsManagerItemVo getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			// The row is inflated with no parent, so layout parameters from the root of the row
			// layout are not applied.
			convertView = inflater.inflate(R.layout.quo_item_manager_teletext, null);
			ViewHolder.setCode(holder, (TextView) convertView.findViewById(R.id.code));
			ViewHolder.setLayoutContainer(holder, (LinearLayout) convertView.findViewById(R.id.layout_container));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final BsManagerItemVo bean = data.get(position);
		// A null entry returns the row untouched, so a recycled row keeps whatever it showed
		// before.
		if(bean == null){
			return convertView ;
		}

        if (isCodeStyle) {
            // Code style sets the text size in pixels from a dimension resource. Nothing resets it
            // when isCodeStyle is false.
            ViewHolder.getCode(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimensionPx(context, R.dimen.jf_text_size3));
        }

		// Clearing the text first stops a recycled row from showing the previous broker while the
		// lookup runs.
		ViewHolder.getCode(holder).setText("");
		// The row is tagged with its bean so that the asynchronous result can check it still
		// belongs to this row.
		ViewHolder.getCode(holder).setTag(R.id.code, bean);
		if(!TextUtils.isEmpty(bean.getiStocker())){
			if(bean.getFlag()==0){
			    if (isCodeStyle) {
                    ViewHolder.getCode(holder).setText(bean.getiStocker());
                } else {
                    ViewHolder currentHolder = holder;
                    // The code is formatted and the broker short name is queried on the IO
                    // executor, off the main thread.
                    ThreadPoolManager.getInstance().getIoExecutor().execute(()->{
                        String Code= AppUtils.formatCode(bean.getiStocker());
                        String scName=BrokerQueryUtil.getBrokerScName(context,Code);
                        // post runs the update on the UI thread that owns the view.
                        ViewHolder.getCode(currentHolder).post(()->{
                            // This identity check drops the result if the row has since been
                            // recycled for another bean, which would make the tag differ.
                            if (ViewHolder.getCode(currentHolder).getTag(R.id.code) == bean) {
                                ViewHolder.getCode(currentHolder).setText(scName);
                            }
                        });
                    });
                }
			}else{
				// For example, a stocker value of "1234" is shown as "+1234S".
				ViewHolder.getCode(holder).setText("+"+bean.getiStocker()+"S");
			}
		}

		updateThemeColor(holder, bean.getiStocker());

		return convertView;
	}

	public void updateThemeColor(ViewHolder holder, String Code)
	{
		// The buy and sell backgrounds are resolved with WebViewHelper's theme style. The text
		// colour below uses UiUtils.getThemeResIdFor instead.
		int  buy_manager_bg= themeManager.getColor(context,R. attr.quo_buy_manager_bg,
				WebViewHelper.getThemeStyle(themeManager));
		int  sell_manager_bg= themeManager.getColor(context,R. attr.quo_sell_manager_bg,
				WebViewHelper.getThemeStyle(themeManager));
		int  mBrokerHKTitleHintText= themeManager.getColor(context,R. attr.com_b_w_txt_color,
				UiUtils.getThemeResIdFor(themeManager));

		// Only a type of exactly 1 gets the buy background. Every other value gets the sell
		// background.
		if(type ==1){
			ViewHolder.getLayoutContainer(holder).setBackgroundColor(buy_manager_bg);
		}else{
			ViewHolder.getLayoutContainer(holder).setBackgroundColor(sell_manager_bg);
		}
		// These three codes get a fixed colour from resources and skip the theme text colour. The
		// comparison uses the raw stocker value, not the formatted code.
		if(TextUtils.equals(Code,"1518") || TextUtils.equals(Code,"1519") || TextUtils.equals(Code,"9588")){
			ViewHolder.getCode(holder).setTextColor(ContextCompat.getColor(context,R.color.com_main_b_color));
			return;
		}
		ViewHolder.getCode(holder).setTextColor(mBrokerHKTitleHintText);
	}



	/**
	 * Plain holder stored as the row's tag. Its fields are read and written through static helpers
	 * that take the holder as an argument.
	 */
	public static class ViewHolder
	{
		public TextView code;
		public LinearLayout layoutContainer;
		public static TextView getCode(ViewHolder holder) {
			return holder.code;
		}
		public static TextView setCode(ViewHolder holder, TextView code) {
			holder.code = code;
			return code;
		}
		public static LinearLayout getLayoutContainer(ViewHolder holder) {
			return holder.layoutContainer;
		}
		public static LinearLayout setLayoutContainer(ViewHolder holder, LinearLayout layoutContainer) {
			holder.layoutContainer = layoutContainer;
			return layoutContainer;
		}
	}
}
