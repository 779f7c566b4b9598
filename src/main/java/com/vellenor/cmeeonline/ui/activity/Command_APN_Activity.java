/*
 * Fills the three fields from CmdValue when the screen is built. On each Setting tap it checks the
 * APN, joins the trimmed fields with commas and hands them to DeviceListUtil with CmdCode. The
 * listener on the send result closes the screen on success; any other state leaves the fields as
 * typed so the user can retry.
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
 * Sets the watch's APN (command 9101), opened from the command grid with the command's extras:
 * the APN (required), its user name and password, sent and read as "apn,user,password". Closes
 * once the watch has it (State 0 or 1803).
 */
public class Command_APN_Activity extends XActivity {

    private EditText Apn_EditText, User_EditText, Password_EditText;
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
        Apn_EditText = (EditText) findViewById(R.id.Apn_EditText);
        User_EditText = (EditText) findViewById(R.id.User_EditText);
        Password_EditText = (EditText) findViewById(R.id.Password_EditText);
        // Two commas are appended before splitting, and limit -1 keeps trailing empty strings, so
        // there are always at least three parts. For example, "cmnet" becomes "cmnet,," and gives
        // "cmnet", "", "", while "cmnet,u,p" gives "cmnet", "u", "p" plus two unused empties.
        String[] parts = (CmdValue + ",,").split(",", -1);
        Apn_EditText.setText(parts[0]);
        User_EditText.setText(parts[1]);
        Password_EditText.setText(parts[2]);
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String apn = Apn_EditText.getText().toString().trim();
                // Only the APN is required; the user name and password may be empty, which sends a
                // value such as "cmnet,,".
                if (apn.equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                    return;
                }
                String value = apn + "," + User_EditText.getText().toString().trim() + "," + Password_EditText.getText().toString().trim();
                deviceListUtil.sendCommand(CmdCode, value).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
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
        return R.layout.activity_command_apn;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        // No presenter; sending goes through DeviceListUtil directly.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }
}
