// Stand-in for com.bigkoo.pickerview (not served by any registry): a dialog with one column of
// options; confirming reports the chosen index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private NumberPicker options1Picker;
    private boolean cyclic = true;
    private OnOptionsSelectListener onOptionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    /**
     * Shows each item's text, in list order; an empty list leaves nothing to pick.
     */
    public void setPicker(ArrayList<T> options1Items) {
        pickerRow.removeAllViews();
        options1Picker = null;
        if (options1Items.isEmpty()) {
            return;
        }
        String[] labels = new String[options1Items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options1Items.get(i));
        }
        options1Picker = addColumn();
        options1Picker.setMinValue(0);
        options1Picker.setMaxValue(labels.length - 1);
        options1Picker.setDisplayedValues(labels);
        setCyclic(cyclic);
    }

    @Override
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        super.setCyclic(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.onOptionsSelectListener = onOptionsSelectListener;
    }

    @Override
    protected void onConfirm() {
        if (options1Picker != null && onOptionsSelectListener != null) {
            onOptionsSelectListener.onOptionsSelect(options1Picker.getValue(), 0, 0);
        }
    }
}
