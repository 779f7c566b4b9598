/*
 * Keeps the process awake and JPush connected while it runs as a started service. onCreate takes a
 * partial wake lock and initialises JPush when it reports no connection. On Android O and later it
 * also creates a notification channel. It then enters the foreground with an empty notification
 * and leaves it again straight away. onDestroy releases the wake lock and at once asks the system
 * to start this same class again as a foreground service, so stopping it leads to a new instance
 * being created.
 */
package com.vellenor.cmeeonline;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;

public class NimService extends Service {

    public NimService() {

    }

    private NotificationManager notificationManager;
    /**
     * Held from onCreate until onDestroy and reset to null after release, so release runs at most
     * once per instance.
     */
    PowerManager.WakeLock wakeLock = null;
    Intent intent = new Intent();
    /**
     * The channel created in onCreate and the notification built in getNotification share this id;
     * on Android O and later they must match for the notification to be posted.
     */
    private String channelId = "serviceid";
    private String channelName = "servicename";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private SharedPref sp = SharedPref.getInstance (getBaseContext ());

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off; it is acquired
        // without a timeout, so it stays held until onDestroy releases it.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
                PowerManager.ON_AFTER_RELEASE, NimService.class.getName());
        if (null != wakeLock) {
            wakeLock.acquire(); // 申请设备电源锁
        }


        Log.e ("电话本wwqw", "ssada");

        boolean isPush = JPushInterface.getConnectionState(getBaseContext());
        Log.e("Jpush",String.valueOf(isPush));
        // JPush is initialised only when getConnectionState reports false, so creating the service
        // while already connected does not run init again.
        if (!isPush) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(getApplicationContext());
            Log.e("Jpush","ffff");
            App.getInstance().setPush();
        }

        notificationManager = (NotificationManager) getSystemService (NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel (channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel (mChannel);
        }
        // startForeground needs a notification on a valid channel, which is why the channel is
        // created first; stopForeground(true) right after removes that notification and returns
        // the service to the background.
        startForeground (1, getNotification ());
        stopForeground (true);


    }

    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder (this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId (channelId);
        }
        return builder.build ();
    }

    public void onDestroy() {


        XLog.e ("DeviceListService服务已关闭");
        super.onDestroy ();

        if (wakeLock != null) {
            wakeLock.release ();
            wakeLock = null;
        }


        Log.e ("电话本wwqwqqqqqq", "ssada");
        // On Android O and later a service started this way must call startForeground soon after
        // it starts, which onCreate of the new instance does.
        ContextCompat.startForegroundService (getBaseContext (), new Intent (getBaseContext (), NimService.class));


    }
}
