/*
 * Shows the trading area inside a nav-bar screen by toggling three fragments declared in the
 * layout. start() puts the tab index, back-to-main flag and transfer flag into the Intent, and
 * onResume() re-reads them each time. When both trading and app login are active it shows the main
 * fragment and selects or refreshes a tab. Otherwise it shows the broker-login or first-login
 * fragment, depending on whether a broker id is stored. interceptBackPress() uses the back-to-main
 * flag to route back to the main activity.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentTransaction;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.fragment.TransBrkLoginFragment;
import com.valbetor.android.valbetor.transaction.fragment.TransFirstLoginFragment;
import com.valbetor.android.valbetor.transaction.fragment.TransMainFragment;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class MyBrkActivity extends BaseNaviBarActivity {
    private TransMainFragment mainFragment;
    private TransBrkLoginFragment brkLoginFragment;
    private TransFirstLoginFragment firstLoginFragment;
    /**
     * -1 means no specific tab was requested, in which case the current tab is refreshed instead
     * of changed.
     */
    private int transPage = -1;
    private boolean backToMain = false;
    /**
     * Public and overwritten from the "transfer" extra on every onResume().
     */
    public boolean transferMode = false;

    public static void start(Context context, int index) {
        // Opens without a tab index preference flag set: both flags are false.
        start(context, index, false, false);
    }

    public static void start(Context context, int index, boolean backToMain, boolean transfer) {
        final Intent intent = new Intent(context, MyBrkActivity.class);
        intent.putExtra("trans_page", index);
        intent.putExtra("back_to_main", backToMain);
        intent.putExtra("transfer", transfer);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_trans_page;
    }

    @Override
    protected void initViews() {
        // The three fragments are looked up from the inflated layout, not created, so all three
        // ids must be present for the hide/show calls in onResume().
        mainFragment = (TransMainFragment) mFragmentManager.findFragmentById(R.id.trans_list);
        brkLoginFragment = (TransBrkLoginFragment) mFragmentManager.findFragmentById(R.id.trans_brk_login);
        firstLoginFragment = (TransFirstLoginFragment) mFragmentManager.findFragmentById(R.id.trans_first_login);

    }

    @Override
    protected void onContentReady() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are re-read on every resume, so a later start() that delivers a new Intent's
        // values takes effect here.
        transPage = getIntent().getIntExtra("trans_page", -1);
        backToMain = getIntent().getBooleanExtra("back_to_main", false);
        transferMode = getIntent().getBooleanExtra("transfer", false);
        // The main fragment needs both the trading session and the app login; if either is
        // missing, a login fragment is shown.
        if (JFTransManager.getInstance(this).isLoggedIn() && mApplication.isLogined()) {
            headNaviBar.setTvCenterStyle(4);
            headNaviBar.setTvCenterText(mApplication.getBrkInfo().getBrkName());
            FragmentTransaction t = mFragmentManager.beginTransaction();
            t.hide(firstLoginFragment);
            t.hide(brkLoginFragment);
            t.show(mainFragment);
            t.commitAllowingStateLoss();
            // After a requested tab is selected, transPage goes back to -1 so only that first
            // resume jumps to it.
            if (transPage == -1) mainFragment.refreshCurrentTab();
            else {
                mainFragment.selectTab(transPage);
                transPage = -1;
            }
        } else {
            headNaviBar.setTvCenterText(getString(R.string.title_tran_login));
            FragmentTransaction t = mFragmentManager.beginTransaction();
            t.hide(mainFragment);
            // A stored broker id other than -1 shows the broker login and refreshes its info; -1
            // shows the first-login fragment.
            if (mApplication.getBrkId() != -1) {
                t.hide(firstLoginFragment);
                t.show(brkLoginFragment);
                brkLoginFragment.refreshBrkInfo();
                t.commitAllowingStateLoss();
            } else {
                t.hide(brkLoginFragment);
                t.show(firstLoginFragment);
                t.commitAllowingStateLoss();
            }
        }
        // Clearing the extra means a later resume, such as returning from another screen,
        // refreshes the current tab instead of reselecting it. The other two extras are left as
        // they are.
        getIntent().putExtra("trans_page", -1);
    }

    @Override
    public boolean interceptBackPress() {
        // With backToMain set, back goes to the main activity with pageId 4, closes this screen
        // and consumes the press; otherwise default handling applies.
        if (backToMain) {
            pageId = 4;
            backToMainActivity();
            finish();
            return true;
        }
        return super.interceptBackPress();
    }
}
