/*
 * Banner delegate that only dismisses the owning AdDialog when a banner page is clicked; it
 * neither posts a close event nor calls the dialog's click callback.
 */
package app.ad;

import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.valbetor.android.valbetor.vo.AdTradeTabVo;

public class AdBannerDelegate implements BGABanner.Delegate<LinearLayout, AdTradeTabVo.TradTabVo> {
    public final AdDialog dialog;

    public AdBannerDelegate(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBannerItemClick(BGABanner banner, LinearLayout itemView, AdTradeTabVo.TradTabVo model, int position) {
        dialog.dismiss();
    }
}
