/*
 * Static slots for the token, orgid and UserBean, with plain getters and setters. Each one stays
 * null until set, and the expired-session test shows a new login replacing the token.
 */
package cn.velbelor.wtfq.global;

import cn.velbelor.wtfq.bean.UserBean;

/**
 * 登录后的全局数据
 */
public class Global {
    private static String token;
    private static String orgid;
    private static UserBean userBean;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        Global.token = token;
    }

    public static String getOrgid() {
        return orgid;
    }

    public static void setOrgid(String orgid) {
        Global.orgid = orgid;
    }

    public static UserBean getUserBean() {
        return userBean;
    }

    public static void setUserBean(UserBean userBean) {
        Global.userBean = userBean;
    }
}
