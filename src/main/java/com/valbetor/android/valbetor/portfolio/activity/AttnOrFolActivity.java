/*
 * Shows a four-column grid of users tied to a portfolio, either the attention list (user_type 0)
 * or the follower list (user_type 1), with ptf_id read from the launching intent. onContentReady
 * sets the title and asks PtfManager for the list. The answer comes back as a PtfEvent to
 * onEventMainThread, which passes it to one of two result handlers. Those handlers fill the
 * adapter or switch the shared EmptyTipsView between an empty style and error style 7. The empty
 * style's button sends an invite share, and the error style's button repeats the request.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.vo.JFBaseUserVo;
import com.valbetor.android.valbetor.common.message.event.PtfEvent;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.portfolio.adapters.AttnOrFolAdapter;
import com.valbetor.android.valbetor.portfolio.business.PtfManager;
import com.valbetor.android.valbetor.portfolio.model.JFGetAttnOrFolRstVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class AttnOrFolActivity extends BaseNaviBarActivity {
    private AttnOrFolAdapter adapter;
    private RelativeLayout followerLayout;//所有followers
    private GridView followerGrid;
    private TextView strangerText;//陌生人信息
    private EmptyTipsView emptyTipsView;

    private int userType;//当前activity进入的用户状态
    /**
     * Portfolio id from the intent; it is -1 when absent, and then onContentReady sends no
     * request.
     */
    private long ptfId;

    @Override
    protected int getLayoutId() {
        return R.layout.follower_list;
    }

    @Override
    protected void initViews() {
        followerGrid = (GridView)findViewById(R.id.follower_grid);
        followerGrid.setVerticalSpacing(UIUtil.dpToPx(20.0F));
        followerGrid.setNumColumns(4);
        strangerText = (TextView)findViewById(R.id.follower_stranger);
        followerLayout = (RelativeLayout)findViewById(R.id.follower_layout);
        emptyTipsView = (EmptyTipsView)findViewById(R.id.no_follower_layout);

        emptyTipsView.setOnActionListener(new EmptyTipsView.OnActionListener() {
            @Override
            public void onActionClick(Button actionView) {
                // Only the error branches of both result handlers set style 7, so tapping its
                // button retries the request; every other style, including 3 and 10 used for empty
                // lists, opens the invite share instead.
                switch (emptyTipsView.getViewStyle()) {
                    default:
                        shareInvite();
                        break;
                    case 7://网络错误，重新请求
                        // The retry reuses userType and ptfId; an unknown userType does nothing,
                        // and ptfId is not checked against -1 here.
                        switch (userType){
                            case 0:
                                headNaviBar.setTvCenterText(getString(R.string.fav_pep));
                                showWaitDialog();
                                PtfManager.getInstance(AttnOrFolActivity.this).requestAttention(ptfId);
                                break;
                            case 1:
                                headNaviBar.setTvCenterText(getString(R.string.buy_pep));
                                showWaitDialog();
                                PtfManager.getInstance(AttnOrFolActivity.this).requestFollowers(ptfId);
                                break;
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        // user_type 0 shows the attention list and 1 the follower list; any other value leaves the
        // title unset and sends no request.
        userType = getIntent().getIntExtra("user_type", 0);
        ptfId = getIntent().getLongExtra("ptf_id", -1);

        // The adapter starts with no items; its invite callback leads to the same share as the
        // empty view's button.
        adapter = new AttnOrFolAdapter(this, null);
        adapter.setOnInviteListener(new AttnOrFolAdapter.OnInviteListener() {
            @Override
            public void onInvite() {
                shareInvite();
            }
        });
        followerGrid.setAdapter(adapter);
        switch (userType) {
            case 0:
                headNaviBar.setTvCenterText(getString(R.string.fav_pep));
                if (ptfId != -1) {
                    showWaitDialog();
                    PtfManager.getInstance(this).requestAttention(ptfId);
                }
                break;
            case 1:
                headNaviBar.setTvCenterText(getString(R.string.buy_pep));
                if (ptfId != -1) {
                    showWaitDialog();
                    PtfManager.getInstance(this).requestFollowers(ptfId);
                }
                break;
        }
    }

    /**
     * Closes the wait dialog for every PtfEvent, then routes type 561 to the attention handler and
     * 773 to the follower handler; other types only close the dialog.
     */
    public void onEventMainThread(PtfEvent event) {
        dismissWaitDialog();
        switch (event.eventType) {
            case 561:
                handleAttentionResult(event);
                break;
            case 773:
                handleFollowerResult(event);
                break;
        }

    }

    private void handleFollowerResult(PtfEvent event) {
        // Sub-type 0 is success; any other value shows error style 7, which makes the empty-view
        // button retry, and passes the code and text to JFUtils.handleError.
        switch (event.eventSubType) {
            case 0:
                JFGetAttnOrFolRstVo rstVo = (JFGetAttnOrFolRstVo)event.extraOne;
                if (rstVo != null) {
                    // The title uses the reported total, not the list size, so it can differ from
                    // the number of cells shown.
                    headNaviBar.setTvCenterText(getString(R.string.title_fol_pep,rstVo.getTotal()));

                    List<JFBaseUserVo> users = rstVo.getUsers();
                    if (users != null && users.size() > 0) {
                        followerLayout.setVisibility(View.VISIBLE);
                        emptyTipsView.setVisibility(View.GONE);

                        //添加一个分享好友
                        JFBaseUserVo vo = new JFBaseUserVo();
                        // The appended entry has id -9999, the invite-more label and a drawable
                        // image path. It is added to the list taken from rstVo itself, so that
                        // list grows by one before it reaches the adapter.
                        vo.setuId(-9999L);
                        vo.setuName(getString(R.string.invite_more));
                        vo.setuImg("drawable://2130837589");
                        users.add(vo);

                        adapter.setItems(users);
                    } else {//无数据的时候是调分享
                        // Style 3 is the follower empty state, used both for an empty list and for
                        // a null result; its button falls to the default branch and opens the
                        // invite share.
                        emptyTipsView.setStyle(3);
                        emptyTipsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyTipsView.setStyle(3);
                    emptyTipsView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                emptyTipsView.setVisibility(View.VISIBLE);
                emptyTipsView.setStyle(7);
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;

        }
    }

    /**
     * Works like the follower handler, but it also renders a stranger-count line and adds the
     * invite entry only for isOwn "Y".
     */
    private void handleAttentionResult(PtfEvent event) {
        switch (event.eventSubType) {
            case 0:
                JFGetAttnOrFolRstVo rstVo = (JFGetAttnOrFolRstVo)event.extraOne;
                if (rstVo != null) {
                    headNaviBar.setTvCenterText(getString(R.string.title_fav_pep,rstVo.getTotal()));

                    List<JFBaseUserVo> users = rstVo.getUsers();
                    int stranger = rstVo.getStranger();

                    // Any nonzero stranger count shows strangerText; when total equals stranger,
                    // meaning every counted person is a stranger, the stranger_follower2 wording
                    // is used.
                    if (stranger != 0) {//有陌生人
                        followerLayout.setVisibility(View.VISIBLE);
                        strangerText.setVisibility(View.VISIBLE);

                        String strangerStr = getString(R.string.stranger_follower,rstVo.getoName(), stranger);
                        if (rstVo.getTotal() == stranger) {
                            strangerStr = getString(R.string.stranger_follower2,rstVo.getoName(), stranger);
                        }
                        SpannableString  spStr = new SpannableString(strangerStr);
                        ForegroundColorSpan what = new ForegroundColorSpan(getResources().getColor(R.color.btn_orange));
                        // Colors the first occurrence of the owner name orange; e.g. for the text
                        // "Amy has 3" with oName "Amy", indexStr 0 and endIndex 3 color characters
                        // 0 to 2.
                        int indexStr = strangerStr.indexOf(rstVo.getoName());
                        int endIndex = indexStr +rstVo.getoName().length();
                        spStr.setSpan(what, indexStr, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        strangerText.setText(spStr);
                    }

                    if (users != null && users.size() > 0) {//有粉丝
                        followerLayout.setVisibility(View.VISIBLE);
                        emptyTipsView.setVisibility(View.GONE);

                        //添加一个分享好友
                        if (TextUtils.equals(rstVo.getIsOwn(), "Y")) {
                            JFBaseUserVo vo = new JFBaseUserVo();
                            vo.setuId(-9999L);
                            vo.setuName(getString(R.string.invite_more));
                            vo.setuImg("drawable://2130837589");
                            users.add(vo);
                        }

                        adapter.setItems(users);
                    } else if (stranger == 0) {//无数据的时候是调分享
                        emptyTipsView.setStyle(10);
                        emptyTipsView.setVisibility(View.VISIBLE);
                    }

                } else {
                    emptyTipsView.setStyle(10);
                    emptyTipsView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                emptyTipsView.setVisibility(View.VISIBLE);
                emptyTipsView.setStyle(7);
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;

        }
    }
    //邀请好友
    private void shareInvite() {
        // The card URL gets the user id through String.format with %1s, and the title gets the
        // nickname. The text falls back to add_wx_friend_desc2 when the user code is empty. The
        // share goes out on ShareUtils.defaultChannels with null as the last argument.
        JFUserInfoVo myInfo = mApplication.getMyInfo();
        ShareInfo shareInfo = new ShareInfo(0);
        String url = APIConfig.buildNewsUrl("/webstatic/register/card.html?userId=%1s");
        url = String.format(url, myInfo.getUserId());
        String content;
        if (TextUtils.isEmpty(myInfo.getUserCode())) {
            content = getString(R.string.add_wx_friend_desc2);
        } else {
            content = UIUtil.getString4(R.string.add_wx_friend_desc, new Object[]{myInfo.getUserCode()});
        }
        shareInfo.setTitle(UIUtil.getString4(R.string.add_wx_friend_title, new Object[]{myInfo.getNickname()}))
            .setUrl(url)
            .setSummary(myInfo.getUserIcon()).setImagePath(content);
        ShareUtils.share(mActivity, shareInfo, ShareUtils.defaultChannels, null);
    }
}
