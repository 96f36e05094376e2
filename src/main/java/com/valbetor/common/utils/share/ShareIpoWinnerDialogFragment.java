package com.valbetor.common.utils.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valbetor.common.R;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;

import app.share.ui.ShareHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Share sheet for an IPO allotment: the winning record is drawn into one picture (the config's
 * clerk text and image, "code | name | allotted", today's date and the applied/allotted lots) and
 * offered to the image share platforms, with saving, as a {@link SharePicListDialogFragment}.
 */
@SuppressLint("ShareIpoWinnerDialogFragment")
public class ShareIpoWinnerDialogFragment extends SharePicListDialogFragment {

    public ShareIpoWinnerDialogFragment() {
    }

    @SuppressLint("ShareIpoWinnerDialogFragment")
    public ShareIpoWinnerDialogFragment(Context context, List<String> paths, List<Bitmap> bitmaps) {
        super(context, paths, bitmaps);
    }

    /** Same as {@link #show}. */
    public static void showWinnerShare(Activity activity, JSONObject data, ShareConfigBean configBean) {
        show(activity, data, configBean);
    }

    /**
     * Nothing is shown without a fragment activity, record or config with at least one result.
     * The config image is loaded first; when it fails the picture is drawn without it.
     */
    public static void show(Activity activity, JSONObject data, ShareConfigBean configBean) {
        if (!(activity instanceof FragmentActivity) || data == null || configBean == null
                || configBean.getResult() == null || configBean.getResult().isEmpty())
            return;
        final FragmentActivity fa = (FragmentActivity) activity;
        String imgUrl = configBean.getResult().get(0).getImgUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            showPoster(fa, data, configBean, null);
            return;
        }
        Glide.with(fa).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showPoster(fa, data, configBean, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showPoster(fa, data, configBean, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static void showPoster(FragmentActivity activity, JSONObject data, ShareConfigBean configBean, Bitmap image) {
        if (activity.isFinishing())
            return;
        Bitmap poster = createPoster(activity, data, configBean, image);
        if (poster == null)
            return;
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(poster);
        ShareIpoWinnerDialogFragment fragment = new ShareIpoWinnerDialogFragment(activity, new ArrayList<>(ShareHelper.imagePlatforms), bitmaps);
        fragment.show(activity.getSupportFragmentManager(), "ipo_winner_share");
    }

    /**
     * Lays the share view out at the screen width and draws it. Null when it has no size.
     * shares of 0 counts as 1 lot per share, so a record without it does not divide by zero.
     */
    public static Bitmap createPoster(Context context, JSONObject data, ShareConfigBean configBean, Bitmap image) {
        View view = View.inflate(context, R.layout.dialog_ipo_share_view, null);
        View root = view.findViewById(R.id.rootView2);
        if (root == null)
            root = view;
        ImageView shareImg = view.findViewById(R.id.iv_share_pic);
        TextView tvTitle = view.findViewById(R.id.tv_title_msg);
        TextView tvDate = view.findViewById(R.id.tv_title_date);
        TextView tvCodeName = view.findViewById(R.id.tv_code_name);
        TextView tvApplyNumber = view.findViewById(R.id.tv_apply_number);

        String clerk = configBean.getResult().get(0).getClerk();
        if (tvTitle != null && !TextUtils.isEmpty(clerk))
            tvTitle.setText(clerk);
        if (shareImg != null && image != null)
            shareImg.setImageBitmap(image);

        int shares = data.optInt("shares");
        int lot = shares == 0 ? 1 : shares;
        int quantityAllotted = data.optInt("quantityAllotted");
        int quantityApply = data.optInt("quantityApply");
        if (tvCodeName != null)
            tvCodeName.setText(JFUtils.getStockCode(data.optString("assetId")) + " | " + data.optString("stkName") + " | " + context.getString(R.string.ipo_winning_6, String.valueOf(quantityAllotted)));
        if (tvDate != null)
            tvDate.setText(DateTimeUtils.formatSimpleFullDate3.format(new Date()));
        if (tvApplyNumber != null)
            tvApplyNumber.setText(context.getString(R.string.ipo_winning_7, String.valueOf(quantityApply / lot), String.valueOf(quantityAllotted / lot)));

        int width = context.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        if (root.getWidth() <= 0 || root.getHeight() <= 0)
            return null;

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(context.getResources().getColor(R.color.white));
        root.draw(canvas);
        return bitmap;
    }
}
