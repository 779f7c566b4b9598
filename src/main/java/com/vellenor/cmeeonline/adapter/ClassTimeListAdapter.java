/*
 * Lists time ranges from ClassTimeModel entries, one row per entry. The command code passed in
 * decides whether the weekday line is shown or hidden. Rows are recycled through an ItemView
 * holder kept in the view tag, and updateListView swaps the backing list and redraws.
 */
package com.vellenor.cmeeonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.ClassTimeModel;
import com.vellenor.cmeeonline.utils.CaseData;

import java.util.List;

public class ClassTimeListAdapter extends BaseAdapter {
    private Context context;        //上下文
    private List<ClassTimeModel> list;

    /**
     * Fixed at construction, so every row gets the same weekday-visibility decision.
     */
    private String CmdCode = "";

    public ClassTimeListAdapter(Context context, List<ClassTimeModel> list, String commandCode) {
        super();
        this.context = context;
        this.list = list;
        this.CmdCode = commandCode;
    }

    /**
     * The list reference is replaced rather than copied, so later changes to that list appear on
     * the next redraw.
     */
    public void updateListView(List<ClassTimeModel> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder = null;
        if (convertView == null) {
            // 获得ViewHolder对象
            holder = new ItemView();
            // 导入布局并赋值给convertview
            convertView = LayoutInflater.from(context).inflate(R.layout.command_class_time_list_item_layout, null);
            holder.Time_TextView = (TextView) convertView.findViewById(R.id.Time_TextView);
            holder.Weeks_TextView = (TextView) convertView.findViewById(R.id.Weeks_TextView);
            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ItemView) convertView.getTag();
        }

        // StartTime and EndTime are joined with a dash, e.g. "08:00" and "09:00" give
        // "08:00-09:00".
        holder.Time_TextView.setText(list.get(position).StartTime + "-" + list.get(position).EndTime);
        // Codes "1107", "9019" and "2812" hide the weekday line. Any other code shows Weeks,
        // turned into a string and formatted by CaseData.getWeekStrRe.
        if (CmdCode.equals("1107")||CmdCode.equals("9019")||CmdCode.equals("2812")){
            holder.Weeks_TextView.setVisibility(View.GONE);
        }else {
            holder.Weeks_TextView.setVisibility(View.VISIBLE);
            holder.Weeks_TextView.setText(new CaseData().getWeekStrRe( list.get(position).Weeks+ "", context));
        }
        return convertView;
    }
    static final class ItemView {
        TextView Time_TextView;
        TextView Weeks_TextView;
    }
}
