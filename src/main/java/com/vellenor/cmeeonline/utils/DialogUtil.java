package com.vellenor.cmeeonline.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;

/**
 * A dialog made of a layout: the text goes into its dialog_title, and clicks on dialog_item1/2/3
 * and set go to the listener. The dialog stays open: callers dismiss it through getDialog().
 */
public class DialogUtil {
    private static final int[] CLICKABLE = {R.id.dialog_item1, R.id.dialog_item2, R.id.dialog_item3, R.id.set};

    private boolean inBottom;
    private Dialog dialog;
    private OnClickListener onClickListener;

    /** The next dialog shows at the bottom of the screen, full width. */
    public void showInBottom(boolean inBottom) {
        this.inBottom = inBottom;
    }

    /** Shows layoutRes with text in its dialog_title; a title, when given, is the window title. */
    public DialogUtil showDialog(Context context, int layoutRes, String title, String text) {
        View view = View.inflate(context, layoutRes, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        if (titleView != null) {
            titleView.setText(text);
        }
        for (int id : CLICKABLE) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
        }
        dialog = new Dialog(context);
        if (title == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (inBottom && window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
