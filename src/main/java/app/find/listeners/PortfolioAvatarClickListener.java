/*
 * Opens the portfolio owner's profile when the avatar is tapped; the body matches the author-name
 * listener, so both taps lead to the same screen.
 */
package app.find.listeners;

import android.view.View;

import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.adapter.PortfolioRecyclerAdapter;
import com.valbetor.find.adapter.PortfolioRecyclerAdapter.PortfolioViewHolder;
import com.valbetor.find.vo.JFPtfVo;

public class PortfolioAvatarClickListener implements View.OnClickListener {

    public final PortfolioViewHolder holder;
    public final JFPtfVo vo;

    public PortfolioAvatarClickListener(PortfolioViewHolder holder, JFPtfVo vo) {
        this.holder = holder;
        this.vo = vo;
    }

    @Override
    public void onClick(View view) {
        UserInfoActivity.launchUserInfo(PortfolioRecyclerAdapter.getContext(holder.adapter), vo.getuId());
    }
}
