/*
 * Shows a user's profile header (avatar, display name and nickname, signature, verification,
 * counts) together with add-friend and follow buttons, and serves as the callback target for the
 * FriendPresenter and FansPresenter it creates. Both constructors run initView, which inflates the
 * layout, binds the child views and builds the presenters. Next, setUser or setUser2 stores
 * userInfo, which the button handlers and callback methods read later. A button click opens a
 * dialog whose confirm step shows the host UserInfoActivity's progress dialog and calls a
 * presenter. The callback methods dismiss that progress dialog, switch button states, delete the
 * local friend row, post TimedItem events or show toasts.
 */
package com.valbetor.find.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.find.R;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.utils.FindConstant;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.RelationVO;

import app.model3.TimedItem;
import app.ui.EventBusUtils;
import app.ui.ToastHelper;
import app.ui.ImageLoader2;
import app.dialog2.InputDialog;
import app.dbhelper.UserFriendsDbHelper;
import app.find.feed.FansPresenter;
import app.find.feed.FriendPresenter;
import app.find.callback.CommonViewCallback;
import app.find.callback.ActionCallback;
import app.user.UserSession;

import org.json.JSONArray;

/**
 * 用户大图信息
 */
public class UserInfoView extends RelativeLayout implements ActionCallback, CommonViewCallback {

    /**
     * Set in initView from the constructor argument and replaceable through setContext; all
     * dialogs, toasts, strings and presenter calls use it, and progress dialogs appear only when
     * it is a UserInfoActivity.
     */
    public Context context;
    // 用户信息
    public JFUserInfoVo userInfo;
    public View rootView;
    public MarkCircleImageView headImage;
    public TextView nameText;
    public TextView nicknameText;
    public TextView signatureText;
    public TextView knowDayText;
    public TextView customerCountText;
    public TextView verifyNameText;
    public TextView attentionCountText;
    public TextView fansCountText;
    public ImageView addFriendImage;
    public ImageView attentionImage;
    public LinearLayout modifyUserInfoLayout;
    public LinearLayout attentionFunsLayout;
    public LinearLayout otherUserInfoLayout;
    public FansPresenter attentionPresenter;
    public UserInfoListener userInfoListener;
    public UpdateUiListener updateUiListener;
    /**
     * Read only by setUser2, so it must be set before that call: true shows the modify-profile row
     * and hides the other-user row and the follow/fans layout.
     */
    public boolean myPage = false;
    // 用户信息web接口
    public FriendPresenter userInfoPresenter;

    /**
     * Checkbox state from showStopExperienceDialog: reset to false each time that dialog opens,
     * sent to delFans as "Y" or "N", and read by onLoadStart to decide whether the friend is also
     * removed locally.
     */
    public boolean stopExperienceChecked = false;

    /**
     * Called from the click listener on the whole inflated layout, and only when both the listener
     * and userInfo are non-null.
     */
    public interface UserInfoListener {
        void onUserInfoClick(JFUserInfoVo userInfo);
    }

    /**
     * Called from onSuccess after the progress dialog is dismissed, so the host can refresh its
     * data.
     */
    public interface UpdateUiListener {
        void onUpdate();
    }

    public UserInfoView(Context context) {
        super(context);
        initView(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    /**
     * Only the field changes; the presenters built in initView are not recreated.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Resets the follow button to its add state for the current user; if the remove-friend box was
     * ticked, it also resets the friend button and deletes the local friend row, then posts a
     * TimedItem with code 12 and the user id.
     */
    @Override
    public void onLoadStart() {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity)context).cancelProgressDialog();
        }
        showAddAttentionButton(userInfo.getUserId());
        // 如果之前是好友，解除好友关系
        if (stopExperienceChecked){
            showAddFriendButton();
            UserFriendsDbHelper.deleteUserFriend(context, userInfo.getUserId());
        }

        EventBusUtils.post(new TimedItem(12, 0, userInfo.getUserId()));
    }

    /**
     * Posts a TimedItem with code 11 and no user id; it leaves any progress dialog open.
     */
    @Override
    public void onLoadFinish() {
        EventBusUtils.post(new TimedItem(11, 0));
    }

    @Override
    public void onSuccess() {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity)context).cancelProgressDialog();
        }
        if(updateUiListener != null){
            updateUiListener.onUpdate();
        }
    }

    /**
     * Code 10013 produces a modal ErrorDialog with msg as its body; any other code gets only a
     * text toast of msg.
     */
    @Override
    public void onCancel(int code, String msg) {

        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity)context).cancelProgressDialog();
        }
        if(code == 10013){
            showErrorDialog(msg);
        }else {
            ToastHelper.showToastText(context, msg);
        }
    }

    public final void showErrorDialog(String message) {
        new ErrorDialog.Builder(context).setTitle(R.string.find_confirm_stop_experience_service_tips)
                .setMessage(message).show();
    }

    /**
     * This method and onFailure ignore code and msg and show a fixed string, and unlike onFailure2
     * and onWarning2 they do not dismiss the progress dialog.
     */
    @Override
    public void onWarning(int code, String msg) {
        ToastHelper.showToast(context, R.string.find_authentication_failed);
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastHelper.showToast(context, R.string.find_look_full);
    }

    /**
     * Shows the server msg unchanged, after dismissing the progress dialog.
     */
    @Override
    public void onFailure2(int code, String msg) {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity)context).cancelProgressDialog();
        }
       ToastHelper.showToastText(context,msg);
    }

    /**
     * Only dismisses the progress dialog; nothing is shown to the user.
     */
    @Override
    public void onWarning2(int code, String msg) {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity)context).cancelProgressDialog();
        }
    }

    /**
     * Treats completion as the friendship being removed: the button returns to add, the local
     * friend row is deleted, and userInfo is cleared. showAddFriendButton and the delete run
     * before the null assignment because both read the user id.
     */
    @Override
    public void onComplete() {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity)context).cancelProgressDialog();
        }
        showAddFriendButton();

        UserFriendsDbHelper.deleteUserFriend(context, userInfo.getUserId());
        // After this, anything reading userInfo.getUserId(), such as onLoadStart, needs setUser
        // or setUser2 to run first.
        userInfo = null;
    }

    @Override
    public void onNetworkError(int code, String msg) {
        ToastHelper.showToast(context, R.string.find_operate_failed);
    }


    /**
     * 删除好友确认
     */
    public final void showDeleteFriendDialog() {
        // The message falls back to an empty nickname when userInfo is null, but the confirm
        // handler reads userInfo.getUserId() at click time, so userInfo must still be set when the
        // user confirms.
        new CommonDialog.Builder(context)
                .setTitle(R.string.find_friend_hint)
                .setMessage(getResources().getString(R.string.find_del_friends_tips,
                        userInfo == null ? "" : userInfo.getNickname()))
                .setCancelText(R.string.btn_cancel)
                .setConfirmText(R.string.btn_ok)
                .setOnConfirmListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button sends deleteFriend, with the progress dialog
                        // shown first so a later callback can dismiss it.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (context instanceof UserInfoActivity) {
                                ((UserInfoActivity)context).showProgressDialog();
                            }
                            userInfoPresenter.deleteFriend(context, userInfo.getUserId());
                        }
                    }
                }).show();
    }


    /**
     * Builds the unfollow confirmation, with cancel text set to the not-follow string and confirm
     * text set to the continue-follow string.
     */
    public final void showStopExperienceDialog() {
        // 默认取消后，不移除该好友
        stopExperienceChecked = false;
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(R.string.find_friend_hint);
        builder.setMessage(R.string.find_stop_experience_service_tips).setCancelText(R.string.find_not_attention).setConfirmText(R.string.find_continue_attention);
        builder.setOnConfirmListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request runs only when the listener receives BUTTON_NEGATIVE; any other
                // value does nothing.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (context instanceof UserInfoActivity) {
                        ((UserInfoActivity)context).showProgressDialog();
                    }
                    // The user id goes into a one-element JSONArray, and the fourth argument is
                    // "Y" only if the checkbox was ticked before this click.
                    attentionPresenter.delFans(context, new JSONArray().put(userInfo.getUserId()), "Y", stopExperienceChecked ? "Y" : "N", "", "A");
                }
            }
        });

        // The remove-friend checkbox is offered only when the friend relation type is non-zero;
        // for non-friends stopExperienceChecked stays at the false set above.
        if (userInfo.getRelationVO().getFriendRelationType() == 0) {
            builder.setShowCheckBox(false);
        } else {
            builder.setShowCheckBox(true);
            builder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    stopExperienceChecked = isChecked;

                }
            });
        }
        builder.show();
    }


    /**
     * Called once from each constructor; calling it again would attach a second copy of the layout
     * and replace both presenters.
     */
    public final void initView(Context context, AttributeSet attrs) {
        this.context = context;

        // With a non-null root, inflate attaches the layout to this view and returns the root
        // itself, so view here is this UserInfoView and the click listener covers the whole
        // widget.
        View view = LayoutInflater.from(context).inflate(R.layout.find_user_big_image, this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfoListener != null && userInfo != null) {
                    userInfoListener.onUserInfoClick(userInfo);
                }
            }
        });
        headImage = view.findViewById(R.id.normal_head);
        nameText = view.findViewById(R.id.user_name_primary);
        nicknameText = view.findViewById(R.id.user_name_secondary);
        signatureText = view.findViewById(R.id.user_sign);
        knowDayText = view.findViewById(R.id.know_day);
        customerCountText = view.findViewById(R.id.customer_count);
        verifyNameText = view.findViewById(R.id.user_verify_name);
        rootView = view.findViewById(R.id.root_view);
        attentionCountText = view.findViewById(R.id.user_info_attention);
        fansCountText = view.findViewById(R.id.user_info_funs);
        addFriendImage = view.findViewById(R.id.user_info_add_friend);
        attentionImage = view.findViewById(R.id.user_info_attention_img);
        modifyUserInfoLayout = view.findViewById(R.id.ll_modify_user_info);
        otherUserInfoLayout = view.findViewById(R.id.ll_other_user_info);
        TextView   txtModify = view.findViewById(R.id.txt_modify_user_info) ;
        txtModify.setText(R.string.find_modify_user_info);
        // The text and its icon below both open the same PersonalInfoActivity screen.
        txtModify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PersonalInfoActivity.class));
            }
        });

        view.findViewById(R.id.img_modify_user_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PersonalInfoActivity.class));
            }
        });
        attentionFunsLayout = view.findViewById(R.id.ll_user_info_attention_funs);

        // FriendPresenter receives this view in its constructor, while FansPresenter gets the
        // context there and this view through setView.
        userInfoPresenter = new FriendPresenter(this);
        attentionPresenter = new FansPresenter(context);
        attentionPresenter.setView(this);
    }


    public void setMyPage(boolean myPage) {
        this.myPage = myPage;
    }

    public void setOnUserInfoListener(UserInfoListener listener) {
        this.userInfoListener = listener;
    }

    public void setUpdateUiListener(UpdateUiListener listener){
        this.updateUiListener = listener;
    }

    /**
     * 设置好友信息
     */
    public void setUser(final JFUserInfoVo info) {
        // Stored first because the button handlers and callback methods read userInfo after this
        // call returns.
        this.userInfo = info;
        final String cmnt = info.getCmnt();
        // Relation codes 6 to 10 take the plain-user branch: no mark or customer count, and a
        // known-days line only for 7, 8 and 10. Codes 0 to 5 and 11 take the adviser branch. Any
        // other code leaves those views unchanged.
        int userType = userInfo.getRelation();
        switch (userType) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                verifyNameText.setVisibility(GONE);
                headImage.setShowMark(false);
                customerCountText.setVisibility(GONE);
                if (userType != 6 && userType != 9) {
                    String knowDay = String.valueOf(userInfo.getKnowDay());
                    String str = context.getString(R.string.find_user_page_know_day, knowDay);
                    SpannableString spannableString = new SpannableString(context.getString(R.string.find_user_page_know_day, knowDay));
                    // The day count is found with indexOf in the formatted text and coloured: for
                    // a formatted "Known 15 days", start is 6 and end is 8.
                    int start = str.indexOf(knowDay);
                    int end = start + knowDay.length();
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.com_main_b_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    knowDayText.setText(spannableString);
                }
                // An edit icon on the right of the signature marks the signed-in user's own
                // profile; for other users the drawables are cleared so a reused view drops the
                // icon.
                if (userInfo.getUserId() == UserSession.getUserId2(context)) {
                    signatureText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user_info_edit, 0);
                } else {
                    signatureText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                String signature = info.getSignature();
                // An empty or null signature is replaced with the default signature string.
                if (TextUtils.isEmpty(signature)) {
                    signature = getResources().getString(R.string.find_default_signature);
                }
                signatureText.setText(signature);
                signatureText.setVisibility(VISIBLE);
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 11:
                headImage.setShowMark(true);
                // In this branch the adviser is dereferenced without a null check, so users with
                // these codes must carry adviser data.
                JFUserInfoVo.Adviser adviser = info.getAdviser();
                verifyNameText.setVisibility(VISIBLE);
                verifyNameText.setText(adviser.getPresentation());
                customerCountText.setVisibility(VISIBLE);
                customerCountText.setText(context.getString(R.string.find_fans_count, String.valueOf(userInfo.customerCnt)));
                break;
            default:
                break;
        }
        // With a remark, the remark becomes the main name and the nickname moves to the second
        // line; without one, the second line is cleared and hidden.
        if (TextUtils.isEmpty(cmnt)) {
            nameText.setText(info.getNickname());
            nicknameText.setText(null);
            nicknameText.setVisibility(GONE);
        } else {
            nameText.setText(cmnt);
            nicknameText.setText(context.getString(R.string.find_user_nickname, info.getNickname()));
            nicknameText.setVisibility(VISIBLE);

        }
        // Gender values other than the two constants leave drawable at 0, which removes any icon
        // from the name.
        int drawable = 0;
        int gender = info.getGender();
        if (gender == FindConstant.GENDER_MALE) {
            drawable = R.drawable.ic_male;
        }else if(gender == FindConstant.GENDER_FEMALE){
            drawable = R.drawable.ic_female;
        }
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        // An empty icon URL shows the default header; otherwise the loader receives the default
        // header for each of its three image arguments.
        if (TextUtils.isEmpty(info.getUserIcon())) {
            headImage.setImageResource(R.drawable.com_ic_default_header);
        } else {
            // 用户头像背景
            ImageLoader2.loadImageWithOptions(context, headImage, info.getUserIcon(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        }
    }

    /**
     * 设置好友信息
     */
    public void setUser2(final JFUserInfoVo info){
        // Unlike setUser, this method works from RelationVO and also sets the counts and the
        // friend and follow buttons, so info.getRelationVO() must be non-null.
        this.userInfo = info;

        RelationVO relationVO = info.getRelationVO();
        // Target types 0 and 1 hide the verification line and mark; every other value, not only 2
        // to 5, shows them with the adviser description, which is empty when there is no adviser.
        int userType = relationVO.getTargetUserType();
        switch (userType){
            case 0:
            case 1:
                // 隐藏认证
                verifyNameText.setVisibility(GONE);
                headImage.setShowMark(false);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                verifyNameText.setVisibility(VISIBLE);
                verifyNameText.setText(context.getString(R.string.find_authentication_type, info.getAdviser() == null ? "" : info.getAdviser().getDesc()));
                headImage.setShowMark(true);
                break;
        }

        //设置个性签名
        String signature = info.getSignature();
        if (TextUtils.isEmpty(signature)) {
            signature = getResources().getString(R.string.find_default_signature);
        }
        // The signature, or its default, is inserted into a format string rather than shown bare
        // as in setUser.
        signatureText.setText(context.getString(R.string.find_yy_client_hint_detail, signature));

        //设置粉丝数和关注数
        attentionCountText.setText(info.getAttentionSum()+"");
        fansCountText.setText(info.getCustomerCnt()+"");

        //设置头像
        if (TextUtils.isEmpty(info.getUserIcon())) {
            headImage.setImageResource(R.drawable.com_ic_default_header);
        } else {
            // 用户头像背景
            ImageLoader2.loadImageWithOptions(context, headImage, info.getUserIcon(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        }
        //设置备注
        String cmnt = info.getCmnt();
        if (TextUtils.isEmpty(cmnt)) {
            nameText.setText(info.getNickname());
            nicknameText.setText(null);
            nicknameText.setVisibility(GONE);
        } else {
            nameText.setText(cmnt);
            nicknameText.setText(context.getString(R.string.find_user_nickname, info.getNickname()));
            nicknameText.setVisibility(VISIBLE);
        }

        //controls function view visible or gone
        if (myPage){
            modifyUserInfoLayout.setVisibility(VISIBLE);
            otherUserInfoLayout.setVisibility(GONE);
            attentionFunsLayout.setVisibility(GONE);

        }else {
            otherUserInfoLayout.setVisibility(VISIBLE);
            modifyUserInfoLayout.setVisibility(GONE);
            attentionFunsLayout.setVisibility(VISIBLE);

            // These are the same count assignments made above, with the same values.
            attentionCountText.setText(info.getAttentionSum()+"");
            fansCountText.setText(info.getCustomerCnt()+"");

            //controls add friend or attention button visible or gone
            if(relationVO.getFriendRelationType() == 0){
                showAddFriendButton();
            }else {
                showFriendAddedButton();
            }
            // Media relation 3 shows the mutual-follow icon and 1 the followed icon, and both open
            // the unfollow dialog; any other value shows the follow button for info's user id.
            switch (relationVO.getMediaRelationType()){
                case 3:
                   showEachAttentionedState();
                    break;
                case 1:
                 showAttentionedState();
                    break;
                default:
                    showAddAttentionButton(info.getUserId());
            }
        }
    }

    /**
     * Switches to the framed success icon and replaces the click handler, so a tap now asks to
     * delete the friend instead of adding one.
     */
    public void showFriendAddedButton(){
        addFriendImage.setBackground(context.getResources().getDrawable(R.drawable.find_frame_white_circle_coner));
        addFriendImage.setImageResource(R.drawable.ic_add_success);
        addFriendImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteFriendDialog();
            }
        });
    }

    /**
     * Reads userInfo when called, so it needs userInfo set; the dialog receives -1 as the related
     * customer id.
     */
    public void showAddFriendButton(){
        addFriendImage.setBackground(context.getResources().getDrawable(R.drawable.jf_btn_shape_orange_selector));
        addFriendImage.setImageResource(R.drawable.ic_add_friend);
        final long userId = userInfo.getUserId();
        addFriendImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId is captured when the listener is set, not read at click time.
                showAddFriendDialog(userId, -1L);
            }
        });
    }

    /**
     * The user id is captured now, and a click sends addFansRelation directly with empty strings
     * and -1 for the other arguments, without a confirmation dialog.
     */
    public void showAddAttentionButton(long userId){
        attentionImage.setBackground(context.getResources().getDrawable(R.drawable.jf_btn_shape_orange_selector));
        attentionImage.setImageResource(R.drawable.ic_add_attention);
        attentionImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionPresenter.addFansRelation(context, userId, "", "", -1L);
            }
        });
    }

    /**
     * Behaves like showEachAttentionedState; only the icon differs, and a click opens the unfollow
     * dialog.
     */
    public void showAttentionedState(){
        attentionImage.setBackground(context.getResources().getDrawable(R.drawable.find_frame_white_circle_coner));
        attentionImage.setImageResource(R.drawable.ic_have_attentioned);
        attentionImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopExperienceDialog();
            }
        });
    }

    public void showEachAttentionedState(){
        attentionImage.setBackground(context.getResources().getDrawable(R.drawable.find_frame_white_circle_coner));
        attentionImage.setImageResource(R.drawable.ic_have_each_attentioned);
        attentionImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopExperienceDialog();
            }
        });
    }

    /**
     * Returns the dialog after showing it. The input is limited to 20 characters and is prefilled
     * from a template with the signed-in user's nickname; onConfirm shows progress and sends the
     * typed text as the request message.
     */
    public Dialog showAddFriendDialog(final long userId, final long relateCustomerId) {
        InputDialog imputDialog = new InputDialog(context) {
            @Override
            public void onConfirm(String msg) {
                // 发送邀请信息
                if (context instanceof UserInfoActivity) {
                    ((UserInfoActivity)context).showProgressDialog();
                }
                userInfoPresenter.sendAddRequest(context, userId, msg, relateCustomerId);
            }

            // Cancelling sends no request and leaves the buttons as they are.
            @Override
            public void onCancel() {

            }
        };
       imputDialog.setCancelTextRes(R.string.btn_cancel)
                .setMaxLength(20)
                .setConfirmTextRes(R.string.btn_send)
                .setInputHintRes(R.string.find_dialog_title_add_friend)
                .setInputText(context.getString(R.string.find_add_friend_msg, UserSession.getUserInfo(context).getNickname()))
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The sent toast appears on the positive click itself and does not wait
                        // for any result callback from sendAddRequest.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // 好友请求信息提示
                            ToastHelper.showToast(context, R.string.find_message_have_sent);
                        }
                    }
                });
        imputDialog.show();
        return imputDialog;
    }
}
