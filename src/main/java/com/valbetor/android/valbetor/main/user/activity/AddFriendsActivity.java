/*
 * Hosts AddFriendsFragment in the content view from the base activity, under the add-friends
 * title.
 */
package com.valbetor.android.valbetor.main.user.activity;

import androidx.fragment.app.FragmentTransaction;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.user.fragment.AddFriendsFragment;

public class AddFriendsActivity extends BaseTitleBarActivity {

	@Override
	protected int getLayoutId() {
		// There is no own layout; the fragment goes into the content view that getContentView
		// returns.
		return 0;
	}

	@Override
	protected void initViews() {
		// After re-creation the FragmentManager restores the fragment, so this check keeps a
		// second one from being added.
		if (getSupportFragmentManager().findFragmentById(getContentView().getId()) == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// Allows the commit even after the state has been saved, at the cost of losing it if
			// that state is later restored.
			transaction.add(getContentView().getId(), new AddFriendsFragment()).commitAllowingStateLoss();
		}
		titleBar.setTitleTxt(R.string.add_friends);
	}

}
