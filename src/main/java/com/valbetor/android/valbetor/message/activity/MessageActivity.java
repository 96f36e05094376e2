/*
 * Shows a fixed list of five message categories and opens MessageListActivity for the one tapped.
 * initView creates the list view and adapter, and initData then fills the adapter, so it needs
 * initView to have run first. Red-point events arriving over EventBus redraw the rows. Theme
 * changes recolor the list background and divider.
 */
package com.valbetor.android.valbetor.message.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.message.adapter.ChatListAdapter;
import com.valbetor.android.valbetor.main.im.vo.ConversationHolder;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;

import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/MessageActivity")
public class MessageActivity extends BaseTitleActivity {
    public ListView chatListView;
    public ChatListAdapter chatAdapter;


    @Override
    public void initData() {
        // chatAdapter is created in initView, so this relies on initView having run first.
        List<ConversationHolder> conversions = buildConversations();
        this.chatAdapter.setConversations(conversions);
    }

    @Override
    public void initView() {
        // Registers with EventBus so that updateRed receives JFRedPointNumVo events on the main
        // thread.
        this.registerEventBus();
        titleBar.setTitleTxt(R.string.msg_title);
        this.chatListView = (ListView) findViewById(R.id.chat_list);
        this.chatListView.setOnItemClickListener((parent, view, position, id) -> onConversationClick(parent, view, position, id));
        this.chatAdapter = new ChatListAdapter(this);
        this.chatListView.setAdapter(this.chatAdapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message;
    }

    private void onConversationClick(AdapterView<?> parent, View view, int position, long id) {
        ConversationHolder conversation = this.chatAdapter.getItem(position);
        // Each conversation type maps to a fixed value passed to MessageListActivity.start; for
        // example, tapping the type-8 row calls start with 12014. Any other type does nothing.
        if (conversation.getConversationType() == 6) {
            MessageListActivity.start(this, 12012);
        } else if (conversation.getConversationType() == 7) {
            MessageListActivity.start(this, 12013);
        } else if (conversation.getConversationType() == 8) {
            MessageListActivity.start(this, 12014);
        } else if (conversation.getConversationType() == 9) {
            MessageListActivity.start(this, 12015);
        } else if (conversation.getConversationType() == 11) {
            MessageListActivity.start(this, 12019);
        }
    }

    /**
     * The order of the adds is the order of the rows on screen. Every type added here has a
     * matching branch in onConversationClick.
     */
    public final List<ConversationHolder> buildConversations() {
        List<ConversationHolder> conversations = new ArrayList<>();
        conversations.add(new ConversationHolder(6));
        conversations.add(new ConversationHolder(7));
        conversations.add(new ConversationHolder(8));
        conversations.add(new ConversationHolder(9));
        conversations.add(new ConversationHolder(11));
        return conversations;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRed(JFRedPointNumVo redPointNumVo) {
        // The refresh is skipped while the activity is finishing. The event's contents are not
        // read; the adapter just rebinds its rows.
        if (!this.isFinishing()) {
            this.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The background color and divider are resolved from theme attributes again on every theme
        // change, so the list follows the active theme.
        int bgColor = themeManager.getColor(MessageActivity.this, R.attr.com_page_bg, UiUtils.getThemeResIdFor(themeManager));
        chatListView.setBackgroundColor(bgColor);
        Drawable divider = themeManager.getDrawable3(MessageActivity.this, R.attr.com_divider_drawable, UiUtils.getThemeResIdFor(themeManager));
        chatListView.setDivider(divider);

    }
}
