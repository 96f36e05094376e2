/*
 * Adapts a list of strings for a RecyclerView, one TextView per row, and plays a slide-up fade-in
 * as rows are bound. Rows are replaced through setData, and taps on a row's text go to one
 * registered listener along with the string and its position. Animation state is shared across
 * binds: lastAnimatedPosition lets each position animate once, in increasing order, and
 * animationsLocked stops all animation for good once any entrance ends.
 */
package com.syteria.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;

import java.util.ArrayList;
import java.util.List;

public class AnimAdapter extends RecyclerView.Adapter<AnimAdapter.Viewholder> {
    private List<String> mData = new ArrayList<String>();
    private OnItemClickListener mOnItemClickListener;
    private boolean animationsLocked = false;
    /**
     * -1 means nothing has animated yet, so position 0 qualifies.
     */
    private int lastAnimatedPosition = -1;
    private Context mContext;

    public AnimAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Resetting before the early return matters: a recycled view may be mid-animation or still
     * offset from its old row, and rows that skip animation must still draw in place.
     */
    private void runEnterAnimation(View view, int position) {
            view.animate().cancel();
            view.setTranslationY(0);
            view.setAlpha(1.f);
            if (animationsLocked || position <= lastAnimatedPosition) {
                return;
            }
            // Example: position 4 starts 1000 px low and transparent, waits 30 * 4 = 120 ms, then
            // rises for 500 ms with a slight overshoot.
            lastAnimatedPosition = position;
            view.setTranslationY(1000);
            view.setAlpha(0.f);              //动画执行开始前的状态
            view.animate()
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(30 * position) //position决定动画启动的延时
                    .setInterpolator(
                            new OvershootInterpolator(1.5f))//插值器决定了动画执行的过程
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationsLocked = true;
                        }
                    })
                    .start();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies into the adapter's own list and redraws everything; animation state is kept, so rows
     * that already animated stay still.
     */
    public void setData(List<String> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 每个Item被显示出来时的事件回调
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        runEnterAnimation(holder.itemView, position);
        holder.tv_content.setText(mData.get(position));
        // Rebound on each bind so a recycled view reports its current position; a listener must be
        // set before any tap.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(mData.get(position), position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 作用相当于Adpater中的getView()方法,创建Viewholder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_anim, parent, false);
        return new Viewholder(view);
    }

    static class Viewholder extends RecyclerView.ViewHolder {
        private TextView tv_content;

        public Viewholder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
