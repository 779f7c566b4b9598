/*
 * Shows a device's push-notification settings as switches, loads them from the server through the
 * presenter, and saves them again whenever the user flips a switch. init copies the stored user
 * and device ids into the request models. Loading and pull-to-refresh go through getPushSetting,
 * and the reply fills both the switches and saveRePushSettingModel. Each switch listener changes
 * one flag in that model and sends the whole model, so every save carries all six flags. The
 * shared IsCheck flag stops listeners from saving while the switches are being filled from a
 * reply.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.app.Notification;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.GetPushModel;
import com.vellenor.cmeeonline.model.ReturnPushSettingModel;
import com.vellenor.cmeeonline.model.ReturnSavePushSettingModel;
import com.vellenor.cmeeonline.model.ReturnSaveRePushSettingModel;
import com.vellenor.cmeeonline.model.SaveRePushSettingModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.NotifyCenterPresent;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class NotifyCenterActivity extends XActivity<NotifyCenterPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.new_message_stv)
    SuperTextView newMessageStv;
    @BindView(R.id.battery)
    SuperTextView battery;
    @BindView(R.id.watch)
    SuperTextView watch;
    @BindView(R.id.sos)
    SuperTextView sos;
    @BindView(R.id.sound_stv)
    SuperTextView soundStv;
    @BindView(R.id.Geo)
    SuperTextView Geo;
    /**
     * Preference store that supplies the access token, the user and device ids, and the device
     * name.
     */
    private SharedPref sp;
    private String startTime = "22:00";
    private String endTime = "08:00";
    /**
     * Both ids default to -1 when the preferences hold no value, and are copied unchanged into all
     * three request models.
     */
    private int userId;
    private int deviceId;
    /**
     * Holds the last reply whose State was 0; each successful load replaces it as a whole.
     */
    private ReturnSaveRePushSettingModel returnSaveRePushSettingModel;
    private DeviceListUtil deviceListUtil;

    /**
     * Request body for saves; since every save sends all flags, the flags a listener does not
     * touch must already match the server, which showRePushSetting ensures after a load.
     */
    private SaveRePushSettingModel saveRePushSettingModel;
    // false while switches are set from loaded settings, so the listeners don't save them back
    private Boolean IsCheck=true;
    /**
     * One progress dialog for both requests; the callbacks close it with hide, success or failed.
     */
    private ProgressView progressView;
    private String Token;
    /**
     * Request body for loading; only its user and device ids are set.
     */
    private GetPushModel getPushSettingModel;

    /**
     * Reads the ids and device name from preferences and builds the models that the listeners and
     * requests use later.
     */
    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        returnSaveRePushSettingModel=new ReturnSaveRePushSettingModel();
        saveRePushSettingModel=new SaveRePushSettingModel();
        getPushSettingModel=new GetPushModel();
        // The stored name is read once per test with an empty default; if any of the four
        // substrings matches, the watch row is hidden.
        if(sp.getString("Name","").contains("Cmee Play") ||sp.getString("Name","").contains("Cmee VC") ||sp.getString("Name","").contains("NEW CMEE")
                ||sp.getString("Name","").contains("PLAYTIME")){
            watch.setVisibility(View.GONE);
        }
        userId= sp.getInt("UserId",-1);
        deviceId=sp.getInt("Id",-1);
        returnSaveRePushSettingModel.UserId=userId;
        returnSaveRePushSettingModel.DeviceId=deviceId;
        saveRePushSettingModel.UserId=userId;
        saveRePushSettingModel.DeviceId=deviceId;
        deviceListUtil = new DeviceListUtil(context);
        getPushSettingModel.UserId=userId;
        getPushSettingModel.DeviceId=deviceId;
    }

    @Override
    public void initView() {
        // Pulling down the spring view calls onRefresh on this activity.
        springView.setListener(this);
    }

    @Override
    public void initListener() {
        // The quiet hours of the account's pushes have a screen of their own.
        findViewById(R.id.quiet_hours_stv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(context).to(AlarmActivity.class).launch();
            }
        });
        // Each switch listener follows the same pattern when IsCheck is true: set one flag, then
        // save the whole model; turning battery on also sends a device command with value 1
        // through DeviceListUtil, while turning it off sends no command.
        battery.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(IsCheck){
                    if(isChecked) {
                        saveRePushSettingModel.BatteryPush = true;
                        deviceListUtil.sendCommand("0052", "1");
                    }else{
                        saveRePushSettingModel.BatteryPush =false;
                    }
                    savePushSetting();
                }



            }
        });

        // Same pattern for the watch row, which maps to RemovePush and has its own device command
        // when turned on.
        watch.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(IsCheck){

                    if(isChecked) {
                        saveRePushSettingModel.RemovePush = true;
                        deviceListUtil.sendCommand("0056", "1");
                    }else{
                        saveRePushSettingModel.RemovePush = false;
                    }
                    savePushSetting();
                }

            }
        });

        // Same pattern for SOS, with its own device command when turned on.
        sos.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(IsCheck){

                    if(isChecked) {
                        saveRePushSettingModel.SosPush = true;
                        deviceListUtil.sendCommand("0087", "1");
                    }else{
                        saveRePushSettingModel.SosPush = false;
                    }
                    savePushSetting();
                }

            }
        });

        // Chat messages only change the saved flag; no device command is sent.
        newMessageStv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(IsCheck){

                    if(isChecked) {
                        saveRePushSettingModel.ChattingPush = true;
                    }else{
                        saveRePushSettingModel.ChattingPush = false;
                    }
                    savePushSetting();
                }

            }
        });

        // Besides the saved flag, the sound switch changes how JPush shows notifications on this
        // phone, before the save request goes out.
        soundStv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(IsCheck){

                    if(isChecked) {
                        saveRePushSettingModel.VoicePush = true;
                        // Silence window from 0:00 to 0:00, replacing the all-day window set when
                        // sound is off, and a default builder in place of the lights-only one.
                        JPushInterface.setSilenceTime(getApplicationContext(),0,0,0,0);
                        JPushInterface.setDefaultPushNotificationBuilder(new BasicPushNotificationBuilder(getApplication()));

                    }else{
                        saveRePushSettingModel.VoicePush = false;
                        // Off: notifications use only the light default, and the silence window
                        // runs from 0:00 to 23:59, which covers the whole day.
                        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getApplication());
                        builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
                        JPushInterface.setDefaultPushNotificationBuilder(builder);
                        JPushInterface.setSilenceTime(getApplicationContext(),0,0,23,59);
                    }
                    savePushSetting();
                }

            }
        });

        // Geo only changes its flag and saves; no device command is sent.
        Geo.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(IsCheck){

                    if(isChecked) {
                        saveRePushSettingModel.GeoPush = true;

                    }else{
                        saveRePushSettingModel.GeoPush = false;

                    }
                    savePushSetting();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the settings on open; the result arrives in showRePushSetting, and errors arrive in
        // showError.
        getPushSetting();
    }

    @Override
    public NotifyCenterPresent newP() {
        return new NotifyCenterPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify__center;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.MyInfoVC_NotificationCenter);
    }

    /**
     * A pull-down reloads the settings; showRePushSetting or showError ends the refresh animation.
     */
    @Override
    public void onRefresh() {
        getPushSetting();
    }

    /**
     * Load-more has no action on this screen.
     */
    @Override
    public void onLoadmore() {

    }

    /**
     * Sends the full saveRePushSettingModel with the stored token, or an empty token if none is
     * stored; flipping three switches in a row sends three separate requests.
     */
    public void savePushSetting(){
        progressView.show();
        getP().saveRePushSetting(sp.getString("Access_Token", ""), saveRePushSettingModel);
    }

    /**
     * Requests the current settings for the ids set in init, with the same token lookup as saves.
     */
    public void getPushSetting(){
        progressView.show();
        getP().getRePushSetting(sp.getString("Access_Token", ""), getPushSettingModel);
    }

    /**
     * Shows a network-failure note and ends the refresh; the switches keep whatever state they
     * show now.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        springView.onFinishFreshAndLoad();
    }

    /**
     * Ignores its argument.
     */
    public void showGetData(ReturnSavePushSettingModel result) {
    }

    /**
     * Both overloads show the server's Message text as the success note.
     */
    public void showSaveData(StateModel saveSettingModel) {
        progressView.success( saveSettingModel.Message);
    }

    public void showSaveData(ReturnPushSettingModel saveSettingModel) {
        progressView.success( saveSettingModel.Message);
    }


    /**
     * A reply is applied only when its State is 0; any other state just hides the progress dialog
     * and ends the refresh, leaving the switches and models unchanged.
     */
    public void showRePushSetting(ReturnSaveRePushSettingModel settings) {
        progressView.hide();
        if(settings.State==0) {
            returnSaveRePushSettingModel = settings;
            if (returnSaveRePushSettingModel.BatteryPush) {
                // IsCheck is lowered around each change made in code, so a listener fired by
                // setSwitchIsChecked returns without saving or sending a device command.
                IsCheck=false;
                battery.setSwitchIsChecked(true);
                IsCheck=true;
            } else {
                IsCheck=false;
                battery.setSwitchIsChecked(false);
                IsCheck=true;
            }

            if (returnSaveRePushSettingModel.RemovePush) {
                IsCheck=false;
                watch.setSwitchIsChecked(true);
                IsCheck=true;
            } else {
                IsCheck=false;
                watch.setSwitchIsChecked(false);
                IsCheck=true;
            }

            if (returnSaveRePushSettingModel.SosPush) {
                IsCheck=false;
                sos.setSwitchIsChecked(true);
                IsCheck=true;
            } else {
                IsCheck=false;
                sos.setSwitchIsChecked(false);
                IsCheck=true;
            }

            if (returnSaveRePushSettingModel.ChattingPush) {
                IsCheck=false;
                newMessageStv.setSwitchIsChecked(true);
                IsCheck=true;
            } else {
                IsCheck=false;
                newMessageStv.setSwitchIsChecked(false);
                IsCheck=true;
            }

            if (returnSaveRePushSettingModel.GeoPush) {
                IsCheck=false;
                Geo.setSwitchIsChecked(true);
                IsCheck=true;
            } else {
                IsCheck=false;
                Geo.setSwitchIsChecked(false);
                IsCheck=true;
            }

            // Sound also reapplies the JPush silence window, so local notification behavior
            // follows the loaded value; the off branch sets the all-day window and does not
            // replace the notification builder.
            if (returnSaveRePushSettingModel.VoicePush) {
                IsCheck=false;
                soundStv.setSwitchIsChecked(true);

                BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getApplication());
                JPushInterface.setSilenceTime(getApplicationContext(),0,0,0,0);
                JPushInterface.setDefaultPushNotificationBuilder(builder);
                IsCheck=true;
            } else {
                IsCheck=false;
                JPushInterface.setSilenceTime(getApplicationContext(),0,0,23,59);
                soundStv.setSwitchIsChecked(false);
                IsCheck=true;
            }
            Log.i("AllDayPush","AllDayPush=");
            // Copies the loaded flags into the save model, so a later single-switch save sends the
            // server's values for the other five flags.
            saveRePushSettingModel.BatteryPush = returnSaveRePushSettingModel.BatteryPush;
            saveRePushSettingModel.RemovePush = returnSaveRePushSettingModel.RemovePush;
            saveRePushSettingModel.SosPush = returnSaveRePushSettingModel.SosPush;
            saveRePushSettingModel.ChattingPush = returnSaveRePushSettingModel.ChattingPush;
            saveRePushSettingModel.VoicePush = returnSaveRePushSettingModel.VoicePush;
            saveRePushSettingModel.GeoPush = returnSaveRePushSettingModel.GeoPush;
        }
        // Runs for every reply state and ends the pull-to-refresh animation.
        springView.onFinishFreshAndLoad();
    }

}
