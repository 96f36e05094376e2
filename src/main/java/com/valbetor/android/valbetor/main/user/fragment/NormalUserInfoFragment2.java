/*
 * Shows one user's profile page and adapts it to that user's relation to the viewer. setUserInfo
 * stores the JFUserInfoVo and fills the counts, header and activity title. updateRelationView then
 * picks the button label and which stub to inflate (adviser list or customer details) from the
 * relation code. Clicks go through onClick to the circle, optional-stock, share, add-friend or
 * chat flows. The customer panel posts comment and VIP changes to the trade API and writes them
 * into userInfo only on success. Every handler reads userInfo, so setUserInfo must run before any
 * of them and after the injection in initViews.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.common.root.widget.NoScrollListView;
import com.valbetor.android.valbetor.common.root.widget.PartPageEmptyView;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.UserInfoView;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserHistoricalQAActivity;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.listeners.SimpleEMCallBack;
import com.valbetor.android.valbetor.main.optional.activity.OptionalStockForFriendActivity;
import com.valbetor.android.valbetor.main.root.InputActivity;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.adapter.UserAdviserAdapter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.presenter.AddFriendPresenter;
import com.valbetor.android.valbetor.main.user.view.IAddFriendView;
import com.valbetor.android.valbetor.main.user.vo.JFAdviserCusRelationVo;
import com.valbetor.android.valbetor.main.user.vo.JFAdviserVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONObject;

/**
 * 用户信息
 */
public class NormalUserInfoFragment2 extends BaseFragment implements View.OnClickListener, IAddFriendView {
    /**
     * Injected by ButterKnife in initViews and nulled in onDestroyView, so these are non-null only
     * while the fragment's view exists.
     */
    @InjectView(R.id.user_page_optional) TextView userPageOptional;
    @InjectView(R.id.user_page_circle) TextView userPageCircle;

    /**
     * Inflated on demand by updateRelationView; a ViewStub can be inflated only once, so the
     * inflated roots are kept in adviserStubView and customerStubView.
     */
    @InjectView(R.id.adviser_list_view_stub) ViewStub adviserListViewStub;
    @InjectView(R.id.customer_info_view_stub) ViewStub customerInfoViewStub;

    @InjectView(R.id.btn_send_msg) Button btnSendMsg;
    @InjectView(R.id.user_info_view) UserInfoView userInfoView;
    
    // 客户个人资料
    private SettingsItem qaAboutCustomer;
    /**
     * Found only after customerInfoViewStub is inflated, so these stay null unless a relation of 7
     * has been shown in this view.
     */
    private SettingsItem customerExtraInfo;
    private TagGroup groupTags;
    private TagGroup ptfTags;
    private TextView noPtfTag;
    private TextView noGroupTag;
    private ToggleButton vipToggle;

    private AddFriendPresenter friendPresenter;
    private PartPageEmptyView adviserEmptyView;
    private NoScrollListView adviserListView;
    private TextView adviserListTitle;
    private UserAdviserAdapter adviserAdapter;

    /**
     * State read by every click and network callback; set by setUserInfo and saved under
     * "user_info" in onSaveInstanceState.
     */
    private JFUserInfoVo userInfo;
    /**
     * Roots of the inflated stubs; null means that stub has not been inflated in the current view
     * hierarchy.
     */
    private View customerStubView;
    private View adviserStubView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_normal_user_info2;
    }

    @Override protected void initViews(View rootView) {
        ButterKnife.inject(this, rootView);

        // All three views share this fragment's onClick, which dispatches by view id.
        userPageOptional.setOnClickListener(this);
        userPageCircle.setOnClickListener(this);
        btnSendMsg.setOnClickListener(this);
    }

    @Override protected void initData() {
        // The presenter reports back through the IAddFriendView methods below (showLoading,
        // hideLoading, showError, onFriendAdded).
        friendPresenter = new AddFriendPresenter(baseActivity, this);

        // 如果是他人的信息，那么不可以进个人资料页面
        userInfoView.setOnUserInfoListener(new UserInfoView.OnUserInfoListener() {
            @Override public void onUserInfoClick(JFUserInfoVo userVo) {
                // Only relation 6 opens the personal info page; tapping the header for any other
                // relation does nothing.
                if (userVo.getRelation() == 6) {
                    startActivityForResult(new Intent(baseActivity, PersonalInfoActivity.class), 0);
                }
            }
        });

    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the fragment instance survives but its view is rebuilt, userInfo is still set while
        // the new layout has fresh, uninflated stubs. The old stub references are therefore
        // dropped before setUserInfo inflates and fills them again, and the object is then posted
        // again on the default EventBus.
        if (userInfo != null) {
            adviserStubView = null;
            customerStubView = null;
            setUserInfo(userInfo);
            EventBus.getDefault().post(userInfo);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // Clears the injected views; a setUserInfo call after this and before the next inject
        // would hit null fields.
        ButterKnife.reset(this);
        onSaveInstanceState(new Bundle());

        if (friendPresenter != null) {
            friendPresenter.detachView();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // userInfo is stored as a Serializable under "user_info".
        outState.putSerializable("user_info", userInfo);

        super.onSaveInstanceState(outState);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // Request code 2 comes from the InputActivity.launch call in initCustomerViews, which
            // edits the customer comment.
            switch (requestCode) {
                // 设置客户备注
                case 2:
                    // The edited text comes back under "result" and may be empty, which is sent as
                    // an empty comment.
                    final String comment = data.getStringExtra("result");
                    baseActivity.showWaitDialog();
                    JSONObject param = new JSONObject();
                    ReqParamUtils.putString(param, "cmnt", comment);
                    ReqParamUtils.putLong(param, "tarUserId", userInfo.getUserId());

                    // ReqParamUtils wraps the cmnt and tarUserId body; the wait dialog shown above
                    // is closed in both callbacks.
                    String postUrl = APIConfig.buildTradeUrl("/user_api/set_customer_cmnt");
                    HttpUtils.request(baseActivity, postUrl, ReqParamUtils.buildRequestWithDefaultId(param),
                            new VolleyResponseListener() {

                                @Override public void onSuccess(JSONObject jsonObject) {
                                    baseActivity.dismissWaitDialog();

                                    // The local comment and its label change only after the server
                                    // accepts the request; an empty comment shows the
                                    // no_customer_extra_info placeholder.
                                    userInfo.getAdviserCusRelation().setComment(comment);

                                    // 更新逻辑
                                    if (TextUtils.isEmpty(comment)) {
                                        customerExtraInfo.setDesc(getString(R.string.no_customer_extra_info));
                                    } else {
                                        customerExtraInfo.setDesc(comment);
                                    }
                                }

                                @Override public void onFailure(int i, String s, JSONObject jsonObject) {
                                    baseActivity.dismissWaitDialog();
                                    JFUtils.handleError(baseActivity, i, s);
                                }
                            });
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startChat(String defaultText) {
        // No chat can open without an IM id, so this asks UserManager to fetch the user's data and
        // returns without opening anything.
        if (TextUtils.isEmpty(userInfo.getImId())) {
            UserManager.getInstance(baseActivity).fetchUserInfoByFlag(userInfo.getUserId(),
                    412351430655L);
            return;
        }

        // extra_user carries the IM id, not the app user id; the default text is added only when
        // non-empty, so startChat(null) opens the chat without it.
        Intent intent = new Intent(baseActivity, ChatActivity.class);
        intent.putExtra("extra_from", 3);
        intent.putExtra("extra_user", userInfo.getImId());
        if (!TextUtils.isEmpty(defaultText)) {
            intent.putExtra("extra_default_text", defaultText);
        }

        startActivity(intent);
    }

    /**
     * 设置用户的详细信息
     */
    public void setUserInfo(JFUserInfoVo user) {
        // Stored first because updateRelationView and every later handler read the field, not the
        // parameter.
        userInfo = user;

        // Fills the count strings; for example, an optional-stock count of 12 is formatted into
        // user_page_optional as "12". These views must already be injected.
        userPageOptional.setText(getString(R.string.user_page_optional, String.valueOf
                (userInfo.getOptStkCnt())));
        userPageCircle.setText(getString(R.string.user_page_circle, String.valueOf
                (userInfo.getInvestMsgCnt())));

        userInfoView.setUser2(userInfo);
        updateRelationView();

        // 设置标题
        String userName;
        // The title uses the own-profile label for the current user, else the comment, falling
        // back to the nickname when the comment is empty. The chosen name is shortened at the end
        // with a limit of 14 before it is formatted into title_user_info.
        if (JFUtils.isMe(userInfo.getUserId())) {
            userName = UIUtil.getString5(R.string.title_my);
        } else {
            userName = TextUtils.isEmpty(userInfo.getCmnt()) ? userInfo.getNickname() :
                    userInfo.getCmnt();
        }
        ((UserInfoActivity) getActivity())
                .setTitle(getString(R.string.title_user_info, StringUtils.ellipsize(userName, 14,
                        StringUtils.OmitPos.END)));
    } //setUserInfo

    private void updateRelationView() {
        // 我的信息
        JFUtils.checkUserId(userInfo.getUserId());

        // The relation code drives the layout. -1 and 10 leave the button as it is. 6 and 8 share
        // the adviser list but differ in title and button label. 7 fills the customer panel, 9
        // offers adding a friend, and any other value hides the button.
        switch (userInfo.getRelation()) {
            case -1:
            case 10:
                // 不是自己的朋友, 没有任何关联
                break;

            case 6:
                // 自己，邀请好友
                btnSendMsg.setVisibility(View.VISIBLE);
                btnSendMsg.setText(R.string.invite_friends);

                // Inflated once per view hierarchy, because inflating the same ViewStub a second
                // time throws once it has left its parent.
                if (adviserStubView == null) {
                    adviserStubView = adviserListViewStub.inflate();
                    initAdviserList(adviserStubView);
                }

                adviserListTitle.setText(R.string.adviser_of_me);

                break;

            case 7:
                // 客户
                if (customerStubView == null) {
                    customerStubView = customerInfoViewStub.inflate();
                    initCustomerViews(customerStubView);
                }

                JFAdviserCusRelationVo adviserCusRelation = userInfo.getAdviserCusRelation();
                // A null relation object leaves the customer panel with its layout defaults.
                if (adviserCusRelation != null) {
                    // 群标签
                    if (adviserCusRelation.getGroups() != null && adviserCusRelation.getGroups().size() > 0) {
                        groupTags.setVisibility(View.VISIBLE);
                        groupTags.setTags(adviserCusRelation.getGroups());
                        noGroupTag.setVisibility(View.GONE);
                    } else {
                        groupTags.setVisibility(View.GONE);
                        noGroupTag.setVisibility(View.VISIBLE);
                    }

                    // 组合标签
                    if (adviserCusRelation.getPtfs() != null && adviserCusRelation.getPtfs().size() > 0) {
                        ptfTags.setVisibility(View.VISIBLE);
                        ptfTags.setTags(adviserCusRelation.getPtfs());
                        noPtfTag.setVisibility(View.GONE);
                    } else {
                        ptfTags.setVisibility(View.GONE);
                        noPtfTag.setVisibility(View.VISIBLE);
                    }

                    // VIP的状态
                    vipToggle.setToggle(adviserCusRelation.getOpenType() == 1);

                    // An empty comment leaves the label's current text rather than writing the
                    // placeholder.
                    if (!TextUtils.isEmpty(adviserCusRelation.getComment())) {
                        customerExtraInfo.setDesc(adviserCusRelation.getComment());
                    }

                    // 问答
                    if (adviserCusRelation.getDate() > 0) {
                        qaAboutCustomer.setDesc(getString(R.string.qa_desc_with_time,
                                String.valueOf(adviserCusRelation.getQaAllCnt()),
                                CommonUtils.formatDate(adviserCusRelation.getDate(), "yyyy-MM-dd")));
                    } else {
                        qaAboutCustomer.setDesc(getString(R.string.qa_desc, String.valueOf(adviserCusRelation.getQaAllCnt())));
                    }
                }

                break;

            case 8:
                // 好友，查询"TA"的投顾

                btnSendMsg.setVisibility(View.VISIBLE);
                btnSendMsg.setText(R.string.send_message);

                if (adviserStubView == null) {
                    adviserStubView = adviserListViewStub.inflate();
                    initAdviserList(adviserStubView);
                }

                adviserListTitle.setText(R.string.adviser_of_friends);

                break;

            case 9:
                btnSendMsg.setVisibility(View.VISIBLE);
                btnSendMsg.setText(R.string.make_friends);

                break;

            default:
                btnSendMsg.setVisibility(View.GONE);

                break;

        }
    }

    /**
     * "投顾列表"的详细信息
     */
    private void initAdviserList(View rootView) {
        // Finds the empty view and the list title inside the inflated stub root.
        adviserEmptyView = (PartPageEmptyView) UIUtil.findViewById(rootView, R.id.adviser_list_empty_view);
        adviserListTitle = (TextView) UIUtil.findViewById(rootView, R.id.adviser_list_title);
        adviserListView.setDividerHeight(UIUtils.dip2px(1));
        // The adapter starts with no data.
        adviserAdapter = new UserAdviserAdapter(baseActivity, null);
        adviserListView.setAdapter(adviserAdapter);

        adviserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);

                // A null item is skipped; otherwise the adviser's own profile opens through
                // UserInfoActivity.start.
                JFAdviserVo item = (JFAdviserVo) adviserAdapter.getItem(i);
                if (item != null) {
                    // 先去用户详情页面
                    UserInfoActivity.start(baseActivity, item.getUserId());
                }
            }
        });

        // The empty view is added only once, into the list's parent, so the list can swap
        // visibility with it. On the user's own profile it is added without the no-adviser
        // message.
        if (adviserListView.getEmptyView() == null) {
            PartPageEmptyView emptyView = new PartPageEmptyView(baseActivity);
            if (!JFUtils.isMe(userInfo.getUserId())) {
                emptyView.showEmpty(UIUtil.getString5(R.string.no_adviser_in_list), R.drawable.ic_part_empty_smile,"");
            }

            ((ViewGroup) adviserListView.getParent()).addView(emptyView);
            adviserListView.setEmptyView(emptyView);
        }


    }

    /**
     * "客户信息" tab的相关设置
     */
    private void initCustomerViews(View rootView) {
        qaAboutCustomer = (SettingsItem) UIUtil.findViewById(rootView, R.id.qa_about_customer);
        customerExtraInfo = (SettingsItem) UIUtil.findViewById(rootView, R.id.customer_extra_info);
        groupTags = (TagGroup) UIUtil.findViewById(rootView, R.id.chat_group_tag);
        ptfTags = (TagGroup) UIUtil.findViewById(rootView, R.id.ptf_tag);
        noPtfTag = (TextView) UIUtil.findViewById(rootView, R.id.no_ptf_tag);
        noGroupTag = (TextView) UIUtil.findViewById(rootView, R.id.no_group_tag);
        vipToggle = (ToggleButton) UIUtil.findViewById(rootView, R.id.vip_checkbox);

        // Opens the question history about this customer, passing both the user id and the
        // nickname.
        qaAboutCustomer.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 有关"TA"的问答列表
                Intent historicalIntent = new Intent(baseActivity, AdviserHistoricalQAActivity.class);
                historicalIntent.putExtra("user_id", userInfo.getUserId());
                historicalIntent.putExtra("user_name", userInfo.getNickname());
                baseActivity.startActivity(historicalIntent);
            }
        });

        // 设置客户的备注信息
        customerExtraInfo.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the text editor with the current comment and request code 2, whose result
                // onActivityResult handles.
                InputActivity.launch(baseActivity, getString(R.string.activity_title_set_customer_comment),
                        userInfo.getAdviserCusRelation().getComment(), 200, "",
                        2);
            }
        });

        vipToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override public void onToggle(View view, final boolean checked) {
                // 不做改变
                if (checked && userInfo.getAdviserCusRelation().getOpenType() == 1) {
                    return;
                }

                if (!checked && userInfo.getAdviserCusRelation().getOpenType() == 0) {
                    return;
                }

                baseActivity.showWaitDialog();

                JSONObject param = new JSONObject();
                // Sends 1 when switched on and 0 when off, with the customer's user id as
                // tarUserId.
                ReqParamUtils.putInt(param, "openType", checked ? 1 : 0);
                ReqParamUtils.putLong(param, "tarUserId", userInfo.getUserId());
                String postUrl = APIConfig.buildTradeUrl("/user_api/set_customer_open");

                JSONObject data = ReqParamUtils.buildRequestWithDefaultId(param);
                HttpUtils.request(baseActivity, postUrl, data, new VolleyResponseListener() {
                    @Override public void onSuccess(JSONObject jsonObject) {
                        baseActivity.dismissWaitDialog();

                        // The stored openType changes only when the server call succeeds.
                        userInfo.getAdviserCusRelation().setOpenType(checked ? 1 : 0);
                        CommonUtils.showToast(baseActivity, R.string.user_page_set_open_flag_success);
                    }

                    @Override public void onFailure(int i, String s, JSONObject jsonObject) {
                        baseActivity.dismissWaitDialog();
                        JFUtils.handleError(baseActivity, i, s);
                    }

                });
            }
        });
    }

    @Override public void hideLoading() {
        // Called by the presenter after the friend request goes out. It shows the sent toast and
        // refreshes new-friend data from the version stored in PrivateDBHelper.
        CommonUtils.showToast(baseActivity, getString(R.string.add_request_send_success));

        //加好友后更新自己的好友列表版本
        UserManager.getInstance(baseActivity).fetchNewFriendsDefault(PrivateDBHelper.getInstance(baseActivity).getNewFriendsVersion());
    }

    @Override public void showError(int errCode, String errMsg) {
        JFUtils.handleError(baseActivity, errCode, errMsg);
    }

    @Override public void showLoading() {
        baseActivity.showWaitDialog();
    }

    /**
     * The wait dialog opened by showLoading is closed here, not in hideLoading.
     */
    @Override public void onFriendAdded() {
        baseActivity.dismissWaitDialog();
    }

    @Override @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Dispatches by view id to the three handlers; any other id is ignored.
        switch (view.getId()) {
            case R.id.user_page_circle:
                // 好友的圈子
                openUserCircle();
                break;

            case R.id.user_page_optional:
                // 好友的自选股
                openOptionalStocks();
                break;

            case R.id.btn_send_msg:
                onSendMessageClick();
                break;

            default:
                break;
        }
    }

    /**
     * 打开好友圈子
     */
    private void openUserCircle() {
        // Relation 9 gets a not-friends toast instead of the circle. The title uses "me" for the
        // user's own id, else the comment, then the nickname, then "TA" when both are empty.
        if (userInfo.getRelation() != 9) {
            String name = TextUtils.isEmpty(userInfo.getCmnt()) ? userInfo.getNickname() :
                    userInfo.getCmnt();
            FeedActivity2.start(baseActivity, "M", 0, userInfo.getUserId(),
                    getString(R.string.circles_of_sb, JFUtils.isMe(userInfo.getUserId())
                            ? getString(R.string.me) :
                            TextUtils.isEmpty(name) ? "TA" : name));
        } else {
            Toast toast = Toast.makeText(baseActivity, R.string.not_friends, Toast.LENGTH_LONG);
            VdsAgent.showToast(toast);
        }
    }

    /**
     * 打开好友自选股
     */
    private void openOptionalStocks() {
        if (userInfo.getRelation() != 9) {

            // Unlike openUserCircle, this uses only the nickname and never the comment; an empty
            // name falls back to "TA".
            String name = JFUtils.isMe(userInfo.getUserId()) ? getString(R.string.me) : userInfo.getNickname();
            if (TextUtils.isEmpty(name)) {
                name = "TA";
            }
            OptionalStockForFriendActivity.start(baseActivity, userInfo.getUserId(), name);
        } else {
            Toast toast = Toast.makeText(baseActivity, R.string.not_friends, Toast.LENGTH_LONG);
            VdsAgent.showToast(toast);
        }
    }

    /**
     * 向"TA"发送消息
     */
    private void onSendMessageClick() {
        // Does nothing when JFUtils reports the action as blocked or no user has been set.
        if (JFUtils.isActionBlocked(baseActivity) || userInfo == null) {
            return;
        }

        // Relation 6 shares a card link, 9 opens the add-friend dialog, and every other relation
        // goes to chat.
        switch (userInfo.getRelation()) {
            case 6:

                // The user id is formatted into the card page URL through the %1s placeholder.
                String url = String.format(APIConfig.buildNewsUrl("/webstatic/register/card.html?userId=%1s"),
                        userInfo.getUserId());

                // The description includes the user code when one is present; otherwise a generic
                // text is used.
                String desc = TextUtils.isEmpty(userInfo.getUserCode()) ? getString(R.string.add_wx_friend_desc2)
                        : UIUtil.getString4(R.string.add_wx_friend_desc, new Object[]{userInfo.getUserCode()});
                ShareInfo shareInfo = new ShareInfo(0);

                shareInfo.setTitle(UIUtil.getString4(R.string.add_wx_friend_title, new Object[]{userInfo.getNickname()})).setUrl(url)
                        .setSummary(userInfo.getUserIcon()).setImagePath(desc);

                ShareUtils.share(baseActivity, shareInfo, ShareUtils.defaultChannels, null);

                break;

            case 9:
                // Passes the user id and -1L to the presenter, whose callbacks above handle the
                // dialog and the result.
                friendPresenter.showAddFriendDialog(userInfo.getUserId(), -1L);
                break;

            default:
                // Chat needs a logged-in IM session. Otherwise auto-login runs first and chat
                // opens only on success, while an error just closes the wait dialog.
                if (HXSDKHelper.getInstance().isLoggedIn()) {
                    startChat(null);
                } else {
                    baseActivity.showWaitDialog();
                    HXSDKHelper.getInstance().autoLogin(new SimpleEMCallBack() {
                        @Override public void onSuccess() {
                            baseActivity.dismissWaitDialog();
                            startChat(null);
                        }

                        @Override public void onError(int i, String errorMsg) {
                            baseActivity.dismissWaitDialog();
                        }
                    });
                }

                break;
        }
    }

}//End of NormalUserInfoFragment2
