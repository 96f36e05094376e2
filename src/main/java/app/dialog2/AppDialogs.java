/*
 * Static helpers that build and show the app's themed dialogs and anchored popups. Each helper
 * inflates a layout, colours it from ThemeManager for the current theme, wires its click handlers
 * and then shows it. Theme colours are looked up per view through UiUtils.getThemeResIdFor. A
 * check of that id against Com_Black_Theme picks the dark (_b) or light (_w) drawables. There are
 * no static fields, so nothing carries over between calls, and each call builds a new dialog or
 * popup.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.share.ShareConfigBean;
import com.valbetor.common.utils.share.ShareIpoWinnerDialogFragment;
import com.valbetor.common.widget.adapter.AdapterCheckMsg;
import com.valbetor.common.widget.adapter.CheckPhoneAdapter;
import com.valbetor.common.widget.dialog.CommonDialog;

import app.widget.popup.ActionSheetDialog2;
import app.event.CloseEvent;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.UiUtils;
import app.ui.EventBusUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AppDialogs {

    /**
     * Used by showInputDialog to hand back the entered text.
     */
    public interface StringCallback {
        public void onSelected(String id);
    }

    /**
     * Used by showNewFeedDialog to report the tapped row as 0, 1 or 2.
     */
    public interface IntCallback {
        public void onSelected(int id);
    }

    /**
     * Input is capped at 20 characters. The click listener set here is empty, so the only result
     * path is onConfirm.
     */
    public static Dialog showInputDialog(Context context, final StringCallback callback) {
        InputDialog dlg = new InputDialog(context) {
            @Override
            public void onConfirm(String inputText) {
                // The dialog is dismissed before the callback runs; with a null callback the tap
                // only closes it.
                dismiss();
                if (callback != null) {
                    callback.onSelected(inputText);
                }
            }

            // No cancel result is delivered to the caller.
            @Override
            public void onCancel() {
            }
        };
        dlg.setCancelTextRes(R.string.btn_cancel).setMaxLength(20).setConfirmTextRes(R.string.label_confirm).
                setInputHintRes(R.string.dialog_pls_input_content).setInputText("").setInputTextRes(R.string.dialog_pls_input_content).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dlg.show();
        return dlg;
    }

    /**
     * Shows the strings in a popup anchored to anchorView, with checkedPosition handed to
     * CheckPhoneAdapter and the caller's item listener attached. Nothing here closes the popup on
     * selection, so the caller uses the returned popup to dismiss it.
     */
    public static ActionSheetDialog2 showCheckPopup(Context context, View anchorView, List<String> datas, int checkedPosition, BaseQuickAdapter.OnItemClickListener clickListener) {
        View view = View.inflate(context, R.layout.check_a_msg_pop3, null);
        CardView cardBg = view.findViewById(R.id.card_bg);
        RecyclerView mLevelList = view.findViewById(R.id.rec_level);
        ThemeManager tm = ThemeManager.getInstance();
        // The card colour comes from a theme attribute, so the popup follows the active theme.
        cardBg.setCardBackgroundColor(tm.getColor(context, R.attr.common_title_area_color2, UiUtils.getThemeResIdFor(tm)));
        mLevelList.setLayoutManager(new LinearLayoutManager(context));
        CheckPhoneAdapter mAdapter = new CheckPhoneAdapter(context, datas, checkedPosition);
        mLevelList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
        ActionSheetDialog2 asDlg = ActionSheetDialog2.create().setContentView(view).setFocusAndOutsideEnable(true).apply();
        asDlg.showAtAnchorView(anchorView, 2, 4, UiUtils.dpToPx(30.0F), 15);
        return asDlg;
    }

    /**
     * Works like showCheckPopup, but the popup spans the screen width and uses a push/pop
     * animation. The list is capped at 250 dp when there are more than five rows, and a dimmed
     * backdrop is drawn over group when one is given.
     */
    public static ActionSheetDialog2 showCheckPopupWithGroup(Context context, View anchorView, List<String> datas, int checkedPosition, BaseQuickAdapter.OnItemClickListener clickListener, ViewGroup group) {
        View view = View.inflate(context, R.layout.comm_check_msg_pop, null);
        RecyclerView rvCheck = view.findViewById(R.id.rec_check);
        LinearLayout rootView = view.findViewById(R.id.root_view);
        ThemeManager tm = ThemeManager.getInstance();
        rootView.setBackgroundDrawable(tm.getDrawable(context, R.attr.common_check_bg, UiUtils.getThemeResIdFor(tm)));
        rvCheck.setLayoutManager(new LinearLayoutManager(context));
        AdapterCheckMsg mAdapter = new AdapterCheckMsg(context, datas, checkedPosition);
        rvCheck.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
        // context must be a BaseActivity; any other Context fails this cast with a
        // ClassCastException.
        int screenW = ((BaseActivity) context).getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // Up to five rows keep the layout's own height; from six rows on, the list is fixed at 250
        // dp and scrolls.
        if (datas.size() > 5) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvCheck.getLayoutParams();
            params.height = UiUtils.dpToPx(250.0F);
            rvCheck.setLayoutParams(params);
            // Targets two rows past the checked one, clamped to the last index. With 10 rows,
            // checked 2 gives 4 (7 < 2 is false), while checked 8 gives 9 (7 < 8).
            int scrollPostion = datas.size() - 3 < checkedPosition ? datas.size() - 1 : checkedPosition + 2;
            // The 100 ms delay lets the scroll run after the popup is shown and laid out at its
            // new height.
            UiUtils.postDelayed((() -> rvCheck.smoothScrollToPosition(scrollPostion)), 100L);
        }
        ActionSheetDialog2 asDlg = ActionSheetDialog2.create().setContentView(view).setAnimationStyle(R.style.ActionSheetAnimationPushPop).setFocusAndOutsideEnable(true)
                .setWidth(screenW).apply();
        // Dimming is set up only when a group is given; with null, nothing behind the popup is
        // dimmed.
        if (group != null) {
            asDlg.setDimValue(0.4F).setDimColor(-16777216).setDimView(group).setBackgroundDimEnable(true);
        }
        asDlg.showAtAnchorView(anchorView, 2, 0, 0, 15);
        return  asDlg;
    }

    /**
     * selected must be non-null, because each row calls it without a check.
     */
    public static void showNewFeedDialog(Context context, int draftCount, final IntCallback selected) {
        CustomDialog feedDialog = new CustomDialog(context, R.style.zeekCustomDialog, 0, R.style.ActionSheetAnimationPush);
        View feedView = View.inflate(context, R.layout.dialog_new_feed_dialog, null);

        RelativeLayout layoutBtm = feedView.findViewById(R.id.layout_btm);
        TextView tvDraft = feedView.findViewById(R.id.tv_draft);
        TextView tvNotes = feedView.findViewById(R.id.tv_notes);
        TextView tvWritings = feedView.findViewById(R.id.tv_writings);
        ImageView ivClose = feedView.findViewById(R.id.iv_close);

        ThemeManager tm = ThemeManager.getInstance();
        int textColor = tm.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(tm));
        tvDraft.setTextColor(textColor);
        tvNotes.setTextColor(textColor);
        tvWritings.setTextColor(textColor);

        // The dark theme gets the _b background and close icon; every other theme gets the _w
        // ones.
        if (UiUtils.getThemeResIdFor(tm) == R.style.Com_Black_Theme) {
            layoutBtm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_edit_feed_bg_b));
            ivClose.setImageDrawable(context.getResources().getDrawable(R.drawable.new_notes_close_icon_b));
        }else {
            layoutBtm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_edit_feed_bg_w));
            ivClose.setImageDrawable(context.getResources().getDrawable(R.drawable.new_notes_close_icon_w));
        }

        tvDraft.setText(context.getString(R.string.feed_new_draft_text,String.valueOf(draftCount)));
        // Each row reports its fixed index (draft 0, notes 1, writings 2) before closing the
        // sheet; the close icon only closes it.
        tvDraft.setOnClickListener(v -> {
            selected.onSelected(0);
            feedDialog.dismiss();
        });

        tvNotes.setOnClickListener(v -> {
            selected.onSelected(1);
            feedDialog.dismiss();
        });

        tvWritings.setOnClickListener(v -> {
            selected.onSelected(2);
            feedDialog.dismiss();
        });

        ivClose.setOnClickListener(v -> feedDialog.dismiss());


        feedDialog.setContentView(feedView);
        feedDialog.show();
    }

    /**
     * awardType 4 switches to the second child of the view switcher and shows tipsText as a number
     * next to text. Types 1 to 3 keep the first child and read text as an integer amount.
     */
    public static void showInviteAward(Context context,int awardType, String text, String tipsText) {
        CustomDialog inviteAwardDialog = new CustomDialog(context, R.style.zeekCustomDialog);
        View inviteAwardView = View.inflate(context, R.layout.dialog_invite_award, null);

        ViewSwitcher vsDialog = inviteAwardView.findViewById(R.id.view_switcher);
        TextView tvTitleText = inviteAwardView.findViewById(R.id.tv_title_text);
        TextView tvPrice = inviteAwardView.findViewById(R.id.tv_price);
        TextView tvStkNumber = inviteAwardView.findViewById(R.id.tv_stk_number);
        TextView tvStkName = inviteAwardView.findViewById(R.id.tv_stk_name);
        TextView tvDesc = inviteAwardView.findViewById(R.id.tv_desc);
        TextView tvBtnGotText = inviteAwardView.findViewById(R.id.tv_btn_got_text);
        ImageView ivClose = inviteAwardView.findViewById(R.id.iv_close);

        //查看奖励是否是股票，如果是股票的话
        if (awardType == 4) {
            vsDialog.setDisplayedChild(1);
            tvTitleText.setText(R.string.invite_rward_text_to_my_center_7);
            tvStkNumber.setText(String.valueOf(AppUtils.parseNumber(tipsText)));
            tvStkName.setText(text);
            tvDesc.setText(R.string.invite_rward_text_to_my_center_11);
        } else {
            // An empty or null text counts as 0; any other non-numeric text makes Integer.valueOf
            // throw NumberFormatException.
            int showPrice = Integer.valueOf(TextUtils.isEmpty(text) ? "0" : text);
            // Each type picks its own title string. An amount above 0 is formatted into it, so
            // type 2 with text "50" puts 50 into the _9 string, while 0 or less uses the _2
            // variant without an amount. Any other type leaves the layout's title as is.
            switch (awardType){
                case 1:
                    tvTitleText.setText(showPrice > 0 ? context.getString(R.string.invite_rward_text_to_my_center_8,showPrice+"") : context.getString(R.string.invite_rward_text_to_my_center_8_2));
                    break;
                case 2:
                    tvTitleText.setText(showPrice > 0 ? context.getString(R.string.invite_rward_text_to_my_center_9,showPrice+"") : context.getString(R.string.invite_rward_text_to_my_center_9_2));
                    break;
                case 3:
                    tvTitleText.setText(showPrice > 0 ? context.getString(R.string.invite_rward_text_to_my_center_10,showPrice+"") : context.getString(R.string.invite_rward_text_to_my_center_10_2));
                    break;
            }
            tvPrice.setText(String.valueOf(AppUtils.parseNumber(tipsText)));
            tvDesc.setText(R.string.invite_rward_text_to_my_center_3);
        }

        // Both the button and the close icon only dismiss; no result goes back to the caller.
        tvBtnGotText.setOnClickListener(v -> inviteAwardDialog.dismiss());

        ivClose.setOnClickListener(v -> inviteAwardDialog.dismiss());

        inviteAwardDialog.setContentView(inviteAwardView);
        inviteAwardDialog.show();

    }

    /**
     * The confirm button runs only the caller's listener and does not dismiss, so the caller
     * closes the dialog through the returned reference.
     */
    public static CustomDialog showPwdSucceedDialog(Context context, String tips, View.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(context, R.style.zeekCustomDialog);
        View dialogContentView = View.inflate(context, R.layout.dialog_pwd_succeed, null);
        ThemeManager tm = ThemeManager.getInstance();

        LinearLayout rootView = dialogContentView.findViewById(R.id.root_view);
        TextView tvMessage = dialogContentView.findViewById(R.id.tv_message);
        TextView btnConfirm = dialogContentView.findViewById(R.id.btn_confirm);
        View line = dialogContentView.findViewById(R.id.line);

        rootView.setBackground(tm.getDrawable(context, R.attr.dialog_bg, UiUtils.getThemeResIdFor(tm)));
        line.setBackground(tm.getDrawable(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(tm)));
        tvMessage.setTextColor(tm.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(tm)));
        tvMessage.setText(tips);
        btnConfirm.setOnClickListener(listener);

        dialog.setContentView(dialogContentView);
        dialog.show();

        return dialog;
    }

    /**
     * market "B" selects the block strings, and anything else, including null, selects the visible
     * strings. block true picks the _1 pair and false picks the _2 pair.
     */
    public static void showBlockDialog(Context context, String market, boolean block, DialogInterface.OnClickListener listener) {

        int title;
        int msg;
        if (TextUtils.equals(market, "B")) {
            if (block) {
                title = R.string.dialog_block_title_1;
                msg = R.string.dialog_block_msg_1;
            } else {
                title = R.string.dialog_block_title_2;
                msg = R.string.dialog_block_msg_2;
            }
        } else {
            if (block) {
                title = R.string.dialog_visible_title_1;
                msg = R.string.dialog_visible_msg_1;
            } else {
                title = R.string.dialog_visible_title_2;
                msg = R.string.dialog_visible_msg_2;
            }
        }

        // Only confirm reaches listener; cancel and outside taps get no callback here.
        new CommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelableOnTouchOutside(true)
                .setCancelText(R.string.btn_cancel)
                .setConfirmText(R.string.label_confirm)
                .setOnConfirmListener(listener)
                .show();
    }

    /**
     * As in showPwdSucceedDialog, confirm runs only the caller's listener and leaves closing to
     * the caller, while cancel just dismisses.
     */
    public static CustomDialog showUpdateAccDialog(Context context, View.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(context, R.style.zeekCustomDialog);
        View dialogContentView = View.inflate(context, R.layout.dialog_uodate_acc_view, null);
        ThemeManager tm = ThemeManager.getInstance();

        LinearLayout updateRoot = dialogContentView.findViewById(R.id.update_root);
        TextView tvUpdateTitle = dialogContentView.findViewById(R.id.tv_update_title);
        NestedScrollView updateScroll = dialogContentView.findViewById(R.id.update_scroll);
        LinearLayout llMargin = dialogContentView.findViewById(R.id.ll_margin);
        TextView tvMarginTitle = dialogContentView.findViewById(R.id.tv_margin_title);
        TextView tvMarginDesc = dialogContentView.findViewById(R.id.tv_margin_desc);
        LinearLayout llCash = dialogContentView.findViewById(R.id.ll_cash);
        TextView tvCashTitle = dialogContentView.findViewById(R.id.tv_cash_title);
        TextView tvCashDesc = dialogContentView.findViewById(R.id.tv_cash_desc);
        TextView tvUpdateDesc1 = dialogContentView.findViewById(R.id.tv_update_desc_1);
        TextView tvUpdateDesc2 = dialogContentView.findViewById(R.id.tv_update_desc_2);
        TextView tvCancel = dialogContentView.findViewById(R.id.cancel);
        TextView tvConfirm = dialogContentView.findViewById(R.id.confirm);

        updateRoot.setBackground(tm.getDrawable(context, R.attr.dialog_bg, UiUtils.getThemeResIdFor(tm)));

        int mainTextColor = tm.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(tm));
        tvUpdateTitle.setTextColor(mainTextColor);
        tvMarginTitle.setTextColor(mainTextColor);
        tvCashTitle.setTextColor(mainTextColor);
        tvUpdateDesc1.setTextColor(mainTextColor);

        int updateTextColor = tm.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(tm));
        tvCashDesc.setTextColor(updateTextColor);
        tvMarginDesc.setTextColor(updateTextColor);
        tvUpdateDesc2.setTextColor(updateTextColor);

        // Both highlight arguments are HTML font tags, so the formatted string goes through
        // Html.fromHtml for their colour to show.
        String promption_interestrate = "<font color='#FC724C'>3.5</font>";
        String promption_cashtakerate = "<font color='#FC724C'>5.98%</font>";
        tvMarginDesc.setText(Html.fromHtml(context.getString(R.string.acc_cash_and_margin_margin_desc_2,promption_interestrate,promption_cashtakerate)));

        updateScroll.setBackgroundColor(tm.getColor(context, R.attr.com_protocol_content_bg, UiUtils.getThemeResIdFor(tm)));
        context.getResources().getColor(R.color.point_red);
        // The dark theme gets the _b section backgrounds and confirm drawable; every other theme
        // gets the _w ones.
        if (UiUtils.getThemeResIdFor(tm) == R.style.Com_Black_Theme) {
            llMargin.setBackgroundColor(context.getResources().getColor(R.color.update_margin_bg_b));
            llCash.setBackgroundColor(context.getResources().getColor(R.color.update_cash_bg_b));
            tvConfirm.setBackground(context.getResources().getDrawable(R.drawable.select_btn_bg_b_radiu));
        } else {
            llMargin.setBackgroundColor(context.getResources().getColor(R.color.update_margin_bg_w));
            llCash.setBackgroundColor(context.getResources().getColor(R.color.update_cash_bg_w));
            tvConfirm.setBackground(context.getResources().getDrawable(R.drawable.select_btn_bg_w_radiu_2));
        }

        // The timer is built with a 5100 ms total, a 1000 ms step and the confirm view, and it is
        // started before the dialog shows. The confirm listener is attached no matter what the
        // timer does.
        CountdownTextTimer timeCount = new CountdownTextTimer(5100L, 1000L, tvConfirm, context);
        timeCount.start();

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvConfirm.setOnClickListener(listener);

        dialog.setContentView(dialogContentView);
        dialog.show();

        return dialog;
    }

    /**
     * Unlike the other helpers this is an instance method, because the page listener and the
     * adapter are both given this AppDialogs.
     */
    public void showImageBrowser(Context context,List<String> urls, int initIndex) {

        CustomDialog dialog = new CustomDialog(context, R.style.zeekCustomDialog, 0);

        View v = View.inflate(context, R.layout.dialog_img_show_dialog, null);
        ViewPager viewPager = v.findViewById(R.id.view_pager);
        TextView pageIndicatorView = v.findViewById(R.id.image_browser_label);
        // The listener gets the same url list as the adapter, so the label and the pages refer to
        // the same images.
        viewPager.addOnPageChangeListener(new PageIndicatorListener(this, urls, pageIndicatorView));

        ImageBrowserAdapter adapter = new ImageBrowserAdapter(this, urls, dialog);
        viewPager.setAdapter(adapter);
        // false jumps straight to initIndex without a swipe animation; the index is meant to lie
        // within urls.
        viewPager.setCurrentItem(initIndex, false);

        dialog.setContentView(v);
        dialog.show();
    }

    public static void showIpoWinnerShare(BaseActivity context, JSONObject orderInfo, ShareConfigBean mShareConfigBean) {
        // Nothing is shown unless the config has at least one result, and only the first result
        // entry is used.
        if (mShareConfigBean == null || mShareConfigBean.getResult() ==null || mShareConfigBean.getResult().isEmpty()) {
            return;
        }
        CustomDialog shareIpoDialog = new CustomDialog(context, R.style.zeekCustomDialog);
        View shareIpoView = View.inflate(context, R.layout.dialog_ipo_share_view, null);
        ButterKnife.bind(shareIpoView);


        ImageView ivSharePic = shareIpoView.findViewById(R.id.iv_share_pic);
        TextView tvTitleMsg = shareIpoView.findViewById(R.id.tv_title_msg);
        TextView tvTitleDate = shareIpoView.findViewById(R.id.tv_title_date);
        TextView tvCodeName = shareIpoView.findViewById(R.id.tv_code_name);
        TextView tvApplyNumber = shareIpoView.findViewById(R.id.tv_apply_number);
        LinearLayout rootView2 = shareIpoView.findViewById(R.id.rootView2);
        Button btnDetail = shareIpoView.findViewById(R.id.btn_detail);
        Button btnShare = shareIpoView.findViewById(R.id.btn_share);
        ImageView ivClose = shareIpoView.findViewById(R.id.iv_close);


        String pic = mShareConfigBean.getResult().get(0).getClerk();
        // The first result's clerk text replaces the layout's title only when it is non-empty;
        // likewise the image loads only when a URL is present.
        if (!TextUtils.isEmpty(pic)){
            tvTitleMsg.setText(pic);
        }

        String img = mShareConfigBean.getResult().get(0).getImgUrl(); //分享图片的url
        if(!TextUtils.isEmpty(img)){
            Glide.with(context).load(img).into(ivSharePic);
        }

        // optInt yields 0 for missing keys, so absent counts show as 0.
        int shares = orderInfo.optInt("shares");
        int quantityAllotted = orderInfo.optInt("quantityAllotted"); //配发的张数
        int quantityApply = orderInfo.optInt("quantityApply"); //申请的张数

        // Code, stock name and allotted count are joined with " | ".
        tvCodeName.setText(AppUtils.assetIdToCode(orderInfo.optString("assetId")) + " | " + orderInfo.optString("stkName") + " | " + context.getString(R.string.ipo_winning_6, String.valueOf(quantityAllotted)));
        // Stamped with the time the dialog is built, not a time from orderInfo.
        tvTitleDate.setText(DateUtils.slashDateTimeSeconds.format(new Date()));
        // optInt gives 0 for a missing key, so the line is set only when shares is non-zero.
        // Integer division truncates, so 2000 applied with 500 shares gives 4.
        if (shares != 0) {
            tvApplyNumber.setText(context.getString(R.string.ipo_winning_7, String.valueOf(quantityApply/shares),String.valueOf(quantityAllotted/shares)));
        }

        // Share opens the share fragment with the same order and config, then closes this dialog.
        btnShare.setOnClickListener(v -> {
            ShareIpoWinnerDialogFragment.showWinnerShare(context, orderInfo, mShareConfigBean);
            shareIpoDialog.dismiss();
        });

        btnDetail.setOnClickListener(v -> {
            // post event 294 on the event bus before closing
            CloseEvent closeEvent = new CloseEvent();
            closeEvent.code = 294;
            closeEvent.type = 294;
            EventBusUtils.post(closeEvent);

            shareIpoDialog.dismiss();
        });

        ivClose.setOnClickListener(v -> shareIpoDialog.dismiss());

        shareIpoDialog.setContentView(shareIpoView);
        shareIpoDialog.show();
    }
}
