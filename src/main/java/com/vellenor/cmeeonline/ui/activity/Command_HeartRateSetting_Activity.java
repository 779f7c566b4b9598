/*
 * This screen edits six thresholds, minimum and maximum heart rate plus two pressure pairs, in one
 * of two modes chosen by CmdCode. In "9999" mode, initData fetches the config through
 * NetApi.GetHealthInfoConfig, and on success stores it and calls initView again to fill the
 * fields. Saving in this mode posts SetHealthInfoConfig and closes the screen when State is 0. In
 * any other mode, the fields come from the first entry of the "HeartRateSettingList" extra, and
 * saving writes them back and sends the list through DeviceListUtil.sendCommand. Both modes share
 * the same empty check and maximum-versus-minimum check.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.HealthInfoConfigModel;
import com.vellenor.cmeeonline.model.HeartRateSettingModel;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.net.JsonCallback;
import com.vellenor.cmeeonline.net.NetApi;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Command_HeartRateSetting_Activity extends XActivity {
    @BindView(R.id.HeartRate_MIN)
    EditText HeartRate_MIN;
    @BindView(R.id.HeartRate_MAX)
    EditText HeartRate_MAX;
    @BindView(R.id.SystolicHeart_MIN)
    EditText SystolicHeart_MIN;
    @BindView(R.id.SystolicHeart_MAX)
    EditText SystolicHeart_MAX;
    @BindView(R.id.Diastolic_MIN)
    EditText Diastolic_MIN;
    @BindView(R.id.Diastolic_MAX)
    EditText Diastolic_MAX;
    @BindView(R.id.Setting_Button)
    Button Setting_Button;
    /**
     * Extras are read in init because initView, initListener and initData all branch on CmdCode.
     * The CmdCode extra must be present for CmdCode.equals to work.
     */
    private String CmdValue = "", CmdName = "", CmdCode = "";
    private String SMSContent = "";
    private SharedPref globalVariablesp;
    private ProgressView progressView;
    private DeviceListUtil deviceListUtil;
    private HeartRateSettingModel heartRateSettingModel;
    private HealthInfoConfigModel healthInfoConfigModel;
    /**
     * Holds the last config fetched in "9999" mode. Until a fetch succeeds, it is a freshly
     * constructed model.
     */
    private HealthInfoConfigModel returnHealthInfoConfigModel;
    List<HeartRateSettingModel> heartRateSettingModelList = new ArrayList<>();

    @Override
    protected void init() {
        heartRateSettingModel = new HeartRateSettingModel();
        healthInfoConfigModel = new HealthInfoConfigModel();
        returnHealthInfoConfigModel = new HealthInfoConfigModel();
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        SMSContent = getIntent().getStringExtra("SMSContent");
        progressView = new ProgressView(context);
        // The only request field set. DeviceId defaults to 0 if preferences have no "Id".
        healthInfoConfigModel.DeviceId = globalVariablesp.getInt("Id", 0);
    }

    @Override
    protected void initView() {
        // In "9999" mode this branch runs once during setup with the fresh model, and again from
        // initData after a successful fetch. The systolic fields map to MinBlood and MinBloodTwo,
        // and the diastolic fields to MaxBlood and MaxBloodTwo. The save code uses the same
        // mapping, so values round-trip.
        if (CmdCode.equals("9999")) {
            HeartRate_MAX.setText(returnHealthInfoConfigModel.MaxHeartRate + "");
            HeartRate_MIN.setText(returnHealthInfoConfigModel.MinHeartRate + "");
            SystolicHeart_MAX.setText(returnHealthInfoConfigModel.MinBlood + "");
            SystolicHeart_MIN.setText(returnHealthInfoConfigModel.MinBloodTwo + "");
            Diastolic_MAX.setText(returnHealthInfoConfigModel.MaxBlood + "");
            Diastolic_MIN.setText(returnHealthInfoConfigModel.MaxBloodTwo + "");
        } else {
            // In any mode other than "9999", the list must be supplied and have an entry at index
            // 0.
            heartRateSettingModelList = (List<HeartRateSettingModel>) getIntent().getSerializableExtra("HeartRateSettingList");
            heartRateSettingModel = heartRateSettingModelList.get(0);
            HeartRate_MAX.setText(heartRateSettingModel.HeartEnd + "");
            HeartRate_MIN.setText(heartRateSettingModel.HeartStart + "");
            SystolicHeart_MAX.setText(heartRateSettingModel.SystolicHeartEnd + "");
            SystolicHeart_MIN.setText(heartRateSettingModel.SystolicStart + "");
            Diastolic_MAX.setText(heartRateSettingModel.DiastolicEnd + "");
            Diastolic_MIN.setText(heartRateSettingModel.DiastolicStart + "");
        }
    }

    @Override
    protected void initListener() {
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six fields must be filled before anything is parsed.
                if (HeartRate_MAX.getText().toString().isEmpty() || HeartRate_MIN.getText().toString().isEmpty() || SystolicHeart_MAX.getText().toString().isEmpty() || SystolicHeart_MIN.getText().toString().isEmpty() || Diastolic_MAX.getText().toString().isEmpty() || Diastolic_MIN.getText().toString().isEmpty()) {
                    ToastUtils.showShort(getString(R.string.TRCMD_Command_InputAllTX));
                } else {
                    // Each maximum must be at least its minimum, and equal values are allowed. For
                    // example, heart 60 to 100 passes, while a maximum of 90 with a minimum of 120
                    // shows the data-input error and sends nothing.
                    if (Integer.valueOf(HeartRate_MAX.getText().toString()) >= Integer.valueOf(HeartRate_MIN.getText().toString()) && Integer.valueOf(SystolicHeart_MAX.getText().toString()) >= Integer.valueOf(SystolicHeart_MIN.getText().toString()) && Integer.valueOf(Diastolic_MAX.getText().toString()) >= Integer.valueOf(Diastolic_MIN.getText().toString())) {
                        if (CmdCode.equals("9999")) {
                            // Copies the fields into the request using the same mapping initView
                            // uses to display the fetched config.
                            healthInfoConfigModel.MaxHeartRate = Integer.valueOf(HeartRate_MAX.getText().toString());
                            healthInfoConfigModel.MinHeartRate = Integer.valueOf(HeartRate_MIN.getText().toString());
                            healthInfoConfigModel.MinBlood = Integer.valueOf(SystolicHeart_MAX.getText().toString());
                            healthInfoConfigModel.MinBloodTwo = Integer.valueOf(SystolicHeart_MIN.getText().toString());
                            healthInfoConfigModel.MaxBlood = Integer.valueOf(Diastolic_MAX.getText().toString());
                            healthInfoConfigModel.MaxBloodTwo = Integer.valueOf(Diastolic_MIN.getText().toString());
                            progressView.show();
                            // On failure, only the progress view is hidden. State 0 shows the
                            // success message and closes the screen. Any other State shows the
                            // server message and keeps the form open.
                            NetApi.SetHealthInfoConfig(healthInfoConfigModel, new JsonCallback<HealthInfoConfigModel>(){
                                @Override
                                public void onFail(Call call, Exception e, int id) {
                                    progressView.hide();
                                }
                                @Override
                                public void onResponse(final HealthInfoConfigModel response, int id) {
                                    if (response.State == 0) {
                                        progressView.success(response.Message);
                                        finish();
                                    } else {
                                        progressView.failed(response.Message);
                                    }
                                }
                            });
                        } else {
                            // heartRateSettingModel is already the list's first entry, so these
                            // writes change that entry in place.
                            heartRateSettingModel.HeartEnd = Integer.valueOf(HeartRate_MAX.getText().toString());
                            heartRateSettingModel.HeartStart = Integer.valueOf(HeartRate_MIN.getText().toString());
                            heartRateSettingModel.SystolicHeartEnd = Integer.valueOf(SystolicHeart_MAX.getText().toString());
                            heartRateSettingModel.SystolicStart = Integer.valueOf(SystolicHeart_MIN.getText().toString());
                            heartRateSettingModel.DiastolicEnd = Integer.valueOf(Diastolic_MAX.getText().toString());
                            heartRateSettingModel.DiastolicStart = Integer.valueOf(Diastolic_MIN.getText().toString());
                            // Puts the edited entry at index 0 before the whole list is serialized
                            // and sent under CmdCode.
                            heartRateSettingModelList.set(0, heartRateSettingModel);
                            deviceListUtil.sendCommand(CmdCode, GsonProvider.getInstance().getGson().toJson(heartRateSettingModelList));
                        }
                    } else {
                        ToastUtils.showShort(getString(R.string.TRCMD_Command_DataInputError));
                    }
                }
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only "9999" mode loads from the server. The other mode already has its data from the
        // intent.
        if (CmdCode.equals("9999")) {
            progressView.show();
            NetApi.GetHealthInfoConfig(healthInfoConfigModel, new JsonCallback<HealthInfoConfigModel>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    progressView.hide();
                }

                @Override
                public void onFail(Call call, Exception e, int id) {
                    progressView.hide();
                }

                @Override
                public void onResponse(final HealthInfoConfigModel response, int id) {
                    if (response.State == 0) {
                        progressView.hide();
                        // Stores the reply and reuses initView to refresh all six fields from it.
                        returnHealthInfoConfigModel = response;
                        initView();
                    } else {
                        progressView.failed(response.Message);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_heartrate_setting;
    }

}
