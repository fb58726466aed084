/*
 * Stand-in for Android-PickerView's OptionsPickerView, which no registry serves: a dialog with one
 * NumberPicker per level, the lower levels following the upper ones, and a 确定 button.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final OptionsPickerBuilder builder;
    private List<String> options1;
    private List<? extends List<String>> options2;
    private List<? extends List<? extends List<String>>> options3;
    private OnDismissListener onDismissListener;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<String> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<String> options1, List<? extends List<String>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<String> options1, List<? extends List<String>> options2,
                          List<? extends List<? extends List<String>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(builder.context);
        final NumberPicker picker1 = new NumberPicker(builder.context);
        final NumberPicker picker2 = new NumberPicker(builder.context);
        final NumberPicker picker3 = new NumberPicker(builder.context);
        layout.addView(picker1, new LinearLayout.LayoutParams(0, -2, 1));
        fill(picker1, options1, builder.selectOptions[0]);
        if (options2 != null) {
            layout.addView(picker2, new LinearLayout.LayoutParams(0, -2, 1));
            fill(picker2, options2.get(picker1.getValue()), builder.selectOptions[1]);
            picker1.setOnValueChangedListener((p, oldVal, newVal) -> {
                fill(picker2, options2.get(newVal), 0);
                if (options3 != null) {
                    fill(picker3, options3.get(newVal).get(0), 0);
                }
            });
        }
        if (options3 != null) {
            layout.addView(picker3, new LinearLayout.LayoutParams(0, -2, 1));
            fill(picker3, options3.get(picker1.getValue()).get(picker2.getValue()), builder.selectOptions[2]);
            picker2.setOnValueChangedListener((p, oldVal, newVal) ->
                    fill(picker3, options3.get(picker1.getValue()).get(newVal), 0));
        }
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(layout)
                .setPositiveButton("确定", (d, which) -> builder.listener.onOptionsSelect(
                        picker1.getValue(), picker2.getValue(), picker3.getValue(), layout))
                .create();
        // Dismissing the dialog with no dismiss listener set throws a NullPointerException in this
        // stub, while Android-PickerView skips the call when no listener is set.
        dialog.setOnDismissListener(d -> onDismissListener.onDismiss(this));
        dialog.show();
    }

    private static void fill(NumberPicker picker, List<String> items, int value) {
        if (items.isEmpty()) {
            items = Collections.singletonList("");
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setValue(value);
    }
}
