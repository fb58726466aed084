/*
 * Double back press to exit, with the time of the last warning kept in one static field shared by
 * every activity that calls it.
 */
package cn.velbelor.wtfq.util;

import android.app.Activity;

public class AppExitUtil {
    private static long exitTime;

    /**
     * 两秒内再按一次返回键退出
     */
    public static boolean exitApp(Activity activity) {
        // exitTime starts at 0, so the first press only shows the toast. A second press within
        // 2000 ms finishes every activity in the affinity. The method returns true either way,
        // marking the press as handled.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            activity.finishAffinity();
        }
        return true;
    }
}
