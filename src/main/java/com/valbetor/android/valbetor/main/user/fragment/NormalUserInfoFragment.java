/*
 * Shows another user's profile page: nickname, signature, gender icon, avatar, days known, and
 * counts of optional stocks and circle posts. It also shows one action button whose label and
 * behaviour depend on the numeric relation code of the held `JFUserInfoVo`. `setUserInfo` stores
 * the value object and fills the injected views. Clicks go through `onClick` to the circle feed,
 * the friend's optional stocks, the action button or the personal-info screen. Relation 9 is
 * handled as "not friends" (add-friend dialog, `not_friends` toast), and relation 6 as a
 * share-invite case. `AddFriendPresenter` reports back through the `IAddFriendView` methods at the
 * end of the class.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.listeners.SimpleEMCallBack;
import com.valbetor.android.valbetor.main.optional.activity.OptionalStockForFriendActivity;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.presenter.AddFriendPresenter;
import com.valbetor.android.valbetor.main.user.view.IAddFriendView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class NormalUserInfoFragment extends BaseFragment implements View.OnClickListener,
        IAddFriendView {
    
    @InjectView(R.id.user_page_optional) TextView userPageOptional;
    @InjectView(R.id.user_page_circle) TextView userPageCircle;
    @InjectView(R.id.btn_action) Button btnAction;
    @InjectView(R.id.root_view) View root_view;
    @InjectView(R.id.normal_head) RoundedImageView normal_head;
    @InjectView(R.id.user_nick_name) TextView user_nick_name;
    @InjectView(R.id.sex_icon) ImageView sex_icon;
    @InjectView(R.id.sign_label) TextView sign_label;
    @InjectView(R.id.know_day) TextView know_day;
    
    private JFUserInfoVo userInfo;
    
    private AddFriendPresenter presenter;
    
    /**
     * Shows `default_head` while loading, for an empty URI and on failure, and caches loaded
     * avatars in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head).build();
    
    /**
     * `userInfo` is not cleared in `onDestroyView`, so a fragment that gets a new view still holds
     * the old value. It is bound again to the new views and posted on the default `EventBus` so
     * subscribers receive it again.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.userInfo != null) {
            setUserInfo(this.userInfo);
            EventBus.getDefault().post(userInfo);
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_normal_user_info;
    }
    
    @Override
    protected void initViews(View v) {
        // Must run before the listener calls below, because the injected fields are null until it
        // returns.
        ButterKnife.inject(this, v);
        
        // Listeners go on the enclosing area views rather than the count `TextView`s, which is why
        // `onClick` matches the area ids.
        v.findViewById(R.id.user_page_circle_area).setOnClickListener(this);
        v.findViewById(R.id.user_page_optional_area).setOnClickListener(this);
        btnAction.setOnClickListener(this);
        normal_head.setOnClickListener(this);
        user_nick_name.setOnClickListener(this);
        sex_icon.setOnClickListener(this);
        sign_label.setOnClickListener(this);
    }
    @Override
    protected void initData() {
        // The presenter calls back into this fragment through `IAddFriendView`, and it is detached
        // in `onDestroyView`.
        presenter = new AddFriendPresenter(baseActivity, this);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        onSaveInstanceState(new Bundle());
        // Guards against a view destroyed before `initData` created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current value object, possibly null, as a `Serializable` under the key
        // `"user_info"`.
        outState.putSerializable("user_info", userInfo);
        super.onSaveInstanceState(outState);
    }
    
    /**
     * For any relation except 9, opens the circle feed with the `circles_of_sb` title. The name is
     * chosen in this order: the `me` string for the current user, else the remark (`cmnt`) if
     * non-empty, else the nickname, else "TA". Example: empty remark and nickname "abc" gives the
     * title filled with "abc".
     */
    private void onCircleClick() {
        if (userInfo.getRelation() != 9) {
            String name = TextUtils.isEmpty(userInfo.getCmnt()) ? userInfo.getNickname()
                    : userInfo.getCmnt();
            FeedActivity2.start(baseActivity, "M", 0L, userInfo.getUserId(),
                    getString(R.string.circles_of_sb,
                            JFUtils.isMe(userInfo.getUserId()) ?
                                    getString(R.string.me) : TextUtils.isEmpty(name)
                                    ? "TA" : name));
        } else {
            Toast.makeText(baseActivity, R.string.not_friends, Toast.LENGTH_LONG).show();
        }
    }
    
    private void onActionClick() {
        // Returns early if `JFUtils` blocks the action or no user has been set.
        if (JFUtils.isActionBlocked(baseActivity) || userInfo == null) {
            return;
        }
        switch (userInfo.getRelation()) {
        case 9:
            // Opens the presenter's add-friend dialog for this user with a second argument of
            // `-1L`. The presenter reports through `onFriendAdded`, `showError` and the loading
            // methods.
            presenter.showAddFriendDialog(userInfo.getUserId(), -1L);
            break;
        case 6:
            ShareInfo shareInfo = new ShareInfo(0);
            // The `%1s` in the built URL is replaced by the user id. For id 123 the path ends in
            // `card.html?userId=123`.
            String url = String.format(APIConfig.buildNewsUrl(
                    "/webstatic/register/card.html?userId=%1s"), userInfo.getUserId());
            String userCode = userInfo.getUserCode();
            // Uses the user-code description when a user code exists, and the generic
            // `add_wx_friend_desc2` text otherwise.
            String text = TextUtils.isEmpty(userCode) ? getString(R.string.add_wx_friend_desc2)
                    : UIUtil.getFormattedString(R.string.add_wx_friend_desc, new Object[]{userCode});
            shareInfo.setTitle(UIUtil.getFormattedString(R.string.add_wx_friend_title, new Object[]{userInfo.getNickname()})).setUrl(url)
                    .setImagePath(userInfo.getUserIcon()).setText(text);
            ShareUtils.share(baseActivity, shareInfo, ShareUtils.defaultChannels,null);
            break;
        default:
            // Opens the chat at once if the IM session is logged in. Otherwise it logs in first
            // behind a wait dialog, and a login error only closes the dialog with no message.
            if (HXSDKHelper.getInstance().isLoggedIn()) {
                startChat(null);
            } else {
                baseActivity.showWaitDialog();
                HXSDKHelper.getInstance().autoLogin(new SimpleEMCallBack() {
                    @Override
                    public void onSuccess() {
                        baseActivity.dismissWaitDialog();
                        startChat(null);
                    }

                    @Override
                    public void onError(int code, String error) {
                        baseActivity.dismissWaitDialog();
                    }
                });
            }
            break;
        }
    }
    
    /**
     * Same relation check as `onCircleClick`, but the name ignores the remark. It is `me` for the
     * current user, the nickname otherwise, and "TA" when the nickname is empty.
     */
    private void onOptionalClick() {
        if (userInfo.getRelation() != 9) {
            String name;
            if (JFUtils.isMe(userInfo.getUserId())) {
                name = getString(R.string.me);
            } else {
                name = userInfo.getNickname();
                if (TextUtils.isEmpty(name)) {
                    name = "TA";
                }
            }
            OptionalStockForFriendActivity.start(baseActivity, userInfo.getUserId(), name);
        } else {
            Toast.makeText(baseActivity, R.string.not_friends, Toast.LENGTH_LONG)
                    .show();
        }
    }
    
    /**
     * `REQUEST_PERSONALINFO` is used by `onClick`. `onActivityResult` only handles
     * `REQUEST_COMMENT`, so a personal-info result falls to the default branch.
     */
    private static final int REQUEST_PERSONALINFO = 0;
    private static final int REQUEST_COMMENT = 2;
    
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only `RESULT_OK` results are handled, while `super` is called for every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_COMMENT:
                final String result = data.getStringExtra("result"); // 新的名字
                
                baseActivity.showWaitDialog();
                JSONObject requestObj = new JSONObject();
                // Sends the new remark as `"cmnt"` with `"tarUserId"` to the set-customer-comment
                // endpoint. The wait dialog is closed on both success and failure.
                ReqParamUtils.putString(requestObj,"cmnt",result);
                ReqParamUtils.putLong(requestObj, "tarUserId", userInfo.getUserId());
                HttpUtils.request(baseActivity, APIConfig.buildTradeUrl
                                ("/user_api/set_customer_cmnt"),
                        ReqParamUtils.buildRequestWithDefaultId(requestObj),new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        baseActivity.dismissWaitDialog();
                        // On success the remark is written into the adviser-customer relation of
                        // the held value object; the displayed views are not rebound here.
                        userInfo.getAdviserCusRelation().setComment(result);
                    }
                    
                    @Override
                    public void onFailure(int errorNo, String strMsg,JSONObject response) {
                        baseActivity.dismissWaitDialog();
                        JFUtils.showError(baseActivity, errorNo, strMsg);
                    }
                });
                break;
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_action:
            onActionClick();
            break;
        case R.id.user_page_circle_area:
            onCircleClick();
            break;
        case R.id.user_page_optional_area:
            onOptionalClick();
            break;
        // The avatar, nickname, gender icon and signature share one handler. Only relation 6 opens
        // `PersonalInfoActivity`, and taps with other relations do nothing.
        case R.id.normal_head:
        case R.id.user_nick_name:
        case R.id.sex_icon:
        case R.id.sign_label:
            if(userInfo.getRelation() == 6){
                Intent intent = new Intent(baseActivity,PersonalInfoActivity.class);
                startActivityForResult(intent, REQUEST_PERSONALINFO);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * `textForChat` is added as `"extra_default_text"` only when non-empty. Both callers in this
     * class pass null, so no default text is sent from here.
     */
    private void startChat(String textForChat) {
        if (TextUtils.isEmpty(userInfo.getImId())) {
            // IM ID 为空时先拉取用户详情
            UserManager.getInstance(baseActivity).fetchUserInfoByFlag(userInfo.getUserId(), 412351430655L);
        } else {
            Intent intent = new Intent(baseActivity, ChatActivity.class);
            // `ChatActivity` receives the source code 3 and the peer's IM id as `"extra_user"`.
            intent.putExtra("extra_from", 3);
            intent.putExtra("extra_user", userInfo.getImId());
            if (!TextUtils.isEmpty(textForChat)) {
                intent.putExtra("extra_default_text", textForChat);
            }
            startActivity(intent);
        }
    }
    
    /**
     * Writes straight to the injected views, so it needs `initViews` to have run. The counts are
     * shown as plain decimal strings, then the profile fields and the action button are refreshed.
     */
    public void setUserInfo(JFUserInfoVo userInfo) {
        this.userInfo = userInfo;
        
        userPageOptional.setText(String.valueOf(this.userInfo.getOptStkCnt()));
        userPageCircle.setText(String.valueOf(this.userInfo.getInvestMsgCnt()));
        
        bindUserInfo();
        updateActionButton();
    }
    
    private void bindUserInfo() {
        user_nick_name.setText(userInfo.getNickname());
        String signature = userInfo.getSignature();
        signature = TextUtils.isEmpty(signature) ? getString(R.string.default_signature)
                : signature;
        sign_label.setText(signature);
    
        int relation = userInfo.getRelation();
        // Days known are shown only for relations other than 6 and 9; for those two, `know_day`
        // keeps whatever text it had.
        if (relation != 6 && relation != 9) {
            String knowDay = String.valueOf(userInfo.getKnowDay());
            String fmtText = UIUtil.getFormattedString(R.string.user_page_know_day,
                    new Object[]{knowDay});
            SpannableString ss = new SpannableString(UIUtil.getFormattedString(R.string.user_page_know_day,
                    new Object[]{knowDay }));
            
            // Both strings come from the same formatting, so an index in `fmtText` is valid in
            // `ss`. `indexOf` finds the first occurrence of the number. For example, if the
            // formatted text were "known 12 days", `pos` is 6 and characters 6 to 8 get
            // `main_color`.
            int pos = fmtText.indexOf(knowDay);
            ss.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.main_color)), pos,
                    pos + knowDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            know_day.setText(ss);
        }
        
        int sex = userInfo.getGender();
        // A gender that is neither male nor female keeps resource id 0, and `setImageResource(0)`
        // leaves the icon empty.
        int sexIconId = 0;
        if (sex == JFUserInfoVo.GENDER_MALE) {
            sexIconId = R.drawable.ic_male;
        } else if (sex == JFUserInfoVo.GENDER_FEMALE) {
            sexIconId = R.drawable.ic_female;
        }
        sex_icon.setImageResource(sexIconId);
        
        // Loads asynchronously into the avatar view using the `displayOptions` placeholders.
        ImageLoader.getInstance().displayImage(userInfo.getUserIcon(), normal_head, displayOptions);
    }

    /**
     * Relation -1 leaves the button's visibility and label as they were. Relations 9, 8 and 6 show
     * it with their own label, and every other value hides it. Among the visible cases, 8 reaches
     * the chat path in `onActionClick`.
     */
    private void updateActionButton() {
        switch (userInfo.getRelation()) {
        case -1:
            break;
        case 9:
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(R.string.make_friends);
            break;
        case 8:
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(R.string.send_message);
            break;
        case 6:
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(R.string.invite_friends);
            break;
        default:
            btnAction.setVisibility(View.GONE);
            break;
        }
    }
    
    @Override
    public void onFriendAdded() {
        Toast.makeText(baseActivity, R.string.add_request_send_success,
                Toast.LENGTH_LONG).show();
        // 强制刷新“新朋友”
        UserManager.getInstance(baseActivity).fetchNewFriendsDefault(PrivateDBHelper.getInstance(baseActivity).getNewFriendsVersion());
    }
    
    @Override
    public void showError(int errCode, String errMsg) {
        JFUtils.showError(baseActivity, errCode, errMsg);
    }
    
    /**
     * `showLoading` and `hideLoading` map the presenter's loading state onto the host activity's
     * wait dialog.
     */
    @Override
    public void showLoading() {
        baseActivity.showWaitDialog();
    }
    
    @Override
    public void hideLoading() {
        baseActivity.dismissWaitDialog();
    }
    
    /**
     * Adds nothing to the `BaseFragment` theme update.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
