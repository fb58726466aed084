/*
 * Stand-in for MobSDK, a service SDK that no registry serves: it keeps the privacy grant and
 * answers at once.
 */
package com.mob;

public class MobSDK {
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        callback.onComplete(null);
    }
}
