/*
 * Binds each device entry to a list row showing its display name, online state, last device time
 * and avatar. It also marks the row whose Id matches the "Id" stored in shared preferences as the
 * picked one. The unbind area either unbinds at once or opens a bottom sheet, and every action is
 * handed to the hosting DeviceListActivity, so the adapter's context must be that activity. One
 * DialogUtil instance serves all rows. Handing the owner role to another watcher starts
 * ChangeMasterUserActivity for a result, which that activity receives.
 */
package com.vellenor.cmeeonline.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.vellenor.cmeeonline.ui.activity.ChangeMasterUserActivity;
import com.vellenor.cmeeonline.ui.activity.DeviceListActivity;
import com.vellenor.cmeeonline.utils.DialogUtil;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceListModel.ItemsBean> {
    private int position = -1;
    private SharedPref globalVariablesp;
    private ProgressView progressView;
    private final DialogUtil dialogUtil;

    public DeviceListAdapter(Context context, int resId, List<DeviceListModel.ItemsBean> data) {
        super(resId, data);
        // Preferences are fetched once here, but the picked id is reread on every bind, so a
        // change shows after the list is rebound.
        globalVariablesp = SharedPref.getInstance(context);
        // A single dialog helper is shared by every row's unbind listener.
        dialogUtil = new DialogUtil();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeviceListModel.ItemsBean item) {
        LogUtils.e(item.NickName);
        // NickName must not be null because isEmpty is called on it; an empty nickname falls back
        // to the serial number.
        if (item.NickName.isEmpty()) {
            helper.setText(R.id.name_tv, item.SerialNumber);
        } else {
            helper.setText(R.id.name_tv, item.NickName);

        }
        // Status 1 and 2 both count as online; any other value, for example 0 or 3, gets the
        // offline text, grey color and offline icon.
        if (item.Status!=1&&item.Status!=2) {
            //离线
            helper.setText(R.id.state_tv, mContext.getString(R.string.HealthVC_Outline));
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.color_black_shallow));
            helper.setImageResource(R.id.state_img, R.mipmap.offline);
        } else {
            //在线
            helper.setText(R.id.state_tv, mContext.getString(R.string.HealthVC_Online));
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.colorAccent));
            helper.setImageResource(R.id.state_img, R.mipmap.online);
        }
        // The date is cleared when DeviceUtcTime is empty, so a recycled row doesn't keep the
        // previous device's time; DeviceUtcTime must not be null.
        if (!item.DeviceUtcTime.isEmpty()) {
            helper.setText(R.id.date_tv, ToolsClass.getStringToCal(item.DeviceUtcTime));
        } else {
            helper.setText(R.id.date_tv, "");
        }

        // If the avatar fails to load, the default head icon is shown instead.
        Glide.with(mContext).load(item.Avatar)
                .error(R.mipmap.head_default_icon)
                .into((CircleImageView) helper.getView(R.id.circle_img));
        // With nothing stored, the default -1 comes back, so no row is marked picked unless a
        // device's Id is -1.
        int deviceId = globalVariablesp.getInt("Id", -1);
        Log.i("123","deviceId="+deviceId);
        if (deviceId == item.Id) {
            helper.setText(R.id.selecte_tv, mContext.getString(R.string.devive_list_pick));
            helper.setImageResource(R.id.selete_iv, R.mipmap.circle_selected);
            helper.setTextColor(R.id.selecte_tv, mContext.getResources().getColor(R.color.colorAccent));
        } else {
            helper.setText(R.id.selecte_tv, mContext.getString(R.string.devive_list_unpick));
            helper.setImageResource(R.id.selete_iv, R.mipmap.circle_noseleted);
            helper.setTextColor(R.id.selecte_tv, mContext.getResources().getColor(R.color.color_black_deep));
        }
        // The listener is set on every bind, replacing the one a recycled row held for its earlier
        // device.
        helper.setOnClickListener(R.id.unbind_ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shared devices go straight to the activity's unbind dialog. The position is read
                // at tap time, so it matches the row's current place after earlier inserts or
                // removals.
                if (item.IsShared) {
                    //解绑设备，关注设备
                    ((DeviceListActivity) mContext).unBindDialog(helper.getAdapterPosition(), item.Id, item.UserGroupId);
                } else {
                    // Bottom placement is set on the shared helper before each showDialog call.
                    dialogUtil.showInBottom(true);
                    dialogUtil.showDialog(mContext, R.layout.dialog_show_bottom_changemaster_view, null, mContext.getString(R.string.DeviceListVC_UnbindSelectTips))
                            .setOnClickListener(new DialogUtil.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_item1:
                                            //拥有者解绑设备
                                            ((DeviceListActivity) mContext).unBindDialog(helper.getAdapterPosition(), item.Id, item.UserGroupId);
                                            dialogUtil.getDialog().dismiss();
                                            break;
                                        case R.id.dialog_item2:
                                            //拥有者变为关注者(需要选择新的拥有者)
                                            if (item.WatchUserCount>1) {
                                                // Reached when WatchUserCount is above 1, for
                                                // example 3. The picker gets the device id under
                                                // "DeviceId" with request code 0, and its result
                                                // returns to DeviceListActivity.
                                                Intent intent = new Intent(mContext, ChangeMasterUserActivity.class);
                                                intent.putExtra("DeviceId", item.Id);
                                                ((DeviceListActivity) mContext).startActivityForResult(intent,0);
                                            }else {
                                                //只剩一个关注者，直接解绑
                                                ((DeviceListActivity) mContext).unBindDialog(helper.getAdapterPosition(), item.Id, item.UserGroupId);
                                            }

                                            // The sheet is dismissed after either branch,
                                            // including after the picker has been started.
                                            dialogUtil.getDialog().dismiss();
                                            break;
                                    }
                                }
                            });
                }
            }
        });
    }
}
