/*
 * Shows a full-screen translucent dialog holding a banner of ad images. The caller hands in the
 * ads with setAds and a click callback with setOnItemClickListener before the view is built,
 * because createContentView reads the list once. Each banner item loads its image and gets a
 * PopAdClickListener that carries the item and a ClickHandler wrapping this fragment.
 * getItemClickListener lets any holder of the fragment read the stored callback. Tapping the
 * backdrop or the close icon dismisses the dialog.
 */
package com.valbetor.android.valbetor.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.vo.AdTradeTabVo;

import app.ad.AdDialog;
import app.ad.PopAdClickListener;
import app.theme.ThemeManager;
import app.ui.ImageLoader2;
import app.ui.UiUtils;

import java.util.List;

@SuppressLint("PopAdFragment")
public class PopAdFragment extends DialogFragment {
    /**
     * Stored by setOnItemClickListener and read back through the static getItemClickListener.
     */
    public AdDialog.AdClickCallback itemClickListener;
    public List<AdTradeTabVo.TradTabVo> ads;
    public ThemeManager themeManager = null;

    /**
     * Call this before the view is built: the banner gets its data only in createContentView, so
     * replacing the list afterwards does not refill it.
     */
    public void setAds(@Nullable List<AdTradeTabVo.TradTabVo> ads) {
        this.ads = ads;
    }

    @Override
    public void dismiss() {
        // Every dismiss here, including the backdrop and close taps, goes through
        // dismissAllowingStateLoss, so closing after the host has saved its state does not throw.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here in onCreate, before the dialog exists, for the translucent
        // full-screen theme to apply.
        setStyle(R.style.style_dialog_share, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView();
    }

    public final View createContentView() {
        // Looked up again on each build, so the close icon below resolves against whichever theme
        // is current.
        themeManager = ThemeManager.getInstance();
        // Inflated without a parent, so the root's layout params are not taken from a container.
        View con = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad_pop, null, false);
        con.findViewById(R.id.ad_pop_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ImageView iv_close = con.findViewById(R.id.iv_close);
        iv_close.setImageResource(themeManager.getResourceId(getContext(),R.attr.com_ic_close, UiUtils.getThemeResIdFor(themeManager)));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        BGABanner mAdBanner = con.findViewById(R.id.banner);
        mAdBanner.setAdapter(new BGABanner.Adapter<LinearLayout, AdTradeTabVo.TradTabVo>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout linearLayout, AdTradeTabVo.TradTabVo vo, int i) {
                ImageView view = linearLayout.findViewById(R.id.iv_img);
                // The same drawable serves as both the placeholder and the failure image.
                ImageLoader2.loadImageWithPlaceholder(getContext(), view, vo.getImg(), R.drawable.uc_load_image_failed_big_with_text, R.drawable.uc_load_image_failed_big_with_text);
                // Each item gets its own listener, which holds that item's data and a ClickHandler
                // wrapping this fragment.
                view.setOnClickListener(new PopAdClickListener(new ClickHandler(PopAdFragment.this), vo));
            }
        });
        // When the list is null or empty, setData is skipped and the banner is left with no items.
        if (ads != null && !ads.isEmpty())
            mAdBanner.setData(R.layout.item_ad_pop, ads, null);

        // Auto-play is turned on only when there are two or more ads; a single ad stays still.
        if (ads != null && ads.size() > 1) {
            mAdBanner.setAutoPlayAble(true);
        }

        return con;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setOnItemClickListener(AdDialog.AdClickCallback listener) {
        this.itemClickListener = listener;
    }

    /** What an ad's click listener acts on: the fragment that shows the ad. */
    public static class ClickHandler {
        public final PopAdFragment fragment;

        public ClickHandler(PopAdFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Returns the callback stored on the given fragment, or null if setOnItemClickListener was
     * never called.
     */
    public static AdDialog.AdClickCallback getItemClickListener(PopAdFragment fragment) {
        return fragment.itemClickListener;
    }

}
