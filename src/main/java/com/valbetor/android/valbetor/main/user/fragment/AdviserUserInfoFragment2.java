/*
 * Shows a user's profile page with a header, a follow-up count, two action buttons and entries for
 * circles, group list and live room. showUserInfo stores the user and redraws the views;
 * onViewCreated repeats it when a user is already held. Every click handler reads that same
 * userInfo field and most branch on its relation code. Relation 0 shares an invite card, 1 opens
 * the service space, 2 and 3 build a fans relation through AdviserManager, 4 opens chat after
 * making sure IM is logged in, and 5 sends a friend request through AddFriendPresenter. The
 * presenter reports back through the IAddFriendView methods, and updateTheme recolours dividers,
 * backgrounds and text.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.common.root.widget.UserInfoView;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserGroupListActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserServiceSpaceActivity;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.listeners.SimpleEMCallBack;
import com.valbetor.android.valbetor.main.live.activity.JFPlayerActivity;
import com.valbetor.android.valbetor.main.live.vo.LiveRoomInfoVO;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.presenter.AddFriendPresenter;
import com.valbetor.android.valbetor.main.user.view.IAddFriendView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements IAddFriendView so AddFriendPresenter can drive the wait dialog, the toast and error
 * display through this fragment.
 */
public class AdviserUserInfoFragment2 extends BaseFragment implements IAddFriendView {

    /**
     * ButterKnife.inject in initViews fills these fields and ButterKnife.reset in onDestroyView
     * clears them, so they hold views only between those two calls.
     */
    @InjectView(R.id.user_page_ptf) TextView userPagePtf;
    @InjectView(R.id.user_page_circle) TextView userPageCircle;
    @InjectView(R.id.user_info_view) UserInfoView userInfoView;
    @InjectView(R.id.btn_left) TextView btnLeft;
    @InjectView(R.id.btn_right) TextView btnRight;
    @InjectView(R.id.experience_tips) TextView experienceTips;

    @InjectView(R.id.user_page_exchange) TextView user_page_exchange;
    @InjectView(R.id.user_page_studio) TextView user_page_studio;
    @InjectView(R.id.menu_container) View menu_container;
    @InjectView(R.id.root_view) View root_view;
    @InjectView(R.id.dividing_line) View dividing_line;
    @InjectView(R.id.line) View line;

    /**
     * The user that every handler and showUserInfo share. It stays null until showUserInfo runs.
     * onBtnLeftClick and onBtnRightClick return early when it is null, but the circle, exchange
     * and studio handlers require it to be set. It is not cleared in onDestroyView, so it survives
     * into the next view of the same fragment instance.
     */
    private JFUserInfoVo userInfo;
    /**
     * Created in initData and detached in onDestroyView; relation 5 on the left button depends on
     * it.
     */
    private AddFriendPresenter addFriendPresenter;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adviser_user_info2;
    }

    @Override
    protected void initViews(View fragmentRootView) {
        isKeepEventBusInBackground = true;
        // Binds the annotated fields and @OnClick handlers to the views under fragmentRootView.
        ButterKnife.inject(this, fragmentRootView);
    }

    @Override
    protected void initData() {
        // The presenter receives the hosting activity and this fragment as its view.
        addFriendPresenter = new AddFriendPresenter(baseActivity, this);
        userInfoView.setOnUserInfoListener(new UserInfoView.OnUserInfoListener() {
            @Override
            public void onUserInfoClick(JFUserInfoVo user) {
                // Only relation 0 opens the personal info screen from the header; for any other
                // relation a tap on the header does nothing here.
                if (user.getRelation() == 0) {
                    Intent intent = new Intent(baseActivity, PersonalInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A user kept from an earlier view of this instance is drawn again into the new views and
        // posted on the default EventBus, so subscribers receive the same object.
        if (userInfo != null) {
            showUserInfo(userInfo);
            EventBus.getDefault().post(userInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references before the presenter is detached.
        ButterKnife.reset(this);
        onSaveInstanceState(new Bundle());
        // The presenter only exists once initData has run, so it may still be null here.
        if (addFriendPresenter != null) {
            addFriendPresenter.detachView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the user under the key "user_info". This compiles only because JFUserInfoVo is
        // Serializable.
        outState.putSerializable("user_info", userInfo);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.btn_left)
    public void onBtnLeftClick() {
        // Does nothing when JFUtils intercepts the click or no user has been shown yet.
        if(JFUtils.isClickIntercepted(baseActivity) || userInfo == null ){
            return;
        }
        // Relation codes other than 0 to 5 fall through with no action, matching the button labels
        // set in showUserInfo.
        switch (userInfo.getRelation()) {
            case 0:
                ShareInfo shareInfo = new ShareInfo(0);
                // The "%1s" slot is filled with the user id below. For example, user id 42 gives a
                // URL ending in card.html?userId=42.
                String url = APIConfig.buildNewsUrl(
                        "/webstatic/register/card.html?userId=%1s");
                url = String.format(url, userInfo.getUserId());
                String summary = getString(R.string.add_wx_friend_desc2);
                // Defaults to the generic invite text, and switches to the text that embeds the
                // user code only when that code is non-empty.
                if (!TextUtils.isEmpty(userInfo.getUserCode())) {
                    summary = UIUtil.getString4(R.string.add_wx_friend_desc, userInfo.getUserCode());
                }
                String imagePath = userInfo.getUserIcon();
                shareInfo.setTitle(UIUtil.getString4(R.string.add_wx_friend_title, userInfo.getNickname()))
                        .setUrl(url).setSummary(imagePath).setImagePath(summary);
                ShareUtils.share(baseActivity, shareInfo, ShareUtils.defaultChannels, null);
                break;

            case 1:
                // The service space needs the adviser's nickname, so the tap is ignored when the
                // user carries no adviser object.
                if (userInfo.getAdviser() != null) {
                    AdviserServiceSpaceActivity.start(this.baseActivity, userInfo.getUserId(), userInfo.getAdviser().getNickName());
                }
                break;
            case 2:
            // Relations 2 and 3 both start the same fans-relation request.
            case 3:
                applyAdviser(userInfo);
                break;

            case 4:
                ensureImLogin();
                break;

            case 5:
                addFriendPresenter.showAddFriendDialog(userInfo.getUserId(), -1);
                break;
        }
    }

    @OnClick(R.id.btn_right)
    public void onBtnRightClick() {
        if(JFUtils.isClickIntercepted(baseActivity) || userInfo == null){
            return;
        }
        // showUserInfo makes the right button visible only for relations 1 and 2, and both of
        // those open chat.
        switch (userInfo.getRelation()) {
            case 1:
            case 2:
                ensureImLogin();
                break;
        }
    }

    @OnClick(R.id.user_page_circle)
    public void onCircleClick() {
        // Relation 9 shows a not-friends toast instead of opening the feed.
        if (userInfo.getRelation() != 9) {
            String name;
            if (TextUtils.isEmpty(userInfo.getCmnt())) {
                name = userInfo.getNickname();
            } else {
                name = userInfo.getCmnt();
            }
            // The feed title uses "me" for the current user. Otherwise it uses the remark, then
            // the nickname, then the fixed fallback. For example, an empty remark and the nickname
            // Li give the title for Li's circles.
            FeedActivity2.start(baseActivity, "M", 0L, userInfo.getUserId(),
                    getString(R.string.circles_of_sb,
                            JFUtils.isSelf(userInfo.getUserId()) ? getString(R.string.me) :
                                    TextUtils.isEmpty(name) ? "TA" : name));
        } else {
            CommonUtils.showToast(baseActivity, R.string.not_friends);
        }
    }

    @OnClick(R.id.user_page_exchange)
    public void onUserPageExchangeClick() {
        // The group list receives the adviser's id and nickname through these extras.
        Intent i = new Intent(baseActivity, AdviserGroupListActivity.class);
        i.putExtra("adviser_id", userInfo.getUserId());
        i.putExtra("extra_adviser_name", userInfo.getNickname());
        startActivity(i);
    }

    @OnClick(R.id.user_page_studio)
    public void onUserPageStudioClick() {
        JSONObject o = new JSONObject();
        // The live room lookup is keyed by the user's IM id, not the user id.
        ReqParamUtils.putString(o, "ownerId", userInfo.getImId());
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(o);

        HttpUtils.request(
                baseActivity,
                APIConfig.buildAccountUrl("/live_api/find_liveRoom_by_owners"), request,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(final JSONObject data) {

                        // optString gives an empty string when the key is absent, and Gson then
                        // yields null, so the null check below covers a missing list as well as an
                        // empty one.
                        List<LiveRoomInfoVO> o = GsonManager.getGson().fromJson(
                                data.optString("liveRoomVOList"),
                                new TypeToken<List<LiveRoomInfoVO>>(){}.getType()
                        );

                        if (o != null && o.size() != 0) {
                            // Only the first room returned is used, even if the user owns several.
                            final LiveRoomInfoVO room = o.get(0);
                            final String vid = room.getVid();
                            // A room with no video id counts as no live broadcast, and the same
                            // toast is shown as for no room at all.
                            if (vid == null || vid.isEmpty()) {
                                CommonUtils.showToast(baseActivity, R.string.msg_no_live);
                                return;
                            }

                            // The IM group of the room is joined first, and the player opens only
                            // after the join succeeds. Join errors are shown instead of opening
                            // the player.
                            ImManager.getInstance(baseActivity)
                                    .joinGroup(room.getGroupId(),
                                            new VolleyResponseListener() {
                                                @Override
                                                public void onSuccess(final JSONObject data) {
                                                    Intent intent = new Intent(baseActivity, JFPlayerActivity.class);
                                                    intent.putExtra("extra_video_id", vid);
                                                    intent.putExtra("extra_user", room.getGroupId());
                                                    // NEW_TASK is added because this callback may run
                                                    // outside the normal activity flow. The player
                                                    // receives the video id and the group id.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onFailure(int errorCode, String errorMsg, JSONObject data) {
                                                    JFUtils.showErrorMessage(baseActivity, errorCode, errorMsg);
                                                }
                                            }
                                    );
                        } else {
                            CommonUtils.showToast(baseActivity, R.string.msg_no_live);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, JSONObject data) {
                        JFUtils.showErrorMessage(baseActivity, errorCode, errorMsg);
                    }
                }
        );
    }


    private void ensureImLogin(){
        // When IM is already logged in, chat opens at once. Otherwise a wait dialog covers the
        // auto-login, and chat opens only if the activity is still available when the login
        // returns.
        if(HXSDKHelper.getInstance().isLoggedIn()){
            openChat(null);
        }else{
            baseActivity.showWaitDialog();
            HXSDKHelper.getInstance().autoLogin(new SimpleEMCallBack() {
                @Override
                public void onSuccess() {
                    baseActivity.dismissWaitDialog();
                    if (!isActivityUnavailable()) {
                        openChat(null);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    baseActivity.dismissWaitDialog();
                    JFUtils.showErrorMessage(baseActivity, i, s);
                }
            });
        }
    }
    /**
     * 打开聊天窗口
     */
    private void openChat(String defaultBody) {
        // Without an IM id no chat can open. The user record is refetched by user id with a fixed
        // flag value, and this tap does nothing more.
        if (TextUtils.isEmpty(userInfo.getImId())) {
            // 如果得不到IMId，则通过userId刷新
            UserManager.getInstance(baseActivity).fetchUserInfoByFlag(
                    userInfo.getUserId(), 412351430655L);
        } else {
            Intent intent = new Intent(baseActivity, ChatActivity.class);
            // Tells ChatActivity, through the extra_from key, which entry point it was opened
            // from.
            intent.putExtra("extra_from", 3);
            intent.putExtra("extra_user", userInfo.getImId());
            // The draft text is attached only when one is given; both current callers pass null.
            if (!TextUtils.isEmpty(defaultBody)) {
                intent.putExtra("extra_default_text", defaultBody);
            }
            startActivity(intent);
        }
    }

    private void applyAdviser(final JFUserInfoVo info) {
        // The wait dialog stays up until one of the four IBuildFansRelation callbacks dismisses
        // it.
        baseActivity.showWaitDialog();
        final AdviserManager adviserManager = new AdviserManager(application);
        adviserManager.buildFansRelations(baseActivity, info.getUserId(), "", "", -1, new IBuildFansRelation() {
            @Override
            public void showBuilding() {
                // When the activity is gone, this returns before dismissing the dialog or touching
                // any view.
                if (isActivityUnavailable()) {
                    return;
                }

                baseActivity.dismissWaitDialog();
                // Marks the user as relation 1 locally and redraws, so the buttons switch to the
                // service space and send message without a refetch.
                userInfo.setRelation(1);
                showUserInfo(userInfo);

                // The success dialog appears only when the user has an adviser. It cannot be
                // cancelled, so the only way out is its confirm button, which opens the service
                // space.
                if(userInfo.getAdviser() !=null){
                    new ErrorDialog.Builder(baseActivity)
                            .setMessage(R.string.user_page_add_adviser_success)
                            .setConfirmText(R.string.btn_ok)
                            .setOnConfirmListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AdviserServiceSpaceActivity.start(baseActivity, userInfo.getUserId(), userInfo.getAdviser().getNickName());
                                }
                            })
                            .setCancelable(false).show();
                }
            }

            @Override
            public void showFollowError(int errorCode, String errorMsg) {
                baseActivity.dismissWaitDialog();
                JFUtils.showErrorMessage(baseActivity, errorCode, errorMsg);
            }

            @Override
            public void showBuildError(int errorCode, String errorMsg) {
                baseActivity.dismissWaitDialog();
                // Errors that JFUtils does not handle itself show a dialog with the server
                // message. Its positive button opens MainActivity with page 2 and adviser sub tab
                // 1.
                if (!JFUtils.handleCommonError(baseActivity, errorCode, errorMsg)) {
                    new CommonDialog.Builder(baseActivity)
                        .setTitleRes(R.string.full_adviser_num)
                        .setMessage(errorMsg)
                        .setPositiveButtonText(R.string.btn_manage_adviser)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(baseActivity, MainActivity.class);
                                    intent.putExtra("page", 2);
                                    intent.putExtra("adviser_sub_tab", 1);
                                    baseActivity.startActivity(intent);
                                }
                            }
                        })
                        .show();
                }
            }

            @Override
            public void showUnfollowError(int errorCode, String errorMsg) {
                baseActivity.dismissWaitDialog();
                JFUtils.showErrorMessage(baseActivity, errorCode, errorMsg);
            }
        });
    }


    // 显示用户信息
    public void showUserInfo(JFUserInfoVo userInfo) {
        // The user is stored before any view is touched, so handlers see the newest user. The
        // bound views must already exist when this runs.
        this.userInfo = userInfo;
        // The follow-up count is turned into a string and placed in the ptf label.
        userPagePtf.setText(getString(R.string.user_page_ptf, String.valueOf(this.userInfo.getPtfCnt())));
        userInfoView.setUser2(this.userInfo);
        // 动态更新标题
        String name = "";
        // The title prefers the own-page label for the current user, then the remark, then the
        // nickname.
        if (JFUtils.isSelf(this.userInfo.getUserId())) {
            name = UIUtil.getString5(R.string.title_my);
        } else if (TextUtils.isEmpty(this.userInfo.getCmnt())) {
            name = this.userInfo.getNickname();
        } else {
            name = this.userInfo.getCmnt();
        }

        // The title is set only when the host is a UserInfoActivity. The name is passed to
        // StringUtils.ellipsize with length 14 and OmitPos.END.
        if (baseActivity instanceof UserInfoActivity) {
            ((UserInfoActivity) baseActivity).setTitle(getString(R.string.title_user_info,
                    StringUtils.ellipsize(name, 14, StringUtils.OmitPos.END)));
        }

        // The relation code picks the button layout. Relation 1 shows both buttons, 2 shows both
        // buttons plus the tip, and 3 shows only the left button plus the tip. Codes 0, 4 and 5
        // show only the left button, and any other code leaves the previous state.
        switch (this.userInfo.getRelation()) {
            case 0:
                btnRight.setVisibility(View.GONE);
                experienceTips.setVisibility(View.GONE);
                btnLeft.setText(R.string.invite_customer_in_user_info_page);
                break;

            case 1:
                btnRight.setVisibility(View.VISIBLE);
                experienceTips.setVisibility(View.GONE);
                btnLeft.setText(R.string.enter_service_space);
                btnRight.setText(R.string.send_message);
                break;

            case 2:
                btnRight.setVisibility(View.VISIBLE);
                experienceTips.setVisibility(View.VISIBLE);
                // friendDesc is read as HTML, so markup in it is rendered in the tip.
                experienceTips.setText(Html.fromHtml(userInfo.friendDesc));
                btnLeft.setText(R.string.free_to_experience_service);
                btnRight.setText(R.string.send_message);
                break;
            case 3:
                btnRight.setVisibility(View.GONE);
                experienceTips.setVisibility(View.VISIBLE);
                experienceTips.setText(Html.fromHtml(userInfo.friendDesc));
                btnLeft.setText(R.string.free_to_experience_service);
                break;

            case 4:
                btnRight.setVisibility(View.GONE);
                experienceTips.setVisibility(View.GONE);
                btnLeft.setText(R.string.send_message);
                break;

            case 5:
                btnRight.setVisibility(View.GONE);
                experienceTips.setVisibility(View.GONE);
                btnLeft.setText(R.string.add_him_be_friend);
                break;
        }
    }

    /**
     * 显示loading对话框
     */
    @Override
    public void showLoading() {
        // Shows the activity's wait dialog for the presenter.
        baseActivity.showWaitDialog();
    }

    /**
     * 隐藏loading对话框
     */
    @Override
    public void onFriendAdded() {
        // Closes the wait dialog that showLoading opened.
        baseActivity.dismissWaitDialog();
    }

    /**
     * 好友请求发送成功，刷新新朋友列表
     */
    @Override
    public void hideLoading() {
        CommonUtils.showToast(baseActivity, getString(R.string.add_request_send_success));
        // The refetch starts from the new-friends version stored in the private database.
        UserManager.getInstance(baseActivity).fetchNewFriendsDefault(
                PrivateDBHelper.getInstance(baseActivity).getNewFriendsVersion());

    }

    /**
     * 显示错误信息
     */
    @Override
    public void showError(int code, String msg) {
        JFUtils.showErrorMessage(baseActivity, code, msg);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The local variable is named line, the same as the divider field, so the field is reached
        // through this.line. Both dividers get the same colour.
        int line = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        dividing_line.setBackgroundColor(line);
        this.line.setBackgroundColor(line);

        // The page and the menu share one background colour.
        int background = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG);
        root_view.setBackgroundColor(background);
        menu_container.setBackgroundColor(background);


        // The count label and the three menu entries all use the title colour.
        int titleColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
        userPagePtf.setTextColor(titleColor);
        userPageCircle.setTextColor(titleColor);
        user_page_exchange.setTextColor(titleColor);
        user_page_studio.setTextColor(titleColor);


    }
}
