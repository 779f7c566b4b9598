/*
 * Shows a watch's phone-book entries in a ListView, one reused row per PhoneBookModel. The CmdCode
 * and deviceName fixed at construction decide which optional columns getView shows. updateListView
 * swaps in a new list and redraws.
 */
package com.vellenor.cmeeonline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.PhoneBookModel;

import java.util.List;

/**
 * Phone-book rows. The command code decides which columns apply, as on the edit screen: no name
 * for the white list (0081), the short number for 0304, the SOS mark for 0142 and 9016, and the
 * avatar for the phone book (1315) of the models that keep one.
 */
public class PhoneBookListAdapter extends BaseAdapter {
    private Context context;
    private List<PhoneBookModel> list;
    /**
     * Compared with equals in every getView, so it must not be null. The default empty string
     * matches none of the codes, which leaves only the name and number columns.
     */
    private String CmdCode = "";
    /**
     * Matched by substring, so any device name that contains one of the three model names gets
     * avatars.
     */
    private String deviceName = "";

    public PhoneBookListAdapter(Context context, List<PhoneBookModel> list, String CmdCode, String deviceName) {
        super();
        this.context = context;
        this.list = list;
        this.CmdCode = CmdCode;
        this.deviceName = deviceName;
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void updateListView(List<PhoneBookModel> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;
        if (convertView == null) {
            holder = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.command_phonebook_list_item_layout, parent, false);
            holder.Avatar_ImageView = (ImageView) convertView.findViewById(R.id.Avatar_ImageView);
            holder.Name_TextView = (TextView) convertView.findViewById(R.id.Name_TextView);
            holder.Number_TextView = (TextView) convertView.findViewById(R.id.Number_TextView);
            holder.ShortNumber_TextView = (TextView) convertView.findViewById(R.id.ShortNumber_TextView);
            holder.Sos_TextView = (TextView) convertView.findViewById(R.id.Sos_TextView);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        PhoneBookModel model = list.get(position);

        // Each optional view is set to visible in one branch and gone in the other, because rows
        // are recycled. Without that, a row last used for an SOS entry would keep its mark.
        holder.Name_TextView.setVisibility(CmdCode.equals("0081") ? View.GONE : View.VISIBLE);
        holder.Name_TextView.setText(model.Name);
        holder.Number_TextView.setText(model.Number);
        // The short number shows only for 0304 and only when it is non-empty; a ShortNumber of ""
        // or null hides the column.
        if (CmdCode.equals("0304") && !TextUtils.isEmpty(model.ShortNumber)) {
            holder.ShortNumber_TextView.setVisibility(View.VISIBLE);
            holder.ShortNumber_TextView.setText(model.ShortNumber);
        } else {
            holder.ShortNumber_TextView.setVisibility(View.GONE);
        }
        // The SOS mark shows for 0142 or 9016 only when SosFlag is 1; any other flag hides it.
        holder.Sos_TextView.setVisibility((CmdCode.equals("0142") || CmdCode.equals("9016")) && model.SosFlag == 1
                ? View.VISIBLE : View.GONE);
        // Avatars load through Glide, and the default head icon is shown when the load fails.
        if (CmdCode.equals("1315") && (deviceName.contains("Cmee Play") || deviceName.contains("Cmee VC")
                || deviceName.contains("NEW CMEE"))) {
            holder.Avatar_ImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(model.Avatar).error(R.mipmap.head_default_icon).into(holder.Avatar_ImageView);
        } else {
            holder.Avatar_ImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static final class ItemView {
        ImageView Avatar_ImageView;
        TextView Name_TextView;
        TextView Number_TextView;
        TextView ShortNumber_TextView;
        TextView Sos_TextView;
    }
}
