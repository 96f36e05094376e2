/*
 * Shows a bottom-anchored, undimmed dialog holding a swipeable banner with one page per ad entry,
 * each page displaying the entry's ad description. onCreate sets the content layout, then either
 * dismisses at once when the list is null or empty, or sizes the window and wires the banner.
 * Tapping a description posts an event on the event bus, closes the dialog and hands the entry's
 * ad id to the optional listener. The listener is read only at tap time, so it can be set after
 * construction.
 */
package com.valbetor.android.valbetor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.vo.AdTradeTabVo;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.widget.event.EmptyEvent;

import java.util.List;

public class AdGiftDialog extends Dialog {
    private Context context;
    private BGABanner banner;
    private List<AdTradeTabVo.TradTabVo> tradTabVos;
    private OnItemClickListener mOnItemClickListener;
    public AdGiftDialog(Context context, List<AdTradeTabVo.TradTabVo> tradTabVos) {
        super(context, R.style.dialog);
        this.context = context;
        this.tradTabVos=tradTabVos;
    }

    private void initView() {
        banner = (BGABanner) findViewById(R.id.banner);
        banner.setDelegate(new BGABanner.Delegate<LinearLayout, AdTradeTabVo.TradTabVo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, LinearLayout itemView, AdTradeTabVo.TradTabVo TradTabVo, int position) {
               // Tapping a page outside its description text only closes the dialog, with no event
               // and no listener callback.
               dismiss();
            }
        });
        banner.setAdapter(new BGABanner.Adapter<LinearLayout, AdTradeTabVo.TradTabVo>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, AdTradeTabVo.TradTabVo TradTabVo, int position) {
                // Each page is inflated from dialog_ad_gift, which must contain an ad_desc
                // TextView; a fresh click listener is attached whenever the banner fills a page.
                TextView textView = (TextView) itemView.findViewById(R.id.ad_desc);
                textView.setText(TradTabVo.getAdDesc());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        openTrade();
                        // The listener is optional; without one the tap still posts the event and
                        // dismisses.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.OnItemClick(TradTabVo.getAdId());
                        }
                        // The click is reported to analytics after the event and callback have
                        // run.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        // setData is passed null for tips, so pages carry no tip text.
        if (tradTabVos != null && !tradTabVos.isEmpty()) {
            banner.setData(R.layout.dialog_ad_gift, tradTabVos, null);
        }
        // Auto-play is enabled only for two or more entries; a single page stays still.
        if (tradTabVos != null && tradTabVos.size() > 1)
            banner.setAutoPlayAble(true);
    }

    /**
     * Posts the event before dismissing, so bus subscribers receive it even though the dialog is
     * closing.
     */
    private void openTrade() {
        EmptyEvent event = new EmptyEvent();
        // 18: open the trade page
        event.method= 18;
        EventBusUtil.post(event);
        dismiss();

    }

    private void setWindowAtributes() {
        Window window = getWindow();
        // Anchors to the bottom centre with zero offsets and content-sized bounds; a dimAmount of
        // 0 leaves the screen behind undarkened.
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0f;
        window.setAttributes(params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_banner);
        // A null or empty list closes the dialog straight after its content is set, so the window
        // and banner are never configured.
        if (tradTabVos == null || tradTabVos.isEmpty()) {
            dismiss();
        }else{
            setWindowAtributes();
            initView();
        }
    }



    public  void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
    public interface OnItemClickListener {
        /**
         * Receives the value of getAdId() for the tapped entry.
         */
        public void OnItemClick(long tradType);
    }
}
