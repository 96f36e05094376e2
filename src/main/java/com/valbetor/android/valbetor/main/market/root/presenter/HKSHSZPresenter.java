/*
 * Loads the detail for a given code through the business object and turns the JSON reply into a
 * detail value object for the view. Both listener callbacks hide the view's loading state first,
 * then show either a message or the parsed detail. Turnover and volume arrive as positional arrays
 * read as total, buy and sell. Each topList entry is a positional array of six fields. The view is
 * fixed at construction and is called back from inside the response listener.
 */
package com.valbetor.android.valbetor.main.market.root.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.main.market.root.business.HKSHSZBiz;
import com.valbetor.android.valbetor.main.market.root.business.IHKSHSZBiz;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZDetailVo;
import com.valbetor.android.valbetor.main.market.root.model.HKSZSHTopStockVo;
import com.valbetor.android.valbetor.main.market.root.view.IHKSHSZView;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 沪股通/深股通 业务
 */
public class HKSHSZPresenter {

    private IHKSHSZView view;
    private IHKSHSZBiz biz;

    /**
     * The business object is created here, so each presenter has its own and the caller supplies
     * only the view.
     */
    public HKSHSZPresenter(IHKSHSZView view) {
        this.view = view;
        biz = new HKSHSZBiz();
    }

    /**
     * The code is passed unchanged to the business call; the result reaches the caller only
     * through the view callbacks.
     */
    public void loadData(Context context, String code) {
        biz.loadDetail(context, code, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                view.hideLoading();
                // A successful callback with null data is treated as a failure and shows a fixed
                // message instead of an empty detail.
                if (data == null) {
                    view.showMessage("加载数据失败");
                } else {
                    handleDetail(data);
                }
            }

            @Override
            public void onFailure(int code, String message, JSONObject data) {
                view.hideLoading();
                view.showMessage(message);
            }
        });
    }

    private void handleDetail(JSONObject data) {
        HKSHSZDetailVo vo = new HKSHSZDetailVo();
        vo.setDate(data.optString("date"));
        vo.setCurrency(data.optString("currency"));

        JSONArray value = data.optJSONArray("turnover");
        // A missing array is replaced by an empty one, so every optString below yields an empty
        // string rather than failing. The volume block below does the same.
        if (value == null) value = new JSONArray();
        vo.setTurnover_value(value.optString(0));
        vo.setTurnover_buy_value(value.optString(1));
        vo.setTurnover_sell_value(value.optString(2));

        value = data.optJSONArray("volume");
        if (value == null) value = new JSONArray();
        vo.setVolume_value(value.optString(0));
        vo.setVolume_buy_value(value.optString(1));
        vo.setVolume_sell_value(value.optString(2));

        List<HKSZSHTopStockVo> voList = new ArrayList<>();
        JSONArray array = data.optJSONArray("topList");
        // When topList is absent the length is 0, the loop is skipped and the view gets an empty
        // list.
        int len = array == null ? 0 : array.length();
        for (int i = 0; i < len; i++) {
            // Entry fields are read by position: 0 code, 1 name, 2 buy value, 3 sell value, 4
            // total turnover, 5 stock type.
            JSONArray jsonArray = array.optJSONArray(i);
            HKSZSHTopStockVo child = new HKSZSHTopStockVo();
            child.setStockCode(jsonArray.optString(0));
            child.setStockName(jsonArray.optString(1));
            child.setBuyValue(jsonArray.optString(2));
            child.setSellValue(jsonArray.optString(3));
            child.setTurnoverTotal(jsonArray.optString(4));
            child.setStockType(jsonArray.optString(5));
            voList.add(child);
        }
        vo.setTopStockVos(voList);

        // The view receives the fully built object once, after all lists are filled.
        view.showDetail(vo);

    }

}
