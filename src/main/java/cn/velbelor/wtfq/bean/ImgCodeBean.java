/*
 * Captcha response: a msg, an img string in base64 and the uuid of that captcha, which the test
 * uses to look up the expected code.
 */
package cn.velbelor.wtfq.bean;

/**
 * 验证码图片
 */
public class ImgCodeBean {
    private int code;
    private String msg;
    private String img;
    private String uuid;

    public String getMsg() {
        return msg;
    }

    public String getImg() {
        return img;
    }

    public String getUuid() {
        return uuid;
    }
}
