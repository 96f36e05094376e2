/*
 * Decides where a tap on a portfolio row leads. On an adapter whose page type is "ptf" it opens
 * the portfolio detail; on other pages a portfolio with hold status 0 opens the create-portfolio
 * screen filled with its status, market, id and name, and any other status opens the detail.
 */
package app.find.listeners;

import android.view.View;

import com.valbetor.find.activity.CreatePortfolioActivity;
import com.valbetor.find.activity.PtfDetailActivity;
import com.valbetor.find.adapter.PortfolioRecyclerAdapter;
import com.valbetor.find.adapter.PortfolioRecyclerAdapter.PortfolioViewHolder;
import com.valbetor.find.vo.JFPtfVo;

public class PortfolioItemClickListener implements View.OnClickListener {

    public final PortfolioViewHolder holder;
    public final JFPtfVo vo;

    public PortfolioItemClickListener(PortfolioViewHolder holder, JFPtfVo vo) {
        this.holder = holder;
        this.vo = vo;
    }

    @Override
    public void onClick(View view) {
        // equals is called on the page type, so the adapter must hold a non-null value there.
        if (PortfolioRecyclerAdapter.getPageType(holder.adapter).equals("ptf")) {
            PtfDetailActivity.start(PortfolioRecyclerAdapter.getContext(holder.adapter), vo.getPtfId(), vo.getMarketType());
        } else {
            if (vo.getHoldStatus() == 0) {
                CreatePortfolioActivity.launchWithDetails(PortfolioRecyclerAdapter.getContext(holder.adapter),
                        vo.getHoldStatus(), vo.getMarketType(),
                        vo.getPtfId(), vo.getName());
            } else {
                PtfDetailActivity.start(PortfolioRecyclerAdapter.getContext(holder.adapter), vo.getPtfId(), vo.getMarketType());
            }
        }
    }
}
