/*
 * Binds a user profile record onto an inflated header layout showing avatar, names, signature,
 * badges and counters, and wires the buttons that add or delete a friend and follow or unfollow
 * the user. setUser and setUser2 are two separate binding paths: setUser picks its views from the
 * record's relation code, while setUser2 uses the nested relation object and the myPage flag. Each
 * path stores the record in userInfo, which the click handlers and dialogs read later. Button
 * state is switched by the show*Button methods, which both draw the button and replace its click
 * handler. Network work goes through AdviserManager, UserManager and AddFriendPresenter, with a
 * wait dialog shown only when the hosting context is a UserInfoActivity.
 */
package com.valbetor.android.valbetor.common.root.widget;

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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.presenter.AddFriendPresenter;
import com.valbetor.android.valbetor.main.user.view.IAddFriendView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.RelationVO;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoView extends RelativeLayout {
    private MarkCircleImageView headImage;
    private TextView nameText;
    private TextView nicknameText;
    private TextView signatureText;
    private TextView knowDayText;
    private TextView customerCountText;
    private TextView verifyNameText;
    private View rootView;
    /**
     * Receives the whole-view click set up in initView; it may stay null.
     */
    private OnUserInfoListener listener;
    /**
     * Last record passed to setUser or setUser2; the click handlers and dialogs read its id,
     * nickname and relation when they run.
     */
    private JFUserInfoVo userInfo;
    /**
     * Starts as the constructor context and can be replaced by setContext; dialogs, string lookups
     * and the UserInfoActivity casts all use it.
     */
    private Context context;
    private LinearLayout attentionFunsLayout;
    private TextView attentionCountText;
    private TextView funsCountText;
    private ImageView addFriendButton;
    private ImageView attentionButton;
    private LinearLayout modifyUserInfoLayout;
    private LinearLayout otherUserInfoLayout;
    /**
     * Read only inside setUser2, so it must be set before that call to pick the own-page or
     * other-user layout.
     */
    private boolean myPage = false;

    /**
     * Mirrors the checkbox in the cancel-follow dialog; it is reset on each dialog open and then
     * decides whether the unfollow also removes the friendship.
     */
    private boolean cancelAttentionChecked = false;
    /**
     * Created lazily on the first add-friend click and reused for later clicks.
     */
    private AddFriendPresenter addFriendPresenter;
    private DelFriendUpdateUiListener updateUiListener;

    public UserInfoView(Context context) {
        super(context);
        initView(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setOnUserInfoListener(OnUserInfoListener listener) {
        this.listener = listener;
    }

    public void setMyPage(boolean myPage) {
        this.myPage = myPage;
    }

    /**
     * Expects a record with a non-null relation object; the target type sets the badge, and the
     * friend and media relation types set the two action buttons. Example: a target type of 2 with
     * an adviser whose desc is set shows the verify text with that desc and the avatar mark, while
     * 0 or 1 hides both.
     */
    public void setUser2(JFUserInfoVo vo) {
        this.userInfo = vo;
        RelationVO relationVO = userInfo.getRelationVO();

        int relation = relationVO.getTargetUserType();
        if (relation != 0 && relation != 1) {
            verifyNameText.setVisibility(View.VISIBLE);
            verifyNameText.setText(context.getString(R.string.authentication_type,
                    vo.getAdviser()==null?"":vo.getAdviser().getDesc()));
            headImage.setShowMark(true);
        } else {
            verifyNameText.setVisibility(View.GONE);
            headImage.setShowMark(false);
        }

        //个人简介
        String sign = vo.getSignature();
        // An empty or null signature falls back to the default signature text before it is
        // formatted.
        if(TextUtils.isEmpty(sign)) {
            sign = getResources().getString(R.string.default_signature);
        }
        signatureText.setText(context.getString(R.string.yy_client_hint_detail, sign));


        // String concatenation turns the numeric counts into text.
        attentionCountText.setText(vo.getAttentionSum() + "");
        funsCountText.setText(vo.getCustomerCnt() + "");


        // With no icon URL the default head is set directly; otherwise the shared loader fetches
        // it with the avatar options.
        if(TextUtils.isEmpty(vo.getUserIcon())) {
            headImage.setImageResource(R.drawable.default_head);
        } else {
            ImageLoader.getInstance().displayImage(vo.getUserIcon(), headImage, UserManager.avatarOptions);
        }


        String cmnt = vo.getCmnt();

        // A non-empty cmnt becomes the main name and the nickname moves to the secondary line;
        // without one the nickname is the main name and the secondary line is hidden.
        if(TextUtils.isEmpty(cmnt)) {
            nameText.setText(vo.getNickname());
            nicknameText.setText(null);
            nicknameText.setVisibility(GONE);
        } else {
            nameText.setText(cmnt);
            nicknameText.setText(context.getString(R.string.user_nickname, vo.getNickname()));
            nicknameText.setVisibility(VISIBLE);
        }

        // On the user's own page only the edit entry shows; otherwise the counters and the friend
        // and follow buttons are shown.
        if (myPage) {
            modifyUserInfoLayout.setVisibility(VISIBLE);
            otherUserInfoLayout.setVisibility(GONE);
            attentionFunsLayout.setVisibility(GONE);
        } else {
            otherUserInfoLayout.setVisibility(VISIBLE);
            modifyUserInfoLayout.setVisibility(GONE);
            attentionFunsLayout.setVisibility(VISIBLE);
            attentionCountText.setText(vo.getAttentionSum() + "");
            funsCountText.setText(vo.getCustomerCnt() + "");

            //是否为好友，0 非好友， 1好友
            if (relationVO.getFriendRelationType() == 0) {
                showAddFriendButton();
            } else {
                showAddedFriendButton();
            }

            // Media relation 1 is a one-way follow and 3 is a mutual follow; any other value,
            // including 0, offers a follow button for this user id.
            switch (relationVO.getMediaRelationType()) {
                case 1: // 已关注，单项关注
                    showAttentionedButton();
                    break;
                case 3: //互为关注
                    showEachAttentionedButton();
                    break;
                default:
                    showAddAttentionButton(vo.getUserId());
                    break;
            }
        }


    }

    /**
     * Shows the button in its already-friends style; a tap now asks to delete the friend.
     */
    public void showAddedFriendButton() {
        addFriendButton.setBackground(context.getResources().getDrawable(R.drawable.frame_white_circle_coner));
        addFriendButton.setImageResource(R.drawable.ic_add_success);
        addFriendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteFriendDialog();
            }
        });
    }


    /**
     * Shows the button in its add-friend style; a tap opens the presenter's add-friend dialog for
     * the current userInfo.
     */
    public void showAddFriendButton() {
        addFriendButton.setBackground(context.getResources().getDrawable(R.drawable.jf_btn_shape_orange_selector));
        addFriendButton.setImageResource(R.drawable.ic_add_friend);
        addFriendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addFriendPresenter == null) {
                    addFriendPresenter = new AddFriendPresenter(context, new IAddFriendView() {
                        @Override
                        public void showLoading() {
                            // The wait dialog exists only on UserInfoActivity, so other host
                            // contexts show no loading state.
                            if (context instanceof UserInfoActivity) {
                                ((UserInfoActivity) context).showWaitDialog();
                            }
                        }

                        @Override
                        public void showError(int errorCode, String errorMessage) {
                            JFUtils.showErrorMessage(context, errorCode, errorMessage);
                        }

                        @Override
                        public void onFriendAdded() {

                        }

                        @Override
                        public void hideLoading() {
                            // When loading ends, the empty onFriendAdded runs and then
                            // updateUiListener is told through onFriendDeleted, if one is set.
                            onFriendAdded();
                            if (updateUiListener != null) {
                                updateUiListener.onFriendDeleted();
                            }
                        }
                    });
                }

                // Reads userInfo at tap time, so it targets whichever record was bound last.
                addFriendPresenter.showAddFriendDialog(userInfo.getUserId(), -1L);

            }
        });
    }

    /**
     * Style for a one-way follow; a tap opens the cancel-follow dialog.
     */
    public void showAttentionedButton() {
        attentionButton.setBackground(context.getResources().getDrawable(R.drawable.frame_white_circle_coner));
        attentionButton.setImageResource(R.drawable.ic_have_attentioned);
        attentionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelAttentionDialog();
            }
        });
    }

    /**
     * Same as the one-way style but with the mutual-follow icon; a tap opens the same
     * cancel-follow dialog.
     */
    public void showEachAttentionedButton() {
        attentionButton.setBackground(context.getResources().getDrawable(R.drawable.frame_white_circle_coner));
        attentionButton.setImageResource(R.drawable.ic_have_each_attentioned);
        attentionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelAttentionDialog();
            }
        });
    }

    /**
     * Shows the follow button; a tap asks AdviserManager to build a fans relation to adviserId,
     * captured when this method ran, with empty strings and -1 for the other arguments.
     */
    public void showAddAttentionButton(final long adviserId) {
        attentionButton.setBackground(context.getResources().getDrawable(R.drawable.jf_btn_shape_orange_selector));
        attentionButton.setImageResource(R.drawable.ic_add_attention);
        attentionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关注
                AdviserManager manager = new AdviserManager(context);
                manager.buildFansRelations(context, adviserId, "", "", -1L,
                        new IBuildFansRelation() {
                            @Override
                            public void showBuilding() {
                                // Posts an AdviserEvent with code 14 and the followed id so other
                                // subscribers can react to the new follow.
                                EventBus.getDefault().post(
                                        new AdviserEvent(
                                                14,
                                                0, adviserId));

                            }

                            @Override
                            public void showFollowError(int errorCode,
                                                        String errorMessage) {
                                // Each error callback shows a fixed toast and ignores the error
                                // code and message it receives.
                                CommonUtils.showToast(
                                        context, "未通过认证");
                            }

                            @Override
                            public void showUnfollowError(int errorCode,
                                                          String errorMessage) {
                                CommonUtils.showToast(
                                        context, "操作失败");
                            }

                            @Override
                            public void showBuildError(int errorCode,
                                                       String errorMessage) {
                                CommonUtils.showToast(context, "关注人数已满");
                            }
                        });
            }
        });
    }

    /**
     * Builds and shows the unfollow confirmation; its negative button performs the unfollow and
     * its positive button only closes.
     */
    private void showCancelAttentionDialog() {

        // Reset so a tick left over from an earlier dialog cannot remove the friendship by
        // mistake.
        cancelAttentionChecked = false;

        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitleRes(R.string.friend_hint);
        builder.setContentRes(R.string.stop_experience_service_tips);
        builder.setCancelTextRes(R.string.not_attention);
        builder.setConfirmTextRes(R.string.continue_attention);
        builder.setButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Only the negative button, labelled not_attention, acts; every other button
                    // falls through to the default branch and does nothing.
                    case DialogInterface.BUTTON_NEGATIVE:
                        if (context instanceof UserInfoActivity) {
                            ((UserInfoActivity) context).showWaitDialog();
                        }
                        AdviserManager adviserManager = new AdviserManager(context);
                        // The user id is sent as a one-element JSON array; the checkbox state is
                        // sent as "Y" or "N", so an unticked or hidden checkbox sends "N".
                        adviserManager.deleteFans(context, new JSONArray().put(userInfo.getUserId()),
                                "Y",
                                cancelAttentionChecked ? "Y" : "N",
                                "", "A",
                                new VolleyResponseListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // After success the follow button reverts to its add style; if the
                                // checkbox was ticked, the friend button also reverts and the
                                // friend is removed from the local UserManager record.
                                showAddAttentionButton(userInfo.getUserId());
                                if (cancelAttentionChecked) {
                                    showAddFriendButton();
                                    UserManager.getInstance(context).deleteUserFriend(userInfo.getUserId());
                                }
                                if (context instanceof UserInfoActivity) {
                                    ((UserInfoActivity) context).dismissWaitDialog();
                                }

                                // Posts an AdviserEvent with code 12 and the unfollowed id so
                                // other screens can update.
                                EventBus.getDefault()
                                        .post(new AdviserEvent(12,
                                                0, userInfo.getUserId()));

                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage, JSONObject exception) {
                                // The wait dialog is dismissed before any error UI so it does not
                                // cover it.
                                if (context instanceof UserInfoActivity) {
                                    ((UserInfoActivity) context).dismissWaitDialog();
                                }
                                switch (errorCode) {
                                    // Error code 10013 shows the server message in a separate
                                    // error dialog; all other codes go to the shared error
                                    // display.
                                    case 10013:
                                        showErrorDialog(errorMessage);
                                        break;

                                    default:
                                        JFUtils.showErrorMessage(context, errorCode, errorMessage);
                                        break;
                                }

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        // The remove-friend checkbox is offered only when the users are friends, meaning a friend
        // relation type other than 0.
        if (userInfo.getRelationVO().getFriendRelationType() == 0) {
            builder.setCheckboxVisible(false);
        } else {
            builder.setCheckboxVisible(true);

            builder.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cancelAttentionChecked = isChecked;
                }
            });

        }
        // The dialog is built with style 1 before it is shown.
        builder.buildWithStyle(1);
        builder.showDialog();
    }

    /**
     * Shows the server message under a fixed title, used for the 10013 unfollow failure.
     */
    private void showErrorDialog(String message) {
        ErrorDialog.Builder builder = new ErrorDialog.Builder(context);
        builder.setTitle(R.string.confirm_stop_experience_service_tips);
        builder.setContent(message);


        builder.show();
    }

    /**
     * Binds by the record's own relation code: codes 0 to 5 and 11 show an adviser badge and fan
     * count, codes 6 to 10 show the signature and maybe the days-known line, and any other code
     * leaves those views as they were. The name, gender icon and avatar are set for every code.
     */
    public void setUser(JFUserInfoVo vo) {
        this.userInfo = vo;

        String cmnt = vo.getCmnt();
        int relation = userInfo.getRelation();
        switch (relation) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 11:
                headImage.setShowMark(true);
                // In this branch the record must carry an adviser, since its presentation text is
                // read without a null check.
                JFUserInfoVo.Adviser adviser = vo.getAdviser();
                verifyNameText.setVisibility(View.VISIBLE);
                verifyNameText.setText(adviser.getPresentation());
                customerCountText.setVisibility(VISIBLE);
                // The fan count is read from the customerCnt field directly and formatted into the
                // fans_count string.
                customerCountText.setText(UIUtil.getString4(R.string.fans_count,
                        new Object[]{this.userInfo.customerCnt}));
                break;

            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                customerCountText.setVisibility(View.GONE);
                verifyNameText.setVisibility(View.GONE);
                headImage.setShowMark(false);

                // Only codes 7, 8 and 10 get the days-known line; for 6 and 9 knowDayText keeps
                // its earlier content.
                if(relation != 6
                        && relation != 9) {
                    //认识天数
                    String dayString = String.valueOf(userInfo.getKnowDay());
                    String knowDayHint = UIUtil.getString4(R.string.user_page_know_day, new Object[]{dayString});
                    SpannableString showText = new SpannableString(UIUtil.getString4(R.string.user_page_know_day, new Object[]{dayString}));
                    // The span covers the first place the day number appears in the formatted
                    // text. Example: if the number "12" starts at index 3, start is 3 and end is
                    // 5, so those two characters take the main color.
                    int start = knowDayHint.indexOf(dayString);
                    int end = start + dayString.length();

                    showText.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.main_color)),
                            start,
                            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    knowDayText.setText(showText);
                }

                // Compares the shown user id with the signed-in user's id from the application
                // object; only the own profile gets the edit icon to the right of the signature.
                if (userInfo.getUserId() == ((JFApplication) UIUtil.getContext()).getMyInfo().getUserId()) {
                    signatureText.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.user_info_edit, 0);
                } else {
                    // All-zero ids clear any edit icon left from an earlier binding of another
                    // user.
                    signatureText.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, 0, 0);
                }

                String sign = vo.getSignature();
                if(TextUtils.isEmpty(sign)) {
                    sign = getResources().getString(R.string.default_signature);
                }


                signatureText.setText(sign);
                signatureText.setVisibility(VISIBLE);

                break;

            default:
                break;
        }


        // Same name rule as setUser2: a non-empty cmnt is the main name and the nickname moves to
        // the secondary line.
        if(TextUtils.isEmpty(cmnt)) {
            nameText.setText(vo.getNickname());
            nicknameText.setText(null);
            nicknameText.setVisibility(GONE);
        } else {
            nameText.setText(cmnt);
            nicknameText.setText(context.getString(R.string.user_nickname, vo.getNickname()));
            nicknameText.setVisibility(VISIBLE);
        }

        int gender = vo.getGender();
        // Stays 0 for a gender that is neither male nor female, and 0 removes the icon when it is
        // passed below.
        int resId = 0;
        if(gender == JFUserInfoVo.GENDER_MALE) {
            //男性
            resId = R.drawable.ic_male;
        } else if(gender == JFUserInfoVo.GENDER_FEMALE) {
            resId = R.drawable.ic_female;
        }

        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

        //加载头像
        if(TextUtils.isEmpty(vo.getUserIcon())) {
            headImage.setImageResource(R.drawable.default_head);
        } else {
            ImageLoader.getInstance().displayImage(vo.getUserIcon(), headImage, UserManager.avatarOptions);
        }

    }

    /**
     * Replaces the context used by later dialogs, string lookups and UserInfoActivity checks, but
     * not the one captured by the edit-profile click handlers in initView.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Inflates the layout with this view as the parent, so the returned view is this
     * RelativeLayout itself and the lookups below search its children.
     */
    private void initView(final Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.user_big_image, this);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are forwarded only after a listener is set and a record has been bound.
                if(listener != null && userInfo != null) {
                    listener.onUserInfoClick(userInfo);
                }
            }
        });

        headImage = (MarkCircleImageView) view.findViewById(R.id.normal_head);
        nameText = (TextView) view.findViewById(R.id.user_name_primary);
        nicknameText = (TextView) view.findViewById(R.id.user_name_secondary);
        signatureText = (TextView) view.findViewById(R.id.user_sign);
        knowDayText = (TextView) view.findViewById(R.id.know_day);
        customerCountText = (TextView) view.findViewById(R.id.customer_count);
        verifyNameText = (TextView) view.findViewById(R.id.user_verify_name);
        rootView = view.findViewById(R.id.root_view);
        attentionCountText = (TextView) view.findViewById(R.id.user_info_attention);
        funsCountText = (TextView) view.findViewById(R.id.user_info_funs);
        addFriendButton = (ImageView) view.findViewById(R.id.user_info_add_friend);
        attentionButton = (ImageView) view.findViewById(R.id.user_info_attention_img);
        modifyUserInfoLayout = (LinearLayout) view.findViewById(R.id.ll_modify_user_info);
        otherUserInfoLayout = (LinearLayout) view.findViewById(R.id.ll_other_user_info);
        TextView modifyUserInfoTxt = (TextView) view.findViewById(R.id.txt_modify_user_info);

        modifyUserInfoTxt.setText(R.string.modify_user_info);
        // The edit text and the edit icon both open PersonalInfoActivity, using the context given
        // to the constructor.
        modifyUserInfoTxt.setOnClickListener(new OnClickListener() {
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
        attentionFunsLayout = (LinearLayout) view.findViewById(R.id.ll_user_info_attention_funs);
    }

    /**
     * Asks to confirm the friend deletion and names the user, or shows an empty name if none is
     * bound.
     */
    private void showDeleteFriendDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitleRes(R.string.friend_hint);
        builder.setContent(getResources().getString(R.string.del_friends_tips,
                userInfo == null ? "" : userInfo.getNickname()));
        builder.setCancelTextRes(R.string.btn_cancel);
        builder.setConfirmTextRes(R.string.btn_ok);
        builder.setButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Only the positive button acts: it shows the wait dialog on UserInfoActivity
                    // and asks UserManager to delete the friend by id.
                    case DialogInterface.BUTTON_POSITIVE:
                        if (context instanceof UserInfoActivity) {
                            ((UserInfoActivity) context).showWaitDialog();
                        }
                        UserManager.getInstance(context).delFriend(userInfo.getUserId());
                        break;
                    default:
                        break;
                }
            }
        });

        // Style 2 is used for this confirmation, unlike style 1 in the unfollow dialog.
        builder.buildWithStyle(2).show();
    }

    /**
     * The listener is called from the add-friend presenter's hideLoading callback.
     */
    public void setUpdateUiListener(DelFriendUpdateUiListener updateUiListener) {
        this.updateUiListener = updateUiListener;
    }

    /**
     * Receives the bound record when the whole view is tapped.
     */
    public interface OnUserInfoListener {
        void onUserInfoClick(JFUserInfoVo vo);
    }

    public interface DelFriendUpdateUiListener{
        void onFriendDeleted();
    }
}
