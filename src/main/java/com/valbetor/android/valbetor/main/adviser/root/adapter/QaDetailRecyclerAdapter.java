/*
 * Shows one question and its answers as a RecyclerView list. Row 0 is the question and every later
 * row is an answer; when the answer list is empty, one placeholder answer row explains the
 * question's state. onCreateViewHolder picks the holder from getItemViewType, and onBindViewHolder
 * shifts the adapter position down by one so answer rows index qaDetail.ans from zero. Both
 * holders read the adapter's shared qaDetail, context and currentUserId, and send taps on a user's
 * name or avatar through openUserInfo. Rating taps go only to the listener given to setListener,
 * while following an answerer goes through the AdviserManager built in the constructor and redraws
 * the list on success.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.common.root.widget.MorphingView.impl.IndeterminateProgressButton;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieQADetailVo;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.CollectionUtils;
import com.valbetor.android.utils.CommonUtils;

public class QaDetailRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Single source for every row; when it is null the list has no rows and binding is skipped.
     */
    private NewbieQADetailVo qaDetail;
    /**
     * Compared with qaDetail.qUId to decide whether the satisfy and unsatisfy buttons are offered
     * on unrated answers.
     */
    private long currentUserId;
    /**
     * Built once per adapter with the same context; the follow button in each answer row calls
     * buildFansRelations on it.
     */
    private AdviserManager adviserManager;

    public QaDetailRecyclerAdapter(Context context, NewbieQADetailVo qaDetail, long currentUserId) {
        this.context = context;
        this.qaDetail = qaDetail;
        this.currentUserId = currentUserId;
        this.adviserManager = new AdviserManager(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0, which only position 0 gets, inflates the question layout; every other type
        // inflates the answer layout.
        return viewType == 0 ?
                new QuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_newbie_square_qa_detail_question, parent, false)) :
                new AnswerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_newbie_square_qa_detail_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no detail there is nothing to bind, which matches getItemCount returning 0 in that
        // case.
        if (qaDetail != null) {
            // Answer rows start at adapter position 1, so position - 1 turns adapter position 1
            // into index 0 of qaDetail.ans.
            if (holder instanceof QuestionViewHolder) {
                ((QuestionViewHolder) holder).bindQuestion(position);
            } else if (holder instanceof AnswerViewHolder) {
                ((AnswerViewHolder) holder).bindAnswer(position - 1);
            }
        }
    }

    /**
     * For example, 3 answers give max(1, 3) + 1 = 4 rows with answer indexes 0 to 2, while an
     * empty ans gives max(1, 0) + 1 = 2 rows, the question plus a placeholder bound with index 0.
     */
    @Override
    public int getItemCount() {
        // One question row plus at least one answer row (a placeholder when there are no answers)
        return qaDetail != null ? Math.max(1, CollectionUtils.sizeOf(qaDetail.ans)) + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with onCreateViewHolder and onBindViewHolder, which treat type 0 as
        // the question and any other type as an answer.
        return position == 0 ? 0 : 1;
    }

    /**
     * Holds the question row's views, looked up once when the row is inflated so each bind only
     * updates text, visibility and listeners.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView assetView;
        private TextView questionView;
        private TextView askTimeView;
        private TextView askNameView;
        private MarkCircleImageView avatar;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            assetView = itemView.findViewById(R.id.insqdq_asset);
            questionView = itemView.findViewById(R.id.insqdq_question);
            askTimeView = itemView.findViewById(R.id.insqdq_ask_time);
            askNameView = itemView.findViewById(R.id.ask_name);
            avatar = itemView.findViewById(R.id.ask_avatar);
        }

        /**
         * The position argument is not read; everything comes from qaDetail. The asset tag appears
         * only when qType is 1 and both assetId and assetName are non-empty.
         */
        void bindQuestion(int position) {
            if (qaDetail.qType == 1 &&
                    !TextUtils.isEmpty(qaDetail.assetId) && !TextUtils.isEmpty(qaDetail.assetName)) {
                // The label is the asset name followed, in parentheses, by what
                // JFDataManager.getPrefixBeforeDot returns for assetId.
                assetView.setText(qaDetail.assetName + "(" + JFDataManager.getPrefixBeforeDot(qaDetail.assetId) + ")");
                assetView.setVisibility(View.VISIBLE);
                assetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Reads qaDetail at tap time and opens the stock detail screen for that
                        // asset, passing its sType.
                        StockDetailFragmentActivity.startWithAsset(context, qaDetail.assetId, qaDetail.assetName, qaDetail.sType);
                    }
                });
            } else {
                // Clearing the listener as well as hiding the view keeps a recycled holder from
                // keeping the asset listener of an earlier bind.
                assetView.setOnClickListener(null);
                assetView.setVisibility(View.GONE);
            }
            questionView.setText(qaDetail.qContent);
            askTimeView.setText(DateTimeUtils.getRelativeTime(context, qaDetail.qTime));

            ImageLoader.getInstance().displayImage(qaDetail.qIcon, avatar, UserManager.avatarOptions);
            // The avatar mark is shown only when qType is 2.
            avatar.setShowMark(qaDetail.qType == 2);

            askNameView.setText(qaDetail.qName);
            // Tapping either the name or the avatar opens the same profile of the asker.
            askNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    openUserInfo(qaDetail.qUId, qaDetail.qType, qaDetail.qIcon, qaDetail.qName);
                }
            });

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    openUserInfo(qaDetail.qUId, qaDetail.qType, qaDetail.qIcon, qaDetail.qName);
                }
            });
        }
    }

    /**
     * Packs the given id, type, icon and nickname into a JFUserInfoVo and starts UserInfoActivity
     * with it under the user_info extra; the question row and each answer row's user container
     * both call this.
     */
    private void openUserInfo(long userId, int userType, String userIcon, String nickname) {
        JFUserInfoVo infoVo = new JFUserInfoVo();
        infoVo.setUserId(userId);
        infoVo.setuType(userType);
        infoVo.setUserIcon(userIcon);
        infoVo.setNickname(nickname);

        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user_info", infoVo);
        context.startActivity(intent);
    }

    /**
     * One layout serves both a real answer and the placeholder row shown when there is no answer
     * at the bound index.
     */
    class AnswerViewHolder extends RecyclerView.ViewHolder {
        private View userContainer;
        private MarkCircleImageView avatar;
        private TextView nameView;
        private View labelView;
        private TextView contentView;
        private TextView timeView;

        private View satisfyLayout;
        private View satisfyButton;
        private ImageView satisfyIcon;
        private View unsatisfyButton;

        private ImageView stateView;
        private IndeterminateProgressButton actionButton;
        private TextView titleView;
        private TextView focusView;

        public AnswerViewHolder(View view) {
            super(view);
            userContainer = view.findViewById(R.id.insqda_answer_user_container);
            avatar = view.findViewById(R.id.insqda_answer_avatar);
            nameView = view.findViewById(R.id.insqda_answer_name);
            labelView = view.findViewById(R.id.insqda_answer_label);
            contentView = view.findViewById(R.id.insqda_answer_content);
            stateView = view.findViewById(R.id.insqda_answer_state);
            actionButton = view.findViewById(R.id.insqda_answer_action);
            titleView = view.findViewById(R.id.insqda_answer_title);
            timeView = view.findViewById(R.id.insqda_answer_time);

            satisfyLayout = view.findViewById(R.id.insqda_answer_satisfy_action_layout);
            satisfyButton = view.findViewById(R.id.insqda_answer_set_satisfy);
            unsatisfyButton = view.findViewById(R.id.insqda_answer_set_unsatisfy);
            focusView = view.findViewById(R.id.insqda_answer_focus);

            satisfyIcon = view.findViewById(R.id.insqda_answer_set_satisfy_icon);
        }

        /**
         * An index inside qaDetail.ans binds that answer; any other index, such as 0 when ans is
         * empty, takes the placeholder branch with text chosen from qStatus.
         */
        void bindAnswer(final int position) {
            final int answerSize = CollectionUtils.sizeOf(qaDetail.ans);
            if (position >= 0 && position < answerSize) {
                final NewbieQADetailVo.AnswerDetailVo answer = qaDetail.ans.get(position);

                // Shown again on every bind because the qStatus 4 branch and the placeholder
                // branch hide it, and the holder may be recycled.
                userContainer.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(answer.aIcon, avatar, UserManager.avatarOptions);
                avatar.setShowMark(answer.uType == 2);

                nameView.setText(answer.aName);
                titleView.setVisibility(View.VISIBLE);
                // The title is the adviser name, with the organisation name appended in full-width
                // parentheses when it is present; with no adviser name the text is cleared while
                // the view stays visible.
                if (!TextUtils.isEmpty(answer.adviserName)) {
                    if (!TextUtils.isEmpty(answer.orgName)) {
                        titleView.setText(answer.adviserName + "（" + answer.orgName + "）");
                    } else {
                        titleView.setText(answer.adviserName);
                    }
                } else {
                    titleView.setText(null);
                }

                userContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        openUserInfo(answer.uId, answer.uType, answer.aIcon, answer.aName);
                    }
                });

                // An isAdviser value of 0 gives an enabled follow button; any other value shows
                // the disabled fav_cancle state with gray styling.
                if (answer.isAdviser == 0) {
                    focusView.setText(R.string.fav_add);
                    focusView.setTextColor(contentView.getResources().getColor(R.color.white));
                    focusView.setBackgroundResource(R.drawable.bg_orange_circle_corners);
                    focusView.setEnabled(true);
                    focusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Passes the answerer's id, two empty strings and -1; only
                            // showBuilding reacts, and the three error callbacks do nothing.
                            adviserManager.buildFansRelations(context, answer.uId, "", "", -1L, new IBuildFansRelation() {
                                @Override
                                public void showBuilding() {
                                    // On success it shows a toast, sets isAdviser to 1 on the
                                    // answer object in qaDetail and redraws all rows, so the
                                    // rebind turns this button into its disabled state.
                                    CommonUtils.showNewToast(context, "关注成功");
                                    answer.isAdviser = 1;
                                    QaDetailRecyclerAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void showBuildError(int code, String msg) {

                                }

                                @Override
                                public void showUnfollowError(int code, String msg) {

                                }

                                @Override
                                public void showFollowError(int code, String msg) {

                                }
                            });
                        }
                    });
                } else {
                    focusView.setText(R.string.fav_cancle);
                    focusView.setTextColor(contentView.getResources().getColor(R.color.main_gray_color));
                    focusView.setBackgroundResource(R.drawable.bg_gray_circle_corners);
                    focusView.setEnabled(false);
                }

                // Status is checked before the answer text. qStatus 1 replaces only the first
                // answer's content, qStatus 3 and 4 replace the content of every answer row, and 4
                // also hides the answerer block. Each of these branches hides the time, state and
                // rating views and clears the rating listeners, so a recycled row cannot fire old
                // ones.
                if (position == 0 && qaDetail.qStatus == 1) {
                    contentView.setText(R.string.qa_detail_waiting_for_adviser_to_answer);
                    contentView.setTextColor(contentView.getResources().getColor(R.color.main_gray_color));
                    timeView.setVisibility(View.GONE);
                    labelView.setVisibility(View.INVISIBLE);
                    stateView.setVisibility(View.GONE);
                    satisfyLayout.setVisibility(View.GONE);
                    satisfyButton.setOnClickListener(null);
                    unsatisfyButton.setOnClickListener(null);
                } else if (qaDetail.qStatus == 3) {
                    contentView.setText(R.string.qa_adviser_give_up2);
                    contentView.setTextColor(contentView.getResources().getColor(R.color.main_gray_color));
                    timeView.setVisibility(View.GONE);
                    labelView.setVisibility(View.INVISIBLE);
                    stateView.setVisibility(View.GONE);
                    satisfyLayout.setVisibility(View.GONE);
                    satisfyButton.setOnClickListener(null);
                    unsatisfyButton.setOnClickListener(null);
                } else if (qaDetail.qStatus == 4) {
                    userContainer.setVisibility(View.GONE);
                    contentView.setText(R.string.qa_locked);
                    contentView.setTextColor(contentView.getResources().getColor(R.color.main_gray_color));
                    timeView.setVisibility(View.GONE);
                    labelView.setVisibility(View.INVISIBLE);
                    stateView.setVisibility(View.GONE);
                    satisfyLayout.setVisibility(View.GONE);
                    satisfyButton.setOnClickListener(null);
                    unsatisfyButton.setOnClickListener(null);
                } else {
                    // Normal case: the answer's own content, its relative time and the label are
                    // shown.
                    contentView.setText(answer.aContent);
                    contentView.setTextColor(contentView.getResources().getColor(R.color.main_gray_color));
                    timeView.setText(DateTimeUtils.getRelativeTime(context, answer.aTime));
                    timeView.setVisibility(View.VISIBLE);
                    labelView.setVisibility(View.VISIBLE);

                    // Only the asker may rate an answer that has not been rated yet
                    boolean isOwner = qaDetail.qUId == currentUserId;
                    // isSatisfy 1 or 0 shows the matching state icon and no buttons. Any other
                    // value shows the buttons to the asker and hides them for everyone else; for
                    // example, with qUId 5 and currentUserId 7 the last branch runs.
                    if (answer.isSatisfy == 1) {
                        stateView.setVisibility(View.VISIBLE);
                        stateView.setImageResource(R.drawable.ic_qa_state_satisfy);
                        satisfyLayout.setVisibility(View.GONE);
                        satisfyButton.setOnClickListener(null);
                        unsatisfyButton.setOnClickListener(null);
                    } else if (answer.isSatisfy == 0) {
                        stateView.setVisibility(View.VISIBLE);
                        stateView.setImageResource(R.drawable.ic_qa_state_unsatisfy);
                        satisfyLayout.setVisibility(View.GONE);
                        satisfyButton.setOnClickListener(null);
                        unsatisfyButton.setOnClickListener(null);
                    } else if (isOwner) {
                        stateView.setVisibility(View.GONE);
                        satisfyLayout.setVisibility(View.VISIBLE);

                        // Both buttons only forward the tapped answer to the listener, the satisfy
                        // one also passing satisfyIcon; no rating state is changed here.
                        satisfyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (listener != null) {
                                    listener.onSatisfy(answer, satisfyIcon);
                                }
                            }
                        });

                        unsatisfyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (listener != null) {
                                    listener.onUnsatisfy(answer);
                                }
                            }
                        });

                    } else {
                        stateView.setVisibility(View.GONE);
                        satisfyLayout.setVisibility(View.GONE);
                        satisfyButton.setOnClickListener(null);
                        unsatisfyButton.setOnClickListener(null);
                    }
                }
            } else {
                // Placeholder text follows qStatus: 1 and 3 have their own strings and every other
                // value uses qa_waiting_for_adviser_to_accept. The answerer block, label, title
                // and rating layout are hidden.
                if (qaDetail.qStatus == 1) {
                    contentView.setText(contentView.getResources().getString(R.string.qa_detail_waiting_for_adviser_to_answer));
                } else if (qaDetail.qStatus == 3) {
                    contentView.setText(contentView.getResources().getString(R.string.qa_adviser_give_up2));
                } else {
                    contentView.setText(contentView.getResources().getString(R.string.qa_waiting_for_adviser_to_accept));
                }
                userContainer.setVisibility(View.GONE);
                userContainer.setOnClickListener(null);
                labelView.setVisibility(View.INVISIBLE);
                contentView.setTextColor(contentView.getResources().getColor(R.color.main_gray_color));
                titleView.setVisibility(View.GONE);
                satisfyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives rating taps from answer rows; while it is null the rating buttons do nothing.
     */
    private IQaDetailRecyclerAdapter listener;

    public void setListener(IQaDetailRecyclerAdapter listener) {
        this.listener = listener;
    }

    /**
     * The adapter only reports the tap; it does not change isSatisfy or redraw any row itself.
     */
    public interface IQaDetailRecyclerAdapter {
        void onUnsatisfy(NewbieQADetailVo.AnswerDetailVo answer);

        /**
         * view is the satisfy icon of the tapped row.
         */
        void onSatisfy(NewbieQADetailVo.AnswerDetailVo answer, View view);
    }
}
