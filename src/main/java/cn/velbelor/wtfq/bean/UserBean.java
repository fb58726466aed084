/*
 * User-info response whose data has userName, nickName and deptName; setUser attaches a login-form
 * User to the same object.
 */
package cn.velbelor.wtfq.bean;

/**
 * 用户信息
 */
public class UserBean {
    private int code;
    private String msg;
    private DataBean data;
    private User user;

    public DataBean getData() {
        return data;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class DataBean {
        private String userName;
        private String nickName;
        private String deptName;
    }
}
