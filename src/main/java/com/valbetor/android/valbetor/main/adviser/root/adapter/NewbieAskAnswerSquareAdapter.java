/*
 * Fills rows of a list of square questions and answers through SimpleBaseAdapter, using the same
 * item layout as the personal adapter. bindView looks up the row's views, writes the question text
 * (with a stock span for asset questions), times, rating icon, avatars, names and answer. It also
 * wires taps to the profile or detail screens. There is no status handling or action button here.
 * The Activity cast in the constructor is kept so openUserInfo can start screens, and item ids are
 * question ids.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.utils.StockSpan;
import com.valbetor.android.valbetor.circle.root.utils.UnScrollableLinkMovementMethod;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieSquareQADetailActivity;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieSquareQAVo;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class NewbieAskAnswerSquareAdapter extends SimpleBaseAdapter {

    /**
     * Held so openUserInfo can start UserInfoActivity. The constructor's cast means the context
     * must be an Activity.
     */
    private Activity activity;

    @Override
    public Object getItem(int position) {
        // Delegates to the typed getter, so callers receive a NewbieSquareQAVo.
        return getSquareQAVo(position);
    }

    public NewbieAskAnswerSquareAdapter(Context context, List dataList) {
        super(context, dataList);
        // A non-Activity context throws ClassCastException here, at construction time.
        this.activity = (Activity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_newbie_ask_answer_square;
    }

    public NewbieSquareQAVo getSquareQAVo(int position) {
        // The raw List in the constructor does not enforce the element type, so every element must
        // be a NewbieSquareQAVo or this cast fails.
        return (NewbieSquareQAVo) super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        NewbieSquareQAVo vo = getSquareQAVo(position);
        // Uses the question id as the stable item id, or -1 when there is no item.
        return vo != null ? vo.getQId() : -1;
    }

    @Override
    public View bindView(final int position, final View convertView, ViewHolder holder) {
        TextView questionView = (TextView) holder.findView(R.id.inaas_question);
        TextView secondTimeView = (TextView) holder.findView(R.id.inaas_time2);
        TextView timeView = (TextView) holder.findView(R.id.inaas_time);
        MarkCircleImageView answerAvatarView = (MarkCircleImageView) holder.findView(R.id.inaas_answer_avatar);
        MarkCircleImageView askAvatarView = (MarkCircleImageView) holder.findView(R.id.ask_avatar);
        TextView answerNameView = (TextView) holder.findView(R.id.inaas_answer_name);
        TextView askNameView = (TextView) holder.findView(R.id.ask_name);
        TextView answerTitleView = (TextView) holder.findView(R.id.inaas_answer_title);
        TextView answerContentView = (TextView) holder.findView(R.id.inaas_answer_content);
        ImageView satisfiedIconView = (ImageView) holder.findView(R.id.satisfied_icon);

        final NewbieSquareQAVo vo = getSquareQAVo(position);
        if (vo != null) {
            // 1. 解析问题
            if (vo.getQType() == 1 && !TextUtils.isEmpty(vo.getAssetId()) && !TextUtils.isEmpty(vo.getAssetName())) {
                SpannableString spannableString = new SpannableString("$" + vo.getAssetName() + "$" + vo.getQContent());

                String assetId = vo.getAssetId();
                StockSpan span = new StockSpan(new StockBaseBean(vo.getAssetName(), vo.getSType(), assetId),
                        this.context.getResources().getColor(R.color.main_color));
                spannableString.setSpan(span, 0, vo.getAssetName().length() + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                questionView.setMovementMethod(UnScrollableLinkMovementMethod.getInstance());
                questionView.setText(spannableString);
            } else {
                questionView.setText(vo.getQContent());
            }

            // A tap on the question text is forwarded to the row, which then opens the detail
            // screen.
            questionView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    convertView.performClick();
                }
            });

            String timeStr = DateTimeUtils.getRelativeTime(timeView.getContext(), vo.getQTime());

            timeView.setText(timeStr);
            secondTimeView.setText(timeStr);

            // The rating icon is set whatever the question's status: 1 shows satisfied, 0
            // unsatisfied, and any other value hides it.
            if (vo.getIsSatisfy() == 1) {
                satisfiedIconView.setVisibility(View.VISIBLE);
                satisfiedIconView.setImageResource(R.drawable.ic_qa_state_satisfy);
            } else if (vo.getIsSatisfy() == 0) {
                satisfiedIconView.setVisibility(View.VISIBLE);
                satisfiedIconView.setImageResource(R.drawable.ic_qa_state_unsatisfy);
            } else {
                satisfiedIconView.setVisibility(View.GONE);
            }

            // 2. 解析回答
            ImageLoader.getInstance().displayImage(vo.getAIcon(), answerAvatarView, UserManager.avatarOptions);
            answerAvatarView.setShowMark(vo.getUType() == 2);
            ImageLoader.getInstance().displayImage(vo.getQIcon(), askAvatarView, UserManager.avatarOptions);
            // The asker's mark is drawn when qType is 2, and qType is also passed as the asker's
            // user type when opening the profile.
            askAvatarView.setShowMark(vo.getQType() == 2);
            askAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    openUserInfo(vo.getqUid(), vo.getQType(), vo.getQIcon(), vo.getQName());
                }
            });
            answerNameView.setText(vo.getAName());
            askNameView.setText(vo.getQName());
            askNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    openUserInfo(vo.getqUid(), vo.getQType(), vo.getQIcon(), vo.getQName());
                }
            });
            // Shows "adviser（org）", the adviser name alone, or nothing when there is no adviser
            // name.
            if (!TextUtils.isEmpty(vo.getAdviserName())) {
                if (!TextUtils.isEmpty(vo.getOrgName())) {
                    answerTitleView.setText(vo.getAdviserName() + "（" + vo.getOrgName() + "）");
                } else {
                    answerTitleView.setText(vo.getAdviserName());
                }
            } else {
                answerTitleView.setText(null);
            }
            answerContentView.setText(vo.getAContent());
            // Only the answerer's avatar opens a profile, and only for a positive uId. The
            // answerer's name gets no listener here.
            if (vo.getUId() > 0) {
                answerAvatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        openUserInfo(vo.getUId(), vo.getUType(), vo.getAIcon(), vo.getAName());
                    }
                });
            } else {
                answerAvatarView.setOnClickListener(null);
            }

            // A row tap opens the detail screen with qId under "extra_question_id".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(v.getContext(), NewbieSquareQADetailActivity.class);
                    intent.putExtra("extra_question_id", vo.getQId());
                    v.getContext().startActivity(intent);
                }
            });
        } else {
            // A null item clears only the row and question listeners.
            convertView.setOnClickListener(null);
            questionView.setOnClickListener(null);
        }

        return convertView;
    }

    private void openUserInfo(long uId, int uType, String uIcon, String uName) {
        JFUserInfoVo userInfo = new JFUserInfoVo();
        userInfo.setUserId(uId);
        userInfo.setuType(uType);
        userInfo.setUserIcon(uIcon);
        userInfo.setNickname(uName);

        // When the target id equals the logged-in user's id, relation is set to 6 before the
        // profile opens.
        if (uId == JFApplication.getApplication().getMyInfo().getUserId()) {
            userInfo.setRelation(6);
        }

        Intent userIntent = new Intent(activity, UserInfoActivity.class);
        userIntent.putExtra("user_info", userInfo);
        activity.startActivity(userIntent);
    }
}
