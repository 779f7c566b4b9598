package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.mvp.VDelegate: the view helper returned by
 * getvDelegate(); the app only shows short toasts with it.
 */
public class VDelegate {
    private final Context context;

    VDelegate(Context context) {
        this.context = context;
    }

    public void toastShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
