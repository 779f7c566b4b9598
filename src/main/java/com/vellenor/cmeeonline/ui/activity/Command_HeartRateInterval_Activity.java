/*
 * This screen edits the heart-rate interval and on/off switch of the first entry in a list passed
 * as the "HeartRateIntervalList" extra. The whole list is then sent as JSON through
 * DeviceListUtil.sendCommand under CmdCode. initView reads the extras and attaches the listeners
 * before getData fills the fields. The switch writes into the model at once, and the Setting
 * button checks and writes the interval just before sending. No presenter is used, and initData
 * does nothing.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.HeartRateIntervalModel;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

public class Command_HeartRateInterval_Activity extends XActivity {
    private String CmdValue = "", CmdName = "", CmdCode = "";
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private EditText Interval_EditText;
    private ImageView Interval_Clear;
    private Switch Switch_Switch;
    private Button Setting_Button;
    private List<HeartRateIntervalModel> heartRateIntervalModelList = new ArrayList<>();

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        // All later code reads and writes only index 0 of this list. Any other entries are
        // serialized unchanged.
        heartRateIntervalModelList = (List<HeartRateIntervalModel>) getIntent().getSerializableExtra("HeartRateIntervalList");

        Interval_EditText = (EditText) findViewById(R.id.Interval_EditText);
        Interval_Clear = (ImageView) findViewById(R.id.Interval_Clear);
        Interval_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Interval_EditText.setText("");
            }
        });
        Switch_Switch = (Switch) findViewById(R.id.Switch_Switch);
        // Stores 1 for on and 0 for off in the first entry, so the switch state is already in the
        // model when the list is sent.
        Switch_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    heartRateIntervalModelList.get(0).Switch = 1;
                } else {
                    heartRateIntervalModelList.get(0).Switch = 0;
                }
            }
        });
        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows the range hint and sends nothing.
                if (Interval_EditText.getText().toString().equals("")) {
                    getvDelegate().toastShort(getString(R.string.TRCMD_Command_2815Tips));
                } else {
                    // Values from 300 to 65535 are accepted, inclusive. For example, 299 shows the
                    // hint and returns, while 300 is sent.
                    if (Integer.valueOf(Interval_EditText.getText().toString()) < 300 || Integer.valueOf(Interval_EditText.getText().toString()) > 65535) {
                        getvDelegate().toastShort(getString(R.string.TRCMD_Command_2815Tips));
                        return;
                    }
                    heartRateIntervalModelList.get(0).TimeInterval = Integer.valueOf(Interval_EditText.getText().toString());
                    // The full list is sent, not just the edited entry.
                    deviceListUtil.sendCommand(CmdCode, GsonProvider.getInstance().getGson().toJson(heartRateIntervalModelList));
                }
            }
        });
        getData();
    }

    /**
     * Fills the form from the first entry. An interval of 600 shows as "600", and a Switch of 1
     * checks the switch. Setting the switch here fires the listener, which writes the same value
     * back. Exceptions, such as from an empty list, are caught and printed.
     */
    public void getData() {
        try {
            Interval_EditText.setText("" + heartRateIntervalModelList.get(0).TimeInterval);
            if (heartRateIntervalModelList.get(0).Switch == 1) {
                Switch_Switch.setChecked(true);
            } else {
                Switch_Switch.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    /**
     * Returns null because this screen uses no presenter.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_heartrate_interval;
    }


}
