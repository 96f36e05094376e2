/*
 * Lists stock search results and lets the user pick stocks either by tapping a row or, in
 * multi-select modes, by ticking a checkbox on the row. The mode value decides which: modes 3 to 7
 * hide the checkbox and send row taps to onStockAction, and any other mode shows the checkbox and
 * sends taps on the stock info to onStockSelected. Ticks go through toggleSelection, which keeps
 * selectedMap keyed by asset id and caps its size at the configured maximum minus reservedCount.
 * The binding flag gates the checkbox listener so that setChecked calls made by the code are not
 * taken for user ticks.
 */
package com.valbetor.android.valbetor.common.search.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.root.widget.StkBaseInfo;
import com.valbetor.android.valbetor.common.search.SearchRstListener;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果股票列表
 *
 */
public class SearchRstStkAdapter extends SimpleBaseAdapter {
    private SearchRstListener listener;
    /**
     * Staging list: setStocks stores it, and only refreshStocks hands it to the adapter's items.
     */
    protected List stocks;
    private int mode = 1;
    private String keyword = "";
    private JFStockVo selectedStock = null;
    private Map<String, JFStockVo> selectedMap = new HashMap<String, JFStockVo>();
    private Context context2;
    private JFApplication app;
    /**
     * Number of slots taken off the configured maximum when deciding whether another stock may be
     * selected.
     */
    private int reservedCount;
    private ThemeManager themeManager;
    /**
     * While false, the checkbox listener ignores changes; it is true only between binds, so any
     * change it sees then comes from the user.
     */
    boolean binding = false;

    /**
     * 构造方法
     * @param context
     * @param list 原始代码列表
     * @param mode 模式
     */
    public SearchRstStkAdapter(Context context, List list, int mode) {
        super(context, list);
        this.context2 = context;
        themeManager = ThemeManager.getInstance();
        this.mode = mode;
        app = (JFApplication) context.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.discover_search_stk_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final StkBaseInfo stkInfo = (StkBaseInfo) holder.findView(R.id.stk_base);
        final CheckBox checkBox = (CheckBox) holder.findView(R.id.check);
        ImageView ivChecked = (ImageView) holder.findView(R.id.stk_checked_iv);
        View line = holder.findView(R.id.vertical_line);
        // 这些模式下不显示多选框，只响应整行点击
        if (mode == 3
                || mode == 5
                || mode == 4
                || mode == 6
                || mode == 7
                ) {
            // ivChecked is hidden in both branches; only the checkbox and the divider depend on
            // mode.
            line.setVisibility(View.INVISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            ivChecked.setVisibility(View.INVISIBLE);
        } else {
            // 其他多选控制
            line.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            ivChecked.setVisibility(View.INVISIBLE);
        }
        // Rows are JFStockVo entries from the inherited items list; a null entry skips all binding
        // for that row.
        final JFStockVo stock = (JFStockVo) items.get(position);
        if (stock != null) {
            stkInfo.bindStock(stock, keyword);
            if (mode == 3
                    || mode == 5
                    || mode == 4
                    || mode == 6
                    || mode == 7
                    ) {
                // The whole row is the click target here because the checkbox is hidden.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if(listener!= null){
                            listener.onStockAction(stock);
                        }
                    }
                });
            } else {
                stkInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) listener.onStockSelected(stock);
                    }
                });
            }
            // 绑定期间忽略选中回调
            binding = false;
            // A recycled row still has the previous row's listener attached at this point; with
            // binding false, that listener ignores this setChecked instead of toggling the old
            // stock.
            checkBox.setChecked(selectedMap.containsKey(stock.getAssetId()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    // Only user ticks pass this check. Status 4 and status 5 show the delisted and
                    // unlisted tips and untick the box, and binding is cleared around that
                    // setChecked so the listener does not run again for the revert.
                    if(binding){
                        if(stock.getStatus() == 4){
                            CommonUtils.showToast(context2, context2.getString(R.string.stk_delisted_tips));
                            binding = false;
                            checkBox.setChecked(false);
                            binding = true;
                        }else if(stock.getStatus() == 5){
                            CommonUtils.showToast(context2, context2.getString(R.string.stk_unlisted_tips));
                            binding = false;
                            checkBox.setChecked(false);
                            binding = true;
                        }else{
                            toggleSelection(stock, checkBox);
                        }
                    }
                }
            });
            // Re-arms the listener once the checkbox matches selectedMap.
            binding = true;
        }
        return convertView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListener(SearchRstListener listener){
        this.listener = listener;
    }

    public void setSelectedMap(Map<String,JFStockVo> selectedMap) {
        // Null becomes a new empty map; otherwise the caller's map object itself is stored, so
        // changes made by toggleSelection show up in it directly.
        this.selectedMap = selectedMap == null ? new HashMap<String, JFStockVo>()
                : selectedMap;
    }

    public Map<String,JFStockVo> getSelectedMap() {
        return selectedMap;
    }

    public void setReservedCount(int reservedCount) {
        this.reservedCount = reservedCount;
    }
    /**
     * 切换证券选中状态
     */
    public boolean toggleSelection(JFStockVo stock, CheckBox cb) {
        // Returns true only when the stock was added. An id that is already selected is removed
        // and reported as unchecked. Otherwise the stock is added only while the map holds fewer
        // than getMaxStks() minus reservedCount entries; for example, with a maximum of 10 and 3
        // reserved, seven picks succeed and the eighth is refused.
        String assetId = stock.getAssetId();
        boolean selected = false;
        if (selectedMap.containsKey(assetId)) {
            selectedMap.remove(assetId);
            if (listener != null) listener.onStockChecked(stock, false);
        } else {
            if (selectedMap.size() < app.getAppConfig().getMaxStks() - reservedCount) {
                selectedMap.put(assetId, stock);
                if (listener != null) listener.onStockChecked(stock, true);
                selected = true;
            } else {
                // On refusal the box is unticked without calling toggleSelection again; binding is
                // put back to its earlier value because this path also runs from inside the
                // checkbox listener.
                boolean wasBinding = binding;
                binding = false;
                cb.setChecked(false);
                binding = wasBinding;
                // The toast quotes the full configured maximum, not the maximum minus
                // reservedCount.
                CommonUtils.showToast(context2,
                        context2.getResources().getString(R.string.choose_stk_tip,
                                app.getAppConfig().getMaxStks()));
            }
        }
        return selected;
    }
    
    /**
     * 设置数据
     * 
     * @param stocks 证券列表
     */
    public void setStocks(List stocks){
        this.stocks = stocks;
    }

    /**
     * 刷新数据
     */
    public void refreshStocks() {
        // Pushes the list last passed to setStocks into items and redraws; calling this before any
        // setStocks passes null to setItems.
        setItems(stocks);
        this.notifyDataSetChanged();
    }

    /**
     * 设置模式
     * 
     * @param mode 模式
     */
    public void setMode(int mode) {
        // Only rows bound after this call use the new mode; refreshStocks redraws the rows already
        // shown.
        this.mode = mode;
    }

}
