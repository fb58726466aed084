/*
 * Base class for Robolectric tests. Before each test it starts a new ServiceStub and publishes its
 * url in the service.url system property; after the test it stops the stub. settle drains both the
 * HTTP dispatcher and the main looper, and openLogin and submit build on it to drive the login
 * screen.
 */
package cn.velbelor.wtfq;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velbelor.wtfq.ui.login.LoginActivity;

import java.time.LocalDate;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stub.ServiceStub;

import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Runs the app against a stand-in service whose "today" is Wednesday 2026-06-17.
 */
public abstract class AppTestCase {
    protected ServiceStub service;

    @Before
    public void startService() throws Exception {
        // The fixed date sets the service's idea of today, so the week, month and year counts are
        // the same on every run.
        service = new ServiceStub(LocalDate.of(2026, 6, 17));
        System.setProperty("service.url", service.url());
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        // Uses the dispatcher of the shared OkHttpUtils client, so only requests sent through that
        // client are waited for.
        Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        // Loops because a callback run on the looper can start a new request, and a finished
        // request can post more work. It stops only once both are empty in the same pass, and the
        // short sleep gives network threads time to deliver.
        do {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected static LoginActivity openLogin(Intent intent) {
        // setup runs create, start, post-create and resume, so initialize has started its requests
        // before settle waits for them.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Fills the form with the code of the captcha on screen and taps 登录. */
    protected void submit(LoginActivity activity, String username, String password, String company, boolean agree) {
        // Reads the private uuid of the captcha on screen, so the service can return the matching
        // code.
        String uuid = ReflectionHelpers.getField(activity, "uuid");
        ((TextView) activity.findViewById(R.id.et_phone)).setText(username);
        ((TextView) activity.findViewById(R.id.et_pwd)).setText(password);
        ((TextView) activity.findViewById(R.id.et_img_code)).setText(service.code(uuid));
        ((TextView) activity.findViewById(R.id.et_company)).setText(company);
        ((CheckBox) activity.findViewById(R.id.chb_privacy)).setChecked(agree);
        // performClick runs the listener synchronously; settle then waits for the login request
        // and everything it triggers.
        activity.findViewById(R.id.btn_login).performClick();
        settle();
    }
}
