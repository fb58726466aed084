/*
 * Holds one pie point; the field names match the name, y and color keys that the test finds in the
 * pie chart's JSON.
 */
package cn.velbelor.wtfq.bean;

/**
 * 饼图的一个点
 */
public class ColorBean {
    private String name;
    private int y;
    private String color;

    public void setName(String name) {
        this.name = name;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
