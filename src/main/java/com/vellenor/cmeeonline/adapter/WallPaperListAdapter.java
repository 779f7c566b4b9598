/*
 * Shows wallpaper images in a list, each with save and delete buttons that send commands for the
 * current device after a confirmation dialog. Saving posts the chosen URL (11115) and then the
 * whole list rebuilt as one string with the chosen entry open (11117). Deleting posts the URL
 * (11116), drops the entry locally and posts the rebuilt list (11117). The three request methods
 * share one SendCommandModel, refilling its fields and serializing it at once, so each body holds
 * its own call's values. Only a full-list update answered with State 0 stores the string in
 * Constant.wallpaperurl and reloads the rows from WallPaperUtils.
 */
package com.vellenor.cmeeonline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.SendCommandModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.WallPaperModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.utils.WallPaperUtils;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WallPaperListAdapter extends BaseAdapter {
    private Context context;
    private List<WallPaperModel> list;
    private SharedPref globalVariablesp;
    private SendCommandModel sendCommandModel;
    private String CmdCode = "";
    /**
     * Static, so it is shared by every instance of this adapter, and each constructor call
     * overwrites it.
     */
    private static String deviceName = "";

    public WallPaperListAdapter(Context context, List<WallPaperModel> list, String CmdCode, String deviceNameTmp) {
        super();
        this.context = context;
        this.list = list;
        this.CmdCode = CmdCode;
        deviceName = deviceNameTmp;
        // Device id, user id, device type and access token are read from this store on every
        // request rather than cached in fields.
        globalVariablesp = SharedPref.getInstance(context);
        sendCommandModel = new SendCommandModel();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateListView(List<WallPaperModel> list) {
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

    @SuppressLint({"InflateParams", "UseCompatLoadingForDrawables"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView holder;

        if (convertView == null) {
            holder = new ItemView();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.wallpaper_list_item_layout, null);
            holder.wallpaper = convertView.findViewById(R.id.wallpaper);
            holder.item_bg = convertView.findViewById(R.id.item_bg);
            holder.delete = convertView.findViewById(R.id.delete);
            holder.save = convertView.findViewById(R.id.save);

            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        // Glide loads the image asynchronously into the recycled ImageView and shows the default
        // head icon if loading fails.
        Glide.with(context).load(list.get(position).url).error(R.mipmap.head_default_icon).dontAnimate().into(holder.wallpaper);
        // isOpen "1" gives the selected frame and "0" the plain one. Any other value leaves
        // whatever background the recycled row last had.
        if (list.get(position).isOpen.equals("1"))
            holder.item_bg.setBackground(context.getDrawable(R.mipmap.wallpaper_bg_selected));
        if (list.get(position).isOpen.equals("0"))
            holder.item_bg.setBackground(context.getDrawable(R.mipmap.wallpaper_bg));

        // A new listener is set on every bind so it captures this row's position. The entry is
        // looked up by that position only when the dialog is confirmed, against the list as it is
        // then.
        holder.save.setOnClickListener(new View.OnClickListener() {
            // Reset to empty on each confirm before the loop, so repeated saves don't append to
            // the previous string.
            String tempUrl = "";

            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .content(R.string.Wall_Confirm)
                        .positiveText(R.string.App_Confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The chosen URL is sent first. Its body is serialized inside that
                                // call, before updateWallPaper refills the shared model, so the
                                // two requests don't overwrite each other's payload.
                                updateSelectedWallPaper(list.get(position).url.replace("\\u003d", "="));
                                tempUrl = "";
                                // Entries are sent as "url,isOpen;" with only the chosen one marked open
                                for (WallPaperModel wallPaper : list) {
                                    Log.e("3333", wallPaper.url);
                                    wallPaper.url = wallPaper.url.replace("\\u003d", "=");
                                    // Both sides are converted, so the match holds whether or not
                                    // the chosen URL was already converted. Every entry with the
                                    // same URL as the chosen one is marked 1. Example: URLs a and
                                    // b with b chosen give "a,0;b,1;".
                                    int isOpen = (wallPaper.url.equals(list.get(position).url.replace("\\u003d", "=")) ? 1 : 0);
                                    tempUrl = tempUrl + wallPaper.url + "," + isOpen + ";";
                                }
                                Log.e("URL111", tempUrl);
                                updateWallPaper(tempUrl);
                            }
                        })
                        .negativeText(R.string.App_Cancel)
                        .show();
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            String tempUrl = "";

            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .content(R.string.Wall_Delete)
                        .positiveText(R.string.App_Confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The delete is requested by URL, and the entry is removed locally
                                // before any reply arrives. Later entries shift down one index, so
                                // the rows are rebound with their new positions.
                                deleteWallPaper(list.get(position).url.replace("\\u003d", "="));
                                list.remove(position);
                                notifyDataSetChanged();
                                tempUrl = "";
                                for (WallPaperModel wallPaper : list) {
                                    Log.e("2222", wallPaper.url);
                                    wallPaper.url = wallPaper.url.replace("\\u003d", "=");
                                    // Unlike saving, each entry keeps its current isOpen value.
                                    // Example: deleting a (isOpen 0) from [a, b with isOpen 1]
                                    // sends "b,1;". Deleting the only entry sends an empty string.
                                    tempUrl = tempUrl + wallPaper.url + "," + wallPaper.isOpen + ";";
                                }
                                Log.e("URL111", tempUrl);
                                updateWallPaper(tempUrl);
                            }
                        })
                        .negativeText(R.string.App_Cancel)
                        .show();
            }
        });

        return convertView;

    }

    @SuppressLint("CheckResult")
    private void updateWallPaper(String params) {
        // Missing ids default to -1 and are sent as they are. DeviceModel is the type number as
        // text, such as "-1" when absent.
        sendCommandModel.DeviceId = globalVariablesp.getInt("Id", -1);
        sendCommandModel.UserId = globalVariablesp.getInt("UserId", -1);
        sendCommandModel.DeviceModel = "" + globalVariablesp.getInt("TypeValue", -1);
        sendCommandModel.CmdCode = "11117";
        sendCommandModel.Params = params;
        sendCommandModel.IsNewCmdFormat = 1;
        // Gson serializes the model here, synchronously, so later changes to sendCommandModel
        // don't alter this body.
        RequestBody req = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(sendCommandModel));
        Api.getGankService()
                .updateWallPaper(globalVariablesp.getString("Access_Token", ""), req)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StateModel data) {
                        // Only State 0 counts as success: the sent string becomes the global
                        // wallpaper value and the rows are reloaded from WallPaperUtils. Any other
                        // state changes nothing locally.
                        if (data.State == 0) {
                            Constant.wallpaperurl = params;
                            updateListView(WallPaperUtils.getInstance().getList());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void updateSelectedWallPaper(String url) {
        sendCommandModel.DeviceId = globalVariablesp.getInt("Id", -1);
        sendCommandModel.UserId = globalVariablesp.getInt("UserId", -1);
        sendCommandModel.DeviceModel = "" + globalVariablesp.getInt("TypeValue", -1);
        sendCommandModel.CmdCode = "11115";
        // Same request shape as updateWallPaper, but Params carries only the one chosen URL
        // instead of the whole list string.
        sendCommandModel.Params = url;
        sendCommandModel.IsNewCmdFormat = 1;
        RequestBody req = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(sendCommandModel));
        Api.getGankService()
                .updateSelectedWallPaper(globalVariablesp.getString("Access_Token", ""), req)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StateModel data) {
                        if (data.State == 0) {
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void deleteWallPaper(String url) {
        sendCommandModel.DeviceId = globalVariablesp.getInt("Id", -1);
        sendCommandModel.UserId = globalVariablesp.getInt("UserId", -1);
        sendCommandModel.DeviceModel = "" + globalVariablesp.getInt("TypeValue", -1);
        sendCommandModel.CmdCode = "11116";
        sendCommandModel.Params = url;
        sendCommandModel.IsNewCmdFormat = 1;
        RequestBody req = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(sendCommandModel));
        Api.getGankService()
                .deleteWallPaper(globalVariablesp.getString("Access_Token", ""), req)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed delete only shows a toast. The entry already removed from the
                        // local list stays removed.
                        Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StateModel data) {
                        if (data.State == 0) {
                        }
                    }
                });
    }

    /**
     * Holder kept in each row's tag so recycled rows skip the findViewById lookups.
     */
    static final class ItemView {
        ImageView wallpaper;
        LinearLayout item_bg;
        Button delete;
        Button save;
    }

}
