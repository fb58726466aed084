/*
 * Connects LoginActivity's @BindView fields and its onViewClicked handler to the inflated layout.
 * The constructor looks up each view by id and casts it to the field's type. For the title,
 * captcha image, login button and forget-password text, it also attaches a debouncing listener
 * that forwards clicks to onViewClicked. Those four views are kept so unbind can detach their
 * listeners; unbind also nulls every bound field and can succeed only once.
 */
package cn.velbelor.wtfq.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbelor.wtfq.R;
import cn.velbelor.wtfq.widget.MultiFuncEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null and treats null as "already unbound".
     */
    private LoginActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View viewTvTitle;
    private View viewIvVerifyCode;
    private View viewBtnLogin;
    private View viewTvForgetPw;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Binds against the window's decor view, so this must run after the activity's layout has
        // been inflated.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
        // findRequiredView throws when the id is absent and names the field in the message, so a
        // layout missing any of these ids fails at bind time, not at first use.
        View viewById = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(viewById, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewTvTitle = viewById;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // previous one, which guards against a rapid double tap.
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MultiFuncEditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MultiFuncEditText.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", MultiFuncEditText.class);
        target.etImgCode = Utils.findRequiredViewAsType(source, R.id.et_img_code, "field 'etImgCode'", MultiFuncEditText.class);
        viewById = Utils.findRequiredView(source, R.id.iv_verify_code, "field 'ivVerifyCode' and method 'onViewClicked'");
        target.ivVerifyCode = Utils.castView(viewById, R.id.iv_verify_code, "field 'ivVerifyCode'", ImageView.class);
        viewIvVerifyCode = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        viewById = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(viewById, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewById = Utils.findRequiredView(source, R.id.tv_forget_pw, "field 'tvForgetPw' and method 'onViewClicked'");
        target.tvForgetPw = Utils.castView(viewById, R.id.tv_forget_pw, "field 'tvForgetPw'", TextView.class);
        viewTvForgetPw = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.chbPrivacy = Utils.findRequiredViewAsType(source, R.id.chb_privacy, "field 'chbPrivacy'", CheckBox.class);
        target.tvprivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvprivacy'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBg = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etPwd = null;
        target.etCompany = null;
        target.etImgCode = null;
        target.ivVerifyCode = null;
        target.llEdit = null;
        target.btnLogin = null;
        target.tvForgetPw = null;
        target.chbPrivacy = null;
        target.tvprivacy = null;

        // Clearing the listeners stops the views from referencing the anonymous listeners, which
        // hold the activity.
        viewTvTitle.setOnClickListener(null);
        viewTvTitle = null;
        viewIvVerifyCode.setOnClickListener(null);
        viewIvVerifyCode = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvForgetPw.setOnClickListener(null);
        viewTvForgetPw = null;
    }
}
