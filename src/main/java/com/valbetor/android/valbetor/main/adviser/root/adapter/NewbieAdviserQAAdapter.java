/*
 * Shows fan questions as NewbieMyQAVo rows. Each row has the asker's and answerer's avatars and
 * names, the answer description, a relative question time, and an answer line that depends on the
 * question status. Question type 1 with a stock attached puts a "$name$" StockSpan in front of the
 * question text. Tapping the row or the question text opens NewbieAdviserQADetailActivity with the
 * question id and the adviserId given at construction. updateQAStatus edits the matching item in
 * place from a QAStatusChangeEvent and refreshes the list, and getItemId exposes the question id.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.utils.StockSpan;
import com.valbetor.android.valbetor.circle.root.utils.UnScrollableLinkMovementMethod;
import com.valbetor.android.valbetor.common.message.event.QAStatusChangeEvent;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieAdviserQADetailActivity;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieMyQAVo;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

/**
 * 粉丝问答adapter
 *
 */
public class NewbieAdviserQAAdapter extends SimpleBaseAdapter {

    /* 头像载入滤镜 */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head).build();

    /**
     * Fixed for the adapter's lifetime and sent as extra_adviser_id for whichever question is
     * opened.
     */
    private long adviserId;

    public NewbieAdviserQAAdapter(Context context, List data, long adviserId) {
        super(context, data);
        this.adviserId = adviserId;
    }

    /**
     * The method scans positions in order and updates only the first item whose question id
     * matches the event. The status is always copied, and isSatisfy only when it is 0 or 1, so
     * other values keep the old rating. For example, an event with question id 42, status 2 and
     * isSatisfy -1 marks item 42 as answered and leaves its rating alone. If no item matches,
     * nothing is refreshed.
     */
    public void updateQAStatus(QAStatusChangeEvent event) {
        long qId = event.getQuestionId();
        int status = event.getStatus();

        if (status == 0 || status == 1 || status == 2) {//只处理合法状态
            for (int i = 0; i < getCount(); i++) {
                NewbieMyQAVo vo = getQAVo(i);//获取问答model

                if (vo != null && vo.getQId() == qId) {
                    vo.setQStatus(status);

                    int isSatisfy = event.getIsSatisfy();
                    if (isSatisfy == 1 || isSatisfy == 0) {
                        vo.setIsSatisfy(isSatisfy);
                    }
                    // The refresh runs only after a match, and the break stops the scan so later
                    // duplicates are left as they were.
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_newbie_adviser_qa;
    }

    @Override
    public Object getItem(int position) {
        return getQAVo(position);
    }

    public NewbieMyQAVo getQAVo(int position) {
        return (NewbieMyQAVo) super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        NewbieMyQAVo qaVo = getQAVo(position);
        // A null item reports -1 instead of a question id.
        return qaVo != null ? qaVo.getQId() : -1L;
    }

    @Override
    public View bindView(int position, final View convertView, ViewHolder holder) {
        TextView questionTitle = (TextView) holder.findView(R.id.inaqa_question);
        TextView timeText = (TextView) holder.findView(R.id.inaqa_time);
        TextView answerStatus = (TextView) holder.findView(R.id.inaqa_answer_content);
        View answerFlag = holder.findView(R.id.inaqa_answer_label);

        MarkCircleImageView qIconImg = (MarkCircleImageView)holder.findView(R.id.q_header_icon);
        TextView qName = (TextView) holder.findView(R.id.q_name);
        MarkCircleImageView aIconImg = (MarkCircleImageView) holder.findView(R.id.a_header_icon);
        TextView aName = (TextView) holder.findView(R.id.a_name);
        TextView aDes = (TextView) holder.findView(R.id.a_des);

        holder.findView(R.id.line);
        holder.findView(R.id.root_adviser_qa);

        final NewbieMyQAVo qaVo = getQAVo(position);
        if (qaVo != null) {
            // A stock question needs type 1 plus a non-empty asset id and name. The span runs from
            // 0 to the name length plus 2 so it covers both dollar signs. For example, the name
            // "ABC" has length 3, so the span covers characters 0 to 5, which is "$ABC$". The
            // movement method lets the span receive taps.
            if(qaVo.getQType() == 1 && !TextUtils.isEmpty(qaVo.getAssetId()) && !TextUtils.isEmpty(qaVo.getAssetName())){
                SpannableString span = new SpannableString("$" + qaVo.getAssetName() + "$" + qaVo.getQContent());
                String assetId = qaVo.getAssetId();
                span.setSpan(new StockSpan(new StockBaseBean(qaVo.getAssetName(), qaVo.getSType(), assetId),
                                context.getResources().getColor(R.color.main_color)),
                        0, qaVo.getAssetName().length() + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                questionTitle.setMovementMethod(UnScrollableLinkMovementMethod.getInstance());
                questionTitle.setText(span);
            }else{
                questionTitle.setText(qaVo.getQContent());
            }
            // Forwards taps on the question text to the row, so tapping the text opens the same
            // detail screen as tapping anywhere else on the row.
            questionTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    convertView.performClick();
                }
            });
            timeText.setText(DateTimeUtils.getRelativeTime(timeText.getContext(), qaVo.getQTime()));

            // This value is replaced by every status branch below; it only survives as the
            // starting text.
            answerStatus.setText(qaVo.getAContent());
            // Statuses 0 and 1 hide the answer label with INVISIBLE, which keeps its space, and
            // show a waiting text in tiny_gray. Status 2 shows the label and the answer in
            // title_gray. Any other status logs, hides the label and clears the text, but it does
            // not reset the text color.
            if (qaVo.getQStatus() == 0) {//待领回答
                answerFlag.setVisibility(View.INVISIBLE);
                answerStatus.setText(R.string.qa_waiting_for_adviser_to_accept);
                answerStatus.setTextColor(context.getResources().getColor(R.color.tiny_gray));
            } else if (qaVo.getQStatus() == 1) {//待回答
                answerFlag.setVisibility(View.INVISIBLE);
                answerStatus.setText(R.string.qa_waiting_for_adviser_to_answer);
                answerStatus.setTextColor(context.getResources().getColor(R.color.tiny_gray));
            } else if (qaVo.getQStatus() == 2) {//已回答
                answerFlag.setVisibility(View.VISIBLE);
                answerStatus.setText(qaVo.getAContent());
                answerStatus.setTextColor(context.getResources().getColor(R.color.title_gray));
            } else {//未知
                Logger.d("NewbieAskAnswerMyAdapter", "Unknown status");
                answerFlag.setVisibility(View.INVISIBLE);
                answerStatus.setText(null);
            }

            // Re-attached on every bind so the captured qaVo always matches the row's current
            // question.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(v.getContext(), NewbieAdviserQADetailActivity.class);
                    intent.putExtra("extra_question_id", qaVo.getQId());
                    intent.putExtra("extra_adviser_id", adviserId);
                    v.getContext().startActivity(intent);
                }
            });

            // Both avatars use displayOptions, so an empty URI, a failed load or a pending load
            // all show default_head.
            ImageLoader.getInstance().displayImage(qaVo.getqIcon(),qIconImg,displayOptions);
            ImageLoader.getInstance().displayImage(qaVo.getAIcon(), aIconImg, displayOptions);

            qName.setText(qaVo.getqName());
            aName.setText(qaVo.getAName());
            aDes.setText(qaVo.getPresentation());

        } else {
            // Clears both listeners for a null item so a recycled row cannot open the question it
            // showed before.
            convertView.setOnClickListener(null);
            questionTitle.setOnClickListener(null);
        }

        return convertView;
    }

}
