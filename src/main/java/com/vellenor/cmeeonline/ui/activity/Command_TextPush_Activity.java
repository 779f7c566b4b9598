/*
 * Edits a text that is pushed to the device. initView wires a live counter that shows the length
 * as n/35 and preloads the text from the intent's CmdValue through getData. When Setting_Button is
 * tapped and the box is not empty, the trimmed text is sent with CmdCode via sendCommand.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class Command_TextPush_Activity extends XActivity {

    private EditText PushText_EditText;
    private TextView WordCount_TextView;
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

        PushText_EditText = (EditText) findViewById(R.id.PushText_EditText);
        PushText_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is the raw length, spaces included. The 35 is only displayed; nothing
                // here limits the input.
                WordCount_TextView.setText(s.length() + "/35");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher above uses this view, so it must be assigned before the first text change.
        // getData is the first caller of setText, and it runs after this line.
        WordCount_TextView = (TextView) findViewById(R.id.WordCount_TextView);

        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly empty text is refused. A box holding only spaces passes this check
                // and is sent as an empty string after trim.
                if (PushText_EditText.getText().toString().equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else {
                    deviceListUtil.sendCommand(CmdCode, PushText_EditText.getText().toString().trim());
                }
            }
        });
        getData();
    }

    public void getData() {
        // Prefilling the box also fires the counter: a CmdValue of " hello " shows hello and 5/35.
        if (!CmdValue.equals("")) {
            try {
                PushText_EditText.setText(CmdValue.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_text_push;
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
