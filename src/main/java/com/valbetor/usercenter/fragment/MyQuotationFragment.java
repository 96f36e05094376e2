/*
 * Shows the user's three market-data package cards and their expiry. initView binds the views
 * first through bindViews and sets each card's remaining-days text to 0. initData then posts the
 * user code with market 1 to the package-expiry endpoint, and on a success code bindPackageList
 * fills each card by package code; the views must already be bound by then, since that method
 * writes to them. The buy button opens a quotes web page for users with a trade account and
 * otherwise offers the open-account page in a dialog. updateTheme recolours the cards and text and
 * picks icons for the black or any other theme.
 */
package com.valbetor.usercenter.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;

import app.ui.DateUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.network.url.ApiUrls;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的行情(套餐)
 */
public class MyQuotationFragment extends BaseFragment {
    /**
     * Each of the three cards has the same set of views: card, title, subtitle, remaining days,
     * end date and icon.
     */
    public CardView daluPhoneCard;
    public TextView daluPhoneTitle, daluPhoneSubtitle, daluPhoneLess, daluPhoneDate;
    public ImageView daluPhoneIcon;
    public CardView daluCard;
    public TextView daluTitle, daluSubtitle, daluLess, daluDate;
    public ImageView daluIcon;
    public CardView worldCard;
    public TextView worldTitle, worldSubtitle, worldLess, worldDate;
    public ImageView worldIcon;
    public Button buyButton;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my_quotation;
    }

    public final void bindViews(View rootView) {

        daluPhoneCard = rootView.findViewById(R.id.card_dalu_phone);
        daluPhoneTitle = rootView.findViewById(R.id.tv_dalu_phone);
        daluPhoneSubtitle = rootView.findViewById(R.id.tv_dalu_phone_2);
        daluPhoneLess = rootView.findViewById(R.id.tv_dalu_phone_less);
        daluPhoneDate = rootView.findViewById(R.id.tv_dalu_phone_date);
        daluPhoneIcon = rootView.findViewById(R.id.iv_icon_dalu_phone);

        daluCard = rootView.findViewById(R.id.card_dalu);
        daluTitle = rootView.findViewById(R.id.tv_dalu);
        daluSubtitle = rootView.findViewById(R.id.tv_dalu_2);
        daluLess = rootView.findViewById(R.id.tv_dalu_less);
        daluDate = rootView.findViewById(R.id.tv_dalu_date);
        daluIcon = rootView.findViewById(R.id.iv_icon_dalu);

        worldCard = rootView.findViewById(R.id.card_world);
        worldTitle = rootView.findViewById(R.id.tv_world);
        worldSubtitle = rootView.findViewById(R.id.tv_world_2);
        worldLess = rootView.findViewById(R.id.tv_world_less);
        worldDate = rootView.findViewById(R.id.tv_world_date);
        worldIcon = rootView.findViewById(R.id.iv_icon_world);

        buyButton = rootView.findViewById(R.id.btn_buy);

        // Before the request returns, every card shows the remaining-days text built with 0, and a
        // card that no result entry matches keeps it.
        daluLess.setText(getString(R.string.user_my_quotation_less_date, "0"));
        daluPhoneLess.setText(getString(R.string.user_my_quotation_less_date, "0"));
        worldLess.setText(getString(R.string.user_my_quotation_less_date, "0"));

        // The click is routed through onQuotationClick, which checks for a trade account before
        // opening anything.
        buyButton.setOnClickListener(v -> onQuotationClick(v));
    }

    @Override
    public void initData() {
        // The progress dialog is closed in both the error and the success callback, so it is
        // closed on every response.
        showProgressDialog();
        final JSONObject params = new JSONObject();
        final JSONObject content = new JSONObject();
        JsonRequestUtil.putString(content, "userId", UserSession.getUserInfo(activity).getUserCode());
        JsonRequestUtil.putInt(content, "market", 1);
        JsonRequestUtil.putJsonObject(params, "params", content);
        // The body has the form {"params": {"userId": <user code>, "market": 1}}.
        HttpServer.getInstance().postJson(ApiUrls.buildPort9007Url("/mktmgr_api/find_package_expire_date"), params, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                dismisProgressDialog();
                ToastHelper.showToastText(activity, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String resp) {
                dismisProgressDialog();
                try {
                    JSONObject response = new JSONObject(resp);
                    final int code = response.optInt("code");
                    // optInt gives 0 when "code" is missing, so a response without a code is
                    // treated as success and handed to bindPackageList.
                    if (code == 0) {
                        bindPackageList(response);
                    } else {
                        ToastHelper.showToastText(activity, response.optString("message"));
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed is only logged; the progress dialog is already
                    // closed and the cards keep their earlier text.
                    e.printStackTrace();
                }
            }
        });
    }

    private void onQuotationClick(View v) {
        // With a trade account the quotes page opens directly; without one, a notice dialog offers
        // account opening instead.
        if (UserSession.hasTradeAccount(activity)) {
            String url = ApiUrls.buildPort9003Url("/valbetor/others/quotes/index.html");
            ARouter.getInstance().build("/oa/JFWebViewActivity")
                    .withString("webUrl", url)
                    .withBoolean("isNeedHeader", true)
                    .withBoolean("isCloseBtn", true)
                    .withBoolean("backHeader", true)
                    .navigation();
        } else { //没有交易账户
            new CommonDialog.Builder(activity)
                    .setTitle(R.string.notice_info)
                    .setMessage(getString(R.string.user_my_quotation_not_open))
                    .setCancelText(R.string.btn_cancel)
                    .setConfirmText(R.string.user_my_quotation_not_open_1)
                    .setOnConfirmListener((dialog, which) -> onNoticeConfirmed(dialog, which)).show();
        }
    }

    private void onNoticeConfirmed(final DialogInterface dialog, final int which) {
        // Only the positive button opens the open-account page; any other button just closes the
        // notice.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String url = ApiUrls.buildOpenAccountUrl(false, "我的行情");
            openWebView(url, true);
        }
    }

    @Override
    public void initView(View v) {
        bindViews(v);
    }

    /**
     * 打开Webview
     */
    public final void openWebView(String url, boolean backHeader) {
        // The backHeader argument sets only the isGoback extra; the backHeader extra itself is
        // always true.
        ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", url).withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true).withBoolean("backHeader", true).withBoolean("isGoback", backHeader).navigation();
    }

    public final void bindPackageList(final JSONObject jobj) {
        final JSONArray jarray = jobj.optJSONArray("result");

        // A missing or empty result array leaves all cards as they were.
        if ((jarray == null) || (jarray.length() < 1)) {
            return;
        }

        int l = jarray.length();
        for (int i = 0; i < l; i++) {
            final JSONObject jhpobj = jarray.optJSONObject(i);
            // Entries that are not JSON objects are skipped rather than ending the loop.
            if (jhpobj == null) {
                continue;
            }

            // Each entry is matched by packageCode: for example packageCode "APP-CL-DL" with
            // expireDay "12" fills the phone card, and its remaining-days text is built with "12".
            // If two entries match the same card, the later one overwrites it.
            if (TextUtils.equals(jhpobj.optString("packageCode"), "GG-CL-DL")) {//大陆行情
                daluDate.setText(getString(R.string.user_my_quotation_less_date_1, DateUtils.formatMillis(jhpobj.optLong("endTime"), "yyyy/MM/dd")));
                daluLess.setText(getString(R.string.user_my_quotation_less_date, jhpobj.optString("expireDay")));
                daluTitle.setText(jhpobj.optString("packageName"));
            } else if (TextUtils.equals(jhpobj.optString("packageCode"), "APP-CL-DL")) {//大陆手机行情
                daluPhoneDate.setText(getString(R.string.user_my_quotation_less_date_1, DateUtils.formatMillis(jhpobj.optLong("endTime"), "yyyy/MM/dd")));
                daluPhoneLess.setText(getString(R.string.user_my_quotation_less_date, jhpobj.optString("expireDay")));
                daluPhoneTitle.setText(jhpobj.optString("packageName"));
            } else {//环球行情
                worldDate.setText(getString(R.string.user_my_quotation_less_date_1, DateUtils.formatMillis(jhpobj.optLong("endTime"), "yyyy/MM/dd")));
                worldLess.setText(getString(R.string.user_my_quotation_less_date, jhpobj.optString("expireDay")));
                worldTitle.setText(jhpobj.optString("packageName"));
            }
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        daluCard.setCardBackgroundColor(foregroundColor);
        daluPhoneCard.setCardBackgroundColor(foregroundColor);
        worldCard.setCardBackgroundColor(foregroundColor);
        daluPhoneTitle.setTextColor(textColor);
        daluTitle.setTextColor(textColor);
        worldTitle.setTextColor(textColor);
        daluSubtitle.setTextColor(subColor);
        daluPhoneSubtitle.setTextColor(subColor);
        worldSubtitle.setTextColor(subColor);
        daluDate.setTextColor(subColor);
        daluPhoneDate.setTextColor(subColor);
        worldDate.setTextColor(subColor);
        // Only the black theme gets the dark icon set; every other theme gets the white variants.
        if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {//黑色
            daluPhoneIcon.setImageResource(R.drawable.hk_live_icon_b);
            daluIcon.setImageResource(R.drawable.hk_live_icon_b);
            worldIcon.setImageResource(R.drawable.hk_live_icon_b);
        } else {
            daluPhoneIcon.setImageResource(R.drawable.hk_live_icon_w);
            daluIcon.setImageResource(R.drawable.hk_live_icon_w);
            worldIcon.setImageResource(R.drawable.hk_live_icon_w);
        }
    }
}
