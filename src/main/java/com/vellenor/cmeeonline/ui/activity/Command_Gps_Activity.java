/*
 * A single switch on this screen sets whether the device uses GPS only. init fills two request
 * models with the device and user ids from shared preferences, so it must run before any request
 * is sent. initView sets the switch from the CmdValue extra, and initData asks the presenter for
 * the stored setting. showGetData then moves the switch to match the reply. A switch change made
 * by the user is sent through savePushSetting. The shared IsCheck flag stops the code's own
 * setChecked calls from saving, and a pull-down refresh fetches the setting again.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.GetOnlyGpsSaveModel;
import com.vellenor.cmeeonline.model.GetPushModel;
import com.vellenor.cmeeonline.model.SOSModel;
import com.vellenor.cmeeonline.model.SaveGpsModel;
import com.vellenor.cmeeonline.present.GpsOnlyPresent;
import com.vellenor.cmeeonline.present.ReturnSaveGpsModel;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

//开关类型的命令
public class Command_Gps_Activity extends XActivity<GpsOnlyPresent> implements SpringView.OnFreshListener  {

    @BindView(R.id.springView)
    SpringView springView;
    /**
     * Both ids come from shared preferences with -1 as the default and are copied into the two
     * request models in init.
     */
    private int DeviceId, UserId;
    /**
     * When true, a switch change counts as a user action and is saved. Code that sets the switch
     * itself clears the flag first and restores it afterwards.
     */
    private Boolean IsCheck = true;
    private SharedPref globalVariablesp;
    private Switch Setting_Button;
    private TextView Tips_TextView;
    private String CmdValue = "", CmdName = "", CmdCode = "";
    private String SMSContent = "";
    private TextView text, text1;
    private ImageView icon;
    private DeviceListUtil deviceListUtil;
    List<SOSModel> SOSModelList = new ArrayList<>();
    private ProgressView progressView;

    /**
     * Request body for saving. Its OnlyUseGps always follows the switch, while its ids are fixed
     * in init.
     */
    private SaveGpsModel saveGpsModel;
    /**
     * Request body for getPushSetting. Only the device and user ids are set on it.
     */
    private GetPushModel getOnlyGpsModel;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        progressView = new ProgressView(context);

        getOnlyGpsModel = new GetPushModel();
        saveGpsModel = new SaveGpsModel();

        DeviceId = globalVariablesp.getInt("Id", -1);
        UserId = globalVariablesp.getInt("UserId", -1);
        getOnlyGpsModel.DeviceId = DeviceId;
        getOnlyGpsModel.UserId = UserId;

        saveGpsModel.DeviceId = DeviceId;
        saveGpsModel.UserId = UserId;
    }

    @Override
    protected void initView() {

        springView.setListener(this);

        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        SMSContent = getIntent().getStringExtra("SMSContent");

        text = (TextView) findViewById(R.id.text);
        Tips_TextView = (TextView) findViewById(R.id.Tips_TextView);
        Tips_TextView.setText(R.string.GPSTips);

        Setting_Button = (Switch) findViewById(R.id.Setting_Button);
        // OnlyUseGps is updated on every change, even when saving is suppressed, so the model
        // always matches what the switch shows.
        Setting_Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                {
                    if (isChecked) {
                        saveGpsModel.OnlyUseGps = true;
                    } else {
                        saveGpsModel.OnlyUseGps = false;
                    }
                    // IsCheck is false while the switch is set from loaded data
                    if (IsCheck) {
                        savePushSetting();
                    }
                }
            }
        });
        Setting_Button.setOnClickListener(onClickListener);
        // IsCheck is false while CmdValue sets the switch, so opening the screen saves nothing.
        IsCheck = false;
        getData();
        IsCheck = true;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.Setting_Button:

                    break;

            }

            Intent intent = new Intent();

        }
    };

    /**
     * A CmdValue of "1" turns the switch on and any other non-empty value turns it off. For
     * example, "0" leaves it unchecked. An empty value leaves the switch as the layout set it.
     */
    public void getData() {
        if (!CmdValue.equals("")) {
            try {
                if (CmdValue.equals("1")) {
                    Setting_Button.setChecked(true);
                } else {
                    Setting_Button.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_gps;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPushSetting();
    }


    /**
     * Shows the progress view and sends saveGpsModel with the stored access token. If no token is
     * stored, an empty string is sent.
     */
    public void savePushSetting() {
        progressView.show();
        getP().savePushSetting(globalVariablesp.getString("Access_Token", ""), saveGpsModel);
    }

    /**
     * Runs from initData and from onRefresh. The result comes back through showGetData or
     * showError.
     */
    public void getPushSetting() {
        progressView.show();
        getP().getPushSetting(globalVariablesp.getString("Access_Token", ""), getOnlyGpsModel);
    }

    @Override
    public GpsOnlyPresent newP() {
        return new GpsOnlyPresent();
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * Both showGetData and showError end the refresh animation of the SpringView.
     */
    @Override
    public void onRefresh() {
        getPushSetting();
    }

    /**
     * Shows the network-failure text and stops the refresh animation.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        springView.onFinishFreshAndLoad();
    }

    /**
     * Only shows the server message. The switch stays as the user left it.
     */
    public void showSaveData(ReturnSaveGpsModel model) {
        progressView.success(model.Message);
    }

    /**
     * The switch changes only when State is 0. For any other State, the progress view is just
     * hidden. IsCheck is cleared around each setChecked, so applying loaded data does not send a
     * save.
     */
    public void showGetData(GetOnlyGpsSaveModel model) {
        progressView.hide();
        if (model.State == 0) {
            if (model.OnlyUseGps) {
                IsCheck = false;
                Setting_Button.setChecked(true);
                IsCheck = true;
            } else {
                IsCheck = false;
                Setting_Button.setChecked(false);
                IsCheck = true;
            }
        }
        springView.onFinishFreshAndLoad();
    }

}
