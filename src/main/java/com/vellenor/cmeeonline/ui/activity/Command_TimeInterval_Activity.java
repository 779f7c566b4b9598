/*
 * Edits a numeric interval for a device command. initView reads CmdValue, CmdName and CmdCode from
 * the intent and picks a tip text for codes 0305, 0307 and 1508. It also prefills the box from
 * CmdValue and wires a clear icon and Setting_Button. The button sends the text with CmdCode via
 * sendCommand only when it parses as an int above zero; otherwise it shows the input tip.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class Command_TimeInterval_Activity extends XActivity {

    private EditText Interval_EditText;
    private ImageView Interval_Clear;
    private TextView Tips_TextView;
    private Button Setting_Button;
    private DeviceListUtil deviceListUtil;
    private SharedPref globalVariablesp;

    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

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

        Interval_EditText = (EditText) findViewById(R.id.Interval_EditText);
        Tips_TextView = (TextView) findViewById(R.id.Tips_TextView);
        Interval_Clear = (ImageView) findViewById(R.id.Interval_Clear);
        Interval_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the box; nothing is sent until Setting_Button is pressed.
                Interval_EditText.setText("");
            }
        });
        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check must come first: the short-circuit keeps Integer.valueOf from
                // parsing "". Zero and negatives are rejected, and so is text that is no int; the
                // trimmed text is sent, not the parsed number.
                try {
                    if (Interval_EditText.getText().toString().equals("")||Integer.valueOf(Interval_EditText.getText().toString())<=0) {
                        getvDelegate().toastShort(getString(R.string.TRCMD_Command_0003InputTips));
                    } else {
                        // Integer.valueOf refuses surrounding spaces, so any text reaching here
                        // has none, and trim leaves it unchanged. Input such as " 15" is refused
                        // with the tip instead.
                        deviceListUtil.sendCommand(CmdCode, Interval_EditText.getText().toString().trim());
                    }
                } catch (NumberFormatException e) {
                    // Text that is not an int, such as abc, 1.5 or a value past the int range,
                    // lands here and gets the same tip as zero.
                    getvDelegate().toastShort(getString(R.string.TRCMD_Command_0003InputTips));
                }
            }
        });

        // Any other code leaves Tips_TextView as it was loaded from the layout.
        if (CmdCode.equals("0305")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0305Tips);
        } else if (CmdCode.equals("0307")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0307Tips);
        } else if (CmdCode.equals("1508")) {
            Tips_TextView.setText(R.string.TRCMD_Command_1508Tips);
        }
        getData();
    }

    public void getData() {
        // Prefills the trimmed current value, so " 30 " shows as 30 and can be sent back
        // unchanged.
        if (!CmdValue.equals("")) {
            try {
                Interval_EditText.setText(CmdValue.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_time_interval;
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
