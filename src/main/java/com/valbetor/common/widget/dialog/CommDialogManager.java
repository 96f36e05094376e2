/*
 * Builds and shows the app's modal dialogs, anchored selection pop-ups and a full-screen image
 * viewer. Each call inflates a fresh layout, colours it from the current ThemeManager theme, wires
 * its buttons to caller callbacks or to dismissal, reports taps to SensorsData tracking, and shows
 * the result. Calls share no state. The pop-up helpers return their EasyPopup, and some dialog
 * helpers return their dialog, so the caller can close them. The image viewer is the one
 * instance-level path: it feeds a URL list into the inner pager adapter, whose pages close the
 * hosting dialog.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.share.ShareConfigBean;
import com.valbetor.common.utils.share.ShareIpoWinnerDialogFragment;
import com.valbetor.common.widget.PinchImageView;
import com.valbetor.common.widget.adapter.AdapterCheckMsg;
import com.valbetor.common.widget.adapter.CheckPhoneAdapter;
import com.valbetor.common.widget.adapter.CheckPhoneAdapter2;
import com.valbetor.common.widget.event.EmptyEvent;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds no fields, so every helper works only from its arguments. The image-viewer methods are
 * instance methods because the inner ImagePagerAdapter is a non-static inner class and needs an
 * enclosing instance.
 */
public class CommDialogManager {


    /**
     * get the drawing cache of the view
     *
     * @param view
     * @param context
     * @return
     */
    private static Bitmap getDrawingCache(View view, Context context) {

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int viewBg = context.getResources().getColor(R.color.white);

        // The bitmap takes the view's current measured size, so the view must already be laid out;
        // Bitmap.createBitmap throws IllegalArgumentException when the width or height is zero.
        Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mBitmap);
        // Fills with white before drawing so transparent parts of the view come out white rather
        // than transparent in the ARGB_8888 bitmap.
        c.drawColor(viewBg);
        c.save();
        c.translate(0, 0);
        view.draw(c);
        c.restore();

        return mBitmap;
    }

    /**
     * Shows the IPO winning share dialog
     *
     * @param context
     */
    public static void shareIpoWinner(final BaseActivity context, final JSONObject data, final ShareConfigBean configBean) {

        // Returns before building anything when there is no share config, because the code below
        // reads get(0) of the result list.
        if (configBean == null || configBean.getResult() == null || configBean.getResult().isEmpty()) return;

        final SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View inflate = View.inflate(context, R.layout.dialog_ipo_share_view, null);
        ButterKnife.bind(inflate);

        ImageView shareImg = (ImageView) inflate.findViewById(R.id.iv_share_pic);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title_msg);
        TextView tvDate = (TextView) inflate.findViewById(R.id.tv_title_date);
        TextView tvCodeName = (TextView) inflate.findViewById(R.id.tv_code_name);
        TextView tvAppleNumber = (TextView) inflate.findViewById(R.id.tv_apply_number);
        LinearLayout shareRoot = (LinearLayout) inflate.findViewById(R.id.rootView2);
        Button btnViewDetail = (Button) inflate.findViewById(R.id.btn_detail);
        Button btnShare = (Button) inflate.findViewById(R.id.btn_share);
        ImageView ivClose = (ImageView) inflate.findViewById(R.id.iv_close);

        //填充内容
        String imgDesc = configBean.getResult().get(0).getClerk();
        // Without a non-empty clerk text, the title keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(imgDesc)) {
            tvTitle.setText(imgDesc);
        }
        String imgUrl = configBean.getResult().get(0).getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(imgUrl).into(shareImg);
        }
        // optInt yields 0 for a missing or non-numeric key, so absent quantities show as 0 and a
        // missing "shares" skips the per-lot line below.
        int shares = data.optInt("shares");
        int quantityAllotted = data.optInt("quantityAllotted");
        int quantityApply = data.optInt("quantityApply");
        // Line reads stock code, stock name and allotted quantity; optString gives an empty string
        // for a missing key, so the separators still appear.
        tvCodeName.setText(JFUtils.getStockCode(data.optString("assetId")) + " | " + data.optString("stkName") + " | " + context.getString(R.string.ipo_winning_6, String.valueOf(quantityAllotted)));

        // The date shown is the device's current date at display time, not a date taken from the
        // data.
        tvDate.setText(DateTimeUtils.formatSimpleFullDate3.format(new Date()));
        // Guards the integer divisions against a zero divisor. Example: quantityApply 2000,
        // quantityAllotted 500 and shares 500 give "4" and "1"; any remainder is dropped by
        // integer division.
        if (shares != 0) {
            tvAppleNumber.setText(context.getString(R.string.ipo_winning_7, String.valueOf(quantityApply / shares), String.valueOf(quantityAllotted / shares)));
        }

        // Opens the share fragment with the same data and config, then closes this dialog, so the
        // two are not shown together.
        btnShare.setOnClickListener(v -> {
            //分享
            ShareIpoWinnerDialogFragment.show(context, data, configBean);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        btnViewDetail.setOnClickListener(v -> {
            //查看详情
            EmptyEvent emptyEvent = new EmptyEvent();
            emptyEvent.code = 294;
            emptyEvent.method = 294;
            // Posted as a sticky event, so a subscriber that registers after this dialog closes
            // still receives it.
            EventBus.getDefault().postSticky(emptyEvent);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivClose.setOnClickListener(v -> {
            //关闭
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * 用户申诉
     *
     * @param context
     * @param callBack
     * @return
     */
    public static Dialog showAppealDialog(Context context, AppealCallBack callBack) {
        // Anonymous subclass: confirm forwards the typed text to the callback when one is given,
        // and cancel does nothing beyond the base dialog's own behaviour.
        InputDialogTwo inputDialogTwo = new InputDialogTwo(context) {
            @Override
            protected void onInputConfirm(String text) {
                if (callBack != null) {
                    callBack.input(text);
                }
            }

            @Override
            protected void onInputCancel() {
            }
        };
        // Input is limited to 20 characters and starts empty. The click listener only reports the
        // button press to analytics and takes no other action.
        inputDialogTwo.setLeftBtnText(R.string.btn_cancel).setMaxLength(20).setRightBtnText(R.string.label_confirm)
                .setInputTitle(R.string.dialog_pls_input_content).setInputContent("").setInputHint(R.string.dialog_pls_input_content).setOnClickListener((dialog, which) -> {
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });

        inputDialogTwo.show();
        // Returned so the caller can dismiss or keep a handle on the dialog after it is shown.
        return inputDialogTwo;
    }

    /**
     * Shows a selection list pop next to the anchor view
     *
     * @param context
     * @param anchorView
     * @param data
     * @param onItemClickListener
     * @return
     */
    public static EasyPopup showCheckAMsg(Context context, View anchorView, List<String> data, int index, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        // Rows come from CheckPhoneAdapter, built from the list and the selected index; the card
        // colour comes from the theme's title-area colour 2 attribute.
        View contentView = View.inflate(context, R.layout.check_a_msg_pop3, null);
        CardView cardBg = (CardView) contentView.findViewById(R.id.card_bg);
        RecyclerView recLevel = (RecyclerView) contentView.findViewById(R.id.rec_level);

        ThemeManager instance = ThemeManager.getInstance();
        int themeRes = UIUtils.getTheme(instance);
        int colorId = instance.getThemeColor(context, R.attr.common_title_area_color2, themeRes);
        cardBg.setCardBackgroundColor(colorId);

        recLevel.setLayoutManager(new LinearLayoutManager(context));
        CheckPhoneAdapter adapter = new CheckPhoneAdapter(context, data, index);
        recLevel.setAdapter(adapter);


        // Row taps go straight to the caller's listener; this method does not dismiss the pop-up,
        // so the caller closes it with the returned EasyPopup.
        adapter.setOnItemClickListener(onItemClickListener);

        // Focus-and-outside enabled lets a tap outside the pop-up close it.
        EasyPopup pop = EasyPopup.create()
                .setContentView(contentView)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        // The two trailing arguments offset the pop-up from the anchor: 30dp converted to pixels
        // horizontally and 15 raw pixels vertically.
        pop.showAtAnchorView(anchorView, 2, 4, UIUtils.dip2px(30), 15);
        return pop;
    }

    /**
     * Same flow as showCheckAMsg but with another layout, CheckPhoneAdapter2, the first title-area
     * colour attribute and no offset from the anchor.
     */
    public static EasyPopup showCheckAMsg2(Context context, View anchorView, List<String> data, int index, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        View contentView = View.inflate(context, R.layout.check_a_msg_pop, null);
        CardView cardBg = (CardView) contentView.findViewById(R.id.card_bg);
        RecyclerView recLevel = (RecyclerView) contentView.findViewById(R.id.rec_level);


        ThemeManager instance = ThemeManager.getInstance();
        int themeRes = UIUtils.getTheme(instance);
        int colorId = instance.getThemeColor(context, R.attr.common_title_area_color, themeRes);
        cardBg.setCardBackgroundColor(colorId);

        recLevel.setLayoutManager(new LinearLayoutManager(context));
        CheckPhoneAdapter2 adapter = new CheckPhoneAdapter2(context, data, index);
        recLevel.setAdapter(adapter);


        adapter.setOnItemClickListener(onItemClickListener);

        EasyPopup pop = EasyPopup.create()
                .setContentView(contentView)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        pop.showAtAnchorView(anchorView, 2, 4, 0, 0);
        return pop;
    }


    /**
     * 抽出pop的居中对齐弹窗
     *
     * @param context
     * @param anchorView
     * @param data
     * @param onItemClickListener
     * @return
     */
    public static EasyPopup showCheckMiddlesMsg(Context context, View anchorView, List<String> data, int index, BaseQuickAdapter.OnItemClickListener onItemClickListener, ViewGroup dimGroup) {

        // Bottom-sheet style list pop-up as wide as the screen, with an optional dimmed backdrop.
        View contentView = View.inflate(context, R.layout.comm_check_msg_pop, null);
        RecyclerView recLevel = (RecyclerView) contentView.findViewById(R.id.rec_check);
        LinearLayout rootView = (LinearLayout) contentView.findViewById(R.id.root_view);


        ThemeManager instance = ThemeManager.getInstance();
        int themeRes = UIUtils.getTheme(instance);
        Drawable drawable = instance.getThemeDrawable(context, R.attr.common_check_bg, themeRes);
        rootView.setBackgroundDrawable(drawable);

        recLevel.setLayoutManager(new LinearLayoutManager(context));
        AdapterCheckMsg adapterCheckMsg = new AdapterCheckMsg(context, data, index);
        recLevel.setAdapter(adapterCheckMsg);

        // The context must be a BaseActivity; any other Context fails this cast with a
        // ClassCastException.
        Display display = ((BaseActivity) context).getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // Up to five rows keep the list's layout height; above five the list is capped at 250dp
        // and scrolls.
        if (data.size() > 5) {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recLevel.getLayoutParams();
            params.height = UIUtils.dip2px(250);
            recLevel.setLayoutParams(params);

            // Picks min(index + 2, size - 1) as the scroll target, so the selected row shows with
            // up to two rows after it. Example with 10 rows: index 8 gives 7 < 8, so it scrolls to
            // 9; index 2 gives 7 >= 2, so it scrolls to 4.
            int position = data.size() - 3;

            // scroll so that the selected item is visible
            if (position < index) {
                position = data.size() - 1;
            } else {
                position = index + 2;
            }

            final int finalPosition = position;
            // Delayed 100 ms so the scroll runs after the pop-up has been attached and laid out; a
            // scroll issued before layout would have no visible effect.
            UIUtils.postDelayed(() -> {
                recLevel.smoothScrollToPosition(finalPosition);
            }, 100);
        }

        adapterCheckMsg.setOnItemClickListener(onItemClickListener);

        EasyPopup pop = EasyPopup.create()
                .setContentView(contentView)


                //是否允许点击PopupWindow之外的地方消失
                .setAnimationStyle(R.style.ActionSheetAnimationPushPop)
                .setFocusAndOutsideEnable(true)
                .setWidth(width)
                .apply();

        // Dimming applies only when the caller passes a view group to dim; with null, as from
        // showIpoNumberPop, the background stays undimmed.
        if (dimGroup != null) {
            pop.setDimValue(0.4f).setDimColor(Color.BLACK).setDimView(dimGroup).setBackgroundDimEnable(true);
        }
        pop.showAtAnchorView(anchorView, 2, 0, 0, 15);
        return pop;
    }

    /**
     * Same as showCheckMiddlesMsg, including the BaseActivity cast and the scroll rule, but with
     * the second check background drawable and no vertical offset from the anchor.
     */
    public static EasyPopup showCheckMiddlesMsg2(Context context, View anchorView, List<String> data, int index, BaseQuickAdapter.OnItemClickListener onItemClickListener, ViewGroup dimGroup) {

        View contentView = View.inflate(context, R.layout.comm_check_msg_pop, null);
        RecyclerView recLevel = (RecyclerView) contentView.findViewById(R.id.rec_check);
        LinearLayout rootView = (LinearLayout) contentView.findViewById(R.id.root_view);


        ThemeManager instance = ThemeManager.getInstance();
        int themeRes = UIUtils.getTheme(instance);
        Drawable drawable = instance.getThemeDrawable(context, R.attr.common_check_bg_2, themeRes);
        rootView.setBackgroundDrawable(drawable);

        recLevel.setLayoutManager(new LinearLayoutManager(context));
        AdapterCheckMsg adapterCheckMsg = new AdapterCheckMsg(context, data, index);
        recLevel.setAdapter(adapterCheckMsg);

        Display display = ((BaseActivity) context).getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        if (data.size() > 5) {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recLevel.getLayoutParams();
            params.height = UIUtils.dip2px(250);
            recLevel.setLayoutParams(params);

            int position = data.size() - 3;

            // scroll so that the selected item is visible
            if (position < index) {
                position = data.size() - 1;
            } else {
                position = index + 2;
            }

            final int finalPosition = position;
            UIUtils.postDelayed(() -> {
                recLevel.smoothScrollToPosition(finalPosition);
            }, 100);
        }

        adapterCheckMsg.setOnItemClickListener(onItemClickListener);

        EasyPopup pop = EasyPopup.create()
                .setContentView(contentView)


                //是否允许点击PopupWindow之外的地方消失
                .setAnimationStyle(R.style.ActionSheetAnimationPushPop)
                .setFocusAndOutsideEnable(true)
                .setWidth(width)
                .apply();

        if (dimGroup != null) {
            pop.setDimValue(0.4f).setDimColor(Color.BLACK).setDimView(dimGroup).setBackgroundDimEnable(true);
        }
        pop.showAtAnchorView(anchorView, 2, 0, 0, 0);
        return pop;
    }

    /**
     * Shows the new feed dialog with draft, notes and writings entries
     *
     * @param context
     * @param draftCount
     * @param feedClickIndex
     */
    public static void showEditDialog(Context context, int draftCount, FeedClickIndex feedClickIndex) {

        // The extra arguments choose a push animation style for this dialog, unlike the plain
        // constructor used by the other dialogs.
        final SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog, 0, R.style.ActionSheetAnimationPush);

        View inflate = View.inflate(context, R.layout.dialog_new_feed_dialog, null);
        RelativeLayout layoutBtm = (RelativeLayout) inflate.findViewById(R.id.layout_btm);
        TextView tvDraft = (TextView) inflate.findViewById(R.id.tv_draft);
        TextView tvNotes = (TextView) inflate.findViewById(R.id.tv_notes);
        TextView tvWritings = (TextView) inflate.findViewById(R.id.tv_writings);
        ImageView ivClose = (ImageView) inflate.findViewById(R.id.iv_close);

        ThemeManager instance = ThemeManager.getInstance();
        int textColor = instance.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(instance));
        tvDraft.setTextColor(textColor);
        tvNotes.setTextColor(textColor);
        tvWritings.setTextColor(textColor);
        // Only the black theme gets the dark background and close icon; every other theme uses the
        // light ones.
        if (UIUtils.getTheme(instance) == R.style.Com_Black_Theme) {
            layoutBtm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_edit_feed_bg_b));
            ivClose.setImageDrawable(context.getResources().getDrawable(R.drawable.new_notes_close_icon_b));
        } else {
            layoutBtm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_edit_feed_bg_w));
            ivClose.setImageDrawable(context.getResources().getDrawable(R.drawable.new_notes_close_icon_w));
        }
        // Draft count is shown as given, including 0.
        tvDraft.setText(context.getString(R.string.feed_new_draft_text, String.valueOf(draftCount)));

        // Each entry reports a fixed index to the caller (0 draft, 1 notes, 2 writings) and then
        // dismisses. feedClickIndex must not be null, because it is called without a check.
        tvDraft.setOnClickListener(v -> {
            feedClickIndex.clickIndex(0);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvNotes.setOnClickListener(v -> {
            feedClickIndex.clickIndex(1);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvWritings.setOnClickListener(v -> {
            feedClickIndex.clickIndex(2);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * IPO中签号Pop
     *
     * @param context
     * @param anchorView
     * @param data
     * @param index
     * @param onItemClickListener
     * @return
     */
    public static EasyPopup showIpoNumberPop(Context context, View anchorView, List<String> data, int index, BaseQuickAdapter.OnItemClickListener onItemClickListener) {

        // Thin wrapper: the same centred list pop-up with no dimmed backdrop.
        return showCheckMiddlesMsg(context, anchorView, data, index, onItemClickListener, null);
    }


    /**
     * 显示更新account信息弹窗
     *
     * @param context
     * @param confFun
     * @return
     */
    public static SimpleDialog showUpdateAccDialog(final Context context, final View.OnClickListener confFun) {

        final SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);


        View inflate = View.inflate(context, R.layout.dialog_uodate_acc_view, null);

        ThemeManager instance = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(instance);
        LinearLayout updateRoot = (LinearLayout) inflate.findViewById(R.id.update_root);
        TextView tvUpdateTitle = (TextView) inflate.findViewById(R.id.tv_update_title);
        NestedScrollView updateScroll = (NestedScrollView) inflate.findViewById(R.id.update_scroll);
        LinearLayout llMargin = (LinearLayout) inflate.findViewById(R.id.ll_margin);
        TextView tvMarginTitle = (TextView) inflate.findViewById(R.id.tv_margin_title);
        TextView tvMarginDesc = (TextView) inflate.findViewById(R.id.tv_margin_desc);
        LinearLayout llCash = (LinearLayout) inflate.findViewById(R.id.ll_cash);
        TextView tvCashTitle = (TextView) inflate.findViewById(R.id.tv_cash_title);
        TextView tvCashDesc = (TextView) inflate.findViewById(R.id.tv_cash_desc);
        TextView tvUpdateDesc1 = (TextView) inflate.findViewById(R.id.tv_update_desc_1);
        TextView tvUpdateDesc2 = (TextView) inflate.findViewById(R.id.tv_update_desc_2);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView confirm = (TextView) inflate.findViewById(R.id.confirm);

        // Every colour and drawable below comes from the current theme, apart from the margin,
        // cash and confirm backgrounds, which are picked by comparing against the black theme.
        updateRoot.setBackground(instance.getThemeDrawable(context, R.attr.dialog_bg, theme));

        int titColor = instance.getThemeColor(context, R.attr.text_color_main, theme);
        tvUpdateTitle.setTextColor(titColor);
        tvMarginTitle.setTextColor(titColor);
        tvCashTitle.setTextColor(titColor);
        tvUpdateDesc1.setTextColor(titColor);
        int descColor = instance.getThemeColor(context, R.attr.text_color_title, theme);
        tvCashDesc.setTextColor(descColor);
        tvMarginDesc.setTextColor(descColor);
        tvUpdateDesc2.setTextColor(descColor);
        // The two fixed figures are wrapped in font tags and inserted into the string's
        // placeholders; Html.fromHtml turns them into coloured spans inside the description.
        final String messageMargin = context.getString(R.string.acc_cash_and_margin_margin_desc_2, "<font color=" + "'#FC724C'" + ">3.5</font>", "<font color=" + "'#FC724C'" + ">5.98%" + "</font>");
        Spanned marginStr = Html.fromHtml(messageMargin);
        tvMarginDesc.setText(marginStr);

        updateScroll.setBackgroundColor(instance.getThemeColor(context, R.attr.com_protocol_content_bg, theme));

        int red = context.getResources().getColor(R.color.point_red);
        if (theme == R.style.Com_Black_Theme) {
            llMargin.setBackgroundColor(context.getResources().getColor(R.color.update_margin_bg_b));
            llCash.setBackgroundColor(context.getResources().getColor(R.color.update_cash_bg_b));
            confirm.setBackground(context.getResources().getDrawable(R.drawable.select_btn_bg_b_radiu));
        } else {
            llMargin.setBackgroundColor(context.getResources().getColor(R.color.update_margin_bg_w));
            llCash.setBackgroundColor(context.getResources().getColor(R.color.update_cash_bg_w));
            confirm.setBackground(context.getResources().getDrawable(R.drawable.select_btn_bg_w_radiu_2));
        }
        SimpleDialog finalDialog = dialog;


        // Counts down about five seconds with one-second ticks. The extra 100 ms makes the first
        // tick land near 5100 ms, so integer division shows 5, then 4, 3, 2, 1. On finish the
        // button gets its final label and is enabled.
        CountDownTimer countDownTimer = new CountDownTimer(5100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                String update = context.getString(R.string.acc_cash_and_margin_update_2, String.valueOf(seconds));
                confirm.setText(update);

            }

            @Override
            public void onFinish() {
                confirm.setText(R.string.acc_cash_and_margin_update);
                confirm.setEnabled(true);
            }
        }.start();

        // Cancel closes the dialog itself; confirm only runs the caller's listener, so the caller
        // dismisses through the returned dialog.
        cancel.setOnClickListener(v -> {
            finalDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        confirm.setOnClickListener(confFun);

        finalDialog.setContentView(inflate);
        finalDialog.show();
        return dialog;
    }


    /**
     * Shows a message dialog with a confirm button
     *
     * @param context
     * @param message
     * @param confFun
     * @return
     */
    public static SimpleDialog showOngPicDialog(Context context, String message, View.OnClickListener confFun) {

        final SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);


        View inflate = View.inflate(context, R.layout.dialog_pwd_succeed, null);

        ThemeManager instance = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(instance);
        LinearLayout rootView = (LinearLayout) inflate.findViewById(R.id.root_view);
        TextView tvMessage = (TextView) inflate.findViewById(R.id.tv_message);
        TextView btnConfirm = (TextView) inflate.findViewById(R.id.btn_confirm);
        View line = inflate.findViewById(R.id.line);

        rootView.setBackground(instance.getThemeDrawable(context, R.attr.dialog_bg, theme));
        line.setBackground(instance.getThemeDrawable(context, R.attr.com_divider_color_2, theme));
        tvMessage.setTextColor(instance.getThemeColor(context, R.attr.text_color_main, theme));


        SimpleDialog finalDialog = dialog;

        // Message text is set as plain text, unlike the HTML-formatted text in
        // showUpdateAccDialog.
        tvMessage.setText(message);

        // The confirm button calls only the caller's listener and never dismisses here, so the
        // returned dialog is the caller's way to close it.
        btnConfirm.setOnClickListener(confFun);

        finalDialog.setContentView(inflate);
        finalDialog.show();
        return dialog;
    }

    /**
     * Shows the block or visibility confirm dialog
     *
     * @param context
     * @param type
     * @param isVisual
     * @param listener
     */
    public static void showTitleMsg(Context context, String type, boolean isVisual, DialogInterface.OnClickListener listener) {

        int title;
        int message;
        // TextUtils.equals handles null, so a null or any value other than "B" falls to the
        // visibility strings; isVisual then chooses variant 1 or 2 within each pair.
        if (TextUtils.equals(type, "B")) {
            if (isVisual) {
                title = R.string.dialog_block_title_1;
                message = R.string.dialog_block_msg_1;
            } else {
                title = R.string.dialog_block_title_2;
                message = R.string.dialog_block_msg_2;
            }
        } else {
            if (isVisual) {
                title = R.string.dialog_visible_title_1;
                message = R.string.dialog_visible_msg_1;
            } else {
                title = R.string.dialog_visible_title_2;
                message = R.string.dialog_visible_msg_2;
            }
        }
        // Message is left-aligned. The listener receives both the cancel and confirm presses, with
        // the button identifier, through CommonDialog.
        new CommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setMsgLeft(true)
                .setLeftButton(R.string.btn_cancel)
                .setRightButton(R.string.label_confirm)
                .setListener(listener).show();
    }


    /**
     * 图片放大Dialog
     *
     * @param context
     * @param imgUrl
     */
    public void showImgDialog(Context context, String imgUrl) {
        // Single-image case: wraps the URL in a one-item list and opens the viewer at position 0.
        List<String> list = new ArrayList<>();
        list.add(imgUrl);
        showImgDialog(context, list, 0);
    }


    public void showImgDialog(Context context, List<String> urls, int position) {

        // 图片大图查看
        final SimpleDialog imageDialog = new SimpleDialog(context, R.style.zeekCustomDialog, 0);

        // 实例化图片展示页面
        View showDialogView = View.inflate(context, R.layout.dialog_img_show_dialog, null);
        ViewPager picPager = (ViewPager) showDialogView.findViewById(R.id.view_pager);
        TextView imageLabel = (TextView) showDialogView.findViewById(R.id.image_browser_label);

        // The counter label updates only on page changes and only when there are at least two
        // images, so a single image never shows "1/1".
        picPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (urls.size() > 1) {
                    imageLabel.setText((position + 1) + "/" + urls.size());
                }
            }
        });
        // 初始化图片展示适配器
        picPager.setAdapter(new ImagePagerAdapter(urls, imageDialog));
        // Jumps to the requested page without animation; the position must be within the list for
        // the pager to show it.
        picPager.setCurrentItem(position, false);
        imageDialog.setContentView(showDialogView);
        imageDialog.show();
    }

    public interface FeedClickIndex {
        void clickIndex(int index);
    }

    public interface AppealCallBack {
        void input(String text);
    }


    /**
     * Pager adapter holding the URL list passed in; each page is a pinch-zoom image that closes
     * the hosting dialog.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> mImages = new ArrayList<String>();
        private int[] tmpSize = new int[2];
        SimpleDialog dialog;

        public ImagePagerAdapter(List<String> urls, SimpleDialog dialog) {
            this.mImages = urls;
            this.dialog = dialog;
        }

        /**
         * Removes the page view that instantiateItem returned as its key, so pages the pager drops
         * release their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false because the view is added to the container below
            // with explicit match-parent size.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_browser, container, false);
            PinchImageView imageView = (PinchImageView) view.findViewById(R.id.item_image_browser_image);
            imageView.setBackgroundColor(container.getContext().getResources().getColor(R.color.title_black));

            String url = mImages.get(position);
            // A single tap on the image closes the viewer.
            imageView.setOnClickListener(v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // When a pinch-zoom drag ends and the view reports that it reached an edge, the viewer
            // is closed; drags that end away from an edge leave it open.
            imageView.setMoveFinishLinten((atEdge,direction) ->{
                if(atEdge){
                    dialog.dismiss();
                }
            });

            // The same failure image is used for both the placeholder and the error drawable while
            // Glide loads the URL.
            GlideUtil.loadImageWithCache(container.getContext(), imageView, url, R.drawable.uc_load_image_failed_big_with_text, R.drawable.uc_load_image_failed_big_with_text);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }

    }
}
