/*
 * Shows and edits a user's or device's quiet-hours push setting, which is a start and end time
 * held on the server. init reads the login type and id from SharedPref into the two request models
 * and subscribes to incoming NIM messages until onDestroy. initData and pull-to-refresh call
 * getPushSetting, and each time picked in the dialog calls savePushSetting right away. The
 * presenter does the network work; showGetData, showSaveData and showError update the progress
 * view, labels and refresh state from the response or failure.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.GetPushSettingModel;
import com.vellenor.cmeeonline.model.ReturnSavePushSettingModel;
import com.vellenor.cmeeonline.model.SavePushSettingModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.NotifyCenterPresent;
import com.vellenor.cmeeonline.utils.DateTimePickDialogUtil;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;

public class AlarmActivity extends XActivity<NotifyCenterPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.springView)
    SpringView springView;
    private DateTimePickDialogUtil dateTimePickDialogUtil;
    private SharedPref sp;
    private DeviceListUtil deviceListUtil;
    private SavePushSettingModel savePushSettingModel;
    private ProgressView progressView;
    private GetPushSettingModel getPushSettingModel;

    private int LoginType;
    private int Id;
    private String Token;
    /**
     * These defaults are shown in the pickers and sent on save until a successful load replaces
     * them with the server's times.
     */
    private String startTime = "22:00", endTime = "08:00";
    private Boolean IsCheck = true;

    @BindView(R.id.end_time_stv)
    SuperTextView endTimeStv;
    @BindView(R.id.start_time_stv)
    SuperTextView startTimeStv;
    @BindView(R.id.Geo)
    LinearLayout soundDisturbLl;
    private Observer<List<IMMessage>> incomingMessageObserver;

    @Override
    public void initListener() {

    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView =  new ProgressView(context);
        dateTimePickDialogUtil = new DateTimePickDialogUtil(context);
        savePushSettingModel =  new SavePushSettingModel();
        getPushSettingModel = new GetPushSettingModel();
        // The stored type is read twice against the two constants. If it matches neither,
        // LoginType and Id keep their field default 0.
        if (sp.getInt("LoginType", -1) == Constant.LoginType_User){
            LoginType = 0;
            Id = sp.getInt("UserId",-1);
        }else if (sp.getInt("LoginType", -1) == Constant.LoginType_Device){
            LoginType = 1;
            Id = sp.getInt("Id",-1);
        }

        // This registers with true. onDestroy passes the same observer instance with false, so the
        // field must not be reassigned in between.
        registerObserver();
        // The save request carries only Id. The get request below carries both Id and LoginType.
        savePushSettingModel.Id = Id;
        deviceListUtil = new DeviceListUtil(context);
        getPushSettingModel.Id = Id;
        getPushSettingModel.LoginType = LoginType;
    }

    private void registerObserver(){
        incomingMessageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                IMMessage message = messages.get(0);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the exact observer registered in registerObserver; a different instance
        // would not be removed.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    @Override
    public void initView() {

        // Pull-to-refresh calls back onRefresh, which reloads the setting the same way initData
        // does.
        springView.setListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        getPushSetting();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    public void onRefresh() {
        getPushSetting();
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public NotifyCenterPresent newP() {
        return new NotifyCenterPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.MyInfoVC_NotificationCenter);
    }


    @OnClick({R.id.startTime_tv, R.id.endTime_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.endTime_tv:
                // The dialog opens on the current end time. A pick updates the field and label,
                // then sends both times at once, so every pick is one save request.
                dateTimePickDialogUtil.showDateTimeDialog(endTime, 1).setonDateTimeSelectListener(new DateTimePickDialogUtil.DateTimeSelectListener() {
                    @Override
                    public void onDateTimeSelectListener(String value, int mark) {
                        endTime = value;
                        endTimeStv.setRightString(value);
                        //执行保存静音模式时间
                        savePushSetting();
                    }
                });
                break;
            case R.id.startTime_tv:
                // Same as the end-time case, but for startTime. The unchanged endTime is sent
                // alongside it.
                dateTimePickDialogUtil.showDateTimeDialog(startTime, 1).setonDateTimeSelectListener(new DateTimePickDialogUtil.DateTimeSelectListener() {
                    @Override
                    public void onDateTimeSelectListener(String value, int mark) {
                        startTime = value;
                        startTimeStv.setRightString(value);
                        //执行保存静音模式时间
                        savePushSetting();
                    }
                });
                break;
        }
    }

    /**
     * Both times are copied into the model just before sending. After a successful load the model
     * is the server's Item, so its other fields such as AllDayPush are sent back unchanged.
     */
    public void savePushSetting(){
        savePushSettingModel.StartTime = startTime;
        savePushSettingModel.EndTime = endTime;
        progressView.show();
        // The token is read fresh on each call. If none is stored, an empty string is sent.
        getP().savePushSetting(sp.getString("Access_Token",""), savePushSettingModel);
    }

    public void getPushSetting(){
        progressView.show();
        getP().getPushSetting(sp.getString("Access_Token",""), getPushSettingModel);
    }

    /**
     * Ends the spring view's refresh so a failed pull-to-refresh does not stay spinning.
     */
    public void showError(NetError error) {
        progressView.failed( R.string.App_Tips_NetWorkFailed);
        springView.onFinishFreshAndLoad();
    }


    /**
     * Shows the server's Message text as a success.
     */
    public void showSaveData(StateModel stateModel) {

        progressView.success(stateModel.Message);
    }

    public void showGetData(ReturnSavePushSettingModel returnSavePushSettingModel) {
        progressView.hide();
        // Only State 0 with a non-null Item replaces the model and times. Otherwise the previous
        // model is kept, which on the first load is the empty one made in init, and the local
        // times stay as they were.
        if (returnSavePushSettingModel.State == 0 && returnSavePushSettingModel.Item != null) {
            savePushSettingModel = returnSavePushSettingModel.Item;
            startTime = savePushSettingModel.StartTime;
            endTime = savePushSettingModel.EndTime;
        }
        Log.i("AllDayPush","AllDayPush="+savePushSettingModel.AllDayPush );
        // When AllDayPush is true the quiet-hours row is shown with the model's times; when false
        // the row is hidden but the labels are still filled from startTime and endTime.
        if (savePushSettingModel.AllDayPush){
            IsCheck =false;
            IsCheck =true;
            startTimeStv.setRightString(savePushSettingModel.StartTime);
            endTimeStv.setRightString(savePushSettingModel.EndTime);
            soundDisturbLl.setVisibility(View.VISIBLE);
        }else{
            IsCheck =false;
            IsCheck =true;
            soundDisturbLl.setVisibility(View.GONE);
            startTimeStv.setRightString(startTime);
            endTimeStv.setRightString(endTime);
        }

        // Reached on both branches, so a pull-to-refresh always finishes after a response.
        springView.onFinishFreshAndLoad();
    }
}
