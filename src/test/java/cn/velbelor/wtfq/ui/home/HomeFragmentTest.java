/*
 * Tests the home dashboard end to end against the service stub. Before each test, a login runs,
 * MainActivity is built from the intent it recorded, and HomeFragment is taken from the content
 * frame. The helpers click and settle, read the angle at which a rotation animation ends, turn the
 * wheels of the newest picker dialog and confirm it, and check all six number texts at once. The
 * tests cover the first load, the cycle buttons, both pickers, the tile links into WebActivity,
 * pull to refresh, an expired session, and a company without a department tree.
 */
package cn.velbelor.wtfq.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.velbelor.wtfq.AppTestCase;
import cn.velbelor.wtfq.MainActivity;
import cn.velbelor.wtfq.R;
import cn.velbelor.wtfq.global.Global;
import cn.velbelor.wtfq.ui.login.LoginActivity;
import cn.velbelor.wtfq.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestCase {
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void logIn() {
        LoginActivity login = openLogin(null);
        submit(login, "admin", "123456", "示例公司", true);
        // Robolectric only records started intents, so the one from login is built into a real
        // MainActivity here.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Waits for the fragment's first requests, so every test starts from the loaded weekly
        // view.
        settle();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void dashboardLoadsRootDepartment() {
        assertEquals("首页", home.tvTitle.getText().toString());
        assertTrue(((LinearLayout.LayoutParams) home.statusBarBg.getLayoutParams()).height > 0);
        assertEquals("示例公司", home.tvRight.getText().toString());
        // 100 is also what the picker's top entry maps to in pickerRulesForAllEntriesAndLeaves.
        assertEquals("100", ReflectionHelpers.getField(home, "currentDeptId"));
        assertCounts("4", "3", "2", "2", "1", "1");
        // The chart view's text is read as its options JSON and matched by substring; there is one
        // column category per sub-department.
        String column = home.aaChartView1.getText().toString();
        assertTrue(column.contains("\"chartType\":\"column\""));
        assertTrue(column.contains("\"categories\":[\"客服部\",\"工程部\",\"综合部\"]"));
        assertTrue(column.contains("\"data\":[4,0,0]"));
        assertTrue(home.aaChartView2.getText().toString().contains("{\"name\":\"非常满意\",\"y\":1,\"color\":\"#32C576\"}"));
        assertEquals(View.GONE, home.tvNodata1.getVisibility());
    }

    @Test
    public void cycleButtonsReloadTheirCycle() {
        click(R.id.btn_month);
        // Only the last two counts change with the cycle: 1 and 1 for the week, 2 and 2 for the
        // month, 3 and 3 for the year.
        assertCounts("4", "3", "2", "2", "2", "2");
        // The active cycle button is disabled and shown with white text; the others stay enabled
        // with colorPrimaryDark text.
        assertFalse(home.btnMonth.isEnabled());
        assertEquals(ContextCompat.getColor(main, R.color.white), home.btnMonth.getCurrentTextColor());
        assertTrue(home.btnWeek.isEnabled());
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimaryDark), home.btnWeek.getCurrentTextColor());
        assertTrue(home.aaChartView1.getText().toString().contains("\"data\":[5,1,1]"));

        click(R.id.btn_year);
        assertCounts("4", "3", "2", "2", "3", "3");
        assertTrue(home.btnMonth.isEnabled());
        assertFalse(home.btnYear.isEnabled());
    }

    @Test
    public void departmentPickerSelectsThirdLevel() {
        click(R.id.ll_right);
        // Opening the picker turns the arrow to 180 degrees, and confirming turns it back to 0.
        assertEquals(180f, rotation(home.ivRight), 0.1f);
        // Wheel positions 0, 1 and 1 mean the company, its first sub-department and that
        // department's first child, which gives id 111 and a label joined with hyphens.
        pick(0, 1, 1);
        assertEquals("示例公司-客服部-一组", home.tvRight.getText().toString());
        assertEquals("111", ReflectionHelpers.getField(home, "currentDeptId"));
        assertCounts("1", "1", "1", "1", "1", "0");
        assertTrue(home.aaChartView1.getText().toString().contains("\"categories\":[\"一组\"]"));
        assertEquals(0f, rotation(home.ivRight), 0.1f);
    }

    @Test
    public void pickerRulesForAllEntriesAndLeaves() {
        // Position 0 on a lower wheel keeps the level above it: {0,0,0} stays on the company
        // (100), {0,2,0} stops at the second department (120), and {0,2,1} goes on to that
        // department's first child (121).
        int[][] picks = {{0, 0, 0}, {0, 2, 0}, {0, 3, 0}, {0, 2, 1}};
        String[] labels = {"示例公司", "示例公司-工程部", "示例公司-综合部", "示例公司-工程部-维修组"};
        String[] ids = {"100", "120", "130", "121"};
        for (int i = 0; i < picks.length; i++) {
            click(R.id.ll_right);
            pick(picks[i]);
            assertEquals(labels[i], home.tvRight.getText().toString());
            assertEquals(ids[i], ReflectionHelpers.getField(home, "currentDeptId"));
        }
        // 维修组 has no question of this week: both charts give way to their no-data text
        assertEquals(View.VISIBLE, home.tvNodata1.getVisibility());
        assertEquals(View.GONE, home.llaa1.getVisibility());
        assertEquals(View.VISIBLE, home.tvNodata2.getVisibility());
        assertEquals(View.GONE, home.llaa2.getVisibility());
        // For the month, that group has column data but still no satisfaction data, so only the
        // first chart comes back.
        click(R.id.btn_month);
        assertEquals(View.VISIBLE, home.llaa1.getVisibility());
        assertEquals(View.GONE, home.tvNodata1.getVisibility());
        assertEquals(View.VISIBLE, home.tvNodata2.getVisibility());
    }

    @Test
    public void evaluationTypeReloadsPie() {
        click(R.id.ll_overall_evaluation);
        assertEquals(180f, rotation(home.imgEvaluate), 0.1f);
        // Here position 1 gives the label 响应速度 and currentDimension "2"; only the pie reloads,
        // with a single point.
        pick(1);
        assertEquals("响应速度", home.tvEvaluate.getText().toString());
        assertEquals("2", ReflectionHelpers.getField(home, "currentDimension"));
        String pie = home.aaChartView2.getText().toString();
        assertTrue(pie.contains("\"chartType\":\"pie\""));
        assertTrue(pie.contains("[{\"name\":\"满意\",\"y\":2,\"color\":\"#32C5A4\"}]"));
        assertEquals(0f, rotation(home.imgEvaluate), 0.1f);
    }

    @Test
    public void tilesOpenTheirList() {
        click(R.id.ll_to_be_signed_out);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Tile urls carry a dateStatus code and the current deptId; the overdue tiles add the
        // cycle, W for the week.
        assertEquals("https://www.service.example/my-upcoming?dateStatus=N&deptId=100", intent.getStringExtra("url"));
        click(R.id.ll_response_overdue);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals("https://www.service.example/over-due?dateStatus=E1&deptId=100&cycle=W", intent.getStringExtra("url"));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        TextView title = web.findViewById(R.id.tv_title);
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals("响应超期", title.getText().toString());
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        // This would fail without a chrome client, and WebActivity installs one only when
        // autoTitle is true, so it shows the tile asked for it.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "响应超期列表");
        assertEquals("响应超期列表", title.getText().toString());
    }

    @Test
    public void pullToRefreshReloadsAndEnds() {
        // A placeholder value shows that the refresh rewrites the tile, instead of leaving the
        // value from setup.
        home.tvToBeSignedNumber.setText("-");
        View layout = (View) home.refreshLayout;
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Twenty-one moves, 40 px and 16 ms apart, drag from y 10 to 810, far enough to pass the
        // refresh threshold.
        for (int y = 10; y <= 810; y += 40) {
            time += 16;
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The layout has to reach ReleaseToRefresh before the finger lifts, or lifting would only
        // spring back.
        assertEquals(RefreshState.ReleaseToRefresh, home.refreshLayout.getState());
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 810, 0));
        settle();
        // After settle, the looper is idled a while longer so delayed work, such as the closing
        // animation, can finish and the state can return to None.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("4", home.tvToBeSignedNumber.getText().toString());
        assertEquals(RefreshState.None, home.refreshLayout.getState());
    }

    @Test
    public void expiredSessionReturnsToLoginAndNewLoginResets() throws Exception {
        // The month cycle and the third evaluation dimension are set first, so the reset after the
        // new login can be seen.
        click(R.id.btn_month);
        click(R.id.ll_overall_evaluation);
        pick(2);
        // The service restarts and forgets every token.
        stopService();
        startService();
        // Read before any new login, so this is still the token from the login in logIn.
        String oldToken = Global.getToken();
        // Refused stats keep the numbers on screen.
        click(R.id.btn_year);
        assertCounts("4", "3", "2", "2", "2", "2");

        click(R.id.ll_right);
        // The intent recorded here is the one MainActivity.onEvent starts for autoLogin.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = openLogin(intent);
        // Logging in again gives a new token and resets the fragment to the week, the root
        // department, the first dimension and the weekly counts.
        submit(login, "admin", "123456", "示例公司", true);
        assertFalse(oldToken.equals(Global.getToken()));
        assertFalse(home.btnWeek.isEnabled());
        assertTrue(home.btnMonth.isEnabled());
        assertEquals("示例公司", home.tvRight.getText().toString());
        assertEquals("整体评价", home.tvEvaluate.getText().toString());
        assertEquals("1", ReflectionHelpers.getField(home, "currentDimension"));
        assertCounts("4", "3", "2", "2", "1", "1");
    }

    @Test
    public void departmentTreeWithoutDataKeepsHomeUp() {
        // 新建公司 has no departments yet: its tree comes back with code 200 and no data.
        submit(openLogin(null), "wangwu", "123456", "新建公司", true);
        assertEquals("选择部门", home.tvRight.getText().toString());
        click(R.id.ll_right);
        // Without a tree, tapping the department row must not show any dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void click(int id) {
        home.getView().findViewById(id).performClick();
        settle();
    }

    /** Where the view's rotation animation ends, in degrees. */
    private static float rotation(View view) {
        Animation animation = view.getAnimation();
        // Setting the start to 0 and sampling at the full duration gives the final transform
        // without moving the clock.
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        animation.getTransformation(animation.getDuration(), transformation);
        float[] matrix = new float[9];
        transformation.getMatrix().getValues(matrix);
        // Reads the angle from the skew-y and scale-x entries. abs turns a sample such as -180,
        // caused by a tiny negative skew, into 180.
        return Math.abs((float) Math.toDegrees(Math.atan2(matrix[Matrix.MSKEW_Y], matrix[Matrix.MSCALE_X])));
    }

    /** Turns the picker's wheels to the positions and taps 确定. */
    private void pick(int... positions) {
        // Works on the most recently shown dialog, so it must follow right after the click that
        // opened the picker.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        // Wheels are gathered depth first from the decor view, so positions map to wheels in
        // layout order.
        collect(dialog.getWindow().getDecorView(), pickers);
        for (int i = 0; i < positions.length; i++) {
            NumberPicker picker = pickers.get(i);
            int old = picker.getValue();
            picker.setValue(positions[i]);
            // setValue does not notify the listener, so the listener is called by hand with the
            // old and new values, one wheel at a time from left to right.
            NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
            if (listener != null) {
                listener.onValueChange(picker, old, positions[i]);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void collect(View view, List<NumberPicker> into) {
        // Does not walk into a NumberPicker's own children.
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * The order follows the screen: the four status tiles, then response overdue and handling
     * overdue.
     */
    private void assertCounts(String toSign, String dealing, String toOver, String overIndeal,
                              String overRespond, String overDeal) {
        assertEquals(toSign, home.tvToBeSignedNumber.getText().toString());
        assertEquals(dealing, home.tvProcessingNumber.getText().toString());
        assertEquals(toOver, home.tvOverdueNumber.getText().toString());
        assertEquals(overIndeal, home.tvOverdueAndUntreatedNumber.getText().toString());
        assertEquals(overRespond, home.tvResponseOverdue.getText().toString());
        assertEquals(overDeal, home.tvProcessingOverdue.getText().toString());
    }
}
