/*
 * Shows one question, identified by the extra_question_id intent extra, with its answers in a
 * RecyclerView. initData fetches the detail through AdviserManager; the parsed result is stored in
 * qaDetail, and one second later a QaDetailRecyclerAdapter is built whose callbacks start the
 * satisfied or unsatisfied flow. The answer button runs an ask-validity check through
 * SquareAskValidPresenter for the first answer's author. EventBus status and adviser events reload
 * the detail or redraw the list.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Intent;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.QAStatusChangeEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.QaDetailRecyclerAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieQADetailVo;
import com.valbetor.android.valbetor.main.adviser.root.presenter.SquareAskValidPresenter;
import com.valbetor.android.valbetor.utils.GlobalNotification;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.wordpress.android.editor.utils.ToastUtils;

public class NewbieSquareQADetailActivity extends BaseTitleBarActivity {

    private static final String TAG = NewbieSquareQADetailActivity.class.getSimpleName();

    private RecyclerView recyclerView;

    private AdviserManager adviserManager;

    private NewbieQADetailVo qaDetail;

    private QaDetailRecyclerAdapter adapter;

    /**
     * 0 means the extra was missing; initData finishes the activity in that case and creates
     * nothing else.
     */
    private long questionId;

    private SquareAskValidPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newbie_square_qa_detail;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.title_qa_detail);

        recyclerView = (RecyclerView) findViewById(R.id.newbie_square_qa_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.newbie_square_qa_detail_answer_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the first answer's author, so nothing happens until the detail is loaded
                // with at least one answer.
                if (qaDetail == null || qaDetail.ans == null || qaDetail.ans.isEmpty()) {
                    return;
                }
                presenter.checkAskValid(mActivity, qaDetail.ans.get(0).uId,
                        1, qaDetail.ans.get(0).aName);
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        questionId = getIntent().getLongExtra("extra_question_id", 0);

        if (questionId == 0) {
            finish();
        } else {
            presenter = new SquareAskValidPresenter();
            // Dismisses any notification tagged with this question id.
            GlobalNotification.dismissByTag(questionId);
            adviserManager = new AdviserManager(this);
            // The wait dialog stays up until the fetch callback dismisses it on both success and
            // failure.
            showWaitDialog();
            showLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void openSatisfyPage(final NewbieQADetailVo.AnswerDetailVo vo, final View view) {
        // 满意操作,首先评价一下
        if (vo != null) {
            showWaitDialog();
            // The satisfy page opens only from onSuccess, so a failed comment submission leaves
            // the user here with an error message.
            adviserManager.submitQaComment(qaDetail.qId, vo.aId, 1, "", "", new VolleyResponseListener() {

                @Override
                public void onSuccess(JSONObject response) {
                    // The request can finish after the screen is closing; the page is then not
                    // started, but the status event is still posted.
                    if (!isFinishing()) {
                        Intent intent = new Intent(view.getContext(), QASatisfyActivity.class);
                        intent.putExtra("answer_info", vo);
                        startActivity(intent);
                    }
                    // 发送QA关闭的提醒，更新QA状态列表的状态
                    EventBus.getDefault().post(new QAStatusChangeEvent(questionId, 2, 1));
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, JSONObject response) {
                    dismissWaitDialog();
                    JFUtils.showErrorMsg(NewbieSquareQADetailActivity.this, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Unlike the satisfied path, no request is sent here; the reason screen gets the question and
     * answer ids to do that.
     */
    private void openUnsatisfyPage(NewbieQADetailVo.AnswerDetailVo vo) {
        if (vo != null) {
            Intent intent = new Intent(this, QAUnsatisfyReasonActivity.class);
            intent.putExtra("qid", questionId);
            intent.putExtra("aid", vo.aId);
            startActivity(intent);
        }
    }

    private void showLoading() {
        // Used for the first load and for reloads triggered by QAStatusChangeEvent; each success
        // replaces qaDetail and, through showQaDetail, builds a new adapter.
        adviserManager.fetchAskQaDetail(questionId, 0L, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                // A null body is handled like a failure: a toast, then the activity closes.
                if (response == null) {
                    ToastUtils.a(NewbieSquareQADetailActivity.this, R.string.loading_fail);
                    finish();
                } else {
                    qaDetail = GsonManager.getGson().fromJson(response.toString(), NewbieQADetailVo.class);
                    // showQaDetail runs one second after parsing, so for that second qaDetail is
                    // already new while the list still shows the previous adapter or nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showQaDetail();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, JSONObject response) {
                dismissWaitDialog();
                JFUtils.showErrorMsg(NewbieSquareQADetailActivity.this, errorCode, errorMessage);
                finish();
            }

        });
    }

    private void showQaDetail() {
        if (qaDetail != null) {
            adapter = new QaDetailRecyclerAdapter(mActivity, qaDetail, mApplication.getMyInfo().getUserId());
            adapter.setListener(new QaDetailRecyclerAdapter.IQaDetailRecyclerAdapter() {

                @Override
                public void onSatisfy(NewbieQADetailVo.AnswerDetailVo vo, View view) {
                    openSatisfyPage(vo, view);
                }

                @Override
                public void onUnsatisfy(NewbieQADetailVo.AnswerDetailVo vo) {
                    openUnsatisfyPage(vo);
                }

            });
            recyclerView.setAdapter(adapter);
        }
    }

    public void onEventMainThread(QAStatusChangeEvent event) {

        // 根据已满意和已超时的状态，需要重新显示该问答的状态
        if (qaDetail != null && questionId == event.getQuestionId()) {
            showLoading();
        }

        if (event.getQuestionId() == 10001L) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(AdviserEvent event) {
        switch (event.eventType) {
            case 12:
                // Only subtype 0 of event type 12 is handled: it clears the first answer's
                // isAdviser flag and redraws the list if the adapter has been built.
                if (event.eventSubType == 0
                        && qaDetail != null) {
                        qaDetail.ans.get(0).isAdviser = 0;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                }
                break;
            default:
                break;
        }
    }
}
