/*
 * Drives LoginActivity under Robolectric through its captcha, login, required-field checks,
 * agreement links, forgot-password dialog and double back press. Each test opens the screen with
 * openLogin(null) from AppTestCase and acts on the activity's views directly. After a click the
 * main looper is idled, directly or through settle, so that work posted to it has run before
 * anything is checked. Results are read from the latest toast, the next started intent, the latest
 * dialog, Global, the WebView cookie store and the activity's private uuid field, which is reached
 * by reflection.
 */
package cn.velbelor.wtfq.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.widget.TextView;

import cn.velbelor.wtfq.AppTestCase;
import cn.velbelor.wtfq.MainActivity;
import cn.velbelor.wtfq.R;
import cn.velbelor.wtfq.global.Global;
import cn.velbelor.wtfq.ui.privacy.PrivacyActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestCase {

    @Test
    public void captchaShowsAndTapFetchesAnother() {
        LoginActivity activity = openLogin(null);
        // A code existing for the captcha uuid shows that the service issued that uuid, so the
        // activity's image is a real fetched captcha.
        String uuid = ReflectionHelpers.getField(activity, "uuid");
        assertNotNull(service.code(uuid));
        assertNotNull(activity.ivVerifyCode.getDrawable());

        activity.ivVerifyCode.performClick();
        settle();
        String next = ReflectionHelpers.getField(activity, "uuid");
        assertNotNull(service.code(next));
        assertNotEquals(uuid, next);

        // With the service down, the next tap's request fails, so the activity must report the
        // error with a toast and keep the last captcha uuid instead of clearing or replacing it.
        stopService();
        activity.ivVerifyCode.performClick();
        settle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(next, ReflectionHelpers.getField(activity, "uuid"));
    }

    @Test
    public void loginKeepsTokenAndUserThenOpensMain() {
        LoginActivity activity = openLogin(null);
        submit(activity, "admin", "123456", "示例公司", true);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull(Global.getToken());
        assertEquals("101", Global.getOrgid());
        assertNotNull(Global.getUserBean().getData());
        // The cookies are read for a URL under the service host, and both the authorization token
        // and the orgid from the login must have been written there.
        String cookies = CookieManager.getInstance().getCookie("https://www.service.example/my-upcoming");
        assertTrue(cookies.contains("authorization=" + Global.getToken()));
        assertTrue(cookies.contains("orgid=101"));
    }

    @Test
    public void refusedLoginShowsMessageAndNewCaptcha() {
        LoginActivity activity = openLogin(null);
        String uuid = ReflectionHelpers.getField(activity, "uuid");
        // The service spends a captcha on every login attempt, right or wrong, so after a refusal
        // the activity must show the service's message, fetch a new captcha and stay open.
        submit(activity, "admin", "wrong", "示例公司", true);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNotEquals(uuid, ReflectionHelpers.getField(activity, "uuid"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void formIsCheckedInOrder() {
        LoginActivity activity = openLogin(null);
        int[] fields = {R.id.et_phone, R.id.et_pwd, R.id.et_img_code, R.id.et_company};
        String[] toasts = {"用户名不能为空", "密码不能为空", "验证码不能为空", "公司不能为空", "请先阅读并勾选同意相关服务协议"};
        // Each pass clicks login with one more field filled: pass 0, with all fields empty, gets
        // the user name toast and then fills et_phone with "x"; pass 1 gets the password toast,
        // and so on. Pass 4, with all four fields filled, reaches the agreement check, which has
        // no field to fill, so five toasts are expected in all.
        for (int i = 0; i < toasts.length; i++) {
            activity.btnLogin.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                ((TextView) activity.findViewById(fields[i])).setText("x");
            }
        }
        // The count proves that each click raised exactly one toast, so no check showed a second
        // message or was skipped.
        assertEquals(toasts.length, ShadowToast.shownToastCount());
    }

    @Test
    public void agreementLinksOpenTheirDocument() {
        LoginActivity activity = openLogin(null);
        // The first 18 characters of the agreement text must hold both links in order. Link i must
        // open PrivacyActivity with type i + 1, so type "1" must show 《用户使用协议》 and type "2" must
        // show 《隐私声明》; the test builds that activity from the intent to check this.
        ClickableSpan[] links = ((Spanned) activity.tvprivacy.getText()).getSpans(0, 18, ClickableSpan.class);
        String[] titles = {"《用户使用协议》", "《隐私声明》"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(activity.tvprivacy);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("type"));
            PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void forgotPasswordDialogShowsAndCloses() {
        LoginActivity activity = openLogin(null);
        activity.tvForgetPw.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请联系管理员重置密码", dialog.getContentView().getText().toString());
        // The dialog must close through its neutral button, which is checked after the looper has
        // run the click.
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backTwiceLeaves() {
        LoginActivity activity = openLogin(null);
        // No idling happens between the two presses, so the second press comes right after the
        // first on Robolectric's clock and must finish the activity.
        pressBack(activity);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends the down and then the up event of one back key press, so the activity sees it whether
     * it handles back on key-down or on key-up.
     */
    private static void pressBack(LoginActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
