package com.valbetor.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.find.R;
import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.quolib.utils.MarketUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.find.listeners.PortfolioAuthorClickListener;
import app.find.listeners.PortfolioAvatarClickListener;
import app.find.listeners.PortfolioItemClickListener;
import app.ui.ImageLoader2;

/**
 * Rows of the portfolio lists (square and the user's own): author, portfolio name and total
 * yield. pageType "ptf" opens every row's detail; other pages open a portfolio with hold status 0
 * in the create screen (PortfolioItemClickListener). The static accessors let the row listeners
 * read the adapter's context and page type.
 */
public class PortfolioRecyclerAdapter extends RecyclerView.Adapter<PortfolioRecyclerAdapter.PortfolioViewHolder> {

    private final Context context;
    private final String pageType;
    private final List<JFPtfVo> portfolios = new ArrayList<>();
    private final DecimalFormat percentFormat = new DecimalFormat("#0.00%");

    public PortfolioRecyclerAdapter(Context context, String pageType) {
        this.context = context;
        this.pageType = pageType;
    }

    public static String getPageType(PortfolioRecyclerAdapter adapter) {
        return adapter.pageType;
    }

    public static Context getContext(PortfolioRecyclerAdapter adapter) {
        return adapter.context;
    }

    /** Replaces the rows; null clears them. */
    public void setPortfolios(List<JFPtfVo> list) {
        portfolios.clear();
        if (list != null) {
            portfolios.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addPortfolios(List<JFPtfVo> list) {
        if (list != null) {
            portfolios.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public PortfolioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_portfolio_layout, parent, false);
        return new PortfolioViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull PortfolioViewHolder holder, int position) {
        holder.bind(portfolios.get(position));
    }

    @Override
    public int getItemCount() {
        return portfolios.size();
    }

    public static class PortfolioViewHolder extends RecyclerView.ViewHolder {

        public final PortfolioRecyclerAdapter adapter;
        private final ImageView userIcon;
        private final TextView userName;
        private final TextView ptfName;
        private final TextView totalYieldText;

        public PortfolioViewHolder(View itemView, PortfolioRecyclerAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            userIcon = itemView.findViewById(R.id.ptf_item_user_icon);
            userName = itemView.findViewById(R.id.ptf_item_user_name);
            ptfName = itemView.findViewById(R.id.ptf_item_name);
            totalYieldText = itemView.findViewById(R.id.ptf_item_txt_total_yield);
        }

        public void bind(JFPtfVo vo) {
            ImageLoader2.loadImageWithOptions(adapter.context, userIcon, vo.getuImg(), R.drawable.com_ic_default_header,
                    R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
            userIcon.setOnClickListener(new PortfolioAvatarClickListener(this, vo));
            userName.setText(vo.getuName());
            userName.setOnClickListener(new PortfolioAuthorClickListener(this, vo));
            ptfName.setText(vo.getName());
            // A gain gets a "+": 0.1234 shows "+12.34%"; the colour follows the sign.
            double yield = vo.gettYield();
            totalYieldText.setText(yield > 0 ? "+" + adapter.percentFormat.format(yield) : adapter.percentFormat.format(yield));
            totalYieldText.setTextColor(MarketUtils.getChangeColor(adapter.context, yield));
            itemView.setOnClickListener(new PortfolioItemClickListener(this, vo));
        }
    }
}
