/*
 * Shows a discover menu of five SettingsItem rows and opens a different screen for each row
 * tapped. initViews binds the views with ButterKnife, then registers the fragment itself as the
 * click listener of each row. onClick picks the target from the tapped view's id, and
 * onDestroyView drops the bindings again. The line views and root view are bound but get no
 * listener here.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.main.live.activity.DiscoverLiveNoticeListActivity;
import com.valbetor.android.valbetor.main.user.activity.ChatRoomActivity;
import com.valbetor.android.valbetor.main.user.activity.InvestCalendarActivity;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class DiscoverMainFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = DiscoverMainFragment.class.getSimpleName();
    @InjectView(R.id.discover_news)
    SettingsItem news;
    @InjectView(R.id.discover_invest_calendar)
    SettingsItem investCalendar;
    @InjectView(R.id.discover_invest_circle)
    SettingsItem investCircle;
    @InjectView(R.id.chat_room)
    SettingsItem chat_room;
    @InjectView(R.id.line1)
    View line1;
    @InjectView(R.id.line2)
    View line2;
    @InjectView(R.id.line3)
    View line3;
    @InjectView(R.id.line4)
    View line4;
    @InjectView(R.id.line5)
    View line5;
    @InjectView(R.id.root_view)
    View root_view;
    @InjectView(R.id.discover_live_notice)
    SettingsItem liveNotice;

    @Override
    protected int getLayoutId() {
        return R.layout.discover;
    }

    @Override
    protected void initViews(View rootView) {
        // Binding must come first, because every annotated field is null until inject runs and the
        // setOnClickListener calls below would throw.
        ButterKnife.inject(this, rootView);
        // news item
        news.setOnClickListener(this);
        // investCalendar
        investCalendar.setOnClickListener(this);
        // invest circle
        investCircle.setOnClickListener(this);

        // 闪聊房
        chat_room.setOnClickListener(this);
        //直播通知
        liveNotice.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the VdsAgent hook before the target screen is chosen.
        VdsAgent.onClick(this, v);
        // Only the five row ids are handled, and a view with any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.discover_invest_circle:
                // Passes the current user's id from the application object along with the fixed
                // arguments shown.
                FeedActivity2.start(baseActivity, "G", -1L,
                        application.getMyInfo().getUserId(), "");
                break;
            case R.id.chat_room:
                Intent chatIntent = new Intent(baseActivity, ChatRoomActivity.class);
                startActivity(chatIntent);
                break;
            case R.id.discover_news:
                // The news row opens the URL from JFUtils.getNewsUrl in a web view screen with a
                // bottom bar.
                WebViewActivity.startWithBottomBar(baseActivity, JFUtils.getNewsUrl(),
                        true);
                break;
            // The braces give this intent its own scope, so the live notice case below can declare
            // another variable named intent without a duplicate-declaration error.
            case R.id.discover_invest_calendar: {
                Intent intent = new Intent(baseActivity,
                        InvestCalendarActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.discover_live_notice:
                Intent intent = new Intent(baseActivity,
                        DiscoverLiveNoticeListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is gone, so the fragment no longer holds
        // references to the destroyed views.
        ButterKnife.reset(this);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

}
