package cn.velbelor.wtfq.widget;

/**
 * HomeFragment只声明了这个类型的字段，未使用
 */
public class WebViewChooseDialog {
}
