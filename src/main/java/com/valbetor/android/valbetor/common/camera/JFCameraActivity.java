package com.valbetor.android.valbetor.common.camera;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the custom camera (CameraFragment). The intent's "key_hnit" is shown over the preview.
 * Saving the picture ends with RESULT_OK (the bytes are in CameraFragment.imageData), cancelling
 * with RESULT_CANCELED.
 */
public class JFCameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            CameraFragment.imageData = null;
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), CameraFragment.newInstance(getIntent().getStringExtra(CameraFragment.KEY_HINT)),
                            CameraFragment.TAG)
                    .commit();
        }
    }

    /**
     * Ends the camera with the picture taken; uri is set as the result's data when given.
     */
    public void returnPhotoUri(Uri uri) {
        android.content.Intent data = new android.content.Intent();
        if (uri != null) {
            data.setData(uri);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    public void onCancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
