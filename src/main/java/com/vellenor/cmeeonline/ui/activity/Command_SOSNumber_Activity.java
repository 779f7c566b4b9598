/*
 * Takes the SOS list from the intent and shows the first three numbers. On Setting it overwrites
 * those entries' Number fields with the trimmed text, then serialises the entire list with Gson
 * and sends it with CmdCode. Entries beyond the third, and every field other than Number, go out
 * as they arrived. The list is changed in place, so another tap after a failed send resends the
 * latest edits.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.SOSModel;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.List;

/**
 * Edits the watch's SOS numbers (command 0001; extra "SOSModelList", padded to three), opened from
 * the command grid and the phone screen. The three fields write into the first three entries, and
 * the whole list is sent; closes once the watch has it (State 0 or 1803).
 */
public class Command_SOSNumber_Activity extends XActivity {

    private EditText[] Number_EditTexts;
    /**
     * Must hold at least three entries, because both loops index it by the three field positions.
     */
    private List<SOSModel> SOSModelList;
    private DeviceListUtil deviceListUtil;
    private String CmdCode = "";

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        SOSModelList = (List<SOSModel>) getIntent().getSerializableExtra("SOSModelList");
        Number_EditTexts = new EditText[]{(EditText) findViewById(R.id.SOS1_EditText),
                (EditText) findViewById(R.id.SOS2_EditText), (EditText) findViewById(R.id.SOS3_EditText)};
        for (int i = 0; i < Number_EditTexts.length; i++) {
            Number_EditTexts[i].setText(SOSModelList.get(i).Number);
        }
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < Number_EditTexts.length; i++) {
                    // An empty field stores an empty Number rather than removing the entry, so the
                    // number of entries sent never changes.
                    SOSModelList.get(i).Number = Number_EditTexts[i].getText().toString().trim();
                }
                // The JSON is an array of every SOSModel in list order, built by a new Gson on
                // each tap.
                deviceListUtil.sendCommand(CmdCode, new Gson().toJson(SOSModelList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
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
        return R.layout.activity_command_sos_number;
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
