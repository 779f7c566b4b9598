/*
 * Shows alarm-style entries (time, weekdays, name or type, and an on/off switch) and sends changes
 * back to a device through DeviceListUtil. CmdCode decides how each row is drawn: which weekday
 * formatter is used, whether the name is shown and from which field, and whether the switch
 * appears. Toggling a switch writes IsEnable on the backing model, and setAlarmWatch then sends
 * the whole list as JSON with CmdCode. If the reply state is not accepted, the toggle is reversed
 * in the model and the list is redrawn.
 */
package com.vellenor.cmeeonline.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.AlarmWatchesModel;
import com.vellenor.cmeeonline.utils.CaseData;
import com.vellenor.cmeeonline.utils.DeviceListUtil;

import java.util.List;

public class AlarmWatchListAdapter extends BaseAdapter {
    private Context context;        //上下文
    private List<AlarmWatchesModel> list;
    /**
     * Guard flag: it is false while getView sets the switch from the model, so the listener still
     * attached to a recycled switch does not treat that change as a user toggle and send a
     * command.
     */
    private Boolean isChange =true;
    /**
     * Row index of the latest user toggle, read by the send callback to know which entry to roll
     * back; a second toggle before the first reply moves any rollback to the newer row. Stays -1
     * until the first toggle.
     */
    private int selectorPosition=-1;
    private String CmdCode = "";
    private final DeviceListUtil deviceListUtil;
    private ProgressDialog progressDialog;
    public AlarmWatchListAdapter(Context context, List<AlarmWatchesModel> list, String CmdCode) {
        super();
        this.context = context;
        this.list = list;
        this.CmdCode = CmdCode;
        deviceListUtil = new DeviceListUtil(context);
    }

    public void updateListView(List<AlarmWatchesModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 创建View方法
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView holder = null;
        if (convertView == null) {
            // 获得ViewHolder对象
            holder = new ItemView();
            // 导入布局并赋值给convertview
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_watch_list_item_layout, null);
            holder.Time_TextView = (TextView) convertView.findViewById(R.id.Time_TextView);
            holder.Name_TextView = (TextView) convertView.findViewById(R.id.Name_TextView);
            holder.Switch_CheckBox = (Switch) convertView.findViewById(R.id.Switch_CheckBox);
            holder.Week_TextView = (TextView) convertView.findViewById(R.id.Week_TextView);
            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ItemView) convertView.getTag();
        }

        try {
            holder.Time_TextView.setText(list.get(position).Time);

            // Code "8888" formats Weeks with getWeekStrRe; every other code uses getWeekStr. Weeks
            // is turned into a string by concatenation first.
            if (CmdCode.equals("8888")){
                holder.Week_TextView.setText(new CaseData().getWeekStrRe( list.get(position).Weeks+ "", context));
            }else {
                holder.Week_TextView.setText(new CaseData().getWeekStr( list.get(position).Weeks+ "", context));
            }


            // Codes "0116" and "0057" hide the name line. "0146", "0302" and "8888" show the
            // entry's Name. All other codes show a label that CaseData derives from the entry's
            // Type.
            if (CmdCode.equals("0116")||CmdCode.equals("0057")){
                holder.Name_TextView.setVisibility(View.GONE);
            }else {
                holder.Name_TextView.setVisibility(View.VISIBLE);
                if (CmdCode.equals("0146")||CmdCode.equals("0302")||CmdCode.equals("8888")){
                    holder.Name_TextView.setText(list.get(position).Name);
                }else {
                    holder.Name_TextView.setText(new CaseData().getAlarmTypeStr( list.get(position).Type+ "", context));
                }
            }

            if (CmdCode.equals("0302")){
                holder.Switch_CheckBox.setVisibility(View.GONE);
            }else {

                // IsEnable 1 shows the switch on; any other value, including 0, shows it off.
                if (list.get(position).IsEnable == 1) {

                    isChange=false;
                    holder.Switch_CheckBox.setChecked(true);
                    isChange=true;
                } else {
                    isChange=false;
                    holder.Switch_CheckBox.setChecked(false);
                    isChange=true;

                }
                // A new listener replaces the old one on each bind, so the captured position
                // always matches the row this view now shows.
                holder.Switch_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChange){
                            selectorPosition= position;
                            if (isChecked) {
                                list.get(selectorPosition).IsEnable = 1;
                            } else {
                                list.get(selectorPosition).IsEnable = 0;
                            }
                            // The model is updated before sending, so the JSON carries this row's
                            // new state together with every other entry.
                            setAlarmWatch();
                        }

                    }
                });

            }
        } catch (Exception e) {
            // Any exception while binding is only printed, and the partly bound view is still
            // returned.
            e.printStackTrace();
        }


        return convertView;
    }
    static final class ItemView {
        TextView Time_TextView;
        TextView Week_TextView;
        TextView Name_TextView;
        Switch Switch_CheckBox;
    }


    public void setAlarmWatch(){
        // Gson serialises the whole list, not only the changed entry, and the device command is
        // identified by CmdCode.
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(list)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int State) {
                // States 0 and 1803 count as accepted and leave the model as toggled. For any
                // other state the entry at selectorPosition is flipped back; for example, a switch
                // turned on (IsEnable 1) returns to 0. notifyDataSetChanged then redraws it with
                // isChange cleared, so no new command is sent.
                if (State == 0||State == 1803){
                }else{
                    if (list.get(selectorPosition).IsEnable == 1) {
                        list.get(selectorPosition).IsEnable = 0;
                    }else {
                        list.get(selectorPosition).IsEnable = 1;
                    }
                    notifyDataSetChanged();
                    // The dialog is dismissed only on the rollback path and only when one has been
                    // set.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }
}
