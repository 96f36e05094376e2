/*
 * Shows the stock search history as search_stock_item rows, each with a name, code, market tag and
 * add-to-optional button for one SearchHistory entry. getView keeps the row views in a ViewHolder
 * tag, binds the texts and icon, and sets the switcher from SearchManager.isOptional. Tapping add
 * checks the optional count against 100, sends SearchManager.addOptional with the entry's asset
 * id, name and type, and redraws on success. The constructor copies the given list, and
 * replaceHistories swaps the copy's contents only when the input is not empty.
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
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.dbGenerator.SearchHistory;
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
 * 搜索历史股票列表
 * 
 * 
 */
public class SearchStockHisApter extends BaseAdapter {
    /**
     * The adapter's own copy of the history list; it is never null after construction.
     */
    private List<SearchHistory> histories;
    /**
     * This field is private and never reassigned, so it stays empty and bindName always takes the
     * plain-text branch.
     */
    private String keyword = "";    // 关键字
    private Context context;
    private LayoutInflater inflater = null;
    private BaseActivity activity;


    /**
     * 构造方法
     * 
     * @param context Context
     * @param stocks 代码列表
     */
    public SearchStockHisApter(Context context, List<SearchHistory> stocks) {
        this.context = context;
        // Throws ClassCastException unless the context is a BaseActivity; the activity is passed
        // to addOptional and used to hide the keyboard.
        this.activity = (BaseActivity)context;
        inflater = LayoutInflater.from(context);
        this.histories = stocks == null ? new ArrayList<SearchHistory>() : new ArrayList<SearchHistory>(
                stocks);
    }

    /**
     * 替换数据，空列表时保留原数据
     * @param stockVos
     */
    public void replaceHistories(List stockVos){
        // Null or empty input is ignored, so the earlier history stays on screen; this adapter has
        // no method that empties the list.
        if(stockVos == null || stockVos.size() < 1){
            return;
        }
        histories.clear();
        histories.addAll(stockVos);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistory(position);
    }

    public SearchHistory getHistory(int position) {
        // Returns null only for an empty list; an out-of-range index on a non-empty list throws
        // IndexOutOfBoundsException.
        return histories.size() == 0 ? null : histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and view lookup happen once per row view; a recycled view brings its holder in
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_stock_item, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.stock_name);
            holder.assetIdText = (TextView) convertView.findViewById(R.id.stock_asset_id);
            holder.marketIcon = (ImageView) convertView.findViewById(R.id.market_icon);
            holder.addButton = (ImageButton) convertView.findViewById(R.id.btn_add_option);
            holder.switcher = (ViewSwitcher) convertView.findViewById(R.id.view_switcher);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SearchHistory history = getHistory(position);

        if (history != null) {
            // A new listener is set on every bind so a recycled row's button acts on this
            // position's history entry.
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
                        // The entry's getType value is passed as the stock type.
                        SearchManager.addOptional(activity, history.getAssetId(), history.getStkName(),
                                history.getType(), new VolleyResponseListener() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        // Redrawing reruns isOptional, which changes this row's
                                        // switcher once SearchManager lists the asset.
                                        SearchStockHisApter.this.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(int errCode, String exception, JSONObject errorResponse) {
                                    }
                                });
                        if (activity != null) {
                            activity.forceHideKeyboard();
                        }

                    }

                }
            });
            bindName(holder, history);
            bindMarketIcon(holder, history);
            // Child 1 is shown for assets that are already optional and child 0 for the rest; this
            // is set on every bind because a recycled row keeps its last child.
            if (SearchManager.isOptional(history.getAssetId())) {
                holder.switcher.setDisplayedChild(1);
            } else {
                holder.switcher.setDisplayedChild(0);
            }
        }


        return convertView;
    }

    /**
     * 绑定名称
     * 
     * @param holder ViewHolder
     * @param item 历史记录
     */
    private void bindName(ViewHolder holder, SearchHistory item) {
      
      if (!TextUtils.isEmpty(keyword)) {
          holder.nameText.setText(JFUtils.highlightKeyword(item.getStkName(), keyword,
                  ContextCompat.getColor(context, R.color.main_color)));
          holder.assetIdText.setText(JFUtils.highlightKeyword(
                  JFDataManager.getPrefixBeforeDot(item.getAssetId()), keyword,
                  ContextCompat.getColor(context, R.color.main_color)));
      } else {
          // Setting plain text here also removes any highlighted text left on a recycled row.
          holder.nameText.setText(item.getStkName());
          holder.assetIdText.setText(JFDataManager.getPrefixBeforeDot(item.getAssetId()));
      }
      
          // Unlike SearchStkAdapter, which has a showActions switch, this adapter always applies
          // the theme text colour.
          holder.nameText.setTextColor(ThemeManager.getInstance().getThemeColor(context,
                  ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
      
        
    }
    
    /**
     * 绑定市场图标
     * 
     * @param holder ViewHolder
     * @param item 历史记录
     */
    private void bindMarketIcon(ViewHolder holder, SearchHistory item){
        // An unmatched market code clears the icon, so a recycled row does not keep its previous icon.
        String marketCode = JFUtils.getMarketCode(item.getAssetId());
        // Because equals is called on the constant's string, a null market code falls through to
        // clearing the icon.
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
    }
}
