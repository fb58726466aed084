/*
 * Login response: code and msg give the outcome, and token, orgid and loginKey come with them.
 * Global has static slots of the same name for token and orgid.
 */
package cn.velbelor.wtfq.bean;

/**
 * 登录返回
 */
public class TokenBean {
    private int code;
    private String msg;
    private String token;
    private String orgid;
    private String loginKey;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getLoginKey() {
        return loginKey;
    }
}
