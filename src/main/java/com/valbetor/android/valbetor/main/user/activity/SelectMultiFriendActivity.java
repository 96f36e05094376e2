/*
 * Lets the user pick several friends from an embedded friend list and mirrors each pick as an
 * avatar in a horizontal row above it. The list fragment reports every check and uncheck through a
 * multi-select listener, which adds or removes an avatar. Tapping an avatar unchecks that friend
 * in the list and removes the avatar. The number of avatars in the row drives the count shown on
 * the right-hand title text. Text typed in this screen's search box is copied into the fragment's
 * own search field.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.fragment.FriendListFragment;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectMultiFriendActivity extends BaseNaviBarActivity {
    private static final String TAG = SelectMultiFriendActivity.class.getSimpleName();

    private HorizontalScrollView selectedScrollView;
    private LinearLayout selectedContainer;
    private ImageView searchIcon;
    private EditText searchEdit;
    private FriendListFragment friendListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_multi_friend;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;
        headNaviBar.setTvCenterText(R.string.title_select_friend);
        headNaviBar.setTvRightText(R.string.btn_ok);
        selectedScrollView = (HorizontalScrollView) findViewById(R.id.select_multi_friend_selected_scroll_view);
        selectedContainer = (LinearLayout) findViewById(R.id.select_multi_friend_selected_container);
        searchIcon = (ImageView) findViewById(R.id.select_multi_friend_search_icon);
        searchEdit = (EditText) findViewById(R.id.select_multi_friend_search_edit);
        // Reuses the fragment the FragmentManager may have restored under the tag "friend", so
        // recreating the activity does not add a second copy into the container.
        friendListFragment = (FriendListFragment) getSupportFragmentManager().findFragmentByTag("friend");
        if (friendListFragment == null) {
            // Only a newly created fragment is added here; the listener below is attached in both
            // cases, whether the fragment is new or restored.
            friendListFragment = FriendListFragment.newInstance(2, false, new long[0]);
            // commitAllowingStateLoss lets the add go ahead even after the activity's state has
            // been saved, instead of throwing.
            getSupportFragmentManager().beginTransaction().add(R.id.select_multi_friend_frag_container, friendListFragment, "friend").commitAllowingStateLoss();
        }
        friendListFragment.setOnMultiSelectListener(new FriendListFragment.OnMultiSelectListener() {
            @Override
            public void onFriendSelected(UserFriends userFriends) {
                addSelectedFriend(userFriends);
            }

            @Override
            public void onFriendDeselected(UserFriends userFriends) {
                removeSelectedFriend(userFriends);
            }
        });

        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The fragment's search field may be null before its view exists, so the text is
                // only forwarded once it is there.
                if(friendListFragment != null && friendListFragment.getSearchEdit() != null) {
                    friendListFragment.getSearchEdit().setText(s);
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        isKeepEventBusInBackground = true;
    }

    @Override
    protected void onCenterClick(View view) {
        if (friendListFragment.getSelectedUserIds().size() > 0) {
            if ("action_create_group".equals(getIntent().getAction())) {

            }
        }
    }

    /**
     * Does not check whether the friend already has an avatar, so each call appends one more. A
     * null friend does nothing.
     */
    private void addSelectedFriend(UserFriends userFriends) {
        if (userFriends != null) {
            // The first selection shows the row and hides the search icon. removeSelectedFriend
            // reverses this when the row becomes empty.
            selectedContainer.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
            final CircleImageView avatarView = new CircleImageView(this);
            avatarView.setBorderWidth(0);
            // Each avatar is a 44dp square.
            int size = UIUtil.dpToPx(44.0F);
            selectedContainer.addView(avatarView, new ViewGroup.MarginLayoutParams(size, size));
            ((ViewGroup.MarginLayoutParams) avatarView.getLayoutParams()).rightMargin = UIUtil.dpToPx(10.0F);
            ImageLoader.getInstance().displayImage(userFriends.getUserIcon(), avatarView, UserManager.avatarOptions);
            // The tag carries the friend, so removeSelectedFriend can find this avatar by user id
            // and the click handler can recover the friend.
            avatarView.setTag(userFriends);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (avatarView.getTag() instanceof UserFriends) {
                        UserFriends userInfo = (UserFriends) avatarView.getTag();
                        // Unchecks the friend in the list first. If the fragment then also reports
                        // the deselection, the second removeSelectedFriend call finds no matching
                        // avatar and changes nothing.
                        friendListFragment.setUserChecked(userInfo.getUserId(), false);
                        removeSelectedFriend(userInfo);
                    }
                }
            });
            // The 100 ms delay lets the new avatar be laid out before scrolling, so the scroll
            // reaches the real right edge and shows the newest pick.
            selectedScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectedScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }, 100);

            // The child count is read after the add. For example, with three avatars the label
            // becomes the btn_ok text followed by "(3)".
            headNaviBar.setTvRightText(getString(R.string.btn_ok) + "(" + selectedContainer.getChildCount() + ")");
        }
    }

    /**
     * Matches avatars by user id using equals, so the ids must be non-null. It removes at most the
     * first match and then breaks, which also stops it from walking a list it has just changed. An
     * unknown id leaves everything as it was.
     */
    private void removeSelectedFriend(UserFriends userFriends) {
        if (userFriends != null) {
            for (int i = 0; i < selectedContainer.getChildCount(); i++) {
                View child = selectedContainer.getChildAt(i);
                if (child.getTag() instanceof UserFriends) {
                    if (((UserFriends) child.getTag()).getUserId().equals(userFriends.getUserId())) {
                        selectedContainer.removeView(child);
                        // When the last avatar goes, the row is hidden, the search icon comes back
                        // and the label loses its count. Otherwise the label shows the new count.
                        if (selectedContainer.getChildCount() == 0) {
                            searchIcon.setVisibility(View.VISIBLE);
                            selectedContainer.setVisibility(View.GONE);
                            headNaviBar.setTvRightText(getString(R.string.btn_ok));
                        } else {
                            headNaviBar.setTvRightText(getString(R.string.btn_ok) + "(" + selectedContainer.getChildCount() + ")");
                        }
                        break;
                    }
                }
            }
        }
    }
}
