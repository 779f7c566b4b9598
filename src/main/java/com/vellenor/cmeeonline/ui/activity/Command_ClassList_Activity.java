/*
 * Shows the stored time periods for one command and opens the edit screen for them. Tapping a row
 * starts the edit screen in Edit mode with that row's position; the add menu item starts it in Add
 * mode at position 0, except that 9019 allows only one period. Both pass the whole list along with
 * the command code, name and value. When the edit screen returns a result, the list is rebuilt
 * from the JSON it sends back and handed to the adapter.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.ClassTimeListAdapter;
import com.vellenor.cmeeonline.model.ClassTimeModel;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 时间段列表
 *
 */
public class Command_ClassList_Activity extends XActivity {

    private ListView listView;
    /**
     * Request code shared by the edit and add flows.
     */
    private static final int REQUESTEDIT = 100;
    private ClassTimeListAdapter classTimeListAdapter;
    /**
     * Replaced as a whole from the Intent and after each edit result, never changed in place here.
     */
    private List<ClassTimeModel> classTimeModelList = new ArrayList<>();
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private String CmdValue="",CmdName="",CmdCode="";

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
        // The caller must pass ClassTimeList; the adapter is built on this list.
        classTimeModelList = (List<ClassTimeModel>)getIntent().getSerializableExtra("ClassTimeList");
        classTimeListAdapter = new ClassTimeListAdapter(context,classTimeModelList,CmdCode);
        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(classTimeListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                intent.setClass(context,Command_ClassEdit_Activity.class);
                intent.putExtra("EditType","Edit");
                intent.putExtra("SelectPosition",position);
                // The whole list goes along so the edit screen can send the complete set to the
                // device.
                intent.putExtra("ClassTimeList",(Serializable)classTimeModelList);
                intent.putExtra("CmdValue",CmdValue);
                intent.putExtra("CmdName",CmdName);
                intent.putExtra("CmdCode",CmdCode);
                startActivityForResult(intent,REQUESTEDIT);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_command_alarmwatch_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The third menu item gets the add icon.
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // 9019 allows at most one period, so a second add is refused with a toast.
        if (CmdCode.equals("9019")&&classTimeModelList.size()>=1){
            Toast.makeText(context, R.string.App_Tips_Overflow,Toast.LENGTH_LONG).show();

        }else{
            Intent intent = new Intent();
            intent.setClass(context,Command_ClassEdit_Activity.class);
            intent.putExtra("EditType","Add");
            // Position 0 matches where the edit screen inserts a new entry and the index it
            // removes if the send fails.
            intent.putExtra("SelectPosition",0);
            intent.putExtra("ClassTimeList",(Serializable)classTimeModelList);
            intent.putExtra("CmdValue",CmdValue);
            intent.putExtra("CmdName",CmdName);
            intent.putExtra("CmdCode",CmdCode);
            startActivityForResult(intent,REQUESTEDIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUESTEDIT:
                // No data means the edit screen closed without a successful send, so the list
                // stays as it was.
                if (data==null){
                    return;
                }
                CmdValue = data.getStringExtra("CmdValue");
                // CmdValue holds the JSON of the whole list, so the list is rebuilt from it and
                // the adapter refreshed; the new CmdValue is also passed to later edits.
                classTimeModelList = new Gson().fromJson(CmdValue, new TypeToken<List<ClassTimeModel>>() {}.getType());
                classTimeListAdapter.updateListView(classTimeModelList);
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
