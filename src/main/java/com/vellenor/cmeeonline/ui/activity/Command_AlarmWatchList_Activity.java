/*
 * Shows the alarm list for one command code and opens Command_AlarmWatchEdit_Activity to edit a
 * tapped entry or add a new one. The whole list is passed along as a Serializable extra with the
 * chosen position. After a successful send the edit screen returns the new list as JSON, which
 * onActivityResult parses and hands to the adapter. For codes 8888 and 0057, adding is refused
 * with a dialog once three alarms exist.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.AlarmWatchListAdapter;
import com.vellenor.cmeeonline.model.AlarmWatchesModel;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Command_AlarmWatchList_Activity extends XActivity {
    private SharedPref globalVariablesp;
    /**
     * Replaced by the "AlarmWatchsList" extra in initView and by a freshly parsed list after each
     * edit result.
     */
    private List<AlarmWatchesModel> alarmWatchesModelList = new ArrayList<>();
    /**
     * Holds the latest JSON returned by the edit screen and is forwarded on the next launch.
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private AlarmWatchListAdapter alarmWatchListAdapter;
    private ListView listView;
    private DeviceListUtil deviceListUtil;
    private ProgressView progressView;
    private static final int REQUESTEDIT = 100;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        progressView = new ProgressView(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_alarmwatch_list;
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        alarmWatchesModelList = (List<AlarmWatchesModel>) getIntent().getSerializableExtra("AlarmWatchsList");
        alarmWatchListAdapter = new AlarmWatchListAdapter(context, alarmWatchesModelList, CmdCode);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(alarmWatchListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, Command_AlarmWatchEdit_Activity.class);
                intent.putExtra("EditType", "Edit");
                intent.putExtra("SelectPosition", position);
                intent.putExtra("AlarmWatchList", (Serializable) alarmWatchesModelList);
                intent.putExtra("CmdValue", CmdValue);
                intent.putExtra("CmdName", CmdName);
                intent.putExtra("CmdCode", CmdCode);
                startActivityForResult(intent, REQUESTEDIT);
            }
        });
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
        // Sets the icon of the third menu item (index 2), so the menu needs at least three items.
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        Intent intent = new Intent();
        intent.setClass(context, Command_AlarmWatchEdit_Activity.class);
        // Add passes position 0; the edit screen inserts new entries at index 0 and uses the
        // position only to restore a deleted entry.
        intent.putExtra("EditType", "Add");
        intent.putExtra("SelectPosition", 0);
        intent.putExtra("AlarmWatchList", (Serializable) alarmWatchesModelList);
        intent.putExtra("CmdValue", CmdValue);
        intent.putExtra("CmdName", CmdName);
        intent.putExtra("CmdCode", CmdCode);
        // E.g. three alarms under 8888 show the dialog and do not start the edit screen; the
        // positive button does nothing else.
        if ((CmdCode.equals("8888") || CmdCode.equals("0057")) && alarmWatchesModelList.size() >= 3) {
            new MaterialDialog.Builder(context)
                    .content(R.string.alarmindex)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .positiveText(R.string.App_Confirm)
                    .negativeText(R.string.App_Cancel)
                    .show();
        } else {
            startActivityForResult(intent, REQUESTEDIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTEDIT) {
            // A null Intent, e.g. when the edit screen is left with back, keeps the current list.
            if (data == null) {
                return;
            }
            CmdValue = data.getStringExtra("CmdValue");
            // Gson builds a new list object, so later launches pass this list instead of the one
            // from initView.
            alarmWatchesModelList = new Gson().fromJson(CmdValue, new TypeToken<List<AlarmWatchesModel>>() {
            }.getType());
            alarmWatchListAdapter.updateListView(alarmWatchesModelList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Object newP() {
        return null;
    }
}
