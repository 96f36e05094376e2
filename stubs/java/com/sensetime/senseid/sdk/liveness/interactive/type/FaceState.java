// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive.type;

public enum FaceState {
    NORMAL,
    COVERED,
    MISSED
}
