/*
 * Application class that sets up the app's SDKs once per process, tracks which activity is in
 * front, and drives push dialogs and forced logout from that state. onCreate initializes the
 * utilities, preferences, crash handler, status bar, MobSDK, JPush, the image picker, the XApi
 * network provider and NIM, in that order. The lifecycle callbacks keep currentActivity, isCurrent
 * and mChatActivity up to date. showDialog and showLoginOutDialog read those fields and do nothing
 * unless an activity is resumed. On each resume with a stored access token, checkLogin asks the
 * server. A State of -1 logs out of NIM, stops JPush, clears preferences and restarts at
 * LoginActivity, as the logout dialog's confirm button also does.
 */
package com.vellenor.cmeeonline;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.mob.MobSDK;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.vellenor.cmeeonline.event.MessageUnreadEvent;
import com.vellenor.cmeeonline.model.CheckSsoModel;
import com.vellenor.cmeeonline.model.JpushModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.BhInterceptor;
import com.vellenor.cmeeonline.net.JsonCallback;
import com.vellenor.cmeeonline.net.NetApi;
import com.vellenor.cmeeonline.ui.activity.HomeChatActivity;
import com.vellenor.cmeeonline.ui.activity.HomeChatExpressionActivity;
import com.vellenor.cmeeonline.ui.activity.LoginActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.activity.PhotoListActivity;
import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.CrashHandlerUtil;
import com.vellenor.cmeeonline.utils.GlideImageLoader;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.NetProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.RequestHandler;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.utils.ActivityUtils;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;
import com.zr.library.StatusBarManager;
import com.zr.library.config.DefaultStatusBarCompatConfig;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Extends MultiDexApplication so multidex support is installed before onCreate runs.
 */
public class App extends MultiDexApplication {

    /**
     * Set at the start of onCreate; getContext and getInstance return null before that.
     */
    private static App instance;
    /**
     * True only while a HomeChatActivity or HomeChatExpressionActivity is resumed; showDialog uses
     * it to skip the dialog for chat pushes.
     */
    private boolean mChatActivity = false;
    /**
     * True from onActivityResumed until the next onActivityPaused; both show methods return early
     * while it is false.
     */
    private boolean isCurrent = false;
    /**
     * Updated only on activity create and resume, so after a pause it still refers to the last top
     * activity.
     */
    public Activity currentActivity;
    /**
     * Preference store read for the login type, ids, access token and JPush registration id.
     */
    private SharedPref globalVariablesp;

    /**
     * Holds the most recent dialog built by either show method; each call replaces it, and
     * getDialog returns it.
     */
    private MaterialDialog dialog;
    /**
     * Reused by every branch of the showDialog confirm handler; each branch builds a new Intent
     * before starting it.
     */
    private Intent jumpIntent;

    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: Utils.init and SharedPref below both take getContext(), which reads
        // this field.
        instance = this;
        Utils.init(getContext());
        globalVariablesp = SharedPref.getInstance(getContext());
        // Registered before any activity starts, so the first activity's create and resume are
        // already tracked.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        CrashHandlerUtil.getInstance().init(this);
        AppKit.closeAndroidPDialog();
        String country = getResources().getConfiguration().locale.getCountry();
        // Writes a default only when no MapType is stored (-1), so a stored choice is never
        // overwritten. A device whose locale country is "CN" gets 0; any other, such as "US", gets
        // 1.
        if (SharedPref.getInstance(this).getInt("MapType", -1) == -1) {
            if ("CN".equals(country))
                SharedPref.getInstance(this).putInt("MapType", 0);
            else
                SharedPref.getInstance(this).putInt("MapType", 1);
        }
        StatusBarManager.getsInstance().init(new DefaultStatusBarCompatConfig());

        MobSDK.init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());

        // Crop is on, with an 800x800 rectangular focus area, and the cropped image is saved at
        // 1000x1000 pixels.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);

        // Every client XApi builds gets BhInterceptor, 30-second connect and read timeouts and
        // logging. It gets no cookie jar, no request handler and no extra interceptors.
        XApi.registerProvider(new NetProvider() {
            @Override
            public void configHttps(OkHttpClient.Builder builder) {
                builder.addInterceptor(new BhInterceptor("Net", true));
            }

            @Override
            public boolean handleError(NetError error) {
                // Reports that the provider handled no error.
                return false;
            }

            @Override
            public boolean configLogEnable() {
                return true;
            }

            @Override
            public RequestHandler configHandler() {
                return null;
            }

            @Override
            public long configConnectTimeoutMills() {
                return 30000L;
            }

            @Override
            public long configReadTimeoutMills() {
                return 30000L;
            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public Interceptor[] configInterceptors() {
                return new Interceptor[0];
            }
        });

        /*****************************************************************云信SDK START*******************************************************/
        initNim(this);
        /*****************************************************************云信SDK END*********************************************************/
    }

    /**
     * Application.onCreate runs in every process of the app, so NIM is initialized in each one.
     * The AV chat UI kit is set up only when NIMUtil reports the main process.
     */
    public void initNim(Context context) {
        // SDK初始化
        NIMClient.init(context, null, null);
        Log.e("云信：", "云信");

        if (NIMUtil.isMainProcess(context)) {
            // UI相关初始化操作
            initAVChatKit();
        }
    }

    /**
     * The options' logout override is empty, so a logout request from the kit does nothing here.
     * MainActivity is set as the kit's entranceActivity, with the app logo as its notification
     * icon.
     */
    public void initAVChatKit() {
        AVChatKit.setContext(App.getContext());

        AVChatOptions options = new AVChatOptions() {
            @Override
            public void logout(Context context) {
            }
        };
        options.entranceActivity = MainActivity.class;
        options.notificationIconRes = R.mipmap.logo;
        AVChatKit.init(options);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices the callbacks stay
        // registered for the life of the process.
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Shows a blocking logout notice: it can't be cancelled or dismissed by an outside touch, and
     * it has only a confirm button. Confirming clears the given notification, logs out of NIM,
     * stops JPush, clears preferences and opens LoginActivity. A missing resource or a failing
     * show() is printed, not thrown.
     */
    public void showLoginOutDialog(String message, final int notificationId) {
        if (currentActivity == null) {
            return;
        }
        if (!isCurrent) {
            return;
        }
        try {
            dialog = new MaterialDialog.Builder(currentActivity)
                    .content(message)
                    .contentColor(App.getContext().getResources().getColor(R.color.color_black_deep))
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .positiveText(R.string.App_Confirm)
                    .positiveColor(App.getContext().getResources().getColor(R.color.colorAccent))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            JPushInterface.clearNotificationById(App.getContext(), notificationId);
                            NIMClient.getService(AuthService.class).logout();
                            App.getInstance().stopJPush();
                            SharedPref.getInstance(App.getContext()).customClear();
                            Intent intent = new Intent(App.getContext(), LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK finishes every activity in the task, so
                            // back can't return to logged-in screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // 开启新的栈之前将之前的栈销毁
                            currentActivity.startActivity(intent);

                        }

                    })
                    .build();
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a push into a confirm/cancel dialog over the resumed activity. Cancel clears only this
     * notification. Confirm clears all notifications and opens a screen chosen by DataType, then
     * posts a MessageUnreadEvent. A DataType matched by no case only clears the notifications.
     */
    public void showDialog(final String message, final int notificationId, final JpushModel jpushModel) {
        if (currentActivity == null) {
            return;
        }
        if (!isCurrent) {
            return;
        }
        // 获取是否处于聊天界面  DT"2"
        if (mChatActivity && jpushModel.DataType.equals("2")) {
            BusProvider.getBus().post(new MessageUnreadEvent(0));
            return;
        }
        try {
            dialog = new MaterialDialog.Builder(currentActivity)
                    .content(message)
                    .contentColor(App.getContext().getResources().getColor(R.color.color_black_deep))
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.App_Confirm)
                    .negativeText(R.string.App_Cancel)
                    .positiveColor(App.getContext().getResources().getColor(R.color.colorAccent))
                    .negativeColor(App.getContext().getResources().getColor(R.color.colorAccent))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            JPushInterface.clearNotificationById(App.getContext(), notificationId);

                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            JPushInterface.clearAllNotifications(App.getContext()); // 清除通知栏 清除选定id 二者选其一

                            switch (jpushModel.DataType) {
                                case "2":
                                    jumpIntent = new Intent(App.getContext(), HomeChatActivity.class);
                                    // CLEAR_TOP brings an existing HomeChatActivity forward and
                                    // finishes the activities above it instead of stacking a
                                    // second copy.
                                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    jumpIntent.putExtra("jump_intent", true);
                                    // DeviceID arrives as a string and is parsed here when the
                                    // button is clicked. For example, "15" is passed as the int
                                    // extra 15.
                                    jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
                                    jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
                                    currentActivity.startActivity(jumpIntent);
                                    BusProvider.getBus().post(new MessageUnreadEvent(0));
                                    break;
                                case "13":
                                    jumpIntent = new Intent(App.getContext(), HomeChatExpressionActivity.class);
                                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    jumpIntent.putExtra("jump_intent", true);
                                    jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
                                    jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
                                    // T "3" passes 2 and T "6" passes 1; any other T adds no
                                    // HomeChatExpressionActivity extra. For example, DataType "13"
                                    // with T "6" opens the screen with extra 1.
                                    if (jpushModel.T.equals("3"))
                                        jumpIntent.putExtra("HomeChatExpressionActivity", 2);
                                    else if (jpushModel.T.equals("6"))
                                        jumpIntent.putExtra("HomeChatExpressionActivity", 1);
                                    currentActivity.startActivity(jumpIntent);
                                    BusProvider.getBus().post(new MessageUnreadEvent(0));
                                    break;
                                case "4":
                                    jumpIntent = new Intent(App.getContext(), PhotoListActivity.class);
                                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The push's IMEI is passed under the key SerialNumber.
                                    jumpIntent.putExtra("SerialNumber", jpushModel.IMEI);
                                    currentActivity.startActivity(jumpIntent);
                                    BusProvider.getBus().post(new MessageUnreadEvent(3));
                                    break;
                                // DataType "3" and "1" both open MainActivity with jump=2; they
                                // differ only in the event posted, 2 versus 1.
                                case "3":
                                    jumpIntent = new Intent(App.getContext(), MainActivity.class);
                                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    jumpIntent.putExtra("jump", 2);
                                    currentActivity.startActivity(jumpIntent);
                                    BusProvider.getBus().post(new MessageUnreadEvent(2));
                                    break;
                                case "1":
                                    jumpIntent = new Intent(App.getContext(), MainActivity.class);
                                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    jumpIntent.putExtra("jump", 2);
                                    currentActivity.startActivity(jumpIntent);
                                    BusProvider.getBus().post(new MessageUnreadEvent(1));
                                    break;

                            }
                        }

                    })
                    .build();
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null before the first dialog is built, and may return one that is already dismissed.
     */
    public MaterialDialog getDialog() {
        return dialog;
    }

    /**
     * 初始化JPUSH推送设置
     */
    public void initJPush(String Alias) {
        // Push is resumed only if it was stopped, as stopJPush does on logout. Exceptions from the
        // resume and from the notification setup are swallowed so the alias below is still set.
        try {
            // 启动推送服务jpush
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
        } catch (Exception e) {

        }
        try {
            // 本地JPUSH通知设置
            setJpushNotification();
        } catch (Exception e) {

        }
        // Binds this install to the given alias so pushes can target the account; the null tags
        // leave tags unchanged.
        JPushInterface.setAliasAndTags(getApplicationContext(), Alias, null, null);
        Log.i("JPush", "Alias=" + Alias);
    }

    /**
     * 设置默认的通知模块
     */
    @SuppressWarnings("deprecation")
    public void setJpushNotification() {
        // Tapping a notification dismisses it, and it uses the default vibration and lights but no
        // sound.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                this);
        builder.statusBarDrawable = R.mipmap.logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
        /**
         * Notification.FLAG_AUTO_CANCEL 通知栏点击后取消 Notification.FLAG_SHOW_LIGHTS
         * 持续闪光 Notification.DEFAULT_VIBRATE 设定震动(后面需要 <uses-permission
         * android:name="android.permission.VIBRATE" /> ) Notification.DEFAULT_SOUND
         * 设定声音 Notification.DEFAULT_LIGHTS 设定指示灯 Notification.DEFAULT_ALL 以上全要
         */
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 停止极光推送
     */
    public void stopJPush() {
        try {
            // Resets the alias to an empty string before stopping, so the install is no longer
            // bound to the logged-out account.
            JPushInterface.setAliasAndTags(getApplicationContext(), "", null, null);
            JPushInterface.stopPush(getApplicationContext());
            Log.v("JPush", "onTerminate()停止极光推送");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the alias from the stored login type. LoginType 0 gives "U" plus UserId, so user 42
     * gets "U42". LoginType 1 gives "D" plus Id. A missing LoginType reads as 0 and counts as a
     * user login, and any other type sets no alias.
     */
    public void setPush() {
        Log.e("Jpush", "S");
        if (globalVariablesp.getInt("LoginType", 0) == Constant.LoginType_User.intValue()) {
            try {
                Log.e("Jpush", "U");
                initJPush("U" + globalVariablesp.getInt("UserId", 0));
            } catch (Exception e) {
            }
        } else if (globalVariablesp.getInt("LoginType", 0) == Constant.LoginType_Device.intValue()) {

            try {
                Log.e("Jpush", "D");
                initJPush("D" + globalVariablesp.getInt("Id", 0));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only create, resume and pause do work; they feed the fields read by the dialog methods.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Takes the top activity from ActivityUtils rather than the callback's own argument.
            currentActivity = ActivityUtils.getTopActivity();
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = ActivityUtils.getTopActivity();
            mChatActivity = (activity instanceof HomeChatActivity) || (activity instanceof HomeChatExpressionActivity);
            isCurrent = true;

            // 如果存储了token认定用户登陆了 所以要对Token判断 去询问是否Token过期
            if (!globalVariablesp.getString(Constant.User.Access_Token, "").equals("")) {
                Constant.User.Token = globalVariablesp.getString(Constant.User.Access_Token, "");
                checkLogin();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Clears both flags so no dialog is built while the app moves between activities or
            // goes to the background.
            isCurrent = false;
            mChatActivity = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Sends the JPush registration id and the user id to the server's SSO check. A response with
     * State -1 forces a logout; any other state, and any failed request, is ignored.
     */
    public void checkLogin() {
        CheckSsoModel checkSsoModel = new CheckSsoModel();
        checkSsoModel.RegId = globalVariablesp.getString(Constant.SPString.JPUSH_REGISTRATION_ID, "");
        // Falls back to the id the JPush SDK currently holds when none was stored.
        if (checkSsoModel.RegId.isEmpty()) {
            checkSsoModel.RegId = JPushInterface.getRegistrationID(App.getContext());
        }

        // A missing user id is sent as -1.
        checkSsoModel.UserId = SharedPref.getInstance(App.getContext()).getInt(Constant.User.UserId, -1);
        NetApi.CheckSso(checkSsoModel, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel model, int id) {

                if (model.State == -1) {

                    JPushInterface.clearAllNotifications(App.getContext());
                    NIMClient.getService(AuthService.class).logout();
                    App.getInstance().stopJPush();
                    // 清空存储
                    SharedPref.getInstance(App.getContext()).customClear();
                    Intent LoginIntent = new Intent(App.getContext(), LoginActivity.class);
                    LoginIntent.putExtra("Type", "LoginOut");
                    LoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Started from the application context, which is why NEW_TASK is required. The
                    // Type extra marks this launch as LoginOut.
                    App.getContext().startActivity(LoginIntent);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {

            }
        });
    }
}
