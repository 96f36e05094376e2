package com.valbetor.android.valbetor.common.camera;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * The camera for one of the photos a page asked for: each picture is kept in imageData and
 * announced with a PhotoData event (its type and page index), then JFCameraActivity2 moves on to
 * the next photo.
 */
public class CameraFragment2 extends CameraFragment {
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_PAGE = "key_page";

    /**
     * The last picture taken, read by the page's screen when PhotoData arrives.
     */
    public static byte[] imageData;

    /**
     * Posted on the default EventBus after each picture.
     */
    public static class PhotoData {
        public String type;
        public int page;

        public PhotoData(String type, int page) {
            this.type = type;
            this.page = page;
        }
    }

    public static Fragment newInstance(PhotoInfoData.PhotoInfo info) {
        CameraFragment2 fragment = new CameraFragment2();
        Bundle args = new Bundle();
        args.putString(KEY_HINT, info.getHint());
        args.putString(KEY_TYPE, info.getType());
        args.putInt(KEY_PAGE, info.getPage());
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
        imageData = data;
        Bundle args = getArguments();
        EventBus.getDefault().post(new PhotoData(args.getString(KEY_TYPE), args.getInt(KEY_PAGE)));
        if (getActivity() instanceof JFCameraActivity2) {
            ((JFCameraActivity2) getActivity()).nextPhoto();
        }
    }
}
