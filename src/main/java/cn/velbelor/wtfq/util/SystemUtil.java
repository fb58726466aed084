package cn.velbelor.wtfq.util;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.Map;

/**
 * Writes cookies for one fixed service domain into the shared WebView CookieManager.
 */
public class SystemUtil {
    private static final String COOKIE_URL = "https://www.service.example";

    /**
     * 写入服务端域名的WebView cookie，之后打开的网页都会带上
     */
    public static void setCookie(Context context, Map<String, String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each map entry becomes one name=value cookie; an empty map only turns cookie acceptance
        // on and flushes.
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            cookieManager.setCookie(COOKIE_URL, entry.getKey() + "=" + entry.getValue());
        }
        // flush writes the cookies to storage at once, so a WebView opened right afterwards sees
        // them.
        cookieManager.flush();
    }
}
