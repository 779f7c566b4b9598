/*
 * Plays a voice notice named in the starting intent and reports the end on the event bus. Each
 * start reads the URL, IdentityID and VoiceType extras. A "LocalFile" voice is played from the
 * given path. A "URL" voice is played from the address and also downloaded in the background as
 * IdentityID.amr into a voice folder keyed by the stored user Id. A VoiceEndEvent is posted when
 * playback completes, when reading the extras throws, or when the download fails.
 * MediaPlayerManager holds the playback state and is released when the service is destroyed.
 */
package com.vellenor.cmeeonline;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.vellenor.cmeeonline.event.VoiceEndEvent;
import com.vellenor.cmeeonline.net.FileCallBack;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.vellenor.cmeeonline.view.MediaPlayerManager;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NoticeVoiceService extends Service {
    private static final String TAG = "NoticeVoiceService";

    /**
     * Both fields are overwritten on every start; downLoadVoice reads them synchronously from
     * onStart, so each request uses the values of the start that called it.
     */
    private String IdentityID= "";
    private String URL= "";
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private SharedPref globalVariablesp;
    @Override
    public void onCreate() {
        super.onCreate();
        globalVariablesp = SharedPref.getInstance(getApplicationContext());
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent makes getStringExtra throw, which lands in the catch: a VoiceEndEvent is
        // posted so listeners stop waiting, and playback is skipped.
        try {

            Log.i("URL",""+intent.getStringExtra("URL"));
            URL =intent.getStringExtra("URL");
            IdentityID =intent.getStringExtra("IdentityID");

        }catch (Exception e){
            Log.i("mediaPlayer","Exception1");
            BusProvider.getBus().post(new VoiceEndEvent());
            return;

        }

        // A missing VoiceType makes equals throw; the empty catch below swallows it and no
        // VoiceEndEvent is posted. Any VoiceType other than the two handled values plays nothing.
        try {

            if(intent.getStringExtra("VoiceType").equals("LocalFile")){
                MediaPlayerManager.playSound(URL, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        BusProvider.getBus().post(new VoiceEndEvent());
                    }
                });
            }else if(intent.getStringExtra("VoiceType").equals("URL")){

                MediaPlayerManager.playSound(URL, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        BusProvider.getBus().post(new VoiceEndEvent());
                    }
                });
                // The download is enqueued after playback is requested; a successful download only
                // logs, and the end of playback is signalled by onCompletion alone.
                downLoadVoice();
            }
        }catch (Exception e){
        }

    }

    /**
     * 下载文件
     */
    private void downLoadVoice() {

        // The stored "Id" int is appended to an empty string to form the folder key; when no Id is
        // stored, the default -1 gives the key "-1".
        String downloadPath = ToolsClass.getVoiceFilePath(globalVariablesp.getInt("Id",-1)+"");
        // For example, IdentityID "42" gives "42.amr"; a missing extra leaves IdentityID null and
        // gives "null.amr".
        String downloadFileName = IdentityID+".amr";

        OkHttpClient mOkHttpClient = new OkHttpClient();


        final Request request = new Request.Builder()
                .url(URL)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new FileCallBack(downloadPath, downloadFileName) {
            @Override
            public void onError (Call call, Exception e, int id){
                Log.e(TAG, "onError :" + e.getMessage());
                Log.i("123", "网络获取保存文件路径(下载失败)="+downloadPath+downloadFileName);
                // Failure posts the same event as finished playback, so a listener can receive a
                // VoiceEndEvent from both paths.
                BusProvider.getBus().post(new VoiceEndEvent());
            }

            @Override
            public void onResponse (File response, int i){
                Log.i("123", "网络获取保存文件路径(下载成功)="+downloadPath+downloadFileName);
                Log.e(TAG, "onResponse :" + response.getAbsolutePath());
            }

        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerManager.release();
    }
}
