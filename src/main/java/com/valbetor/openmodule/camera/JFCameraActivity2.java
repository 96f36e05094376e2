package com.valbetor.openmodule.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts CameraFragment2 for one photo a page asked for; the intent carries the hint
 * ("key_hnit"), the photo's type ("key_type") and index ("key_index").
 */
public class JFCameraActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            CameraFragment.capturedImage = null;
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), CameraFragment2.newInstance(getIntent().getStringExtra(CameraFragment.KEY_HINT),
                            getIntent().getStringExtra(CameraFragment2.KEY_TYPE),
                            getIntent().getIntExtra(CameraFragment2.KEY_INDEX, 0)),
                            CameraFragment.TAG)
                    .commit();
        }
    }

    public void onCancel(View view) {
        setResult(CameraFragment.capturedImage != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
