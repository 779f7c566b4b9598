/*
 * Prefills the count from CmdValue, then on each Setting tap validates the trimmed text and sends
 * it unchanged with CmdCode through DeviceListUtil. Success closes the screen; any other state
 * leaves it open with the count as typed.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Sends little red flowers to the wearer (command 0125), opened from the command grid: a count
 * above 0, starting from CmdValue. Closes once the watch has it (State 0 or 1803).
 */
public class Command_RewardSafflower_Activity extends XActivity {

    private EditText Count_EditText;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "", CmdCode = "";

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdCode = getIntent().getStringExtra("CmdCode");
        Count_EditText = (EditText) findViewById(R.id.Count_EditText);
        // CmdValue is shown as the current count, and the user edits from there.
        Count_EditText.setText(CmdValue);
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = Count_EditText.getText().toString().trim();
                // The empty check runs first, so Integer.valueOf is never given "". A count of 0
                // or below shows the 0125 tip instead of sending. The string sent is the trimmed
                // text, not the parsed number, so "05" goes out as "05".
                if (count.equals("") || Integer.valueOf(count) <= 0) {
                    getvDelegate().toastShort(getString(R.string.TRCMD_Command_0125Tips));
                    return;
                }
                deviceListUtil.sendCommand(CmdCode, count).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int state) {
                        // States other than 0 and 1803 keep the screen open for another try.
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
        return R.layout.activity_command_reward_safflower;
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
