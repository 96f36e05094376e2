/*
 * Shows a list of question-and-answer entries in a RecyclerView, followed by one footer row that
 * reads either as loading or as the end of the list. Callers push data through replaceItems or
 * appendItems together with a loading flag, and binding the footer turns that flag into
 * reachedEnd, which callers read through isReachedEnd. Each entry row is an AskViewHolder. Its
 * bind fills the question, times, satisfaction icon, both avatars and a follow button, and wires
 * clicks to the detail screen, to profile screens or to the shared AdviserManager. A successful
 * follow changes the entry in place and rebinds every row.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.utils.StockSpan;
import com.valbetor.android.valbetor.circle.root.utils.UnScrollableLinkMovementMethod;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieSquareQADetailActivity;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieSquareQAVo;
import com.valbetor.android.valbetor.main.adviser.root.view.FooterViewHolder;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二版广场适配器(Ask & Answer interactive square)
 */
public class NewbieAskAnswerSquareAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; any type
     * other than TYPE_FOOTER creates an entry row.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 2;

    /**
     * Used for inflating rows, reading colors and starting activities, and handed to every
     * AskViewHolder.
     */
    private Context context;
    private List<NewbieSquareQAVo> items;
    /**
     * Created once with the adapter and shared by all rows for follow requests.
     */
    private AdviserManager adviserManager;

    public NewbieAskAnswerSquareAdapter2(Context context){
        this.context = context;
        items = new ArrayList<>();
        adviserManager = new AdviserManager(context);
    }

    /**
     * Picks the layout and holder from the view type: footer rows use layout_footer and
     * FooterViewHolder, all others use the entry layout and AskViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_FOOTER) {
            View fv = LayoutInflater.from(context).inflate(R.layout.layout_footer, parent, false);
            vh = new FooterViewHolder(fv);
        } else {
            View hv = LayoutInflater.from(context).inflate(R.layout.item_newbie_ask_answer_square, parent, false);
            vh = new AskViewHolder(context, hv);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Returns early on an empty list, the same case in which getItemCount reports no rows at
        // all.
        if (items == null || items.size() == 0) {
            return;
        }

        if (holder instanceof FooterViewHolder) {
            FooterViewHolder vh = (FooterViewHolder) holder;
            vh.footerText.setVisibility(View.VISIBLE);

            // The footer is the only place reachedEnd changes: while loading, it is cleared and
            // the row reads as loading; otherwise it is set and the row shows the end-of-list
            // text. So isReachedEnd reflects the last time the footer was bound, not the last call
            // to replaceItems or appendItems.
            if (loading) {
                reachedEnd = false;

                if (items.size() > 0) {
                    vh.footerText.setText("加载中...");
                }
            } else {
                if (items.size() > 0) {
                    reachedEnd = true;
                    vh.footerText.setText("我也是有底线的~哈哈");
                }
            }
        } else {
            ((AskViewHolder) holder).bind(items.get(position));
        }
    }

    /**
     * One extra row is added for the footer, but only when there are entries; for example, 3
     * entries give 4 rows, and 0 entries give 0 rows with no footer.
     */
    @Override
    public int getItemCount() {
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is always the footer: with 3 entries, positions 0 to 2 are entries and
        // position 3 is TYPE_FOOTER.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * loading is set by replaceItems and appendItems and read when the footer binds; reachedEnd is
     * derived from it there.
     */
    private boolean loading = false;
    private boolean reachedEnd = false;

    // 刷新广场
    public void replaceItems(List<NewbieSquareQAVo> list, boolean loading) {
        // Drops all current entries before copying the new page in. The list must not be null
        // here, since addAll on null throws, whereas appendItems skips a null list but still
        // updates loading and redraws.
        items.clear();
        items.addAll(list);
        this.loading = loading;
        notifyDataSetChanged();
    }
    // 加载更多
    public void appendItems(List<NewbieSquareQAVo> list, boolean loading) {
        if(list != null){
            items.addAll(list);
        }
        this.loading = loading;
        // A full notifyDataSetChanged is used so the footer, whose text depends on loading, is
        // rebound along with the new rows.
        notifyDataSetChanged();
    }

    public boolean isReachedEnd() {
        return reachedEnd;
    }

    /**
     * Holds one entry row; its context field is the adapter's context, used for resources and for
     * starting the profile screen.
     */
    class AskViewHolder extends RecyclerView.ViewHolder {
        Context context;
        MarkCircleImageView askAvatar;
        TextView askNameView;
        TextView timeView;
        TextView questionView;        // 问题内容
        TextView secondTimeView;
        ImageView satisfiedIcon;
        MarkCircleImageView answerAvatar;
        TextView answerNameView;
        TextView answerTitleView;
        TextView answerContentView;
        TextView actionView;
        View rootView;

        public AskViewHolder(Context context, View itemView) {
            super(itemView);

            this.context = context;
            this.rootView = itemView;
            bindViews(itemView);
        }

        private void bindViews(View contentView) {
            questionView = (TextView) contentView.findViewById(R.id.inaas_question);
            secondTimeView = (TextView) contentView.findViewById(R.id.inaas_time2);
            timeView = (TextView) contentView.findViewById(R.id.inaas_time);
            answerAvatar = (MarkCircleImageView) contentView.findViewById(R.id.inaas_answer_avatar);
            askAvatar = (MarkCircleImageView) contentView.findViewById(R.id.ask_avatar);
            answerNameView = (TextView) contentView.findViewById(R.id.inaas_answer_name);
            askNameView = (TextView) contentView.findViewById(R.id.ask_name);
            answerTitleView = (TextView) contentView.findViewById(R.id.inaas_answer_title);
            answerContentView = (TextView) contentView.findViewById(R.id.inaas_answer_content);
            satisfiedIcon = (ImageView) contentView.findViewById(R.id.satisfied_icon);

            actionView = (TextView) contentView.findViewById(R.id.inaas_answer_action);
        }

        /**
         * For a null entry only the root and question click listeners are cleared before
         * returning, so the other views keep whatever the recycled row last showed.
         */
        public void bind(final NewbieSquareQAVo qa) {
            if (null != qa) {
                // 无论有没有股票，都可以点击
                if (qa.getQType() == 1
                        && !TextUtils.isEmpty(qa.getAssetId())
                        && !TextUtils.isEmpty(qa.getAssetName())) {
                    // For a stock question (qType 1 with both asset id and name present), the text
                    // becomes "$name$content" and a StockSpan covers the leading "$name$". With a
                    // name of length 3, the span runs from 0 to 5, which is exactly the two dollar
                    // signs and the name.
                    String scontent = "$" + qa.getAssetName() + "$" + qa.getQContent();
                    SpannableString spannableString = new SpannableString(scontent);
                    String url = qa.getAssetId();
                    spannableString.setSpan(new StockSpan(new StockBaseBean(qa.getAssetName(), qa.getSType(), url), context.getResources().getColor(R.color.main_color)), 0, qa.getAssetName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The link movement method lets the span receive taps.
                    questionView.setMovementMethod(UnScrollableLinkMovementMethod.getInstance());
                    questionView.setText(spannableString);
                } else {
                    questionView.setText(qa.getQContent());
                }
                // Taps on the question text outside a span are forwarded to the row, so they open
                // the same detail screen as the rest of the row.
                questionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        rootView.performClick();
                    }
                });

                // One relative time string fills both time views.
                String ttime = DateTimeUtils.getRelativeTime(timeView.getContext(), qa.getQTime());

                timeView.setText(ttime);
                secondTimeView.setText(ttime);

                // isSatisfy 1 shows the satisfied icon, 0 shows the unsatisfied icon, and any
                // other value hides the icon.
                if (qa.getIsSatisfy() == 1) {
                    satisfiedIcon.setVisibility(View.VISIBLE);
                    satisfiedIcon.setImageResource(R.drawable.ic_qa_state_satisfy);
                } else if (qa.getIsSatisfy() == 0) {
                    satisfiedIcon.setVisibility(View.VISIBLE);
                    satisfiedIcon.setImageResource(R.drawable.ic_qa_state_unsatisfy);
                } else {
                    satisfiedIcon.setVisibility(View.GONE);
                }

                ImageLoader.getInstance().displayImage(qa.getAIcon(), answerAvatar, UserManager.avatarOptions);
                // The answerer's avatar mark follows uType 2 and the asker's follows qType 2;
                // qType is also the type passed when opening the asker's profile.
                answerAvatar.setShowMark(qa.getUType() == 2);
                ImageLoader.getInstance().displayImage(qa.getQIcon(), askAvatar, UserManager.avatarOptions);
                askAvatar.setShowMark(qa.getQType() == 2);
                askAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        openUserInfo(qa.getqUid(), qa.getQType(),qa.getQIcon(), qa.getQName());
                    }
                });

                answerNameView.setText(qa.getAName());
                askNameView.setText(qa.getQName());
                askNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        openUserInfo(qa.getqUid(), qa.getQType(),qa.getQIcon(), qa.getQName());
                    }
                });
                // The title line is "adviser（org）" when both are present, the adviser name alone
                // without an org, and cleared when there is no adviser name, so a recycled row
                // never keeps an old title.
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

                    // The answerer's avatar is clickable only for a positive uId; otherwise the
                    // listener is removed so a recycled row does not open the previous entry's
                    // profile.
                    if (qa.getUId() > 0) {
                        answerAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                openUserInfo(qa.getUId(), qa.getUType(),qa.getAIcon(), qa.getAName());
                            }
                        });
                    } else {
                        answerAvatar.setOnClickListener(null);
                    }

                    // Opens the detail screen with the entry's qId under "extra_question_id".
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
                rootView.setOnClickListener(null);
                questionView.setOnClickListener(null);
                return;
            }

            // isAdviser 0 shows an enabled follow button with a fresh listener. Any other value
            // shows the disabled, gray state and sets no new listener, relying on
            // setEnabled(false) to block taps.
            if (qa.getIsAdviser() == 0) {
                actionView.setText(R.string.fav_add);
                actionView.setTextColor(context.getResources().getColor(R.color.white));
                actionView.setBackgroundResource(R.drawable.jf_btn_shape_orange_selector);
                actionView.setEnabled(true);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Follows the answerer by uId, passing empty strings and -1 for the other
                        // arguments.
                        adviserManager.buildFansRelations(context, qa.getUId(), "", "",
                                -1L, new IBuildFansRelation() {
                                    @Override
                                    public void showBuilding() {
                                        CommonUtils.showToast(context, "关注成功");
                                        qa.setIsAdviser(1);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void showBuildError(int errorno, String message) {

                                    }

                                    @Override
                                    public void showFollowError(int flag, String note) {

                                    }

                                    @Override
                                    public void showUnfollowError(int flag, String note) {

                                    }
                                });
                    }
                });
            } else {
                actionView.setText(R.string.fav_cancle);
                actionView.setTextColor(context.getResources().getColor(R.color.main_gray_color));
                actionView.setBackgroundResource(R.drawable.bg_gray_circle_corners);
                actionView.setEnabled(false);
            }
        }

        /**
         * Builds a minimal profile object from the four values and opens UserInfoActivity with it
         * under "user_info".
         */
        private void openUserInfo(long auid,int authType,String icon,String name) {
            JFUserInfoVo uiv = new JFUserInfoVo();
            uiv.setUserId(auid);
            uiv.setuType(authType);
            uiv.setUserIcon(icon);
            uiv.setNickname(name);

            // When the id matches the signed-in user's own id, relation is set to 6 before the
            // screen opens.
            if(auid == JFApplication.getApplication().getMyInfo().getUserId()){
                uiv.setRelation(6);
            }

            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("user_info", uiv);
            context.startActivity(intent);
        }
    }
}
