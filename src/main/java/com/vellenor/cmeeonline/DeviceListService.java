/*
 * Started service that keeps a one-minute timer. After a one-minute delay, and every minute after
 * that, it posts one reusable TimedRefresh("refresh") event on the bus, as long as the static
 * TimedRefresh.isRefresh is true. Subscribers do the actual refresh. Binding is not supported,
 * because onBind returns null.
 */
package com.vellenor.cmeeonline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vellenor.cmeeonline.event.TimedRefresh;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceListService extends Service {

    private Timer timer;
    private TimerTask timerTask;
    public static final String REFRESH = "refresh";
    public static final String REFRESH_FINISH = "refresh_finish";
    private TimedRefresh timedRefresh;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.e("DeviceListService服务已开启");

        // Each start creates a fresh event that all later ticks reuse.
        timedRefresh = new TimedRefresh(REFRESH);
        // Repeated start requests cancel the earlier timer, so only one timer ever runs per
        // service instance.
        if (timer != null || timerTask != null) {
            try {
                timer.cancel();
                timerTask.cancel();
                timer = null;
                timerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        timer = new Timer();
        /**
         * 添加定时要做的事
         */
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Checked on every tick, so refreshing can be paused through the flag without
                // stopping the service.
                if (TimedRefresh.isRefresh == false) {
                    return;
                }
                // Posted from the Timer's background thread, not the main thread.
                BusProvider.getBus().post(timedRefresh);
            }
        };

        /**
         * 每分钟启动刷新
         */
        timer.schedule(timerTask, 60000, 60000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        timerTask.cancel();
        XLog.e("DeviceListService服务已关闭");
        super.onDestroy();
    }
}
