/*
 * Drives an account-opening status screen: initData calls loadOpenState, which fetches an
 * open-state code through UserSession.fetchClientBcan and passes it to showOpenStatus.
 * showOpenStatus maps that code onto the bound views (switcher child, status image, upload card,
 * three-step progress) and installs one clickable-link tip in tvOpenDesc. Tapping the upload card
 * opens an agree/decline dialog. Agreeing posts an application through UserSession.applyOpenZht
 * and, on success, reloads the state from the server. updateTheme recolors text and swaps the step
 * pictures between black-theme and other variants. The static helpers at the end only forward to
 * the instance's activity or methods.
 */
package com.valbetor.trade.fragment;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.WebViewNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易账户-A股 开户
 */

public class TradAOpenFragment extends TradABaseFragment {
    @BindView(R2.id.trad_a_open_pic_1)
    public ImageView tradAOpenPic1;
    @BindView(R2.id.tv_trad_a_open_text_1)
    public TextView tvTradAOpenText1;
    @BindView(R2.id.tv_trad_a_open_text_2)
    public TextView tvTradAOpenText2;
    @BindView(R2.id.trad_a_open_pic_2)
    public ImageView tradAOpenPic2;
    @BindView(R2.id.tv_trad_a_open_text_3)
    public TextView tvTradAOpenText3;
    @BindView(R2.id.tv_trad_a_open_text_4)
    public TextView tvTradAOpenText4;
    @BindView(R2.id.trad_a_open_pic_3)
    public ImageView tradAOpenPic3;
    @BindView(R2.id.tv_trad_a_open_text_5)
    public TextView tvTradAOpenText5;
    @BindView(R2.id.tv_trad_a_open_text_6)
    public TextView tvTradAOpenText6;
    @BindView(R2.id.tv_open_status)
    public TextView tvOpenStatus;
    @BindView(R2.id.card_open)
    public CardView cardOpen;

    /**
     * The three step labels under proIpo; showOpenStatus tints them as steps complete and
     * updateTheme resets them to subColor.
     */
    @BindView(R2.id.tv_pro_1)
    public TextView tvPro1;
    @BindView(R2.id.tv_pro_2)
    public TextView tvPro2;
    @BindView(R2.id.tv_pro_3)
    public TextView tvPro3;
    /**
     * Step indicator configured for three points in initView; showOpenStatus sets its progress to
     * 1, 2 or 3.
     */
    @BindView(R2.id.pro_ipo)
    public IpoProLayout proIpo;
    @BindView(R2.id.ll_open_progress)
    public LinearLayout llOpenProgress;
    @BindView(R2.id.card_open_upload)
    public CardView cardOpenUpload;
    @BindView(R2.id.tv_open_desc)
    public TextView tvOpenDesc;
    /**
     * Each state that showOpenStatus handles selects child index 1, so the layout must give this
     * switcher at least two children.
     */
    @BindView(R2.id.view_switcher_open)
    public ViewSwitcher viewSwitcherOpen;
    @BindView(R2.id.ll_open_status_pic)
    public LinearLayout llOpenStatusPic;
    @BindView(R2.id.root_view)
    public LinearLayout rootView;
    @BindView(R2.id.iv_status)
    public ImageView ivStatus;

    /**
     * Every R2 id bound above must exist in this layout with the declared type, or the binding's
     * findRequired* lookups throw while binding.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trad_a_open;
    }

    /**
     * The server state is requested as soon as data init runs, after the base class has done its
     * own setup.
     */
    @Override
    public void initData() {
        super.initData();
        //获取开户状态
        loadOpenState();
    }

    /**
     * Left empty, so the state is not fetched a second time when the page becomes visible.
     */
    @Override
    public void onLazyLoad() {
    }


    @Override
    public void initView(View view) {
        // Binding must come first: proIpo and every other view field stays null until this call
        // returns.
        ButterKnife.bind(this, view);
        proIpo.setShowPoint(3);
    }

    /**
     * Dispatches on the clicked view's id. card_open applies state -1 locally with no network
     * call, while card_open_upload asks for consent before anything is sent.
     */
    @OnClick({R2.id.card_open, R2.id.card_open_upload, R2.id.iv_status})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.card_open) {
            showOpenStatus(-1);
        } else if (i == R.id.card_open_upload) {
            // Only the confirm listener is set; onOpenAccountConfirmed still checks the button, so
            // other buttons do nothing.
            new CommonDialog
                    .Builder(activity)
                    .setMessage(R.string.lite_trad_a_open_desc_2)
                    .setTitle(R.string.tip)
                    .setCancelText(R.string.pub_not_agree)
                    .setConfirmText(R.string.pub_agree)
                    .setOnConfirmListener((dialog, which) -> onOpenAccountConfirmed(dialog, which))
                    .show();

        }
        else if (i == R.id.iv_status) {

        }
    }


    private void onOpenAccountConfirmed(DialogInterface dialog, int which) {
        // Anything other than the positive button ends here, before the progress dialog is shown.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        //发送申请开户请求
        showProgressDialog();
        UserSession.applyOpenZht(activity, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                dismisProgressDialog();
                ToastHelper.showToastText(activity, e.getMessage());

            }

            @Override
            public void onSuccess(String s) {
                dismisProgressDialog();
                // A body with code 0 triggers a state reload. Any other code shows the server's
                // "message" field. A body that is not valid JSON shows the parser's exception
                // message instead.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("code") == 0) {
                        //申请成功后界面处理
                        onOpenSubmitted();
                    } else {
                        ToastHelper.showToastText(activity, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastHelper.showToastText(activity, e.getMessage());
                }
            }
        });
    }

    /**
     * The state is re-fetched rather than set locally, so the screen shows whatever the server now
     * reports.
     */
    public void onOpenSubmitted() {
        //提交开户请求之后 获取开户状态
        loadOpenState();
    }

    /**
     * 打开网页页面
     */
    public final void openServicePage(String url, boolean isgoBack) {
        // Opens the web view route with header and close button turned on; isgoBack is passed
        // through unchanged as "isGoback".
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isgoBack)
                .navigation();
    }

    /**
     * 显示开户状态
     */
    public final void showOpenStatus(int openState) {
        // Codes -1 and 2 show the upload card with the check-file tip. Codes 1, 3 and 4 show the
        // status image at progress 1, 2 and 3. Codes 5 and 6 hide the progress row and show the
        // error image. Any other code, including 0, falls to default and leaves the screen
        // unchanged. For example, 3 sets progress 2, tints tvPro1 and tvPro2, and installs the
        // question tip. No case clears a tint; only updateTheme does.
        switch (openState) {
            // Reached only from the card_open click, never from a server response in this class.
            case -1: {
                viewSwitcherOpen.setDisplayedChild(1);
                llOpenStatusPic.setVisibility(View.GONE);
                cardOpenUpload.setVisibility(View.VISIBLE);
                llOpenProgress.setVisibility(View.VISIBLE);

                tvOpenStatus.setText(R.string.lite_trad_a_open_status_1);
                proIpo.setProgress(1);
                tvPro1.setTextColor(getResources().getColor(R.color.com_main_b_color));
                showCheckFileTip();
                break;
            }
            // Same status text and progress as state -1, but it shows the upload image instead of
            // the upload card and installs the question tip instead of the check-file tip.
            case 1: {
                viewSwitcherOpen.setDisplayedChild(1);
                llOpenStatusPic.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.trad_a_open_upload);
                cardOpenUpload.setVisibility(View.GONE);
                llOpenProgress.setVisibility(View.VISIBLE);

                tvOpenStatus.setText(R.string.lite_trad_a_open_status_1);
                proIpo.setProgress(1);
                tvPro1.setTextColor(getResources().getColor(R.color.com_main_b_color));
                showQuestionTip();
                break;
            }
            case 2: {
                viewSwitcherOpen.setDisplayedChild(1);
                llOpenStatusPic.setVisibility(View.GONE);
                cardOpenUpload.setVisibility(View.VISIBLE);
                llOpenProgress.setVisibility(View.VISIBLE);
                tvOpenStatus.setText(R.string.lite_trad_a_open_status_1);
                proIpo.setProgress(1);
                tvPro1.setTextColor(getResources().getColor(R.color.com_main_b_color));
                showCheckFileTip();
                break;
            }
            // Progress advances to the second point, so both the first and second labels are
            // tinted.
            case 3: {
                viewSwitcherOpen.setDisplayedChild(1);
                llOpenStatusPic.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.trad_a_open_upload);
                cardOpenUpload.setVisibility(View.GONE);
                llOpenProgress.setVisibility(View.VISIBLE);
                tvOpenStatus.setText(R.string.lite_trad_a_open_status_1);
                proIpo.setProgress(2);
                tvPro2.setTextColor(getResources().getColor(R.color.com_main_b_color));
                tvPro1.setTextColor(getResources().getColor(R.color.com_main_b_color));

                showQuestionTip();
                break;
            }
            case 4: {
                viewSwitcherOpen.setDisplayedChild(1);
                llOpenStatusPic.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.trad_a_open_upload);
                cardOpenUpload.setVisibility(View.GONE);
                llOpenProgress.setVisibility(View.VISIBLE);

                tvOpenStatus.setText(R.string.lite_trad_a_open_status_1);
                proIpo.setProgress(3);
                // All three step labels are colored here, since steps one and two are done.
                tvPro3.setTextColor(getResources().getColor(R.color.com_main_b_color));
                tvPro2.setTextColor(getResources().getColor(R.color.com_main_b_color));
                tvPro1.setTextColor(getResources().getColor(R.color.com_main_b_color));
                showQuestionTip();
                break;
            }
            // Hides the progress row without touching the step labels and shows the
            // lite_trad_a_open_status_3 text beside the error image.
            case 5: {
                viewSwitcherOpen.setDisplayedChild(1);
                llOpenStatusPic.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.trad_a_open_err);
                cardOpenUpload.setVisibility(View.GONE);
                tvOpenStatus.setText(R.string.lite_trad_a_open_status_3);
                llOpenProgress.setVisibility(View.GONE);

                showQuestionTip();
                break;
            }
            case 6: {
                //已关闭A股权限
                viewSwitcherOpen.setDisplayedChild(1);
                llOpenStatusPic.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.trad_a_open_err);
                cardOpenUpload.setVisibility(View.GONE);
                tvOpenStatus.setText(R.string.acc_turn_off_A_market_authority);
                llOpenProgress.setVisibility(View.GONE);
                // Uses the closed-market tip instead of the question tip.
                showClosedMarketTip();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 显示已关闭提示及客服链接
     */
    public final void showClosedMarketTip() {
        // The link covers only the last four characters of the string, so the resource must be at
        // least four characters long or setSpan throws. With a 20-character string, the span runs
        // from index 16 up to, but not including, 20.
        SpannableString span = new SpannableString(getString(R.string.lite_trad_a_open_is_closed));
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // The false argument is passed as isGoback to the web view route.
                openServicePage(UrlBuilder.buildWebUrl("/webstatic/9f/kf.html"), false);
            }

            // Overrides the default link look: the color comes from ipo_link_color and the
            // underline is removed.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.ipo_link_color));
                ds.setUnderlineText(false);

            }
        };

        // EXCLUSIVE_EXCLUSIVE means text inserted right at either edge of the span is not absorbed
        // into the link.
        span.setSpan(clickableSpan, span.length() - 4, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOpenDesc.setText(span);
        // Without LinkMovementMethod the TextView never routes taps to the ClickableSpan, so
        // onClick would not fire.
        tvOpenDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 检查文件提示
     */
    public final void showCheckFileTip() {
        // Builds two links at fixed character offsets rather than offsets found in the text. The
        // string resource must be at least 42 characters long and have its link words at exactly
        // those positions, or the links land on the wrong words or setSpan throws.
        SpannableString span = new SpannableString(getString(R.string.lite_trad_a_open_check_file));
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // These links open through WebViewNavigator, not the ARouter route that
                // openServicePage uses.
                WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/open-account/index.html#/sgt"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.ipo_link_color));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/open-account/index.html#/bxtrade"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.ipo_link_color));
                ds.setUnderlineText(false);
            }
        };
        // End indices are exclusive: the first link covers indices 5 to 18 (14 characters) and the
        // second covers 20 to 41 (22 characters), which leaves index 19 unlinked between them.
        span.setSpan(clickableSpan1, 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(clickableSpan2, 20, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvOpenDesc.setText(span);
        tvOpenDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 客服点击事件
     */
    public final void showQuestionTip() {
        // Same four-trailing-character link to the service page as showClosedMarketTip, but on a
        // different string resource.
        SpannableString span = new SpannableString(getString(R.string.lite_trad_a_open_is_quetion));
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openServicePage(UrlBuilder.buildWebUrl("/webstatic/9f/kf.html"), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.ipo_link_color));
                ds.setUnderlineText(false);

            }
        };
        span.setSpan(clickableSpan, span.length() - 4, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOpenDesc.setText(span);
        tvOpenDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Resets all three step labels to subColor. If this runs after showOpenStatus, the step tints
     * are lost until showOpenStatus runs again. subColor, textColor, foregroundColor and
     * themeManager are not declared here.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        tvPro1.setTextColor(subColor);
        tvPro2.setTextColor(subColor);
        tvPro3.setTextColor(subColor);
        tvOpenDesc.setTextColor(subColor);
        tvOpenStatus.setTextColor(textColor);

        tvTradAOpenText1.setTextColor(textColor);
        tvTradAOpenText2.setTextColor(subColor);
        tvTradAOpenText3.setTextColor(textColor);
        tvTradAOpenText4.setTextColor(subColor);
        tvTradAOpenText5.setTextColor(textColor);
        tvTradAOpenText6.setTextColor(subColor);

        rootView.setBackgroundColor(foregroundColor);
        // Any theme other than Com_Black_Theme gets the "_w" images.
        if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            tradAOpenPic1.setImageResource(R.drawable.tran_a_open_pic_1_b);
            tradAOpenPic2.setImageResource(R.drawable.tran_a_open_pic_2_b);
            tradAOpenPic3.setImageResource(R.drawable.tran_a_open_pic_3_b);
        } else {
            tradAOpenPic1.setImageResource(R.drawable.tran_a_open_pic_1_w);
            tradAOpenPic2.setImageResource(R.drawable.tran_a_open_pic_2_w);
            tradAOpenPic3.setImageResource(R.drawable.tran_a_open_pic_3_w);
        }
    }

    /**
     * 获取开户状态 联网
     */
    public final void loadOpenState() {
        // On failure, or on a response that carries code 0 and a result object, the state code is
        // shown. A response with another code, or one without a result, leaves the screen
        // untouched.
        UserSession.fetchClientBcan(activity, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException e) {
                // A failed request is displayed as state 2, which shows the upload card and the
                // check-file tip.
                setOpenStatus(TradAOpenFragment.this, 2);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        // A response with code 0 but no result object leaves the screen unchanged.
                        if (result == null) {
                            return;
                        }
                        // The bcan and status values are stored in UserSession before the screen
                        // is updated.
                        UserSession.setFallbackBcan(result.optString("bcan"));
                        UserSession.setLoginStatus(result.optInt("status"));

                        // optInt returns 0 when the key is missing; 0 matches no case in
                        // showOpenStatus, so nothing changes.
                        int openState = result.optInt("openState");
                        setOpenStatus(TradAOpenFragment.this, openState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置开户状态
     */
    public static void setOpenStatus(TradAOpenFragment fragment, int openState) {
        // A static entry point that forwards to the instance method.
        fragment.showOpenStatus(openState);
    }

    /**
     * This and the similar static helpers below each return the given fragment's activity or call
     * one of its instance methods, with no other logic.
     */
    public static BaseActivity activityForUploadLink(TradAOpenFragment fragment) {
        return fragment.activity;
    }

    public static void dismissProgressFor(TradAOpenFragment fragment) {
        fragment.dismisProgressDialog();
    }

    public static BaseActivity activityForErrorToast(TradAOpenFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity activityForExceptionToast(TradAOpenFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity activityForAgreementLink(TradAOpenFragment fragment) {
        return fragment.activity;
    }

    public static void openServicePage(TradAOpenFragment fragment, String webUrl, boolean isGoBackHeader) {
        fragment.openServicePage(webUrl, isGoBackHeader);
    }

    public static BaseActivity activityForCloseLink(TradAOpenFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity activityForQuestionLink(TradAOpenFragment fragment) {
        return fragment.activity;
    }

    public static void dismissProgressOnError(TradAOpenFragment fragment) {
        fragment.dismisProgressDialog();
    }

    public static BaseActivity activityForErrorMessage(TradAOpenFragment fragment) {
        return fragment.activity;
    }
}
