/*
 * Binds each DealDataBean to a row with a name, stock text and two circle views fed the kong and
 * duo values. A rectangle chart is added when neither value starts with '-'. Each bind replays a
 * short reveal: tv_bg is shown and, on the chart path, slid right. cd_deal_gone is drawn first and
 * swapped for cd_deal after 500 ms, then tv_bg is hidden after 700 ms. The delayed runnables
 * capture the holder, so they act on whatever row the view shows when they fire.
 */
package com.syteria.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.syteria.R;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.DealDataBean;
import com.syteria.views.CircleDealView;
import com.syteria.views.CircleDealWView;
import com.syteria.views.DealRectView;

import java.util.List;

public class DealNewAdapter extends CustomAdapter<DealDataBean> {

    private Context context;

    private boolean isPlay=false;

    private List<DealDataBean> list;

    public DealNewAdapter(Context context, List<DealDataBean> data) {
        super(data);
        this.context = context;
        this.list=data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_new_deal, null);
            holder = new ViewHolder();
            holder.tv_deal_name = (TextView) convertView.findViewById(R.id.tv_deal_name);
            holder.tv_deal_prince = (TextView) convertView.findViewById(R.id.tv_deal_prince);
            holder.tv_tp = (TextView) convertView.findViewById(R.id.tv_tp);
            holder.tv_bg = (TextView) convertView.findViewById(R.id.tv_bg);
            holder.cd_deal = (CircleDealView) convertView.findViewById(R.id.cd_deal);
            holder.cd_deal_gone = (CircleDealWView) convertView.findViewById(R.id.cd_deal_gone);
            holder.drv_deal = (DealRectView) convertView.findViewById(R.id.drv_deal);
            holder.rl_kline=(RelativeLayout) convertView.findViewById(R.id.rl_kline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder must be final so the anonymous Runnables below can capture it.
        final ViewHolder finalHolder = holder;
        final DealDataBean data =list.get(position);
        // Visibility is reset on every bind so a recycled row starts from the pre-reveal state,
        // wherever earlier timers left it.
        finalHolder.tv_bg.setVisibility(View.VISIBLE);
        finalHolder.cd_deal.setVisibility(View.GONE);
        finalHolder.cd_deal_gone.setVisibility(View.VISIBLE);
        finalHolder. cd_deal_gone.setKongData(data.getKong());
        finalHolder. cd_deal_gone.setDuoData(data.getDuo());
        // Only the placeholder circle is drawn now. cd_deal receives the same values but stays
        // hidden until the 500 ms swap.
        finalHolder. cd_deal_gone.startDraw();
        finalHolder.cd_deal.setKongData(data.getKong());
        finalHolder.cd_deal.setDuoData(data.getDuo());
        // A leading '-' on either value selects the tp text instead of the chart; for example,
        // kong "-3" shows tv_tp and hides rl_kline. Both getters must return non-null strings, or
        // startsWith throws.
        if(data.getKong().startsWith("-")||data.getDuo().startsWith("-")){
            finalHolder.tv_tp.setVisibility(View.VISIBLE);
            finalHolder.rl_kline.setVisibility(View.GONE);
        }else {
            finalHolder.tv_tp.setVisibility(View.GONE);
            finalHolder.rl_kline.setVisibility(View.VISIBLE);
            finalHolder.drv_deal.setData(data.getLines(),data.getRadio());
            // Translation is reset to 0 before it is read, so x is always 0 and a reused row that
            // was left shifted starts again from its origin.
            finalHolder.tv_bg.setTranslationX(0);
            float x= finalHolder.tv_bg.getTranslationX();
            // The keyframes are x, 700 and 700, spread evenly over the 700 ms duration. The view
            // therefore reaches 700 px at about 350 ms and holds there for the rest.
            ObjectAnimator animator =ObjectAnimator.ofFloat(finalHolder.tv_bg,"translationX", x,700,700);
            animator.setDuration(700);
            animator.start();
        }

        // new Handler() attaches to the calling thread's looper, which is the UI thread because
        // getView runs there. After 500 ms the visible circle is swapped from the placeholder to
        // cd_deal.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finalHolder.cd_deal.setVisibility(View.VISIBLE);
                finalHolder.cd_deal_gone.setVisibility(View.GONE);
            }
        }, 500);
        // The 700 ms delay equals the slide's duration, so the cover disappears as the animation
        // ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finalHolder.tv_bg.setVisibility(View.GONE);
            }
        }, 700);
        finalHolder.tv_deal_name.setText(data.getName());
        finalHolder.tv_deal_prince.setText(data.getStock());
        return convertView;
    }

    class ViewHolder {
        TextView  tv_deal_name;
        TextView  tv_deal_prince;
        TextView  tv_tp;
        TextView  tv_bg;
        CircleDealView cd_deal;
        DealRectView   drv_deal;
        CircleDealWView cd_deal_gone;
        RelativeLayout  rl_kline;
    }
}
