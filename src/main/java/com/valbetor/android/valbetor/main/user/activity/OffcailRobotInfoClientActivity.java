/*
 * Profile page for one of two fixed accounts, chosen by the "user_id" extra. initData compares the
 * id with two strings to set the avatar, name, number and stored do-not-disturb state, and asks
 * UserManager for the account's user info. That info arrives as UserEvent 259, which fills the
 * description and the days-known text and keeps the info for chatting. The toggle writes its state
 * to the "sp_data" preferences under a key per account. The send button opens ChatActivity only
 * after the info has arrived.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.utils.PreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class OffcailRobotInfoClientActivity extends BaseTitleBarActivity {
    private View rootView;
    private View gap, line;
    private CircleImageView avatarView;
    private TextView nickNameView, yyNumberView;
    private TextView descView, knowDayView;

    private TextView firstLabel, secondLabel;

    private ToggleButton disturbToggle;

    private String userId;
    private JFUserInfoVo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offcail_client_info;
    }

    @Override
    protected void initViews() {
        // Without an intent the title falls back to a fixed string; otherwise it is the "title"
        // extra, which may be null.
        String title = getIntent() == null ? "热点资讯" : getIntent().getStringExtra("title");
        titleBar.setTitleTxt(title);

        nickNameView = (TextView) findViewById(R.id.nick_name);
        yyNumberView = (TextView) findViewById(R.id.yy_number);
        descView = (TextView) findViewById(R.id.desc);
        knowDayView = (TextView) findViewById(R.id.know_day);
        avatarView = (CircleImageView) findViewById(R.id.img_client);
        disturbToggle = (ToggleButton) findViewById(R.id.cb_msg_disturb);
        rootView = findViewById(R.id.root_activity_offcail_client_info);
        firstLabel = (TextView) findViewById(R.id.label1);
        secondLabel = (TextView) findViewById(R.id.label2);
        line = findViewById(R.id.line);
        gap = findViewById(R.id.gap);

        // The state is stored inverted: on writes 0 and off writes 1, matching initData, which
        // treats 0 as on.
        disturbToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(View view, boolean on) {
                // Ids other than the two fixed ones write nothing.
                if (userId.equals("2682309194010720300")) {
                    PreferencesUtils.putInt2(OffcailRobotInfoClientActivity.this, "sp_data",
                            "is_yy_distrub", on ? 0 : 1);
                } else if (userId.equals("2682291601824815196")) {
                    PreferencesUtils.putInt2(OffcailRobotInfoClientActivity.this, "sp_data",
                            "is_hot_news_distrub", on ? 0 : 1);
                }
            }
        });

        findViewById(R.id.send_msg_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The nickname shown on screen is passed on as the chat's default text.
                sendMessage(nickNameView.getText().toString());
            }
        });

    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("user_id");

        if (!TextUtils.isEmpty(userId)) {
            if (userId.equals("2682309194010720300")) {
                avatarView.setImageResource(R.drawable.icon_yy_client);
            } else if (userId.equals("2682291601824815196")) {
                avatarView.setImageResource(R.drawable.ic_hot_news);
            }
            // The id is parsed with Long.valueOf, so it must be a decimal number; the result comes
            // back as UserEvent 259.
            UserManager.getInstance(this).fetchUserInfoByFlag(Long.valueOf(userId),
                    446676566015L);
        }

        if (userId.equals("2682309194010720300")) {
            nickNameView.setText(R.string.yy_client);
            // The number text is formatted with 100 for the first account and 101 for the second;
            // other ids keep the layout's text.
            yyNumberView.setText(getString(R.string.yy_number, 100));
            // A stored 0 shows the toggle as on.
            disturbToggle.setToggle(PreferencesUtils.getInt3(this, "sp_data", "is_yy_distrub") == 0);
        } else if (userId.equals("2682291601824815196")) {
            nickNameView.setText(R.string.hot_news);
            yyNumberView.setText(getString(R.string.yy_number, 101));
            disturbToggle.setToggle(PreferencesUtils.getInt3(this, "sp_data", "is_hot_news_distrub") == 0);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    /**
     * Both extras are read back: "title" in initViews and "user_id" in initData.
     */
    public static void start(Context from, String title, String userId) {
        Intent intent = new Intent(from, OffcailRobotInfoClientActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("user_id", userId);
        from.startActivity(intent);
    }

    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 259:
                handelOtherUserInform(event);
                break;

            default:
                break;
        }
    }

    private void handelOtherUserInform(UserEvent event) {
        switch (event.eventSubType) {
            case 0:
                // Stored so sendMessage can read the IM id; until this arrives, the send button
                // does nothing.
                userInfo = (JFUserInfoVo) event.extraOne;
                descView.setText(getString(R.string.yy_client_hint_detail,
                        userInfo.getSignature()));
                knowDayView.setText(getString(R.string.user_page_know_day,
                        userInfo.getKnowDay()));
                break;
            default:
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;
        }
    }

    private void sendMessage(String name) {
        // The chat is opened with extra_from 3 and the account's IM id; the default text is added
        // only when the name is non-empty.
        if (userInfo != null) {
            Intent intent = new Intent(mActivity, ChatActivity.class);
            intent.putExtra("extra_from", 3);
            intent.putExtra("extra_user", userInfo.getImId());
            if (!TextUtils.isEmpty(name)) {
                intent.putExtra("extra_default_text", name);
            }
            startActivity(intent);
        }
    }

}
