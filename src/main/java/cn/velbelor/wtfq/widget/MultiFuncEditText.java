/*
 * An EditText subclass with only the two-argument constructor, so it can be created from layout
 * XML but not from a Context alone.
 */
package cn.velbelor.wtfq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录表单输入框
 */
public class MultiFuncEditText extends EditText {
    public MultiFuncEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
