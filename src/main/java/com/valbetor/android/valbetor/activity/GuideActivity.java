/*
 * Shows a three-page guide in a ViewPager with a page indicator. onPageSelected records the
 * current page, shows the login row only on the last page, and tells exactly one guide fragment to
 * play. The user leaves through goToMain in one of two ways: tapping the login text, or swiping
 * left on the last page. goToMain opens the user main route with the main activity as the
 * post-login target, then finishes. A CloseEvent of type 20 from the EventBus also finishes the
 * activity.
 */
package com.valbetor.android.valbetor.activity;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.adapter.GuidePagerAdapter;
import com.valbetor.android.valbetor.fragment.GuideOneFragment;
import com.valbetor.android.valbetor.fragment.GuideThreeFragment;
import com.valbetor.android.valbetor.fragment.GuideTwoFragment;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.widget.page_indicator.PageIndicator;

import lib.app.base.event.bus.CloseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/GuideActivity")
public class GuideActivity extends BaseActivity {
    /**
     * List order sets the page indices 0, 1 and 2. Both onPageSelected and the last-page check in
     * the touch listener rely on them.
     */
    public List<Fragment> fragments;

    public GuideOneFragment oneFragment;
    public GuideTwoFragment twoFragment;
    public GuideThreeFragment threeFragment;

    public LinearLayout loginLayout;

    /**
     * Only onPageSelected changes this. ViewPager does not fire that callback for the initial
     * page, so the login row and playing states keep their defaults until the first page change.
     */
    public int currentPage = 0;

    @Override
    public int getLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registration lets onEventMainThread receive CloseEvent posts while this activity is
        // alive.
        registerEventBus();
        isRunBackgroundSync = false;
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        loginLayout = findViewById(R.id.ll_login);
        TextView tvLogin = findViewById(R.id.tvLogin);
        fragments = new ArrayList<>();

        oneFragment = new GuideOneFragment();
        twoFragment = new GuideTwoFragment();
        threeFragment = new GuideThreeFragment();

        fragments.add(oneFragment);
        fragments.add(twoFragment);
        fragments.add(threeFragment);

        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);

        PageIndicator indicator = (PageIndicator) findViewById(R.id.guide_indicator);
        indicator.setViewPager(pager);

        tvLogin.setOnClickListener(v -> goToMain());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;

                // Index 2 is the last of the three fragments. INVISIBLE hides the row but keeps
                // its layout space.
                loginLayout.setVisibility(currentPage == 2 ? View.VISIBLE : View.INVISIBLE);

                // Exactly one of the three comparisons is true, so at most one fragment plays at a
                // time.
                oneFragment.setPlaying(currentPage == 0);
                twoFragment.setPlaying(currentPage == 1);
                threeFragment.setPlaying(currentPage == 2);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Swiping left on the last page by at least a quarter of the screen width leaves the guide
        pager.setOnTouchListener(new View.OnTouchListener() {

            public float downX = 0;
            public float upX = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only the DOWN and UP positions are kept. Intermediate MOVE events are
                        // ignored.
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        WindowManager wmX = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        Display dc = wmX.getDefaultDisplay();
                        Point pointc = new Point();
                        dc.getSize(pointc);

                        // The threshold uses integer division. On a 1080 px wide display, width /
                        // 4 is 270, so a swipe from downX 800 to upX 500 (a 300 px leftward move)
                        // on the last page leaves the guide.
                        int width = pointc.x;
                        // fragments.size() - 1 is 2, so on pages 0 and 1 the gesture is left to
                        // the ViewPager alone.
                        if (currentPage != fragments.size() - 1) {
                            break;
                        }
                        if (downX - upX > 0) {
                            if (downX - upX >= (width / 4)) {
                                goToMain();
                                // goToMain has already called finish, so this transition animates
                                // the exit from the guide.
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }

                        break;

                    default:
                        break;

                }
                // Returning false leaves the event unconsumed, so the ViewPager still performs
                // normal paging.
                return false;
            }
        });
        afterInitView();
    }

    public final void afterInitView() {
    }

    public void goToMain() {
        // The extra names the route to open after login or registration. The call to finish drops
        // the guide from the back stack.
        ARouter.getInstance().build("/user/UserMainActivity").withString("login_register_success_router", "/app/MainActivity").navigation();
        finish();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        setThemeStatueBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        // Only type 20 closes the guide. Every other CloseEvent type is ignored.
        switch (event.type) {
            case 20:
                finish();
                break;
        }
    }
}
