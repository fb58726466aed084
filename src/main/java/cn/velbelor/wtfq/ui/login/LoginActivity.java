/*
 * Login screen: it fetches a captcha image and its uuid, then validates the phone, password,
 * captcha, company and agreement checkbox and posts them as JSON. When the server returns a token,
 * it stores the token and orgid in Global and as cookies, fetches the user profile and opens
 * MainActivity. The uuid from the captcha request is sent with the login so the typed code can be
 * matched to the image shown; it stays null until a captcha fetch succeeds. Each network step runs
 * in an async callback (login → getUserInfo → MainActivity), and user, token, orgid and uuid are
 * carried between steps in fields.
 */
package cn.velbelor.wtfq.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbelor.wtfq.MainActivity;
import cn.velbelor.wtfq.R;
import cn.velbelor.wtfq.base.BaseActivity;
import cn.velbelor.wtfq.bean.ImgCodeBean;
import cn.velbelor.wtfq.bean.TokenBean;
import cn.velbelor.wtfq.bean.User;
import cn.velbelor.wtfq.bean.UserBean;
import cn.velbelor.wtfq.global.Global;
import cn.velbelor.wtfq.ui.privacy.PrivacyActivity;
import cn.velbelor.wtfq.util.AppExitUtil;
import cn.velbelor.wtfq.util.ImageUtil;
import cn.velbelor.wtfq.util.LogUtil;
import cn.velbelor.wtfq.util.SystemUtil;
import cn.velbelor.wtfq.util.ToastUtils;
import cn.velbelor.wtfq.widget.MultiFuncEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MultiFuncEditText etPhone;
    @BindView(R.id.et_pwd)
    MultiFuncEditText etPwd;
    @BindView(R.id.et_company)
    MultiFuncEditText etCompany;
    @BindView(R.id.et_img_code)
    MultiFuncEditText etImgCode;
    @BindView(R.id.iv_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pw)
    TextView tvForgetPw;
    @BindView(R.id.chb_privacy)
    CheckBox chbPrivacy;
    @BindView(R.id.tv_privacy)
    TextView tvprivacy;

    /**
     * Token and orgid from the latest successful login response; they are also copied to Global
     * and to the cookie map.
     */
    private String token;
    /**
     * Captcha id from the most recent captcha response whose msg reported success; a later
     * successful fetch replaces it, and a failed one leaves it unchanged.
     */
    private String uuid;
    private String orgid;
    /**
     * Parses the captcha, token and profile responses; disableHtmlEscaping only affects JSON this
     * instance writes, not what it reads.
     */
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Credentials captured on the login tap; the token callback adds loginKey and orgid to it, and
     * the profile callback attaches it to the UserBean stored in Global.
     */
    private User user;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initialize() {
        // The first captcha is requested as soon as the screen is set up, so an image and uuid are
        // normally in place before the first login tap.
        refreshPicYZ();
        // Offsets below index this text: 《 at 3 through 》 at 10 is the first title (range 3 to
        // 11), and 《 at 12 through 》 at 17 is the second (range 12 to 18, the text's full length);
        // any change to the wording means recounting them.
        SpannableString ss = new SpannableString("我同意《用户使用协议》和《隐私声明》");
        // Each title needs its own span object, because calling setSpan again with the same
        // instance moves it instead of adding a second one.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3B6CEE"));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#3B6CEE"));
        ss.setSpan(colorSpan, 3, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(colorSpan1, 12, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The first title opens PrivacyActivity with type "1", the second with type "2".
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, PrivacyActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline, so the titles stand out only by colour.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, PrivacyActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan1, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An alpha of 00 makes the pressed-link highlight fully transparent, so no background
        // flashes on tap.
        tvprivacy.setHighlightColor(Color.parseColor("#00FFFFFF"));
        tvprivacy.setText(ss);
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans.
        tvprivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through LoginActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Single entry point for the four bound clickable views; a tap on the title does nothing.
     */
    @OnClick({R.id.tv_title, R.id.btn_login, R.id.tv_forget_pw, R.id.iv_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                break;
            case R.id.btn_login:
                // Inputs are trimmed first, so text made only of whitespace counts as empty.
                login(etPhone.getText().toString().trim()
                        , etPwd.getText().toString().trim()
                        , etImgCode.getText().toString().trim()
                        , etCompany.getText().toString().trim()
                        , uuid);
                // login() has only started an asynchronous request at this point; user is created
                // afterwards, before the token callback reads it. It is rebuilt on every tap, even
                // when validation fails.
                user = new User(etPhone.getText().toString(),
                        etPwd.getText().toString().trim(),
                        etCompany.getText().toString().trim(),
                        "",
                        "");
                break;
            case R.id.tv_forget_pw:

                // The password cannot be reset here; the dialog only points the user to an
                // administrator and closes on its single button.
                new MaterialDialog.Builder(this)
                        .title("提示")
                        .titleGravity(GravityEnum.CENTER)
                        .content("请联系管理员重置密码")
                        .contentGravity(GravityEnum.CENTER)
                        .neutralText("确定")
                        .neutralColor(Color.BLUE)
                        .btnStackedGravity(GravityEnum.CENTER)
                        .buttonsGravity(GravityEnum.CENTER)
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();

                            }
                        })
                        .show();
                break;
            case R.id.iv_verify_code:
                // Tapping the image fetches a fresh captcha and uuid.
                refreshPicYZ();
                break;
        }
    }

    /**
     * A response whose msg contains the success text is decoded from base64 into the ImageView,
     * and its uuid is saved. Any other response keeps the previous image and uuid; a network error
     * shows the exception message.
     */
    public void refreshPicYZ() {


        OkHttpUtils
                .get()
                .url("https://www.service.example/apis/captchaImage")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(response);
                        ImgCodeBean data = gson.fromJson(response, ImgCodeBean.class);
                        if (data.getMsg().contains("操作成功")){
                            ivVerifyCode.setImageBitmap(ImageUtil.base64ToBitmap(data.getImg()));
                            uuid = data.getUuid();
                        }
                    }
                });
    }

    /**
     * Checks run in a fixed order (phone, password, code, company, agreement) and stop at the
     * first failure, so each tap shows at most one toast.
     */
    public void login(String phone, String pwd, String code, String company, String uuid) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("用户名不能为空");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("验证码不能为空");
            return;
        }

        if (TextUtils.isEmpty(company)) {
            ToastUtils.showToast("公司不能为空");
            return;
        }
        if (!chbPrivacy.isChecked()){
            ToastUtils.showToast("请先阅读并勾选同意相关服务协议");
            return;
        }

        // Consent goes to MobSDK only after every check passes, and again on each attempt that
        // reaches this point.
        submitPrivacyGrantResult(true);
        Map<String, String> params = new HashMap<>(10);
        params.put("username", phone);
        params.put("password", pwd);
        params.put("code", code);
        params.put("orgname", company);
        // uuid is the value at tap time, so it pairs the code with the image currently shown, or
        // is null if no captcha has loaded.
        params.put("uuid", uuid);

        OkHttpUtils
                .postString()
                .url("https://www.service.example/apis/login")
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Falls back to a generic message when the exception text is empty.
                        if (TextUtils.isEmpty(e.toString())) {
                            ToastUtils.showToast("登录异常");
                        } else {
                            ToastUtils.showToast(e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A non-empty token and code 500 are checked separately. A 500 loads a new
                        // captcha and shows the server's msg so the user can retry with a fresh
                        // code.
                        TokenBean tokenBean = gson.fromJson(response, TokenBean.class);
                        if (tokenBean != null) {
                            if (!TextUtils.isEmpty(tokenBean.getToken())) {
                                token = tokenBean.getToken();
                                orgid = tokenBean.getOrgid();
                                Global.setToken(token);
                                Global.setOrgid(orgid);
                                user.setLoginKey(tokenBean.getLoginKey());
                                user.setOrgid(tokenBean.getOrgid());
                                // authorization and orgid are saved as cookies through SystemUtil
                                // as well as in Global; the same values are then passed straight
                                // to getUserInfo as headers.
                                Map<String, String> cookie = new HashMap<>();
                                cookie.put("authorization", token);
                                cookie.put("orgid", orgid);
                                SystemUtil.setCookie(LoginActivity.this, cookie);
                                getUserInfo(token, orgid);
                            }
                            if (tokenBean.getCode() == 500) {
                                refreshPicYZ();
                                ToastUtils.showToast(tokenBean.getMsg());
                            }
                        }

                    }
                });
    }

    /**
     * Only a response with non-null data completes the login: the cached user is attached, the
     * bean is stored in Global, a "login" string is posted on EventBus, MainActivity starts and
     * this screen finishes, so Back does not return here.
     */
    public void getUserInfo(String token, String orgid) {
        OkHttpUtils
                .get()
                .addHeader("authorization", token)
                .addHeader("orgid", orgid)
                .url("https://www.service.example/apis/system/user/profile/detail")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (TextUtils.isEmpty(e.toString())) {
                            ToastUtils.showToast("登录异常");
                        } else {
                            ToastUtils.showToast(e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(response);
                        UserBean userBean = gson.fromJson(response, UserBean.class);
                        if (userBean != null && userBean.getData() != null) {
                            userBean.setUser(user);
                            Global.setUserBean(userBean);
                            EventBus.getDefault().post("login");
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                });


    }

    /**
     * Reports to MobSDK whether the privacy policy was accepted; both outcomes are only logged,
     * and login does not wait for them.
     */
    private void submitPrivacyGrantResult(final boolean granted) {
        MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
            public void onComplete(Void data) {
                Log.d("dev","隐私协议授权结果提交：成功");
            }
            public void onFailure(Throwable t) {
                Log.d("dev","隐私协议授权结果提交：失败");
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the Back key defers to AppExitUtil.exitApp, whose return value decides whether
        // the event counts as handled; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return AppExitUtil.exitApp(this);
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
