/*
 * Runs the add-friends screen: a keyword search, a server-fed recommendation list, a local-friends
 * screen and invitation sharing through the qq and wx targets. Typing shows a tappable row echoing
 * the keyword, and tapping it asks UserManager to search. The outcome returns as a UserEvent of
 * type 317, which opens the results screen or reports that no one matched. A positive answer in
 * the add-friend dialog (DialogEvent type 3) sends the add request, and its type 272 UserEvent
 * marks the last added recommendation as awaiting verification. Each response handler dismisses
 * the wait dialog, which the click and dialog paths show before sending.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.main.user.activity.SearchFriendsForAddActivity;
import com.valbetor.android.valbetor.main.user.activity.UserFriendsForLocalActivity;
import com.valbetor.android.valbetor.main.user.adapter.RecommendFriendsAdapter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.RecommandFriendsVo;
import com.valbetor.android.valbetor.main.user.vo.RecommandFriendsVoList;
import com.valbetor.android.valbetor.main.user.vo.SearchFriendsVoList;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

import org.json.JSONObject;

public class AddFriendsFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    private TextView titleView;
    private View titleLayout;

    private View secondDivider;
    private View thirdDivider;

    //search keyword
    private EditText searchEdit;
    /**
     * Updated only while the field is non-empty, so after clearing it keeps the last keyword; the
     * search row that uses it is hidden at that point.
     */
    private String searchKeyword;

    private LinearLayout searchWordsLayout;
    private TextView searchWordsResult;

    //friend recommend list
    private ListView friendsList;
    private RecommandFriendsVoList recommendList;
    private RecommendFriendsAdapter recommendAdapter;

    private TextView qqFriendsTitle;
    private TextView wxFriendsTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.add_friends;
    }

    @Override
    protected void initViews(View parent) {
        rootView = parent.findViewById(R.id.root_view);

        secondDivider = parent.findViewById(R.id.line2);
        thirdDivider = parent.findViewById(R.id.line3);

        titleLayout = parent.findViewById(R.id.add_friends_title_layout);
        titleView = (TextView) parent.findViewById(R.id.title);

        qqFriendsTitle = (TextView) parent.findViewById(R.id.qq_friends_title);
        wxFriendsTitle = (TextView) parent.findViewById(R.id.wx_friends_title);

        searchEdit = (EditText) parent.findViewById(R.id.search_edit);
        searchEdit.setHint(R.string.add_friends_search_hint);

        searchWordsLayout = (LinearLayout) parent.findViewById(R.id.search_words_layout);
        searchWordsResult = (TextView) parent.findViewById(R.id.search_words_result);

        //the friends recommended
        friendsList = (ListView) parent.findViewById(R.id.add_friends);

        // All five clickable areas share this fragment's onClick, which dispatches by view id.
        searchWordsLayout.setOnClickListener(this);
        parent.findViewById(R.id.phone_contacts_layout).setOnClickListener(this);
        parent.findViewById(R.id.qq_friends_layout).setOnClickListener(this);
        parent.findViewById(R.id.wx_friends_layout).setOnClickListener(this);
        parent.findViewById(R.id.change).setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing ab places ab, wrapped in a font colour tag, after the
                // search_words text formatted with an empty argument, and Html.fromHtml renders
                // that colour in the row.
                if (s.length() > 0) {
                    searchKeyword = s.toString();
                    searchWordsLayout.setVisibility(View.VISIBLE);
                    String keyword = "<font color='#f95a29'>" + searchKeyword + "</font>";
                    String searchWords = getString(R.string.search_words, "") + keyword;
                    searchWordsResult.setText(Html.fromHtml(searchWords));
                } else {
                    searchWordsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    /**
     * Receives user events; types other than 317 and 272 are ignored.
     */
    public void onEventMainThread(UserEvent event){
        switch (event.eventType) {

            case 317: // search users
                handleUserEvent(event);
                break;

            case 272: // batch add friends
                baseActivity.dismissWaitDialog();
                // Subtype 0 means success; any other subtype is passed with the event text to the
                // shared error display.
                if (event.eventSubType == 0) {
                    // The adapter is null until recommendations have loaded, so a success that
                    // arrives before then updates nothing.
                    if (recommendAdapter != null) {
                        recommendAdapter.markLastAddedWaitVerify();
                    }
                } else {
                    //failure
                    JFUtils.showErrorMessage(baseActivity, event.eventSubType, event.text);
                }
                break;
        }
    }

    private void handleUserEvent(UserEvent event) {
        baseActivity.dismissWaitDialog();
        switch (event.eventSubType) {
            case 0:
                SearchFriendsVoList searchList = (SearchFriendsVoList) event.extraOne;
                // At least one user opens the results screen with the whole list under the extra
                // key data; a null list, null users or zero users shows a fixed not-found toast
                // instead.
                if (searchList != null && searchList.users != null && searchList.users.size() >= 1) {
                    Intent intent = new Intent(baseActivity, SearchFriendsForAddActivity.class);
                    intent.putExtra("data", searchList);
                    startActivity(intent);
                } else {
                    CommonUtils.showToast(baseActivity, "没有此人");
                }
                break;
            default:
                JFUtils.showErrorMessage(baseActivity, event.eventSubType, event.text);
        }
    }

    @Override
    protected void initData() {
        loadRecommendFriends();
    }

    private void loadRecommendFriends() {
        // Posts an empty JSON body wrapped with the default id; initData and the change button
        // both call this, and each success builds a new adapter, so the list is replaced rather
        // than appended to.
        HttpUtils.sendRequest(application,
                APIConfig.buildTradeUrl("/user_api/get_users_recommend"),
                ReqParamUtils.buildRequestWithDefaultId(new JSONObject()),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A null response leaves the current list and adapter in place.
                        baseActivity.dismissWaitDialog();
                        if (response != null) {
                            recommendList = GsonManager.getGson().fromJson(response.toString(),
                                    RecommandFriendsVoList.class);
                            List<RecommandFriendsVo> recommendFriends = recommendList.respUserRecomendVOs;
                            recommendAdapter = new RecommendFriendsAdapter(recommendFriends,
                                    baseActivity);
                            friendsList.setAdapter(recommendAdapter);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, JSONObject response) {
                        baseActivity.dismissWaitDialog();
                        JFUtils.showErrorMessage(baseActivity, code, msg);
                    }
                });
    }

    public void onEventMainThread(DialogEvent event) {
        switch (event.dialogType) {
            case 3: // add friend dialog
                // Only the positive button of dialog type 3 acts; event.data is cast to a list of
                // Long and extraData to String, so whoever posts the event must supply those
                // types. The type 272 UserEvent later dismisses the wait dialog shown here.
                if (event.dialogResult == Dialog.BUTTON_POSITIVE) {

                    baseActivity.showWaitDialog();
                    UserManager.getInstance(baseActivity).sendAddRequest((List<Long>) event.data, (String) event.extraData);
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.search_words_layout:
                baseActivity.showWaitDialog();
                // Searches with the keyword saved by the text watcher; the row that triggers this
                // is visible only while that keyword is non-empty.
                UserManager.getInstance(baseActivity).searchUsers(searchKeyword);
                break;
            case R.id.phone_contacts_layout:
                Intent searchFriendsIntent = new Intent(baseActivity,
                        UserFriendsForLocalActivity.class);
                startActivity(searchFriendsIntent);
                break;
            case R.id.qq_friends_layout:
                shareToQqFriends();
                break;
            case R.id.wx_friends_layout:
                shareToWxFriends();
                break;
            case R.id.change:
                baseActivity.showWaitDialog();
                loadRecommendFriends();
                break;
        }

    }


    /**
     * 分享到微信邀请朋友
     */
    private void shareToWxFriends() {
        // The invitation uses the current user's id, nickname and icon taken from the
        // application's stored info.
        JFUserInfoVo myInfo = application.getMyInfo();
        // %1s is a string conversion with a minimum width of 1, so the user id prints in full; an
        // id of 42 fills the userId parameter with 42.
        final String cardUrl = String.format(
                APIConfig.buildNewsUrl("/webstatic/register/card.html?userId=%1s"),
                myInfo.getUserId());

        final String tittle = UIUtil.getString4(R.string.add_wx_friend_title, new Object[]{myInfo.getNickname()});
        final String desc = UIUtil.getString5(R.string.add_wx_friend_desc);
        final String icon = myInfo.getUserIcon();
        // The icon is loaded as a 60 dp square to serve as the share thumbnail.
        int size = UIUtil.dpToPx(60);
        ImageLoader.getInstance().loadImage(icon, new ImageSize(size, size),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ShareUtils.shareToWeChatFriends(baseActivity, cardUrl,  tittle,desc, loadedImage);
                    }

                    // If the icon fails to load, the share is still made, with a null image.
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ShareUtils.shareToWeChatFriends(baseActivity,cardUrl, tittle, desc, null);
                    }
                });
    }

    /**
     * Uses the same card url, title and description as the wx path, but hands the icon url to
     * ShareUtils directly instead of loading it into a bitmap here.
     */
    private void shareToQqFriends() {
        JFUserInfoVo myInfo = application.getMyInfo();
        final String cardUrl = String.format(
                APIConfig.buildNewsUrl("/webstatic/register/card.html?userId=%1s"),
                myInfo.getUserId());

        final String tittle = UIUtil.getString4(R.string.add_wx_friend_title, new Object[]{myInfo.getNickname()});
        final String desc = UIUtil.getString5(R.string.add_wx_friend_desc);
        final String icon = myInfo.getUserIcon();
        ShareUtils.shareToQqFriends(baseActivity,cardUrl,
                tittle,desc,icon);
    }
}
