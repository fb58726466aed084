/*
 * Response for the four status tiles: a code and one data object with toSignCount, dealingCount,
 * toOverCount and overIndealCount. The test's assertCounts reads these back, in this order, from
 * the first four number texts.
 */
package cn.velbelor.wtfq.bean;

/**
 * 首页统计数据
 */
public class SignDealBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int toSignCount;
        private int dealingCount;
        private int toOverCount;
        private int overIndealCount;

        public int getToSignCount() {
            return toSignCount;
        }

        public int getDealingCount() {
            return dealingCount;
        }

        public int getToOverCount() {
            return toOverCount;
        }

        public int getOverIndealCount() {
            return overIndealCount;
        }
    }
}
