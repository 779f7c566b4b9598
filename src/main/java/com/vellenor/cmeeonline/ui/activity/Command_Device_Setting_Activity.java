/*
 * Shows a device settings screen with four switches and three rows that open further command
 * screens. initView reads the starting switch values and command metadata from the launching
 * intent, binds views, wires listeners, hides rows by the stored device name and ends with
 * getData, which onResume also calls. getData asks the presenter for the device's command list and
 * sets each switch from its value field. showData, given a list result, refills commandList, which
 * the row clicks search through getPosition. Toggling a switch rewrites its value field through a
 * checked-change listener, and the click listener then sends that value under a fixed command
 * code.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.CommandListRequestModel;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.model.SOSModel;
import com.vellenor.cmeeonline.present.DeviceSettingPresent;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Command_Device_Setting_Activity extends XActivity<DeviceSettingPresent> {

    private ImageView icon, icon1, icon2;
    private TextView text, text1, text2, text3, text11, text12, text13;
    private RelativeLayout r2, r1, r3, white;

    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;

    private Switch Setting_Button, Setting_Button11, Setting_Button12, Setting_Button13;
    /**
     * Current values for the four switches plus command metadata, all first taken from intent
     * extras in initView. The switch listeners overwrite the first four, each in its own format:
     * "1"/"0", "PH-1"/"PH-0", "DS-1"/"DS-0", and the inverted "0"/"1" for the whitelist.
     */
    private String CmdValue = "", BohaoValue = "", SettingValue = "", WhiteValue = "", CmdName = "", CmdCode = "", SMSContent = "";

    /**
     * Request body for the command list; initView fills Token and DeviceId from shared preferences
     * before getData sends it.
     */
    CommandListRequestModel commandListRequestModel = new CommandListRequestModel();
    /**
     * Last command list accepted by showData. It is the same object published as
     * Constant.commandList, and the r1 and r2 clicks look up codes 1116 and 0124 in it.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    List<SOSModel> SOSModelList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_commnd_device;
    }

    @Override
    public DeviceSettingPresent newP() {
        return new DeviceSettingPresent();
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        // initView reads the token, device id and device name through globalVariablesp, so this
        // must run before initView.
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {

        commandListRequestModel.Token = globalVariablesp.getString("Access_Token", "");
        // -1 is used when no device id has been stored.
        commandListRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);

        // These extras are the values the switches start from. getData compares them against exact
        // strings, so they have to arrive in the same formats the listeners write.
        CmdValue = getIntent().getStringExtra("CmdValue");
        BohaoValue = getIntent().getStringExtra("CmdValueBohao");
        SettingValue = getIntent().getStringExtra("SettingValue");
        WhiteValue = getIntent().getStringExtra("WhiteValue");

        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        SMSContent = getIntent().getStringExtra("SMSContent");

        text = (TextView) findViewById(R.id.text);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);

        text11 = (TextView) findViewById(R.id.text11);
        text12 = (TextView) findViewById(R.id.text12);
        text13 = (TextView) findViewById(R.id.text13);

        text3 = (TextView) findViewById(R.id.text3);
        icon = (ImageView) findViewById(R.id.more);
        icon1 = (ImageView) findViewById(R.id.more1);
        icon2 = (ImageView) findViewById(R.id.more2);
        r2 = (RelativeLayout) findViewById(R.id.r2);
        r1 = (RelativeLayout) findViewById(R.id.r1);
        r3 = (RelativeLayout) findViewById(R.id.r3);
        white = (RelativeLayout) findViewById(R.id.white);

        text1.setText(context.getString(R.string.TRCMD_Command_1116Tips));
        text2.setText(context.getString(R.string.Language_Time));
        text3.setText(context.getString(R.string.Reset_device));

        text11.setText(context.getString(R.string.Dial));
        text12.setText(context.getString(R.string.TRCMD_Command_11114TipsC));
        text13.setText(context.getString(R.string.TRCMD_Command_9990TipsC));

        Setting_Button = findViewById(R.id.Setting_Button);
        Setting_Button11 = findViewById(R.id.Setting_Button11);
        Setting_Button12 = findViewById(R.id.Setting_Button12);
        Setting_Button13 = findViewById(R.id.Setting_Button13);

        // The whitelist row is hidden when the stored device name contains any of these three
        // model strings.
        if (globalVariablesp.getString("Name", "").contains("CMEE 2G") || globalVariablesp.getString("Name", "").contains("Cmee Play") || globalVariablesp.getString("Name", "").contains("Cmee VC")) {
            white.setVisibility(View.GONE);
        }


        // Maps this switch to the value sent with command 0079: checked gives "1" and unchecked
        // gives "0".
        Setting_Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CmdValue = "1";
                } else {
                    CmdValue = "0";
                }
            }
        });

        // Maps this switch to the value sent with command 11112.
        Setting_Button11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BohaoValue = "PH-1";
                } else {
                    BohaoValue = "PH-0";
                }
            }
        });

        // Maps this switch to the value sent with command 11114.
        Setting_Button12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SettingValue = "DS-1";
                } else {
                    SettingValue = "DS-0";
                }
            }
        });

        // The whitelist value is inverted: "0" means switched on
        Setting_Button13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WhiteValue = "0";
                } else {
                    WhiteValue = "1";
                }
            }
        });

        // A Switch toggles before it reports the click, so the checked-change listeners above have
        // already updated the value fields when onClickListener reads them. Setting the checked
        // state from code fires only the checked-change listeners, so getData never sends a
        // command.
        Setting_Button.setOnClickListener(onClickListener);
        Setting_Button11.setOnClickListener(onClickListener);
        Setting_Button12.setOnClickListener(onClickListener);
        Setting_Button13.setOnClickListener(onClickListener);

        r1.setOnClickListener(onClickListener);
        r2.setOnClickListener(onClickListener);
        r3.setOnClickListener(onClickListener);

        // The language/time row is hidden for a different set of names than the whitelist row.
        // "Cmee Play" and "Cmee VC" hide both rows, while "CMEE 2G" and "NEW CMEE" each hide only
        // one.
        if (globalVariablesp.getString("Name", "").contains("Cmee Play") || globalVariablesp.getString("Name", "").contains("Cmee VC") || globalVariablesp.getString("Name", "").contains("NEW CMEE")) {
            r2.setVisibility(View.GONE);
        }

        getData();
    }

    @Override
    protected String setToolbarTitle() {
        // The toolbar title is the CmdName extra.
        return getIntent().getStringExtra("CmdName");
    }

    public void getData() {

        // Requests the command list again on every call. The switch updates below do not wait for
        // that reply; they use only the value fields.
        getP().getCommandList(globalVariablesp.getString("Access_Token", ""), commandListRequestModel);


        // An empty value leaves the switch as it is. setChecked fires the checked-change listener
        // only when the state actually changes, and the listener then writes the value back in its
        // own format.
        if (!CmdValue.equals("")) {
            try {
                if (CmdValue.equals("1")) {
                    Setting_Button.setChecked(true);
                } else {
                    Setting_Button.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any value other than "PH-1" unchecks the switch. For example, "XX" on a checked switch
        // fires the listener and becomes "PH-0", but on an already unchecked switch no listener
        // fires and "XX" stays as is.
        if (!BohaoValue.equals("")) {
            try {
                if (BohaoValue.equals("PH-1")) {
                    Setting_Button11.setChecked(true);
                } else {
                    Setting_Button11.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!SettingValue.equals("")) {
            try {
                if (SettingValue.equals("DS-1")) {
                    Setting_Button12.setChecked(true);
                } else {
                    Setting_Button12.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Inverted like its listener: "0" checks the whitelist switch.
        if (!WhiteValue.equals("")) {
            try {
                if (WhiteValue.equals("0")) {
                    Setting_Button13.setChecked(true);
                } else {
                    Setting_Button13.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        // getData runs on every resume, so the list is requested and the switches are reset each
        // time the screen returns to the front.
        getData();
        super.onResume();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // One Intent per click. Only the row branches start an activity; the switch branches
            // only send a command.
            Intent intent = new Intent();
            switch (v.getId()) {

                case R.id.r1:

                    // getData starts a fresh request and resets the switches. TypeStr below still
                    // reads commandList as it stands at this moment.
                    getData();
                    intent.putExtra("CmdValue", "1");
                    intent.putExtra("CmdName", getString(R.string.TRCMD_Command_1116Tips));
                    intent.putExtra("CmdCode", "1116");
                    intent.putExtra("SMSType", "0");
                    intent.putExtra("SMSContent", "");
                    // TypeStr carries the device's current value for command 1116 from the loaded
                    // list, or "" (nothing chosen) while the list lacks it.
                    intent.putExtra("TypeStr", getPosition(commandList, "1116") < commandList.size() ? commandList.get(getPosition(commandList, "1116")).CmdValue : "");
                    intent.setClass(context, TypeSelectActivity.class);
                    startActivity(intent);

                    break;

                case R.id.r2:

                    getData();
                    // Passes the device's current 0124 value, or "" if the list lacks that code.
                    // For example, list codes [0079, 0124] give index 1, so that item's CmdValue
                    // is passed.
                    intent.putExtra("CmdValue", getPosition(commandList, "0124") < commandList.size() ? commandList.get(getPosition(commandList, "0124")).CmdValue : "");
                    intent.putExtra("CmdName", context.getString(R.string.Language_Time));
                    intent.putExtra("CmdCode", "0124");
                    intent.putExtra("SMSType", "0");
                    intent.putExtra("SMSContent", "");
                    intent.setClass(context, Command_LanguageTimeZone_Activity.class);
                    startActivity(intent);

                    break;

                case R.id.r3:

                    getData();
                    // Here CmdValue is put as the int 1, while the r1 and r2 branches put strings.
                    intent.putExtra("CmdValue", 1);
                    intent.putExtra("CmdName", context.getString(R.string.Reset_device));
                    intent.putExtra("CmdCode", "0011");
                    intent.putExtra("SMSType", "0");
                    intent.putExtra("SMSContent", "");
                    intent.setClass(context, Command_SetTips_Activity.class);
                    startActivity(intent);

                    break;

                case R.id.Setting_Button:

                    // Command 0079 is sent with "1" or "0". The sendCommandRe calls below carry
                    // the prefixed formats and the inverted whitelist value.
                    deviceListUtil.sendCommand("0079", CmdValue);

                    break;

                case R.id.Setting_Button11:


                    deviceListUtil.sendCommandRe("11112", BohaoValue);

                    break;

                case R.id.Setting_Button12:


                    deviceListUtil.sendCommandRe("11114", SettingValue);

                    break;

                case R.id.Setting_Button13:


                    deviceListUtil.sendCommandRe("9990", WhiteValue);

                    break;
            }

        }
    };

    public void showData(CommandListReturnModel model) {
        // Only State 0 replaces the list, and any other state keeps the previous contents. An
        // empty Items list clears it.
        if (model.State == 0) {
            if (model.Items.size() == 0) {
                commandList.clear();
            } else {
                commandList.clear();
                commandList.addAll(model.Items);
            }
            // This publishes the same list object, so later clears and additions here are also
            // seen through Constant.commandList.
            Constant.commandList = commandList;
        }
    }

    public void showError(NetError error) {
        // Every error shows the network-failure toast, and commandList keeps its previous
        // contents.
        Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
    }

    // Index of the item with the given code, or the list size if none matches
    public int getPosition(List<CommandListReturnModel.ItemsBean> commandList, String CmdCode) {
        // Trace for codes [0079, 1116, 0124] and code 1116: next() returns 0079, which does not
        // match, so position becomes 1; then 1116 matches and the loop stops, returning 1. For a
        // missing code every item is consumed and the loop ends at 3, and an empty list gives 0.
        // Callers compare the result with size() before calling get.
        Iterator<CommandListReturnModel.ItemsBean> iterator = commandList.iterator();
        int position = 0;
        while (iterator.hasNext() && !iterator.next().Code.equals(CmdCode)) {
            position++;
        }
        return position;
    }

}
