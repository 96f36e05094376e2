/*
 * Renders the current user's own questions as rows in a RecyclerView, followed by one footer row.
 * Data comes in through replaceData or appendData, and each of these sets the loading flag and
 * rebinds everything. Binding the footer reads that flag to pick its text and also updates
 * reachedEnd, which callers read through isReachedEnd. AskAnswerVH.bind fills each row and picks
 * the answer section from the question status. Taps open user profiles, the question detail, or,
 * for answered questions with no adviser relation yet, build that relation through the shared
 * AdviserManager and may submit a rating.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.valbetor.android.valbetor.main.adviser.root.view.FooterViewHolder;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewbieAskAnswerMyAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NewbieMyQAVo> qaList;
    /**
     * Set only by replaceData and appendData. It is read only when the footer row is bound.
     */
    private boolean loading;
    /**
     * Only the footer bind writes this flag, so it reflects the loading state as of the last
     * footer bind.
     */
    private boolean reachedEnd;
    //索引0,代表具体的每个提问与回答项
    private final int viewTypeItem = 0;
    //索引1,代表页脚
    private final int viewTypeFooter = 1;
    /**
     * One instance serves every row. It is created with the adapter's context and used by the
     * answer action button.
     */
    private AdviserManager adviserManager;

    /**
     * Starts with an empty list, not loading and not at the end. With no data, getItemCount is 0,
     * so nothing is shown.
     */
    public NewbieAskAnswerMyAdapter2(Context context) {
        this.reachedEnd = false;
        this.loading = false;
        this.context = context;
        this.qaList = new ArrayList<>();
        adviserManager = new AdviserManager(this.context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == viewTypeFooter) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.layout_footer, parent, false);
            holder = new FooterViewHolder(footerView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_newbie_ask_answer_square, parent, false);
            holder = new AskAnswerVH(context, itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Shows the footer every time it is bound. While loading it shows the loading text and
        // clears reachedEnd. Otherwise it shows the end-of-list text and sets reachedEnd, which is
        // the only place that flag becomes true.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerText.setVisibility(View.VISIBLE);
            if (loading) {
                reachedEnd = false;
                if (qaList.size() > 0) {
                    ((FooterViewHolder) holder).footerText.setText("加载中...");
                }
            } else {
                reachedEnd = true;
                if (qaList.size() > 0) {
                    ((FooterViewHolder) holder).footerText.setText("我也是有底线的~哈哈");
                } else {
                    ((FooterViewHolder) holder).footerText.setText("暂无数据");
                }
            }
        } else {
            ((AskAnswerVH) holder).bind(qaList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // Adds one position for the footer only when there is data. For example, 5 items give 6
        // positions, while an empty list gives 0 positions and so no footer.
        return qaList.size() == 0 ? 0 : qaList.size() + 1;
    }


    /**
     * 计算当前item的类型
     * 索引0代表具体的每个提问与回答项；索引1代表页脚；
     */
    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With 6 positions, position 5 is the footer and
        // positions 0 to 4 are items.
        return position == getItemCount() - 1 ? viewTypeFooter : viewTypeItem;
    }

    /**
     * 重新初始化列表数据
     *
     * @param qas 问答列表
     */
    public void replaceData(List<NewbieMyQAVo> qas, boolean isLoading) {
        // Unlike appendData there is no null check here, so qas must not be null.
        qaList.clear();
        qaList.addAll(qas);
        loading = isLoading;

        // The full refresh also rebinds the footer, which recomputes reachedEnd from the new
        // loading value.
        notifyDataSetChanged();
    }


    /**
     * 追加数据
     *
     * @param qas 问答列表
     */
    public void appendData(List<NewbieMyQAVo> qas, boolean isLoading) {
        // A null list adds nothing but still updates loading and refreshes. A caller can therefore
        // end loading without new items.
        if (qas != null) {
            qaList.addAll(qas);
        }
        loading = isLoading;

        notifyDataSetChanged();
    }


    /**
     * 是否已经加载完成（全部数据），供外部判断
     *
     * @return boolean
     */
    public boolean isReachedEnd() {
        // Stays false until a footer has been bound while loading was false.
        return reachedEnd;
    }

    /**
     * Caches the row's child views once in bindViews. As an inner class it reaches the adapter's
     * adviserManager and notifyDataSetChanged.
     */
    class AskAnswerVH extends RecyclerView.ViewHolder {
        TextView questionView;
        TextView secondTimeView;
        TextView timeView;
        MarkCircleImageView answerAvatarView;
        MarkCircleImageView askAvatarView;
        ImageView satisfiedIconView;
        TextView answerNameView;
        TextView askNameView;
        TextView answerTitleView;
        TextView answerContentView;
        TextView answerActionView;
        LinearLayout answerUserContainer;
        ImageView answerLabelView;
        Context context;

        View rootView;

        public AskAnswerVH(Context context, View itemView) {
            super(itemView);
            this.context = context;
            rootView = itemView;
            bindViews(itemView);
        }

        /**
         * Recycled holders keep the previous row's state, so each branch below resets the
         * visibility, text and listeners it owns.
         */
        public void bind(final NewbieMyQAVo qa) {
            if (qa != null) {
                // 1. 解析问题
                if (qa.getQType() == 1 && !TextUtils.isEmpty(qa.getAssetId()) && !TextUtils.isEmpty(qa.getAssetName())) {
                    SpannableString spannableString = new SpannableString("$" + qa.getAssetName() + "$" + qa.getQContent());

                    String assetId = qa.getAssetId();
                    StockSpan span = new StockSpan(new StockBaseBean(qa.getAssetName(), qa.getSType(), assetId),
                            this.context.getResources().getColor(R.color.main_color));
                    spannableString.setSpan(span, 0, qa.getAssetName().length() + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The movement method is what lets the StockSpan inside the TextView receive
                    // taps.
                    questionView.setMovementMethod(UnScrollableLinkMovementMethod.getInstance());
                    questionView.setText(spannableString);
                } else {
                    questionView.setText(qa.getQContent());
                }

                // Forwards taps on the question text to the row, so they open the detail the same
                // way as tapping the row.
                questionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        rootView.performClick();
                    }
                });

                // The asker's avatar and name both open the asker's profile. qType is passed as
                // the asker's user type.
                askAvatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        openUserInfo(qa.getqUid(), qa.getQType(), qa.getqIcon(), qa.getqName());
                    }
                });

                askNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        openUserInfo(qa.getqUid(), qa.getQType(), qa.getqIcon(), qa.getqName());
                    }
                });

                // The same relative time string fills both time views.
                String timeStr = DateTimeUtils.getRelativeTime(timeView.getContext(), qa.getQTime());

                timeView.setText(timeStr);
                secondTimeView.setText(timeStr);
                // 2. 解析回答
                ImageLoader.getInstance().displayImage(qa.getAIcon(), answerAvatarView, UserManager.avatarOptions);
                // The badge mark is drawn when the type value is 2. The asker avatar uses qType
                // for this.
                answerAvatarView.setShowMark(qa.getUType() == 2);
                ImageLoader.getInstance().displayImage(qa.getqIcon(), askAvatarView, UserManager.avatarOptions);
                askAvatarView.setShowMark(qa.getQType() == 2);
                answerNameView.setText(qa.getAName());
                askNameView.setText(qa.getqName());
                // Produces "adviser（org）" with full-width brackets, or the adviser name alone. The
                // title is cleared when there is no adviser name, so a recycled row shows no stale
                // title.
                if (!TextUtils.isEmpty(qa.getAdviserName())) {
                    if (!TextUtils.isEmpty(qa.getOrgName())) {
                        answerTitleView.setText(qa.getAdviserName() + "（" + qa.getOrgName() + "）");
                    } else {
                        answerTitleView.setText(qa.getAdviserName());
                    }
                } else {
                    answerTitleView.setText(null);
                }
                answerContentView.setText(qa.getAContent());

                // Hides the action and drops its listener first, because only the
                // answered-by-non-adviser case below turns it back on.
                answerActionView.setOnClickListener(null);
                answerActionView.setVisibility(View.GONE);

                // Status 0 means waiting for acceptance, 1 waiting for an answer, 2 answered and 3
                // given up. Any other value blanks the answer area.
                if (qa.getQStatus() == 0) {
                    answerUserContainer.setVisibility(View.GONE);
                    answerLabelView.setVisibility(View.INVISIBLE);
                    answerContentView.setText(R.string.qa_waiting_for_adviser_to_accept);
                    answerContentView.setTextColor(context.getResources().getColor(R.color.main_gray_color));
                } else if (qa.getQStatus() == 1) {
                    answerUserContainer.setVisibility(View.GONE);
                    answerLabelView.setVisibility(View.INVISIBLE);
                    answerContentView.setText(R.string.qa_waiting_for_adviser_to_answer);
                    answerContentView.setTextColor(context.getResources().getColor(R.color.main_gray_color));
                } else if (qa.getQStatus() == 2) {
                    answerUserContainer.setVisibility(View.VISIBLE);
                    answerLabelView.setVisibility(View.VISIBLE);
                    answerContentView.setText(qa.getAContent());
                    answerContentView.setTextColor(context.getResources().getColor(R.color.main_gray_color));

                    // isAdviser 1 means the relation already exists, so no action is offered. The
                    // satisfy flag is true when isSatisfy is already 0 or 1, meaning the answer
                    // was rated.
                    boolean showAdviserFlag = qa.getIsAdviser() == 1;
                    boolean showSatisfyFlag = qa.getIsSatisfy() == 1 || qa.getIsSatisfy() == 0;

                    if (!showAdviserFlag) {
                        answerActionView.setVisibility(View.VISIBLE);

                        final boolean finalShowSatisfyFlag = showSatisfyFlag;
                        answerActionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The wait dialog is shown only when the context is a
                                // BaseActivity. Every callback below tries to dismiss it.
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).showWaitDialog();
                                }

                                // Asks to build a fans relation with the answerer's uId. The
                                // result arrives through the IBuildFansRelation callbacks below.
                                adviserManager.buildFansRelations(v.getContext(), qa.getUId(), "", "",
                                        -1L, new IBuildFansRelation() {
                                            @Override
                                            public void showBuilding() {
                                                if (context instanceof BaseActivity) {
                                                    BaseActivity activity = ((BaseActivity) context);
                                                    if (!activity.isFinishing()) {
                                                        activity.dismissWaitDialog();
                                                    }
                                                }
                                                qa.setIsAdviser(1);
                                                notifyDataSetChanged();

                                                AdviserServiceSpaceActivity.start(context, qa.getUId(), qa.getAName());
                                            }

                                            @Override
                                            public void showBuildError(int stateCode, String errorMsg) {
                                                if (context instanceof BaseActivity) {
                                                    BaseActivity activity = ((BaseActivity) context);
                                                    if (!activity.isFinishing()) {
                                                        activity.dismissWaitDialog();
                                                    }
                                                }
                                                if (!JFUtils.handleCommonError(context, stateCode, errorMsg)) {
                                                    new CommonDialog.Builder(context)
                                                            .setTitleRes(R.string.full_adviser_num)
                                                            .setContent(errorMsg)
                                                            .setCancelTextRes(R.string.btn_cancel)
                                                            .setConfirmTextRes(R.string.btn_manage_adviser)
                                                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                                                @Override
                                                                @Instrumented
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    VdsAgent.onClick(this, dialog, which);
                                                                    // Only the confirm button navigates. It opens
                                                                    // MainActivity with page 2 and adviser_sub_tab 1.
                                                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                                                        Intent intent = new Intent(context, MainActivity.class);
                                                                        intent.putExtra("page", 2);
                                                                        intent.putExtra("adviser_sub_tab", 1);
                                                                        context.startActivity(intent);
                                                                    }
                                                                }
                                                            }).show();
                                                }
                                            }

                                            @Override
                                            public void showFollowError(int stateCode, String errorMsg) {
                                                if (context instanceof BaseActivity) {
                                                    ((BaseActivity) context).dismissWaitDialog();
                                                }
                                                JFUtils.showError(context, stateCode, errorMsg);
                                            }

                                            @Override
                                            public void showUnfollowError(int stateCode, String errorMsg) {
                                                if (context instanceof BaseActivity) {
                                                    ((BaseActivity) context).dismissWaitDialog();
                                                }
                                                JFUtils.showError(context, stateCode, errorMsg);
                                            }
                                        });

                                // The rating request (value 1) is sent right after the relation
                                // request is started, not after its result. It is sent only if the
                                // answer is still unrated. On success it posts a
                                // QAStatusChangeEvent for this question with 2 and 1.
                                if (!finalShowSatisfyFlag) {
                                    adviserManager.submitQaComment(qa.getQId(), qa.getAId(), 1, "", "",
                                            new VolleyResponseListener() {
                                                @Override
                                                public void onSuccess(JSONObject result) {
                                                    EventBus.getDefault().post(new QAStatusChangeEvent(qa.getQId(), 2, 1));
                                                }

                                                @Override
                                                public void onFailure(int error, String errorMsg, JSONObject result) {

                                                }
                                            });
                                }
                            }
                        });
                    }

                    // Only the answered state updates this icon. isSatisfy 1 shows the satisfied
                    // image, 0 the unsatisfied image, and any other value hides it.
                    if (qa.getIsSatisfy() == 1) {
                        satisfiedIconView.setVisibility(View.VISIBLE);
                        satisfiedIconView.setImageResource(R.drawable.ic_qa_state_satisfy);
                    } else if (qa.getIsSatisfy() == 0) {
                        satisfiedIconView.setVisibility(View.VISIBLE);
                        satisfiedIconView.setImageResource(R.drawable.ic_qa_state_unsatisfy);
                    } else {
                        satisfiedIconView.setVisibility(View.GONE);
                    }
                } else if (qa.getQStatus() == 3) {
                    answerUserContainer.setVisibility(View.GONE);
                    answerLabelView.setVisibility(View.INVISIBLE);
                    answerContentView.setText(R.string.qa_adviser_give_up);
                    // A given-up answer uses tiny_gray, while the waiting and answered states use
                    // main_gray_color.
                    answerContentView.setTextColor(context.getResources().getColor(R.color.tiny_gray));
                } else {
                    answerUserContainer.setVisibility(View.GONE);
                    answerLabelView.setVisibility(View.GONE);
                    answerContentView.setText(null);
                }

                // The answerer is clickable only while waiting for an answer or once answered, and
                // only with a positive uId. Otherwise the listeners are cleared so a recycled row
                // cannot open the previous answerer.
                if (qa.getQStatus() == 1 || qa.getQStatus() == 2) {
                    if (qa.getUId() > 0) {
                        answerAvatarView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                openUserInfo(qa.getUId(), qa.getUType(), qa.getAIcon(), qa.getAName());
                            }
                        });

                        answerNameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                openUserInfo(qa.getUId(), qa.getUType(), qa.getAIcon(), qa.getAName());
                            }
                        });
                    } else {
                        answerAvatarView.setOnClickListener(null);
                        answerNameView.setOnClickListener(null);
                    }

                } else {
                    answerAvatarView.setOnClickListener(null);
                    answerNameView.setOnClickListener(null);
                }

                // Tapping the row opens the question detail, keyed by qId under
                // "extra_question_id".
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(v.getContext(), NewbieSquareQADetailActivity.class);
                        intent.putExtra("extra_question_id", qa.getQId());
                        v.getContext().startActivity(intent);
                    }
                });

            } else {
                // With a null item only these two listeners are cleared. The other views keep
                // whatever was bound before.
                rootView.setOnClickListener(null);
                questionView.setOnClickListener(null);
            }

        }

        /**
         * The ids come from item_newbie_ask_answer_square, and each cast must match that layout's
         * view types.
         */
        private void bindViews(View view) {
            questionView = (TextView) view.findViewById(R.id.inaas_question);
            secondTimeView = (TextView) view.findViewById(R.id.inaas_time2);
            timeView = (TextView) view.findViewById(R.id.inaas_time);
            answerAvatarView = (MarkCircleImageView) view.findViewById(R.id.inaas_answer_avatar);
            askAvatarView = (MarkCircleImageView) view.findViewById(R.id.ask_avatar);
            answerNameView = (TextView) view.findViewById(R.id.inaas_answer_name);
            askNameView = (TextView) view.findViewById(R.id.ask_name);
            answerTitleView = (TextView) view.findViewById(R.id.inaas_answer_title);
            answerContentView = (TextView) view.findViewById(R.id.inaas_answer_content);
            satisfiedIconView = (ImageView) view.findViewById(R.id.satisfied_icon);
            answerUserContainer = (LinearLayout) view.findViewById(R.id.inaas_answer_user_container);
            answerActionView = (TextView) view.findViewById(R.id.inaas_answer_action);
            answerLabelView = (ImageView) view.findViewById(R.id.inaas_answer_label);
        }

        /**
         * Sends the profile as a JFUserInfoVo under "user_info". Unlike the square adapter, it
         * sets no relation for the user's own id.
         */
        private void openUserInfo(long uId, int uType, String uIcon, String uName) {
            JFUserInfoVo userInfo = new JFUserInfoVo();
            userInfo.setUserId(uId);
            userInfo.setuType(uType);
            userInfo.setUserIcon(uIcon);
            userInfo.setNickname(uName);

            Intent userIntent = new Intent(context, UserInfoActivity.class);
            userIntent.putExtra("user_info", userInfo);
            context.startActivity(userIntent);
        }

    }

}
