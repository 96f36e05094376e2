/*
 * Shows one user's profile page and the actions allowed on that user. initData works out
 * targetUserId from the intent and puts the LoadingPage built in initViews into the loading state,
 * so initData depends on initViews having run first. Fetch results arrive as UserEvent posts on
 * the EventBus, and refreshUserInfo then shows and binds an adviser fragment or a normal fragment,
 * chosen by the relation code. The title-bar menu offers items that also depend on the relation
 * code: editing, sharing, ending the experience service, removing a friend or client, and setting
 * a remark. Each of these ends by finishing the activity or refreshing the shown info. userInfo
 * and targetUserId are kept in step so that info for any other user is ignored.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.activity.RecommendFriendActivity;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.root.InputActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.fragment.AdviserUserInfoFragment;
import com.valbetor.android.valbetor.main.user.fragment.NormalUserInfoFragment2;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.LoadingPage;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.BaseLoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoActivity2 extends BaseTitleBarActivity {

    /**
     * Last accepted profile for targetUserId. It stays null until a fetch succeeds or a
     * JFUserInfoVo event arrives, and the title-bar menu does nothing while it is null.
     */
    private JFUserInfoVo userInfo;
    /**
     * Id of the user this page shows. refreshUserInfo drops any JFUserInfoVo whose id differs from
     * it.
     */
    private long targetUserId;
    private LoadingPage loadingPage;

    /**
     * Checkbox state of the stop-experience dialog. It is reset to false each time that dialog
     * opens and is read only when the confirm button is pressed.
     */
    private boolean removeFromContacts = false;
    /**
     * Checkbox state of the remove-client dialog, following the same reset-then-read pattern as
     * removeFromContacts.
     */
    private boolean moveToBlacklist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps this instance registered at most once, so each post reaches it once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops UserEvent and JFUserInfoVo posts from reaching an activity whose
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        // No layout resource is used; initViews builds the content by adding loadingPage to
        // getContentView().
        return 0;
    }

    @Override
    protected void initViews() {
        // Nothing inside this LoadingPage sets its state after a fetch. The success and error
        // states are set in onEventMainThread when a UserEvent of type 259 arrives.
        loadingPage = new LoadingPage(mActivity) {
            @Override
            public void loadData() {
                // Reads targetUserId when loading runs, so initData must have set it before the
                // state becomes LOADING.
                UserManager.getInstance(mActivity).fetchUserInfoByFlag(targetUserId, 446676566015L);
            }

            @Override
            public View getDataView() {
                return LayoutInflater.from(mActivity).inflate(R.layout.fragment_container_layout, null);
            }
        };
        getContentView().addView(loadingPage);
        titleBar.setTitleTxt("个人主页");
        titleBar.setRightBtnIcon(R.drawable.menu_more);
    }

    @Override
    protected void initData() {
        super.initData();
        // Resolution order is the user_id extra, then the id inside a user_info extra, then the
        // logged-in user. For example, an intent carrying only a user_info with id 42 gives 42,
        // and an intent carrying neither falls back to getMyInfo().getUserId().
        long userId = getIntent().getLongExtra("user_id", -1L);
        if (userId == -1L) {
            JFUserInfoVo userInfoVo = (JFUserInfoVo) getIntent().getSerializableExtra("user_info");
            if (userInfoVo != null) {
                userId = userInfoVo.getUserId();
            }
        }
        // Fall back to the logged-in user when no target was passed
        targetUserId = userId == -1L ? JFApplication.getApplication().getMyInfo().getUserId() : userId;
        // initData also runs from onNewIntent, so a new target starts a fresh load from here.
        loadingPage.setState(BaseLoadingView.ViewState.LOADING);
    }

    @Override
    protected void onRightTextClick() {
        // Menu building is skipped whenever JFUtils reports the action as blocked.
        if (JFUtils.isActionBlocked(this))
            return;
        if (userInfo != null) {
            // The relation code picks the menu items. Codes 0 and 6 get only edit info, and 8 gets
            // remark, share and delete friend. Codes not listed, such as 9 or -1, show no menu at
            // all.
            switch (userInfo.getRelation()) {
                case 0:
                case 6:
                    new PopupDialog.Builder(this)
                            .setAnchorView(titleBar.getBtnRightIcon())
                            .addItem(R.string.edit_info, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Request code 0 is not handled in onActivityResult. The
                                    // edited info appears because onResume swaps in getMyInfo()
                                    // for relations 0 and 6.
                                    startActivityForResult(new Intent(mActivity, PersonalInfoActivity.class), 0);
                                }
                            })
                            .show();
                    break;
                case 1:
                case 11:
                    new PopupDialog.Builder(this)
                            .addItem(R.string.recommend_to_friends_in_user_info_page, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareUserCard();
                                }
                            })
                            .addItem(R.string.finish_experience_service, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showStopExperienceDialog();
                                }
                            })
                            .setAnchorView(titleBar.getBtnRightIcon())
                            .show();
                    break;
                case 2:
                case 4:
                case 10:
                    new PopupDialog.Builder(this)
                            .setAnchorView(titleBar.getBtnRightIcon())
                            .addItem(R.string.recommend_to_friends_in_user_info_page, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareUserCard();
                                }
                            })
                            .addItem(R.string.del_friends, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDelFriendDialog();
                                }
                            })
                            .show();
                    break;
                case 3:
                case 5:
                    new PopupDialog.Builder(this)
                            .setAnchorView(titleBar.getBtnRightIcon())
                            .addItem(R.string.recommend_to_friends_in_user_info_page, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareUserCard();
                                }
                            }).show();
                    break;
                case 7:
                    new PopupDialog.Builder(this)
                            .addItem(R.string.recommend_to_friends_in_user_info_page, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareUserCard();
                                }
                            })
                            .addItem(R.string.del_customer_in_user_info_page, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showRemoveClientDialog();
                                }
                            })
                            .setAnchorView(titleBar.getBtnRightIcon())
                            .show();
                    break;
                case 8:
                    new PopupDialog.Builder(this).setAnchorView(titleBar.getBtnRightIcon())
                            .addItem(R.string.set_remark, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The last argument, 1, matches the request code that
                                    // onActivityResult handles by sending the entered text to
                                    // updateRemark. The current remark is passed as the starting
                                    // text.
                                    InputActivity.launch(mActivity, getString(R.string.set_remark),
                                            userInfo.getCmnt(), 20, "", 1);
                                }
                            })
                            .addItem(R.string.recommend_to_friends_in_user_info_page, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareUserCard();
                                }
                            })
                            .addItem(R.string.del_friends, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDelFriendDialog();
                                }
                            }).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks for confirmation before removing this client, with one checkbox for the blacklist
     * option. Success closes the page. On failure, a non-empty server message appears in an
     * ErrorDialog; otherwise the generic handler shows the code.
     */
    private void showRemoveClientDialog() {
        // The field outlives the dialog, and the checkbox always starts unchecked. Resetting here
        // keeps a previous dialog's choice from being sent silently.
        moveToBlacklist = false;
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.confirm_remove_client)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showWaitDialog();
                        new AdviserManager(mApplication).deleteFans(mActivity,
                                new JSONArray().put(userInfo.getUserId()),
                                "N",
                                "",
                                moveToBlacklist ? "Y" : "N",
                                "C", new VolleyResponseListener() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        dismissWaitDialog();
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(int retCode, String retMsg, JSONObject errObj) {
                                        dismissWaitDialog();
                                        if (!TextUtils.isEmpty(retMsg)) {
                                            new ErrorDialog.Builder(mActivity).setContent(retMsg).show();
                                        } else {
                                            JFUtils.showErrorMessage(mActivity, retCode, retMsg);
                                        }
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .setMultiChoiceItems(new String[]{UIUtil.getString(R.string.move_client_to_blacklist)},
                        new boolean[]{false},
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Each toggle overwrites the flag. With a single item, which is
                                // always 0 and is not needed.
                                moveToBlacklist = isChecked;
                            }
                        })
                .show();
    }

    /**
     * Confirmation for ending the experience service, with a checkbox for removing the adviser
     * from contacts. Success closes the page and posts an AdviserEvent. Error code 10013 gets a
     * titled dialog, and all other codes go to JFUtils.showErrorMessage.
     */
    private void showStopExperienceDialog() {
        // Reset for the same reason as in showRemoveClientDialog, because the checkbox starts
        // unchecked.
        removeFromContacts = false;
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.stop_experience_service_tips)
                .setPositiveButton(R.string.btn_confirm_finish, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showWaitDialog();
                        new AdviserManager(mApplication).deleteFans(mActivity,
                                new JSONArray().put(userInfo.getUserId()),
                                "Y", removeFromContacts ? "Y" : "N", "", "A",
                                new VolleyResponseListener() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        dismissWaitDialog();
                                        finish();
                                        // finish() only schedules the close, so this post still
                                        // runs. It carries targetUserId so subscribers know which
                                        // user the service ended for.
                                        EventBus.getDefault().post(new AdviserEvent(12, 0, targetUserId));
                                    }

                                    @Override
                                    public void onFailure(int retCode, String retMsg, JSONObject errObj) {
                                        dismissWaitDialog();
                                        if (retCode == 10013) {
                                            showErrorDialog(retMsg);
                                        } else {
                                            JFUtils.showErrorMessage(mActivity, retCode, retMsg);
                                        }
                                    }
                                });
                    }
                }).setNegativeButton(R.string.btn_cancel, null)
                .setMultiChoiceItems(new String[]{UIUtil.getString(R.string.remove_adviser_from_contacts)},
                        new boolean[]{false},
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                removeFromContacts = isChecked;
                            }
                        })
                .show();
    }

    /**
     * Used only for the 10013 failure of the stop-experience request. It shows the server message
     * under a fixed title.
     */
    private void showErrorDialog(String errStr) {
        new ErrorDialog.Builder(mActivity)
                .setTitle(R.string.confirm_stop_experience_service_tips)
                .setContent(errStr).show();
    }

    /**
     * Builds a share card for the shown user: a card page URL with the user id formatted in, a
     * title with the nickname, and the user's icon. The text uses the user-code variant when a
     * code exists and desc2 when it is empty. Five channels are offered, and the listener handles
     * only "friend" itself.
     */
    private void shareUserCard() {
        ShareInfo info = new ShareInfo(0);
        String url = APIConfig.buildNewsUrl("/webstatic/register/card.html?userId=%1s");
        // String.format fills the placeholder in the URL returned by buildNewsUrl with the numeric
        // user id.
        url = String.format(url, userInfo.getUserId());
        String title = UIUtil.getFormattedString(R.string.add_wx_friend_title, new Object[]{userInfo.getNickname()});
        String content =
                TextUtils.isEmpty(userInfo.getUserCode())
                        ? getString(R.string.add_wx_friend_desc2)
                        : UIUtil.getFormattedString(R.string.add_wx_friend_desc, new Object[]{userInfo.getUserCode()});
        info.setTitle(title).setUrl(url).setImageUrl(userInfo.getUserIcon()).setText(content);
        List<String> shareChannel = new ArrayList<>(5);
        shareChannel.add("friend");
        shareChannel.add("wechat");
        shareChannel.add("timeline");
        shareChannel.add("qq");
        shareChannel.add("clipboard");
        ShareUtils.share(mActivity, info, shareChannel, new ShareUtils.OnShareListener() {
            @Override
            public boolean onChannelSelected(DialogInterface dialog, String type) {
                switch (type) {
                    //分享给好友
                    case "friend":
                        // For the friend channel, the server is asked whether this user may be
                        // recommended. RecommendFriendActivity opens only when the response's
                        // isRcd equals "Y". A null response or any other value only closes the
                        // wait dialog.
                        if (!JFUtils.isActionBlocked(mActivity)) {
                            showWaitDialog();

                            JSONObject jsonObject = new JSONObject();
                            ReqParamUtils.putLong(jsonObject, "tarUserId", userInfo.getUserId());
                            JSONObject req = ReqParamUtils.wrapParams(jsonObject);

                            String requestUrl = APIConfig.buildTradeUrl("/user_api/is_friend_recommend");
                            HttpUtils.request(mActivity, requestUrl, req, new VolleyResponseListener() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    dismissWaitDialog();
                                    if (response != null) {
                                        if (TextUtils.equals(response.optString("isRcd"), "Y")) {
                                            Intent intent = new Intent(mActivity, RecommendFriendActivity.class);
                                            // The whole userInfo object is passed as the extra,
                                            // under the key "user_id".
                                            intent.putExtra("user_id", userInfo);
                                            startActivity(intent);
                                        }
                                    }

                                }

                                @Override
                                public void onFailure(int retCode, String retMsg, JSONObject errObj) {
                                    dismissWaitDialog();
                                    JFUtils.showErrorMessage(mActivity, retCode, retMsg);
                                }
                            });
                        }
                        // Returns true for "friend" even when the action was blocked and no
                        // request was made. Every other channel returns false.
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For relations 6 and 0, the shown info is replaced with the application's own profile, so
        // changes made in PersonalInfoActivity appear on return.
        if (userInfo != null) {
            if ((userInfo.getRelation() == 6) ||
                    (userInfo.getRelation() == 0)) {
                userInfo = mApplication.getMyInfo();
            }
        }
        // refreshUserInfo still drops the profile if its id is not targetUserId.
        if (userInfo != null)
            refreshUserInfo(userInfo);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes initData read the new extras. Rerunning it retargets the page and
        // restarts loading, while fragments already added under their tags are reused.
        setIntent(intent);
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled, and only request code 1, the remark input. data is read
        // without a null check in that case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String remark = data.getStringExtra("result");
                    updateRemark(remark);
                    break;
                default:
                    break;
            }
        }
        // Every result, handled or not, is still passed to super after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every UserEvent first dismisses the wait dialog, including events of types not handled
     * below.
     */
    public void onEventMainThread(UserEvent event) {
        dismissWaitDialog();
        // Type 259 carries a fetch result. Sub-type 0 means success, with the profile in extraOne.
        // Any other sub-type is passed to JFUtils.showErrorMessage as the error code, and the page
        // switches to its error state.
        switch (event.eventType) {
            case 259:
                switch (event.eventSubType) {
                    case 0:
                        // This local shadows the field. refreshUserInfo stores the profile only
                        // after checking its id.
                        JFUserInfoVo userInfo = (JFUserInfoVo) event.extraOne;
                        // A success event with a null payload leaves the page in its loading
                        // state.
                        if (userInfo != null) {
                            loadingPage.setState(BaseLoadingView.ViewState.SUCCESS);
                            refreshUserInfo(userInfo);
                        }
                        break;
                    default:
                        loadingPage.setState(BaseLoadingView.ViewState.ERROR);
                        JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                        break;
                }
                break;
            case 289:
                switch (event.eventSubType) {
                    case 0:
                        // Type 289 with sub-type 0 closes the page; other sub-types only report
                        // the error.
                        finish();
                        break;
                    default:
                        JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                        break;
                }
                break;
        }
    }

    /**
     * Adopts a posted profile and retargets the page to its id without redrawing. The next
     * refresh, for example from onResume, shows it, and later results for the old id are dropped.
     */
    public void onEventMainThread(JFUserInfoVo userInfoVo) {
        if (userInfoVo != null) {
            this.userInfo = userInfoVo;
            targetUserId = this.userInfo.getUserId();
        }
    }

    private void refreshUserInfo(JFUserInfoVo userInfo) {
        // Ignores null info and info for another user, so a late result for an earlier target
        // cannot overwrite the page.
        if (userInfo == null || targetUserId != userInfo.getUserId())
            return;
        this.userInfo = userInfo;

        // The title name is the "my" string for the logged-in user, otherwise the nickname, or
        // "TA" when the nickname is empty.
        String name = JFUtils.isMyself(this.userInfo.getUserId()) ? UIUtil.getString(R.string.title_my) :
                (TextUtils.isEmpty(this.userInfo.getNickname()) ? "TA": this.userInfo.getNickname());
        titleBar.setTitleTxt(getString(R.string.title_user_info, name));
        // Relation -1 only shows a toast. Codes 0 to 5 and 11 use the adviser fragment, and 6 to
        // 10 use the normal fragment. For example, relation 7 binds NormalUserInfoFragment2. Any
        // other code updates only the title.
        switch (this.userInfo.getRelation()) {
            case -1:
                CommonUtils.showToast(mActivity, "查询用户失败");
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 11:
                // The tag lookup lets repeated refreshes rebind the existing fragment instead of
                // adding a new one each time.
                AdviserUserInfoFragment adviserUserInfoFragment =
                        (AdviserUserInfoFragment) mFragmentManager.findFragmentByTag("adviser");

                if (adviserUserInfoFragment == null) {
                    adviserUserInfoFragment = new AdviserUserInfoFragment();
                    Bundle args = new Bundle();
                    // Only the adviser fragment receives the target id as an argument.
                    args.putLong("user_id", targetUserId);
                    adviserUserInfoFragment.setArguments(args);
                    mFragmentManager.beginTransaction()
                            .replace(R.id.normal_fragment_container_layout, adviserUserInfoFragment,
                                    "adviser").commitAllowingStateLoss();
                    // Running the pending transaction at once attaches the fragment before
                    // bindUserInfo is called on it.
                    mFragmentManager.executePendingTransactions();
                }

                adviserUserInfoFragment.bindUserInfo(this.userInfo);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                NormalUserInfoFragment2 normalUserInfoFragment =
                        (NormalUserInfoFragment2) mFragmentManager.findFragmentByTag("normal");
                if (normalUserInfoFragment == null) {
                    normalUserInfoFragment = new NormalUserInfoFragment2();

                    mFragmentManager.beginTransaction()
                            .replace(R.id.normal_fragment_container_layout, normalUserInfoFragment,
                                    "normal").commitAllowingStateLoss();
                    // Same as above: the normal fragment is attached before setUserInfo receives
                    // the profile.
                    mFragmentManager.executePendingTransactions();
                }
                normalUserInfoFragment.setUserInfo(this.userInfo);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AdviserUserInfoFragment userInfoFragment = (AdviserUserInfoFragment)
                mFragmentManager.findFragmentByTag("adviser");
        if (userInfoFragment != null) {
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Confirms friend deletion through a CommonDialog. Only the positive button acts. The wait
     * dialog stays up until the next UserEvent, because every UserEvent dismisses it.
     */
    private void showDelFriendDialog() {
        new CommonDialog.Builder(mActivity)
                .setMessage(R.string.del_friends_tips)
                .setNegativeText(R.string.btn_cancel)
                .setPositiveText(R.string.btn_ok)
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            showWaitDialog();
                            UserManager.getInstance(mActivity).delFriend(userInfo.getUserId());
                        }
                    }
                })
                .show();
    }

    /**
     * Sends the new remark for this user to the server. On success, the remark is stored in
     * userInfo and the page is refreshed so it shows. On failure, the error is shown and the local
     * remark is left unchanged.
     */
    private void updateRemark(final String remark) {
        showWaitDialog();
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putLong(jsonObject, "tarUserId", userInfo.getUserId());
        // The text comes unchanged from InputActivity's result extra.
        ReqParamUtils.putString(jsonObject, "cmnt", remark);
        JSONObject req = ReqParamUtils.wrapParams(jsonObject);

        String requestUrl = APIConfig.buildTradeUrl("/user_api/set_friend_cmnt");
        HttpUtils.request(mApplication, requestUrl, req, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                userInfo.setCmnt(remark);
                refreshUserInfo(userInfo);
            }

            @Override
            public void onFailure(int retCode, String retMsg, JSONObject errObj) {
                dismissWaitDialog();
                JFUtils.showErrorMessage(mActivity, retCode, retMsg);
            }
        });
    }
}
