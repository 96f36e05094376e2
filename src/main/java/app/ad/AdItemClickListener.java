/*
 * Click handler for one banner text item: it closes the dialog through requestClose, which posts
 * the close event. It then passes the tab's ad id to the registered callback, if there is one.
 */
package app.ad;

import android.view.View;

import com.valbetor.android.valbetor.vo.AdTradeTabVo;

public class AdItemClickListener implements View.OnClickListener {
    public final AdBannerAdapter owner;
    public final AdTradeTabVo.TradTabVo tab;

    public AdItemClickListener(AdBannerAdapter owner, AdTradeTabVo.TradTabVo tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        AdDialog.requestClose(owner.dialog);
        if (AdDialog.getItemClickListener(owner.dialog) != null)
            AdDialog.getItemClickListener(owner.dialog).onAdClicked(tab.getAdId());
    }
}
