/*
 * Shows the adviser's fan list with filters for open-account state, pay state and sort order, plus
 * a search mode and an edit mode for deleting fans. The three filter codes live in vipType,
 * payType and sortType. Every change goes through applyFilter, which updates the bar labels and
 * passes the codes to MyFansListFragment. Search mode hides the condition bar and swaps in the
 * search fragments. Both back handlers and the title bar buttons check that visibility and the
 * fragment's edit flag to decide which mode to leave first.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.CustomerDelCountEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupWiheStyleDialog;
import com.valbetor.android.valbetor.common.search.SimpleSearchListener;
import com.valbetor.android.valbetor.common.search.ui.fragment.SearchBarFragment;
import com.valbetor.android.valbetor.main.adviser.root.fragment.MyFansListFragment;
import com.valbetor.android.valbetor.main.adviser.root.fragment.SearchMyFansListFragment;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

/**
 * Implements OnClickListener so the four filter and delete views in initViews can share one
 * dispatch method.
 */
public class MyFansListActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private MyFansListFragment fansListFragment;
    private SearchMyFansListFragment searchFansListFragment; // 搜索
    private SearchBarFragment searchBarFragment; // 搜索

	@InjectView(R.id.condition_open_value)
    TextView conditionOpenValue;
    @InjectView(R.id.fans_if_open)
    LinearLayout fans_if_open;
    @InjectView(R.id.condition_pay_value)
    TextView conditionPayValue;
    @InjectView(R.id.fans_if_pay)
    LinearLayout conditionHolderIfPay;

    @InjectView(R.id.condition_bar)
    LinearLayout conditionBar;
    @InjectView(R.id.fans_sort_date)
    LinearLayout fans_sort_date;
    @InjectView(R.id.btn_del)
    Button btnDel;

    @InjectView(R.id.root_view)
    View root_view;
    @InjectView(R.id.line1)
    View line1;
    @InjectView(R.id.line2)
    View line2;
    @InjectView(R.id.fans_sort_label)
    TextView fans_sort_label;


	/**
	 * Filter codes: vipType and payType take "A" (all), "Y" or "N", and sortType takes "A" or "L".
	 * All start at "A".
	 */
	private String vipType = "A";
	private String payType = "A";
	private String sortType = "A";

	/**
	 * Opens the list with no filter, the same as startWithFilter with "A" for both codes.
	 */
	public static void start(Context ctx) {
		startWithFilter(ctx, "A", "A");
	}

	/**
	 * Only the open and pay codes travel in the Intent. initViews reads them back under the same
	 * "vip_type" and "pay_type" keys.
	 */
	public static void startWithFilter(Context ctx, String vipType, String payType) {
		Intent i = new Intent(ctx, MyFansListActivity.class);
		i.putExtra("vip_type", vipType);
		i.putExtra("pay_type", payType);
		ctx.startActivity(i);
	}

    public void showTitle(String title) {
        titleBar.setTitleTxt(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_manage;
    }

    @Override
    protected void initViews() {
        // Must run first, since every injected field used below is null until it does.
        ButterKnife.inject(this);

        titleBar.setTitleTxt(R.string.customer_manage_activity_title);
        titleBar.setRightIcons(themeManager.getAttrResId(mActivity, R.attr.chat_menu_more_drawable), themeManager.getAttrResId(mActivity, R.attr.benben_search_icon));

		// A missing or empty extra falls back to "A". This matters because applyFilter switches on
		// these Strings, and a switch on a null String throws NullPointerException.
		vipType = getIntent().getStringExtra("vip_type");
		payType = getIntent().getStringExtra("pay_type");
		if (TextUtils.isEmpty(vipType)) {
			vipType = "A";
		}

		if (TextUtils.isEmpty(payType)) {
			payType = "A";
		}

		if (TextUtils.isEmpty(sortType)) {
			sortType = "A";
		}

        // Reuses the field only when the fragment manager still holds a fragment tagged
        // "getMyFansList"; otherwise a new list fragment is made.
        if (fansListFragment == null || mFragmentManager.findFragmentByTag("getMyFansList") == null)
            fansListFragment = new MyFansListFragment();

        // commitAllowingStateLoss lets the swap go through even if the activity's state has
        // already been saved.
        mFragmentManager.beginTransaction().replace(R.id.fragment_holder, fansListFragment, "getMyFansList").commitAllowingStateLoss();

        // Runs applyFilter later through UIUtil.post2. When it runs, the sort label is then
        // replaced with fans_filter_sort_label, overwriting the sort text applyFilter just set.
        UIUtil.post2(new Runnable() {
            @Override
            public void run() {
				applyFilter(vipType, payType, sortType);
                fans_sort_label.setText(R.string.fans_filter_sort_label);
            }
        });
        findViewById(R.id.btn_del).setOnClickListener(this);
        findViewById(R.id.fans_sort_date).setOnClickListener(this);
        findViewById(R.id.fans_if_pay).setOnClickListener(this);
        findViewById(R.id.fans_if_open).setOnClickListener(this);
    }

    @Override
    protected void onBack() {
        // If edit mode is on, back only leaves it; the activity closes only when exitEditMode
        // reports nothing to leave.
        if (!exitEditMode())
            super.onBack();
    }

    @Override
    protected void onRightButtonClick() {
        // In edit mode this right button shows the cancel text, so a click ends editing.
        exitEditMode();
    }

    @Override
    protected void onMoreClick() {
        // Despite its name, showLoading switches the screen into search mode.
        showLoading();
    }

    @Override
    protected void onRightTextClick() {
        // While editing, the click only ends edit mode; the invite/edit popup opens only from
        // normal mode.
        if (!exitEditMode()) {
            new PopupDialog.Builder(mActivity)
				.setAnchor(titleBar.getBtnRightIcon())
                .addOptionRes(R.string.customer_manage_invite_customer, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        JFUserInfoVo userInfo = mApplication.getMyInfo();
                        // Puts the user's id into the card page URL. For example, user id 42 gives
                        // ".../card.html?userId=42".
                        String url = String.format(
                                APIConfig.buildNewsUrl("/webstatic/register/card.html?userId=%1s"),
                                userInfo.getUserId());

                        ShareInfo shareInfo = new ShareInfo(0);
                        String path;
                        // With no user code, the fixed text add_wx_friend_desc2 is used; otherwise
                        // the code is put into add_wx_friend_desc.
                        if (TextUtils.isEmpty(userInfo.getUserCode())) {
                            path = getString(R.string.add_wx_friend_desc2);
                        } else {
                            path = UIUtil.getString4(R.string.add_wx_friend_desc, new Object[]{userInfo.getUserCode()});
                        }

                        shareInfo.setTitle(UIUtil.getString4(R.string.add_wx_friend_title, new Object[]{userInfo.getNickname()}))
                                .setUrl(url)
                                .setSummary(userInfo.getUserIcon())
                                .setImagePath(path);
                        ShareUtils.share(mActivity, shareInfo, ShareUtils.defaultChannels, null);
                    }
                })
                .addOptionRes(R.string.customer_manage_edit_customer, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        enterEditMode();
                    }
                })
				.showAtLocation();
        }
    }

    @Override
    public void onBackPressed() {
		// showLoading hides the condition bar, so a bar that is not visible means search mode is
		// showing. In that case back returns to the list instead of closing the activity.
		if (conditionBar.getVisibility() != View.VISIBLE)
			exitSearchMode();
		else
			super.onBackPressed();
    }

	/**
	 * Maps each code to its label. For example, open "Y" and pay "A" show the open-account text
	 * and the pay placeholder. An unmatched code leaves that label unchanged but is still passed
	 * to the fragment.
	 */
	private void applyFilter(String open, String pay, String sort) {
		// 开通状态
		switch(open) {
			case "A":
				conditionOpenValue.setText(R.string.fans_filter_open_account_label);
				break;
			case "Y":
				conditionOpenValue.setText(R.string.fans_filter_sort_open_account);
				break;
			case "N":
				conditionOpenValue.setText(R.string.fans_filter_sort_non_open_account);
				break;
		}
		switch(pay) {
			case "A":
				conditionPayValue.setText(R.string.fans_filter_pay_label);
				break;
			case "Y":
				conditionPayValue.setText(R.string.fans_filter_sort_pay);
				break;
			case "N":
				conditionPayValue.setText(R.string.fans_filter_sort_non_pay);
				break;
		}
		switch(sort){
			case "A":
				fans_sort_label.setText(R.string.fans_filter_sort_action_date);
				break;
			case "L":
				fans_sort_label.setText(R.string.fans_filter_sort_follow_date);
				break;
		}
		// The fragment is only told when it exists; the labels are updated either way.
		if (fansListFragment != null)
			fansListFragment.setQueryParams(open, pay, sort);
	}

    /**
     * 显示搜索页面
     */
    private void showLoading() {
        // Acts only while the bar is still shown, so repeated search clicks while already
        // searching do nothing.
        if (conditionBar.getVisibility() != View.GONE) {
            conditionBar.setVisibility(View.GONE);
            titleBar.setRightBtnIconVisibility(View.GONE);
            titleBar.setExtBtnIconVisibility(View.GONE);
            titleBar.setTitleTxt(R.string.customer_manage_search_activity_title);

            // When a "searchCustomerList" fragment is already present, the field keeps whatever
            // instance it last held.
            if (mFragmentManager.findFragmentByTag("searchCustomerList") == null)
                searchFansListFragment = new SearchMyFansListFragment();

            mFragmentManager.beginTransaction().replace(R.id.fragment_holder, searchFansListFragment, "searchCustomerList").commitAllowingStateLoss();
            // Runs the commit now so the search list is in place before the search bar swap that
            // follows.
            mFragmentManager.executePendingTransactions();

            if (mFragmentManager.findFragmentByTag("searchBar") == null)
                searchBarFragment = new SearchBarFragment();

            mFragmentManager.beginTransaction().replace(R.id.search_bar_holder, searchBarFragment, "searchBar").commitAllowingStateLoss();
            // Runs this commit at once so the search bar fragment is added before setHint,
            // applyWhiteStyle and setSearchListener are called on it.
            mFragmentManager.executePendingTransactions();

            searchBarFragment.setHint(UIUtil.getString5(R.string.customer_manage_search_hint));
            searchBarFragment.applyWhiteStyle(mActivity);
			searchBarFragment.setSearchListener(new SimpleSearchListener() {
                @Override
                public void onSearch(String keyword) {
					super.onSearch(keyword);
                    // Keywords reach the search list only if it has been created; otherwise the
                    // search does nothing.
                    if (searchFansListFragment != null)
                        searchFansListFragment.search(keyword);
                }
            });
        }
    }

    /**
     * 退出搜索页面
     */
    private void exitSearchMode() {
        // Puts back the title bar state that showLoading changed, using fixed drawables rather
        // than the theme attributes initViews uses.
        titleBar.setRightIcons(R.drawable.menu_more, R.drawable.navi_search);
        titleBar.setTitleTxt(R.string.customer_manage_activity_title);

        conditionBar.setVisibility(View.VISIBLE);

        // Only the search bar is removed here; the search list is replaced by the list fragment a
        // few lines down.
        mFragmentManager.beginTransaction().remove(searchBarFragment).commitAllowingStateLoss();

        if (mFragmentManager.findFragmentByTag("getMyFansList") == null)
            fansListFragment = new MyFansListFragment();

        mFragmentManager.beginTransaction().replace(R.id.fragment_holder, fansListFragment, "getMyFansList").commitAllowingStateLoss();
		mFragmentManager.executePendingTransactions();

		// Reapplies the stored codes so the labels and the fragment's query match the filters
		// chosen before searching.
		UIUtil.post2(new Runnable() {
			@Override
			public void run() {
				applyFilter(vipType, payType, sortType);
			}
		});
    }

    private void enterEditMode() {
        // Editing needs a list with at least one customer; otherwise only a toast is shown.
        if (fansListFragment != null && fansListFragment.hasCustomers()) {
            fansListFragment.setEditMode(true);

            titleBar.setRightBtnIconVisibility(View.GONE);
            titleBar.setExtBtnIconVisibility(View.GONE);
            titleBar.setRightButtonText(R.string.btn_cancel);

            btnDel.setVisibility(View.VISIBLE);

            // The delete button starts with the fragment's current selected count.
            // onEventMainThread keeps the count current afterwards.
            btnDel.setText(UIUtil.getString4(R.string.customer_manage_del_with_count,
                    new Object[]{fansListFragment.getSelectedCount()}));
        } else {
            CommonUtils.showToast(mActivity, R.string.customer_manage_no_customer_edit);
        }
    }

    /**
     * Returns true only when it actually left edit mode, so callers can treat the click as
     * handled.
     */
    private boolean exitEditMode() {
        boolean result = false;
        if (fansListFragment != null && fansListFragment.isEditMode()) {
            fansListFragment.setEditMode(false);

            titleBar.setRightButtonTextVisibility(View.GONE);
            titleBar.setRightIcons(R.drawable.menu_more, R.drawable.navi_search);

            btnDel.setVisibility(View.GONE);
            result = true;
        }

        return result;
    }

    @Override
    public void updateTheme() {

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CustomerDelCountEvent delCountEvent) {
        if (fansListFragment != null && fansListFragment.isEditMode()) {
            btnDel.setText(UIUtil.getString4(R.string.customer_manage_del_with_count,
                    new Object[]{delCountEvent.delCount}));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.fans_if_open:
                showOpenAccountFilter();
                break;
            case R.id.fans_if_pay:
                showPayFilter();
                break;
            case R.id.fans_sort_date:
                showSortDateFilter();
                break;
            case R.id.btn_del:
                // Delete does anything only in edit mode; the fragment handles the confirmation.
                if (fansListFragment != null && fansListFragment.isEditMode()) {
                    fansListFragment.confirmDelete();
                }
                break;
            default:
                // do nothing.
        }


    }

    private void showOpenAccountFilter() {
		// Each option stores its code in vipType ("A", "Y" or "N") and reapplies all three
		// filters, so the other two choices are kept.
		new PopupWiheStyleDialog.Builder(mActivity)
			.setAnchorView(fans_if_open)
			.setAlignment(1)
			.addOption(R.string.btn_all, new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					vipType = "A";
					applyFilter(vipType, payType, sortType);
				}
			})
			.addOption(R.string.fans_filter_sort_open_account, new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					vipType = "Y";
					applyFilter(vipType, payType, sortType);
				}
			})
			.addOption(R.string.fans_filter_sort_non_open_account, new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					vipType = "N";
					applyFilter(vipType, payType, sortType);
				}
			})
		.show();
    }

    private void showPayFilter() {
		// Same pattern as the open-account popup, setting payType to "A", "Y" or "N".
		new PopupWiheStyleDialog.Builder(mActivity)
			.setAnchorView(conditionHolderIfPay)
			.setAlignment(1)
			.addOption(R.string.btn_all, new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					payType = "A";
					applyFilter(vipType, payType, sortType);
				}
			})
			.addOption(R.string.fans_filter_sort_pay, new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					payType = "Y";
					applyFilter(vipType, payType, sortType);
				}
			})
			.addOption(R.string.fans_filter_sort_non_pay, new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					payType = "N";
					applyFilter(vipType, payType, sortType);
				}
			})
			.show();
    }

    private void showSortDateFilter() {
		// Sort has only two options, storing "A" or "L" in sortType before reapplying the filters.
		new PopupWiheStyleDialog.Builder(mActivity)
			.setAnchorView(fans_sort_date)
			.setAlignment(1)
			.addOption(R.string.fans_filter_sort_action_date, new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					sortType = "A";
					applyFilter(vipType, payType, sortType);
				}
			})
			.addOption(R.string.fans_filter_sort_follow_date, new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					sortType = "L";
					applyFilter(vipType, payType, sortType);
				}
			})
			.show();

    }
}
