// Stand-in for MobSDK, which no registry serves: only keeps the privacy-consent answer; nothing is sent anywhere.
package com.mob;

public class MobSDK {
    private static volatile Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** True while no consent answer has been given. */
    public static boolean isForb() {
        return policyGranted == null || !policyGranted;
    }
}
