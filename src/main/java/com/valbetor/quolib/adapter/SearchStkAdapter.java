package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.quolib.vo.JFStockVo;

import app.optional.api.OptionalGroupManager;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock search results: name (with the searched text highlighted) and code per row, and an add
 * button for stocks not yet in the watchlist, which reports the row through {@link CallBack}.
 */
public class SearchStkAdapter extends BaseAdapter {

    public interface CallBack {
        void onAddOptional(JFStockVo stk);
    }

    private final Context context;
    private final List<JFStockVo> data = new ArrayList<>();
    private CallBack callBack;
    private String searchPatten;

    public SearchStkAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The searched text, highlighted in the names.
     */
    public void setSearchPatten(String searchPatten) {
        this.searchPatten = searchPatten;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void replaceAll(List<JFStockVo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(List<JFStockVo> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public JFStockVo getItem(int position) {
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
        int nameColor = themeManager.getColor(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));
        int codeColor = themeManager.getColor(context, R.attr.com_text_color, UiUtils.getThemeResIdFor(themeManager));
        int highlight = ContextCompat.getColor(context, com.valbetor.quolib.R.color.com_blue_color);

        final JFStockVo stk = getItem(position);
        nameView.setTextColor(nameColor);
        codeView.setTextColor(codeColor);
        if (TextUtils.isEmpty(searchPatten)) {
            nameView.setText(stk.getStkName());
            codeView.setText(stk.getAssetId());
        } else {
            nameView.setText(AppUtils.highlightKeyword(stk.getStkName(), searchPatten, highlight));
            codeView.setText(AppUtils.highlightKeyword(stk.getAssetId(), searchPatten, highlight));
        }

        boolean added = OptionalGroupManager.getInstance().containsAsset(stk.getAssetId());
        addView.setVisibility(added ? View.GONE : View.VISIBLE);
        addedView.setVisibility(added ? View.VISIBLE : View.GONE);
        addView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onAddOptional(stk);
            }
        });
        return convertView;
    }
}
