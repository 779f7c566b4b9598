package com.vellenor.cmeeonline.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.vellenor.cmeeonline.model.LogModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Uploads an uncaught exception to the server's remote log, then hands it on to the handler that
 * was there before, so the crash still ends the app as usual.
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandlerUtil";
    /** LogModel.Type of a crash report. */
    private static final int TYPE_CRASH = 1;
    private static final long UPLOAD_TIMEOUT_SECONDS = 5;
    private static final CrashHandlerUtil INSTANCE = new CrashHandlerUtil();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandlerUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            upload(ex);
        } catch (Throwable e) {
            Log.e(TAG, "The crash report was not sent", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Android refuses network calls on the main thread, so the report goes out on a thread of its
     * own, which the crashing thread waits for at most UPLOAD_TIMEOUT_SECONDS.
     */
    private void upload(Throwable ex) throws InterruptedException {
        LogModel logModel = new LogModel();
        logModel.Type = TYPE_CRASH;
        logModel.Msg = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " " + context.getPackageName() + "\n" + Log.getStackTraceString(ex);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(logModel));
        final Call<String> call = Api.getGankService().uploadLog(requestBody);
        call.timeout().timeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "Crash report: " + call.execute().body());
                } catch (Exception e) {
                    Log.e(TAG, "The crash report was not sent", e);
                }
            }
        });
        sender.start();
        sender.join(TimeUnit.SECONDS.toMillis(UPLOAD_TIMEOUT_SECONDS));
    }
}
