/*
 * Shows a full-size preview of the photo just taken, inside a camera flow. newInstance stores the
 * rotation, the image parameters and a width in the fragment arguments. onViewCreated reads them
 * back, sets the width of the menu_area panel, and decodes and rotates the shared
 * CameraFragment.capturedImage into the photo view. It also wires the save_photo button to
 * cancelCamera, which hands a null result to whichever camera activity hosts the fragment.
 */
package com.valbetor.openmodule.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbetor.android.valbetor.common.camera.ImageParameters;
import com.valbetor.openmodule.R;
import com.valbetor.openmodule.webview.JFWebViewActivity;

import app.ui.BitmapUtils;

public class PreviewPhotoFragment extends Fragment {

    public static final String TAG = PreviewPhotoFragment.class.getSimpleName();
    public int imageOffsetWidth;

    /**
     * The argument keys here must match the ones read in onViewCreated character for character,
     * including "image_offset_wight". If a key does not match, getInt silently returns 0.
     */
    public static Fragment newInstance(int rotation, @NonNull ImageParameters params, int imageOffsetWidth) {
        Fragment f = new PreviewPhotoFragment();
        Bundle args = new Bundle();
        args.putInt("rotation", rotation);
        args.putParcelable("image_info", params);
        args.putInt("image_offset_wight", imageOffsetWidth);
        f.setArguments(args);
        return f;
    }

    /**
     * Decodes the shared CameraFragment.capturedImage, scaled to the screen. If decoding yields
     * null, the view keeps whatever it already shows.
     */
    public final void loadPhotoInto(int rotation, final ImageView view) {
        Bitmap degreeBitmap = BitmapUtils.decodeScaledToScreen(getActivity(), CameraFragment.capturedImage);
        if (degreeBitmap == null) return;
        // A rotation of 0 keeps the decoded bitmap as it is. For a 1080x1920 decode and a rotation
        // of 90, createBitmap returns a new 1920x1080 bitmap.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            degreeBitmap = Bitmap.createBitmap(degreeBitmap, 0, 0, degreeBitmap.getWidth(), degreeBitmap.getHeight(), matrix, false);
        }
        view.setImageBitmap(degreeBitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oa_customer_preview_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageOffsetWidth = getArguments().getInt("image_offset_wight");
        RelativeLayout imageLayout = view.findViewById(R.id.menu_area);
        // The cast requires menu_area's parent in the layout to be a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        layoutParams.width = imageOffsetWidth;
        imageLayout.setLayoutParams(layoutParams);

        final int rotation = getArguments().getInt("rotation");
        final ImageParameters params = getArguments().getParcelable("image_info");
        // If the params are missing, the method returns before the photo is loaded and before the
        // save listener is attached. The params are only null-checked here.
        if (params == null) return;

        ImageView imageView = view.findViewById(R.id.photo);
        loadPhotoInto(rotation, imageView);
        view.findViewById(R.id.save_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFromSave(PreviewPhotoFragment.this);
            }
        });
    }

    /**
     * This is a static wrapper, so the anonymous click listener calls cancelCamera through it.
     */
    public static void cancelFromSave(PreviewPhotoFragment previewPhotoFragment) {
        previewPhotoFragment.cancelCamera();
    }

    public final void cancelCamera() {
        // Without a view, the fragment is not shown, so the host is not notified. Otherwise each
        // known host type gets onCancel(null); a JFWebViewActivity host, or any other host, gets
        // no call.
        if (getView() == null) return;

        if (getActivity() instanceof JFCameraActivity) {
            ((JFCameraActivity) getActivity()).onCancel(null);
        } else if (getActivity() instanceof JFCameraActivity2) {
            ((JFCameraActivity2) getActivity()).onCancel(null);
        } else if (getActivity() instanceof JFWebViewActivity) {

        }
    }
}
