/*
 * Realtime news list built on BaseNewsFragment. It supplies news type 7, a single reused
 * RealtimeNewsAdapter, a list with no dividers and no empty view. showTipHeader adds a short-lived
 * tip row at the top of the list that later fades out and is removed. headerShown keeps it to one
 * tip at a time.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.adapter.RealtimeNewsAdapter;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

public class RealtimeNewsFragment extends BaseNewsFragment {

    /**
     * Created lazily by createAdapter and reused afterwards.
     */
    private RealtimeNewsAdapter adapter;
    /**
     * True from the moment a tip header is added until its fade ends. While it is true, new tips
     * are dropped.
     */
    private boolean headerShown = false;
    @Override
    public int getNewsType() {
        return 7;
    }

    @Override
    protected View getEmptyView2() {
        return null;
    }

    @Override
    public SimpleBaseAdapter createAdapter() {
        // Lazy creation makes every call return the same adapter, so rows already loaded are kept.
        if (adapter == null) {
            adapter = new RealtimeNewsAdapter(baseActivity, null);
        }
        return adapter;
    }

    @Override
    public void removeDivider() {
        // Clears both the height and the drawable, so no gap and no line is drawn between rows.
        listView.setDividerHeight(0);
        listView.setDivider(null);
    }

    @Override
    public void showTipHeader(String content) {
        // A call made while a tip is still showing is ignored, including its content.
        if (!headerShown) {
            headerShown = true;
            final TextView tipView = new TextView(baseActivity);
            tipView.setGravity(Gravity.CENTER);
            tipView.setText(content);
            tipView.setTextSize(12);
            tipView.setTextColor(getResources().getColor(R.color.white));
            tipView.setBackgroundColor(Color.parseColor("#73c8fe"));
            tipView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtil.dpToPx(34)));
            // Added as a non-selectable header with no data object.
            listView.addHeaderView(tipView, null, false);

            // After the 3000 delay passed to UIUtil.postDelayed2, the tip fades from opaque to
            // transparent over 1000 ms.
            UIUtil.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    try {
                        AnimationSet animationSet = new AnimationSet(true);
                        AlphaAnimation animation = new AlphaAnimation(1, 0);
                        // Keeps the tip transparent after the fade until the listener removes it.
                        animation.setFillAfter(true);
                        animation.setDuration(1000);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Removing the header and clearing headerShown lets the next
                                // showTipHeader call add a new tip.
                                listView.removeHeaderView(tipView);
                                headerShown = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        animationSet.addAnimation(animation);
                        tipView.startAnimation(animationSet);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
        }
    }
}
