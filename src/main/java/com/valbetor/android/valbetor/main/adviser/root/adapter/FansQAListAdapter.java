/*
 * Lists fan questions with the asker's avatar, name, relative time and question text. Each row's
 * state and action controls depend on the question status and on whether the list runs in adviser
 * mode. Tapping a row or its text opens the question detail screen; the action button either grabs
 * an unclaimed question through the presenter or opens that screen. Status changes arrive as
 * QAStatusChangeEvent through onQAStatusChanged, which updates the matching item in place or
 * removes it. Grabbing works only after setPresenter has been called.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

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
import com.valbetor.android.valbetor.circle.root.utils.StockSpan;
import com.valbetor.android.valbetor.circle.root.utils.UnScrollableLinkMovementMethod;
import com.valbetor.android.valbetor.common.message.event.QAStatusChangeEvent;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.activity.FansQADetailActivity;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserQAVo;
import com.valbetor.android.valbetor.main.adviser.root.presenter.AdviserQASquarePresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class FansQAListAdapter extends SimpleBaseAdapter {

    /**
     * Fixed at construction, it selects which status and action scheme bindView uses.
     */
    private boolean adviserMode;
    /**
     * Optional; while it is null, tapping the grab action does nothing.
     */
    private AdviserQASquarePresenter presenter;

    public FansQAListAdapter(Context context, List data, boolean adviserMode) {
        super(context, data);
        this.adviserMode = adviserMode;
    }

    public void setPresenter(AdviserQASquarePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Events whose question id matches no item in the list are ignored.
     */
    public void onQAStatusChanged(QAStatusChangeEvent event) {
        long qaId = event.getQuestionId();
        int newStatus = event.getStatus();
        // Only statuses 0 to 4 keep the question in the list, and any other value removes it:
        // status 5 removes the item, while status 2 updates it.
        boolean removeQA =newStatus != 0
                && newStatus != 2
                &&newStatus != 1
                && newStatus != 3
                &&newStatus != 4;
        int n = getCount();
        // The loop stops at the first item with the matching id. n is read once, before the loop,
        // which holds because the loop breaks right after a removal.
        for (int i = 0; i < n; i++) {
            AdviserQAVo adviserQA = getQuestion(i);
            if (adviserQA != null && adviserQA.getqId() == qaId) {
                if (removeQA) {
                    removeItem(i);
                } else {
                    adviserQA.setqStatus(newStatus);
                    int isSatisfy = event.getIsSatisfy();
                    // Any other satisfaction value leaves the stored one untouched.
                    if (isSatisfy == 1 || isSatisfy == 0) {
                        adviserQA.setIsSatisfy(isSatisfy);
                    }
                    // The item object is changed in place, so a rebind is needed to show its new
                    // status.
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adviser_qa;
    }

    public AdviserQAVo getQuestion(int i) {
        return (AdviserQAVo) super.getItem(i);
    }

    @Override
    public Object getItem(int i) {
        return getQuestion(i);
    }

    @Override
    public long getItemId(int i) {
        AdviserQAVo vo = getQuestion(i);
        // -1 marks a position that holds no question.
        return vo != null ? vo.getqId() : -1;
    }

    @Override
    public View bindView(int i, final View convertView, ViewHolder holder) {
        MarkCircleImageView avatarView = (MarkCircleImageView) holder.findView(R.id.item_adviser_qa_user_avatar);
        TextView nameView = (TextView) holder.findView(R.id.item_adviser_qa_user_name);
        TextView timeView = (TextView) holder.findView(R.id.item_adviser_qa_time);
        TextView questionView = (TextView) holder.findView(R.id.item_adviser_qa_question);
        TextView stateView = (TextView) holder.findView(R.id.item_adviser_qa_user_state);
        TextView action = (TextView) holder.findView(R.id.item_adviser_qa_user_action);
        TextView title = (TextView) holder.findView(R.id.title);
        // The title and the action image start hidden on each bind, so a recycled row does not
        // keep them from an earlier item; the branches below show them again where needed.
        title.setVisibility(View.GONE);
        final ImageView actionImage = (ImageView) holder.findView(R.id.action_image);
        actionImage.setVisibility(View.GONE);
        final AdviserQAVo vo = getQuestion(i);
        if (vo != null) {
            // Type 1 questions that name an asset get a stock tag in front of the text.
            if (vo.getqType() == 1 && !TextUtils.isEmpty(vo.getAssetId()) && !TextUtils.isEmpty(vo.getAssetName())) {
                SpannableString spannableString = new SpannableString("$" + vo.getAssetName() + "$" + vo.getqContent());//需要设置的字符串
                StockBaseBean bean = new StockBaseBean(vo.getAssetName(),vo.getsType(), vo.getAssetId());
                // The span covers the asset name and both dollar signs: a name of length 3 gives
                // the range 0 to 5, which spans "$ABC$".
                spannableString.setSpan(new StockSpan(bean, context.getResources().getColor(R.color.main_color)), 0, vo.getAssetName().length() * 1 + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                questionView.setMovementMethod(UnScrollableLinkMovementMethod.getInstance());
                questionView.setText(spannableString);
            } else {
                questionView.setText(vo.getqContent());
            }
            questionView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Forwards taps on the text to the row, so both open the detail screen.
                    convertView.performClick();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The question id travels under the key "extra_question_id".
                    Intent intent = new Intent(v.getContext(), FansQADetailActivity.class);
                    intent.putExtra("extra_question_id", vo.getqId());
                    v.getContext().startActivity(intent);
                }
            });
            //设置发布时间
            timeView.setText(DateTimeUtils.getRelativeTime(timeView.getContext(), vo.getqTime()));
            ImageLoader.getInstance().displayImage(vo.getqIcon(), avatarView, UserManager.avatarOptions);
            nameView.setText(vo.getqName());
            // Set only in the branches that show an action; it decides whether the action gets a
            // click handler.
            boolean showCommunicationAction = false;
            // Cleared first, so a recycled row never keeps the previous item's handler.
            action.setOnClickListener(null);
            if (adviserMode) {
                // Adviser mode handles only answered (2) and pending (1) questions; every other
                // status hides the state text, the icon and the action.
                if (vo.getqStatus() == 2) {
                    // 已解答
                    if (vo.getIsSatisfy() == 1) {
                        action.setVisibility(View.GONE);
                        actionImage.setImageResource(R.drawable.ic_qa_state_satisfy);
                        actionImage.setVisibility(View.VISIBLE);
                        stateView.setVisibility(View.GONE);
                    } else if (vo.getIsSatisfy() == 0) {
                        action.setVisibility(View.GONE);
                        actionImage.setImageResource(R.drawable.ic_qa_state_unsatisfy);
                        actionImage.setVisibility(View.VISIBLE);
                        stateView.setVisibility(View.GONE);
                    } else {
                        actionImage.setVisibility(View.GONE);
                        stateView.setVisibility(View.VISIBLE);
                        action.setVisibility(View.GONE);
                        stateView.setText(R.string.qa_state_answered);
                    }
                } else if (vo.getqStatus() == 1) {
                    // 待解答
                    stateView.setVisibility(View.GONE);
                    actionImage.setVisibility(View.GONE);
                    action.setVisibility(View.VISIBLE);
                    action.setText(R.string.adviser_qa_answer);
                    showCommunicationAction = true;
                } else {
                    stateView.setVisibility(View.GONE);
                    actionImage.setVisibility(View.GONE);
                    action.setVisibility(View.GONE);
                }
            } else {
                // Fan mode handles statuses 0 to 4, each with its own hint title except 4, whose
                // title stays hidden from the reset above.
                if (vo.getqStatus() == 0) {
                    // 待抢单
                    stateView.setVisibility(View.GONE);
                    actionImage.setVisibility(View.GONE);
                    action.setVisibility(View.VISIBLE);
                    action.setText(R.string.adviser_qa_race_answer);
                    title.setVisibility(View.VISIBLE);
                    title.setText(R.string.wait_race_answer_hint);
                    // Status 0 offers the grab action, and statuses 1 and above open the detail
                    // screen instead.
                    showCommunicationAction = true;
                } else if (vo.getqStatus() == 1) {
                    // 待解答
                    stateView.setVisibility(View.GONE);
                    actionImage.setVisibility(View.GONE);
                    action.setVisibility(View.VISIBLE);
                    action.setText(R.string.adviser_qa_answer);
                    title.setVisibility(View.VISIBLE);
                    title.setText(R.string.wait_answer_hint);
                    showCommunicationAction = true;
                } else if (vo.getqStatus() == 2) {
                    // 已解答
                    if (vo.getIsSatisfy() == 1) {
                        action.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                        title.setText(R.string.evaluate_satisfied_hint);
                        actionImage.setImageResource(R.drawable.ic_qa_state_satisfy);
                        actionImage.setVisibility(View.VISIBLE);
                        stateView.setVisibility(View.GONE);
                    } else if (vo.getIsSatisfy() == 0) {
                        action.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                        title.setText(R.string.evaluate_no_satisfied_hint);
                        actionImage.setImageResource(R.drawable.ic_qa_state_unsatisfy);
                        actionImage.setVisibility(View.VISIBLE);
                        stateView.setVisibility(View.GONE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        title.setText(R.string.wait_evaluate_hint);
                        stateView.setVisibility(View.VISIBLE);
                        stateView.setText(R.string.qa_state_answered);
                        actionImage.setVisibility(View.GONE);
                        action.setVisibility(View.GONE);
                    }
                } else if (vo.getqStatus() == 3) {
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setText(R.string.qa_state_given_up);
                    action.setVisibility(View.GONE);
                    actionImage.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                    title.setText(R.string.give_up_answer_hint);
                } else if (vo.getqStatus() == 4){
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setText(R.string.qa_state_time_out);
                    action.setVisibility(View.GONE);
                    actionImage.setVisibility(View.GONE);
                } else {
                    stateView.setVisibility(View.GONE);
                    action.setVisibility(View.GONE);
                    actionImage.setVisibility(View.GONE);
                }
            }
            if (showCommunicationAction) {
                // 可进入问答界面
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The status is read at click time from the item, which onQAStatusChanged
                        // may have changed since binding.
                        if (vo.getqStatus() == 0) {
                            // 抢单
                            if (presenter != null) {
                                presenter.grabQuestion(vo.getqId());
                            }
                        } else {
                            // 查看
                            Intent intent = new Intent(context, FansQADetailActivity.class);
                            intent.putExtra("extra_question_id", vo.getqId());
                            context.startActivity(intent);
                        }
                    }
                });
            }

            // 查看提问人主页
            if (adviserMode && vo.getqUId() > 0) {
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Builds a minimal user object from the question's user id, icon and name,
                        // and passes it under "user_info".
                        JFUserInfoVo JFUserInfoVo = new JFUserInfoVo();
                        JFUserInfoVo.setUserId(vo.getqUId());
                        JFUserInfoVo.setUserIcon(vo.getqIcon());
                        JFUserInfoVo.setNickname(vo.getqName());

                        Intent intent = new Intent(v.getContext(), UserInfoActivity.class);
                        intent.putExtra("user_info", JFUserInfoVo);
                        v.getContext().startActivity(intent);
                    }
                });
            } else {
                avatarView.setOnClickListener(null);
            }
        } else {
            // With no item at this position, both click handlers are removed, so the row opens
            // nothing.
            convertView.setOnClickListener(null);
            questionView.setOnClickListener(null);
        }
        return convertView;
    }
}
