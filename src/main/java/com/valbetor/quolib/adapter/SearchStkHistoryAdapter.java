package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.dblib.entity.SearchHistoryEntity;

import app.optional.api.OptionalGroupManager;
import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently searched stocks: name and code per row, and an add button for stocks not yet in the
 * watchlist, which reports the row through {@link CallBack}.
 */
public class SearchStkHistoryAdapter extends BaseAdapter {

    public interface CallBack {
        void onAddOptional(SearchHistoryEntity entity);
    }

    private final Context context;
    private final List<SearchHistoryEntity> data = new ArrayList<>();
    private CallBack callBack;

    public SearchStkHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void replaceAll(List<SearchHistoryEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public List<SearchHistoryEntity> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SearchHistoryEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(com.valbetor.quolib.R.layout.quo_item_search_stk, parent, false);
        }
        TextView nameView = convertView.findViewById(com.valbetor.quolib.R.id.tvStkName);
        TextView codeView = convertView.findViewById(com.valbetor.quolib.R.id.tvCode);
        ImageView addView = convertView.findViewById(com.valbetor.quolib.R.id.ivAddOptional);
        TextView addedView = convertView.findViewById(com.valbetor.quolib.R.id.tvAdded);

        ThemeManager themeManager = ThemeManager.getInstance();
        nameView.setTextColor(themeManager.getColor(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager)));
        codeView.setTextColor(themeManager.getColor(context, R.attr.com_text_color, UiUtils.getThemeResIdFor(themeManager)));

        final SearchHistoryEntity entity = getItem(position);
        nameView.setText(entity.getStkName());
        codeView.setText(entity.getAssetId());

        boolean added = OptionalGroupManager.getInstance().containsAsset(entity.getAssetId());
        addView.setVisibility(added ? View.GONE : View.VISIBLE);
        addedView.setVisibility(added ? View.VISIBLE : View.GONE);
        addView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onAddOptional(entity);
            }
        });
        return convertView;
    }
}
