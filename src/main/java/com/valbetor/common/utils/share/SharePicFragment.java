package com.valbetor.common.utils.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One page of the share picture dialog: the picture centred and scaled to fit. A tap beside the
 * picture asks the dialog to close through the dismiss listener.
 */
public class SharePicFragment extends Fragment {

    public interface DismissListener {
        void dismiss();
    }

    private Bitmap bitmap;
    private DismissListener dismissListener;

    public static SharePicFragment newInstance() {
        return new SharePicFragment();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        int padding = (int) (20 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
        // The picture itself takes the click, so only taps beside it close the dialog.
        imageView.setClickable(true);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnClickListener(v -> {
            if (dismissListener != null)
                dismissListener.dismiss();
        });
        return root;
    }
}
