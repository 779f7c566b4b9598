/*
 * Fills a grid of commands from CommandListReturnModel items. Each cell shows the command's Name,
 * an icon chosen by CaseData from the command Code, and a fixed "more" image. Cells are recycled
 * through an ItemView holder in the view tag, and updateListView replaces the list and redraws.
 */
package com.vellenor.cmeeonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.utils.CaseData;

import java.util.List;

public class CommandGridViewAdapter extends BaseAdapter {
    private Context context;        //上下文
    private List<CommandListReturnModel.ItemsBean> list;

    public CommandGridViewAdapter(Context context, List<CommandListReturnModel.ItemsBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<CommandListReturnModel.ItemsBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.command_gridview_item_layout, parent,false);
            holder.Title_TextView = (TextView) convertView.findViewById(R.id.Title_TextView);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.more = (ImageView) convertView.findViewById(R.id.more);
            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ItemView) convertView.getTag();
        }
        holder.Title_TextView.setText(list.get(position).Name);
        // returnCommandIconID maps the Code to an image resource, which Glide then loads into the
        // icon.
        Glide.with(context).load(new CaseData().returnCommandIconID( list.get(position).Code)).into(holder.icon);
        // Every cell gets the same image, and it is reloaded on each bind.
        Glide.with(context).load(R.mipmap.more_list).into(holder.more);
        return convertView;
    }
    static final class ItemView {
        TextView Title_TextView;
        ImageView icon;
        ImageView more;
    }

}
