/*
 * Lets the user fetch a WiFi list from the device, pick or type a network with its password, and
 * send it back to the device as a connect command. The search icon sends CmdCode through
 * DeviceListUtil and fills wifiConnectedList, which the ListView's adapter displays. Tapping a row
 * copies its name, password and Ssid into the form. The toolbar's connect action checks those
 * values and sends them as a one-item JSON list. The ssid field is set only by a row tap, so the
 * connect step refuses a network that was typed by hand without being picked.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.WifiListAdapter;
import com.vellenor.cmeeonline.model.WifiConnectedModel;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索WiFi并让设备连接所选WiFi
 */

public class Command_WIFI_Activity extends XActivity {
    @BindView(R.id.wifi_name_et)
    EditText wifi_name_et;
    @BindView(R.id.wifi_password_et)
    EditText wifi_password_et;
    @BindView(R.id.wifi_search_Iv)
    ImageView wifi_search_Iv;
    @BindView(R.id.wifi_hide_Iv)
    ImageView wifi_hide_Iv;
    @BindView(R.id.wifi_list_lv)
    ListView wifiListLv;
    private SharedPref globalVariablesp;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    /**
     * isHide true means the password field currently masks its text; each tap on wifi_hide_Iv
     * flips it.
     */
    private boolean isHide = true;//默认隐藏密码
    private boolean isFirst;
    /**
     * Backing list shared with wifiListAdapter; it is changed in place with clear and addAll, so
     * the adapter keeps holding the same object.
     */
    private List<WifiConnectedModel.WIFIItemBean> wifiConnectedList = new ArrayList<>();
    private WifiListAdapter wifiListAdapter;
    /**
     * Index of the last tapped row, -1 until any row is tapped.
     */
    private int clickPosition = -1;
    /**
     * Ssid of the tapped row; it stays null until a row is tapped, and onRight2ItemClick refuses
     * to send while it is null or empty.
     */
    private String ssid;
    private DeviceListUtil deviceListUtil;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        // Extras from the launching screen; CmdCode is the code sent when searching.
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");

        wifiListAdapter = new WifiListAdapter(this, wifiConnectedList);
        wifiListLv.setAdapter(wifiListAdapter);

        wifi_search_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends CmdCode with an empty payload and attaches a new list listener to
                // the object that sendCommand returns.
                deviceListUtil.sendCommand(CmdCode, "").setOnWifiListListener(new DeviceListUtil.OnWifiListListener() {
                    @Override
                    public void WifiList(List<WifiConnectedModel.WIFIItemBean> list) {
                        // Replaces the contents rather than the list object, then notifies the
                        // adapter, so the view shows exactly the latest reply; an empty reply
                        // empties the list.
                        wifiConnectedList.clear();
                        wifiConnectedList.addAll(list);
                        wifiListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        wifi_hide_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When masked, switch to plain display and the show icon; otherwise restore
                // masking and the hide icon. The flag is flipped afterwards, so the next tap does
                // the reverse.
                if (isHide) {
                    wifi_hide_Iv.setImageResource(R.mipmap.password_show);
                    wifi_password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                } else {
                    wifi_hide_Iv.setImageResource(R.mipmap.password_hide);
                    wifi_password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }
                isHide = !isHide;
                // Puts the cursor back at the end of the text after the display mode changes.
                wifi_password_et.setSelection(wifi_password_et.getText().length());//光标
            }
        });

        //list列表点击事件
        wifiListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills all three values from the same row; the fields can be edited afterwards,
                // but ssid keeps the row's value.
                ssid = wifiConnectedList.get(position).Ssid;
                wifi_name_et.setText(wifiConnectedList.get(position).WifiName);
                wifi_password_et.setText(wifiConnectedList.get(position).Password);
                clickPosition = position;//记录点击position
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_command_wifi;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Retitles the third menu item with the connect label; this needs at least three items in
        // the menu, or getItem throws.
        menu.getItem(2).setTitle(R.string.TRCMD_Command_Connect);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Checks run in the order name, password, ssid, and only the first one that fails shows
        // its toast; for example, a name and password typed without tapping a row give the
        // invalid-WiFi message.
        if ("".equals(wifi_name_et.getText().toString())) {
            Toast.makeText(context, context.getResources().getString(R.string.TRCMD_Command_ChooseWiFi), Toast.LENGTH_SHORT).show();
        } else if (wifi_password_et.getText().toString().isEmpty()) {
            Toast.makeText(context, context.getResources().getString(R.string.TRCMD_Command_PasswordInvalid), Toast.LENGTH_SHORT).show();
        } else if (ssid == null || ssid.isEmpty()) {
            Toast.makeText(context, context.getResources().getString(R.string.TRCMD_Command_WiFiInvalid), Toast.LENGTH_SHORT).show();
        } else {
            // Builds a fresh single-element list, separate from the displayed field of the same
            // name, so the payload is a JSON array with one object holding the name, the password
            // and the row's Ssid in its Mac field.
            List<WifiConnectedModel.WIFIItemBean> wifiConnectedList = new ArrayList<>();
            WifiConnectedModel.WIFIItemBean wifiConnectedModel = new WifiConnectedModel.WIFIItemBean();
            wifiConnectedModel.WifiName = wifi_name_et.getText().toString();
            wifiConnectedModel.Password = wifi_password_et.getText().toString();
            wifiConnectedModel.Mac = ssid;

            wifiConnectedList.add(wifiConnectedModel);
            deviceListUtil.sendCommand("4019", new Gson().toJson(wifiConnectedList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                @Override
                public void SendState(int State) {
                    // Only these two states close the screen; any other state leaves it open with
                    // the form intact.
                    if (State == Constant.State_0 || State == Constant.State_1803) {//成功
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

}
