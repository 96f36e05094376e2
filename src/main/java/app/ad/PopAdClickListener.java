/*
 * Click handler for one pop-up ad tab. It opens the tab's URL in JFWebViewActivity, using the
 * fragment's activity, and then dismisses the PopAdFragment. Last, it reports the tab's ad id to
 * the fragment's click listener when one is set.
 */
package app.ad;

import android.view.View;

import com.valbetor.android.valbetor.dialog.PopAdFragment;
import com.valbetor.android.valbetor.vo.AdTradeTabVo;
import com.valbetor.openmodule.webview.JFWebViewActivity;

public class PopAdClickListener implements View.OnClickListener {
    public final PopAdFragment.ClickHandler owner;
    public final AdTradeTabVo.TradTabVo tab;

    public PopAdClickListener(PopAdFragment.ClickHandler owner, AdTradeTabVo.TradTabVo tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        JFWebViewActivity.start(owner.fragment.getActivity(), tab.getUrl());
        owner.fragment.dismiss();
        if (PopAdFragment.getItemClickListener(owner.fragment) != null)
            PopAdFragment.getItemClickListener(owner.fragment).onAdClicked(tab.getAdId());
    }
}
