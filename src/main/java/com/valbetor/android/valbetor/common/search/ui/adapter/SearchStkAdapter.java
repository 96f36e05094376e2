/*
 * Shows stock search results as search_stock_item rows, each with a name and code that carry the
 * keyword highlight, a market tag, and an add-to-optional button. getView reuses row views through
 * a ViewHolder kept as the view tag, then binds the name, the market icon and a switcher that
 * shows whether SearchManager already lists the stock as optional. Tapping add checks the optional
 * count against 100, calls SearchManager.addOptional and redraws on success so the switcher
 * changes. The adapter owns its list: the constructor copies the input, and replaceStocks and
 * clearStocks change that copy.
 */
package com.valbetor.android.valbetor.common.search.ui.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索结果股票列表
 * 
 * 
 */
public class SearchStkAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the list; it is never null after construction.
     */
    private List<JFStockVo> stocks;
    private String keyword = "";    // 关键字
    private Context context;
    private LayoutInflater inflater = null;
    private BaseActivity activity;
    /**
     * When false, getView hides the add button and the option status text, and bindName skips the
     * theme text colour.
     */
    private boolean showActions = true;     // 是否显示操作

    /**
     * 构造方法
     * 
     * @param context Context
     * @param stocks 代码列表
     */
    public SearchStkAdapter(Context context, List stocks) {
        this.context = context;
        // The context must be a BaseActivity or this cast throws ClassCastException; the activity
        // is passed to addOptional and used to hide the keyboard.
        this.activity = (BaseActivity)context;
        inflater = LayoutInflater.from(context);
        this.stocks = stocks == null ? new ArrayList<JFStockVo>() : new ArrayList<JFStockVo>(
                stocks);
    }


    /**
     * 设置是否显示操作按钮
     * @param showActions
     */
    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    /**
     * 替换数据，空列表时保留原数据
     * @param stockVos
     */
    public void replaceStocks(List stockVos){
        // Null or empty input is ignored, so a search that finds nothing leaves the previous
        // results on screen; clearStocks is the way to empty the list.
        if(stockVos == null || stockVos.size() < 1){
            return;
        }
        stocks.clear();
        stocks.addAll(stockVos);
        this.notifyDataSetChanged();
    }

    public void clearStocks(){
        stocks.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return getStock(position);
    }

    public JFStockVo getStock(int position) {
        // Returns null only when the list is empty; an out-of-range position on a non-empty list
        // throws IndexOutOfBoundsException.
        return stocks.size() == 0 ? null : stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up only when a row is inflated; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_stock_item, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.stock_name);
            holder.assetIdText = (TextView) convertView.findViewById(R.id.stock_asset_id);
            holder.marketIcon = (ImageView) convertView.findViewById(R.id.market_icon);
            holder.addButton = (ImageButton) convertView.findViewById(R.id.btn_add_option);
            holder.switcher = (ViewSwitcher) convertView.findViewById(R.id.view_switcher);
            holder.statusText = (TextView)convertView.findViewById(R.id.stock_status);
            holder.optionStatusText = (TextView)convertView.findViewById(R.id.txt_option_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final JFStockVo stock = getStock(position);

        if (stock != null) {
            // A new listener is set on every bind so the button acts on this position's stock and
            // not on one from an earlier use of the recycled view.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The count is read at tap time; at 100 or more the add is refused with a
                    // toast.
                    if(OptionalUtils.getOptionalCount(context)>= 100) {
                        CommonUtils.showToast(context,R.string.add_optional_stock_limit_tips);
                    }else{
                        SearchManager.addOptional(activity, stock.getAssetId(), stock.getStkName(),
                                stock.getStkType(), new VolleyResponseListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // Binding the rows again reruns the isOptional check, which
                                // switches this row to its second child.
                                SearchStkAdapter.this.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(int errCode, String exception, JSONObject errorResponse) {
                            }
                        });
                        // The keyboard is hidden right after the request is sent, without waiting
                        // for its result.
                        if(activity!= null){
                            activity.forceHideKeyboard();
                        }

                    }

                }
            });
            bindName(holder, stock);
            bindMarketIcon(holder, stock);
            // Child 1 is shown for stocks that are already optional and child 0 for the rest; this
            // is set on every bind because a recycled row keeps its last child.
            if (SearchManager.isOptional(stock.getAssetId())) {
                holder.switcher.setDisplayedChild(1);
            } else {
                holder.switcher.setDisplayedChild(0);
            }
        }

        // This runs after binding and also for rows whose stock is null.
        if (!showActions) {
            holder.addButton.setVisibility(View.GONE);
            holder.optionStatusText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 绑定名称
     * 
     * @param holder ViewHolder
     * @param item 代码VO
     */
    private void bindName(ViewHolder holder, JFStockVo item) {
      
      // With a keyword, both the name and the code prefix are highlighted in main_color; without
      // one, plain text is set, which also removes any highlight left on a recycled row.
      if (!TextUtils.isEmpty(keyword)) {
          holder.nameText.setText(JFUtils.highlightKeyword(item.getStkName(), keyword,
                  ContextCompat.getColor(context, R.color.main_color)));
          holder.assetIdText.setText(JFUtils.highlightKeyword(
                  JFDataManager.getPrefixBeforeDot(item.getAssetId()), keyword,
                  ContextCompat.getColor(context, R.color.main_color)));
      } else {
          holder.nameText.setText(item.getStkName());
          holder.assetIdText.setText(JFDataManager.getPrefixBeforeDot(item.getAssetId()));
      }
      
      // The theme text colour is applied only when actions are shown.
      if (showActions) {
          holder.nameText.setTextColor(ThemeManager.getInstance().getThemeColor(context,
                  ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
      }
        
    }
    
    /**
     * 绑定市场图标
     * 
     * @param holder ViewHolder
     * @param item 代码VO
     */
    private void bindMarketIcon(ViewHolder holder, JFStockVo item){
        // An unmatched market code clears the icon, so a recycled row does not keep its previous icon.
        String marketCode = JFUtils.getMarketCode(item.getAssetId());
        // Each code is compared with the string form of an EMarketType constant; because equals is
        // called on the constant's side, a null market code falls through to clearing the icon.
        if (EMarketType.HK.toString().equals(marketCode)) {
            holder.marketIcon.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(marketCode)) {
            holder.marketIcon.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(marketCode)) {
            holder.marketIcon.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(marketCode)) {
            holder.marketIcon.setImageResource(R.drawable.ic_tag_us);
        } else {
            holder.marketIcon.setImageDrawable(null);
        } 
    }

    /**
     * ViewHolder
     * 
     * 
     */
    private class ViewHolder {
        public TextView nameText;   // 证券名称
        public TextView assetIdText;    // 万德代码
        public ImageView marketIcon;    // 市场图标
        public ImageButton addButton;   // 自选按钮 
        public ViewSwitcher switcher;   // 按钮切换器
        public TextView statusText; // 状态文本标志
        /**
         * Hidden together with the add button when showActions is false.
         */
        public TextView optionStatusText;
    }
}
