/*
 * Shows the signed-in user's profile header and a menu of entries, and routes taps on them to
 * other screens or web pages. initViews binds the layout fields, registers this fragment as click
 * listener for each entry, and inflates one of two settings sub-layouts into content according to
 * the user type. onClick either navigates directly and returns, or sets an Intent that is started
 * at its end. The header text and badge counts change only through the onEventMainThread
 * callbacks, which reread the user info or red-point counts stored on the application. Binding is
 * undone in onDestroyView.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.common.message.event.SystemMessageEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem2;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.user.activity.ChatRoomActivity;
import com.valbetor.android.valbetor.main.user.activity.FriendActivity;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.android.valbetor.main.user.activity.SystemMessageActivity;
import com.valbetor.android.valbetor.main.user.activity.UserFeedbackActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.widget.SettingItemTopMenu;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;

import java.util.List;

public class UserMainFragment2 extends BaseFragment implements View.OnClickListener {
	private static final String TAG = UserMainFragment2.class.getSimpleName();

	@InjectView(R.id.user_main_icon)
	RoundedImageView userMainIcon;
	@InjectView(R.id.user_main_name)
	TextView userMainName;
	@InjectView(R.id.user_signature)
	TextView user_signature;
	@InjectView(R.id.user_main_yy_num)
	TextView    userMainYyName;
	@InjectView(R.id.user_trade_account)
	TextView user_trade_account;
	@InjectView(R.id.user_main_info_container)
	LinearLayout userMainInfoContainer;
	@InjectView(R.id.user_main_bond_service)
	SettingsItem2 userMainBondService;
	@InjectView(R.id.recommend_friends)
	SettingsItem2 recommend_friends;

	@InjectView(R.id.contact_user)
	SettingItemTopMenu contact_user;

	@InjectView(R.id.stock_circle)
	SettingItemTopMenu stock_circle;

	@InjectView(R.id.chat_room)
	SettingsItem2 chat_room;

	@InjectView(R.id.action_item)
	SettingsItem2 action_item;

	@InjectView(R.id.content)
	LinearLayout content;

	/**
	 * These five items come from the inflated settings sub-layout rather than from injection, so
	 * they are looked up by id in initViews.
	 */
	private SettingsItem2 sysMsgItem;
	private SettingsItem2 helpItem;
	private SettingsItem2 feedbackItem;
	private SettingsItem2 onlineServiceItem;
	private SettingsItem2 bespeakOpenAccountItem;

	/**
	 * Shared avatar options: images are cached in memory and on disk, and default_head is shown
	 * while loading, on failure and for an empty URI.
	 */
	private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.showImageOnLoading(R.drawable.default_head).build();

	@Override
	protected int getLayoutId() {
		return R.layout.main_user2;
	}

	@Override
	protected void initViews(View view) {
		// Injection has to run first, because the listener registrations below dereference the
		// bound fields.
		ButterKnife.inject(this, view);

		userMainInfoContainer.setOnClickListener(this);
		userMainBondService.setOnClickListener(this);
		recommend_friends.setOnClickListener(this);
		stock_circle.setOnClickListener(this);
		contact_user.setOnClickListener(this);
		chat_room.setOnClickListener(this);
		action_item.setOnClickListener(this);

		View settingView;
		// User type 4 selects main_user_setting_1 and any other type selects main_user_setting_2.
		// With attachToRoot true the layout is added to content and inflate returns content
		// itself, so the lookups below search inside content.
		JFUserInfoVo userInfoVo = application.getMyInfo();
		if(userInfoVo.getuType() == 4){
			 settingView =LayoutInflater.from(baseActivity).inflate(R.layout.main_user_setting_1, content,true);
		}else{
			 settingView =LayoutInflater.from(baseActivity).inflate(R.layout.main_user_setting_2, content,true);
		}
		bespeakOpenAccountItem = (SettingsItem2) settingView.findViewById(R.id.bespeak_open_account);
		// The null check lets a settings layout omit the bespeak_open_account item; the other four
		// items are looked up without one.
		if(null!=bespeakOpenAccountItem) {
			bespeakOpenAccountItem.setOnClickListener(this);
		}
		helpItem = (SettingsItem2) settingView.findViewById(R.id.user_main_help);
		helpItem.setOnClickListener(this);
		sysMsgItem = (SettingsItem2) settingView.findViewById(R.id.sys_msg_item);
		sysMsgItem.setOnClickListener(this);
		onlineServiceItem = (SettingsItem2) settingView.findViewById(R.id.online_service);
		onlineServiceItem.setOnClickListener(this);
		feedbackItem = (SettingsItem2) settingView.findViewById(R.id.user_main_feedback);
		feedbackItem.setOnClickListener(this);


		//设置相关数据

		stock_circle.setIcon(R.drawable.stock_circle_icon);
		stock_circle.setTitle(R.string.stock_circle);
		contact_user.setIcon(R.drawable.contact_user_icon);
		contact_user.setTitle(R.string.contact_user_title);
	}


	@Override
	protected void initData() {
		// Draws the badges once from the stored counts, so they are correct before any change
		// event arrives.
		isKeepEventBusInBackground = true;
		refreshRedPoints();
	}

	@Override
	public void onResume() {
		super.onResume();

	}



	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Cases that navigate on their own return at once. Cases that only set intent break to the
		// shared startActivity below, and an id with no case leaves intent null, so nothing
		// starts.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.chat_room:
				startActivity(new Intent(baseActivity, ChatRoomActivity.class));
				return;
			case R.id.user_main_info_container:
				intent = new Intent(baseActivity, PersonalInfoActivity.class);
				break;
			case R.id.contact_user:
				// When JFUtils.isVisitor reports true, the tap on the contacts entry does nothing.
				if (JFUtils.isVisitor(baseActivity)) {
					return;
				}
				intent = new Intent(baseActivity, FriendActivity.class);
				break;
			case R.id.stock_circle:
				FeedActivity2.start(baseActivity, "G", -1, application.getMyInfo().getUserId(),getString(R.string.stock_circle));
				return;
			case R.id.user_main_bond_service:
				// A bound trade account opens the trade service; otherwise the account-binding
				// flow starts.
				if(JFUtils.isTradeAccountBound()){
					JFUtils.startTradeService(baseActivity);
				}else {
					JFUtils.startBindTradeAccount(baseActivity, false);
				}
				return;
			case R.id.recommend_friends:
				String url = APIConfig.joinUrl(APIConfig.getNewsUrl(), "/webstatic/recommend/recommend_act.html");
				
                JFUserInfoVo userInfoVo = application.getMyInfo();
                String loginAccount = userInfoVo.getUserCode();
				String channelId = userInfoVo.getUserSourceChannelId();
				// The query is built as sessionUserId, channelId and sessionId. For example, user
				// code 1234 with no source channel gives
				// ?sessionUserId=1234&channelId=01&sessionId= followed by the current session id.
				if(TextUtils.isEmpty(channelId)){
					channelId = "01";
				}
				StringBuilder stringBuilder = new StringBuilder(url);
				stringBuilder.append("?").append("sessionUserId=");
				stringBuilder.append(loginAccount).append("&");
				stringBuilder.append("channelId=").append(channelId);
				stringBuilder.append("&sessionId=").append(JFApplication.getApplication().getSessionId());
				url = stringBuilder.toString();
				JFNewWebViewActivity.start(baseActivity,url);
				return;
			case R.id.action_item:
				// url is declared in the recommend_friends case and is in scope here; here it is
				// assigned the activity-centre page with the session id appended.
				url = APIConfig.buildNewsUrl("/webstatic/activesCenter/index.html")+"?sessionId=" + application.getSessionId();
				JFNewWebViewActivity.start(getActivity(),url);
				return;
			case R.id.user_main_help:
				ShareUtils.claimShareReward(baseActivity, "GD_HELP_LOOK");
				JFNewWebViewActivity.newsStart(getActivity(),APIConfig.buildNewsUrl("/webstatic/helpCenter1/help.html"),true);
				return;
			case R.id.sys_msg_item:
				// Clears the system-message badge before opening the message list.
				sysMsgItem.setRpNum(0);
				intent = new Intent(baseActivity, SystemMessageActivity.class);
				break;
			case R.id.user_main_feedback:
				intent = new Intent(baseActivity, UserFeedbackActivity.class);
				break;
			case R.id.online_service:
				JFNewWebViewActivity.start(baseActivity, "https://sns.broker.example:9003/webstatic/cs/kf.html", false);
				return;
			case R.id.bespeak_open_account:
				JFNewWebViewActivity.start(baseActivity, "https://bpm.broker.example:443/khbh5/#/witness/", false,false,false);
				return;
		}
		if (null != intent) {
			startActivity(intent);
		}
	}

	/**
	 * 刷新红点
	 * @see {@link com.valbetor.android.valbetor.application.vo.JFRedPointNumVo}
	 */
	public void refreshRedPoints(){
		// Nothing is redrawn while application is null.
		if(application != null){
			int unreadMsgCount = HXSDKHelper.getInstance().getUnreadMessageCount();
			JFRedPointNumVo redPointNumVo = application.getRedPointNum();

			// The stock circle shows a plain dot when comment and like counts sum above zero. For
			// example, 2 comments and 0 likes show it, while 0 and 0 hide it.
			int stockCircleCount = redPointNumVo.commentRpHolder.rpNum + redPointNumVo.likeRpHolder.rpNum;
			if(stockCircleCount > 0){
				stock_circle.showSinglePoint(true);
			}else{
				stock_circle.showSinglePoint(false);
			}

			// stockCircleCount is reused for the chat room as unread IM messages plus
			// group-message points. For example, 0 unread and 3 group points give 3, which calls
			// setRedPoint(0); a sum of 0 calls setRedPoint(-1).
			stockCircleCount = unreadMsgCount+redPointNumVo.imGroupMsgRpHolder.rpNum;
			if(stockCircleCount > 0){
				chat_room.setRedPoint(0);
			}else{
				chat_room.setRedPoint(-1);
			}
		}
	}

	public void onEventMainThread(UserEvent event){
		switch (event.eventType){
			case 259:
				// Type 259 with sub-type 0 redraws the header; any other sub-type goes to
				// JFUtils.handleErrorCode along with the event text.
				if(event.eventSubType == 0)
					refreshUserInfo();
				else
					JFUtils.handleErrorCode(baseActivity,event.eventSubType,event.text);
				break;
			case 261:
				// Type 261 always closes the wait dialog. Only sub-type 0 opens extraOne as a URL
				// in WebViewActivity, with show_bottom_bar and is_js set to false.
				baseActivity.dismissWaitDialog();
				if(event.eventSubType == 0){
					Intent intent = new Intent(baseActivity, WebViewActivity.class);
					intent.putExtra("web_url",event.extraOne.toString());
					intent.putExtra("show_bottom_bar",false);
					intent.putExtra("is_js",false);
					startActivity(intent);
				}
				break;
			case 307:
				// Type 307 with sub-type 0 sets the contacts badge to the list size, or to 0 when
				// extraOne casts to null.
				if(event.eventSubType == 0){
					List userFriends =
							(List) CommonUtils
									.cast(event.extraOne);
					if(userFriends != null){
						contact_user.setNum(userFriends.size());
					}else{
						contact_user.setNum(0);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 红点发生变化
	 * @param redPointNumVo
     */
	public void onEventMainThread(JFRedPointNumVo redPointNumVo){
		// The event object is not read; both badges are redrawn from the counts stored on the
		// application.
		refreshRedPoints();
	}

	/**
	 *  系统消息发生变化
	 */
	public void onEventMainThread(SystemMessageEvent event){
		// The event's message type is passed directly to the system-message item as its badge
		// number.
		sysMsgItem.setRpNum(event.getMessageType());
	}

	public void onEventMainThread(List<String> loginIds){
		// Only a list of exactly three ids triggers a header refresh; null or any other size is
		// ignored.
		if(loginIds != null && loginIds.size() == 3){
			refreshUserInfo();
		}
	}

	/**
	 *  刷新用户信息
	 */
	private void refreshUserInfo() {
		// Reads the user info stored on the application at call time and needs the bound views, so
		// it only works between initViews and onDestroyView.
		JFUserInfoVo userInfoVo = application.getMyInfo();
		ImageLoader.getInstance().displayImage(userInfoVo.getUserIcon(),
				userMainIcon, displayImageOptions);
		setUserName(userInfoVo.getNickname());
		setSignature(userInfoVo.getSignature());
		// The user code fills the yy_number format string.
		userMainYyName.setText(getString(R.string.yy_number, userInfoVo.getUserCode()));
		String trdAccount = JFApplication.getApplication().getMyInfo()
				.getTrdAccount();
		// An empty or null trade account hides the line; otherwise the line shows the account in
		// the user_trade_account format.
		if(TextUtils.isEmpty(trdAccount)){
			user_trade_account.setVisibility(View.GONE);
		}else{
			user_trade_account.setText(getString(R.string.user_trade_account,
					trdAccount));
			user_trade_account.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *  设置签名
	 * @param signature
     */
	private void setSignature(String signature) {
		// An empty or null signature hides the line instead of showing the user_sing format with
		// nothing in it.
		if(TextUtils.isEmpty(signature)){
			user_signature.setVisibility(View.GONE);
		}else{
			user_signature.setVisibility(View.VISIBLE);
			user_signature.setText(getString(R.string.user_sing, signature));
		}
	}


	private void setUserName(String username) {
		userMainName.setText(username);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields, so none of them may be used after this call.
		ButterKnife.reset(this);
	}

	@Override
	public void updateTheme() {
		super.updateTheme();
	}

}
