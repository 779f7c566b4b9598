/*
 * Feeds a list view with one row per SelectModel, showing its Name and checking the row's checkbox
 * when its Value equals the select string fixed at construction. Rows are recycled through a
 * holder stored in the view's tag. updateListView swaps in a new list and redraws, but the chosen
 * value never changes after construction.
 */
package com.vellenor.cmeeonline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.SelectModel;

import java.util.List;

public class SelectListAdapter extends BaseAdapter {
    private Context context;
    private List<SelectModel> list;
    /**
     * Value to show as checked. It is compared with equals against each item's Value, so every row
     * whose Value matches is checked, not just the first.
     */
    private String select = "";

    public SelectListAdapter(Context context, List<SelectModel> list, String select) {
        super();
        this.context = context;
        this.list = list;
        this.select = select;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateListView(List<SelectModel> list) {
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
        // The id is just the position, so an item's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @SuppressLint({"InflateParams", "UseCompatLoadingForDrawables", "SetTextI18n", "ResourceAsColor"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;

        if (convertView == null) {
            holder = new ItemView();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.select_list_item_layout, null);
            holder.Name_TextView = convertView.findViewById(R.id.Name_TextView);
            holder.Right_CheckBox = convertView.findViewById(R.id.Right_CheckBox);

            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        holder.Name_TextView.setText(list.get(position).Name);
        // Both branches are needed: a recycled row keeps the checked state of the item it showed
        // before, so non-matching items must be unchecked explicitly.
        if (list.get(position).Value.equals(select))
            holder.Right_CheckBox.setChecked(true);
        else
            holder.Right_CheckBox.setChecked(false);

        return convertView;

    }


    static final class ItemView {
        TextView Name_TextView;
        CheckBox Right_CheckBox;
    }

}
