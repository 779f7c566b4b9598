/*
 * Posts a RealTimeRefresh event carrying REFRESH on the event bus once a minute while the service
 * runs. Each onStartCommand cancels any timer left from an earlier start before scheduling a new
 * one, so repeated starts do not stack timers. onDestroy cancels the current timer.
 */
package com.vellenor.cmeeonline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vellenor.cmeeonline.event.RealTimeRefresh;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.util.Timer;
import java.util.TimerTask;

public class RealTimeTrackingService extends Service {


    //定时器
    private Timer timer;
    //定时任务
    private TimerTask timerTask;

    public static final String REFRESH = "refresh";
    public static final String REFRESH_FINISH = "refresh_finish";
    private RealTimeRefresh realTimeRefresh;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Relies on onStartCommand having run at least once, since timer and timerTask are only
        // created there.
        timer.cancel();
        timerTask.cancel();
        timer.purge();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One event object is created per start, and that same instance is posted on every tick.
        realTimeRefresh = new RealTimeRefresh(REFRESH);
        if(timer != null || timerTask != null){
            try {
                timer.cancel();
                timerTask.cancel();
                timer = null;
                timerTask = null;
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                BusProvider.getBus().post(realTimeRefresh);
            }
        };
        // The first post comes 60 000 ms after the start and then every 60 000 ms, on the Timer's
        // own background thread rather than the main thread.
        timer.schedule(timerTask, 60*1000, 60*1000);//开启任务，间隔60秒

        return super.onStartCommand(intent, flags, startId);
    }
}
