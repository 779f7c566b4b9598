package com.vellenor.cmeeonline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.vellenor.cmeeonline.model.JpushModel;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

/**
 * Receives what the push service delivers (declared in the manifest for its actions): it keeps this
 * install's registration id, and hands each message and notification, with the JpushModel its extra
 * carries, to App, which offers to open the screen the message is about. A notification the user
 * taps brings the app to the front.
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * DataType of the message that the account signed in on another phone (the State the server
     * gives that sign-in): App's log-out dialog instead of the usual one.
     */
    public static final String DATA_TYPE_SIGNED_IN_ELSEWHERE = "99";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            SharedPref.getInstance(context).putString(Constant.SPString.JPUSH_REGISTRATION_ID,
                    intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            show(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), 0,
                    intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            show(intent.getStringExtra(JPushInterface.EXTRA_ALERT),
                    intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0),
                    intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launch);
        }
    }

    private void show(String message, int notificationId, String extra) {
        JpushModel jpushModel = GsonProvider.getInstance().getGson().fromJson(extra, JpushModel.class);
        if (jpushModel == null) {
            jpushModel = new JpushModel();
        }
        if (DATA_TYPE_SIGNED_IN_ELSEWHERE.equals(jpushModel.DataType)) {
            App.getInstance().showLoginOutDialog(message, notificationId);
        } else {
            App.getInstance().showDialog(message, notificationId, jpushModel);
        }
    }
}
