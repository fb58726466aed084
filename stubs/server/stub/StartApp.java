/*
 * The README's start: runs the stand-in service, points the app at it, launches LoginActivity
 * under Robolectric and prints what the screen shows. Run through Maven as a test class.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velbelor.wtfq.ui.login.LoginActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ServiceStub service = new ServiceStub(LocalDate.now());
        System.setProperty("service.url", service.url());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 200 && ReflectionHelpers.getField(activity, "uuid") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Service stand-in at " + service.url() + "; the login screen shows:");
        print(activity.getWindow().getDecorView());
        System.out.println("captcha code drawn in the image: " + service.code(ReflectionHelpers.getField(activity, "uuid")));
        service.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof CheckBox) {
            System.out.println("  CheckBox: " + (((CheckBox) view).isChecked() ? "checked" : "unchecked"));
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ImageView) {
            System.out.println("  image: " + (((ImageView) view).getDrawable() != null ? "captcha shown" : "empty"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
