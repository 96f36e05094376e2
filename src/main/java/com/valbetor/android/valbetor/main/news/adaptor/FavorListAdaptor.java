/*
 * Backs a ListView of saved news items: each row shows title, date, media source and a thumbnail,
 * plus a checkbox that is shown only in edit mode. The adapter holds the caller's list itself, and
 * setData swaps in a new list and edit flag, then redraws. Ticking a box writes the state into
 * that row's FavorEntity first and then calls the registered CheckChangeListener, so the listener
 * can read the selection from the list it supplied.
 */
package com.valbetor.android.valbetor.main.news.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.news.entity.FavorEntity;

import java.util.List;

/**
 * 收藏资讯适配器
 * 
 */
public class FavorListAdaptor extends BaseAdapter {

	private Context context;
	
	private List<FavorEntity> favorList;
	private LayoutInflater inflater = null;
	/**
	 * One options object serves every row: the default icon covers loading, empty URLs and failed
	 * loads, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisk(true)
	.showImageForEmptyUri(R.drawable.news_icon_default)
	.showImageOnFail(R.drawable.news_icon_default)
	.showImageOnLoading(R.drawable.news_icon_default)
	.build();
	
	/**
	 * When false, getView sets each checkbox to GONE, so the row is laid out without it.
	 */
	private boolean isEditMode;
	public void setCheckChangeListener(CheckChangeListener listener) {
		checkChangeListener = listener;
	}
	private CheckChangeListener checkChangeListener;

	/**
	 * Called after every checkbox change, once the entity already holds the new state; it may be
	 * left unset.
	 */
	public interface CheckChangeListener{
		void onItemCheckChanged();
	}
	
	public void setData(List<FavorEntity> data ,boolean aIsEditMode) {
		this.favorList = data;
		this.isEditMode = aIsEditMode;
		notifyDataSetChanged();
	}

	public FavorListAdaptor(Context aContext,List<FavorEntity> aFavorList){
		context = aContext;
		favorList = aFavorList;
		inflater = LayoutInflater.from(aContext);
	}
	
	@Override
	public int getCount() {
		// The list must be non-null, both after construction and after setData.
		return favorList.size();
	}

	@Override
	public Object getItem(int position) {
		return favorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: only a fresh row is inflated and searched for its views, and those
		// views are kept in its tag for reuse.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_storenews,null);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_check);
			holder.image = (ImageView) convertView.findViewById(R.id.item_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
			holder.sortView = (TextView) convertView.findViewById(R.id.item_sort);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.titleView.setText(favorList.get(position).getTitle());
		holder.timeView.setText(favorList.get(position).getShowDate());
		holder.sortView.setText(favorList.get(position).getMedia());
		// 加载图片
		ImageLoader.getInstance().displayImage(favorList.get(position).getImgUrl(), holder.image, options);
		// A focusable checkbox would take the row's click away from the ListView.
		holder.checkBox.setFocusable(false);
		// The tag is set before setChecked, so a listener left from an earlier binding reads this
		// row's position and writes back the value just read from it.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(favorList.get(position).isCheck());
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, buttonView, isChecked);
				// Reads the position from the tag, not the captured parameter, so it follows
				// whatever row the checkbox is currently bound to.
				int position=(Integer) buttonView.getTag();
				favorList.get(position).setCheck(isChecked);
				if (checkChangeListener != null) {
					checkChangeListener.onItemCheckChanged();
				}
			}
		});


		if(isEditMode){
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * ViewHolder类
	 */
	class ViewHolder{
		/** 是否选中 */
		CheckBox checkBox;
		ImageView image;
		TextView titleView;
		TextView timeView;
		TextView sortView;
	}
}
