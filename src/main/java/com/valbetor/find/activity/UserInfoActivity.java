/*
 * Shows one user's profile page. The user id comes from the launch intent or, failing that, from
 * the logged-in session. Loading takes two steps: a profile presenter fetches the base profile
 * into onUserInfoLoaded, then relationPresenter fetches counts and block flags into
 * onBlockStateChanged, which ends in bindUserInfo. onStart repeats that load whenever the page
 * becomes visible, unless skipReload asks it to skip one time. A popup menu and EventBus events
 * change block, visibility and follow state through relationPresenter, which exists only after the
 * first profile load has reached onUserInfoLoaded.
 */
package com.valbetor.find.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.find.R;
import com.valbetor.find.adapter.UserInfoPagerAdapter;
import com.valbetor.find.fragment.UserDynamicFragment;
import com.valbetor.find.listener.AppBarStateChangeListener;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.widget.NewUserInfoView;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.msg.activity.MessageActivity;
import com.valbetor.msg.activity.MsgInfoActivity;
import com.valbetor.usercenter.vo.UserInfoMoreVO;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.dialog2.AppDialogs;
import app.model3.TimedItem;
import app.ui.BitmapUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.share.ui.ShareContent;
import app.share.ui.ShareHelper;
import app.draft.editor.ApiUrls;
import app.draft.editor.DraftApi;
import app.draft.editor.FindHelper;
import app.find.callback.ActionCallback;
import app.find.callback.UserInfoCallback;
import app.dbhelper.UserFriendsDbHelper;
import app.find.feed.UserProfilePresenter;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.user.request.UserApi2;
import app.usercenter.view.BlockListView;
import app.usercenter.view.UserInfoView;
import app.widget.popup.ActionSheetDialog2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/find/UserInfoActivity")
public class UserInfoActivity extends BaseActivity implements UserInfoCallback, UserInfoView, BlockListView {
    /**
     * Profile last stored by bindUserInfo; it stays null until the first two-step load finishes.
     * showMoreMenu and the collapse listener check for null, but the event, share, comment and
     * block handlers read it directly, so they assume a load has already completed.
     */
    public JFUserInfoVo userInfo;
    public TextView titleView;
    /**
     * Id of the user being shown. initView sets it from the intent, and initUserId sets it again
     * on every reload.
     */
    public long userId;
    public NewUserInfoView userInfoView;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public CoordinatorLayout rootLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView backButton;
    public ImageView moreButton;
    public AppBarLayout appBarLayout;
    public View menuButton;
    public ImageView editButton;
    public UserInfoPagerAdapter pagerAdapter;
    public UserProfilePresenter infoPresenter;
    /**
     * Base profile from the first request, kept while the relation request runs; the same object
     * is handed to findUserInfoWithVo.
     */
    public JFUserInfoVo pendingUserInfo;
    /**
     * One-shot flag read by onStart. When true, the next onStart skips the reload and resets it to
     * false, so only a single return to the page goes without a reload.
     */
    public boolean skipReload = false;
    /**
     * Created in onUserInfoLoaded, so a new instance replaces the old one on each load; the block
     * and visibility actions all go through it.
     */
    public UserApi2 relationPresenter;
    /**
     * Callback for removing a friend. On completion it hides the progress dialog, shows a toast
     * and deletes this user from the local friends database, so that list no longer contains them.
     * On failure it shows the server message; warnings and plain success do nothing.
     */
    public ActionCallback relationListener = new ActionCallback() {

        @Override
        public void onFailure2(int code, String msg) {
            cancelProgressDialog();
            ToastHelper.showToastText(UserInfoActivity.this, msg);
        }

        @Override
        public void onComplete() {
            cancelProgressDialog();
            ToastHelper.showToast(UserInfoActivity.this, R.string.find_del_friend_s);
            // 更新好友库列表
            UserFriendsDbHelper.deleteUserFriend(UserInfoActivity.this, userId);
        }

        @Override
        public void onWarning2(int code, String msg) {
        }

        @Override
        public void onSuccess() {
        }};

    /**
     * Passes only user_id; FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the
     * page.
     */
    public static void launchUserInfo(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBlockStateChanged(UserInfoMoreVO vo, JFUserInfoVo _input) {
        _input.setAttentionSum(vo.getUserRegInfo().attentionSum);
        _input.setCustomerCnt(vo.getUserRegInfo().customerCnt);
        _input.setFriendSum(vo.getUserRegInfo().friendSum);
        _input.setVisitNum(vo.getUserRegInfo().visitNum);

        if (vo.getUserRelationInfo() != null) {
            _input.setBlackUser(vo.getUserRelationInfo().blackUser);
            _input.setNotSeeUser(vo.getUserRelationInfo().notSeeUser);
        }
        bindUserInfo(_input);
    }

    /**
     * Creates the presenter lazily, so onStart, the info view's refresh hook, events and activity
     * results all share one instance. The long constant is passed through as is, and the result
     * arrives in onUserInfoLoaded.
     */
    public final void fetchUserInfo() {
        if (infoPresenter == null) {
            infoPresenter = new UserProfilePresenter(this);
        }
        infoPresenter.fetchUserInfo(this, userId, 446676566015L);
    }

    /**
     * Resolves the id in priority order: the user_id extra, then the id inside a user_info extra,
     * then the session user's own id. For example, launchUserInfo(ctx, 42) gives 42; a launch
     * carrying only user_info for user 7 gives 7; a launch with neither gives the logged-in user.
     * -1 marks the id as absent, so an id of -1 falls through to the next source.
     */
    public void initUserId() {
        long userId = getIntent().getLongExtra("user_id", -1);
        if (userId == -1) {
            JFUserInfoVo info = (JFUserInfoVo) getIntent().getSerializableExtra("user_info");
            if (info != null) {
                userId = info.getUserId();
            }
        }
        if (userId == -1) {
            userId = UserSession.getUserId2(this);
        }
        this.userId = userId;
        // Each call starts the full two-step load; onStart uses this for the first load as well as
        // later ones.
        fetchUserInfo();
    }

    @Override
    public int getLayoutID() {
        return R.layout.find_activity_user_info;
    }

    @Override
    public void initView() {
        setStatusBar(true);
        registerEventBus();
        // the user that initUserId works out: a pushed page names it in user_info, not user_id
        JFUserInfoVo pushed = (JFUserInfoVo) getIntent().getSerializableExtra("user_info");
        userId = getIntent().getLongExtra("user_id", pushed != null ? pushed.getUserId() : UserSession.getUserId2(this));
        userInfoView = (NewUserInfoView) findViewById(R.id.my_page_user_info_view);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        rootLayout = (CoordinatorLayout) findViewById(R.id.userinfo_root);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_userinfo);
        backButton = (ImageView) findViewById(R.id.btn_left_area);
        moreButton = (ImageView) findViewById(R.id.my_page_btn_right);

        // The info view can trigger the same two-step reload itself, for example after its own
        // actions change the profile.
        userInfoView.setUpdateUiListener(this::fetchUserInfo);

        // tab
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.find_dynamic));
        List<Fragment> fragmentList = new ArrayList<>();
        // The fragment receives the id as a primitive value, so it keeps the id resolved here even
        // if initUserId later assigns a different one.
        fragmentList.add(UserDynamicFragment.newInstance(userId));
        pagerAdapter = new UserInfoPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragmentList, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // title
        titleView = (TextView) findViewById(R.id.title);
        // Same view id as moreButton. This View reference serves as the click target and the popup
        // anchor, while moreButton is used to swap its icon.
        menuButton = findViewById(R.id.my_page_btn_right);
        menuButton.setOnClickListener(v -> showMoreMenu());
        backButton.setOnClickListener(v -> onBackClick(v));

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_page_info_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Shows the nickname only when the bar is fully collapsed and clears it when fully
        // expanded; states in between leave the text as it is. A collapse before the first load
        // keeps the title unchanged.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    if (userInfo == null) return;
                    titleView.setText(userInfo.getNickname());
                } else if (state == State.EXPANDED) {
                    titleView.setText("");
                }
            }
        });

        editButton = (ImageView) findViewById(R.id.edit_feed);
        editButton.setOnClickListener(v -> onEditFeedClick(v));
        // The publish button is made visible only on the user's own page; otherwise it keeps the
        // visibility set in the layout.
        if (UserSession.getUserId2(mActivity) == userId) {
            editButton.setVisibility(View.VISIBLE);
        }

        userInfoView.setUserBlock(() -> toggleBlockUser());
        // Second offset listener, for icon tint. Expanded always uses the white back and more
        // icons. Collapsed keeps them white on the dark theme and switches to the dark icons on
        // other themes, so they stay visible against a light toolbar.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    backButton.setImageResource(R.drawable.btn_back_white2);
                    moreButton.setImageResource(R.drawable.user_info_more_icon_b);
                } else if (state == State.COLLAPSED) {
                    if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
                        backButton.setImageResource(R.drawable.btn_back_white2);
                        moreButton.setImageResource(R.drawable.user_info_more_icon_b);
                    } else {
                        backButton.setImageResource(R.drawable.btn_back_black2);
                        moreButton.setImageResource(R.drawable.user_info_more_icon_w);
                    }
                }
            }
        });
    }

    @Override
    public void onUserInfoLoaded(JFUserInfoVo _info) {
        // Stores the base profile and starts the second request. The page is not bound until
        // onBlockStateChanged runs.
        this.pendingUserInfo = _info;
        relationPresenter = new UserApi2(this, this);
        relationPresenter.findUserInfoWithVo(this, userId, 412350414848L, _info);
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        // Only RESULT_OK results are handled. Code 1 carries a friend comment in "result", 1010
        // asks for a reload, and 1009 returns a filled-in report form.
        if (resCode == RESULT_OK) {
            switch (reqCode) {
                case 1:
                    setFriendComment(data.getStringExtra("result"));
                    break;
                case 1010:
                    fetchUserInfo();
                    break;
                case 1009:
                    hideSoftInput(rootLayout);
                    // Report flow: content is trimmed of blank lines. Text over 500 characters
                    // shows a toast and returns, and a type of -1 means no report type was chosen.
                    // Example: 501 characters after trimming produces the toast and sends nothing.
                    // Both early returns also skip super.onActivityResult.
                    String content = data.getStringExtra("ONSUBMIT_DATA");
                    ArrayList imgs = data.getParcelableArrayListExtra("ONSUBMIT_IMG");
                    int type = data.getIntExtra("REPORT_TYPE_CHECK", -1);
                    // 内容去空格
                    content = StringUtils.trimBlankLines(content);
                    if (!TextUtils.isEmpty(content)) {
                        if (content.length() > 500) {
                            ToastHelper.showToastText(this, getString(R.string.find_circle_comment_over_500));
                            return;
                        }
                    }
                    if (type == -1) return;
                    showProgressDialog();
                    // When an image list comes back, the presenter's upload path receives the
                    // report fields together with the images. Otherwise the report goes out
                    // directly with null images.
                    if (imgs != null && imgs.size() >= 0) {
                        infoPresenter.uploadImages(this, userInfo.getUserId(), content, type, imgs);
                    } else {
                        infoPresenter.reportUser(this, userInfo.getUserId(), content, type, null);
                    }
                    break;

            }
        }
        super.onActivityResult(reqCode, resCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdviserEvent(TimedItem event) {
        switch (event.row) {
            // 取消媒体号关注
            case 255:
                if (userId == event.timestamp) {
                    userInfoView.setAttentionButton(userId);
                    userInfo.getRelationVO().setMediaRelationType(0);
                }

                infoPresenter.fetchUserInfo(this, userId, 446676566015L);
                break;
            // 关注媒体号
            case 15:
                if (userId == event.timestamp) {
                    userInfoView.showMediaAttentionButton();
                    userInfo.getRelationVO().setMediaRelationType(1);
                }
                infoPresenter.fetchUserInfo(this, userId, 446676566015L);
                break;
            case 12:
                ToastHelper.showToast(this, R.string.find_fav_cancle_cancel);
                infoPresenter.fetchUserInfo(this, userId, 446676566015L);
                break;
            case 11:
                if (event.column != 0) {
                    return;
                }
                infoPresenter.fetchUserInfo(this, userId, 446676566015L);
                ToastHelper.showToast(this, R.string.find_fav_cancle);
                userInfoView.showMediaAttentionButton();
                userInfo.getRelationVO().setMediaRelationType(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On first creation this runs after initView, so the initial load happens here; later
        // returns reload again unless setFriendComment set the flag.
        if (!skipReload) {
            initUserId();
        } else {
            skipReload = false;
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void showUserInfo(UserInfoMoreVO vo) {

    }

    @Override
    public void onUserStatusChanged(int status) {

    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void initData() {
    }

    /**
     * Builds a share card. The user id fills the format slot of the card URL, the title embeds the
     * nickname, and the description uses the user code, or a fallback string when the code is
     * empty. The icon string is also decoded as base64 into the card bitmap. Any exception while
     * building is printed and swallowed, so no share sheet appears.
     */
    public final void shareWechatCard() {
        try {
            ShareContent share = new ShareContent(0);
            String text = String.format(ApiUrls.getPort9003Url("/webstatic/register/card.html?userId=%1s"), userId);
            String title = getString(R.string.find_add_wx_friend_title, userInfo.getNickname());
            String desc = TextUtils.isEmpty(userInfo.getUserCode()) ? getString(R.string.find_add_wx_friend_desc2) : getString(R.string.find_add_wx_friend_desc, userInfo.getUserCode());
            share.setUrl(title).setText(text).setImageUrl(userInfo.getUserIcon()).setImagePath(desc);
            share.setImage(BitmapUtils.base64ToBitmap(userInfo.getUserIcon()));

            List<String> arrayList = new ArrayList<>(5);
            arrayList.add("wechat");
            arrayList.add("timeline");
            arrayList.add("qq");
            arrayList.add("clipboard");
            ShareHelper.shareContent(this, share, arrayList, (dialog, channel) -> onShareChannelSelected(dialog, channel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for the "friend" channel, after starting the recommendation check, and
     * false for any other channel.
     */
    private boolean onShareChannelSelected(DialogInterface di, String channel) {
        switch (channel) {
            case "friend":
                showProgressDialog();
                JSONObject requestorEntity = new JSONObject();

                // The target id is sent as a string together with the session id; wrapParams
                // builds the request envelope.
                JsonRequestUtil.putLongAsString(requestorEntity, "tarUserId", userId);
                JsonRequestUtil.putString(requestorEntity, "sessionId", UserSession.getSessionId(this));

                JSONObject params = JsonRequestUtil.wrapParams(requestorEntity);

                HttpServer.getInstance().postJson(ApiUrls.getPort9000AltUrl("/user_api/is_friend_recommend"), params, new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        cancelProgressDialog();
                        ToastHelper.showToastText(UserInfoActivity.this, e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        cancelProgressDialog();
                        try {
                            JSONObject json = new JSONObject(responseBody);
                            int code = json.optInt("code");
                            String message = json.optString("message");
                            // A non-zero code shows the server message and stops there. On
                            // success, "isRcd" equal to "Y" opens the recommend page with the
                            // whole profile object under the user_id key; any other value does
                            // nothing.
                            if (code != 0) {
                                ToastHelper.showToastText(UserInfoActivity.this, message);
                                return;
                            }

                            // 是否被推荐过：Y 为是
                            JSONObject result = json.optJSONObject("result");
                            boolean isRcd = TextUtils.equals(result.optString("isRcd"), "Y");

                            if (isRcd) {
                                Intent intent = new Intent(UserInfoActivity.this, RecommendFriendActivity.class);
                                intent.putExtra("user_id", userInfo);
                                startActivity(intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                return true;
        }
        return false;
    }

    /**
     * Sets skipReload so the next onStart does not run a full reload. Instead, a successful
     * request writes the new comment into userInfo locally.
     */
    public final void setFriendComment(String content) {
        skipReload = true;
        showProgressDialog();
        JSONObject requestorEntity = new JSONObject();

        JsonRequestUtil.putLongAsString(requestorEntity, "tarUserId", userId);
        JsonRequestUtil.putString(requestorEntity, "sessionId", UserSession.getSessionId(UserInfoActivity.this));
        JsonRequestUtil.putString(requestorEntity, "cmnt", content);

        JSONObject params = JsonRequestUtil.wrapParams(requestorEntity);

        HttpServer.getInstance().postJson(ApiUrls.getPort9000AltUrl("/user_api/set_friend_cmnt"), params, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                ToastHelper.showToastText(UserInfoActivity.this, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String responseBody) {
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(responseBody);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    if (code == 0) {
                        // Only the model changes here; the header view is not rebound, so it shows
                        // the comment after a later bind.
                        userInfo.setCmnt(content);
                    } else {
                        ToastHelper.showToastText(UserInfoActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onEditFeedClick(View v) {
        // Counts drafts first so the publish menu can show that number.
        loadDraftCount();
    }

    public final void showPublishMenu(int count) {
        AppDialogs.showNewFeedDialog(mActivity, count, choice -> onPublishMenuSelected(choice));
    }

    /**
     * Choice 0 opens the draft page, 1 opens a new post with the publish title, 2 only shows a
     * toast, and any other value is ignored.
     */
    private void onPublishMenuSelected(int choice) {
        switch (choice) {
            case 0:
                // To draft page.
                MsgInfoActivity.startPage(mActivity, "PAGE_DARFT");
                break;
            case 1:
                // To Post page.
                String title = getString(R.string.find_publish);
                NewFeedActivity.start(mActivity, title, true);
                break;
            case 2:
                ToastHelper.showToastText(mActivity, "专栏");
                break;
            default:break;
        }
    }

    /**
     * An already blocked user is unblocked at once without confirmation, while blocking needs a
     * confirmed dialog. "B" selects blocking, while the visibility actions pass "S".
     */
    private void toggleBlockUser() {
        if (userInfo.isBlackUser()) {
            blockUser();
        } else {
            AppDialogs.showBlockDialog(mActivity, "B", userInfo.isBlackUser(), (dialog, which) -> onBlockConfirm(dialog, which));
        }
    }

    private void blockUser() {
        showProgressDialog();
        relationPresenter.setUserBlocked(mActivity, "B", userInfo);
    }

    private void onBlockConfirm(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            showProgressDialog();
            relationPresenter.setUserBlocked(mActivity, "B", userInfo);
        }
    }

    @Override
    public void refreshBlockList() {
        userInfoView.setUser2(userInfo);
    }

    /**
     * Does nothing until a profile is loaded. The popup is 152dp wide with dimming disabled. On
     * the user's own page, items 3 and 4 and their dividers are hidden and item 2 becomes a
     * messages entry with a message icon. On another user's page, the texts of items 2 and 3
     * follow the current hide and block flags; item 1 keeps its text from the layout.
     */
    public final void showMoreMenu() {
        if (userInfo == null) return;
        ActionSheetDialog2 dialog = ActionSheetDialog2.create()
                .setContentView(this, R.layout.find_home_page_right_menu_pop_layout)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.0F)
                .setWidth(UiUtils.dpToPx(this, 152.0F))
                .apply();
        boolean isMyself = FindHelper.isUserIdMatch(this, userId);

        TextView mPop1 = (TextView) dialog.findViewById(R.id.my_page_pop_1);
        TextView mPop2 = (TextView) dialog.findViewById(R.id.my_page_pop_2);
        TextView mPop3 = (TextView) dialog.findViewById(R.id.my_page_pop_3);
        TextView mPop4 = (TextView) dialog.findViewById(R.id.my_page_pop_4);
        TriangleView mTriangleView = (TriangleView) dialog.findViewById(R.id.triangle_view);
        View line1 = dialog.findViewById(R.id.my_page_menu_line_1);
        View line2 = dialog.findViewById(R.id.my_page_menu_line_2);
        View line3 = dialog.findViewById(R.id.my_page_menu_line_3);
        LinearLayout llBg = (LinearLayout) dialog.findViewById(R.id.ll_pop_bg);

        // Text and divider colours come from the inherited theme colours, so the popup matches the
        // current theme.
        mPop1.setTextColor(textColor);
        mPop2.setTextColor(textColor);
        mPop3.setTextColor(textColor);
        mPop4.setTextColor(textColor);
        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(lineColor);

        // The dark theme picks the dark background and icon set, and any other theme picks the
        // light set; item 2's icon also depends on whether this is the user's own page.
        if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            llBg.setBackgroundResource(R.drawable.bg_shape_pop_bg_b);
            mTriangleView.setBgColor(getResources().getColor(R.color.com_foreground_b_color_3));
            mPop1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_userinfo_tag_b, 0, 0, 0);
            mPop3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_userinfo_block_b, 0, 0, 0);
            mPop4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_report_b, 0, 0, 0);
            if (isMyself) {
                mPop2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_userinfo_msg_b, 0, 0, 0);
            } else {
                mPop2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_userinfo_visible_b, 0, 0, 0);
            }
        } else {
            mTriangleView.setBgColor(getResources().getColor(R.color.com_foreground_w_color_3));
            llBg.setBackgroundResource(R.drawable.bg_shape_pop_bg_w);
            mPop1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_userinfo_tag_w, 0, 0, 0);
            mPop3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_userinfo_block_w, 0, 0, 0);
            mPop4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_report_w, 0, 0, 0);
            if (isMyself) {
                mPop2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_userinfo_msg_w, 0, 0, 0);
            } else {
                mPop2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_userinfo_visible_w, 0, 0, 0);
            }
        }

        if (isMyself) {
            mPop3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            mPop4.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        } else {
            mPop3.setText(userInfo.isBlackUser() ? R.string.user_info_my_out_block : R.string.user_info_my_in_block);
            mPop2.setText(userInfo.isNotSeeUser() ? R.string.user_info_my_out_visible : R.string.user_info_my_in_visible);
            mPop4.setText(R.string.find_detail_pop_text_4);
        }

        mPop1.setOnClickListener(v -> onShareCardMenuClick(dialog, v));
        mPop2.setOnClickListener(v -> onVisibleMenuClick(isMyself, dialog, v));
        mPop3.setOnClickListener(v -> onBlockMenuClick(dialog, v));
        mPop4.setOnClickListener(v -> onReportMenuClick(isMyself, dialog, v));

        dialog.showAtAnchorView(menuButton, 2, 2, UiUtils.dpToPx(5.0F), 0);
    }

    /**
     * Reporting is skipped on the user's own page, matching that item being hidden there.
     */
    private void onReportMenuClick(boolean isMyself, ActionSheetDialog2 dialog, View v) {
        if (isMyself) {
            return;
        }
        dialog.dismiss();
        FeedsUtils.openUserReport(mActivity);
    }

    /**
     * On the user's own page this opens messages. Otherwise a hidden user is unhidden at once, and
     * hiding goes through a confirmation dialog. The popup is dismissed right after in every
     * branch, including while the confirmation is still open.
     */
    private void onVisibleMenuClick(boolean isMyself, ActionSheetDialog2 dialog, View v) {
        if (isMyself) {
            MessageActivity.launch(mActivity);
        } else {
            if (userInfo.isNotSeeUser()) {
                showProgressDialog();
                relationPresenter.setUserBlocked(mActivity, "S", userInfo);
            } else {
                AppDialogs.showBlockDialog(mActivity, "S", userInfo.isNotSeeUser(), (_dialog, which) -> onVisibleConfirm(dialog, _dialog, which));
            }
        }
        dialog.dismiss();
    }

    private void onVisibleConfirm(ActionSheetDialog2 dialog, DialogInterface _dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            showProgressDialog();
            relationPresenter.setUserBlocked(mActivity, "S", userInfo);
        }
    }

    private void onShareCardMenuClick(ActionSheetDialog2 dialog, View v) {
        dialog.dismiss();
        shareWechatCard();
    }

    /**
     * Mirrors toggleBlockUser, except that a direct unblock leaves the popup open, while a
     * confirmed block closes it after sending the request.
     */
    private void onBlockMenuClick(ActionSheetDialog2 dialog, View v) {
        if (userInfo.isBlackUser()) {
            showProgressDialog();
            relationPresenter.setUserBlocked(mActivity, "B", userInfo);
        } else {
            AppDialogs.showBlockDialog(mActivity, "B", userInfo.isBlackUser(), (_dialog, which) -> onBlockDialogConfirm(dialog, _dialog, which));
        }
    }

    private void onBlockDialogConfirm(ActionSheetDialog2 dialog, DialogInterface _dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            showProgressDialog();
            relationPresenter.setUserBlocked(mActivity, "B", userInfo);
            dialog.dismiss();
        }
    }

    /**
     * Fetches the draft list and opens the publish menu with its size; a network error, a non-zero
     * code or a parse error opens it with 0. Example: a result array of 3 drafts gives 3. A zero
     * code with no "result" array makes optJSONArray return null, and the exception from length()
     * is caught, giving 0.
     */
    public final void loadDraftCount() {
        showProgressDialog();
        DraftApi.getDraftList(mActivity, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                showPublishMenu(0);
            }

            @Override
            public void onSuccess(String responseBody) {
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(responseBody);
                    int code = json.optInt("code");
                    if (code == 0) {
                        JSONArray result = json.optJSONArray("result");
                        showPublishMenu(result.length());
                    } else {
                        showPublishMenu(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showPublishMenu(0);
                }
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        appBarLayout.setBackgroundColor(foregroundColor);
        tabLayout.setTextUnselectColor(textColor);
        titleView.setTextColor(textColor);
        collapsingToolbar.setContentScrimColor(foregroundColor);
        rootLayout.setBackgroundColor(bgColor);
        userInfoView.applyTheme(this);
    }

    /**
     * A null profile is ignored and the previous one stays in place. Otherwise this object becomes
     * userInfo, which the menus, handlers and collapse title read. Own-page mode is set when the
     * id matches the session user, and the view is then bound to the profile.
     */
    public final void bindUserInfo(JFUserInfoVo info) {
        if (info == null) {
            return;
        }
        userInfo = info;
        String result;
        boolean isMyPage = FindHelper.isUserIdMatch(this, userId);
        if (isMyPage) {
            result = getString(R.string.find_title_my);
            userInfoView.setMyPage(true);
        } else {
            if (!TextUtils.isEmpty(userInfo.getCmnt())) {
                result = userInfo.getCmnt();
            } else if (!TextUtils.isEmpty(userInfo.getNickname())) {
                result = userInfo.getNickname();
            }
        }
        userInfoView.setUser2(info);
    }
}
