/*
 * Hosts a SearchFriendsFragment in the activity's content view under the search_result title.
 */
package com.valbetor.android.valbetor.main.user.activity;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.user.fragment.SearchFriendsFragment;

public class SearchFriendsForAddActivity extends BaseTitleBarActivity {

	@Override
	protected int getLayoutId() {
		// No layout resource; the content comes from the fragment added in initViews.
		return 0;
	}

	@Override
	protected void initViews() {
		// Skips the add when a fragment already sits in that container, as after a recreation
		// restores it, so no duplicate is stacked; commitAllowingStateLoss does not throw if state
		// was already saved.
		if (getSupportFragmentManager().findFragmentById(getContentView().getId()) == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(getContentView().getId(), new SearchFriendsFragment())
					.commitAllowingStateLoss();
		}
		titleBar.setTitleTxt(R.string.search_result);
	}
}
