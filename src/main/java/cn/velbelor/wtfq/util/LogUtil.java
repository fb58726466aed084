package cn.velbelor.wtfq.util;

import android.util.Log;

/**
 * Writes error-level log lines under one fixed tag.
 */
public class LogUtil {
    private static final String TAG = "wtfq";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
