/*
 * Binds geofences to rows showing an alarm-type mark, the fence name, its address and an on/off
 * switch. User toggles are passed with the fence id to FenceListActivity.geoFenceSwitch, so the
 * adapter's context must be that activity.
 */
package com.vellenor.cmeeonline.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.GeoFenceModel;
import com.vellenor.cmeeonline.ui.activity.FenceListActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class FenceListAdapter extends BaseQuickAdapter<GeoFenceModel> {
    public FenceListAdapter(int layoutResId, List<GeoFenceModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GeoFenceModel item) {
        // AlarmType 1, 2 and 3 choose the in, out and in-out marks; any other value, for example
        // 0, gets the default mark.
        switch (item.AlarmType) {
            case 1:
                helper.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_in);
                break;
            case 2:
                helper.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_out);
                break;
            case 3:
                helper.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_in_out);
                break;
            default:
                helper.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_default);
                break;
        }
        helper.setText(R.id.GeoFenceName, item.FenceName);
        helper.setText(R.id.GeoFenceAddress, item.Address);
        Switch inUse = (Switch) helper.getView(R.id.GeoFenceSwitch);
        // The checked state is applied with no listener attached (a recycled row still holds the
        // listener of the fence it showed before), so this call reports nothing.
        inUse.setOnCheckedChangeListener(null);
        inUse.setChecked(item.InUse);
        // Attached after setChecked, so only later toggles reach the activity, each carrying this
        // row's fence id and the new state.
        inUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ((FenceListActivity) mContext).geoFenceSwitch(item.FenceId, b);
            }
        });

    }


}
