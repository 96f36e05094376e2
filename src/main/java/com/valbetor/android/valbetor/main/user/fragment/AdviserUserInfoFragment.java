/*
 * Shows a user's profile page: a header, a Q&A entry with its count, an adviser introduction, the
 * latest viewpoint, and two bottom buttons whose labels and actions depend on the numeric relation
 * held on the profile. initViews injects the views and wires clicks. initData reads the user id
 * argument, takes a fresh share request code and creates the presenters. The profile itself
 * arrives through the public bindUserInfo, and the click paths do nothing while it is still null.
 * The shown viewpoint is kept in viewPoint, so ViewPointEvent updates and the share result in
 * onActivityResult both act on that same object.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.ViewPointEvent;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.UserInfoView;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserServiceSpaceActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieAdviserSquareQAActivity;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.CommentViewPointActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointDetailActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointListActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BaseViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ShareViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointVo;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.view.DefaultViewPointItemListener;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.ViewPointView;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.listeners.SimpleEMCallBack;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.presenter.AddFriendPresenter;
import com.valbetor.android.valbetor.main.user.view.IAddFriendView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AdviserUserInfoFragment extends BaseFragment implements View.OnClickListener,IAddFriendView {
    /**
     * Shared by all instances. Each initData increments it and copies the result into requestCode,
     * so fragments alive at the same time use different share request codes. For example, the
     * first fragment created gets 0x05f1 and the next gets 0x05f2.
     */
    private static int nextRequestCode=0x05f0;//避免请求码重复
    /**
     * Set once in initData. It is passed to doShare and compared in onActivityResult, so only this
     * fragment's own share result is forwarded.
     */
    private int requestCode;//分享请求code
    @InjectView(R.id.user_info_view)
    UserInfoView userInfoView;
    @InjectView(R.id.qa_item)
    SettingsItem qaItem;
    @InjectView(R.id.adviser_introduction)
    ExpandableTextView adviserIntroduction;
    @InjectView(R.id.verify_info_item)
    SettingsItem verifyInfoItem;
    @InjectView(R.id.btn_left)
    TextView btnLeft;
    @InjectView(R.id.btn_right)
    TextView btnRight;
    @InjectView(R.id.experience_tips)
    TextView experienceTips;
    @InjectView(R.id.view_point_view)
    ViewPointView view_point_view;//观点view(用于显示最新观点数据)
    @InjectView(R.id.viewpoint_switcher)
    ViewSwitcher viewSwitcher;
    @InjectView(R.id.lastest_viewpoint_ll)
    LinearLayout lastest_viewpoint_ll;
    @InjectView(R.id.latest_viewpoint_arrow)
    View latest_viewpoint_arrow;

    /**
     * Null until bindUserInfo runs, and every click path returns early while it is null.
     * addAdviser later changes its relation in place and binds it again.
     */
    private JFUserInfoVo userInfo;
    /**
     * Read from the user_id argument in initData, and left at 0 when there are no arguments. The
     * viewpoint list and the AdviserEvent use this value, not userInfo's own id.
     */
    private long userId;

    private List<LineEntity<DateValueEntity>> lineEntities = new ArrayList<LineEntity<DateValueEntity>>();

    private String sex = "M";

    private List<YieldValue> yieldValues = new ArrayList<>();
    private AddFriendPresenter addFriendPresenter;

    /**
     * Replaced by the data passed to the comment and share callbacks. buildShareViewPoint and
     * onEventMainThread therefore act on the viewpoint last used from the view.
     */
    private BaseViewPoint viewPoint;//当前用户的观点(用于点赞和评论更新用)
    private  ViewPointPresenter viewPointPresenter;//观点相关presenter

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adviser_user_info;
    }

    @Override
    protected void initViews(View rootView) {
        isKeepEventBusInBackground=true;
        // Injection must come first, because the lines below touch view fields that it fills.
        ButterKnife.inject(this, rootView);
        // No click listener is set on the verification item, so its go-image is hidden.
        verifyInfoItem.setImageGoVisible(false);
        qaItem.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        // The listener is attached here once, but bindUserInfo turns the row's clickability on or
        // off depending on whether a latest viewpoint exists.
        lastest_viewpoint_ll.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // With no arguments, userId keeps its default of 0.
        if (bundle != null) {
            userId = bundle.getLong("user_id");
        }
        // The increment comes before the copy, so each new fragment gets a code one higher than
        // the previous one.
        nextRequestCode++;
        requestCode=nextRequestCode;
        // Both presenters are built with the hosting activity. addFriendPresenter is detached
        // again in onDestroyView.
        addFriendPresenter = new AddFriendPresenter(baseActivity, this);
        viewPointPresenter=new ViewPointPresenter(baseActivity);
        userInfoView.setOnUserInfoListener(new UserInfoView.OnUserInfoListener() {
            @Override
            public void onUserInfoClick(JFUserInfoVo userInfo) {
                // Only a relation of 0 makes a header click open PersonalInfoActivity. Any other
                // relation ignores the click.
                if (userInfo.getRelation() == 0) {
                    startActivity(new Intent(baseActivity, PersonalInfoActivity.class));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // addFriendPresenter stays null if initData never ran, hence the check before detaching.
        if(addFriendPresenter != null) {
            addFriendPresenter.detachView();
        }
    }

    /**
     * 处理左侧按钮的点击事件
     */
    public void handleLeftAction() {
        // A blocked action and a profile that is not yet bound both make the click do nothing.
        if (JFUtils.isActionBlocked(baseActivity) ||
                userInfo == null) return;
        // Relation 0 shares the user's card link, 1 opens the service space, 2 and 3 add the
        // adviser, 4 opens a chat and 5 shows the add-friend dialog. Any other value, such as 11,
        // does nothing here; bindUserInfo hides the left button for 11.
        switch (userInfo.getRelation()) {
            case 0: {
                ShareInfo shareInfo = new ShareInfo(0);
                // buildNewsUrl receives the path with the placeholder still in it. String.format
                // then inserts the user id into the returned string.
                String shareURL = String.format(APIConfig.buildNewsUrl("/webstatic/register/card.html?userId=%1s"), userInfo.getUserId());
                // With no user code the generic description is used; otherwise the description
                // includes the code.
                String desc = TextUtils.isEmpty(userInfo.getUserCode())
                        ? getString(R.string.add_wx_friend_desc2)
                        : UIUtil.getString(R.string.add_wx_friend_desc, userInfo.getUserCode());
                shareInfo.setTitle(UIUtil.getString(R.string.add_wx_friend_title, userInfo.getNickname()))
                        .setUrl(shareURL)
                        .setImageUrl(userInfo.getUserIcon())
                        .setContent(desc);
                ShareUtils.share(baseActivity, shareInfo, ShareUtils.defaultChannels, null);
                break;
            }
            case 1: {
                //服务空间
                if (userInfo.getAdviser() != null) {
                    // Skipped when the profile has no adviser object, because the nickname comes
                    // from that object.
                    AdviserServiceSpaceActivity.start(baseActivity, userInfo.getUserId(), userInfo.getAdviser().getNickName());
                }
                break;
            }
            case 2:
            case 3:
                //免费体验服务
                addAdviser(userInfo);
                break;
            case 4:
                //发消息
                sendMessage();
                break;
            case 5: //添加好友,显示添加好友对话框
                addFriendPresenter.showAddFriendDialog(userInfo.getUserId(), -1L);
                break;
        }
    }

    /**
     * 处理右侧按钮的点击事件
     */
    public void handleRightAction() {
        // Only relations 1, 2 and 11 give the right button an action. These are the same relations
        // for which bindUserInfo shows that button with the send-message label.
        if (JFUtils.isActionBlocked(baseActivity) || userInfo == null) return;
        switch (userInfo.getRelation()) {
            case 1:
            case 2:
            case 11:
                //发消息
                sendMessage();
                break;
        }
    }


    /**
     * 打开该用户的问答页面
     *
     */
    public void openQaPage() {
        // Does nothing until the profile is bound.
        if (userInfo == null) return;
        Intent intent = new Intent(baseActivity, NewbieAdviserSquareQAActivity.class);
        intent.putExtra("user_id", userInfo.getUserId());
        intent.putExtra("user_name", userInfo.getNickname());
        startActivity(intent);
    }

    /**
     * 向该用户发送消息
     *
     */
    private void sendMessage() {
        // When HXSDKHelper reports no login, a wait dialog stays up while autoLogin runs and is
        // dismissed on both outcomes. The chat opens only on success; an error shows the code and
        // message instead.
        if(HXSDKHelper.getInstance().isLoggedIn()) {
            openChat(null);
        }else{
            baseActivity.showWaitDialog();
            HXSDKHelper.getInstance().autoLogin(new SimpleEMCallBack() {
                @Override
                public void onSuccess() {
                    baseActivity.dismissWaitDialog();
                    openChat(null);
                }

                @Override
                public void onError(int code, String message) {
                    baseActivity.dismissWaitDialog();
                    JFUtils.showErrorMessage(baseActivity, code, message);
                }
            });
        }
    }

    /**
     * 打开聊天界面
     *
     * @param defaultText 默认输入文本
     */
    private void openChat(String defaultText) {
        // A profile with no im id cannot open a chat. In that case the user info is fetched
        // through UserManager instead, and no chat screen opens on this call.
        if(TextUtils.isEmpty(userInfo.getImId())){
            UserManager.getInstance(baseActivity).fetchUserInfoByFlag(userInfo.getUserId(), 412351430655L);
        } else {
            Intent intent = new Intent(baseActivity, ChatActivity.class);
            intent.putExtra("extra_from", 3);
            intent.putExtra("extra_user", userInfo.getImId());
            // The extra is only added for non-empty text. Both calls in this class pass null.
            if(!TextUtils.isEmpty(defaultText)){
                intent.putExtra("extra_default_text", defaultText);
            }
            startActivity(intent);
        }
    }

    /**
     * 添加投顾
     */
    private void addAdviser(final JFUserInfoVo userInfo) {
        // The wait dialog stays up until one of the callback methods below dismisses it.
        baseActivity.showWaitDialog();
        new AdviserManager(application).buildFansRelations(baseActivity, userInfo.getUserId(), "", "", -1L, new IBuildFansRelation() {
            @Override
            public void showBuilding() {
                // The event is posted before the availability check, so it goes out even when this
                // screen is already unavailable. It carries the fragment's argument userId.
                EventBus.getDefault().post(new AdviserEvent(11, 0, userId));
                // Everything after this point uses the activity, so an unavailable activity ends
                // the update here.
                if (isActivityUnavailable()) {
                    return;
                }
                baseActivity.dismissWaitDialog();
                // When called from handleLeftAction, the parameter and the field are the same
                // object. The relation becomes 11 when uType is 2 and JFUtils.isWxServiceEnabled
                // is true; otherwise it becomes 1. bindUserInfo then redraws the buttons, so 11
                // hides the left button and leaves only send-message.
                boolean isNeedWx=userInfo.getuType() == 2;
                if (isNeedWx && JFUtils.isWxServiceEnabled()) {
                    AdviserUserInfoFragment.this.userInfo.setRelation(11);
                } else {
                    AdviserUserInfoFragment.this.userInfo.setRelation(1);
                }
                bindUserInfo(AdviserUserInfoFragment.this.userInfo);
                if (AdviserUserInfoFragment.this.userInfo.getAdviser() != null) {
                    // The success dialog cannot be cancelled, so its dismiss listener runs only
                    // after the user closes it. The listener opens the service space unless the
                    // relation was set to 11.
                    new ErrorDialog.Builder(baseActivity).setContent(R.string.user_page_add_adviser_success).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (AdviserUserInfoFragment.this.userInfo.getRelation() != 11) {
                                AdviserServiceSpaceActivity.start(baseActivity, AdviserUserInfoFragment.this.userInfo.getUserId(), AdviserUserInfoFragment.this.userInfo.getAdviser().getNickName());
                            }
                        }
                    }).setCancelable(false).show();
                }
            }

            @Override
            public void showFollowError(int code, String msg) {
                // Follow and unfollow errors only close the wait dialog and show the code and
                // message.
                baseActivity.dismissWaitDialog();
                JFUtils.showErrorMessage(baseActivity, code, msg);
            }

            @Override
            public void showBuildError(int code, final String msg) {
                baseActivity.dismissWaitDialog();
                // If JFUtils does not handle the code itself, the message appears in a dialog. Its
                // confirm button opens MainActivity with page 2 and adviser_sub_tab 1, and cancel
                // only closes it.
                if (!JFUtils.handleSpecialError(baseActivity, code, msg)) {
                    new CommonDialog.Builder(baseActivity).setTitleRes(R.string.full_adviser_num).setContent(msg)
                            .setCancelTextRes(R.string.btn_cancel)
                            .setConfirmTextRes(R.string.btn_manage_adviser)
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
                            }).show();
                }
            }

            @Override
            public void showUnfollowError(int code, String msg) {
                baseActivity.dismissWaitDialog();
                JFUtils.showErrorMessage(baseActivity, code, msg);
            }
        });
    }

    /**
     * Stores the profile and redraws the page from it. A null argument leaves both the page and
     * the stored profile untouched. It can run more than once, as addAdviser does after changing
     * the relation.
     */
    public void bindUserInfo(JFUserInfoVo userInfo) {
        if (userInfo == null) {
            return;
        }

        this.userInfo = userInfo;
        userInfoView.setUser2(userInfo);

        if (JFUtils.isMe(this.userInfo.getUserId())) {//当前用户自己
            qaItem.setTitle(getString(R.string.my_qa));
        } else {
            qaItem.setTitle(getString(R.string.qa_of_ta));//TA的问答
        }

        //问答数
        qaItem.setDesc(getString(R.string.total_qa_count, String.valueOf(userInfo.qaAllCnt)));

        if (userInfo.getAdviser() != null) {
            String adviserInfo = userInfo.getAdviser().getDesc();
            // A null or whitespace-only description shows the empty-introduction text, and
            // anything else is shown trimmed. For example, "  hi " shows as "hi". Without an
            // adviser object, the introduction keeps whatever text it already had.
            if (TextUtils.isEmpty(adviserInfo)) {
                adviserInfo = "";
            }
            if (TextUtils.isEmpty(adviserInfo.trim())) {
                adviserInfo = UIUtil.getString(R.string.user_page_empty_introduction);
            }else{
                adviserInfo=adviserInfo.trim();
            }
            adviserIntroduction.setText(adviserInfo);
        }
        String title;
        // The title prefers the my-page text for the current user, then the non-empty getCmnt
        // value, then the nickname. The chosen text goes through StringUtils.ellipsize with 14 and
        // END before it is put into the title format.
        if (JFUtils.isMe(this.userInfo.getUserId())) {//当前用户自己
            title = UIUtil.getString(R.string.title_my);
        } else if (!TextUtils.isEmpty(this.userInfo.getCmnt())) {
            title = this.userInfo.getCmnt();
        } else {
            title = this.userInfo.getNickname();
        }
        // Only a UserInfoActivity host gets its title changed.
        if (baseActivity instanceof UserInfoActivity) {
            ((UserInfoActivity) baseActivity).setTitle(getString(R.string.title_user_info, StringUtils.ellipsize(title, 14, StringUtils.OmitPos.END)));
        }
        //根据关系设置底部按钮
        switch (this.userInfo.getRelation()) {
            // Each case sets the right button, the tips and the left label to match what the click
            // handlers do for that relation. Relations 2 and 3 show friendDesc parsed as HTML. A
            // relation not listed here leaves the buttons as they were.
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
                experienceTips.setText(Html.fromHtml(this.userInfo.friendDesc));
                btnLeft.setText(R.string.free_to_experience_service);
                btnRight.setText(R.string.send_message);
                break;
            case 3:
                btnRight.setVisibility(View.GONE);
                experienceTips.setVisibility(View.VISIBLE);
                experienceTips.setText(Html.fromHtml(this.userInfo.friendDesc));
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
            case 11:
                experienceTips.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(R.string.send_message);
                btnLeft.setVisibility(View.GONE);
                break;
        }
        // With a latest viewpoint, switcher child 0 shows it and the row becomes clickable to open
        // the list. Without one, child 1 is shown and the row stops responding.
        if (userInfo.getLatestViewpoint() != null) {
            viewSwitcher.setDisplayedChild(0);
            latest_viewpoint_arrow.setVisibility(View.VISIBLE);
            lastest_viewpoint_ll.setClickable(true);
            view_point_view.setUserInfoVisible(false);
            view_point_view.setGoodFlagVisible(userInfo.getLatestViewpoint().isSelection());
            view_point_view.bindViewPoint(2, userInfo.getLatestViewpoint());
            // viewPoint is read from the view after binding. onEventMainThread edits it and then
            // calls refresh on the view.
            viewPoint=view_point_view.getViewPoint();
            view_point_view.setListener(new DefaultViewPointItemListener(baseActivity){
                @Override
                public void onCommentClick(ViewPointView viewPointView, BaseViewPoint data) {
                    viewPoint=data;
                    // A viewpoint with no comments opens CommentViewPointActivity directly; one
                    // with comments opens its detail page.
                    if(data.getCommentNum()==0){
                        Intent intent = new Intent(baseActivity, CommentViewPointActivity.class);
                        intent.putExtra("extra_view_point_id", data.getViewpointId());
                        startActivity(intent);
                    }else{
                        ViewPointDetailActivity.start(baseActivity, data.getViewpointId());
                    }
                }

                @Override
                public void onShareClick(ViewPointView viewPointView, BaseViewPoint data) {
                    viewPoint=data;
                    // viewPoint was just set to data, so buildShareViewPoint describes the tapped
                    // viewpoint. requestCode lets onActivityResult recognise the result.
                    viewPointPresenter.doShare(AdviserUserInfoFragment.this,buildShareViewPoint(),requestCode,false,data.getuImg());
                }
            });
        } else {
            viewSwitcher.setDisplayedChild(1);
            latest_viewpoint_arrow.setVisibility(View.GONE);
            lastest_viewpoint_ll.setClickable(false);
        }
    }

    /**
     * Returns null unless the stored viewpoint is a ViewPointVo. In that case it copies the id,
     * title, summary and share url into a new ShareViewPoint.
     */
    private ShareViewPoint buildShareViewPoint( ){
        ShareViewPoint viewPoint=null;
        if(this.viewPoint instanceof ViewPointVo){
            ViewPointVo viewPointVo=(ViewPointVo)this.viewPoint;
            viewPoint=new ShareViewPoint();
            viewPoint.viewpointId=viewPointVo.getViewpointId();
            viewPoint.viewpointTitle=viewPointVo.getTitle();
            viewPoint.viewpointContent=viewPointVo.getSummary();
            viewPoint.viewpointUrl=viewPointVo.getShareUrl();

        }
        return viewPoint;
    }
    public void onEventMainThread(ViewPointEvent event){
        // Only sub type 0 events about the viewpoint held right now are handled. In types 2, 3 and
        // 4 the event's parentId is written in as the new comment or like count.
        if(event.eventSubType!=0||viewPoint==null){
            return;
        }
        if(viewPoint.getViewpointId()!=event.viewPointId){
            return;
        }
        switch (event.eventType){
            case 2:
                viewPoint.setCommentNum(event.parentId);
                // view_point_view is null after ButterKnife.reset, hence the check before refresh.
                if(view_point_view!=null) {
                    view_point_view.refresh();
                }
                break;
            case 3:
                // Like state changes only for a ViewPointVo, but the view is refreshed either way.
                // Type 3 marks the viewpoint as liked and type 4 marks it as not liked.
                if(viewPoint instanceof ViewPointVo){
                    viewPoint.setLikeNum(event.parentId);
                    ((ViewPointVo)viewPoint).setIsLike(true);
                }
                if(view_point_view!=null) {
                    view_point_view.refresh();
                }
                break;
            case 4:
                if(viewPoint instanceof ViewPointVo){
                    viewPoint.setLikeNum(event.parentId);
                    ((ViewPointVo)viewPoint).setIsLike(false);
                }
                if(view_point_view!=null) {
                    view_point_view.refresh();
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this instance's own request code goes to forwardToChat,
        // with share data rebuilt from viewPoint.
        if(resultCode==Activity.RESULT_OK&&requestCode==this.requestCode){
            viewPointPresenter.forwardToChat(data, buildShareViewPoint());
        }
    }

    private class YieldValue {
    }

    @Override
    public void showLoading() {
        baseActivity.showWaitDialog();
    }

    @Override
    public void hideLoading() {
        baseActivity.dismissWaitDialog();
    }

    @Override
    public void onFriendAdded() {
        // After the request is sent, new friends are fetched from the version stored in
        // PrivateDBHelper.
        CommonUtils.showToast(baseActivity, getString(R.string.add_request_send_success));
        UserManager.getInstance(baseActivity).fetchNewFriendsDefault(PrivateDBHelper.getInstance(baseActivity).getNewFriendsVersion());
    }

    @Override
    public void showError(int code, String error) {
        JFUtils.showErrorMessage(baseActivity, code, error);
    }

    @Override
    public void onClick(View v) {
        // The viewpoint row opens the list with the argument userId and the bound nickname. The
        // other ids go to handlers that make their own null checks.
        switch (v.getId()){
            case R.id.lastest_viewpoint_ll:
                if (userInfo != null) {
                    ViewPointListActivity.startWithName(baseActivity,userId,userInfo.getNickname());
                }
                break;
            case R.id.btn_left:
                handleLeftAction();
                break;
            case R.id.btn_right:
                handleRightAction();
                break;
            case R.id.qa_item:
                openQaPage();
                break;
        }
    }
}
