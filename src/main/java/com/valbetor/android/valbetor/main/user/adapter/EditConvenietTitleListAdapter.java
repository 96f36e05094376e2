/*
 * Backs an editable channel list: each row shows a channel name with a choose toggle, and chosen
 * rows also show top and move icons. The adapter keeps the caller's list itself, so moving a
 * channel to the top reorders that same list, which getChannels later returns. getView binds a new
 * or recycled row through a ViewHolder, then attaches click listeners. These listeners change the
 * channel or the list and then redraw either one row or the whole list.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class EditConvenietTitleListAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Replaced by the constructor's list without a copy, so reordering here also changes the
	 * caller's list.
	 */
	private List<ChannelInfoBean> channels = new ArrayList<ChannelInfoBean>();
	private LayoutInflater inflater = null;

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so a channel's id changes when it is moved to the top.
		return position;
	}

	public EditConvenietTitleListAdapter(Context context,List<ChannelInfoBean> channels) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.channels = channels;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Only new rows look up their child views; the holder stored as the tag lets recycled
			// rows skip findViewById.
			convertView = inflater.inflate(R.layout.edit_convenient_titles_item, parent, false);
			holder = new ViewHolder();
			holder.chooseIcon = (ImageView) convertView.findViewById(R.id.edit_item_choose);
			holder.nameText = (TextView) convertView.findViewById(R.id.edit_item_name);
			holder.topIcon = (ImageView) convertView.findViewById(R.id.edit_item_top);
			holder.moveIcon = (ImageView) convertView.findViewById(R.id.edit_item_move);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		bindView(holder, position);
		final ViewHolder itemHolder = holder;
		// position and channel are captured at bind time, so both listeners act on the channel
		// this row showed when it was last bound.
		final ChannelInfoBean channel = (ChannelInfoBean) getItem(position);
		holder.topIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Removing before inserting keeps the channel from appearing twice: in [A,B,C],
				// clicking C's top icon gives [C,A,B]. When the row was already first, the list
				// ends up unchanged and only the toast appears.
				removeChannel(channel);
				addChannel(0,channel);
				if(position == 0) {
					CommonUtils.showToast(context, context.getString(R.string.already_top, channel.getName()));
				}
				notifyDataSetChanged();
			}
		});
		
		holder.chooseIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Toggling redraws just this row's icons through the kept holder; order is
				// unchanged, so no full refresh is needed.
				if(channel.isChoose())
					channel.setChoose(false);
				else
					channel.setChoose(true);
				updateChooseState(itemHolder, channel);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private ImageView chooseIcon = null;
		private TextView nameText = null;
		private ImageView topIcon = null;
		private ImageView moveIcon;
	}
	
/**
 * 功能：绑定数据
 */
	private void bindView(ViewHolder holder,int pos) {
		ChannelInfoBean channel = (ChannelInfoBean) getItem(pos);
		Logger.debug(getClass().getSimpleName(), channel.toString());
		holder.nameText.setText(channel.getName());
		
		updateChooseState(holder, channel);
	}
	
	/**
	 * Chosen channels get the checked icon plus the top and move icons; unchosen ones hide both
	 * with GONE so they take no space.
	 */
	private void updateChooseState(ViewHolder holder, ChannelInfoBean channel) {
		if (channel.isChoose()) {
			holder.chooseIcon.setImageResource(R.drawable.down_option);
			holder.moveIcon.setVisibility(View.VISIBLE);
			holder.topIcon.setVisibility(View.VISIBLE);
		}else {
			holder.chooseIcon.setImageResource(R.drawable.nor_option);
			holder.moveIcon.setVisibility(View.GONE);
			holder.topIcon.setVisibility(View.GONE);
		}
	}
	
	public void removeChannel(ChannelInfoBean channel) {
		// List.remove(Object) matches by equals and drops only the first match.
		channels.remove(channel);
	}
	
	public void addChannel(int location,ChannelInfoBean channel) {
		channels.add(location, channel);
	}
	
	public List<ChannelInfoBean> getChannels() {
		return channels;
	}
}
