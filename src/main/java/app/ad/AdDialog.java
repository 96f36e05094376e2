/*
 * Bottom-anchored, undimmed dialog that pages through a list of ad tabs in a banner. onCreate
 * inflates the layout, then either dismisses at once when there are no tabs or sets up the window
 * and the banner. The banner's adapter and delegate hold this dialog so that item clicks can close
 * it. requestClose also posts a CloseEvent, and the optional AdClickCallback receives the clicked
 * tab's ad id.
 */
package app.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.braritor.quotes.R;
import com.valbetor.android.valbetor.vo.AdTradeTabVo;

import app.ui.EventBusUtils;

import app.event.CloseEvent;

import java.util.List;

public class AdDialog extends Dialog {

    public BGABanner banner;
    public List<AdTradeTabVo.TradTabVo> tabs;
    public Context context;
    public AdClickCallback itemClickListener;

    public interface AdClickCallback {
        void onAdClicked(long tabId);
    }

    public AdDialog(@NonNull Context context, List<AdTradeTabVo.TradTabVo> tabs) {
        super(context, R.style.dialog);
        this.context = context;
        this.tabs = tabs;
    }
    public final void setupWindow() {
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);//可以根据需求改变
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置dialog的透明度
        params.dimAmount = 0f;
        mWindow.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valbetor.android.valbetor.R.layout.dialog_ad_banner);
        // With a null or empty list the dialog closes before the window or banner is set up, so
        // initBanner is not reached from here.
        if (tabs == null || tabs.isEmpty()) {
            dismiss();
            return;
        }
        setupWindow();

        initBanner();
    }

    public final void initBanner() {
        banner = findViewById(com.braritor.litememodule.R.id.banner);
        banner.setDelegate(new AdBannerDelegate(this));

        banner.setAdapter(new AdBannerAdapter(this));

        // The tabs are handed over with dialog_ad_gift as the page layout; a single tab stays
        // still because auto-play is switched on only for two or more tabs.
        if (tabs != null && !tabs.isEmpty()) {
            banner.setData(com.valbetor.android.valbetor.R.layout.dialog_ad_gift, tabs, null);
        }

        if (tabs != null && tabs.size() > 1) {
            banner.setAutoPlayAble(true);
        }

    }

    public static void requestClose(AdDialog dialog) {
        dialog.postCloseEvent();
    }

    /**
     * Unlike the plain dismiss in the banner delegate, this posts a CloseEvent of type 18 through
     * EventBusUtils.postSticky before dismissing.
     */
    public final void postCloseEvent() {
        CloseEvent event = new CloseEvent();
        event.type = 18;
        EventBusUtils.postSticky(event);
        AdDialog.this.dismiss();
    }

    public void setOnItemClickListener(AdClickCallback listener) {
        itemClickListener = listener;
    }

    /**
     * Returns null when no listener was set, so callers check before calling it.
     */
    public static AdClickCallback getItemClickListener(AdDialog dialog) {
        return dialog.itemClickListener;
    }
}
