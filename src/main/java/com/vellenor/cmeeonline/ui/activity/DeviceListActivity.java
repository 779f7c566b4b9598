/*
 * Lists the user's watches and lets one become the current watch. initData builds the list, passes
 * DeviceListUtil's reply into the adapter and asks for the list at once. The same request runs
 * again after a successful unbind and after a result with request code 0. A tap stores the chosen
 * item's Id under "Id" and returns the whole item, so the caller and later screens agree on the
 * current watch.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.DeviceListAdapter;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

/**
 * The user's watches (DeviceListAdapter), opened from the home tab for a result: a tapped watch
 * becomes the current one (sp "Id") and goes back as "DeviceMode". The adapter's unbind action
 * comes back here (unBindDialog) or opens ChangeMasterUserActivity; the menu adds a watch.
 */
public class DeviceListActivity extends XActivity {
    private SharedPref sp;
    private DeviceListAdapter adapter;
    private DeviceListUtil deviceListUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp = SharedPref.getInstance(context);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; rows appear only when DeviceListUtil's reply is passed
        // to setNewData.
        adapter = new DeviceListAdapter(context, R.layout.item_device_list, null);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DeviceListModel.ItemsBean item = adapter.getData().get(position);
                // "Id" is written before the result goes back, so any screen that reads it from
                // SharedPref after this one closes sees the chosen watch, not only the caller that
                // reads "DeviceMode".
                sp.putInt("Id", item.Id);
                setResult(RESULT_OK, new Intent().putExtra("DeviceMode", item));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        final ProgressActivity progressActivity = findViewById(R.id.progress_activity);
        deviceListUtil = new DeviceListUtil(context, progressActivity, true);
        deviceListUtil.setOnDeviceListListener(new DeviceListUtil.OnDeviceListListener() {
            @Override
            public void deviceList(List<DeviceListModel.ItemsBean> items) {
                // An empty reply leaves the progress view as it is instead of switching to
                // content, but setNewData still replaces the rows with the empty list.
                if (!items.isEmpty()) {
                    progressActivity.showContent();
                }
                adapter.setNewData(items);
            }
        });
        deviceListUtil.personDeviceList();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.DeviceListVC_Title);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 2 is the third toolbar menu item, which takes the add icon; the menu must hold at
        // least three items or getItem throws.
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        startActivity(new Intent(context, AddDviceActivity.class));
    }

    /** After a hand-over the watch is shared: the list reloads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK reloads; any other result leaves the list as it is.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            deviceListUtil.personDeviceList();
        }
    }

    /** Asks, then removes the user from the watch (its group userGroupId) and reloads the list. */
    public void unBindDialog(final int position, final int deviceId, final int userGroupId) {
        new MaterialDialog.Builder(context)
                .content(R.string.DeviceListVC_UnbindTips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The current user comes from "UserId"; when that key is missing, -1 is
                        // sent.
                        deviceListUtil.unBindDevice(deviceId, userGroupId, sp.getInt("UserId", -1))
                                .setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
                                    @Override
                                    public void UnBindSuccess() {
                                        // The row is dropped at once, then the whole list is
                                        // fetched again and replaces the rows through setNewData.
                                        adapter.remove(position);
                                        deviceListUtil.personDeviceList();
                                    }
                                });
                    }
                })
                .show();
    }
}
