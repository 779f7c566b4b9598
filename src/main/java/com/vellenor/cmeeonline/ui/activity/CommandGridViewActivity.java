/*
 * Shows a device's command screen as two grids: a fixed function grid built in initView from local
 * entries, and a command grid filled from the server response. Stored preferences supply the
 * token, device id, device name and feature strings that drive every branch. onResume and
 * pull-to-refresh call getData, which picks one of two presenter requests by device name; showData
 * then rebuilds commandList, copies several CmdValue strings into fields, drops codes that should
 * not be shown, and pushes the list to the adapter. Taps on either grid branch on the item's Code
 * and start a settings activity with the item's fields as extras, parse CmdValue JSON into model
 * lists, or place audio or video calls after a permission request. The function grid reads fields
 * that showData fills, so what it passes on depends on the last response received.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.CommandGridViewAdapter;
import com.vellenor.cmeeonline.model.AlarmWatchesModel;
import com.vellenor.cmeeonline.model.ClassTimeModel;
import com.vellenor.cmeeonline.model.CommandListRequestModel;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.model.HeartRateIntervalModel;
import com.vellenor.cmeeonline.model.HeartRateSettingModel;
import com.vellenor.cmeeonline.model.PhoneBookModel;
import com.vellenor.cmeeonline.model.SOSModel;
import com.vellenor.cmeeonline.present.CommandPresent;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 指令集
 */

public class CommandGridViewActivity extends XActivity<CommandPresent> implements SpringView.OnFreshListener {

    private GridView Photo_GridView;
    private GridView Command_GridView;

    public SpringView springview;
    private ProgressView progressView;
    private CommandGridViewAdapter commandGridViewAdapter;
    private CommandGridViewAdapter funGridViewAdapter;
    private SharedPref globalVariablesp;
    private TextView textView;

    /**
     * These five strings hold CmdValue values that showData copies out of the response before it
     * removes their codes from the grid, so the function grid can still pass them on. Each keeps
     * its initial value until a response containing its code arrives; WallPaper starts at "1".
     */
    private String jibuValue = "";
    private String BohaoValue = "";
    private String SettingValue = "";
    private String WhiteValue = "";
    private String WallPaper = "1";


    /**
     * Backing list of Command_GridView. showData clears and refills this same list object on each
     * response and also assigns it to Constant.commandList, so taps read whatever the latest
     * response left in it.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    /**
     * Filled once in init with the stored token and device id, then sent unchanged with every
     * getData request.
     */
    CommandListRequestModel commandListRequestModel = new CommandListRequestModel();
    private String homeFx;
    private ArrayList<CommandListReturnModel.ItemsBean> funList;
    private DeviceListUtil deviceListUtil;
    private String functionsStr;
    private Switch Setting_Button;
    /**
     * onActivityResult reloads the device list only when this request code and RESULT_PAY_CODE
     * both match.
     */
    private static final int REQUEST_PAY_CODE = 100;   //付款码
    public static final int RESULT_PAY_CODE = 101;   //付款码
    /**
     * Holds the most recently registered online-status observer so it can be unregistered on the
     * next video-call tap or in onDestroy, keeping at most one registration from this screen.
     */
    private Observer<StatusCode> onlineStatusObserver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_gridview;
    }

    @Override
    protected void init() {
        Setting_Button = (Switch) findViewById(R.id.Setting_Button);
        textView = (TextView) findViewById(R.id.text);
        // The preference store read here is the source of every stored value used on this screen:
        // token, device id, name, feature strings and flags.
        globalVariablesp = SharedPref.getInstance(context);

        progressView = new ProgressView(context);
        deviceListUtil = new DeviceListUtil(context);
        commandListRequestModel.Token = globalVariablesp.getString("Access_Token", "");
        // A device id of -1 is sent when no Id has been stored.
        commandListRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);

        functionsStr = globalVariablesp.getString("Functions", "");
        // The call branches run contains checks on functionsStr, so it is kept non-null here.
        if (functionsStr == null) functionsStr = "";

        // Created empty here because initView adds the fixed function entries to it; init has to
        // run before initView for that to work.
        funList = new ArrayList<>();


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public CommandPresent newP() {
        return new CommandPresent();
    }

    @Override
    protected void initView() {
        LinearLayout fun_ll = findViewById(R.id.fun_ll);
        // The function grid container is shown unconditionally on this screen.
        fun_ll.setVisibility(View.VISIBLE);
        springview = (SpringView) findViewById(R.id.MyRefreshLayout);
        // Pull-to-refresh calls onRefresh, which reloads the command list through getData.
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        Photo_GridView = (GridView) findViewById(R.id.Photo_GridView);

        // Constant.funList is given this same list object before the entries are added, so it sees
        // the entries added below.
        Constant.funList = funList;
        // Three fixed entries are always added: notifications, device setting and GPS switch, each
        // with CmdValue "1".
        funList.add(new CommandListReturnModel.ItemsBean("7777", context.getString(R.string.NotificationVC_title), "1", 0));
        funList.add(new CommandListReturnModel.ItemsBean("6666", context.getString(R.string.devive_Setting), "1", 0));

        funList.add(new CommandListReturnModel.ItemsBean("8585", context.getString(R.string.GPS_Switch), "1", 0));
        // The wallpaper entry is added only when the stored device name contains one of the four
        // listed substrings. Its CmdValue is copied from WallPaper at this moment, so the tap
        // branch reads the WallPaper field instead to get the value from the latest response.
        if(globalVariablesp.getString("Name", "").contains("Cmee Play") || globalVariablesp.getString("Name", "").contains("Cmee VC") || globalVariablesp.getString("Name", "").contains("NEW CMEE") || globalVariablesp.getString("Name", "").contains("PLAYTIME")){
            funList.add(new CommandListReturnModel.ItemsBean("11111", context.getString(R.string.Setting_WallPaper), WallPaper, 0));
        }
        funGridViewAdapter = new CommandGridViewAdapter(context, funList);
        Photo_GridView.setAdapter(funGridViewAdapter);
        // Dispatches a tap in the function grid by the tapped entry's Code; a Code matching no
        // branch does nothing.
        Photo_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                if (funList.get(position).Code.equals("107")) {

                    // Opens the photo list for the device identified by the stored serial number.
                    Router.newIntent(context)
                            .to(PhotoListActivity.class)
                            .putString("SerialNumber", globalVariablesp.getString("SerialNumber", ""))
                            .launch();

                } else if (funList.get(position).Code.equals("114") || funList.get(position).Code.equals("115")) {
                    // This branch starts the camera screen right away and, separately, asks for
                    // four permissions; the call logic below runs only when the permission request
                    // reports true.
                    Intent intent = new Intent();
                    intent.setClass(context, Command_carmera_Activity.class);
                    startActivity(intent);

                    getRxPermissions()
                            .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        // With IsNetCall unset the default is false, so no call is
                                        // placed unless that flag was stored as true.
                                        if (globalVariablesp.getBoolean("IsNetCall", false)) {
                                            String acount = globalVariablesp.getString("YunXin_DeviceID", "");
                                            AVChatKit.setAccount(globalVariablesp.getString("ThirdUserName", ""));
                                            LogUtils.d("command", "functionsStr=" + functionsStr);
                                            if (funList.get(position).Code.equals("114")) {       //视频通话
                                                final AVChatType avChatType = AVChatType.VIDEO;
                                                // For a video call, when the stored feature string
                                                // contains "9999" the device is first sent command
                                                // 0315 and the call is placed only if the send
                                                // reports state 0; otherwise the call is placed at
                                                // once.
                                                if (functionsStr.contains("9999")) {
                                                    deviceListUtil.sendCommand("0315", "").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                                                        @Override
                                                        public void SendState(int SendState) {
                                                            if (SendState == 0) {
                                                                AVChatKit.outgoingCall(context, acount, acount, avChatType.getValue(), 1);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    AVChatKit.outgoingCall(context, acount, acount, avChatType.getValue(), 1);
                                                }
                                            } else if (funList.get(position).Code.equals("115")) {   //语音通话
                                                final AVChatType avChatType = AVChatType.AUDIO;
                                                // Audio calls go straight out with no preliminary
                                                // command to the device.
                                                AVChatKit.outgoingCall(context, acount, acount, avChatType.getValue(), 1);
                                            }
                                        }
                                    }
                                }
                            });
                } else if (funList.get(position).Code.equals("6666")) {
                    // Passes the four values showData copied from the response (0079, 11112,
                    // 11114, 9990) to the device-setting screen along with the entry's own fields.
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue", jibuValue);
                    intent.putExtra("CmdValueBohao", BohaoValue);
                    intent.putExtra("SettingValue", SettingValue);
                    intent.putExtra("WhiteValue", WhiteValue);
                    intent.putExtra("CmdName", funList.get(position).Name);
                    intent.putExtra("CmdCode", funList.get(position).Code);
                    intent.putExtra("SMSType", funList.get(position).SMSType);
                    intent.putExtra("SMSContent", funList.get(position).SMSContent);


                    intent.putExtra("Device Setting", funList.get(position).CmdValue);
                    intent.setClass(context, Command_Device_Setting_Activity.class);
                    startActivity(intent);
                } else if (funList.get(position).Code.equals("7777")) {

                    // Opens the notification center with the tapped entry's fields as extras.
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue", funList.get(position).CmdValue);
                    intent.putExtra("CmdName", funList.get(position).Name);
                    intent.putExtra("CmdCode", funList.get(position).Code);
                    intent.putExtra("SMSType", funList.get(position).SMSType);
                    intent.putExtra("SMSContent", funList.get(position).SMSContent);

                    intent.setClass(context, NotifyCenterActivity.class);
                    startActivity(intent);
                } else if (funList.get(position).Code.equals("8888")) {
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue", funList.get(position).CmdValue);
                    intent.putExtra("CmdName", funList.get(position).Name);
                    intent.putExtra("CmdCode", funList.get(position).Code);
                    intent.putExtra("SMSType", funList.get(position).SMSType);
                    intent.putExtra("SMSContent", funList.get(position).SMSContent);
                    // An empty CmdValue gives an empty alarm list; any other value is parsed as a
                    // JSON array of AlarmWatchesModel.
                    List<AlarmWatchesModel> modelList = new ArrayList();
                    if (!funList.get(position).CmdValue.equals("")) {
                        modelList = new Gson().fromJson(funList.get(position).CmdValue, new TypeToken<List<AlarmWatchesModel>>() {
                        }.getType());
                    }
                    intent.putExtra("AlarmWatchsList", (Serializable) modelList);
                    intent.setClass(context, Command_AlarmWatchList_Activity.class);
                    startActivity(intent);
                }
                else if (funList.get(position).Code.equals("8585")) {//gps
                    // Opens the GPS switch screen with the entry's fields as extras.
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue", funList.get(position).CmdValue);
                    intent.putExtra("CmdName", funList.get(position).Name);
                    intent.putExtra("CmdCode", funList.get(position).Code);
                    intent.putExtra("SMSType", funList.get(position).SMSType);
                    intent.putExtra("SMSContent", funList.get(position).SMSContent);
                    intent.setClass(context, Command_Gps_Activity.class);
                    startActivity(intent);
                }else if (funList.get(position).Code.equals("11111")) {//壁纸
                    Intent intent = new Intent();
                    // Uses the WallPaper field, not the entry's CmdValue, so the screen gets the
                    // value from the most recent response, or "1" if none has arrived.
                    intent.putExtra("CmdValue", WallPaper);
                    intent.putExtra("CmdName", funList.get(position).Name);
                    intent.putExtra("CmdCode", funList.get(position).Code);
                    intent.putExtra("SMSType", funList.get(position).SMSType);
                    intent.putExtra("SMSContent", funList.get(position).SMSContent);
                    Log.e("wallpaper555", WallPaper);
                    // The same value is also placed in Constant.wallpaperurl for use outside this
                    // intent.
                    Constant.wallpaperurl = WallPaper;
                    intent.setClass(context, Command_SettingWallPaperList_Activity.class);
                    startActivity(intent);
                }

            }
        });
        Command_GridView = (GridView) findViewById(R.id.Command_GridView);
        commandGridViewAdapter = new CommandGridViewAdapter(context, commandList);
        Command_GridView.setAdapter(commandGridViewAdapter);
        // Dispatches a tap in the command grid by the tapped item's Code, after the shared-device
        // check; a Code matching no branch does nothing.
        Command_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // IsShared defaults to true, so unless the flag is stored as false every tap only
                // shows a toast and opens nothing.
                if (globalVariablesp.getBoolean("IsShared", true)) {
                    ToastUtils.showShort(R.string.WearerVC_Tips_IsSharedChange);
                    return;
                }
                // These five extras are common to every branch below; each branch adds its own
                // extras and target class on top.
                Intent intent = new Intent();
                intent.putExtra("CmdValue", commandList.get(position).CmdValue);
                intent.putExtra("CmdName", commandList.get(position).Name);
                intent.putExtra("CmdCode", commandList.get(position).Code);
                intent.putExtra("SMSType", commandList.get(position).SMSType);
                intent.putExtra("SMSContent", commandList.get(position).SMSContent);

                // The SOS screen always gets at least three entries: an empty CmdValue gives three
                // blank SOSModel objects, and a parsed list is padded up to three. Example: a JSON
                // array with one entry has size 1, so two blanks are added, giving three.
                if (commandList.get(position).Code.equals("0001")) {    //SOS Number
                    List<SOSModel> modelList = new ArrayList();
                    if (commandList.get(position).CmdValue.equals("")) {
                        modelList.add(new SOSModel());
                        modelList.add(new SOSModel());
                        modelList.add(new SOSModel());
                    } else {
                        modelList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<SOSModel>>() {
                        }.getType());
                        if (modelList.size() == 0) {
                            modelList.add(new SOSModel());
                            modelList.add(new SOSModel());
                            modelList.add(new SOSModel());
                        } else if (modelList.size() == 1) {
                            modelList.add(new SOSModel());
                            modelList.add(new SOSModel());
                        } else if (modelList.size() == 2) {
                            modelList.add(new SOSModel());
                        }
                    }
                    intent.putExtra("SOSModelList", (Serializable) modelList);
                    intent.setClass(context, Command_SOSNumber_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("0031")) {         //拍照
                    // Opens the camera screen with only the common extras.
                    intent.setClass(context, Command_carmera_Activity.class);
                    startActivity(intent);

                } else if (commandList.get(position).Code.equals("107")) {         //相册
                    // Opens the photo list, adding the stored serial number to the common extras.
                    intent.putExtra("SerialNumber", globalVariablesp.getString("SerialNumber", ""));
                    intent.setClass(context, PhotoListActivity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("114") || commandList.get(position).Code.equals("115")) {
                    // This code sets Constant.videoCallState to 1 before the permission request. The
                    // online-status observer below places a video call only while it is still 1,
                    // then sets it to 0, so repeated status events start at most one call per tap.
                    // The logout path sets it to 2 for the same reason.
                    Constant.videoCallState = 1;
                    Log.e("fffff", "ssdaew");
                    getRxPermissions()
                            .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        // As in the function grid, nothing is called unless
                                        // IsNetCall is stored true; the device account comes from
                                        // YunXin_DeviceID and the caller account is set from
                                        // ThirdUserName first.
                                        if (globalVariablesp.getBoolean("IsNetCall", false)) {
                                            final String acount = globalVariablesp.getString("YunXin_DeviceID", "");
                                            AVChatKit.setAccount(globalVariablesp.getString("ThirdUserName", ""));
                                            LogUtils.d("command", "functionsStr=" + functionsStr);
                                            if (commandList.get(position).Code.equals("114")) {       //视频通话
                                                final AVChatType avChatType = AVChatType.VIDEO;
                                                if (functionsStr.contains("99999")) {
                                                    // Sends command 0315 to the device and places the
                                                    // video call only when the send reports state 0.
                                                    deviceListUtil.sendCommand("0315", "").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                                                        @Override
                                                        public void SendState(int SendState) {
                                                            if (SendState == 0) {
                                                                AVChatKit.outgoingCall(context, acount, acount, avChatType.getValue(), 1);

                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // Registering with true makes this observer receive
                                                    // online-status events. A status that will not log
                                                    // in again shows a dialog that opens LoginActivity
                                                    // and finishes this screen instead of calling. The
                                                    // previous tap's observer is unregistered first, and
                                                    // the last one at onDestroy.
                                                    if (onlineStatusObserver != null) NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
                                                    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver = new Observer<StatusCode>() {
                                                        @Override
                                                        public void onEvent(final StatusCode status) {
                                                            Log.e("eeeee", "ssdaew");
                                                            // A status for which automatic login will not happen
                                                            // ends the flow with a logout dialog instead of a
                                                            // call.
                                                            if (status.wontAutoLogin()) {
                                                                new MaterialDialog.Builder(CommandGridViewActivity.this)
                                                                        .content(R.string.logout)
                                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                            @Override
                                                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                                Constant.videoCallState = 2;
                                                                                Intent intent = new Intent(CommandGridViewActivity.this, LoginActivity.class);
                                                                                startActivity(intent);
                                                                                CommandGridViewActivity.this.finish();
                                                                            }
                                                                        }).positiveText("ok").show();
                                                            } else {
                                                                if (Constant.videoCallState == 1) {
                                                                    AVChatKit.outgoingCall(context, acount, acount, avChatType.getValue(), 1);
                                                                    Constant.videoCallState = 0;
                                                                }

                                                            }
                                                        }
                                                    }, true);
                                                }

                                            } else if (commandList.get(position).Code.equals("115")) {   //语音通话
                                                final AVChatType avChatType = AVChatType.AUDIO;
                                                // Audio calls are placed directly, without the
                                                // online-status observer used for video.
                                                AVChatKit.outgoingCall(context, acount, acount, avChatType.getValue(), 1);
                                            }
                                        }
                                    }
                                }
                            });
                } else if (commandList.get(position).Code.equals("0003")
                        || commandList.get(position).Code.equals("1012")
                        || commandList.get(position).Code.equals("0305")
                        || commandList.get(position).Code.equals("0307")
                        || commandList.get(position).Code.equals("1508")) {
                    // Interval-type commands all share one screen that gets only the common
                    // extras.
                    intent.setClass(context, Command_TimeInterval_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("1516")) {
                    // Opens the text push screen with the common extras.
                    intent.setClass(context, Command_TextPush_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("0009")
                        || commandList.get(position).Code.equals("9027")
                        || commandList.get(position).Code.equals("0084")
                        || commandList.get(position).Code.equals("0072") || commandList.get(position).Code.equals("9027")) {
                    // Number-setting commands share one screen that gets only the common extras.
                    intent.setClass(context, Command_SetNumber_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("0052") || commandList.get(position).Code.equals("0056") || commandList.get(position).Code.equals("0087")) {
                    // Switch-type commands share one screen that gets only the common extras.
                    intent.setClass(context, Command_SetSwitch_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("11111")) {
                    // In this grid code 11111 opens the language and time zone screen, unlike the
                    // function grid where the same code opens the wallpaper list.
                    intent.setClass(context, Command_LanguageTimeZone_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("2815")) {      //设置心率间隔时间
                    // The heart-rate interval screen always gets at least one entry: an empty
                    // CmdValue, or one that fails to parse and leaves the empty list in place,
                    // becomes a single default HeartRateIntervalModel.
                    List<HeartRateIntervalModel> modelList = new ArrayList<>();
                    if (!commandList.get(position).CmdValue.equals("")) {
                        try {
                            modelList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<HeartRateIntervalModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    if (modelList.size() == 0) modelList.add(new HeartRateIntervalModel());
                    intent.putExtra("HeartRateIntervalList", (Serializable) modelList);
                    intent.setClass(context, Command_HeartRateInterval_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("0125")) {      //奖励小红花
                    intent.setClass(context, Command_RewardSafflower_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("0314") || commandList.get(position).Code.equals("9999")) {
                    // An empty CmdValue gives one default HeartRateSettingModel; a parse error is
                    // only logged and leaves the list empty, since no padding follows here.
                    List<HeartRateSettingModel> modelList = new ArrayList<>();
                    if (commandList.get(position).CmdValue.equals("")) {
                        modelList.add(new HeartRateSettingModel());
                    } else {
                        try {
                            modelList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<HeartRateSettingModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("HeartRateSettingList", (Serializable) modelList);
                    intent.setClass(context, Command_HeartRateSetting_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("0117") || commandList.get(position).Code.equals("1107") || commandList.get(position).Code.equals("9019") || commandList.get(position).Code.equals("2812") || commandList.get(position).Code.equals("11113")) {      //课程表
                    // A parse error is logged and leaves the class list empty, and an empty
                    // CmdValue also gives an empty list.
                    List<ClassTimeModel> modelList = new ArrayList<>();
                    if (!commandList.get(position).CmdValue.equals("")) {
                        try {
                            modelList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<ClassTimeModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    // For device names containing one of the four substrings, CmdCode is
                    // overwritten with 11113 whichever of the five codes was tapped.
                    if (globalVariablesp.getString("Name", "").contains("Cmee Play") || globalVariablesp.getString("Name", "").contains("Cmee VC") || globalVariablesp.getString("Name", "").contains("NEW CMEE")|| globalVariablesp.getString("Name", "").contains("PLAYTIME")) {
                        intent.putExtra("CmdCode", "11113");
                    }
                    intent.putExtra("ClassTimeList", (Serializable) modelList);
                    intent.setClass(context, Command_ClassList_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("0120") || commandList.get(position).Code.equals("0078")) {
                    // The raw CmdValue is passed on unparsed as TypeStr for the type selection
                    // screen.
                    intent.putExtra("TypeStr", commandList.get(position).CmdValue);
                    intent.setClass(context, TypeSelectActivity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("6666")) {
                    //设备设定
                    // showData keeps the 0079 value in jibuValue before it removes that code.
                    intent.putExtra("Device Setting", jibuValue);
                    // Opens the device-setting screen with the stored 0079 value as its extra.
                    intent.setClass(context, Command_Device_Setting_Activity.class);
                    startActivity(intent);

                } else if (commandList.get(position).Code.equals("0133")
                        || commandList.get(position).Code.equals("1106")
                        || commandList.get(position).Code.equals("1315")
                        || commandList.get(position).Code.equals("0304")
                        || commandList.get(position).Code.equals("0142")
                        || commandList.get(position).Code.equals("9016")) {
                    // An empty CmdValue gives an empty phone book; otherwise the JSON is parsed
                    // straight into the extra with no padding.
                    List<PhoneBookModel> modelList = new ArrayList<>();
                    intent.putExtra("PhoneBookList", (Serializable) (commandList.get(position).CmdValue.equals("") ? modelList : new Gson().fromJson(commandList.get(position).CmdValue
                            , new TypeToken<List<PhoneBookModel>>() {
                            }.getType())));
                    intent.setClass(context, Command_phone_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("0039")
                        || commandList.get(position).Code.equals("9012")
                        || commandList.get(position).Code.equals("9013")
                        || commandList.get(position).Code.equals("9015")
                        || commandList.get(position).Code.equals("9018")
                        || commandList.get(position).Code.equals("0011")
                        || commandList.get(position).Code.equals("9102")
                        || commandList.get(position).Code.equals("0010")) {
                    // These reminder codes open the tips screen with only the common extras.
                    intent.setClass(context, Command_SetTips_Activity.class);
                    startActivity(intent);

                } else if (commandList.get(position).Code.equals("0048") || commandList.get(position).Code.equals("1115")) {
                    // These two codes also open the tips screen with only the common extras.
                    intent.setClass(context, Command_SetTips_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("1319")) {     //设置监护亲情号码
                    // Padded the same way as the SOS list: the family-number screen always gets at
                    // least three entries, blank PhoneBookModel objects filling the gaps.
                    List<PhoneBookModel> modelList = new ArrayList<>();
                    if (commandList.get(position).CmdValue.equals("")) {
                        modelList.add(new PhoneBookModel());
                        modelList.add(new PhoneBookModel());
                        modelList.add(new PhoneBookModel());
                    } else {
                        modelList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<PhoneBookModel>>() {
                        }.getType());
                        if (modelList.size() == 0) {
                            modelList.add(new PhoneBookModel());
                            modelList.add(new PhoneBookModel());
                            modelList.add(new PhoneBookModel());
                        } else if (modelList.size() == 1) {
                            modelList.add(new PhoneBookModel());
                            modelList.add(new PhoneBookModel());
                        } else if (modelList.size() == 2) {
                            modelList.add(new PhoneBookModel());
                        }
                    }
                    intent.putExtra("PhoneBookList", (Serializable) modelList);
                    intent.setClass(context, Command_FamilyNumber_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("9017")
                        || commandList.get(position).Code.equals("0116")
                        || commandList.get(position).Code.equals("0057")
                        || commandList.get(position).Code.equals("0146")
                        || commandList.get(position).Code.equals("0302")) {
                    // An empty CmdValue gives an empty alarm list; otherwise the JSON is parsed
                    // directly into the extra.
                    List<AlarmWatchesModel> modelList = new ArrayList<>();
                    intent.putExtra("AlarmWatchsList", (Serializable) (commandList.get(position).CmdValue.equals("") ? modelList : new Gson().fromJson(commandList.get(position).CmdValue
                            , new TypeToken<List<AlarmWatchesModel>>() {
                            }.getType())));
                    intent.setClass(context, Command_AlarmWatchList_Activity.class);
                    startActivity(intent);

                } else if (commandList.get(position).Code.equals("8888")) { //闹铃
                    List<AlarmWatchesModel> modelList = new ArrayList<>();
                    // Same handling as the group above: empty CmdValue gives an empty list, any
                    // other value is parsed as a JSON alarm array.
                    intent.putExtra("AlarmWatchsList", (Serializable) (commandList.get(position).CmdValue.equals("") ? modelList : new Gson().fromJson(commandList.get(position).CmdValue
                            , new TypeToken<List<AlarmWatchesModel>>() {
                            }.getType())));
                    intent.setClass(context, Command_AlarmWatchList_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("9101")) { //APN设置
                    // Opens the APN settings screen with the common extras.
                    intent.setClass(context, Command_APN_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("4018")) { //WIFI
                    // Opens the Wi-Fi settings screen with the common extras.
                    intent.setClass(context, Command_WIFI_Activity.class);
                    startActivity(intent);
                } else if (commandList.get(position).Code.equals("9036")) {
                    // This code opens no screen; it sends the command straight to the device with
                    // the stored ThirdUserName as its value.
                    deviceListUtil.sendCommand(commandList.get(position).Code, globalVariablesp.getString("ThirdUserName", ""));
                } else if (commandList.get(position).Code.equals("7777")) {
                    // Opens the notification center from the command grid with the common extras.
                    intent.setClass(context, NotifyCenterActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pay-code request and result pair triggers a device list reload; other results
        // go straight to the superclass.
        if (requestCode == REQUEST_PAY_CODE && resultCode == RESULT_PAY_CODE) {

            deviceListUtil.personDeviceList();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Chooses between the two presenter requests by the stored device name: names containing one
     * of the four substrings use getCommandList, all others getCommandListOld. Both send the
     * stored token plus the request model built in init.
     */
    private void getData() {
        if(globalVariablesp.getString("Name", "").contains("Cmee Play") || globalVariablesp.getString("Name", "").contains("Cmee VC")
                || globalVariablesp.getString("Name", "").contains("NEW CMEE") || globalVariablesp.getString("Name", "").contains("PLAYTIME")){
            getP().getCommandList(globalVariablesp.getString("Access_Token", ""), commandListRequestModel);
        } else {
            getP().getCommandListOld(globalVariablesp.getString("Access_Token", ""), commandListRequestModel);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected String setToolbarTitle() {
        // The toolbar title comes from a string resource.
        return getString(R.string.TRCMD_CommandTitle);
    }


    @Override
    protected void onResume() {

        // Reloading on each resume means values changed in a child screen are fetched again when
        // the user returns here.
        getData();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Unregisters the last online-status observer so it stops receiving events once this
        // screen is gone.
        if (onlineStatusObserver != null) NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the same data as onResume.
        getData();

    }


    /**
     * Load-more is not used; the command list is fetched as one response.
     */
    @Override
    public void onLoadmore() {

    }

    /**
     * On a request error only the refresh animation is stopped; the grid keeps showing the
     * previous list.
     */
    public void showError(NetError e) {
        springview.onFinishFreshAndLoad();
    }

    /**
     * Handles a command-list response: the refresh animation stops first, then only State 0
     * rebuilds the grid, while any other State just hides progressView and keeps the old list.
     */
    public void showData(CommandListReturnModel model) {
        springview.onFinishFreshAndLoad();
        if (model.State == 0) {
            // An empty Items list clears the grid and shows the no-data message; the lookups below
            // then find nothing, because getPosition returns 0 and 0 is not less than size 0.
            if (model.Items.size() == 0) {
                progressView.failed(R.string.App_NoData);
                commandList.clear();
            } else {
                commandList.clear();
                // Codes 107, 114 and 115 found in the stored HomeFx string are added as local
                // entries ahead of the server items, in that order, with names from string
                // resources.
                homeFx = globalVariablesp.getString("HomeFx", "");
                if (homeFx.contains("107")) {
                    CommandListReturnModel.ItemsBean itemsBean = new CommandListReturnModel.ItemsBean();
                    itemsBean.Code = "107";
                    itemsBean.Name = getString(R.string.App_Album);
                    commandList.add(itemsBean);
                }
                if (homeFx.contains("114")) {
                    CommandListReturnModel.ItemsBean itemsBean = new CommandListReturnModel.ItemsBean();
                    itemsBean.Code = "114";
                    itemsBean.Name = getString(R.string.App_VideoChat);
                    commandList.add(itemsBean);
                }
                if (homeFx.contains("115")) {
                    CommandListReturnModel.ItemsBean itemsBean = new CommandListReturnModel.ItemsBean();
                    itemsBean.Code = "115";
                    itemsBean.Name = getString(R.string.App_VoiceCalls);
                    commandList.add(itemsBean);
                }

                // Server items are appended after any local entries, so the local entries always
                // lead the grid.
                commandList.addAll(model.Items);
            }
            // Each value is copied only when getPosition finds the code, since not found returns
            // the list size. These copies have to happen before the removal loop below, which
            // deletes most of these codes.
            if (getPosition(commandList, "0079") < commandList.size()) {
                jibuValue = commandList.get(getPosition(commandList, "0079")).CmdValue;
            }
            if (getPosition(commandList, "11112") < commandList.size()) {
                BohaoValue = commandList.get(getPosition(commandList, "11112")).CmdValue;
            }
            if (getPosition(commandList, "11114") < commandList.size()) {
                SettingValue = commandList.get(getPosition(commandList, "11114")).CmdValue;
            }
            if (getPosition(commandList, "9990") < commandList.size()) {
                WhiteValue = commandList.get(getPosition(commandList, "9990")).CmdValue;
            }
            if (getPosition(commandList, "11111") < commandList.size()) {
                WallPaper = commandList.get(getPosition(commandList, "11111")).CmdValue;
                Log.e("wallpaper is ", WallPaper);
            }

            // The set of hidden codes depends on which device-name substrings matched. The set for
            // names matching none of them keeps 1107, 0057 and 11111 but removes 11113 and 8888,
            // while the other two sets remove 1107 and 11111 and keep 11113.
            String[] removedCodes;
            if (!globalVariablesp.getString("Name", "").contains("Cmee Play") && !globalVariablesp.getString("Name", "").contains("Cmee VC") && !globalVariablesp.getString("Name", "").contains("PLAYTIME")) {
                if (globalVariablesp.getString("Name", "").contains("NEW CMEE")) {
                    removedCodes = new String[]{"0001", "0009", "0011", "0052", "0056", "0079", "0081", "0124", "1116", "1516", "0130", "0039", "11112", "1107","0057", "11114", "9990","11111"};
                } else {
                    removedCodes = new String[]{"0001", "0009", "0011", "0052", "0056", "0079", "0081", "0124", "1116", "1516", "0130", "0039", "11112", "11113", "11114", "8888", "9990"};
                }
            } else {
                removedCodes = new String[]{"0001", "0009", "0011", "0052", "0056", "0079", "0081", "0124", "1116", "1516", "0130", "0039", "11112", "1107", "11114", "8888", "9990","11111"};
            }

            // Each code removes only its first occurrence, so a code that appears twice leaves one
            // copy in the grid; codes not present give the list size from getPosition and are
            // skipped.
            for (int i = 0; i < removedCodes.length; i++) {
                int pos = getPosition(commandList, removedCodes[i]);
                if (pos < commandList.size()) commandList.remove(pos);
            }
            // The filtered list is published to Constant.commandList and then handed to the
            // adapter.
            Constant.commandList = commandList;
            commandGridViewAdapter.updateListView(commandList);
        } else {
            progressView.hide();

        }
    }

    /**
     * Returns the index of the first item whose Code equals the given code, or the list size when
     * no item matches; callers test the result against size() to tell the two apart. Example: for
     * codes [107, 0001, 0079], looking up 0079 returns 2, while looking up 9990 returns 3, which
     * equals the size and so means not found.
     */
    public int getPosition(List<CommandListReturnModel.ItemsBean> list, String Code) {
        int position = 0;
        for (CommandListReturnModel.ItemsBean itemsBean : list) {
            if (itemsBean.Code.equals(Code)) {
                break;
            } else {
                position++;
            }
        }
        return position;
    }
}
