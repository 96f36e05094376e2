package com.valbetor.openmodule.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the custom camera (CameraFragment). The intent's "key_hnit" is shown over the preview.
 * It ends with RESULT_OK when a picture was saved (the bytes are in CameraFragment.capturedImage),
 * else with RESULT_CANCELED.
 */
public class JFCameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            CameraFragment.capturedImage = null;
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), CameraFragment.newInstance(getIntent().getStringExtra(CameraFragment.KEY_HINT)),
                            CameraFragment.TAG)
                    .commit();
        }
    }

    /**
     * Closes the camera; view is null when the preview's save button closes it.
     */
    public void onCancel(View view) {
        setResult(CameraFragment.capturedImage != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
