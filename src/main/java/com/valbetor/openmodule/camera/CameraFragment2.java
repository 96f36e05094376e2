package com.valbetor.openmodule.camera;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The camera for one of the photos a page asked for: the picture is kept in
 * CameraFragment.capturedImage and announced with a TakePhotoEvent (its type and index), then the
 * camera closes.
 */
public class CameraFragment2 extends CameraFragment {
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_INDEX = "key_index";

    /**
     * Posted on the default EventBus after each picture.
     */
    public static class TakePhotoEvent {
        public String type;
        public int index;

        public TakePhotoEvent(String type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    public static Fragment newInstance(String hint, String type, int index) {
        CameraFragment2 fragment = new CameraFragment2();
        Bundle args = new Bundle();
        args.putString(KEY_HINT, hint);
        args.putString(KEY_TYPE, type);
        args.putInt(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCancelClick(View v) {
        if (getActivity() instanceof JFCameraActivity2) {
            ((JFCameraActivity2) getActivity()).onCancel(v);
        }
    }

    @Override
    protected void onPictureTaken(byte[] data) {
        capturedImage = data;
        Bundle args = getArguments();
        EventBus.getDefault().post(new TakePhotoEvent(args.getString(KEY_TYPE), args.getInt(KEY_INDEX)));
        if (getActivity() instanceof JFCameraActivity2) {
            ((JFCameraActivity2) getActivity()).onCancel(null);
        }
    }
}
