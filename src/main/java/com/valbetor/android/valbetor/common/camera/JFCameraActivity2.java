package com.valbetor.android.valbetor.common.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the photos a page asked for one after another (CameraFragment2 each), then closes.
 */
public class JFCameraActivity2 extends AppCompatActivity {
    private static final String KEY_PHOTOS = "key_photos";
    private static final String KEY_INDEX = "key_index";

    private ArrayList<PhotoInfoData.PhotoInfo> photos;
    private int index;
    private int containerId;

    public static void start(Activity activity, List<PhotoInfoData.PhotoInfo> photos) {
        Intent intent = new Intent(activity, JFCameraActivity2.class);
        intent.putExtra(KEY_PHOTOS, new ArrayList<PhotoInfoData.PhotoInfo>(photos));
        activity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        photos = (ArrayList<PhotoInfoData.PhotoInfo>) getIntent().getSerializableExtra(KEY_PHOTOS);
        index = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_INDEX);
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }
        showPhoto();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INDEX, index);
    }

    private void showPhoto() {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, CameraFragment2.newInstance(photos.get(index)), CameraFragment.TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Goes on to the next photo, or closes after the last one.
     */
    public void nextPhoto() {
        index++;
        if (index >= photos.size()) {
            setResult(RESULT_OK);
            finish();
        } else {
            showPhoto();
        }
    }

    public void onCancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
