package com.valbetor.android.valbetor.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.message.adapter.NewStockMsgAdapter;
import com.valbetor.android.valbetor.message.adapter.StkPriceReminderMsgAdapter;
import com.valbetor.android.valbetor.message.adapter.StockPushMsgAdapter;
import com.valbetor.android.valbetor.message.adapter.TradeMsgAdapter;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.message.MessageRepository;
import app.message.view.UnreadMessageView;
import app.ui.UiUtils;
import app.url2.UrlParamUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one message group, chosen by the "message_group" extra, and pages through it with
 * MessageRepository using refresh and load-more requests.
 */
public class MessageListActivity extends BaseTitleActivity implements UnreadMessageView {
    /**
     * Set before each request so that showMessages and showError know whether the reply appends to
     * the list or replaces it.
     */
    public boolean loadingMore;
    public EmptyTipsView emptyTipsView;
    public ListView listView;
    public JFRefreshLayout refreshLayout;
    public SimpleBaseAdapter adapter;
    public MessageRepository presenter;
    /**
     * Stays -1 until initView reads the extra, and also stays -1 when the extra is absent.
     */
    public int messageGroup = -1;
    public View rootView2;

    public static Intent newIntent(Context context, int group) {
        // NEW_TASK lets this start from a non-Activity context. CLEAR_TOP reuses an existing
        // instance and drops the activities above it. Only this path sets "receive_push_message".
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("receive_push_message", true);
        intent.putExtra("message_group", group);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void initData() {
        presenter = new MessageRepository(this);
        // -1L is the version used for a fresh load. Load-more passes the last item's version
        // instead.
        presenter.requestUnreadMessages(this, messageGroup, -1L);
    }

    @Override
    public void initView() {
        // Read before setTitleByGroup and the adapter choice below, because both switch on it.
        messageGroup = getIntent().getIntExtra("message_group", -1);
        setTitleByGroup();
        rootView2 = findViewById(R.id.root_view);
        listView = findViewById(R.id.listView);
        rootView2 = findViewById(R.id.root_view);
        refreshLayout = (JFRefreshLayout) findViewById(R.id.refreshView);
        refreshLayout.g(false);
        refreshLayout.W(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A refresh replaces the list, so loadingMore is cleared and g(true) is called
                // before requesting again from -1L.
                loadingMore = false;
                refreshLayout.g(true);
                presenter.requestUnreadMessages(MessageListActivity.this, messageGroup, -1L);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadingMore = true;
                // Load-more continues from the version of the last item currently in the adapter.
                JFMessageVo lastInfo = (JFMessageVo) adapter.getItem(adapter.getCount() - 1);
                presenter.requestUnreadMessages(MessageListActivity.this, messageGroup, lastInfo.version);
            }
        });
        emptyTipsView = findViewById(R.id.empty_view);
        // These group codes must match those MessageActivity passes to start(). Each code picks
        // its own adapter, divider and click setup.
        if (this.messageGroup == 12012) {
            adapter = new StkPriceReminderMsgAdapter(this);
            listView.setHeaderDividersEnabled(true);
        } else if (this.messageGroup == 12013) {
            adapter = new StockPushMsgAdapter(this);
            listView.setDividerHeight(UiUtils.dpToPx(this, 5.0F));
            listView.setHeaderDividersEnabled(false);
        } else if (this.messageGroup == 12015) {
            adapter = new TradeMsgAdapter(this);
            listView.setDividerHeight(UiUtils.dpToPx(this, 5.0F));
        } else if (this.messageGroup == 12014) {
            adapter = new NewStockMsgAdapter(this);
            listView.setDividerHeight(UiUtils.dpToPx(this, 5.0F));
            listView.setOnItemClickListener((parent, view, position, id) -> onIpoItemClick(parent, view, position, id));
        } else if (messageGroup == 12019) {
            adapter = new NewStockMsgAdapter(this);
            listView.setDividerHeight(UiUtils.dpToPx(this, 5.0F));
            listView.setOnItemClickListener((parent, view, position, id) -> onIpoSecondItemClick(parent, view, position, id));
        }

        listView.setAdapter(adapter);
        registerEventBus();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void showCalendarInfo(NSCalendarInfo calendarInfo) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(JFRedPointNumVo event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void openCalendarInfo(NSCalendarInfo calendarInfo) {
        // Without a loaded URL, this only asks the presenter to load calendar info. Nothing is
        // opened on this tap.
        if (calendarInfo == null || TextUtils.isEmpty(calendarInfo.getUrl())) {
            presenter.requestIpoApply(getApplicationContext());
        } else {
            JFWebViewActivity.start(this, UrlParamUtils.ensureSkin(calendarInfo.getUrl()), true, true, true);
        }
    }

    private void onIpoItemClick(AdapterView<?> parent, View view, int position, long id) {
        NSCalendarInfo calendarInfo = presenter.getCalendarInfo();
        openCalendarInfo(calendarInfo);
    }

    private void onIpoSecondItemClick(AdapterView<?> parent, View view, int position, long id) {
        NSCalendarInfo calendarInfo = presenter.getCalendarInfo();
        openCalendarInfo(calendarInfo);
    }

    /**
     * Unlike newIntent, this sets no flags and no push extra.
     */
    public static void start(Activity activity, int messageGroup) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("message_group", messageGroup);
        activity.startActivity(intent);
    }

    @Override
    public void showMessages(int totalCount, List<JFMessageVo> messages) {
        // Load-more replies are appended and never show the unread tip or the empty view.
        if (loadingMore) {
            refreshLayout.b();
            adapter.addAll(messages);
        } else {
            if (totalCount > 0) {
                // For example, a totalCount of 5 fills the tip's placeholder with "5".
                showTipToast(String.format(getString(R.string.unread_msg_tips), String.valueOf(totalCount)));
            }
            refreshLayout.d();
            // An empty or null first batch hides the list and returns before setData, so the
            // adapter keeps its previous items.
            if (messages == null || messages.size() == 0) {
                emptyTipsView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                refreshLayout.g(false);
                return;
            } else {
                emptyTipsView.setVisibility(View.GONE);
                if (listView.getVisibility() != View.VISIBLE) {
                    listView.setVisibility(View.VISIBLE);
                }
            }
            adapter.setData(messages);
        }
        // Null or fewer than 30 messages ends with g(false) on either path. For example, 29
        // messages trigger it and 30 do not.
        if (messages == null || messages.size() < 30) {
            refreshLayout.g(false);
        }
    }

    @Override
    public void showError(int code, String msg) {
        // g(false) runs on every error. A failed load-more keeps the current list, while a failed
        // refresh shows the empty view.
        refreshLayout.g(false);
        if (loadingMore) {
            refreshLayout.b();
        } else {
            refreshLayout.d();
            emptyTipsView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public final void setTitleByGroup() {
        // Any other group, including -1, sets no title here.
        switch (messageGroup) {
            case 12012:
                titleBar.setTitleTxt(R.string.msg_price_reminder);
                break;
            case 12013:
                titleBar.setTitleTxt(R.string.msg_stk_push);
                break;
            case 12014:
                titleBar.setTitleTxt(R.string.msg_ipo_reminder);
                break;
            case 12015:
                titleBar.setTitleTxt(R.string.msg_trade_reminder);
                break;
            case 12019:
                titleBar.setTitleTxt(R.string.msg_ipo_reminder_2);
                break;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int bgColor = themeManager.getColor(MessageListActivity.this, R.attr.com_page_bg, UiUtils.getThemeResIdFor(themeManager));
        rootView2.setBackgroundColor(bgColor);
        refreshLayout.setBackgroundColor(bgColor);
        emptyTipsView.applyTheme(themeManager);
    }

    public final void showTipToast(String text) {
        // Empty or null text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            Style config = new Style.Builder()
                    .setBackgroundColor(R.color.crouton_bg)
                    .setHeight(UiUtils.dpToPx(this, 36.0F))
                    .setTextColor(R.color.crouton_text_color)
                    .setTextSize(14).build();
            Crouton.showText(this, text, config, getContentView2());
        }
    }
}
