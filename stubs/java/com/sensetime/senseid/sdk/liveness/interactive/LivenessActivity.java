// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.app.CameraActivity;

/** Base screen of the liveness check; all camera handling is in CameraActivity. */
public abstract class LivenessActivity extends CameraActivity {
}
