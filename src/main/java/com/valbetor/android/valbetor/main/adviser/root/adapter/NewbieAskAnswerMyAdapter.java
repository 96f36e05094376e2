/*
 * Adapter that turns a list of NewbieMyQAVo entries into Q&A rows. Each row shows the question (a
 * stock span is prepended for questions whose QType is 1), the asker, the answerer, the relative
 * time, and either the answer or a placeholder chosen by question status. The entries are the
 * shared state. onQAStatusChanged, the follow button's success callback and bindView all read or
 * change fields on these same objects, then call notifyDataSetChanged so rows are rebound from
 * them. The status-2 action button does two things: it asks AdviserManager to build a fans
 * relation, and if the answer has not been rated yet it also submits a comment.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.utils.StockSpan;
import com.valbetor.android.valbetor.circle.root.utils.UnScrollableLinkMovementMethod;
import com.valbetor.android.valbetor.common.message.event.QAStatusChangeEvent;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserServiceSpaceActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieSquareQADetailActivity;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieMyQAVo;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.SimpleBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * Rows are recycled, so bindView resets every view it may hide or give a listener to before it
 * fills them from the row's entry.
 */
public class NewbieAskAnswerMyAdapter extends SimpleBaseAdapter {

    /**
     * Starts the user-info screen in openUserInfo; it is the same object as the constructor's
     * context, only cast.
     */
    private Activity activity;
    /**
     * Sends the follow request and the rating request started from the action button.
     */
    private AdviserManager adviserManager;

    public NewbieAskAnswerMyAdapter(Context context, List list) {
        super(context, list);

        // The cast throws ClassCastException if the adapter is built with a Context that is not an
        // Activity.
        activity = (Activity) context;
        adviserManager = new AdviserManager(context);
    }

    /**
     * Applies a status change to the first entry whose question id matches and redraws the list.
     * Nothing happens if no entry matches.
     */
    public void onQAStatusChanged(QAStatusChangeEvent event) {
        long qId = event.getQuestionId();
        int status = event.getStatus();

        // Only statuses 0, 1 and 2 are applied; any other status, including 3, leaves the list
        // unchanged.
        if (status == 0 ||
                status == 1 ||
                status == 2) {
            // 查找是否存在
            for (int i = 0; i < getCount(); i++) {
                NewbieMyQAVo vo = getVo(i);
                if (vo != null && vo.getQId() == qId) {
                    vo.setQStatus(status);

                    int isSatisfy = event.getIsSatisfy();
                    // A satisfaction value other than 1 or 0 means no rating came with the event,
                    // and the stored rating is kept.
                    if(isSatisfy == 1 || isSatisfy == 0) {
                        vo.setIsSatisfy(isSatisfy);
                    }

                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return getVo(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_newbie_ask_answer_square;
    }

    /**
     * Casts the base adapter's item, so every list element must be a NewbieMyQAVo or null.
     */
    public NewbieMyQAVo getVo(int position) {
        return (NewbieMyQAVo) super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        NewbieMyQAVo vo = getVo(position);
        // Uses the question id as the stable row id, or -1 when the slot holds null.
        return vo != null ? vo.getQId() : -1L;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView tvQuestion = (TextView) holder.findView(R.id.inaas_question);
        TextView tvTime = (TextView) holder.findView(R.id.inaas_time);
        TextView tvTime2 = (TextView) holder.findView(R.id.inaas_time2);
        final MarkCircleImageView ivAnswerUserIcon = (MarkCircleImageView) holder.findView(R.id.inaas_answer_avatar);
        final MarkCircleImageView ivQUserIcon = (MarkCircleImageView) holder.findView(R.id.ask_avatar);

        View vUser = holder.findView(R.id.inaas_answer_user_container);
        TextView tvAnswerUserName = (TextView) holder.findView(R.id.inaas_answer_name);
        TextView tvQUserName = (TextView) holder.findView(R.id.ask_name);
        TextView tvAuthTitle = (TextView) holder.findView(R.id.inaas_answer_title);
        TextView tvAnswer = (TextView) holder.findView(R.id.inaas_answer_content);
        TextView tvState = (TextView) holder.findView(R.id.inaas_answer_state);

        ImageView ivQaState = (ImageView) holder.findView(R.id.satisfied_icon);

        TextView btnAction = (TextView) holder.findView(R.id.inaas_answer_action);
        View labelView = holder.findView(R.id.inaas_answer_label);

        // Hidden by default so a recycled row never keeps the button, status text or rating icon
        // from its previous entry; only the status-2 branch shows them again.
        btnAction.setVisibility(View.GONE);
        tvState.setVisibility(View.GONE);
        ivQaState.setVisibility(View.GONE);

        final NewbieMyQAVo vo = getVo(position);
        if (vo != null) {
            // 显示问题
            if (vo.getQType() == 1
                    && !TextUtils.isEmpty(vo.getAssetId())
                    && !TextUtils.isEmpty(vo.getAssetName())) {

                String txt = "$" + vo.getAssetName() + "$" + vo.getQContent();
                SpannableString ss = new SpannableString(txt);

                StockBaseBean stock = new StockBaseBean(vo.getAssetName(), vo.getSType(), vo.getAssetId());
                StockSpan spanSub = new StockSpan(stock, context.getResources().getColor(R.color.main_color));
                // The span covers the asset name plus its two '$' marks. For the name "ABC" the
                // text starts "$ABC$" and the span runs from 0 to 5.
                ss.setSpan(spanSub, 0, vo.getAssetName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The link movement method lets the stock span receive taps.
                tvQuestion.setMovementMethod(UnScrollableLinkMovementMethod.getInstance());
                tvQuestion.setText(ss);
            } else {
                tvQuestion.setText(vo.getQContent());
            }
            // Tapping the question text calls performClick on the row, which runs the row listener
            // set further down, so the detail page still opens from the text.
            tvQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    convertView.performClick();
                }
            });

            // 问题者头像
            ivQUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserInfo(vo.getqUid(), vo.getQType(), vo.getqIcon(), vo.getqName());
                }
            });
            tvQUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserInfo(vo.getqUid(), vo.getQType(), vo.getqIcon(), vo.getqName());
                }
            });

            // 显示时间
            String time = DateTimeUtils.getRelativeTime(tvTime.getContext(), vo.getQTime());
            // The same relative time goes to both time views; the layout decides which one is
            // visible.
            tvTime.setText(time);
            tvTime2.setText(time);

            // 显示回答用户头像
            ImageLoader.getInstance().displayImage(vo.getAIcon(), ivAnswerUserIcon, UserManager.avatarOptions);
            // The mark is shown only when the answerer's type is 2; the asker's avatar below uses
            // the asker's type the same way.
            ivAnswerUserIcon.setShowMark(vo.getUType() == 2);

            // 显示问题用户头像
            ImageLoader.getInstance().displayImage(vo.getqIcon(), ivQUserIcon, UserManager.avatarOptions);
            ivQUserIcon.setShowMark(vo.getQType() == 2);

            // 显示回答用户昵称
            tvAnswerUserName.setText(vo.getAName());

            // 显示提问用户昵称
            tvQUserName.setText(vo.getqName());

            // 显示认证标签
            if (!TextUtils.isEmpty(vo.getAdviserName())) {
                if (!TextUtils.isEmpty(vo.getOrgName())) {
                    tvAuthTitle.setText(vo.getAdviserName() + "（" + vo.getOrgName() + "）");
                } else {
                    tvAuthTitle.setText(vo.getAdviserName());
                }
            } else {
                tvAuthTitle.setText(null);
            }

            // 显示回答内容
            tvAnswer.setText(vo.getAContent());

            // 设置btn
            btnAction.setOnClickListener(null);

            // Status 0 and 1 hide the answerer block and show a waiting text instead of the
            // answer. The label stays INVISIBLE, so it still takes up its space.
            if (vo.getQStatus() == 0) {
                vUser.setVisibility(View.GONE);
                labelView.setVisibility(View.INVISIBLE);
                tvAnswer.setText(R.string.qa_waiting_for_adviser_to_accept);
                tvAnswer.setTextColor(context.getResources().getColor(R.color.main_gray_color));
            } else if (vo.getQStatus() == 1) {
                vUser.setVisibility(View.GONE);
                labelView.setVisibility(View.INVISIBLE);
                tvAnswer.setText(R.string.qa_waiting_for_adviser_to_answer);
                tvAnswer.setTextColor(context.getResources().getColor(R.color.main_gray_color));
            } else if (vo.getQStatus() == 2) {
                vUser.setVisibility(View.VISIBLE);
                labelView.setVisibility(View.VISIBLE);
                tvAnswer.setText(vo.getAContent());
                tvAnswer.setTextColor(context.getResources().getColor(R.color.main_gray_color));

                // When IsAdviser is 1, the entry counts as already followed and no action button
                // is shown.
                boolean isAdviser = vo.getIsAdviser() == 1;
                // 已评价（满意或不满意）
                boolean isSatisfied = (vo.getIsSatisfy() == 1) || (vo.getIsSatisfy() == 0);
                // 是否需要显示关注
                if (!isAdviser) {
                    btnAction.setVisibility(View.VISIBLE);

                    // The rated flag is copied into a local variable when the row is bound, and
                    // the click handler reads that copy.
                    boolean isSUnSatisfied = isSatisfied;
                    btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows a wait dialog only when the context is a BaseActivity; each
                            // callback below dismisses it in the same case.
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).showWaitDialog();
                            }
                            // The fans-relation request is passed the answerer's uid, empty
                            // strings and -1 as its other arguments; its outcome arrives through
                            // the IBuildFansRelation callbacks.
                            adviserManager.buildFansRelations(
                                    v.getContext(),
                                    vo.getUId(),
                                    "", "", -1L,
                                    new IBuildFansRelation() {
                                        @Override
                                        public void showBuilding() {
                                            if (context instanceof BaseActivity) {
                                                BaseActivity baseActivity = (BaseActivity) context;
                                                // The isFinishing check keeps the dialog from being
                                                // dismissed on an activity that is closing.
                                                if (!baseActivity.isFinishing()) {
                                                    baseActivity.dismissWaitDialog();
                                                }
                                            }
                                            // Marking the entry with IsAdviser 1 and redrawing
                                            // hides the button on the next bind. Then the
                                            // answerer's service space opens.
                                            vo.setIsAdviser(1);
                                            notifyDataSetChanged();

                                            AdviserServiceSpaceActivity.start(context, vo.getUId(), vo.getAName());
                                        }

                                        @Override
                                        public void showBuildError(int errCode, String message) {
                                            if (context instanceof BaseActivity) {
                                                BaseActivity baseActivity = (BaseActivity) context;
                                                if (!baseActivity.isFinishing()) {
                                                    baseActivity.dismissWaitDialog();
                                                }
                                            }

                                            // A dialog is shown only when JFUtils.handleError
                                            // returns false. It uses the adviser-limit title and
                                            // the server message, and its confirm button leads to
                                            // adviser management.
                                            if (!JFUtils.handleError(context, errCode, message)) {
                                                new CommonDialog.Builder(context)
                                                        .setTitleRes(R.string.full_adviser_num)
                                                        .setContent(message)
                                                        .setCancelTextRes(R.string.btn_cancel)
                                                        .setConfirmTextRes(R.string.btn_manage_adviser)
                                                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Only the positive button navigates: it opens
                                                                // MainActivity with page 2 and adviser_sub_tab 1.
                                                                // Cancel just closes the dialog.
                                                                if (id == DialogInterface.BUTTON_POSITIVE) {
                                                                    Intent intent = new Intent(context, MainActivity.class);
                                                                    intent.putExtra("page", 2);
                                                                    intent.putExtra("adviser_sub_tab", 1);
                                                                    context.startActivity(intent);
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }

                                        // Follow and unfollow failures close the wait dialog and
                                        // show the error through JFUtils.showError.
                                        @Override
                                        public void showFollowError(int errCode, String message) {
                                            if (context instanceof BaseActivity) {
                                                BaseActivity baseActivity = (BaseActivity) context;
                                                baseActivity.dismissWaitDialog();
                                            }

                                            JFUtils.showError(context, errCode, message);
                                        }

                                        @Override
                                        public void showUnfollowError(int errCode, String message) {
                                            if (context instanceof BaseActivity) {
                                                BaseActivity baseActivity = (BaseActivity) context;
                                                baseActivity.dismissWaitDialog();
                                            }

                                            JFUtils.showError(context, errCode, message);
                                        }
                                    });

                            // This request is sent right after the follow request, without waiting
                            // for its result, and only if the answer was unrated when the row was
                            // bound.
                            if(!isSUnSatisfied) {
                                // Submits a comment on this question and answer with the value 1
                                // and empty text fields.
                                adviserManager.submitQaComment(vo.getQId(), vo.getAId(), 1, "", "",
                                        new VolleyResponseListener() {
                                            @Override
                                            public void onSuccess(JSONObject response) {
                                                // On success, a QAStatusChangeEvent for this
                                                // question is posted. If this adapter's
                                                // onQAStatusChanged receives it, the entry's status
                                                // and rating are updated and the list redraws.
                                                EventBus.getDefault().post(new QAStatusChangeEvent(vo.getQId(), 2, 1));
                                            }

                                            @Override
                                            public void onFailure(int errorCode, String message, JSONObject response) {

                                            }
                                        });
                            }
                        }
                    });
                }

                // Picks the satisfied or unsatisfied icon from IsSatisfy; any other value keeps
                // the icon hidden.
                if (vo.getIsSatisfy() == 1) {
                    ivQaState.setVisibility(View.VISIBLE);
                    ivQaState.setImageResource(R.drawable.ic_qa_state_satisfy);
                } else if (vo.getIsSatisfy() == 0) {
                    ivQaState.setVisibility(View.VISIBLE);
                    ivQaState.setImageResource(R.drawable.ic_qa_state_unsatisfy);
                } else {
                    ivQaState.setVisibility(View.GONE);
                }
            } else if (vo.getQStatus() == 3) {
                vUser.setVisibility(View.GONE);
                labelView.setVisibility(View.INVISIBLE);
                tvAnswer.setText(R.string.qa_adviser_give_up);
                tvAnswer.setTextColor(context.getResources().getColor(R.color.tiny_gray));
            } else {
                vUser.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
                tvAnswer.setText(null);
            }

            // The answerer's avatar and name open a profile only in status 1 or 2 and only with a
            // positive uid. Otherwise their listeners are cleared, so a recycled row cannot open
            // an earlier entry's answerer.
            if ((vo.getQStatus() == 1 ||
                    vo.getQStatus() == 2) && vo.getUId() > 0) {
                ivAnswerUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUserInfo(vo.getUId(), vo.getUType(), vo.getAIcon(), vo.getAName());
                    }
                });
                tvAnswerUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUserInfo(vo.getUId(), vo.getUType(), vo.getAIcon(), vo.getAName());
                    }
                });
            } else {
                ivAnswerUserIcon.setOnClickListener(null);
                tvAnswerUserName.setOnClickListener(null);
            }

            // Tapping the row opens the question detail screen with this entry's question id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), NewbieSquareQADetailActivity.class);
                    intent.putExtra("extra_question_id", vo.getQId());
                    v.getContext().startActivity(intent);
                }
            });
        } else {
            // A null entry clears both click listeners, so nothing stale stays attached to a
            // recycled row.
            convertView.setOnClickListener(null);
            tvQuestion.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Packs the uid, type, icon and nickname into a JFUserInfoVo and opens UserInfoActivity with
     * it under "user_info". Both the asker and the answerer handlers use this method.
     */
    private void openUserInfo(long uId, int uType, String uIcon, String uName) {
        JFUserInfoVo vo = new JFUserInfoVo();
        vo.setUserId(uId);
        vo.setuType(uType);
        vo.setUserIcon(uIcon);
        vo.setNickname(uName);

        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("user_info", vo);
        activity.startActivity(intent);
    }
}
