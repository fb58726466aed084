/*
 * Shows one of two fixed texts, chosen by the string extra named type. A value of "1" selects the
 * agreement title and content; any other value, or no extra at all, selects the privacy ones.
 */
package cn.velbelor.wtfq.ui.privacy;

import android.widget.TextView;

import cn.velbelor.wtfq.R;
import cn.velbelor.wtfq.base.BaseActivity;

/**
 * 协议页：type 1 用户使用协议，2 隐私声明
 */
public class PrivacyActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initialize() {
        // Calling equals on the literal covers a missing extra without a null check.
        boolean agreement = "1".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.tv_title)).setText(agreement ? R.string.agreement_title : R.string.privacy_title);
        ((TextView) findViewById(R.id.tv_content)).setText(agreement ? R.string.agreement_content : R.string.privacy_content);
    }
}
