/*
 * Satisfaction pie response: a code and a list of grade and satis pairs. In the test, each one
 * shows up as a pie point with a name and an integer y.
 */
package cn.velbelor.wtfq.bean;

import java.util.List;

/**
 * 问题满意度（饼图）
 */
public class SatisViewBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String grade;
        private int satis;

        public String getGrade() {
            return grade;
        }

        public int getSatis() {
            return satis;
        }
    }
}
