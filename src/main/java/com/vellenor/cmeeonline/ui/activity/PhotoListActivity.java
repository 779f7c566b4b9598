/*
 * Shows photos in two nested lists: the outer RecyclerView has one row per day group, and each row
 * builds a three-column grid of that day's photos. Each image URL is the shared fileUrl prefix
 * plus the file name. groups is the one list that both the adapter and the delete pass read:
 * getData replaces it on refresh and appends to it on load-more, using the oldest date shown as
 * the paging cursor. isDelete is the mode flag. It sets the menu label, shows or hides the
 * selection circles, and decides whether a tap toggles a photo's IsDelect flag.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.DeleteFileByIdsModel;
import com.vellenor.cmeeonline.model.GetPictureModel;
import com.vellenor.cmeeonline.model.PhotoGroupListModel;
import com.vellenor.cmeeonline.model.PhotoListModel;
import com.vellenor.cmeeonline.model.PhotoSubGroupModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The photos the watch took (extra "SerialNumber"), grouped by date, newest day first; pulling up
 * loads older days. Edit shows a circle on each photo: tap photos to choose them, then Delete.
 */
public class PhotoListActivity extends XActivity implements SpringView.OnFreshListener {
    /**
     * Sent as DayPerPage on every photo request.
     */
    private static final int DAY_PER_PAGE = 5;

    private SharedPref sp;
    private ProgressView progressView;
    private SpringView springView;
    private BaseQuickAdapter<PhotoSubGroupModel> adapter;
    /**
     * Handed to the outer adapter and changed in place, so the adapter shows new contents after
     * notifyDataSetChanged.
     */
    private final List<PhotoSubGroupModel> groups = new ArrayList<>();
    /**
     * One request model reused for every page; Imei, Token, UserId and DayPerPage are set once in
     * init, and only MinDate changes per call.
     */
    private final GetPictureModel getPictureModel = new GetPictureModel();
    /**
     * URL prefix taken from the latest successful response and joined with each FileName.
     */
    private String fileUrl = "";
    /**
     * True while photos are being chosen for deletion.
     */
    private boolean isDelete;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        getPictureModel.Imei = getIntent().getStringExtra("SerialNumber");
        getPictureModel.Token = sp.getString("Access_Token", "");
        getPictureModel.UserId = sp.getInt("UserId", -1);
        getPictureModel.DayPerPage = DAY_PER_PAGE;
    }

    @Override
    protected void initView() {
        springView = findViewById(R.id.photo_springview);
        springView.setListener(this);
        RecyclerView recyclerView = findViewById(R.id.photo_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<PhotoSubGroupModel>(R.layout.item_photo_group, groups) {
            @Override
            protected void convert(BaseViewHolder helper, PhotoSubGroupModel group) {
                helper.setText(R.id.photo_date_tv, group.Date);
                RecyclerView grid = helper.getView(R.id.photo_grid_rv);
                // A new grid layout and adapter are built each time a day row is bound.
                grid.setLayoutManager(new GridLayoutManager(context, 3));
                // The grid adapter wraps group.Items itself, so a toggled IsDelect is seen by the
                // id-collecting loop in onRight2ItemClick.
                grid.setAdapter(new BaseQuickAdapter<PhotoListModel>(R.layout.item_photo, group.Items) {
                    @Override
                    protected void convert(final BaseViewHolder holder, final PhotoListModel photo) {
                        Glide.with(context).load(fileUrl + photo.FileName).into((ImageView) holder.getView(R.id.photo_iv));
                        // The circle is drawn from the photo's flag, so a choice survives
                        // rebinding; it is visible only in choose mode.
                        holder.setVisible(R.id.photo_select_iv, isDelete);
                        holder.setImageResource(R.id.photo_select_iv, photo.IsDelect ? R.mipmap.circle_selected : R.mipmap.circle_noseleted);
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Outside choose mode a tap does nothing; inside it, only this
                                // cell's icon is redrawn.
                                if (isDelete) {
                                    photo.IsDelect = !photo.IsDelect;
                                    holder.setImageResource(R.id.photo_select_iv, photo.IsDelect ? R.mipmap.circle_selected : R.mipmap.circle_noseleted);
                                }
                            }
                        });
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData(false);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.App_Album);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // showDelete calls invalidateOptionsMenu, which runs this again and swaps Edit and Delete.
        menu.getItem(2).setTitle(isDelete ? R.string.App_Delete : R.string.App_Edit);
        return super.onPrepareOptionsMenu(menu);
    }

    /** Edit starts choosing; Delete deletes the chosen photos, or stops choosing when none is. */
    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Chosen FileIds joined with commas: photos 7 and 12 chosen give "7,12".
        StringBuilder ids = new StringBuilder();
        for (PhotoSubGroupModel group : groups) {
            for (PhotoListModel photo : group.Items) {
                if (photo.IsDelect) {
                    ids.append(ids.length() == 0 ? "" : ",").append(photo.FileId);
                }
            }
        }
        // Deletes only in choose mode with at least one photo chosen.
        if (isDelete && ids.length() > 0) {
            deletePhotos(ids.toString());
        } else {
            // From Edit this enters choose mode; Delete with nothing chosen leaves it. IsDelect
            // flags are not reset here.
            showDelete(!isDelete);
        }
    }

    @Override
    public void onRefresh() {
        getData(false);
    }

    @Override
    public void onLoadmore() {
        getData(true);
    }

    /** The newest days (more = false), or the days before the oldest one shown. */
    private void getData(final boolean more) {
        // Load-more sends the oldest shown date: with groups dated d1..d5, MinDate becomes d5. A
        // refresh or an empty list sends null.
        getPictureModel.MinDate = more && !groups.isEmpty() ? groups.get(groups.size() - 1).Date : null;
        Api.getGankService().getPicture(sp.getString("Access_Token", ""), body(getPictureModel))
                .compose(XApi.<PhotoGroupListModel>getApiTransformer())
                .compose(XApi.<PhotoGroupListModel>getScheduler())
                .compose(this.<PhotoGroupListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<PhotoGroupListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The pull spinner is stopped on failure as well as on success.
                        springView.onFinishFreshAndLoad();
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(PhotoGroupListModel model) {
                        springView.onFinishFreshAndLoad();
                        // A refresh clears the list before the state is checked, so a refresh that
                        // fails leaves the list empty.
                        if (!more) {
                            groups.clear();
                        }
                        if (model.State == 0) {
                            fileUrl = model.FileUrl;
                            groups.addAll(model.Items);
                        } else if (!more) {
                            progressView.failed(R.string.App_NoData);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void deletePhotos(String ids) {
        DeleteFileByIdsModel model = new DeleteFileByIdsModel();
        // Comma-joined ids built in onRight2ItemClick.
        model.FileIds = ids;
        // The token goes both in the body and as the request's first argument.
        model.Token = sp.getString("Access_Token", "");
        progressView.show();
        Api.getGankService().deleteFileByIds(sp.getString("Access_Token", ""), body(model))
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(this.<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        if (model.State == 0) {
                            // After a delete, choose mode ends and the newest days are reloaded.
                            // The rebuilt groups come from the response, so no old selection
                            // carries over.
                            progressView.success(model.Message);
                            showDelete(false);
                            getData(false);
                        } else {
                            progressView.failed(model.Message);
                        }
                    }
                });
    }

    private void showDelete(boolean show) {
        isDelete = show;
        invalidateOptionsMenu();
        // Rebinds every day row so the circles appear or disappear.
        adapter.notifyDataSetChanged();
    }

    private static RequestBody body(Object model) {
        // Serialises any model with the shared Gson as a UTF-8 JSON request body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
    }
}
