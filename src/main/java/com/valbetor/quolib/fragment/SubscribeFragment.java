/*
 * Shows a dismissible IPO-strategy subscription banner for one asset. initView creates the
 * IpoRecommendApi presenter and finds the views, so initData, which reads assetId from the
 * arguments, needs it to have run first. initData either tells the callback to hide the banner, if
 * this user closed it for this asset before, or asks the presenter to load. Through LoadCallback
 * the banner is hidden at load start and shown with its tips text at load end. The close button
 * hides the banner and stores the dismissal; the text opens a strategy web page.
 */
package com.valbetor.quolib.fragment;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.view.SubscribeInterface;

import app.ui.UiUtils;
import app.quote.callback.BooleanCallback;
import app.quote.callback.LoadCallback;
import app.quote.market.IpoRecommendApi;
import app.optional.api.StrategyCloseStore;
import app.user.UserSession;
import app.api.UrlBuilder;

public class SubscribeFragment extends BaseFragment implements LoadCallback {

    public String assetId;
    /**
     * Null until setSubscribeInterface is called; every use is null-checked, so the banner still
     * works without a listener.
     */
    public BooleanCallback callback;

    public IpoRecommendApi presenter;
    public View rootView;
    public View subLine;
    public ImageView closeButton;
    public TextView subText;


    /**
     * One listener is shared by the close button and the text, and it branches on the clicked
     * view's id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.sub_close) {
                rootView.setVisibility(View.GONE);
                // The closed flag is stored per user code and asset, so initData for the same pair
                // skips the request later.
                StrategyCloseStore.saveClose(activity, UserSession.getUserInfo(activity).getUserCode(), assetId, true);
            } else if (id == R.id.sub_text) {
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl", UrlBuilder.buildWebUrl("/valbetor/others/ipo/index.html?backApp=1#/ipo/strategy"))
                        .navigation();
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.strategy_subscribe_fragment;
    }

    @Override
    public void initData() {
        assetId = getArguments().getString("assetId");
        // A closed banner is never requested; the callback gets false so the host can hide its
        // container.
        if (StrategyCloseStore.isClosed(activity, UserSession.getUserInfo(activity).getUserCode(), assetId)) {
            if (callback != null) {
                callback.onToggle(false);
            }
        } else {
            presenter.requestIpoRecommend(activity, assetId);
        }
    }

    @Override
    public void initView(View view) {
        presenter = new IpoRecommendApi(this);
        rootView = view;
        subText = view.findViewById(R.id.sub_text);
        closeButton = view.findViewById(R.id.sub_close);
        subLine = view.findViewById(R.id.sub_line);
        closeButton.setOnClickListener(onClickListener);
        subText.setOnClickListener(onClickListener);
    }

    @Override
    public void onLoadStart() {
        // The banner stays hidden while the request is in flight, and the host is told false as
        // well.
        rootView.setVisibility(View.GONE);
        if (callback != null) {
            callback.onToggle(false);
        }
    }

    public void setSubscribeInterface(SubscribeInterface subscribeInterface) {
        // The method reference adapts the interface, so onToggle(x) calls
        // showSubscribeFragment(x).
        callback = subscribeInterface::showSubscribeFragment;
    }

    public final void setSubscribeTips(TextView tvSubscribeTips){
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.strategy_subscribe_tips1));
        // Html.fromHtml turns the font tag into a colored span, so only the second tips string
        // shows in that color.
        sb.append("<font color='#FC724C'>");
        sb.append(getString(R.string.strategy_subscribe_tips2));
        sb.append("</font>");
        tvSubscribeTips.setText(Html.fromHtml(sb.toString()));
    }

    @Override
    public void onLoadEnd() {
        rootView.setVisibility(View.VISIBLE);
        // The tips text is rebuilt on each load end, not once in initView.
        setSubscribeTips(subText);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The colors are the theme fields inherited from BaseFragment, which super.updateTheme is
        // called first to refresh.
        subText.setTextColor(titleColor);
        rootView.setBackgroundColor(foregroundColor);
        subLine.setBackgroundColor(lineColor);
        closeButton.setImageResource(themeManager.getResourceId(activity, R.attr.com_ic_close, UiUtils.getThemeResIdFor(themeManager)));
    }
}
