/*
 * Reads CmdValue and CmdCode from the intent, prefills the number field and picks the tip text by
 * CmdCode. A clear icon empties the field. Setting sends the trimmed number with CmdCode through
 * DeviceListUtil, and the send listener closes the screen only on State 0 or 1803; otherwise the
 * typed number stays for another try.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Sends one number to the watch for the command it is opened with from the command grid: the
 * centre number (0009), the city number (9027), the dial number (0084) or the number the watch
 * calls back for voice guardianship (0072). Closes once the watch has it (State 0 or 1803).
 */
public class Command_SetNumber_Activity extends XActivity {

    private EditText Number_EditText;
    private TextView Tips_TextView;
    private DeviceListUtil deviceListUtil;

    private String CmdValue = "";
    private String CmdCode = "";

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdCode = getIntent().getStringExtra("CmdCode");

        Number_EditText = (EditText) findViewById(R.id.Number_EditText);
        Tips_TextView = (TextView) findViewById(R.id.Tips_TextView);
        // CmdValue may be absent, in which case the field starts empty rather than calling trim on
        // null.
        if (CmdValue != null) {
            Number_EditText.setText(CmdValue.trim());
        }
        // CmdCode must be present, since equals is called on it. A code other than these four
        // leaves the tip as the layout defines it.
        if (CmdCode.equals("0009")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0009Tips);
        } else if (CmdCode.equals("9027")) {
            Tips_TextView.setText(R.string.TRCMD_Command_9027Tips);
        } else if (CmdCode.equals("0084")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0084Tips);
        } else if (CmdCode.equals("0072")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0072Tips);
        }
        ((ImageView) findViewById(R.id.Number_Clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Number_EditText.setText("");
            }
        });
        ((Button) findViewById(R.id.Setting_Button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = Number_EditText.getText().toString().trim();
                // Only emptiness is checked, and the number is passed on as typed apart from
                // trimming: " 123 " is sent as "123".
                if (number.equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                    return;
                }
                deviceListUtil.sendCommand(CmdCode, number).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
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
        return R.layout.activity_command_set_number;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * No presenter; sending goes through DeviceListUtil directly.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // The toolbar shows the command's name from the CmdName extra.
        return getIntent().getStringExtra("CmdName");
    }
}
