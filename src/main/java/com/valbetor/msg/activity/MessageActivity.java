/*
 * Hosts a ViewPager of message fragments whose page and title-bar tabs stay in step. initView
 * builds the fragment list, calls initTabs and adds a page listener, then opens the page named by
 * the "tab_tag" extra. Tab clicks move the pager, and page changes check the matching tab.
 * tabCheckEnabled stops these two paths from driving each other. initData separately reads system
 * messages from the local database on a worker thread into messageList.
 */
package com.valbetor.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.find.R;
import com.valbetor.msg.adapter.MessagePagerAdapter;
import com.valbetor.msg.fragment.NoticeListMsgFragment;
import com.valbetor.msg.fragment.NoticeMessageFragment;
import com.valbetor.msg.view.MsgTabsView;

import lib.app.data.db.DbManager;
import app.thread.ThreadPoolManager;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

@Route(path = "/find/MessageActivity")
public class MessageActivity extends BaseTitleActivity {
    /**
     * Read by both tab callbacks: while false they leave the pager where it is.
     */
    public boolean tabCheckEnabled = true;

    public ViewPager viewPager;
    public MessagePagerAdapter pagerAdapter;
    public MsgTabsView tabsView;

    /**
     * Written by loadMessages on a worker thread: page 0 replaces the contents and any other page
     * appends.
     */
    public List<JFSystemMessage> messageList = new ArrayList<>();

    /**
     * Passes tab_tag 0 so the first page opens. Without the extra, initView opens page 1.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("tab_tag", 0);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.find_message_activity;
    }

    @Override
    public void onTitleTextClick() {
        super.onTitleTextClick();
        viewPager.getCurrentItem();
    }

    /**
     * Hands loadMessages to the shared work executor so the database query does not run on the
     * caller's thread.
     */
    public void loadMessagesAsync(int pageIndex, int itemCount, boolean isUnreadIds) {
        ThreadPoolManager.getInstance().getWorkExecutor().execute(() -> {
            loadMessages(isUnreadIds, pageIndex);
        });
    }

    /**
     * Reads every system message, newest Ts first, or only rows with IsRead 0 when isUnreadIds is
     * set. There is no offset or limit, so pageIndex only decides whether messageList is cleared
     * first.
     */
    private void loadMessages(boolean isUnreadIds, int pageIndex) {
        QueryBuilder<JFSystemMessage> builder = DbManager.getInstance(mActivity).getSystemMessageDao().queryBuilder()
                .orderDesc(JFSystemMessageDao.Properties.Ts);

        if (isUnreadIds) {
            builder.where(JFSystemMessageDao.Properties.IsRead.eq(0));
        }

        List<JFSystemMessage> messages = builder.list();

        if (pageIndex == 0) {
            messageList.clear();
        }

        messageList.addAll(messages);
    }

    /**
     * A main account gets two tabs for pages 0 and 1. Other accounts get a plain notice title,
     * which matches the single page initView builds for them.
     */
    public final void initTabs() {
        if (UserSession.isMainAccount()) {
            tabsView = new MsgTabsView(this, getString(R.string.info_information), getString(R.string.msg_notice), false) {
                @Override
                public void onFirstTabClick() {
                    if (MessageActivity.this.tabCheckEnabled) {
                        MessageActivity.this.viewPager.setCurrentItem(0);
                    }
                }

                @Override
                public void onSecondTabClick() {
                    if (MessageActivity.this.tabCheckEnabled) {
                        MessageActivity.this.viewPager.setCurrentItem(1);
                    }
                }

            };
            titleBar.setCustomView(tabsView);
        } else {
            TextView textView = new TextView(this);
            textView.setText(R.string.msg_notice);
            titleBar.setCustomView(textView);
        }

    }

    @Override
    public void initData() {
        // Loads all messages, read or not, and replaces messageList.
        loadMessagesAsync(0, 100, false);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // tabsView stays null for accounts that are not main accounts.
        if (tabsView != null) {
            tabsView.applyTheme();
        }
        viewPager.setBackgroundColor(foregroundColor);
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        List<Fragment> fragmentList = new ArrayList<>();
        // Without this page, the notice list becomes page 0.
        if (UserSession.isMainAccount()) {
            fragmentList.add(new NoticeMessageFragment());
        }

        Fragment msgListFragment = new NoticeListMsgFragment();

        Intent intent = getIntent();
        // The list fragment gets the tab_msg_list_index argument only when the intent carries that
        // extra.
        if(intent.hasExtra("tab_msg_list_index")){
            Bundle bundle = new Bundle();
            bundle.putInt("tab_msg_list_index", intent.getIntExtra("tab_msg_list_index", 0));
            msgListFragment.setArguments(bundle);
        }
        fragmentList.add(msgListFragment);
        pagerAdapter.setFragments(fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises values below 1 to its default of 1, so the pages beside the current one
        // are still kept.
        viewPager.setOffscreenPageLimit(0);
        // Runs before the starting page is chosen below, so the tab view already exists when
        // onPageSelected reaches it.
        initTabs();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Suppress tab callbacks while the checked tab follows the page.
                tabCheckEnabled = false;
                if (tabsView != null) {
                    // Page 1 checks the second tab and any other page checks the first.
                    if (1 == position) {
                        tabsView.secondTab.setChecked(true);
                    } else {
                        tabsView.firstTab.setChecked(true);
                    }
                }

                tabCheckEnabled = true;

                // Hides the right title button on every page except 1. Nothing here shows it
                // again.
                if(position != 1){
                    titleBar.setRightBtnIconVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Without tab_tag the start page is 1. With a single page, ViewPager clamps that to 0.
        if(getIntent() != null){
            viewPager.setCurrentItem(getIntent().getIntExtra("tab_tag", 1));
        }else{
            viewPager.setCurrentItem(1);
        }
    }
}
