package com.vellenor.cmeeonline.utils;

import android.widget.Toast;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;

public class ResultToastTips {

    /** A toast telling the outcome of a server State: success for 0, failure otherwise. */
    public static void showTips(int state) {
        Toast.makeText(Utils.getApp(), state == Constant.State_0 ? R.string.App_Tips_Success
                : R.string.App_Tips_Failed, Toast.LENGTH_SHORT).show();
    }
}
