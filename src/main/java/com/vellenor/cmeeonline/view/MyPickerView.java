/*
 * Builds the whole dialog in code: a bar with Cancel, the title and OK, above a row of three
 * NumberPickers that stay hidden until setPicker fills them. Each wheel's values are item indices
 * and its labels are the items' strings, so OK reports positions, not items. setSelectOptions
 * clamps against the current range, so call it after setPicker. show() places the window at the
 * bottom at full width just before it appears.
 */
package com.vellenor.cmeeonline.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;

import java.util.ArrayList;

/**
 * A picker at the bottom of the screen: a title, one to three wheels of items (shown by their
 * toString()), Cancel and OK. OK reports the selected index of each wheel.
 */
public class MyPickerView<T> {
    private final Dialog dialog;
    private final TextView titleText;
    /**
     * All three wheels exist once the constructor returns. A wheel that was never filled, or was
     * filled with nothing, has the range 0..0.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    private OnOptionsSelectListener onOptionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    public MyPickerView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancelBtn = new Button(context);
        cancelBtn.setText(R.string.App_Cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        Button confirmBtn = new Button(context);
        confirmBtn.setText(R.string.App_Confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionsSelectListener != null) {
                    // Hidden wheels still report their value of 0, so a picker with one list calls
                    // back with (index, 0, 0).
                    onOptionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
                dialog.dismiss();
            }
        });
        bar.addView(cancelBtn);
        // A width of 0 with weight 1 gives the title all the room between the two buttons.
        bar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmBtn);
        content.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            // Blocking descendant focus stops the wheel's inner text field from taking focus, so
            // values change only by scrolling.
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // The wheel stays out of the layout until fill() gives it items.
            wheels[i].setVisibility(View.GONE);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(wheelRow);
        dialog.setContentView(content);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setPicker(ArrayList<T> items) {
        setPicker(items, null, null, false);
    }

    /**
     * The three lists fill three independent wheels; a null or empty list leaves its wheel out.
     * Flat lists cannot depend on each other, so linkage changes nothing.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<T> options2Items, ArrayList<T> options3Items, boolean linkage) {
        fill(wheels[0], options1Items);
        fill(wheels[1], options2Items);
        fill(wheels[2], options3Items);
    }

    private void fill(NumberPicker wheel, ArrayList<T> items) {
        // The old labels are cleared before the range changes, so a larger new range is never
        // drawn against a shorter old label array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        // Three items give the range 0..2, and each value is the index of its item.
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setVisibility(View.VISIBLE);
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            // The setting reaches hidden wheels too, so it still holds after a later setPicker
            // shows them.
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setSelectOptions(int option1) {
        select(wheels[0], option1);
    }

    public void setSelectOptions(int option1, int option2) {
        select(wheels[0], option1);
        select(wheels[1], option2);
    }

    /** An index that is not in the list (-1 from indexOf) selects the first item. */
    private void select(NumberPicker wheel, int index) {
        // Clamped into the wheel's range. Index 5 on a three-item wheel selects index 2, and any
        // index on an empty wheel selects 0.
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(index, wheel.getMaxValue())));
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.onOptionsSelectListener = onOptionsSelectListener;
    }

    public void show() {
        // Gravity and layout are set on the window at show time, after the content is in place, so
        // the dialog sits at the bottom and spans the screen's width.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
