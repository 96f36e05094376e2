/*
 * Shows one question-and-answer detail screen. It covers the adviser's profile, the question with
 * its optional asset, price and position, and the first answer or a waiting message. getLayoutId
 * supplies the layout and initViews sets the title and injects the views. initData reads the
 * question and adviser IDs from the intent and requests the detail through AdviserManager. The
 * response is parsed into detailVo, which showLoading renders and which onClick reads to open the
 * adviser's profile or the asset's stock page; a failure or missing question ID closes the screen.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieQADetailVo;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.GlobalNotification;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 问答详情
 */
public class NewbieAdviserQADetailActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private static final String logTag = NewbieAdviserQADetailActivity.class.getSimpleName();

    @InjectView(R.id.newbie_adviser_qa_detail_user)
    View mUserLayout;
    @InjectView(R.id.newbie_adviser_qa_detail_user_avatar)
    MarkCircleImageView mUserAvatar;
    @InjectView(R.id.newbie_adviser_qa_detail_user_name)
    TextView mUserName;
    @InjectView(R.id.newbie_adviser_qa_detail_user_org)
    TextView mUserOrg;
    @InjectView(R.id.newbie_adviser_qa_detail_user_invest)
    TextView mUserInvest;
    @InjectView(R.id.newbie_adviser_qa_detail_asset)
    TextView mAsset;
    @InjectView(R.id.newbie_adviser_qa_detail_price_position)
    TextView mPricePosition;
    @InjectView(R.id.newbie_adviser_qa_detail_question)
    TextView mQuestion;
    @InjectView(R.id.newbie_adviser_qa_detail_ask_time)
    TextView mAskTime;
    @InjectView(R.id.newbie_adviser_qa_detail_answer_label)
    View mAnswerLabel;
    @InjectView(R.id.newbie_adviser_qa_detail_answer_content)
    TextView mAnswerContent;
    @InjectView(R.id.newbie_adviser_qa_detail_answer_time)
    TextView mAnswerTime;

    private long questionId;
    /**
     * Defaults to 0 when the intent has no adviser extra, and is passed to the request unchanged.
     */
    private long adviserId;

    private AdviserManager adviserManager;

    /**
     * Null until the request succeeds, which is why showLoading and onClick both return early on
     * null.
     */
    private NewbieQADetailVo detailVo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newbie_adviser_qa_detail;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.title_qa_detail);
        ButterKnife.inject(this);
    }

    @Override
    protected void initData() {
        questionId = getIntent().getLongExtra("extra_question_id", 0);
        // A question ID is required, so a zero (absent extra) finishes the activity, and return
        // skips the notification and network steps.
        if (questionId == 0) {
            finish();
            return;
        }

        // 关闭通知
        GlobalNotification.dismissByTag(questionId);

        adviserId = getIntent().getLongExtra("extra_adviser_id", 0);
        adviserManager = new AdviserManager(NewbieAdviserQADetailActivity.this);
        showWaitDialog();
        // Both callbacks dismiss the wait dialog first, so every outcome of the request clears it.
        adviserManager.fetchAskQaDetail(questionId, adviserId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                // A null body counts as a load failure: a toast is shown and the screen closes
                // rather than rendering empty views.
                if (response == null) {
                    CommonUtils.showToast(NewbieAdviserQADetailActivity.this, R.string.loading_fail);
                    finish();
                    return;

                }
                detailVo = GsonManager.getGson().fromJson(response.toString(), NewbieQADetailVo.class);
                showLoading();
            }

            @Override
            public void onFailure(int code, String error, JSONObject response) {
                dismissWaitDialog();
                JFUtils.showApiError(NewbieAdviserQADetailActivity.this, code, error);
                finish();
            }
        });
    }

    private void showLoading() {
        if (detailVo == null)
            return;

        NewbieQADetailVo.AdviserVO adviserVO = detailVo.adviser;
        // The adviser block, including the profile click listener, is set up only when adviser is
        // present.
        if (adviserVO != null) {
            ImageLoader.getInstance().displayImage(adviserVO.aIcon, mUserAvatar, UserManager.avatarOptions);
            // The avatar mark shows only when uType equals 2.
            mUserAvatar.setShowMark(adviserVO.uType == 2);
            mUserName.setText(adviserVO.aName);
            // The organization is appended in full-width parentheses only when present; for
            // example, adviserName "X" with orgName "Y" gives "X（Y）".
            if (!TextUtils.isEmpty(adviserVO.orgName))
                mUserOrg.setText(adviserVO.adviserName + "（" + adviserVO.orgName + "）");
            else
                mUserOrg.setText(adviserVO.adviserName);
            StringBuilder strInvest = new StringBuilder();
            if (JFUtils.isNotEmpty(adviserVO.adeptField)) {
                for (String s : adviserVO.adeptField)
                    strInvest.append(s).append(' ');
                // Each entry was followed by a space, so the last character is cut: ["Stocks",
                // "Funds"] becomes "Stocks Funds " and then "Stocks Funds".
                mUserInvest.setText(strInvest.subSequence(0, strInvest.length() - 1));
            } else {
                mUserInvest.setText(null);
            }

            // click
            mUserLayout.setOnClickListener(this);
        }

        // The asset row appears only for qType 1 with both an asset ID and a name; otherwise its
        // listener is removed and the row is hidden.
        if (detailVo.qType == 1 && !TextUtils.isEmpty(detailVo.assetId) && !TextUtils.isEmpty(detailVo.assetName)) {
            mAsset.setText(detailVo.assetName + "(" + JFDataManager.getDisplayCode(detailVo.assetId) + ")");
            mAsset.setVisibility(View.VISIBLE);
            // click
            mAsset.setOnClickListener(this);
        } else {
            mAsset.setOnClickListener(null);
            mAsset.setVisibility(View.GONE);
        }

        // Price and position are each optional, so the branches show both joined by a space,
        // either one alone, or hide the row when both are empty.
        boolean hasPrice = !TextUtils.isEmpty(detailVo.price);
        boolean hasPos = !TextUtils.isEmpty(detailVo.position);
        if (hasPrice && hasPos) {
            mPricePosition.setVisibility(View.VISIBLE);
            mPricePosition.setText(getResources().getString(R.string.qa_price, detailVo.price) + ' ' + getResources().getString(R.string.qa_position, detailVo.position));
        } else if (hasPrice) {
            mPricePosition.setVisibility(View.VISIBLE);
            mPricePosition.setText(getResources().getString(R.string.qa_price, detailVo.price));
        } else if (hasPos) {
            mPricePosition.setVisibility(View.VISIBLE);
            mPricePosition.setText(getResources().getString(R.string.qa_position, detailVo.position));
        } else {
            mPricePosition.setVisibility(View.GONE);
        }

        mQuestion.setText(detailVo.qContent);
        mAskTime.setText(DateTimeUtils.getRelativeTime(NewbieAdviserQADetailActivity.this, detailVo.qTime));

        // Only the first entry of ans is displayed, even if more exist.
        if (JFUtils.getSize(detailVo.ans) > 0) {
            NewbieQADetailVo.AnswerDetailVo answerDetailVo = detailVo.ans.get(0);
            mAnswerContent.setText(answerDetailVo.aContent);
            mAnswerTime.setText(DateTimeUtils.getRelativeTime(NewbieAdviserQADetailActivity.this, answerDetailVo.aTime));
        } else {
            // 空
            mAnswerLabel.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the label's space in the layout, and the waiting text is drawn in
            // tiny_gray to set it apart from a real answer.
            mAnswerContent.setText(R.string.qa_detail_waiting_for_adviser_to_answer);
            mAnswerContent.setTextColor(getResources().getColor(R.color.tiny_gray));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps made before the response arrives do nothing, because detailVo is still null.
        if (detailVo == null)
            return;
        switch (v.getId()) {
            case R.id.newbie_adviser_qa_detail_user:
                JFUserInfoVo userInfoVo = new JFUserInfoVo();
                // The profile screen receives a JFUserInfoVo built from the adviser's ID, icon and
                // name under the "user_info" extra.
                userInfoVo.setUserId(detailVo.adviser.uId);
                userInfoVo.setUserIcon(detailVo.adviser.aIcon);
                userInfoVo.setNickname(detailVo.adviser.aName);
                Intent intent = new Intent(v.getContext(), UserInfoActivity.class);
                intent.putExtra("user_info", userInfoVo);
                startActivity(intent);
                break;
            case R.id.newbie_adviser_qa_detail_asset:
                StockDetailFragmentActivity.startWithAsset(v.getContext(), detailVo.assetId, detailVo.assetName, detailVo.sType);
                break;
            default:
                break;
        }
    }
}
