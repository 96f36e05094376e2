/*
 * Shows one page per question answer and slides the pages upward every five seconds. setData
 * stores the list and calls refresh, which stops flipping, removes every page, inflates an item
 * for each answer and fills in the question, answer, answerer and adviser text. Tapping a page
 * opens NewbieSquareQADetailActivity with that answer's question id.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieSquareQADetailActivity;
import com.valbetor.android.valbetor.main.adviser.root.model.SquareIndexVo;
import com.valbetor.android.valbetor.utils.StringUtils;

import java.util.List;

public class SquareAnswerFlipper extends ViewFlipper {

    private List<SquareIndexVo.Answer> answers;

    private Context context;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            refresh();
        };
    };

    private long lastFlipTime = 0;

    public SquareAnswerFlipper(Context context) {
        super(context);
        this.context = context;
        initFlipper();
    }

    public SquareAnswerFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFlipper();
    }

    private void initFlipper() {
        // Pages enter from the bottom and leave through the top, every 5000 ms.
        setFlipInterval(5000);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
    }

    public void setData(List<SquareIndexVo.Answer> answers) {
        this.answers = answers;
        refresh();
    }

    public void refresh() {
        // Clearing first makes refresh safe to repeat; with a null list no pages are added and
        // flipping stays stopped.
        stopFlipping();
        removeAllViews();
        if (answers != null) {
            // a single answer is duplicated so the flipper still has two pages
            if (!answers.isEmpty()) {
                if (answers.size() == 1) {
                    // This adds to the list passed to setData, so that list must be modifiable.
                    // The caller's list grows to two, and a later refresh sees size 2 and does not
                    // add again.
                    answers.add(answers.get(0));
                }
            }
            for (final SquareIndexVo.Answer answer : answers) {
                View view = LayoutInflater.from(context).inflate(R.layout.main_answer_view_item, null);
                ImageView adviserIcon = (ImageView) view.findViewById(R.id.adviser_icon);
                TextView assetsNameTv = (TextView) view.findViewById(R.id.assets_name_tv);
                TextView answererNameTv = (TextView) view.findViewById(R.id.answerer_name_tv);
                TextView answerContentTv = (TextView) view.findViewById(R.id.answer_content_tv);
                TextView squareQuestion = (TextView) view.findViewById(R.id.square_question);
                TextView adviserTypeTv = (TextView) view.findViewById(R.id.square_adviser_type_tv);
                TextView adviserOrgTv = (TextView) view.findViewById(R.id.square_adviser_org_tv);
                // Added before it is filled in; the child views are already looked up, so the
                // order does not change what is shown.
                addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(getContext(), NewbieSquareQADetailActivity.class);
                        // Only the question id is passed, under the key "extra_question_id".
                        intent.putExtra("extra_question_id", answer.getqId());
                        getContext().startActivity(intent);
                    }
                });
                // The adviser icon shows only when uType is 2 and is otherwise GONE, not just
                // hidden.
                if (answer.getuType() == 2) {
                    adviserIcon.setVisibility(VISIBLE);
                } else {
                    adviserIcon.setVisibility(GONE);
                }
                assetsNameTv.setText(StringUtils.toDisplayText(answer.getDispName()));
                answererNameTv.setText(answer.getaName());
                answerContentTv.setText(answer.getaContent());
                squareQuestion.setText(answer.getqContent());
                adviserTypeTv.setText(StringUtils.toDisplayText(answer.adviserName));
                // Example: orgName "X" shows "(X)"; an empty or null name shows nothing, so no
                // empty brackets appear.
                adviserOrgTv.setText(TextUtils.isEmpty(answer.orgName) ? "" : "(" + answer.orgName + ")");
            }

            // Runs for an empty list as well, when there are no pages to flip.
            startFlipping();
        }
    }

}
