/*
 * Shows the command's name beside a Switch, which starts checked only when CmdValue is exactly
 * "1". Every user toggle sends the new state with CmdCode. On any state but 0 or 1803, the send
 * listener flips the switch back with isChange cleared, so that the revert does not itself send.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Switches one of the watch's alarms on or off (commands 0052, 0056, 0087): the switch starts from
 * CmdValue ("1" on), each toggle sends "1" or "0", and a send that fails puts the switch back.
 */
public class Command_SetSwitch_Activity extends XActivity {

    private Switch Setting_Button;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "", CmdCode = "";
    /** False while the switch is set by the screen itself, so that no command is sent. */
    private boolean isChange = true;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdCode = getIntent().getStringExtra("CmdCode");
        ((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra("CmdName"));
        Setting_Button = (Switch) findViewById(R.id.Setting_Button);
        // Set before the listener is attached, so showing the starting state sends nothing. A null
        // or any other CmdValue starts the switch off.
        Setting_Button.setChecked("1".equals(CmdValue));
        Setting_Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Skips only the revert made below by the code itself; user toggles always pass.
                if (!isChange) {
                    return;
                }
                deviceListUtil.sendCommand(CmdCode, isChecked ? "1" : "0").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int state) {
                        // For example, the switch was off and the user turns it on, so "1" is
                        // sent. On a failing state the switch is set back to off, and because
                        // isChange is false meanwhile, no "0" is sent.
                        if (state != Constant.State_0 && state != Constant.State_1803) {
                            isChange = false;
                            Setting_Button.setChecked(!isChecked);
                            isChange = true;
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_set_switch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }
}
