/*
 * A LinearLayout holding one ViewFlipper that rotates square answers, one inflated row per answer,
 * each opening the question detail screen when clicked. setData stores the list and calls refresh,
 * which rebuilds every row. Rebuilds are throttled, and a deferred call is posted to a
 * RefreshHandler, which calls refresh on this view again.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieSquareQADetailActivity;
import com.valbetor.android.valbetor.main.adviser.root.model.SquareIndexVo;

import java.util.List;

/**
 * 广场首页问答列表
 */
public class MainAnswerView extends LinearLayout {
    private List<SquareIndexVo.Answer> answers;
    private ViewFlipper flipper;
    private Context context;
    private Handler handler;
    /**
     * Wall-clock time of the last rebuild; it starts at zero, so the first refresh is never
     * deferred.
     */
    private long lastUpdateTime;

    protected MainAnswerView(Context context) {
        super(context);
        this.context = context;
        flipper = new ViewFlipper(context);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RefreshHandler refreshHandler = new RefreshHandler();
        refreshHandler.owner = this;
        // The handler is bound to the constructing thread's looper, so deferred refreshes run on
        // that thread.
        handler = refreshHandler;
    }

    public void setData(List<SquareIndexVo.Answer> answers) {
        // 单条要处理
        this.answers = answers;
        refresh();
    }

    public void getPublicNotices() {
    }

    public void refresh() {
        // at most one rebuild per second; later calls are deferred
        if(System.currentTimeMillis()-lastUpdateTime<1000){
            // Example: last rebuild at 10,000 ms and a call at 10,300 ms give a 700 ms delay; when
            // the message fires, refresh runs this same check again.
            handler.sendEmptyMessageDelayed(0,1000-(System.currentTimeMillis()-lastUpdateTime));
            return;
        }
        lastUpdateTime = System.currentTimeMillis();

        // Rows are stopped and cleared before the data checks, so a null list leaves the flipper
        // empty.
        flipper.stopFlipping();
        flipper.removeAllViews();

        if(answers ==null)
            return;
        if(answers.isEmpty())
            ;
        else if(answers.size()==1){
            // A lone answer is appended again to the very list setData received, which gives the
            // flipper two rows to alternate; a later refresh sees two items and does not add
            // another.
            answers.add(answers.get(0));
        }

        for (final SquareIndexVo.Answer answer : answers) {
            View noticeView = LayoutInflater.from(context).inflate(R.layout.main_answer_view_item, null);
            TextView answererName = (TextView)noticeView.findViewById(R.id.answerer_name_tv);
            ImageView adviserIcon = (ImageView)noticeView.findViewById(R.id.adviser_icon);
            TextView assetsName = (TextView)noticeView.findViewById(R.id.assets_name_tv);
            TextView answerContent = (TextView) noticeView.findViewById(R.id.answer_content_tv);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flipper.addView(noticeView, params);
            noticeView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(getContext(), NewbieSquareQADetailActivity.class);
                    // The captured answer's question id is passed under the extra_question_id key.
                    intent.putExtra("extra_question_id",answer.getqId());
                    getContext().startActivity(intent);
                }
            });

            if(answer.getuType()==2){
                //adviser 的头像
                adviserIcon.setVisibility(View.VISIBLE);
            }else{
                adviserIcon.setVisibility(View.GONE);
            }
            assetsName.setText(" "+answer.getDispName()+" ");
            answererName.setText(answer.getaName());
            answerContent.setText(answer.getaContent());

        }
        flipper.startFlipping();
    }

    /**
     * Click listener that shows its stored title as a short toast in its stored context.
     */
    class NoticeTitleOnClickListener implements OnClickListener {

        private Context context;
        private String title;

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            showToast(this.context, this.title);
        }
    }

    public void showToast(Context context,String txt){
        Toast toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

}
