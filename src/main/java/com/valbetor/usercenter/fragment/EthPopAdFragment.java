/*
 * Shows a full-screen dialog with a banner of ad images. The caller hands in the tab list with
 * setAdTabs, and optionally a click listener, before the view is built, because onCreateView
 * builds everything once through buildContentView. Each tab is bound to an item view with its
 * image, a do-not-show-again checkbox saved per ad id in shared preferences, and a click handler.
 * A click either posts a page-index event or opens the tab's URL in the routed web view, then
 * closes the dialog and reports the ad id to the listener.
 */
package com.valbetor.usercenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.R;
import com.valbetor.common.vo.EthAdTradeTabVo;

import app.model.PageIndex;
import app.theme.ThemeManager;
import app.ui.SpHelper;
import app.ui.EventBusUtils;
import app.ui.ImageLoader2;
import app.ui.UiUtils;
import app.dialog2.LongValueListener;
import app.user.UserSession;

import java.util.List;

/**
 * 广告弹窗
 */
@SuppressLint("EthPopAdFragment")
public class EthPopAdFragment extends DialogFragment {

    public ThemeManager themeHelper = null;
    public List<EthAdTradeTabVo.TradTabVo> adTabs;

    @SuppressLint("PopAdFragment")
    public EthPopAdFragment() {
    }

    /**
     * A tab whose URL equals HBY_home switches to page index 2 in the app instead of opening a web
     * page, and only for a user who has login info and is not in guest mode. Every other URL opens
     * in the web view with header, close button and back handling turned on.
     */
    private void handleAdClick(final EthAdTradeTabVo.TradTabVo tab, final View view) {
        if ("HBY_home".equals(tab.getUrl())) {
            if (!UserSession.isGuestMode() && UserSession.hasLoginInfo()) {
                EventBusUtils.postSticky(new PageIndex(2));
            }
        } else {
            ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", tab.getUrl()).withBoolean("isNeedHeader", true).withBoolean("isCloseBtn", true).withBoolean("backHeader", true).withBoolean("isGoback", true).navigation();
        }
        // The dialog is dismissed before the listener runs, so the listener gets the ad id while
        // the dialog is already closing; with no listener set, the click only navigates.
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onValue(tab.getAdId());
        }
    }

    private void bindAdItem(final BGABanner banner, LinearLayout linearLayout, final EthAdTradeTabVo.TradTabVo tab, int position) {
        ImageView imgView = (ImageView) linearLayout.findViewById(R.id.iv_img);
        CheckBox checkNotShowAgain = (CheckBox) linearLayout.findViewById(R.id.not_show_check);

        checkNotShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The key is the fixed prefix plus the ad id, so each ad keeps its own flag;
                // unchecking writes false rather than removing the entry.
                SpHelper.putBool(buttonView.getContext(), "sp_data", "PopAdFragment_not_show_again" + tab.getAdId(), isChecked);
            }
        });

        ImageLoader2.loadImageWithPlaceholder(getContext(), imgView, tab.getImg(),
                R.drawable.uc_load_image_failed_big_with_text, R.drawable.uc_load_image_failed_big_with_text);

        imgView.setOnClickListener(view -> handleAdClick(tab, view));
    }

    public final View buildContentView() {
        ThemeManager themeManager = ThemeManager.getInstance();
        this.themeHelper = themeManager;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_eth_ad_pop, null, false);

        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        // The close icon is read from a theme attribute for the current theme, so it matches dark
        // and light themes.
        final int resId = themeManager.getResourceId(getContext(), com.valbetor.common.R.attr.com_ic_close, UiUtils.getThemeResIdFor(themeHelper));
        closeView.setImageResource(resId);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        BGABanner banner = (BGABanner) view.findViewById(R.id.banner);
        banner.setAdapter((BGABanner.Adapter<LinearLayout, EthAdTradeTabVo.TradTabVo>) (banner1, linearLayout, tab, position) -> {
            bindAdItem(banner1, linearLayout, tab, position);
        });
        // With a null or empty list the banner gets no data and shows no pages.
        if (adTabs != null && !adTabs.isEmpty()) {
            banner.setData(R.layout.item_ad_pop, adTabs, null);
        }

        // Auto-play is turned on only for two or more ads; a single ad stays still.
        if (adTabs != null && adTabs.size() > 1) {
            banner.setAutoPlayAble(true);
        }

        return view;
    }

    @Override
    public void dismiss() {
        // Every dismissal, including the close button and ad clicks, goes through
        // dismissAllowingStateLoss, so closing after the host has saved its state does not throw.
        super.dismissAllowingStateLoss();
    }

    public LongValueListener itemClickListener;

    public void setAdTabs(List<EthAdTradeTabVo.TradTabVo> adTabs) {
        this.adTabs = adTabs;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent, full-screen, no-title theme lets the ad layout cover the whole screen.
        setStyle(R.style.style_dialog_share, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The supplied inflater and container are not used; the layout is inflated from the
        // fragment's context with no parent.
        return buildContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setOnItemClickListener(LongValueListener listener) {
        this.itemClickListener = listener;
    }
}
