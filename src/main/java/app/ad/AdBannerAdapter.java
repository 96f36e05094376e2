/*
 * Binds each ad tab to one banner page. The page's ad_desc text view shows the tab's description
 * and gets an AdItemClickListener, which closes the owning AdDialog and reports the tab's ad id.
 */
package app.ad;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.braritor.quotes.R;
import com.valbetor.android.valbetor.vo.AdTradeTabVo;

public class AdBannerAdapter implements BGABanner.Adapter<LinearLayout, AdTradeTabVo.TradTabVo> {
    public final AdDialog dialog;

    public AdBannerAdapter(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void fillBannerItem(BGABanner banner, LinearLayout itemView, AdTradeTabVo.TradTabVo model, int position) {
        TextView tvCombine = itemView.findViewById(R.id.ad_desc);
        tvCombine.setText(model.getAdDesc());
        tvCombine.setOnClickListener(new AdItemClickListener(this, model));
    }
}
