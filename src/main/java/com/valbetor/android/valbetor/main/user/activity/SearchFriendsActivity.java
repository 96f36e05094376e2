/*
 * Lets the user search saved friends by keyword and, when the typed text is a phone number, look
 * that number up as a new user. Each text change queries UserManager.searchFriends and passes the
 * keyword and matches to SearchFriendAdapter. An add footer showing the typed number is attached
 * or removed depending on the text. Tapping a friend row opens UserInfoActivity. Tapping the
 * footer starts UserManager.searchUser behind a wait dialog, and the outcome comes back as a
 * UserEvent handled in onEventMainThread.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.user.adapter.SearchFriendAdapter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.utils.CommonUtils;

import java.util.List;

public class SearchFriendsActivity extends BaseTitleBarActivity{
	private ListView friendList;
	private EditText searchEdit;
	private SearchFriendAdapter adapter;
	/**
	 * Tracks whether addFooterView is attached to friendList, so showAddFooter and hideAddFooter
	 * can be called repeatedly without adding the footer twice or removing an absent one.
	 */
	private boolean footerAdded = false;
	private View addFooterView;
	private TextView addNameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opens the keyboard on entry and pans the window instead of resizing it, so the list
		// keeps its size while typing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_search_friends;
	}

	@Override
	protected void initViews() {
		friendList = (ListView) findViewById(R.id.user_search_friend_list);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		addFooterView = LayoutInflater.from(this).inflate(R.layout.item_search_friend_add, friendList, false);
		addNameText = (TextView) addFooterView.findViewById(R.id.item_search_friend_add_name);
		// The footer is attached while the list still has no adapter, because on older Android
		// addFooterView only worked before setAdapter; hideAddFooter in initData detaches it again
		// after the adapter is set.
		showAddFooter();
		searchEdit.addTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text clears the adapter's keyword and data and drops the footer; otherwise
				// the local search runs again on every keystroke.
				if(s.length() > 0){
					List<UserFriends> friendLists = UserManager.getInstance(SearchFriendsActivity.this).searchFriends(s.toString());
					adapter.updateKeywordAndData(s.toString(), friendLists);
					// A phone number can be searched for as a new user via the footer
					if(PhoneNumberUtils.isGlobalPhoneNumber(s.toString())){
						// For example "12345" passes isGlobalPhoneNumber, so the footer shows that
						// text, while "abc" fails and the footer is removed.
						addNameText.setText(VdsAgent.trackEditTextSilent(searchEdit));
						showAddFooter();
					}else{
						hideAddFooter();
					}
				}else{
					adapter.updateKeywordAndData(null, null);
					hideAddFooter();
				}
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search key is consumed, and it just hides the keyboard because results
				// already update while typing; other actions fall through to the default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					hideSoftInput(searchEdit);
					return true;
				}
				return false;
			}
		});
		friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// The footer sits after every adapter row, so its position equals
				// adapter.getCount(): with 3 matches, positions 0 to 2 are friends and 3 is the
				// footer.
				if(footerAdded && position == adapter.getCount()){
					showLoading();
				}else {
					UserFriends friend = adapter.getFriend(position);
					Intent intent = new Intent(SearchFriendsActivity.this, UserInfoActivity.class);
					JFUserInfoVo vo = new JFUserInfoVo(friend);
					vo.setStatus(2);
					intent.putExtra("user_info", vo);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData() {
		titleBar.setTitleTxt(R.string.search_friend_title);
		adapter = new SearchFriendAdapter(this, null, null);
		friendList.setAdapter(adapter);
		hideAddFooter();
	}

	/**
	 * Only events of type 265 are handled; any other type is ignored.
	 */
	public void onEventMainThread(UserEvent event) {
		switch (event.eventType) {
			case 265:
				handleUserEvent(event);
				break;
		}
	}

	/**
	 * Closes the wait dialog opened by showLoading before reading the result. Sub-type 0 carries a
	 * JFUserInfoVo in extraOne: when present it opens that user's info screen, and when null it
	 * shows the search_friend_tips toast. Every other sub-type is shown as an error together with
	 * the event text.
	 */
	private void handleUserEvent(UserEvent event) {
		dismissWaitDialog();
		switch (event.eventSubType){
			case 0:
				JFUserInfoVo vo = (JFUserInfoVo) event.extraOne;
				if(vo != null){
					UserInfoActivity.start(mActivity, vo.getUserId());
				}else{
					CommonUtils.showToast(this, getString(com.valbetor.android.valbetor.R.string.search_friend_tips));
				}
				break;
			default:
				JFUtils.showError(this, event.eventSubType, event.text);
				break;
		}
	}

	/**
	 * Reads the typed text and hides the keyboard. Non-empty text opens the wait dialog and starts
	 * a remote user search whose result arrives as a UserEvent; empty text only shows the
	 * wrong_phone_num toast.
	 */
	private void showLoading(){
		String searchStr = VdsAgent.trackEditTextSilent(searchEdit).toString();
		hideSoftInput(searchEdit);
		if(!TextUtils.isEmpty(searchStr)){
			showWaitDialog();
			UserManager.getInstance(this).searchUser(searchStr);
		}else{
			CommonUtils.showToast(this,getString(R.string.wrong_phone_num));
		}
	}

	private void showAddFooter(){
		if(!footerAdded){
			friendList.addFooterView(addFooterView);
			footerAdded = true;
		}
	}

	private void hideAddFooter(){
		if(footerAdded){
			friendList.removeFooterView(addFooterView);
			footerAdded = false;
		}
	}

	@Override
	public void updateTheme() {
		super.updateTheme();
	}
}
