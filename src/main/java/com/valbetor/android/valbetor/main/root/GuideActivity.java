/*
 * Shows a four-page swipeable guide with a page indicator, then leaves for MainActivity or the
 * login screen depending on whether the application reports a valid session. Each time a page
 * becomes selected, its fragment is told through onGuideVisible. The same session check decides
 * where the back key and goToMainOrLogin go, and both finish the guide. A UserEvent of type 314
 * closes the wait dialog; on failure it shows a blocking dialog whose retry button also leaves
 * through goToMainOrLogin.
 */
package com.valbetor.android.valbetor.main.root;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.main.root.adapter.GuidePagerAdapter;
import com.valbetor.android.valbetor.main.root.fragment.BaseGuideFragment;
import com.valbetor.android.valbetor.main.root.fragment.GuideFourFragment;
import com.valbetor.android.valbetor.main.root.fragment.GuideOneFragment;
import com.valbetor.android.valbetor.main.root.fragment.GuideThreeFragment;
import com.valbetor.android.valbetor.main.root.fragment.GuideTwoFragment;
import com.valbetor.android.valbetor.main.user.activity.UserLoginFirstActivity;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.logger.Logger;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Read only by the UserEvent handler: a successful type 314 result opens MainActivity only
     * while this is true, and it starts false.
     */
    private boolean enterMainOnSuccess = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base activity's background-sync flag is cleared for this screen before the layout is
        // set.
        isRunBackgroundSync = false;
        setContentView(R.layout.activity_guide);

        ViewPager mPager = (ViewPager) findViewById(R.id.guide_pager);
        PageIndicator mIndicator = (PageIndicator) findViewById(R.id.guide_indicator);
        // List order is page order: the pager adapter and onPageSelected both index this list by
        // position, so every entry must extend BaseGuideFragment or the cast below throws
        // ClassCastException.
        final List<androidx.fragment.app.Fragment> fragmentList = new ArrayList<androidx.fragment.app.Fragment>();
        GuideOneFragment guideOneFragment = new GuideOneFragment();
        GuideTwoFragment guideTwoFragment = new GuideTwoFragment();
        GuideThreeFragment guideThreeFragment = new GuideThreeFragment();
        GuideFourFragment guideFourFragment = new GuideFourFragment();
        
        fragmentList.add(guideOneFragment);
        fragmentList.add(guideTwoFragment);
        fragmentList.add(guideThreeFragment);
        fragmentList.add(guideFourFragment);
        mPager.setAdapter(new GuidePagerAdapter(mFragmentManager, fragmentList));
        mIndicator.setViewPager(mPager);
        // The listener goes on the indicator rather than the pager, because setViewPager hands the
        // pager to the indicator, which passes page changes on.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                 ((BaseGuideFragment)fragmentList.get(position)).onGuideVisible();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // With a valid session, back skips the guide and opens MainActivity. Otherwise the default
        // back behaviour closes the guide.
        if (mApplication.isSessionIdValid(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The debug log prints the raw session id first. The guide always finishes afterwards, so it
     * does not stay in the back stack behind either target.
     */
    public void goToMainOrLogin() {
        Logger.debug(GuideActivity.class.getSimpleName(), "sessionid = " + mApplication.getSessionId());
        if (mApplication.isSessionIdValid(this)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, UserLoginFirstActivity.class));
        }

        finish();
    }

    public void onEventMainThread(UserEvent event){
        switch(event.eventType){
            // guest registration result
            case 314:
                dismissWaitDialog();
                // A subtype of 0 counts as success, and any other value counts as failure.
                if(event.eventSubType == 0){
                    if(enterMainOnSuccess){
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                }else{
                    // The server text is shown when it is non-empty, and the guest_register_fail
                    // string otherwise. Because the dialog cannot be cancelled, the user must
                    // press cancel, which only closes it, or retry.
                    new AlertDialog.Builder(this).setCancelable(false).setMessage(TextUtils.isEmpty(event.text)?getString(R.string.guest_register_fail):event.text).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            // Retry does not resend the request. It leaves the guide through the
                            // same session check as elsewhere.
                            goToMainOrLogin();
                        }
                    }).show();
                }
                break;
        }
    }
}
