/*
 * Groups the login form values in one object, all set through the constructor. Only loginKey and
 * orgid have setters, so these two can be filled in after the object is built.
 */
package cn.velbelor.wtfq.bean;

/**
 * 登录表单的用户
 */
public class User {
    private String username;
    private String password;
    private String orgname;
    private String loginKey;
    private String orgid;

    public User(String username, String password, String orgname, String loginKey, String orgid) {
        this.username = username;
        this.password = password;
        this.orgname = orgname;
        this.loginKey = loginKey;
        this.orgid = orgid;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }
}
