/*
 * Binds stock search results to list rows. Each row shows the stock name, the part of its id
 * returned by JFDataManager.getPrefixBeforeDot, a market icon, and a switcher showing whether
 * SearchManager already counts the stock as optional. When a keyword is set, the name and code are
 * highlighted with it. The adapter keeps its own copy of the list, and updateStocks replaces that
 * copy and redraws. A row's add button sends SearchManager.addOptional for that row's stock, and a
 * successful reply redraws the list so the switcher changes.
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
import com.valbetor.android.valbetor.main.market.quotation.root.vo.SearchTurboVo;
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

public class SearchTurboAdapter extends BaseAdapter {

    private Context context;
    private BaseActivity activity;
    private String keyword = "";
    private List<SearchTurboVo.Stks> stocks;
    private LayoutInflater inflater = null;
    /**
     * When false, getView hides the add button and the option status text, and bindNameAndCode
     * skips the theme text color. It starts as true.
     */
    private boolean showOptions = true;

    public SearchTurboAdapter(Context context, List<SearchTurboVo.Stks> stocks) {
        this.context = context;
        // The context must be a BaseActivity, or this cast throws ClassCastException. The activity
        // field is used to send the add request and to hide the keyboard.
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        // A null list gives an empty adapter. Otherwise the references are copied into a new
        // ArrayList, so adding or removing entries in the caller's list does not change the rows.
        this.stocks = stocks == null ? new ArrayList<SearchTurboVo.Stks>() : new ArrayList<SearchTurboVo.Stks>(stocks);
    }

    public void updateStocks(List<SearchTurboVo.Stks> stocks) {
        // A null or empty list is ignored, so the old rows stay on screen. A list of 3 stocks
        // replaces every current row with those 3.
        if (null == stocks || stocks.size() < 1)
            return;
        this.stocks.clear();
        this.stocks.addAll(stocks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return getStock(position);
    }

    public SearchTurboVo.Stks getStock(int position) {
        // Returns null only when the list is empty, and getView then skips binding. Any other
        // position goes straight to List.get.
        return stocks.size() == 0 ? null : stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setKeyword(String value) {
        // Only stores the value. Rows pick it up the next time getView runs, for example after
        // notifyDataSetChanged.
        this.keyword = value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its child views cached in a ViewHolder tag only when no recycled
        // view is passed in. A recycled view reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_stock_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.stock_asset_id);
            viewHolder.marketIcon = (ImageView) convertView.findViewById(R.id.market_icon);
            viewHolder.addButton = (ImageButton) convertView.findViewById(R.id.btn_add_option);
            viewHolder.viewSwitcher = (ViewSwitcher) convertView.findViewById(R.id.view_switcher);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.stock_status);
            viewHolder.optionStatusView = (TextView) convertView.findViewById(R.id.txt_option_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SearchTurboVo.Stks stk = getStock(position);
        if (stk != null) {
            // The listener is set again on every bind, so a recycled row acts on the stock it now
            // shows and not on the one it was first built for.
            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // the optional list holds at most 100 stocks
                    if (OptionalUtils.getOptionalCount(context) >= 100) {
                        CommonUtils.showToast(context, R.string.add_optional_stock_limit_tips);
                    } else {
                        SearchManager.addOptional(activity, stk.getId(), stk.getName(), stk.getStkType(),
                                new VolleyResponseListener() {
                                    @Override
                                    public void onSuccess(JSONObject jsonObj) {
                                        // Redrawing runs getView again, where isOptional now
                                        // selects the switcher's second child for this stock.
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(int code, String msg, JSONObject jsonObj) {
                                    }
                                });
                        // The keyboard is hidden as soon as the request is sent, before its reply
                        // arrives.
                        if (null != activity)
                            activity.forceHideKeyboard();
                    }

                }

            });
            bindNameAndCode(viewHolder, stk);
            bindMarketIcon(viewHolder, stk);

            viewHolder.viewSwitcher.setVisibility(View.VISIBLE);
            // Child 1 is shown for a stock already in the optional list, and child 0 otherwise.
            if (SearchManager.isOptional(stk.getId()))
                viewHolder.viewSwitcher.setDisplayedChild(1);
            else
                viewHolder.viewSwitcher.setDisplayedChild(0);

        }

        // This runs whether or not a stock was found at this position.
        if (!showOptions) {
            viewHolder.addButton.setVisibility(View.GONE);
            viewHolder.optionStatusView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void bindNameAndCode(ViewHolder viewHolder, SearchTurboVo.Stks stks) {
        // With a keyword, both the name and the code pass through highlightKeyword using
        // main_color. With an empty or null keyword, plain text is set.
        if (!TextUtils.isEmpty(keyword)) {
            viewHolder.nameView.setText(JFUtils.highlightKeyword(
                    stks.getName(),
                    keyword,
                    ContextCompat.getColor(context, R.color.main_color)));
            viewHolder.codeView.setText(JFUtils.highlightKeyword(
                    JFDataManager.getPrefixBeforeDot(stks.getId()),
                    keyword,
                    ContextCompat.getColor(context, R.color.main_color)));
        } else {
            viewHolder.nameView.setText(stks.getName());
            viewHolder.codeView.setText(JFDataManager.getPrefixBeforeDot(stks.getId()));
        }

        if (showOptions) {
            viewHolder.nameView.setTextColor(ThemeManager.getInstance()
                    .getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
        }

    }

    private void bindMarketIcon(ViewHolder viewHolder, SearchTurboVo.Stks stks) {
        // An id from any other market shows no icon.
        String marketType = JFUtils.getMarketType(stks.getId());
        if (EMarketType.HK.toString().equals(marketType)) {
            viewHolder.marketIcon.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(marketType)) {
            viewHolder.marketIcon.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(marketType)) {
            viewHolder.marketIcon.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(marketType)) {
            viewHolder.marketIcon.setImageResource(R.drawable.ic_tag_us);
        } else {
            // Clearing the image keeps a recycled row from showing the previous stock's icon.
            viewHolder.marketIcon.setImageDrawable(null);
        }
    }

    /**
     * Caches a row's child views so each bind avoids repeated findViewById lookups.
     */
    private class ViewHolder {
        public TextView nameView;
        public TextView codeView;
        public ImageView marketIcon;
        public ImageButton addButton;
        public ViewSwitcher viewSwitcher;
        public TextView statusView;
        public TextView optionStatusView;
    }


}
