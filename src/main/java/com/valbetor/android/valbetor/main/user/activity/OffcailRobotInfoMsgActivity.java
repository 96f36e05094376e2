/*
 * Shows a fixed robot account's profile and four switches, each tied to one channel account in the
 * chat SDK's block list. initViews binds the views and registers the activity as listener for all
 * four switches; initData then requests the profile and sets each switch from the current block
 * list. The profile comes back as a UserEvent of type 259, which fills the signature and a
 * coloured day count. Flipping a switch maps its id to the matching account and adds that account
 * to, or removes it from, the block list on a background thread.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hyphenate.chat.EMClient;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.utils.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OffcailRobotInfoMsgActivity extends BaseTitleBarActivity
implements ToggleButton.OnToggleChanged {
    /**
     * Each switch mirrors whether one fixed channel account is off the block list; initData and
     * onToggleChanged must use the same id-to-account pairs.
     */
    @InjectView(R.id.cb_asset_change)      ToggleButton       cbAssetChange;
    @InjectView(R.id.cb_deal)              ToggleButton       cbDeal;
    @InjectView(R.id.cb_no_commission)     ToggleButton       cbNoCommission;
    @InjectView(R.id.cb_stock)             ToggleButton       cbStock;
    @InjectView(R.id.gap)View gap;
    @InjectView(R.id.label1)TextView label1;
    @InjectView(R.id.label2)TextView label2;
    @InjectView(R.id.label3)TextView label3;
    @InjectView(R.id.label4)TextView label4;
    @InjectView(R.id.label5)TextView label5;
    @InjectView(R.id.line1)     View line1;
    @InjectView(R.id.line2)     View line2;
    @InjectView(R.id.line3)     View line3;
    @InjectView(R.id.root_msg_info)     View root_msg_info;

    /**
     * Found with findViewById in initViews rather than injected; descView and knowDayView are
     * filled from the profile event.
     */
    private CircleImageView      clientAvatar;
    private TextView             yyNumberView;
    private TextView             nickNameView;
    private TextView             knowDayView;
    private TextView             descView;

    /**
     * Id of the robot account whose profile is requested, set in initData.
     */
    private long                        robotId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offcail_msg_info;
    }

    @Override
    protected void initViews() {
        // Must run before the listener calls below, which dereference the injected switches.
        ButterKnife.inject(this);

        titleBar.setTitleTxt("\u6295\u8d44\u52a9\u624b\u7287\u7287");

        nickNameView = (TextView) findViewById(R.id.nick_name);
        yyNumberView = (TextView) findViewById(R.id.yy_number);
        descView = (TextView) findViewById(R.id.desc);
        knowDayView = (TextView) findViewById(R.id.know_day);
        clientAvatar = (CircleImageView) findViewById(R.id.img_client);

        cbAssetChange.setOnToggleChanged(this);
        cbDeal.setOnToggleChanged(this);
        cbNoCommission.setOnToggleChanged(this);
        cbStock.setOnToggleChanged(this);
    }

    @Override
    protected void initData() {
        // Parsed from a fixed decimal string into a long before the fetch uses it.
        robotId = Long.valueOf("2682274009639041164");

        UserManager userManager = UserManager.getInstance(this);

        userManager.fetchUserInfoByFlag(robotId, 446676566015L);

        // A channel account on the block list means its toggle is off
        List<String> usernames = EMClient.getInstance().contactManager().getBlackListUsernames();
        // When the block list is null or empty, no switch is set here, so all four keep the state
        // the layout gives them.
        if (usernames != null && usernames.size() > 0) {
            // A listed account means its switch is off, an absent one means on. For example, a
            // list holding only the cbDeal account turns cbDeal off and the other three on.
            if (usernames.contains("1627658197281839181")) {
                cbAssetChange.setToggleOff();
            }else {
                cbAssetChange.setToggleOn();
            }

            if (usernames.contains("1627605420723451933")) {
                cbDeal.setToggleOff(false);
            }else {
                cbDeal.setToggleOn(true);
            }

            if (usernames.contains("1627623012926015661")) {
                cbStock.setToggleOff(false);
            }else {
                cbStock.setToggleOn(true);
            }

            if (usernames.contains("1627640605095000253")) {
                cbNoCommission.setToggleOff(false);
            }else {
                cbNoCommission.setToggleOn(true);
            }
        }
    }

    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            // Only type 259 is handled; every other event type is ignored.
            case 259:
                switch (event.eventSubType) {
                    // Subtype 0 carries the profile in extraOne; any other subtype is passed, with
                    // its text, to JFUtils.handleError.
                    case 0:
                        JFUserInfoVo jfVo = (JFUserInfoVo) event.extraOne;
                        descView.setText(getString(R.string.yy_client_hint_detail,jfVo.getSignature()));

                    String knowDayStr = String.valueOf(jfVo.getKnowDay());
                        String userPageKnowDay = UIUtil.getString4(R.string.user_page_know_day, knowDayStr);

                        // Built from the same format call as userPageKnowDay, so indices found in
                        // that string match this one.
                        SpannableString knowDaySpan = new SpannableString(
                                UIUtil.getString4(R.string.user_page_know_day, knowDayStr));
                        // The colour covers the first place the day count appears in the formatted
                        // text. For example, a count of 12 whose digits start at index 3 colours
                        // indices 3 up to 5, end exclusive.
                        int startIndex = userPageKnowDay.indexOf(knowDayStr);
                        int endIndex = startIndex + knowDayStr.length();

                        knowDaySpan.setSpan(
                                new ForegroundColorSpan(UIUtil
                                        .getColor(R.color.main_color)), startIndex,
                                endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        knowDayView.setText(knowDaySpan);
                        break;
                    default:
                        JFUtils.handleError(this, event.eventSubType, event.text);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the block-list change on a new thread so the SDK call stays off the main thread. isOff
     * true removes the account from the block list; false adds it. Any exception is caught and
     * dropped, and the switch is not reset to match.
     */
    private void setUserBlacklisted(final String username, final boolean isOff) { // 移出/加入黑名单
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isOff)
                        EMClient.getInstance().contactManager().removeUserFromBlackList(username);
                    else {
                        EMClient.getInstance().contactManager().addUserToBlackList(username, true);
                    }


                } catch (Exception e) {
                }
            }
        }).start();
    }

    @Override
    public void onToggleChanged(View toggler, boolean isOn) {
        String userId = null;
        // Maps each switch to the same account initData checks for it.
        switch (toggler.getId()) {
            case R.id.cb_stock:
                userId = "1627623012926015661";
                break;
            case R.id.cb_deal:
                userId = "1627605420723451933";
                break;
            case R.id.cb_no_commission:
                userId = "1627640605095000253";
                break;
            case R.id.cb_asset_change:
                userId = "1627658197281839181";
                break;
            default:
                break;
        }
        // A view id outside the four leaves userId null, so nothing is sent.
        if (!TextUtils.isEmpty(userId)) {
            // isOn is passed as isOff: turning a switch on removes its account from the block
            // list, matching initData, where an absent account means on.
            setUserBlacklisted(userId, isOn);
        }
    }

    /**
     * Only delegates to the base class; no view here is re-themed.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
