/*
 * Response holding a code and one data object with overRespondCount and overDealCount, which the
 * test reads back from the last two number texts on the home page.
 */
package cn.velbelor.wtfq.bean;

/**
 * 响应超期、处理超期统计
 */
public class OverdueStatBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int overRespondCount;
        private int overDealCount;

        public int getOverRespondCount() {
            return overRespondCount;
        }

        public int getOverDealCount() {
            return overDealCount;
        }
    }
}
