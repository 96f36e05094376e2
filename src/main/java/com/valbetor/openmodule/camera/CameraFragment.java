package com.valbetor.openmodule.camera;

import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valbetor.android.valbetor.common.camera.CameraPreview;
import com.valbetor.android.valbetor.common.camera.ImageParameters;
import com.valbetor.openmodule.R;

/**
 * The custom camera of the account-opening pages: a full-screen preview with the page's hint, a
 * shutter and a cancel button. The picture taken (JPEG bytes) is kept in capturedImage and shown
 * by PreviewPhotoFragment; saving it ends JFCameraActivity with RESULT_OK, and the web page's
 * screen reads capturedImage.
 */
public class CameraFragment extends Fragment {
    public static final String TAG = CameraFragment.class.getSimpleName();
    public static final String KEY_HINT = "key_hnit";

    /**
     * The last picture taken, read by the screen that started the camera.
     */
    public static byte[] capturedImage;

    protected CameraPreview preview;

    public static Fragment newInstance(String hint) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putString(KEY_HINT, hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);
        preview = new CameraPreview(getActivity());
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        String hint = getArguments() == null ? null : getArguments().getString(KEY_HINT);
        if (hint != null && hint.length() > 0) {
            TextView hintView = new TextView(getActivity());
            hintView.setText(hint);
            hintView.setTextColor(Color.WHITE);
            root.addView(hintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }

        TextView cancel = new TextView(getActivity());
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(Color.WHITE);
        cancel.setPadding(40, 40, 40, 40);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedImage = null;
                onCancelClick(v);
            }
        });
        root.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));

        TextView shutter = new TextView(getActivity());
        shutter.setText(R.string.oa_take_picture);
        shutter.setTextColor(Color.WHITE);
        shutter.setPadding(40, 40, 40, 40);
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        root.addView(shutter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        return root;
    }

    protected void onCancelClick(View v) {
        if (getActivity() instanceof JFCameraActivity) {
            ((JFCameraActivity) getActivity()).onCancel(v);
        }
    }

    protected void takePicture() {
        preview.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (getActivity() == null) {
                    return;
                }
                if (data == null) {
                    Toast.makeText(getActivity(), R.string.oa_take_picture_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                CameraFragment.this.onPictureTaken(data);
            }
        });
    }

    /**
     * Keeps the picture and shows it for saving.
     */
    protected void onPictureTaken(byte[] data) {
        capturedImage = data;
        ImageParameters parameters = new ImageParameters();
        parameters.isPortrait = true;
        parameters.displayOrientation = 90;
        parameters.previewWidth = preview.getWidth();
        parameters.previewHeight = preview.getHeight();
        getParentFragmentManager().beginTransaction()
                .replace(((ViewGroup) getView().getParent()).getId(),
                        PreviewPhotoFragment.newInstance(0, parameters, ViewGroup.LayoutParams.MATCH_PARENT),
                        PreviewPhotoFragment.TAG)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        if (preview != null) {
            preview.release();
        }
        super.onDestroyView();
    }
}
