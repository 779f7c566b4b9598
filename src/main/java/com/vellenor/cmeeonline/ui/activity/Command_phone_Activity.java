/*
 * Entry screen for three number lists of the device: the phone book (code 1315), SOS numbers (code
 * 0001) and the whitelist (code 0081). onResume and each row tap call getData, which asks
 * PhonePresent for the device command list using the stored token and device id. showData receives
 * the reply, keeps it in commandList and shares it through Constant.commandList. A tap looks up
 * its code in commandList, parses that item's stored JSON value into a model list and passes the
 * list to the editor screen. The stored device name decides both which presenter call is used and
 * whether the whitelist row is shown.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.CommandListRequestModel;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.model.PhoneBookModel;
import com.vellenor.cmeeonline.model.SOSModel;
import com.vellenor.cmeeonline.present.PhonePresent;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 电话簿、SOS号码和白名单设置入口
 */

public class Command_phone_Activity extends XActivity<PhonePresent> {

    private SharedPref globalVariablesp;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private ImageView icon;
    private ImageView icon1;
    private ImageView icon2;
    private RelativeLayout r1;
    private RelativeLayout r2;
    private RelativeLayout r3;
    /**
     * Token and DeviceId are filled in initView and reused by every getData call.
     */
    CommandListRequestModel commandListRequestModel = new CommandListRequestModel();//用于提交指令数据的 Model
    /**
     * Last command list accepted by showData; while it is empty, each entry opens with default
     * data.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();//用于存储指令数据的列表
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private String SMSContent = "";
    List<SOSModel> SOSModelList = new ArrayList<>();
    private DeviceListUtil deviceListUtil;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        // DeviceId defaults to -1 when no Id is stored.
        commandListRequestModel.Token = globalVariablesp.getString("Access_Token", "");
        commandListRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);

        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        SMSContent = getIntent().getStringExtra("SMSContent");

        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        icon = (ImageView) findViewById(R.id.more);
        icon1 = (ImageView) findViewById(R.id.more1);
        icon2 = (ImageView) findViewById(R.id.more2);
        r1 = (RelativeLayout) findViewById(R.id.r1);
        r2 = (RelativeLayout) findViewById(R.id.r2);
        r3 = (RelativeLayout) findViewById(R.id.r3);
        text1.setText(context.getString(R.string.phoneBook));
        text2.setText(context.getString(R.string.sosSetting));
        text3.setText(context.getString(R.string.TRCMD_Command_WhiteListNumber));
        r1.setOnClickListener(onClickListener);
        r2.setOnClickListener(onClickListener);
        r3.setOnClickListener(onClickListener);
        // Devices whose stored name contains any of the four substrings hide the whitelist row;
        // getData tests the same four substrings.
        if (globalVariablesp.getString("Name", "").contains("Cmee Play") || globalVariablesp.getString("Name", "").contains("Cmee VC") || globalVariablesp.getString("Name", "").contains("NEW CMEE") || globalVariablesp.getString("Name", "").contains("PLAYTIME")) {
            r3.setVisibility(View.GONE);
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.r1:
                    // The parse below reads commandList as it stands when the tap is handled.
                    getData();

                    intent.putExtra("CmdValue", "1");
                    intent.putExtra("CmdName", context.getString(R.string.phoneBook));
                    intent.putExtra("CmdCode", "1315");
                    intent.putExtra("SMSType", "0");
                    intent.putExtra("SMSContent", "");
                    List<PhoneBookModel> PhoneBookList = new ArrayList<PhoneBookModel>();
                    int position = getPosition(commandList, "1315");//获取 电话簿联系人 数据的命令 位置
                    // An empty CmdValue, or no 1315 in the list (not loaded yet), leaves an empty
                    // phone book list; otherwise the stored JSON array is parsed.
                    if (position < commandList.size() && !commandList.get(position).CmdValue.equals("")) {
                        PhoneBookList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<PhoneBookModel>>() {
                        }.getType());
                    }
                    intent.putExtra("PhoneBookList", (Serializable) PhoneBookList);
                    intent.setClass(context, Command_PhoneBookList_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.r2:
                    getData();

                    intent.putExtra("CmdValue", "1");
                    intent.putExtra("CmdName", context.getString(R.string.sosSetting));
                    intent.putExtra("CmdCode", "0001");
                    intent.putExtra("SMSType", "0");
                    intent.putExtra("SMSContent", "");
                    // The SOS editor always gets at least three entries. A missing code or an
                    // empty value gives three blank SOSModel entries, and a parsed list of 0, 1 or
                    // 2 entries is topped up with blanks to 3. For example, one stored number
                    // arrives as [stored, blank, blank], while 3 or more entries stay as parsed.
                    List<SOSModel> SOSModelList = new ArrayList<SOSModel>();
                    position = getPosition(commandList, "0001");//获取 SOS号码 数据的命令 位置
                    // Checking the size first stops get from reading past the end when 0001 is
                    // absent.
                    if (position == commandList.size() || commandList.get(position).CmdValue.equals("")) {
                        SOSModelList.add(new SOSModel());
                        SOSModelList.add(new SOSModel());
                        SOSModelList.add(new SOSModel());
                    } else {
                        SOSModelList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<SOSModel>>() {
                        }.getType());
                        if (SOSModelList.size() == 0) {
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                        } else if (SOSModelList.size() == 1) {
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                        } else if (SOSModelList.size() == 2) {
                            SOSModelList.add(new SOSModel());
                        }
                    }
                    intent.putExtra("SOSModelList", (Serializable) SOSModelList);
                    intent.setClass(context, Command_SOSNumber_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.r3:
                    getData();

                    intent.putExtra("CmdValue", "1");
                    intent.putExtra("CmdName", context.getString(R.string.TRCMD_Command_WhiteListNumber));
                    intent.putExtra("CmdCode", "0081");
                    intent.putExtra("SMSType", "0");
                    intent.putExtra("SMSContent", "");
                    // Whitelist numbers use the same PhoneBookModel list and editor screen as the
                    // phone book; only the code, the title and the source entry differ.
                    List<PhoneBookModel> PhoneBookList0081 = new ArrayList<PhoneBookModel>();
                    position = getPosition(commandList, "0081");//获取 白名单号码 数据的命令 位置
                    if (position < commandList.size() && !commandList.get(position).CmdValue.equals("")) {
                        PhoneBookList0081 = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<PhoneBookModel>>() {
                        }.getType());
                    }
                    intent.putExtra("PhoneBookList", (Serializable) PhoneBookList0081);
                    intent.setClass(context, Command_PhoneBookList_Activity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Returns the index of the first item with a matching Code, or commandList.size() if none
     * matches, which is why callers compare against size before calling get. For example, [1315,
     * 0001] searched for "0081" gives 2.
     */
    public int getPosition(List<CommandListReturnModel.ItemsBean> commandList, String Code) {
        int position = 0;
        for (CommandListReturnModel.ItemsBean item : commandList) {
            if (item.Code.equals(Code))
                break;
            position++;
        }
        return position;
    }

    @Override
    protected void onResume() {
        // Refreshes the command list each time the screen comes to the foreground, including after
        // an editor screen closes.
        getData();
        super.onResume();
    }

    private void getData() {

        // A match on the name substrings selects getCommandList and anything else selects
        // getCommandListOld; both calls get the same token and request model.
        if (globalVariablesp.getString("Name", "").contains("Cmee Play") || globalVariablesp.getString("Name", "").contains("Cmee VC") || globalVariablesp.getString("Name", "").contains("NEW CMEE") || globalVariablesp.getString("Name", "").contains("PLAYTIME")) {
            getP().getCommandList(globalVariablesp.getString("Access_Token", ""), commandListRequestModel);
        } else {
            getP().getCommandListOld(globalVariablesp.getString("Access_Token", ""), commandListRequestModel);
        }

    }

    @Override
    public PhonePresent newP() {
        return new PhonePresent();
    }

    //获取指令列表数据
    public void showData(CommandListReturnModel commandListModel) {
        // Replies with a State other than 0 are ignored, which leaves commandList and
        // Constant.commandList as they were.
        if (commandListModel.State == 0) {
            if (commandListModel.Items.size() == 0) {
                // Both branches clear the list; an empty Items simply leaves it empty.
                commandList.clear();
            } else {
                commandList.clear();
                commandList.addAll(commandListModel.Items);
            }
            // Assigns the same list object, not a copy, so later clear and addAll calls here are
            // also seen through Constant.commandList.
            Constant.commandList = commandList;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_book;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
