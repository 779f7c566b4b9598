/*
 * Shows a list of integer area codes, one per row, in areacode_list_item_view. Row views are
 * reused through a ChildView holder stored as the view's tag.
 */
package com.vellenor.cmeeonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;

import java.util.List;

public class AreaCodeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Integer> list;



    public AreaCodeAdapter(Context context, List<Integer> list) {
        super ();
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size ();
    }

    @Override
    public Object getItem(int i) {
        return list.get (i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ChildView tag = null;
        // A new row is inflated only when no recycled view is given; otherwise the holder in its
        // tag already points at AreaCode_Tv.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService (
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate (R.layout.areacode_list_item_view, null);

            tag = new ChildView ();
            tag.AreaCode_Tv = (TextView) view.findViewById (R.id.AreaCode_Tv);
            view.setTag (tag);
        } else {
            tag = (ChildView) view.getTag ();
        }


        // The Integer is turned into text with String.valueOf, e.g. 86 becomes "86"; a null
        // element becomes "null".
        tag.AreaCode_Tv.setText ("" + String.valueOf (list.get (i)));

        return view;
    }

    static class ChildView {
        TextView AreaCode_Tv;

    }

}
