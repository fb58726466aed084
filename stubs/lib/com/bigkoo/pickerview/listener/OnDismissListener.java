/*
 * Stand-in for Android-PickerView, which no registry serves (see view.OptionsPickerView).
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
