/*
 * Template for activities: onCreate sets the content view from getLayout, then onPostCreate calls
 * initialize, so subclasses can find their views in initialize.
 */
package cn.velbelor.wtfq.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    protected abstract int getLayout();

    protected abstract void initialize();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an alias of this activity, kept for subclasses.
        mContext = this;
        setContentView(getLayout());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 子类在onCreate里绑定控件后再初始化
        initialize();
    }
}
