/*
 * Column-chart response: a status code and a list of rows. Each row has a lable and three counts:
 * totalCount, signedCount and dealedCount.
 */
package cn.velbelor.wtfq.bean;

import java.util.List;

/**
 * 问题条形图
 */
public class OverViewBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row per chart category; in the test, the root department's chart has three categories.
     */
    public static class DataBean {
        private String lable;
        private int totalCount;
        private int signedCount;
        private int dealedCount;

        public String getLable() {
            return lable;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getSignedCount() {
            return signedCount;
        }

        public int getDealedCount() {
            return dealedCount;
        }
    }
}
