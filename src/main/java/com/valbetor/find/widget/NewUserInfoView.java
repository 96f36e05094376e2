/*
 * Builds and fills a profile card for one user: name or remark, gender icon, avatar, signature,
 * verification text, counters and buttons that depend on the relationship to that user. A caller
 * sets flags such as myPage, calls applyTheme, then calls setUser or setUser2 with a JFUserInfoVo.
 * setUser2 reads skin when myPage is true, so applyTheme must come first in that case. Button
 * clicks open dialogs that start requests on a FriendPresenter or FansPresenter, and both
 * presenters get this view as their callback target. The callback methods close the host
 * activity's progress dialog, redraw buttons, edit the local friend table and post EventBus
 * events, using the shared user and removeFromContacts fields.
 */
package com.valbetor.find.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.find.R;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.utils.FindConstant;
import com.valbetor.msg.activity.MsgInfoActivity;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.android.valbetor.main.user.activity.SetSignatureActivity;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.RelationVO;

import app.theme.ThemeManager;
import app.ui.EventBusUtils;
import app.ui.ToastHelper;
import app.ui.ImageLoader2;
import app.ui.UiUtils;
import app.dialog2.InputDialog;
import app.dialog2.PermissionDialog;
import app.dbhelper.UserFriendsDbHelper;
import app.find.feed.FriendPresenter;
import app.find.feed.FansPresenter;
import app.find.callback.ActionCallback;
import app.find.callback.CommonViewCallback;
import app.find.callback.SimpleCallback;
import app.emotion.listener.PhonePermissionConfirmListener;
import app.user.UserSession;
import app.model3.EmptyResult;
import app.model3.TimedItem;
import app.model4.TokenState;
import permissions.dispatcher.PermissionUtils;

import org.json.JSONArray;

/**
 * Serves as both the view and the presenters' callback, so the presenter results land in the
 * override methods at the end of this class.
 */
public class NewUserInfoView extends RelativeLayout implements ActionCallback, CommonViewCallback {
    public ThemeManager skin;
    public UserInfoListener userInfoListener;
    public UpdateUiListener updateUiListener;
    public MarkCircleImageView headImage;
    public TextView primaryName;
    public TextView secondaryName;
    public TextView signature;

    public Context context;
    public TextView verifyName;

    public CardView cardUserInfo;
    public TextView attentionCount;
    public TextView friendsCount;
    public TextView fansCount;
    public TextView attentionTitle;
    public TextView friendsTitle;
    public TextView fansTitle;

    public ImageView addFriendButton;

    public View divider;

    /**
     * Read only while setUser or setUser2 runs, so it must be set before them; true switches to
     * the own-profile signature text, edit icon and modify panel.
     */
    public boolean myPage = false;

    public void setMyPage(boolean myPage) {
        this.myPage = myPage;
    }

    /**
     * Fired by onHeadClick with the current user when any part of the card is tapped, but only
     * while user is non-null.
     */
    public interface UserInfoListener {
        void onUserInfoSelected(JFUserInfoVo user);
    }

    /**
     * Notified from onSuccess, after the progress dialog is closed, so the host can reload the
     * profile.
     */
    public interface UpdateUiListener {
        void onUiRefresh();
    }

    public void setUpdateUiListener(UpdateUiListener updateUiListener) {
        this.updateUiListener = updateUiListener;
    }

    public void setOnUserInfoListener(UserInfoListener listener) {
        userInfoListener = listener;
    }

    public FriendPresenter presenter;
    public FansPresenter relationPresenter;
    public View niuArea;
    public ImageView niuIcon;
    public ImageView vipIcon;

    public TextView attentionText;

    public View rootView;

    public LinearLayout modifyUserInfo;
    public LinearLayout otherUserInfo;

    /**
     * Both constructors do all setup in initView, so the children and presenters exist as soon as
     * construction returns.
     */
    public NewUserInfoView(Context context) {
        super(context);
        initView(context, null);
    }

    public NewUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public JFUserInfoVo user;
    /**
     * Run by every attention-button variant when the shown user is blacklisted, instead of sending
     * a follow or unfollow request.
     */
    public SimpleCallback userBlockListener;

    public void setUserBlock(SimpleCallback userBlockListener) {
        this.userBlockListener = userBlockListener;
    }

    /**
     * Replaces the context that later strings, dialogs, activity casts and presenter calls use;
     * presenters built in initView keep whatever context they were given then.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Runs once from a constructor: inflates the layout, caches the child views, wires the fixed
     * click handlers and creates both presenters.
     */
    public final void initView(Context ctx, AttributeSet attrs) {

        context = ctx;
        LayoutInflater inflater = LayoutInflater.from(ctx);

        // Inflating with this as root attaches the layout to this view and returns this view, so
        // the tap listener on the next line covers the whole card.
        View rootView = inflater.inflate(R.layout.find_user_big_image_new, this);

        rootView.setOnClickListener(view -> onHeadClick(view));

        headImage = (MarkCircleImageView) rootView.findViewById(R.id.normal_head);
        primaryName = (TextView) rootView.findViewById(R.id.user_name_primary);
        secondaryName = (TextView) rootView.findViewById(R.id.user_name_secondary);
        signature = (TextView) rootView.findViewById(R.id.user_sign);
        verifyName = (TextView) rootView.findViewById(R.id.user_verify_name);
        // The field takes the inner root_view child, which is not the same view as the local
        // variable of the same name.
        this.rootView = rootView.findViewById(R.id.root_view);
        attentionCount = (TextView) rootView.findViewById(R.id.user_info_attention);
        friendsCount = (TextView) rootView.findViewById(R.id.friends_count);
        fansCount = (TextView) rootView.findViewById(R.id.user_info_funs);
        addFriendButton = (ImageView) rootView.findViewById(R.id.user_info_add_friend);
        cardUserInfo = (CardView) rootView.findViewById(R.id.card_user_info);
        attentionTitle = (TextView) rootView.findViewById(R.id.user_info_attention_title);
        friendsTitle = (TextView) rootView.findViewById(R.id.friends_count_title);
        fansTitle = (TextView) rootView.findViewById(R.id.user_info_funs_title);
        attentionText = rootView.findViewById(R.id.user_info_attention_txt);
        modifyUserInfo = rootView.findViewById(R.id.ll_modify_user_info);
        otherUserInfo = rootView.findViewById(R.id.ll_other_user_info);
        divider = rootView.findViewById(R.id.line_111);
        TextView modifyUserInfoTxt = rootView.findViewById(R.id.txt_modify_user_info);
        modifyUserInfoTxt.setText(R.string.find_modify_user_info);
        modifyUserInfoTxt.setOnClickListener(view->{
            ctx.startActivity(new Intent(ctx, PersonalInfoActivity.class));
        });
        // The attention label opens the personal-info screen at first; setUser2 replaces this
        // listener when it draws the attention buttons for another user.
        attentionText.setOnClickListener(view->{
            ctx.startActivity(new Intent(ctx, PersonalInfoActivity.class));
        });
        // The presenters are created here once and reused for every user set later, so every
        // request reports back to this same view.
        presenter = new FriendPresenter(this);
        relationPresenter = new FansPresenter(context);
        relationPresenter.setView(this);

        // These lookups run on this view and still succeed because the inflated layout is already
        // attached to it.
        niuArea = findViewById(R.id.llNiuArea);
        niuIcon = findViewById(R.id.iv_ic_niu);
        vipIcon = findViewById(R.id.iv_ic_vip);
        rootView.findViewById(R.id.layout_attenttion).setOnClickListener(v -> onAttentionClick(v));
        rootView.findViewById(R.id.layout_fans).setOnClickListener(v -> onFansClick(v));
        rootView.findViewById(R.id.layout_visit).setOnClickListener(v -> onVisitClick(v));
    }

    /**
     * Fills the card by relation code. Codes 0 to 5 and 11 show the adviser presentation, and
     * codes 6 to 10 show the signature. Any other code leaves those views as they were.
     */
    public void setUser(final JFUserInfoVo user) {
        this.user = user;
        String cmnt = user.getCmnt();
        int relation = user.getRelation();

        switch (relation) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 11:
                headImage.setShowMark(true);
                // No null check is made here, so for these codes the user must carry an adviser
                // object.
                JFUserInfoVo.Adviser adviser = user.getAdviser();
                verifyName.setVisibility(View.VISIBLE);
                verifyName.setText(adviser.getPresentation());
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                verifyName.setVisibility(View.GONE);
                headImage.setShowMark(false);
                // Only codes 7, 8 and 10 reach this block. The day count is located inside the
                // formatted string, so a count of 15 colours the characters "15" wherever the
                // format puts them.
                if (relation != 6 && relation != 9) {
                    // the highlighted text is built but not shown in any view
                    String text = String.valueOf(user.getKnowDay());
                    String strDays = context.getString(R.string.find_user_page_know_day, text);
                    String appendText = context.getString(R.string.find_user_page_know_day, text);
                    SpannableString spanStr = new SpannableString(appendText);
                    int position = strDays.indexOf(text);

                    spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.com_main_b_color)),
                            position, position + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The edit icon appears only when the card shows the signed-in user's own id;
                // otherwise any earlier icon is cleared.
                if (user.getUserId() == UserSession.getUserId2(context)) {
                    signature.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user_info_edit, 0);
                } else {
                    signature.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                String sign = user.getSignature();
                if (TextUtils.isEmpty(sign)) {
                    sign = getResources().getString(R.string.find_default_signature);
                }
                // This check runs after the empty check, so on myPage the default own-profile text
                // replaces even a non-empty signature.
                if (myPage) {
                    sign = getResources().getString(R.string.find_default_signature_user);
                }
                signature.setText(sign);
                signature.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // A non-empty remark becomes the main name and the nickname moves to the second line.
        // Without a remark the second line is emptied and hidden, so no stale nickname is left.
        if (TextUtils.isEmpty(cmnt)) {
            primaryName.setText(user.getNickname());
            secondaryName.setText(null);
            secondaryName.setVisibility(View.GONE);
        } else {
            primaryName.setText(cmnt);
            secondaryName.setText(context.getString(R.string.find_user_nickname, user.getNickname()));
            secondaryName.setVisibility(View.VISIBLE);
        }
        // Any gender value other than the two constants keeps 0, which removes the trailing icon.
        int drawableRes = 0;
        int gender = user.getGender();
        if (gender == FindConstant.GENDER_MALE) {
            drawableRes = R.drawable.ic_male;
        } else if (gender == FindConstant.GENDER_FEMALE) {
            drawableRes = R.drawable.ic_female;
        }
        primaryName.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);

        // An empty icon URL skips the loader; otherwise the same default avatar fills all three
        // fallback slots of the loader.
        if (TextUtils.isEmpty(user.getUserIcon())) {
            headImage.setImageResource(R.drawable.com_ic_default_header);
        } else {
            ImageLoader2.loadImageWithOptions(context, headImage, user.getUserIcon()
                    , R.drawable.com_ic_default_header
                    , R.drawable.com_ic_default_header
                    , R.drawable.com_ic_default_header);
        }
    }

    /**
     * Fills the card and, for another user's page, its relationship buttons. getRelationVO() must
     * be non-null because it is read at once and again further down.
     */
    public void setUser2(final JFUserInfoVo user) {
        this.user = user;
        RelationVO relationVO = user.getRelationVO();
        // Only target user type 2 shows the badge and the verification line. A missing adviser
        // gives an empty description instead of failing, so the line shows only the format text.
        if (relationVO.getTargetUserType() != 2) {
            verifyName.setVisibility(View.GONE);
            niuIcon.setVisibility(View.GONE);
        } else {
            niuIcon.setVisibility(View.VISIBLE);
            verifyName.setVisibility(View.VISIBLE);
            verifyName.setText(context.getString(R.string.find_authentication_type, user.getAdviser() == null ? "" : user.getAdviser().getDesc()));
        }
        vipIcon.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);

        int gender = user.getGender();
        int drawableRes = 0;
        if (gender == FindConstant.GENDER_MALE) {
            drawableRes = R.drawable.ic_male;
        } else if (gender == FindConstant.GENDER_FEMALE) {
            drawableRes = R.drawable.ic_female;
        }
        // Unlike setUser, this path puts the gender icon on the second name line.
        secondaryName.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        String sign = user.getSignature();
        if (TextUtils.isEmpty(sign)) {
            if (myPage) {
                sign = getResources().getString(R.string.find_default_signature_user);
            } else {
                sign = getResources().getString(R.string.find_default_signature);
            }
        }
        // On myPage the edit icon comes from the current theme, which requires skin from
        // applyTheme, and tapping the signature opens the signature editor.
        if (myPage) {
            signature.setCompoundDrawablesWithIntrinsicBounds(null, null, skin.getDrawable3(context, R.attr.user_edit_sign_icon, UiUtils.getThemeResIdFor(skin)), null);
            signature.setOnClickListener(v -> onSignatureEditClick(v));
        } else {
            signature.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        }
        // Both real and default signatures are wrapped in the same format string before display.
        signature.setText(context.getString(R.string.find_yy_client_hint_detail, sign));
        // Concatenating with an empty string turns the numeric counts into text; the middle
        // counter shows the visit number, which matches the visit page its layout opens.
        attentionCount.setText(user.getAttentionSum() + "");
        fansCount.setText(user.getCustomerCnt() + "");
        friendsCount.setText(user.getVisitNum() + "");

        if (TextUtils.isEmpty(user.getUserIcon())) {
            headImage.setImageResource(R.drawable.com_ic_default_header);
        } else {
            ImageLoader2.loadImageWithOptions(context, headImage, user.getUserIcon()
                    , R.drawable.com_ic_default_header
                    , R.drawable.com_ic_default_header
                    , R.drawable.com_ic_default_header);
        }
        primaryName.setText(user.getNickname());
        // The second line shows the user code through a format string, overriding anything setUser
        // put there.
        secondaryName.setText(context.getString(R.string.find_benben_label, user.getUserCode()));
        // The early return on myPage skips all friend and attention button wiring, so those
        // buttons are never set up on the own profile.
        if (myPage) {
            modifyUserInfo.setVisibility(View.VISIBLE);
            otherUserInfo.setVisibility(View.GONE);
            return;
        } else {
            otherUserInfo.setVisibility(View.VISIBLE);
            modifyUserInfo.setVisibility(View.GONE);
        }

        // Friend relation type 0 gets the add-friend button; every other value gets the chat
        // button.
        if (relationVO.getFriendRelationType() == 0) {
            // stranger
            showAddFriendButton();
        } else {
            // friend
            showChatButton();
        }

        // Media relation 1 and 3 both show the already-following label with the stop-service
        // dialog; any other value shows the follow button.
        switch (relationVO.getMediaRelationType()) {
            case 1:
                showMediaAttentionButton();
                break;
            case 3:
                showAttentionButton();
                break;
            default:
                setAttentionButton(user.getUserId());
                break;
        }
    }

    /**
     * The blacklist flag is read from the user field, while userId is only captured for the follow
     * request. So user must already be set, as it is when setUser2 calls this.
     */
    public void setAttentionButton(long userId) {
        if (user.isBlackUser()) {
            attentionText.setText(R.string.find_is_block_users);
            attentionText.setOnClickListener(view -> onBlockedAttentionClick(view));
        } else {
            attentionText.setText(R.string.user_from_attention_0);
            attentionText.setOnClickListener(vv -> onAddAttentionClick(userId, vv));
        }
    }

    /**
     * The progress dialog opens only when hosted in UserInfoActivity, and every callback below
     * closes it under the same check. The request sends empty strings and -1L as its extra
     * arguments.
     */
    private void onAddAttentionClick(long userId, View v) {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).showProgressDialog();
        }
        relationPresenter.addFansRelation(context, userId, "", "", -1L);
    }

    private void onBlockedAttentionClick(View v) {
        if (userBlockListener != null) {
            userBlockListener.onAction();
        }
    }

    public void showAttentionButton() {
        if (user.isBlackUser()) {
            attentionText.setText(R.string.find_is_block_users);
            attentionText.setOnClickListener(view -> onUnblockClick(view));
        } else {
            attentionText.setText(R.string.user_from_attention_1);
            attentionText.setOnClickListener(view -> onStopServiceClick2(view));
        }
    }

    public void showMediaAttentionButton() {
        if (user.isBlackUser()) {
            attentionText.setText(R.string.find_is_block_users);
            attentionText.setOnClickListener(view -> onBlockedAttentionClick2(view));
        } else {
            attentionText.setText(R.string.user_from_attention_1);
            attentionText.setOnClickListener(vv -> onStopServiceClick(vv));
        }
    }

    private void onUnblockClick(View v) {
        if (userBlockListener != null) {
            userBlockListener.onAction();
        }
    }

    private void onStopServiceClick(View v) {
        showStopServiceDialog();
    }

    private void onStopServiceClick2(View v) {
        showStopServiceDialog();
    }

    /**
     * Cleared each time the stop-service dialog opens and set by its checkbox. It is read twice:
     * when the unfollow request is built, and again in onLoadStart to decide whether the friend
     * record is also removed.
     */
    public boolean removeFromContacts = false;

    private void onBlockedAttentionClick2(View v) {
        if (userBlockListener != null) {
            userBlockListener.onAction();
        }
    }

    /**
     * Asks the user to confirm the unfollow. Only a BUTTON_NEGATIVE result sends the request, and
     * any other result just closes the dialog. The remove-from-contacts checkbox appears only when
     * the two users are friends.
     */
    public final void showStopServiceDialog() {
        removeFromContacts = false;
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(R.string.find_friend_hint);
        builder.setMessage(R.string.find_stop_experience_service_tips);
        builder.setCancelText(R.string.find_not_attention);
        builder.setConfirmText(R.string.find_continue_attention);
        builder.setCancelableOnTouchOutside(true);
        builder.setOnConfirmListener((dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (context instanceof UserInfoActivity) {
                    ((UserInfoActivity) context).showProgressDialog();
                }
                // The id goes in a one-element JSON array. The checkbox state is turned into "Y"
                // or "N" at the moment of the click, not when the dialog was built.
                relationPresenter.delFans(context, new JSONArray().put(user.getUserId()), "Y", removeFromContacts ? "Y" : "N", "", "A");
            }
        });
        if (user.getRelationVO().getFriendRelationType() == 0) {
            builder.setShowCheckBox(false);
        } else {
            builder.setShowCheckBox(true);
            builder.setCheckBoxText(R.string.find_remove_adviser_from_contacts);
            builder.setOnCheckedChangeListener((buttonView, isChecked) -> {
                removeFromContacts = isChecked;
            });
        }
        builder.show();
    }

    /**
     * Must run before setUser2 on myPage because it is the only place skin is assigned. The card
     * background comes from the theme attribute, while the text and divider colours come from the
     * activity.
     */
    public void applyTheme(BaseActivity activity) {
        skin = ThemeManager.getInstance();
        cardUserInfo.setCardBackgroundColor(skin.getColor(getContext(), R.attr.card_bg_color, UiUtils.getThemeResIdFor(skin)));
        primaryName.setTextColor(activity.getTextColor());
        secondaryName.setTextColor(activity.getSubColor());
        attentionCount.setTextColor(activity.getTextColor());
        fansCount.setTextColor(activity.getTextColor());
        friendsCount.setTextColor(activity.getTextColor());
        attentionTitle.setTextColor(activity.getSubColor());
        fansTitle.setTextColor(activity.getSubColor());
        friendsTitle.setTextColor(activity.getSubColor());
        signature.setTextColor(activity.getSubColor());
        divider.setBackgroundColor(activity.getLineColor());
    }

    /**
     * Request code 1010 is what the host activity sees in its result callback. The cast needs the
     * context to be a BaseActivity.
     */
    private void onSignatureEditClick(View v) {
        ((BaseActivity) context).startActivityForResult(
                new Intent(context, SetSignatureActivity.class), 1010);
    }

    /**
     * The fans, visit and attention handlers all open the same message screen, keyed by page name
     * and user code. They do nothing while user is null, for example after onComplete.
     */
    private void onFansClick(View vv) {
        if (user != null) {
            MsgInfoActivity.startPageWithData(context, "PAGE_FANS", user.getUserCode());
        }
    }

    private void onVisitClick(View vv) {
        if (user != null) {
            MsgInfoActivity.startPageWithData(context, "PAGE_VISIT", user.getUserCode());
        }
    }

    private void onAttentionClick(View vv) {
        if (user != null) {
            MsgInfoActivity.startPageWithData(context, "PAGE_ATTENTION", user.getUserCode());
        }
    }

    /**
     * Both the listener and the user must be present; otherwise the tap is ignored.
     */
    private void onHeadClick(View vv) {
        if (userInfoListener != null && user != null) {
            userInfoListener.onUserInfoSelected(user);
        }
    }

    /**
     * The user id is taken when the listener is set, not when the click fires, and source type
     * -1L is sent.
     */
    public void showAddFriendButton() {
        addFriendButton.setImageResource(R.drawable.ic_add_friend);
        final long userId = user.getUserId();
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddFriendDialog(userId, -1L);
            }
        });
    }

    /**
     * Shows a wider 81 by 30 dp chat icon. The click checks the phone-state permission: if granted
     * and the SDK is initialised it runs emptyAction at once, otherwise it posts an EmptyResult
     * event and runs emptyAction after 1200 ms. Without the permission it shows a permission
     * dialog whose confirm listener is bound to this view.
     */
    public void showChatButton() {
        addFriendButton.setImageResource(R.drawable.ic_signal_chat);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) addFriendButton.getLayoutParams();
        layoutParams.width = UiUtils.dpToPx(context, 81.0F);
        layoutParams.height = UiUtils.dpToPx(context, 30.0F);
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.hasSelfPermissions(getContext(), "android.permission.READ_PHONE_STATE")) {
                    if (BaseApplication.getInstance().initedSDK) {
                        emptyAction();
                    } else {
                        EventBusUtils.post(new EmptyResult());
                        UiUtils.postDelayed(() -> {
                            emptyAction();
                        }, 1200L);
                    }
                } else {
                    PermissionDialog d2 = new PermissionDialog(getContext()
                            , getContext().getString(com.valbetor.common.R.string.pub_permission_need_device_info_tips)
                            , false);
                    d2.setListener(new PhonePermissionConfirmListener(NewUserInfoView.this));
                    d2.show();
                }
            }
        });
    }

    public final void emptyAction() {
    }

    /**
     * The input is prefilled with a greeting built from the signed-in user's nickname and capped
     * at 20 characters. The dialog is returned so the caller can keep or close it.
     */
    public Dialog showAddFriendDialog(final long userId, final long sourceType) {
        InputDialog inputDialog = new InputDialog(context) {
            @Override
            public void onConfirm(String inputText) {
                if (context instanceof UserInfoActivity) {
                    ((UserInfoActivity) context).showProgressDialog();
                }
                // The request goes through the friend presenter, so its result comes back to this
                // view's callbacks.
                presenter.sendAddRequest(context, userId, inputText, sourceType);
            }

            @Override
            public void onCancel() {
            }

        };
        inputDialog.setCancelTextRes(R.string.btn_cancel)
                .setMaxLength(20)
                .setConfirmTextRes(R.string.btn_send)
                .setInputHintRes(R.string.find_dialog_title_add_friend)
                .setInputText(context.getString(R.string.find_add_friend_msg,
                        UserSession.getUserInfo(context).getNickname()))
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This toast fires on the positive button at click time, before the add
                        // request has returned any result.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ToastHelper.showToast(context, R.string.find_message_have_sent);
                        }
                    }
                })
        ;
        inputDialog.show();
        return inputDialog;
    }

    /**
     * Every callback below first closes the progress dialog opened by a request, so none is left
     * spinning whatever the outcome. Success then only asks the listener to refresh the card.
     */
    @Override
    public void onSuccess() {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).cancelProgressDialog();
        }
        if (updateUiListener != null) {
            updateUiListener.onUiRefresh();
        }
    }

    /**
     * Resets the button to the add state and removes the local friend record. Clearing user
     * afterwards makes the null-guarded click handlers do nothing; the add button keeps the id it
     * was given.
     */
    @Override
    public void onComplete() {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).cancelProgressDialog();
        }
        // showAddFriendButton reads user, so it must run before user is cleared two lines later.
        showAddFriendButton();
        UserFriendsDbHelper.deleteUserFriend(context, user.getUserId());
        user = null;
    }

    /**
     * Error code 10013 gets a blocking error dialog with the server message; every other code
     * shows that message as a toast.
     */
    @Override
    public void onCancel(int errorCode, String message) {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).cancelProgressDialog();
        }

        if (errorCode == 10013) {
            showErrorDialog(message);
        } else {
            ToastHelper.showToastText(context, message);
        }
    }

    public final void showErrorDialog(String text) {
        ErrorDialog.Builder dialogBuilder = new ErrorDialog.Builder(context)
                .setTitle(R.string.find_confirm_stop_experience_service_tips)
                .setMessage(text);

        dialogBuilder.show();
    }

    /**
     * Both codes and the message are ignored here; the user always sees the same fixed string.
     */
    @Override
    public void onFailure(int errorCode, String message) {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).cancelProgressDialog();
        }
        ToastHelper.showToast(context, R.string.find_look_full);
    }

    /**
     * Puts the follow button back for the current user. If the unfollow dialog's checkbox was
     * ticked, it also swaps to the add button and deletes the local friend record. Both events
     * carry the user id, so user must still be set when this runs.
     */
    @Override
    public void onLoadStart() {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).cancelProgressDialog();
        }
        setAttentionButton(user.getUserId());

        if (removeFromContacts) {
            showAddFriendButton();
            UserFriendsDbHelper.deleteUserFriend(context, user.getUserId());
        }

        EventBusUtils.post(new TokenState(user.getUserId(), false));
        EventBusUtils.post(new TimedItem(12, 0, user.getUserId()));
    }

    /**
     * Posts a TokenState with true for the current user, the counterpart of the false posted by
     * onLoadStart, and an event with codes 11 and 0.
     */
    @Override
    public void onLoadFinish() {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).cancelProgressDialog();
        }
        EventBusUtils.post(new TokenState(user.getUserId(), true));
        EventBusUtils.post(new TimedItem(11, 0));
    }

    /**
     * An empty server message is replaced with a generic failure string, so the toast is never
     * blank.
     */
    @Override
    public void onNetworkError(int errorCode, String message) {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).cancelProgressDialog();
        }
        message = TextUtils.isEmpty(message)
                ? getContext().getString(R.string.find_operate_failed)
                : message;
        ToastHelper.showToastText(context, message);
    }

    @Override
    public void onFailure2(int errorCode, String message) {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).cancelProgressDialog();
        }
        ToastHelper.showToastText(context, message);
    }

    /**
     * The server message is ignored and a fixed string is shown instead.
     */
    @Override
    public void onWarning(int errorCode, String message) {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).cancelProgressDialog();
        }
        ToastHelper.showToast(context, R.string.find_authentication_failed);
    }

    /**
     * Only the progress dialog is closed; no message is shown to the user.
     */
    @Override
    public void onWarning2(int errorCode, String message) {
        if (context instanceof UserInfoActivity) {
            ((UserInfoActivity) context).cancelProgressDialog();
        }

    }
}
