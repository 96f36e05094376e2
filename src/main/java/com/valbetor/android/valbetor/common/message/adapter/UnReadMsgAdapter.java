/*
 * Binds unread notifications into rows showing the sender's avatar and name, the related item's
 * text, the message content and a time. A date header appears only where the day differs from the
 * previous item's day. Like messages get a like icon and fall back to a default string when empty,
 * while other types clear the icon. Tapping the row opens a portfolio, viewpoint or feed detail
 * screen chosen by relaType, and tapping the avatar opens the sender's profile. Same-day messages
 * share one header only when they sit next to each other in the list.
 */
package com.valbetor.android.valbetor.common.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.activity.FeedDetailActivity;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointDetailActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class UnReadMsgAdapter extends SimpleBaseAdapter {
    private ThemeManager themeManager = ThemeManager.getInstance();
	public UnReadMsgAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public int getLayoutId() {
		return R.layout.list_item_rebal_msg;
	}

	@Override
	public View bindView(int position, View convertView,
			SimpleBaseAdapter.ViewHolder holder) {
		TextView tvDay = (TextView) holder.findView(R.id.msg_time_day);
		TextView tvTime = (TextView) holder.findView(R.id.msg_time);
		TextView relateNameTv = (TextView) holder.findView(R.id.relate_name);
		TextView msgContentTv = (TextView) holder.findView(R.id.msg_content);
		TextView userNameTv = (TextView) holder.findView(R.id.user_name);
		MarkCircleImageView userImg = (MarkCircleImageView) holder.findView(R.id.user_img);
		View divingView = holder.findView(R.id.dividing_view);
		View container = holder.findView(R.id.unread_msg_item_container);
		final JFMessageVo message = (JFMessageVo) items.get(position);
		
		if (message != null) {
			//赞消息内容特殊处理
			if ("L".equals(message.msgType)) {
				String msgcon = message.msgCon;
				msgContentTv.setText(TextUtils.isEmpty(msgcon) ? context.getString(R.string.like) : msgcon);
				msgContentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unread_msg_like_focused, 0);
				msgContentTv.setCompoundDrawablePadding(UIUtil.dpToPx(2.0F));
			} else {
				msgContentTv.setText(message.msgCon);
				msgContentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			
			relateNameTv.setText(message.relaText);
			
			userNameTv.setText(message.uName);
			ImageLoader.getInstance().displayImage(message.uImg, userImg, UserManager.avatarOptions);
			// uType 2 turns the avatar mark on; any other value turns it off, so a recycled row
			// never keeps a stale mark.
			if (message.uType == 2) {
				userImg.setShowMark(true);
			} else {
				userImg.setShowMark(false);
			}
			
			tvTime.setText(CommonUtils.formatDate(message.ts, "HH:mm"));
			String day = CommonUtils.formatDate(message.ts, "yyyy-MM-dd");
			tvDay.setText(day);
			// Compares this item's yyyy-MM-dd string with the previous item's. Example: if items 2
			// and 3 format to the same day, item 3 hides its day text and divider. Item 0 always
			// shows them, and both branches set visibility explicitly for recycled rows.
			if (position > 0) {
				JFMessageVo prevMessageVo = (JFMessageVo) items.get(position - 1);
				if (TextUtils.equals(day, CommonUtils.formatDate(prevMessageVo.ts, "yyyy-MM-dd"))) {
					tvDay.setVisibility(View.GONE);
					divingView.setVisibility(View.GONE);
				} else {
					tvDay.setVisibility(View.VISIBLE);
					divingView.setVisibility(View.VISIBLE);
				}
			} else {
				tvDay.setVisibility(View.VISIBLE);
				divingView.setVisibility(View.VISIBLE);
			}
			
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
		        	// relaType values other than P, V and N fall to default, so the tap does
		        	// nothing.
		        	switch (message.relaType) {
					case "P":
						PtfDetailActivity.launch(context, message.relaId);
						break;
					case "V":
						ViewPointDetailActivity.start(context, message.relaId);
						break;
					case "N":
						FeedDetailActivity.start(context, message.relaId);
						break;
					default:
						break;
					}
				}
			});
			
			userImg.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// A uId of -1 is skipped, so tapping that avatar opens no profile.
					if (message.uId != -1L) {
						UserInfoActivity.start(context, message.uId);
					}
				}
			});

		}

		return convertView;
	}

}
