/*
 * Drives the action area at the bottom of a portfolio detail screen, choosing between a four-slot
 * action bar, a full favourite prompt and a buy panel from the JFPtfVo handed to bindPtf.
 * initViews binds the views, initData hides all three containers and wires the bar listener, and
 * only bindPtf makes one visible, so it must run before any click reads ptfVo. Favourite toggles
 * go through a PtfAttentionPresenter, and the IAttentionView callbacks implemented here redraw by
 * calling bindPtf again. Sharing to a friend returns through onActivityResult with request code
 * 34, and onEventMainThread handlers for DialogEvent and PtfEvent edit the same ptfVo.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.circle.root.activity.NewFeedActivity;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.common.message.event.PtfEvent;
import com.valbetor.android.valbetor.common.root.widget.BottomActionBar;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.vo.SharePtfInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.portfolio.activity.PtfOrderConfirmActivity;
import com.valbetor.android.valbetor.portfolio.activity.PtfRebalanceActivity;
import com.valbetor.android.valbetor.portfolio.business.PtfManager;
import com.valbetor.android.valbetor.portfolio.model.JFPtfOrderInfoVo;
import com.valbetor.android.valbetor.portfolio.presenter.PtfAttentionPresenter;
import com.valbetor.android.valbetor.portfolio.view.IAttentionView;
import com.valbetor.android.valbetor.transaction.activity.TransPtfBalDtlActivity;
import com.valbetor.android.valbetor.transaction.activity.TransSimuOrdsActivity;
import com.valbetor.android.valbetor.transaction.business.JFTransCallBack;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 组合详情底部预操作容器
 */
public class PtfBottomFragment extends BaseFragment implements IAttentionView {

    /**
     * Bound by ButterKnife.inject in initViews and set to null by ButterKnife.reset in
     * onDestroyView, so they are usable only between those two calls.
     */
    @InjectView(R.id.bottom_bar) BottomActionBar bottomBar;
    @InjectView(R.id.btn_add_fav_in_ui_all) Button btnAddFavInUiAll;
    @InjectView(R.id.btn_buy_in_detail) TextView btnBuy;
    @InjectView(R.id.btn_add_fav_in_ui_part) TextView btnAddFavInUiPart;
    @InjectView(R.id.view_in_ui_part) LinearLayout viewInUiPart;
    @InjectView(R.id.fav_in_ui_all) LinearLayout favInUiAll;

    /**
     * Only bindPtf assigns this, and only with a non-null value. The click handlers,
     * onActivityResult and the dialog-event handler read it directly, so they rely on bindPtf
     * having run.
     */
    private JFPtfVo ptfVo;
    /**
     * Recreated on each bindPtf call for the current portfolio id and detached in onDestroyView.
     * Click handlers check it for null because it is absent until the first bind.
     */
    private PtfAttentionPresenter attentionPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptf_bottom;
    }

    @Override
    protected void initViews(View view) {
        // initData touches the bound views at once, so this binding has to be in place first.
        ButterKnife.inject(this, view);
    }

    @Override
    protected void initData() {
        // All three containers start hidden. bindPtf later shows one of them for an owner, a form
        // 0 portfolio or a form 1 portfolio.
        viewInUiPart.setVisibility(View.GONE);
        favInUiAll.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);

        // The bar has up to four slots whose labels come from updateBottomBar. What a slot does
        // depends on whether the viewer owns the portfolio, and this is checked again on every
        // click rather than fixed here.
        bottomBar.setListener(new BottomActionBar.OnActionBarListener() {
            @Override
            public void onOneClick(TextView textView) {
                super.onOneClick(textView);
                //查看评论
                FeedActivity2.start(baseActivity, "P", ptfVo.getPtfId(), ptfVo.getuId(), "");
            }

            @Override
            public void onTwoClick(TextView textView) {
                super.onTwoClick(textView);
                // Either flag being "Y" is enough. When neither is, the viewer only gets a toast
                // that names the author.
                if (TextUtils.equals(ptfVo.getOwner(), "Y") //是组合拥有者可直接分享
                        || TextUtils.equals(ptfVo.getAuthShare(), "Y")) {//作者允许被别人分享
                    sharePtf();
                } else {
                    CommonUtils.showToast(baseActivity, getString(R.string.no_perm_share, ptfVo.getuName()));
                }
            }

            @Override
            public void onThreeClick(TextView textView) {
                super.onThreeClick(textView);
                // For the owner, slot three rebalances. A simulated portfolio ("N") opens the
                // rebalance screen directly; any other isReal value is treated as real and first
                // needs a trading login.
                if (TextUtils.equals(ptfVo.getOwner(), "Y")) {//组合属于自己是调仓
                    if (TextUtils.equals(ptfVo.getIsReal(), "N")) {
                        PtfRebalanceActivity.start(baseActivity, ptfVo.getPtfId(), ptfVo.getName(), ptfVo.getIsReal());
                    } else {
                        // When no trading session exists, the login flow for the app's broker info
                        // runs first, and the rebalance screen opens only from its onFinished
                        // callback. A logged-in user goes straight to the screen.
                        if (!JFTransManager.getInstance(baseActivity).checkLogin()) {
                            JFTransManager.getInstance(baseActivity).start(application.getBrkInfo(), new JFTransCallBack(){
                                @Override
                                public void onFinished() {
                                    PtfRebalanceActivity.start(baseActivity, ptfVo.getPtfId(), ptfVo.getName(), ptfVo.getIsReal());
                                }
                            });
                        } else {
                            PtfRebalanceActivity.start(baseActivity, ptfVo.getPtfId(), ptfVo.getName(), ptfVo.getIsReal());
                        }
                    }

                } else {//他人所有组合是收藏或取消收藏点击
                    // For non-owners, slot three is the favourite toggle labelled by
                    // updateBottomBar. favState is set to 0 on this bar path, while bindPtf sets 1
                    // and 2 for the other two favourite views.
                    favState = 0;
                    if (attentionPresenter != null) {
                        attentionPresenter.toggleAttention();
                    }
                }
            }

            @Override
            public void onFourClick(TextView textView) {
                super.onFourClick(textView);
                // Slot four is only given a label for owners, and the click is ignored for anyone
                // else. A real portfolio ("Y") opens its balance detail, a simulated one ("N")
                // shows a sheet, and any other isReal value does nothing.
                if (TextUtils.equals(ptfVo.getOwner(), "Y")) {
                    switch (ptfVo.getIsReal()) {
                        case "Y":
                            openBalanceDetail(ptfVo.getIsReal());
                            break;
                        case "N":
                            DialogManager.showCheckSimulationSheet(baseActivity);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.reset nulls every bound view. The presenter is detached along with it, since
        // this fragment's attention callbacks call bindPtf, which writes to those views.
        super.onDestroyView();
        ButterKnife.reset(this);
        if (attentionPresenter != null) {
            attentionPresenter.detach();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled. Request code 34 is the one sharePtf passes for the
        // friend channel; the returned JSON is parsed as a group or as a friend, chosen by
        // result_is_group.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 34:
                    if (data != null) {
                        boolean isGroup = data.getBooleanExtra("result_is_group", false);
                        String result = data.getStringExtra("result");
                        String user;

                        // An empty selection ends here without opening a chat and without reaching
                        // super.onActivityResult.
                        if (TextUtils.isEmpty(result)) {
                            Logger.debug(getClass().getSimpleName(), "result is null");

                            return;
                        }

                        Intent intent = new Intent(baseActivity, ChatActivity.class);
                        intent.putExtra("extra_from", 6);
                        // extra_user is the group id for a group, or the friend's IM id otherwise.
                        // If parsing yields null or the friend's IM id is empty, no extra_user is
                        // added, but the chat screen is still started with the share payload.
                        if (isGroup) {

                            ImGroup imGroup = GsonManager.getGson().fromJson(result, ImGroup.class);
                            if (imGroup != null) {
                                user = imGroup.getGroupId();
                                intent.putExtra("extra_user", user);
                            }
                        } else {
                            UserFriends friend = GsonManager.getGson().fromJson(result, UserFriends.class);

                            if (friend != null && !TextUtils.isEmpty(friend.getImId())) {
                                user = friend.getImId();
                                intent.putExtra("extra_user", user);
                            }
                        }

                        //分享组合数据
                        SharePtfInfo ptfInfo = new SharePtfInfo();
                        // Builds the card sent into the chat from the current ptfVo, using the
                        // same yield and time formatting as sharePtf.
                        ptfInfo.setPtfId(ptfVo.getPtfId());
                        ptfInfo.setPtfName(ptfVo.getName());
                        // A "+" is prepended only for a strictly positive yield, so zero gets no
                        // sign and a negative value keeps whatever sign formatFixed writes.
                        // Example: tdYield 0.0523 becomes 5.23 after the multiply, then "+5.23%"
                        // with two decimals requested.
                        String sinceInceptionYield = (ptfVo.getTdYield() > 0 ? "+" : "") +
                                NumberUtils.formatFixed(ptfVo.getTdYield()*100, 2, false) + "%";
                        String totalYield = (ptfVo.gettYield() > 0 ? "+" : "") +
                                NumberUtils.formatFixed(ptfVo.gettYield()*100, 2, false) + "%";
                        // Renders getIdxTs as year.month.day hours:minutes with a Chinese locale,
                        // the same pattern sharePtf uses.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
                        String iconUrl = ptfVo.getuImg();
                        String time = format.format(ptfVo.getIdxTs());
                        ptfInfo.setTdYield(sinceInceptionYield);
                        ptfInfo.settYield(totalYield);
                        ptfInfo.setTime(time);
                        ptfInfo.setIconUrl(iconUrl);
                        intent.putExtra("extra_share_ptf", ptfInfo);

                        startActivity(intent);
                    }

                    break;
                default:
                    break;
            }
        }
        // Reached for every result code and request code, except when the empty-result branch
        // returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Redraws the bottom area for the given portfolio, and the attention callbacks below call it
     * again after a favourite change. A null argument leaves ptfVo, the presenter and every view
     * exactly as they were.
     */
    public void bindPtf(final JFPtfVo ptfvo) {
        if(ptfvo != null) {
            this.ptfVo = ptfvo;

            //设置收藏表现层 收藏需要购买才能显示的组合，未收藏显示收藏按钮
            attentionPresenter = new PtfAttentionPresenter(baseActivity, this, ptfVo.getPtfId());
            // Owners always get the action bar with all four slots, whatever the detail form.
            if (TextUtils.equals(ptfvo.getOwner(), "Y")) {
                viewInUiPart.setVisibility(View.GONE);
                favInUiAll.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                updateBottomBar(ptfvo);
            } else {
                // For other viewers, the detail form picks the layout. Form 0 shows the action bar
                // once the portfolio is favourited and the full favourite prompt otherwise, form 1
                // shows the buy panel with its own favourite button, and any other value changes
                // no visibility.
                switch (ptfvo.getPtfDetailForm()) {
                    case 0:
                        if (TextUtils.equals(ptfvo.getFav(), "Y")) { //已收藏组合
                            viewInUiPart.setVisibility(View.GONE);
                            favInUiAll.setVisibility(View.GONE);
                            bottomBar.setVisibility(View.VISIBLE);
                            updateBottomBar(ptfvo);
                        } else {//未收藏组合,显示未收藏的界面
                            viewInUiPart.setVisibility(View.GONE);
                            favInUiAll.setVisibility(View.VISIBLE);
                            bottomBar.setVisibility(View.GONE);
                            // favState 1 marks the full-prompt path, and its button only asks the
                            // presenter to toggle.
                            favState = 1;
                            btnAddFavInUiAll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (attentionPresenter != null) {
                                        attentionPresenter.toggleAttention();
                                    }
                                }
                            });
                        }
                        break;
                    case 1:
                        viewInUiPart.setVisibility(View.VISIBLE);
                        favInUiAll.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        // The panel's favourite button shows cancel or add from the current fav
                        // flag, and favState 2 marks this path.
                        updateFavButton(ptfvo);
                        favState = 2;
                        btnAddFavInUiPart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (attentionPresenter != null) {
                                    attentionPresenter.toggleAttention();
                                }
                            }
                        });

                        //设置价格
                        String prefix = getString(R.string.ptf_btn_buy);
                        // The buy button text is the prefix, the target yield text, a line break,
                        // then the price text. The target yield goes through
                        // JFDataManager.formatStripped before it is put into the string resource.
                        String targetYieldStr = getString(R.string.ptf_target_yield_in_detail,
                                ptfvo.getSaleInfo().getTargetTimeDesc(), JFDataManager.formatStripped(ptfvo.getSaleInfo().getTargetYield(), true));
                        String priceType = ptfvo.getSaleInfo().getPriceType();
                        String price = getString(R.string.ptf_normal_price_in_detail, ptfvo.getSaleInfo().getPrice());
                        String priceStr;
                        boolean isStrike = false;
                        // priceType "N" shows the normal monthly price alone. "V" and "S" show the
                        // VIP or sales price followed by a space and the normal price, which is
                        // then struck through. Any other type leaves the price line empty.
                        switch (priceType) {
                            case "N":
                                priceStr = getString(R.string.price_for_month_with_money_symbol, ptfvo.getSaleInfo().getPrice());
                                break;
                            case "V":
                                priceStr = getString(R.string.price_for_month_with_money_symbol, ptfvo.getSaleInfo().getVipPrice()) + " " + price;
                                isStrike = true;
                                break;
                            case "S":
                                priceStr = getString(R.string.price_for_month_with_money_symbol, ptfvo.getSaleInfo().getSalesPrice()) + " " + price;
                                isStrike = true;
                                break;
                            default:
                                priceStr = "";
                        }
                        SpannableString span = new SpannableString(prefix + targetYieldStr + "\n" + priceStr);
                        // Everything after the prefix is drawn at 11 dp converted to pixels, so
                        // only the prefix keeps the button's own text size.
                        span.setSpan(new AbsoluteSizeSpan(UIUtil.dpToPx(11)), prefix.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (isStrike) {
                            // For "V" and "S" the normal price string is the last part appended,
                            // so the strikethrough covers exactly the last price.length()
                            // characters. Example: with a 40-character text and a 10-character
                            // price, characters 30 to 40 are struck.
                            span.setSpan(new StrikethroughSpan(), span.length() - price.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        btnBuy.setText(span);

                        //点击购买
                        btnBuy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "A" and "B" share one dialog whose OK button fetches order info
                                // through requestBuyOrder. Any other value shows a notice whose
                                // button opens the confirm screen with only the portfolio id.
                                switch (ptfVo.needToBuildRelation.buy) {
                                    case "A"://需成为好友
                                    case "B"://需成为顾问客户
                                        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(baseActivity).inflate(R.layout.layout_dialog_checkable, null);
                                        TextView textView = (TextView) UIUtil.findViewById(dialogView, R.id.checkable_dialog_message);
                                        AppCompatCheckBox checkBox = (AppCompatCheckBox) UIUtil.findViewById(dialogView, R.id.checkable_dialog_checkbox);
                                        textView.setText(R.string.buy_ptf_tips_content);
                                        if (TextUtils.equals(ptfVo.needToBuildRelation.buy, "B")) {
                                            checkBox.setText(R.string.buy_need_be_customer);
                                        } else {
                                            checkBox.setText(R.string.buy_need_be_friend);
                                        }
                                        // The checkbox is checked and disabled, so it only states
                                        // the condition for "A" or "B", and the user cannot untick
                                        // it.
                                        checkBox.setChecked(true);
                                        checkBox.setEnabled(false);
                                        new AlertDialog.Builder(baseActivity)
                                                .setTitle(R.string.ptf_set_charge_title)
                                                .setView(dialogView)
                                                .setNegativeButton(R.string.btn_cancel, null)
                                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        requestBuyOrder(ptfVo.getPtfId());
                                                    }
                                                }).show();
                                        break;
                                    default:
                                        new AlertDialog.Builder(baseActivity)
                                                .setTitle(R.string.buy_ptf_tips_title)
                                                .setMessage(R.string.buy_ptf_tips_content)
                                                .setPositiveButton(R.string.btn_i_know, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        PtfOrderConfirmActivity.start(baseActivity, ptfvo.getPtfId());
                                                    }
                                                }).show();
                                }
                            }
                        });

                        break;
                }
            }
        }
    }

    /**
     * Shows the wait dialog and posts the portfolio id, wrapped with the default request id, to
     * the quote server's order-generate endpoint. On success it parses the reply into
     * JFPtfOrderInfoVo and opens the confirm screen with it.
     */
    private void requestBuyOrder(final long ptfId) {
        showLoading(true);

        final JSONObject reqParams = new JSONObject();
        ReqParamUtils.putLong(reqParams, "ptfId", ptfId);

        HttpUtils.request(application, APIConfig.buildQuoteServerUrl("/ptf_api/get_order_generate_info"),
                ReqParamUtils.buildRequestWithDefaultId(reqParams), new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The wait dialog is dismissed first on both the success and the failure
                        // path.
                        hideLoading();
                        JFPtfOrderInfoVo orderInfo = GsonManager.getGson().fromJson(response.toString(), JFPtfOrderInfoVo.class);
                        PtfOrderConfirmActivity.startWithOrderInfo(baseActivity, ptfId, orderInfo);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg, JSONObject responseJson) {
                        hideLoading();
                        // Error 1203 gets a dialog whose second button opens MainActivity with
                        // page 2 and adviser sub-tab 1. showError uses the same dialog for the
                        // same code.
                        if (errCode == 1203) {//顾问数已满，跳转至顾问管理页
                            new AlertDialog.Builder(baseActivity)
                                    .setTitle(R.string.full_adviser_num)
                                    .setMessage(errMsg)
                                    .setNegativeButton(R.string.btn_cancel, null)
                                    .setPositiveButton(R.string.btn_manage_adviser, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(baseActivity, MainActivity.class);
                                            intent.putExtra("page", 2);
                                            intent.putExtra("adviser_sub_tab", 1);
                                            baseActivity.startActivity(intent);
                                        }
                                    }).show();
                            return;
                        }

                        // Other errors go to JFUtils.handleSpecialError first. Only when it
                        // returns false is the server message shown, in a non-cancelable dialog
                        // that closes only through its OK button.
                        if (!JFUtils.handleSpecialError(baseActivity, errCode, errMsg)) {
                            new AlertDialog.Builder(baseActivity)
                                    .setCancelable(false)
                                    .setMessage(errMsg)
                                    .setPositiveButton(R.string.btn_ok, null)
                                    .show();
                        }
                    }
                });
    }

    //收藏界面状态
    private int favState;

    private void updateFavButton(JFPtfVo ptfvo) {
        // "Y" shows the cancel label; anything else, including null, shows add.
        if (TextUtils.equals(ptfvo.getFav(), "Y")) {
            btnAddFavInUiPart.setText(R.string.fav_cancle);
        } else {
            btnAddFavInUiPart.setText(R.string.add_fav);
        }
    }

    /**
     * 更新底部分享拦预操作UI
     */
    private void updateBottomBar(JFPtfVo ptfvo) {

        // Owners get comment, share, rebalance and simulation-check slots. Others get comment and
        // share plus a favourite slot whose label and icon follow the fav flag, and slot four is
        // not set for them here. The comment slot's label formats getNotes into its string
        // resource.
        if (TextUtils.equals(ptfvo.getOwner(), "Y")) {
            bottomBar.showOne(getString(R.string.view_note, ptfvo.getNotes()), R.drawable.ptf_comment_selector);
            bottomBar.showTwo(R.string.share, R.drawable.btn_share_selector);
            bottomBar.showThree(R.string.btn_adjust, R.drawable.ptf_buysell_selector);
            bottomBar.showFour(R.string.check_simu, R.drawable.ptf_select_selector);
        } else {
            bottomBar.showOne(getString(R.string.view_note, ptfvo.getNotes()), R.drawable.ptf_comment_selector);
            bottomBar.showTwo(R.string.share, R.drawable.btn_share_selector);

            if (TextUtils.equals(ptfvo.getFav(), "Y")) {
                bottomBar.showThree(R.string.fav_cancle, R.drawable.round_allready_add_optional);
            } else {
                bottomBar.showThree(R.string.add_fav, R.drawable.round_add_optional);
            }
        }
    }

    /**
     * Opens the balance detail screen with the portfolio name, id and the given isReal flag. The
     * login gate uses the portfolio's own isReal, not the argument: only a real portfolio without
     * a trading session runs the login flow first, then opens the screen from onFinished.
     */
    private void openBalanceDetail(final String isReal){

        final Intent intent = new Intent(baseActivity, TransPtfBalDtlActivity.class);
        intent.putExtra("ptf_name", ptfVo.getName());
        intent.putExtra("ptf_id", ptfVo.getPtfId());
        intent.putExtra("is_real", isReal);

        if (TextUtils.equals(ptfVo.getIsReal(), "Y")) {
            if (!JFTransManager.getInstance(baseActivity).checkLogin()) {
                JFTransManager.getInstance(baseActivity).start(application.getBrkInfo(), false, new JFTransCallBack(){
                    @Override
                    public void onFinished() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }

    }

    /**
     * 分享组合
     */
    private void sharePtf() {
        // Does nothing before a portfolio is bound. The author name in the title is replaced by
        // the nickname of any valid friend whose user id matches the author id, and the loop does
        // not stop early, so the last match wins.
        if (ptfVo != null) {
            String ptfUserName = ptfVo.getuName();
            List<UserFriends> validFriends = UserManager.getInstance(baseActivity).listValidFriends();
            for(UserFriends friend : validFriends) {
                if (friend.getUserId() == ptfVo.getuId()) {
                    ptfUserName = friend.getNickname();
                }
            }
            ShareInfo ptfShare = new ShareInfo(0);
            ptfShare.setTitle(getString(R.string.share_ptf_title, ptfUserName, ptfVo.getName()));
            String sinceInceptionYield = (ptfVo.getTdYield() > 0 ? "+" : "") + NumberUtils.formatFixed(ptfVo.getTdYield()*100, 2, false) + "%";
            String totalYield = (ptfVo.gettYield() > 0 ? "+" : "") + NumberUtils.formatFixed(ptfVo.gettYield()*100, 2, false) + "%";
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
            String time = format.format(ptfVo.getIdxTs());
            ptfShare.setImagePath(getString(R.string.share_ptf_desc, sinceInceptionYield, totalYield, time));
            // The share image is captured from the host, so this fragment must sit inside
            // PtfDetailActivity; the cast fails otherwise.
            ptfShare.setImage(((PtfDetailActivity)baseActivity).captureOwnerDescBitmap());
            // The portfolio id is substituted into the share page URL built from the news base
            // URL.
            ptfShare.setUrl(String.format(APIConfig.buildNewsUrl("/webstatic/ptfshare/index.html?ptfId=%1s"),
                    ptfVo.getPtfId()));
            ShareUtils.share(baseActivity, ptfShare, ShareUtils.allChannels, new ShareUtils.OnShareListener() {
                @Override
                public boolean onChannelSelected(DialogInterface dialog, String channel) {
                    // Returns true for the friend and circle channels, even when a visitor gets no
                    // screen, and false for every other channel.
                    boolean result = true;
                    switch (channel) {
                        case "friend":
                            if(!JFUtils.isVisitor(baseActivity)) {
                                Intent intent = new Intent(baseActivity, SelectFriendActivity.class);
                                intent.setAction("action.share.ptf");
                                // The friend picker reports back through onActivityResult with
                                // request code 34.
                                startActivityForResult(intent, 34);
                            }
                            break;
                        case "circle":
                            if(!JFUtils.isVisitor(baseActivity)) {
                                Intent intent = new Intent(baseActivity, NewFeedActivity.class);
                                intent.putExtra("share_ptf_id", ptfVo.getPtfId());
                                intent.putExtra("share_ptf_name", ptfVo.getName());
                                startActivity(intent);
                            }
                            break;
                        default:
                            result = false;
                            break;
                    }
                    return result;
                }
            });
        }
    }

    /**
     * Type 8 with the OK button clears the favourite locally: fav becomes "N", the count drops by
     * one without going below zero, and PtfManager records the change for this id. Type 12 maps
     * check_ord to the simulated order list and check_bal to the balance detail with isReal "N".
     */
    public void onEventMainThread(DialogEvent dialogEvent){
        switch (dialogEvent.dialogType){
            case 8:
                if(dialogEvent.dialogResult == R.id.btn_ok){
                    ptfVo.setFav("N");
                    // Example: favCnt 5 becomes 4, while 0 or a negative count is set to 0.
                    if (ptfVo.getFavCnt() > 0) {
                        ptfVo.setFavCnt(ptfVo.getFavCnt() - 1);
                    } else {
                        ptfVo.setFavCnt(0);
                    }
                    PtfManager.getInstance(baseActivity).updateFav(ptfVo.getPtfId(), 0);
                }
                break;
            case 12:
                switch (dialogEvent.dialogResult){
                    case R.id.check_ord:
                        TransSimuOrdsActivity.start(baseActivity, ptfVo.getPtfId());
                        break;
                    case R.id.check_bal:
                        openBalanceDetail("N");
                        break;
                }
                break;
        }
    }

    /**
     * 处理组合相关事件
     */
    public void onEventMainThread(PtfEvent ptfEvent){
        // Type 772 dismisses the host's wait dialog before handing the event to handleTradeEvent.
        // Type 537 ignores subtype 0; any other subtype is reported through JFUtils.handleError
        // with the event text, and the local fav flag is reset to "N" when a portfolio is bound.
        // Other types are ignored.
        switch (ptfEvent.eventType){
            case 772:
                //关闭loading框
                baseActivity.dismissWaitDialog();
                handleTradeEvent(ptfEvent);
                break;
            case 537:
                switch (ptfEvent.eventSubType){
                    case 0:
                        break;

                    default:
                        JFUtils.handleError(baseActivity, ptfEvent.eventSubType, ptfEvent.text);
                        if(ptfVo != null) {
                            ptfVo.setFav("N");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 处理交易相关事件
     */
    private void handleTradeEvent(PtfEvent ptfEvent){
        // Subtype 0 carries a String in extraOne, and only "N" produces the no-permission toast
        // naming the author; null, empty or other strings do nothing. Any non-zero subtype is
        // passed to JFUtils.handleError.
        switch (ptfEvent.eventSubType){
            case 0:
                String type = (String)ptfEvent.extraOne;
                if(!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "N":
                            CommonUtils.showToast(baseActivity, getString(R.string.no_perm_share, ptfVo.getuName()));
                            break;
                    }
                }
                break;
            default:
                JFUtils.handleError(baseActivity, ptfEvent.eventSubType, ptfEvent.text);
                break;
        }
    }

    @Override
    public void showAttentionLoading() {
        // Redraws from ptfVo through bindPtf, which also creates a fresh presenter for the same
        // id. It then asks the host PtfDetailActivity to refresh its base info and shows the
        // add-success toast.
        bindPtf(ptfVo);
        ((PtfDetailActivity)baseActivity).refreshBaseInfo();
        CommonUtils.showToast(baseActivity, R.string.add_attention_success);
    }

    @Override
    public void hideAttentionLoading() {
        // Same redraw and host refresh as showAttentionLoading, without a toast.
        bindPtf(ptfVo);
        ((PtfDetailActivity)baseActivity).refreshBaseInfo();
    }

    @Override
    public void showError(int errCode, String errMsg) {
        // Code 1203 gets the same manage-adviser dialog as a failed buy order request; every other
        // code goes to JFUtils.handleError.
        if (errCode == 1203) {//顾问数已满，跳转至顾问管理页
            new AlertDialog.Builder(baseActivity)
                    .setTitle(R.string.full_adviser_num)
                    .setMessage(errMsg)
                    .setNegativeButton(R.string.btn_cancel, null)
                    .setPositiveButton(R.string.btn_manage_adviser, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(baseActivity, MainActivity.class);
                            intent.putExtra("page", 2);
                            intent.putExtra("adviser_sub_tab", 1);
                            baseActivity.startActivity(intent);
                        }
                    }).show();
            return;
        }
        JFUtils.handleError(baseActivity, errCode, errMsg);
    }

    @Override
    public void showLoading(boolean useDefaultStyle) {
        // Loading state is shown by the host activity's wait dialog, and requestBuyOrder pairs
        // these two calls around its request.
        baseActivity.showWaitDialog(useDefaultStyle);
    }

    @Override
    public void hideLoading() {
        baseActivity.dismissWaitDialog();
    }
}
