/*
 * Shows recommended advisers in rows of three, one inflated row layout per flipper page, and
 * slides between the rows every six seconds when there are more than three advisers. setData
 * stores the list and calls refresh, which clears every page and rebuilds the rows from scratch.
 * Each slot in a row is a RecommendedAdviserView bound to one adviser and to the shared follow
 * listener. Call setListener before setData, because bind captures whatever listener is set at the
 * moment refresh runs.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.model.SquareIndexVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.utils.CollectionUtils;

import java.util.List;

public class RecommendedAdviserFlipper extends ViewFlipper {

    /**
     * Source list for the rows; it is read on every refresh, so changes to it only show after the
     * next refresh or setData.
     */
    private List<SquareIndexVo.RecommendedAdviser> advisers;

    private Context context;

    /**
     * Handed to every adviser card during refresh; setting it later does not reach cards that are
     * already built.
     */
    private FollowBtnClickListener listener;

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * builds the view; any message it receives rebuilds all rows.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            refresh();
        };
    };

    private long lastFlipTime = 0;

    public RecommendedAdviserFlipper(Context context) {
        super(context);
        this.context = context;
        initFlipper();
    }

    public RecommendedAdviserFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFlipper();
    }

    public void setListener(FollowBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Flip interval is 6000 ms; each new row slides in from the right while the old one slides out
     * to the left.
     */
    private void initFlipper() {
        setFlipInterval(6000);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_right));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_left));
    }

    public void setData(List<SquareIndexVo.RecommendedAdviser> advisers) {
        this.advisers = advisers;
        refresh();
    }

    /**
     * Stopping and clearing first means repeated calls never stack pages or leave the timer
     * running; an empty or null list leaves the flipper with no pages.
     */
    public void refresh() {
        stopFlipping();
        removeAllViews();
        if (CollectionUtils.isEmpty(advisers)) {
            return;
        }
        // Up to three advisers fit on one page, so they are shown without flipping.
        if (advisers.size() == 1) {
            // 设为一个用户则隐藏其他两个view
            addAdviserRow(advisers.get(0), null, null);
        } else if (advisers.size() == 2) {
            // 设为两个用户则隐藏1个view
            addAdviserRow(advisers.get(0), advisers.get(1), null);
        } else if (advisers.size() == 3) {
            // 设为3个用户则全部显示
            addAdviserRow(advisers.get(0), advisers.get(1), advisers.get(2));
        } else {
            // 一排三个用户
            int r = advisers.size() % 3;
            // Ceiling division of the size by three; for example, 7 advisers give r = 1 and j = 2,
            // so rowCount = 3.
            int j = advisers.size() / 3;
            int rowCount = r == 0 ? j : (j + 1);
            for (int i = 0; i < rowCount; i++) {
                // Row i takes indexes 3i to 3i+2; with 7 advisers the last row asks for 6, 7 and
                // 8, and 7 and 8 come back null.
                addAdviserRow(getAdviserAt(i * 3), getAdviserAt(i * 3 + 1), getAdviserAt(i * 3 + 2));
            }
            // Flipping starts only in this branch, because only here is there more than one page.
            startFlipping();
        }
    }

    /**
     * Returns null for any index past the end, which addAdviserRow treats as an empty slot.
     */
    private SquareIndexVo.RecommendedAdviser getAdviserAt(int pos) {
        return pos > advisers.size() - 1 ? null : advisers.get(pos);
    }

    /**
     * A null adviser makes its slot INVISIBLE rather than GONE, so it still takes up space and the
     * other cards stay where they would be in a full row.
     */
    private void addAdviserRow(final SquareIndexVo.RecommendedAdviser first, final SquareIndexVo.RecommendedAdviser second, final SquareIndexVo.RecommendedAdviser thirdly) {
        // Inflated without a parent; the row gets its layout params when it is added to the
        // flipper at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.main_recommended_adviser_layout, null);
        final RecommendedAdviserView firstView = (RecommendedAdviserView) view.findViewById(R.id.first_recommended_adviser_view);
        final RecommendedAdviserView secondView = (RecommendedAdviserView) view.findViewById(R.id.second_recommended_adviser_view);
        final RecommendedAdviserView thirdView = (RecommendedAdviserView) view.findViewById(R.id.third_recommended_adviser_view);
        if (thirdly == null) {
            //只有两个人，第三个人隐藏
            thirdView.setVisibility(View.INVISIBLE);
        } else {
            thirdView.setVisibility(View.VISIBLE);
            thirdView.bind(thirdly, listener);
            // Tapping the card opens the adviser's profile by uId, reading the data bound to the
            // card at click time.
            thirdView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(thirdView.getData() != null) {
                        UserInfoActivity.start(context, thirdView.getData().uId);
                    }
                }
            });
        }
        if (second == null) {
            //只有一个人，第二个人隐藏
            secondView.setVisibility(View.INVISIBLE);
        } else {
            secondView.setVisibility(View.VISIBLE);
            secondView.bind(second, listener);
            secondView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(secondView.getData() != null) {
                        UserInfoActivity.start(context, secondView.getData().uId);
                    }
                }
            });
        }
        if (first == null) {
            //如果第一个传入空，则第一个隐藏
            firstView.setVisibility(View.INVISIBLE);
        } else {
            firstView.setVisibility(View.VISIBLE);
            firstView.bind(first, listener);
            firstView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(firstView.getData() != null) {
                        UserInfoActivity.start(context, firstView.getData().uId);
                    }
                }
            });
        }
        // Full width and content height, one page per row.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called by a card when its follow button is pressed for an adviser whose isAttentioned is not
     * "Y".
     */
    public interface FollowBtnClickListener {
        void onFollowClick(SquareIndexVo.RecommendedAdviser recommendedAdviser);
    }


}
