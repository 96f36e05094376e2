/*
 * Shows stock search results on the search home page, with SimpleBaseAdapter handling row
 * inflation. Each row's StkBaseInfo shows the name, asset id and status with the keyword
 * highlighted. An add button puts the stock into the optional list through SearchManager, capped
 * at 100 entries, and then redraws so the ViewSwitcher shows the new state.
 */
package com.valbetor.android.valbetor.common.search.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.root.widget.StkBaseInfo;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * 搜索首页结果股票
 *
 */
public class SearchStkAdapterTrade extends SimpleBaseAdapter {
    private String keyword = "";    // 关键字
    /**
     * Stays null when the context is not a BaseActivity; in that case the keyboard is left as it
     * is after an add.
     */
    private BaseActivity activity;
    /**
     * These three view fields are overwritten on every bind, so they refer to the last row bound;
     * the click listener uses the captured stock and does not read them.
     */
    private StkBaseInfo stkInfo;
    private ImageButton addButton;
    private ViewSwitcher switcher;

    public SearchStkAdapterTrade(Context context, List items) {
        super(context, items);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_stock_item;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View bindView(int position, final View convertView, final ViewHolder holder) {
        stkInfo = (StkBaseInfo) holder.findView(R.id.stk_base_info);
        addButton = (ImageButton) holder.findView(R.id.btn_add_option);
        switcher = (ViewSwitcher) holder.findView(R.id.view_switcher);

        // Rows are JFStockVo entries from the inherited items list; a null entry skips all binding
        // for that row.
        final JFStockVo stock = (JFStockVo) items.get(position);
        if (stock != null) {
            // Name, asset id, status and keyword go to StkBaseInfo, which does the highlighting
            // and display.
            stkInfo.bindStockInfoWithHighlight(stock.getStkName(), stock.getAssetId(), stock.getStatus(),keyword);
            // A new listener is set on every bind so a recycled row's button acts on this
            // position's stock.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The count is read at tap time; at 100 or more optional stocks the add is
                    // refused with a toast.
                    if (OptionalUtils.getOptionalCount(context) >= 100) {
                        CommonUtils.showToast(context, R.string.add_optional_stock_limit_tips);
                    } else {
                        SearchManager.addOptional(activity, stock.getAssetId(), stock.getStkName(),
                                stock.getStkType(), new VolleyResponseListener() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        // A successful add makes every row bind again, so
                                        // isOptional is checked again and this row's switcher
                                        // changes.
                                        SearchStkAdapterTrade.this.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(int errCode, String exception, JSONObject errorResponse) {
                                    }
                                });
                        // The keyboard is hidden right after the request is sent, without waiting
                        // for the response.
                        if (activity != null) {
                            activity.forceHideKeyboard();
                        }

                    }

                }
            });
            // Child 1 marks a stock already in the optional list and child 0 one that is not; this
            // is set on every bind because recycled rows keep their last child.
            if (SearchManager.isOptional(stock.getAssetId())) {
                switcher.setDisplayedChild(1);
            } else {
                switcher.setDisplayedChild(0);
            }
        }
        return convertView;
    }
}
