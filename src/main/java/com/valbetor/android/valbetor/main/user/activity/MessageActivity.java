/*
 * Hosts one of several content fragments in a single title-bar screen, chosen by the integer
 * "page" extra. start() is the entry point that puts the page type into the Intent. initViews()
 * reads it back, adds the matching fragment into the base class's content view and sets the title.
 * For page types 2 and 8 it also sets right-button text. onRightButtonClick() then switches on the
 * same stored pageType to decide what that button opens.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.fragment.WebViewFragment;
import com.valbetor.android.valbetor.main.adviser.root.fragment.AdviserSquareFragment;
import com.valbetor.android.valbetor.main.adviser.root.fragment.NewbieMyAdviserFragment;
import com.valbetor.android.valbetor.main.optional.fragment.OptionalPtfFragment;
import com.valbetor.android.valbetor.main.user.fragment.DisclaimerFragment;
import com.valbetor.android.valbetor.main.user.fragment.IntegralRecordListFragment;
import com.valbetor.android.valbetor.main.user.fragment.SearchFriendsFragment;
import com.valbetor.android.valbetor.portfolio.activity.CreatePtfActivity;

public class MessageActivity extends BaseTitleBarActivity {

    /**
     * Read by both initViews() and onRightButtonClick(), so it must hold the launched page type
     * before the right button is pressed; 6 (disclaimer) is the fallback.
     */
    private int pageType = 6;

    @Override
    protected int getLayoutId() {
        // No layout resource is supplied here; every fragment is added into the container returned
        // by getContentView().
        return 0;
    }

    /**
     * Callers choose the page by passing one of the values handled in initViews(); any other value
     * gives a screen with no fragment and no title set.
     */
    public static void start(Context context, int pageType) {
        final Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("page", pageType);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // A missing extra falls back to 6, so an Intent built without start() shows the disclaimer
        // page.
        pageType = getIntent().getIntExtra("page", 6);
        switch (pageType) {
            case 2:
                getSupportFragmentManager().beginTransaction().add(getContentView().getId(), new OptionalPtfFragment()).commitAllowingStateLoss();
                titleBar.setTitleTxt(R.string.ptf);
                // This button on the portfolio page opens CreatePtfActivity through
                // onRightButtonClick().
                titleBar.setRightButtonText(R.string.optional_ptf_create_ptf);
                break;
            case 3:
                getSupportFragmentManager().beginTransaction().add(getContentView().getId(), new SearchFriendsFragment()).commitAllowingStateLoss();
                titleBar.setTitleTxt(R.string.search_result);
                break;
            case 4:
                titleBar.setTitleTxt(R.string.tab_adviser_square);
                getSupportFragmentManager().beginTransaction().add(getContentView().getId(), new AdviserSquareFragment()).commitAllowingStateLoss();
                break;
            case 5:
                titleBar.setTitleTxt(R.string.tab_exclusive_adviser);
                getSupportFragmentManager().beginTransaction().add(getContentView().getId(), new NewbieMyAdviserFragment()).commitAllowingStateLoss();
                break;

            case 6:
                titleBar.setTitleTxt(R.string.title_disclaimer);
                getSupportFragmentManager().beginTransaction().add(getContentView().getId(), new DisclaimerFragment()).commitAllowingStateLoss();
                break;
            case 7:
                titleBar.setTitleTxt(R.string.integral_record);
                getSupportFragmentManager().beginTransaction().add(getContentView().getId(), new IntegralRecordListFragment()).commitAllowingStateLoss();
                break;
            case 8:
                titleBar.setTitleTxt(R.string.integral_task);
                titleBar.setRightButtonText(R.string.integral_record);
                // The task page loads a web page whose query string carries the current user code
                // and session id, e.g. ".../integral.html?uid=U1&session_id=S1". It therefore
                // needs getMyInfo() to be available when this runs.
                WebViewFragment fragment = WebViewFragment.newInstance(APIConfig.buildNewsUrl("/webstatic/siglePage/integral.html") + "?uid=" + JFApplication.getApplication().getMyInfo().getUserCode() + "&session_id=" + JFApplication.getApplication().getSessionId(), false, false, false, false);
                getSupportFragmentManager().beginTransaction().add(getContentView().getId(), fragment).commitAllowingStateLoss();
                break;

        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRightButtonClick() {
        // Only page types 2 and 8 react; on every other page the click does nothing.
        switch (pageType) {
            case 2:
                startActivity(new Intent(this, CreatePtfActivity.class));
                break;
            case 8:
                // Opens a second instance of this screen on page 7, the points record list,
                // matching the button text set for page 8.
                MessageActivity.start(mActivity, 7);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
