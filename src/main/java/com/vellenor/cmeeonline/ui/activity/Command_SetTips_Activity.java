package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Confirms a command that takes no setting (measure, find the watch, restart, power off, factory
 * reset, take a photo, ...): names it, and sends it with its CmdValue ("" when none is given) when
 * the user confirms. Closes once the watch has it (State 0 or 1803).
 */
public class Command_SetTips_Activity extends XActivity {

    private DeviceListUtil deviceListUtil;

    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        // CmdValue comes as a String from the grid and the camera screen, as an int from the
        // device settings' reset row.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get("CmdValue");
        CmdValue = value == null ? "" : value.toString();
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");

        ((TextView) findViewById(R.id.Tips_TextView)).setText(getString(R.string.TRCMD_Command_SendTips, CmdName));
        ((Button) findViewById(R.id.Setting_Button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceListUtil.sendCommand(CmdCode, CmdValue).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int state) {
                        if (state == Constant.State_0 || state == Constant.State_1803) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_set_tips;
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
