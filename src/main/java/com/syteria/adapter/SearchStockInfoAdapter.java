/*
 * Shows stock search results, each with a name, a code and an add button whose icon shows whether
 * the stock is already in the user's own list ("inmyself" is "0" when it is not). Tapping the
 * button on a stock not yet added sends an add request through DealDataTool. On success the bean
 * is marked "1", the list is redrawn and stockListCount goes up by one. Rows are recycled through
 * a ViewHolder kept in the view's tag.
 */
package com.syteria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.base.BaseResponse;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.StockInfoBean;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.Tips;

import java.util.List;

public class SearchStockInfoAdapter extends CustomAdapter<StockInfoBean> {
    private Context context;
    /**
     * Counts the successful adds made through this adapter; nothing here resets it.
     */
    public int stockListCount=0;
    public SearchStockInfoAdapter(Context context, List<StockInfoBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View view = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_search_stock_info, null);
            mHolder = new ViewHolder();
            mHolder.tv_stock_name = view.findViewById(R.id.tv_stock_name);
            mHolder.tv_stock_code = view.findViewById(R.id.tv_stock_code);
            mHolder.iv_add = view.findViewById(R.id.iv_add);

            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }
        // The bean is final so the click listener and the network callback can use it; the
        // callback updates this same object, so the change persists when the row is bound again.
        final  StockInfoBean  stockInfoBean=list.get(position);
        mHolder.tv_stock_name.setText(stockInfoBean.getName());
        mHolder.tv_stock_code.setText(stockInfoBean.getCode());
        // Any value other than "0" shows the checked icon.
        if(stockInfoBean.getInmyself().equals("0")){
            mHolder.iv_add.setImageResource(R.mipmap.stock_add);
        }else {
            mHolder.iv_add.setImageResource(R.mipmap.stock_checked);
        }
        //添加自选股
        mHolder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // For a stock that is already added, the click only reaches the analytics call
                // below.
                if(stockInfoBean.getInmyself().equals("0")){
                    DealDataTool.getInstance().addSelectStock(true,context,stockInfoBean.getName(), stockInfoBean.getCode(), new VolleyCallBack<BaseResponse>() {
                        @Override
                        public void loadFailed(VolleyError error) {
                            Tips.instance.tipShort("网络失败");
                        }
                        @Override
                        public void loadSucceed(BaseResponse response) {
                            // A null response shows nothing, and a response that is not successful
                            // shows a failure tip; in both cases the bean and the counter stay
                            // unchanged.
                            if (response != null) {
                                if (response.isSucc()) {
                                    // The bean is updated before notifyDataSetChanged so that the
                                    // redraw reads "1" and switches the icon to checked.
                                    stockInfoBean.setInmyself("1");
                                    notifyDataSetChanged();
                                    stockListCount++;
                                    Tips.instance.tipShort("添加成功");
                                } else {
                                    Tips.instance.tipShort("添加失败");
                                }
                            }
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }


    class ViewHolder {
        TextView tv_stock_name;
        TextView tv_stock_code;
        ImageView iv_add;
    }
}
