/*
 * Shows WIFIItemBean entries by their WifiName, one text row each, reusing inflated rows through a
 * holder kept in the view's tag.
 */
package com.vellenor.cmeeonline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.WifiConnectedModel;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference. getCount and getView read it directly, and the adapter has no method to
     * replace it or to notify the view of changes.
     */
    private List<WifiConnectedModel.WIFIItemBean> list;

    public WifiListAdapter(Context context, List<WifiConnectedModel.WIFIItemBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, boxed as an Integer, rather than the list entry at that index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyView viewHolder;
        if (view == null) {
            // Inflated without a parent, and only when there is no recycled view to reuse. Later
            // binds just look up the holder and set the text.
            view = View.inflate(mContext, R.layout.command_wifi_list_item, null);
            viewHolder = new MyView();
            viewHolder.wifi_name_tv = view.findViewById(R.id.wifi_name_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MyView) view.getTag();
        }
        viewHolder.wifi_name_tv.setText(list.get(i).WifiName);
        return view;
    }

    static class MyView {
        TextView wifi_name_tv;
    }
}
