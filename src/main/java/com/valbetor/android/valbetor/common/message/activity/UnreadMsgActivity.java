/*
 * Screen listing unread messages of one group. The group code arrives as the "message_group"
 * extra, selects the title bar text, and is passed unchanged to an UnreadMsgFragment placed in the
 * content container.
 */
package com.valbetor.android.valbetor.common.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.fragment.UnreadMsgFragment;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;

/**
 * 消息未读列表
 */

public class UnreadMsgActivity extends BaseTitleBarActivity {

	/**
	 * messageGroup is the code that initViews matches to pick the title and hands to the fragment.
	 */
	public static void start(Context context, int messageGroup) {
		Intent starter = new Intent(context, UnreadMsgActivity.class);
		starter.putExtra("message_group", messageGroup);
		context.startActivity(starter);
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void initViews() {
		// -1 when the extra is missing; it matches no case below, so the title is left as it was.
		int messageGroup = getIntent().getIntExtra("message_group",-1);
		// Each known group code picks its own title string; any other code falls to default and
		// leaves the title unchanged.
		switch (messageGroup){
			case 12002:
				titleBar.setTitleTxt(R.string.msg_about_ptf);
				break;
			case 12003:
				titleBar.setTitleTxt(R.string.msg_about_comment);
				break;
			case 12005:
				titleBar.setTitleTxt(R.string.msg_about_like);
				break;
			case 12006:
				titleBar.setTitleTxt(R.string.msg_about_attention);
				break;
			case 12007:
				titleBar.setTitleTxt(R.string.msg_about_service);
				break;
			case 12012:
				titleBar.setTitleTxt(R.string.msg_about_stk_price_reminder);
				break;
			case 12014:
				titleBar.setTitleTxt(R.string.msg_about_nsstk_reminder);
				break;
			case 12015:
				titleBar.setTitleTxt(R.string.msg_about_trade_reminder);
				break;
			case 12013:
				titleBar.setTitleTxt(R.string.msg_about_stk_push);
				break;
			case 12018:
				titleBar.setTitleTxt(R.string.msg_subscribe_reminder_2);
				break;
			default:
				break;
		}

		// A fragment already in the container, such as after recreation, is kept and no second one
		// is added.
		if (mFragmentManager.findFragmentById(getContentView().getId()) != null) return;
		Bundle arg = new Bundle();
		// The fragment receives the group code under the same key the intent used.
		arg.putInt("message_group",messageGroup);
		UnreadMsgFragment fragment  = new UnreadMsgFragment();
		fragment.setArguments(arg);

		// Commits even if the activity state is already saved; that commit may be lost on restore.
		mFragmentManager.beginTransaction().add(getContentView().getId(), fragment).commitAllowingStateLoss();
	}
}
