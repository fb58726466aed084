package cn.velbelor.wtfq.util;

import android.widget.Toast;

import cn.velbelor.wtfq.App;

public class ToastUtils {
    public static void showToast(String msg) {
        // Needs App.onCreate to have run, since the context comes from App's static field.
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
