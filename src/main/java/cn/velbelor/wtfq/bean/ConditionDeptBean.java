/*
 * Response for the department tree: a code, a msg and one root node. Each node has a deptId, a
 * text and a list of children of the same type, so the tree can nest to any depth.
 */
package cn.velbelor.wtfq.bean;

import java.util.List;

/**
 * 部门树
 */
public class ConditionDeptBean {
    private int code;
    private String msg;
    private ChildrenBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Can be null: in the test, a company with no departments gets code 200 and no tree.
     */
    public ChildrenBean getData() {
        return data;
    }

    public static class ChildrenBean {
        private String deptId;
        private String text;
        /**
         * Each child holds its own children, so walking the tree is recursive.
         */
        private List<ChildrenBean> children;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }
    }
}
