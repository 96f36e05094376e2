/*
 * Tells whether the activity that ActivityManagerUtil reports on top of the stack is outside a
 * fixed set of eight screens.
 */
package com.valbetor.android.valbetor.utils.network;

import android.app.Activity;

import com.valbetor.android.valbetor.circle.root.activity.NewFeedActivity;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.activity.OpenAccountWebView;
import com.valbetor.android.valbetor.common.root.activity.StockServiceWebView;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.android.valbetor.main.user.activity.UserFeedbackActivity;
import com.valbetor.android.valbetor.trade.activity.ShareHoldActivity;
import com.valbetor.android.utils.ActivityManagerUtil;

public class HttpTools {

    /**
     * 栈顶页面不是以下特殊页面时返回 true
     */
	public static boolean isNotSpecialActivity() {
		Activity current = ActivityManagerUtil.getInstance().getTopActivity();
		// instanceof also matches subclasses of the listed screens, and a null top activity
		// matches none of them, so with no activity the result is true.
		return !(current instanceof StockServiceWebView
				|| current instanceof PersonalInfoActivity
				|| current instanceof ChatActivity
				|| current instanceof UserFeedbackActivity
				|| current instanceof NewFeedActivity
				|| current instanceof OpenAccountWebView
				|| current instanceof JFNewWebViewActivity || current instanceof ShareHoldActivity);
	}

}
