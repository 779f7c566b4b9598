/*
 * Works with the signed-in account's watches through the server API, using the Access_Token and
 * ids kept in SharedPref. personDeviceList loads the list, and showDeviceList picks the current
 * watch and copies its fields into SharedPref. sendCommand and sendCommandRe build a command for
 * that stored watch and share the send handler. checkDevice and unBindDevice add and remove
 * watches. Each result reaches the caller only through the matching listener, which must be set
 * before the answer arrives.
 */
package com.vellenor.cmeeonline.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.CheckDeviceModel;
import com.vellenor.cmeeonline.model.CheckDeviceResultModel;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.vellenor.cmeeonline.model.PersonDeviceListRequestModel;
import com.vellenor.cmeeonline.model.RemoveShareModel;
import com.vellenor.cmeeonline.model.SendCommandModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.WifiConnectedModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.AddDeviceRelationActivity;
import com.vellenor.cmeeonline.ui.activity.AddDviceActivity;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * The account's watches: loads the watch list and keeps the current watch in SharedPref (the keys
 * the screens read), sends commands to the current watch, checks a watch to add and unbinds one.
 * With feedback on, a ProgressView shows the request and its outcome; listeners hear the result.
 */
public class DeviceListUtil {
    /** requestCode AddDeviceRelationActivity is opened with once checkDevice accepts a watch. */
    public static final int REQUEST_ADD_RELATION = 101;
    /** SendState of a command that got no answer (network failure). */
    public static final int STATE_NETWORK_ERROR = -1;

    private final Context context;
    private final ProgressActivity progressActivity;
    /**
     * When false, the ProgressView is not shown or updated. The one exception is a successful
     * checkDevice, which still calls hide.
     */
    private final boolean showFeedback;
    private final SharedPref sp;
    private final ProgressView progressView;
    /**
     * Set only by showDeviceList. It stays 0 until a list has loaded, and it is also 0 when the
     * account has no watch.
     */
    private int position;
    private OnDeviceListListener onDeviceListListener;
    private OnSendCommandListener onSendCommandListener;
    private OnWifiListListener onWifiListListener;
    private OnUnBindDeviceListener onUnBindDeviceListener;

    public DeviceListUtil(Context context) {
        // With no ProgressActivity, a failed list load shows nothing, and an empty list does not
        // show the add-watch page.
        this(context, null, true);
    }

    public DeviceListUtil(Context context, boolean showFeedback) {
        this(context, null, showFeedback);
    }

    /** The watch-list load drives progressActivity's error and "no watch" pages. */
    public DeviceListUtil(Context context, ProgressActivity progressActivity, boolean showFeedback) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.showFeedback = showFeedback;
        this.sp = SharedPref.getInstance(context);
        this.progressView = new ProgressView(context);
    }

    /** Index of the current watch in the last list loaded. */
    public int getPosition() {
        return position;
    }

    public DeviceListUtil personDeviceList() {
        PersonDeviceListRequestModel model = new PersonDeviceListRequestModel();
        // A missing UserId is sent as -1. The server's answer then decides which branch of
        // showDeviceList runs.
        model.UserId = sp.getInt("UserId", -1);
        Api.getGankService().personDeviceList(token(), body(model))
                .compose(XApi.<DeviceListModel>getApiTransformer())
                .compose(XApi.<DeviceListModel>getScheduler())
                .subscribe(new ApiSubcriber<DeviceListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The retry button calls personDeviceList again on this same instance, so
                        // the listeners already set still hear the result.
                        if (progressActivity != null) {
                            progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error),
                                    Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Each retry makes a new request, and that request can
                                            // fail and show the error page again.
                                            personDeviceList();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onNext(DeviceListModel model) {
                        showDeviceList(model);
                    }
                });
        return this;
    }

    /**
     * State 0 with watches: the one whose Id is sp "Id" (else the first) becomes the current watch.
     * State 100 or no watch: DeviceCount 0 and the "no watch" page. Other States change nothing.
     */
    private void showDeviceList(DeviceListModel model) {
        // A null Items is treated as an empty list, so later code and the listener never receive
        // null.
        List<DeviceListModel.ItemsBean> items = model.Items == null
                ? new ArrayList<DeviceListModel.ItemsBean>() : model.Items;
        if (model.State == Constant.State_0 && !items.isEmpty()) {
            position = 0;
            // The loop has no break, so the last match wins. With a stored Id of 42 and ids [7,
            // 42, 9], position is 1. With no match, position stays 0 and the first watch becomes
            // current.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).Id == sp.getInt("Id", -1)) {
                    position = i;
                }
            }
            saveCurrentDevice(items.get(position));
            sp.putInt("DeviceCount", items.size());
            sp.putInt("position", position);
        } else if (model.State == Constant.State_0 || model.State == Constant.State_100) {
            position = 0;
            sp.putInt("DeviceCount", 0);
            if (progressActivity != null) {
                progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed),
                        Constant.ERROR_TITLE_ADD, Constant.ERROR_CONTEXT_ADD, Constant.ERROR_BUTTON_ADD,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, AddDviceActivity.class));
                            }
                        });
            }
        } else {
            // For any other State, nothing is stored, Constant.deviceListModel keeps its old
            // value, and the listener is not called.
            return;
        }
        // A static copy of the last accepted list, shared by any code that reads Constant.
        Constant.deviceListModel = model;
        if (onDeviceListListener != null) {
            onDeviceListListener.deviceList(items);
        }
    }

    private void saveCurrentDevice(DeviceListModel.ItemsBean item) {
        sp.putInt("Id", item.Id);
        sp.putString("Name", item.Name);
        sp.putString("SerialNumber", item.SerialNumber);
        sp.putString("NickName", item.NickName);
        sp.putString("Avatar", item.Avatar);
        sp.putString("Sim", item.Sim);
        sp.putInt("TypeValue", item.TypeValue);
        sp.putInt("WechatType", item.WechatType);
        sp.putInt("DeviceType", item.DeviceType);
        sp.putString("Functions", item.Functions);
        sp.putString("HomeFx", item.HomeFx);
        sp.putBoolean("IsShared", item.IsShared);
        sp.putBoolean("IsNetCall", item.IsNetCall);
        // Only the first ThirdVideoList entry is used. The key is set to "" when there is none, so
        // a value from a previous watch does not remain.
        sp.putString("YunXin_DeviceID", item.ThirdVideoList == null || item.ThirdVideoList.isEmpty()
                ? "" : item.ThirdVideoList.get(0).ClientId);
    }

    /** Sends a command to the current watch through Command/SendCommand. */
    public DeviceListUtil sendCommand(String cmdCode, String params) {
        SendCommandModel model = commandModel(cmdCode, params);
        send(Api.getGankService().sendCommand(token(), body(model)));
        return this;
    }

    /** Sends a new-format command to the current watch through Command/SendCommandRe. */
    public DeviceListUtil sendCommandRe(String cmdCode, String params) {
        SendCommandModel model = commandModel(cmdCode, params);
        model.IsNewCmdFormat = 1;
        send(Api.getGankService().sendCommandRE(token(), body(model)));
        return this;
    }

    private SendCommandModel commandModel(String cmdCode, String params) {
        SendCommandModel model = new SendCommandModel();
        model.CmdCode = cmdCode;
        model.Params = params;
        // The target is whichever watch saveCurrentDevice last stored. If no list has ever loaded,
        // the command goes to id -1.
        model.DeviceId = sp.getInt("Id", -1);
        model.UserId = sp.getInt("UserId", -1);
        // TypeValue is sent as text; for example, 5 becomes "5", and -1 if none is stored.
        model.DeviceModel = "" + sp.getInt("TypeValue", -1);
        return model;
    }

    /**
     * State 0 (done) and 1803 (queued for an offline watch) are successes. The listener hears the
     * State, or STATE_NETWORK_ERROR when no answer came.
     */
    private void send(Observable<StateModel> request) {
        if (showFeedback) {
            progressView.show();
        }
        request.compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (showFeedback) {
                            progressView.failed(R.string.App_Tips_NetWorkFailed);
                        }
                        if (onSendCommandListener != null) {
                            onSendCommandListener.SendState(STATE_NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onNext(StateModel model) {
                        // Success is judged on this int form of State, and the same value is what
                        // the listener receives.
                        int state = (int) model.State;
                        if (showFeedback) {
                            if (state == Constant.State_0 || state == Constant.State_1803) {
                                progressView.success(model.Message);
                            } else {
                                progressView.failed(model.Message);
                            }
                        }
                        // The Wi-Fi list, when the answer has one, is delivered before SendState.
                        // A listener handling both sees the list first.
                        if (model.WifiItem != null && onWifiListListener != null) {
                            onWifiListListener.WifiList(model.WifiItem);
                        }
                        if (onSendCommandListener != null) {
                            onSendCommandListener.SendState(state);
                        }
                    }
                });
    }

    /**
     * Checks a watch to add by its IMEI. State 0: sp "AddDeviceID" is its id and
     * AddDeviceRelationActivity opens for REQUEST_ADD_RELATION; otherwise the Message shows.
     */
    public void checkDevice(String serialNumber) {
        CheckDeviceModel model = new CheckDeviceModel();
        model.UserId = sp.getInt("UserId", -1);
        model.SerialNumber = serialNumber;
        if (showFeedback) {
            progressView.show();
        }
        Api.getGankService().checkDevice(token(), body(model))
                .compose(XApi.<CheckDeviceResultModel>getApiTransformer())
                .compose(XApi.<CheckDeviceResultModel>getScheduler())
                .subscribe(new ApiSubcriber<CheckDeviceResultModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (showFeedback) {
                            progressView.failed(R.string.App_Tips_NetWorkFailed);
                        }
                    }

                    @Override
                    public void onNext(CheckDeviceResultModel result) {
                        if (result.State == Constant.State_0) {
                            // This hides the ProgressView even when showFeedback is false.
                            progressView.hide();
                            sp.putInt("AddDeviceID", result.DeviceId);
                            Intent intent = new Intent(context, AddDeviceRelationActivity.class);
                            // startActivityForResult needs an Activity. Any other context starts
                            // the screen in a new task, and the REQUEST_ADD_RELATION result then
                            // comes back to no one.
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(intent, REQUEST_ADD_RELATION);
                            } else {
                                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        } else if (showFeedback) {
                            progressView.failed(result.Message);
                        }
                    }
                });
    }

    /** Removes userId's membership (group userGroupId) of watch deviceId: AuthShare/RemoveShare. */
    public DeviceListUtil unBindDevice(int deviceId, int userGroupId, int userId) {
        RemoveShareModel model = new RemoveShareModel();
        model.DeviceId = deviceId;
        model.UserGroupId = userGroupId;
        model.UserId = userId;
        // The token travels both inside the body and as the separate token argument, as the other
        // requests here send it.
        model.Token = token();
        if (showFeedback) {
            progressView.show();
        }
        Api.getGankService().unBindDevice(token(), body(model))
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (showFeedback) {
                            progressView.failed(R.string.App_Tips_NetWorkFailed);
                        }
                    }

                    @Override
                    public void onNext(StateModel model) {
                        if (model.State == Constant.State_0) {
                            if (showFeedback) {
                                progressView.success(model.Message);
                            }
                            // Only State 0 reaches the listener. A failed answer or a network
                            // error tells the caller nothing except through the ProgressView.
                            if (onUnBindDeviceListener != null) {
                                onUnBindDeviceListener.UnBindSuccess();
                            }
                        } else if (showFeedback) {
                            progressView.failed(model.Message);
                        }
                    }
                });
        return this;
    }

    private String token() {
        // Returns "" before login. The request is still sent, and the server's answer decides the
        // outcome.
        return sp.getString("Access_Token", "");
    }

    private RequestBody body(Object model) {
        // Serialises any model with the shared Gson. Every request in this class sends its body
        // this way.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
    }

    public void setOnDeviceListListener(OnDeviceListListener onDeviceListListener) {
        this.onDeviceListListener = onDeviceListListener;
    }

    public void setOnSendCommandListener(OnSendCommandListener onSendCommandListener) {
        this.onSendCommandListener = onSendCommandListener;
    }

    public void setOnWifiListListener(OnWifiListListener onWifiListListener) {
        this.onWifiListListener = onWifiListListener;
    }

    public void setOnUnBindDeviceListener(OnUnBindDeviceListener onUnBindDeviceListener) {
        this.onUnBindDeviceListener = onUnBindDeviceListener;
    }

    public interface OnDeviceListListener {
        void deviceList(List<DeviceListModel.ItemsBean> items);
    }

    public interface OnSendCommandListener {
        void SendState(int state);
    }

    public interface OnWifiListListener {
        void WifiList(List<WifiConnectedModel.WIFIItemBean> list);
    }

    public interface OnUnBindDeviceListener {
        void UnBindSuccess();
    }
}
