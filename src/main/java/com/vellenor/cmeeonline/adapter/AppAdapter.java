/*
 * Feeds a ListView one row per AppInfo, in list order, showing the app's icon and label, and uses
 * the position as the row id. A row is inflated once and then reused through the ItemView kept in
 * its tag, so scrolling only rebinds the two views.
 */
package com.vellenor.cmeeonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.AppInfo;

import java.util.List;

/**
 * Rows of installed map apps, each with its icon and name.
 */
public class AppAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    private List<AppInfo> list;

    public AppAdapter(Context context, List<AppInfo> list) {
        super();
        this.context = context;
        this.list = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so one is inflated and its two
        // views are cached in an ItemView tag. Otherwise the cached views are reused instead of
        // searching the layout again.
        ItemView holder;
        if (convertView == null) {
            holder = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
            holder.App_Icon = (ImageView) convertView.findViewById(R.id.App_Icon);
            holder.App_Name = (TextView) convertView.findViewById(R.id.App_Name);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        holder.App_Icon.setImageDrawable(list.get(position).getAppIcon());
        holder.App_Name.setText(list.get(position).getAppName());
        return convertView;
    }

    static final class ItemView {
        ImageView App_Icon;
        TextView App_Name;
    }
}
