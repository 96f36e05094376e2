/*
 * Lists accounts alphabetically in a ListView, showing each nickname with a letter header wherever
 * a new initial begins. Tapping the name opens FollowsDetailsAct. Tapping the focus icon sends a
 * follow request through StrategyDataTool; on success it marks the bean followed, posts an
 * EmendationEvent and passes the bean to the EmendationListener as "add". Headers come from
 * comparing each row with the previous one, so they group only when the list is ordered by
 * spelling.
 */
package com.syteria.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.activity.FollowsDetailsAct;
import com.syteria.base.BaseResponse;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.EmendationEvent;
import com.syteria.bean.EmendationListener;
import com.syteria.bean.StockFamous;
import com.syteria.factory.StrategyDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.Tips;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 展示大V分组时的adapter
 */
public class BigVInfoAdapter extends CustomAdapter<StockFamous.ResultBean> {
    private Context context;
    /**
     * Same list given to super, kept here for the previous-row lookup.
     */
    private List<StockFamous.ResultBean> list;
    private EmendationListener emendationListener;
    public BigVInfoAdapter(Context context, List<StockFamous.ResultBean> list, EmendationListener emendationListener) {
        super(list);
        this.list=list;
        this.context=context;
        this.emendationListener=emendationListener;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_found_second,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_found_second_content= (TextView) convertView.findViewById(R.id.tv_found_second_content);
            viewHolder.tv_index= (TextView) convertView.findViewById(R.id.tv_index);
            viewHolder.iv_focus= (ImageView) convertView.findViewById(R.id.iv_focus);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        final StockFamous.ResultBean famousInfo= list.get(position);
        viewHolder.iv_focus.setVisibility(View.VISIBLE);
        String indexSelf=famousInfo.getBigVSpelling().charAt(0)+"";
        // Example: spellings "Li", "Liu", "Wang" give headers L, none, W; every spelling must be
        // non-empty for charAt(0).
        String indexShown=null;
        //第一项或首字母与上一项不同时显示当前分类,相同则隐藏
        if (position == 0 || !TextUtils.equals(indexSelf, "" + list.get(position - 1).getBigVSpelling().charAt(0))) {
            indexShown=indexSelf;
        }
        // The text is always set; only the visibility below decides whether the header shows.
        viewHolder.tv_index.setText(indexSelf);
        viewHolder.tv_found_second_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes user, follow flag, id and nickname as extras under these keys.
                Intent intent = new Intent(context, FollowsDetailsAct.class);
                intent.putExtra("user_id", famousInfo.getUser());
                intent.putExtra("is_follow", famousInfo.getIs_follow());
                intent.putExtra("id", famousInfo.getId());
                intent.putExtra("user_name", famousInfo.getNick());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both states are set because a recycled row may still carry the other one.
        if (indexShown==null){
            viewHolder.tv_index.setVisibility(View.GONE);
        }else {
            viewHolder.tv_index.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_found_second_content.setText(famousInfo.getNick());
        viewHolder.iv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The id is sent as a string. The callback runs later, possibly after this row is
                // recycled, but it acts on the captured bean rather than the view.
                StrategyDataTool.getInstance().addSinaFamous(false,context, famousInfo.getId() + "",
                        famousInfo.getNick(), famousInfo.getUser(), new VolleyCallBack<BaseResponse>() {
                            @Override
                            public void loadSucceed(BaseResponse baseResponse) {
                                // Only a response flagged successful changes anything; a network
                                // error shows only the failure tip.
                                if (baseResponse.isSucc()) {
                                    Tips.instance.tipShort("操作成功");
                                    // The bean is marked followed before the event and the
                                    // listener run, so they see the new state.
                                    famousInfo.setIs_follow("1");
                                    EventBus.getDefault().post(new EmendationEvent(true));
                                    emendationListener.setEmendation("add",famousInfo);
                                }
                            }

                            @Override
                            public void loadFailed(VolleyError volleyError) {
                                Tips.instance.tipShort("操作失败");
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }
    class ViewHolder{
        TextView tv_found_second_content;
        TextView tv_index;
        ImageView iv_focus;
    }
}
