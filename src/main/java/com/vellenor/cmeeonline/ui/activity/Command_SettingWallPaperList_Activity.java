/*
 * Lists the current device's wallpapers and adds new ones. Each onResume asks the presenter for
 * the device's command list. showDataWall copies the reply into commandList and
 * Constant.commandList, stores the CmdValue of code 11111 as Constant.wallpaperurl and refreshes
 * the adapter from the WallPaperUtils list. Tapping add_wallpaper opens the image grid unless that
 * list already holds three entries. The picked image is turned into a string and sent as command
 * 11117, and the command list is fetched again six seconds later.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.WallPaperListAdapter;
import com.vellenor.cmeeonline.event.ModifyHeadEvent;
import com.vellenor.cmeeonline.model.CommandListRequestModel;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.model.WallPaperModel;
import com.vellenor.cmeeonline.present.WallPaperListPresent;
import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.utils.GlideImageLoader;
import com.vellenor.cmeeonline.utils.WallPaperUtils;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Command_SettingWallPaperList_Activity extends XActivity<WallPaperListPresent> {
    private static final int IMAGE_PICKER = 1;
    private Button Setting_Button;
    private DeviceListUtil deviceListUtil;
    private LinearLayout add_wall;
    private ImageView wallpaper;
    private SharedPref sp;
    private SharedPref globalVariablesp;
    private ProgressView progressView;
    private int SelectPosition;
    private int clickId;
    private ListView listView;
    private WallPaperListAdapter wallPaperListAdapter;

    private String imageBase64String;
    /**
     * A snapshot of the WallPaperUtils list. initView, onViewClicked and showDataWall each read
     * the singleton again rather than relying on this field.
     */
    private List<WallPaperModel> list = new ArrayList<>();
    /**
     * Filled once in initView with the stored token and device id, then reused by every
     * getCommandList call, including the delayed one after an upload.
     */
    CommandListRequestModel commandListRequestModel = new CommandListRequestModel();
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private String path;
    /**
     * This same object is assigned to Constant.commandList, so clearing or refilling it in
     * showDataWall also changes what Constant.commandList holds.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    private String EditType = "";
    private String clickMark = "";

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        // initView reads the token, device id and name from globalVariablesp, so this setup has to
        // run before it.
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    /**
     * Sets the shared ImagePicker singleton to pick one image with a rectangular crop. The focus
     * sizes give the crop box and the outPut sizes give the saved file, all in pixels. These
     * settings stay on the singleton until another call changes them.
     */
    private void initImagePicker(int focusWidth, int focusHeight, int outPutX, int outPutY) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(focusWidth);             //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(focusHeight);            //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(outPutX);                   //保存文件的宽度。单位像素
        imagePicker.setOutPutY(outPutY);

    }

    @Override
    protected void initView() {
        commandListRequestModel.Token = globalVariablesp.getString("Access_Token", "");
        commandListRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        list = WallPaperUtils.getInstance().getList();
        wallPaperListAdapter = new WallPaperListAdapter(context, list, CmdCode, globalVariablesp.getString("Name", ""));
        add_wall = (LinearLayout) findViewById(R.id.add_wallpaper);
        progressView = new ProgressView(context);
        wallpaper = (ImageView) findViewById(R.id.wallpaper);
        sp = SharedPref.getInstance(context);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(wallPaperListAdapter);

    }

    @OnClick(R.id.add_wallpaper)
    public void onViewClicked(View view) {
        // Read again so that the limit below checks the latest WallPaperUtils contents, not the
        // copy taken in initView.
        list = WallPaperUtils.getInstance().getList();
        switch (view.getId()) {
            case R.id.add_wallpaper:     // 添加
                // At most three wallpapers are allowed: with three or more entries only a dialog
                // appears, and its OK handler does nothing beyond closing it.
                if (list.size() >= 3) {
                    MaterialDialog dialog = new MaterialDialog.Builder(context).content(getResources().getString(R.string.wall_listmax)).positiveText("OK").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    }).show();

                } else {

                    Intent intent = new Intent(Command_SettingWallPaperList_Activity.this, ImageGridActivity.class);
                    // Only device names containing PLAYTIME get a 516x960 crop saved as 172x320.
                    // Both sizes have the ratio 0.5375, so the saved file is the crop box shrunk
                    // by three. Other devices keep whatever settings the singleton last held.
                    if (globalVariablesp.getString("Name", "").contains("PLAYTIME")) {
                        initImagePicker(516, 960, 172, 320);
                    }
                    startActivityForResult(intent, IMAGE_PICKER);

                }
                break;
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
    }

    /**
     * Only a reply with State 0 is applied; any other state leaves commandList, the Constant
     * fields and the adapter as they were. An empty Items list still clears commandList.
     */
    public void showDataWall(CommandListReturnModel data) {
        if (data.State == 0) {
            if (data.Items.size() == 0) {
                commandList.clear();
            } else {
                commandList.clear();
                commandList.addAll(data.Items);
            }
            // Publishes the list object itself, not a copy. When code 11111 is absent, getPosition
            // returns the list size, and the next statement then falls back to an empty url.
            Constant.commandList = commandList;
            // A list without code 11111 holds no wallpapers.
            Constant.wallpaperurl = getPosition(commandList, "11111") < commandList.size() ? Constant.commandList.get(getPosition(commandList, "11111")).CmdValue : "";
            list = WallPaperUtils.getInstance().getList();
            Log.e("3333", Constant.wallpaperurl);
            wallPaperListAdapter.updateListView(WallPaperUtils.getInstance().getList());


        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the image picker triggers an immediate fetch as
        // well as the delayed one posted in onActivityResult.
        getP().getCommandList(globalVariablesp.getString("Access_Token", ""), commandListRequestModel);
    }

    @Override
    public WallPaperListPresent newP() {
        return new WallPaperListPresent();
    }

    /**
     * Returns the index of the first item whose Code equals CmdCode, or commandList.size() when
     * none matches. With codes [0305, 11111, 1508], looking up 11111 gives 1, while looking up
     * 9999 gives 3, which callers compare against the size to detect absence.
     */
    public int getPosition(List<CommandListReturnModel.ItemsBean> commandList, String CmdCode) {
        int i = 0;
        for (CommandListReturnModel.ItemsBean item : commandList) {
            if (item.Code.equals(CmdCode)) {
                break;
            }
            i++;
        }
        return i;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings below (an 800x800 crop, 1000x1000 output and a limit of 9) are applied
        // before the reply is read, so they only affect later picks.
        ImagePicker imagePicker = ImagePicker.getInstance();

        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);               //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);              //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                     //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);
        super.onActivityResult(requestCode, resultCode, data);
        // The reply is used only for this request code and non-null data; resultCode is not
        // consulted.
        if (requestCode == IMAGE_PICKER) {

            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                // Only the first picked image is used. It is decoded at full size and converted by
                // AppKit.bitMaptoString into the string sent with command 11117.
                imageBase64String = AppKit.bitMaptoString(BitmapFactory.decodeFile(images.get(0).path));
                path = images.get(0).path;
                Log.i("images", "images=" + images.size() + "  images.get(0).path" + images.get(0).path);
                BusProvider.getBus().post(new ModifyHeadEvent());
                deviceListUtil.sendCommandRe("11117", imageBase64String);


                final Handler handler = new Handler();

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        getP().getCommandList(globalVariablesp.getString("Access_Token", ""), commandListRequestModel);
                    }
                };

                handler.postDelayed(runnable, 6000);
                Log.e("3333", "run");
            }
        }


    }

    /**
     * Decodes a file scaled down to roughly width x height. The first pass, with
     * inJustDecodeBounds set, only reads the image size. The sample size is then the larger of the
     * rounded-up height and width ratios, and it is applied only when one of them exceeds 1. For
     * example, a 2000x4000 file with width 500 and height 800 gives heightRatio 5 and widthRatio
     * 4, so inSampleSize is 5.
     */
    Bitmap ShrinkBitmap(String file, int width, int height) {
        //先进行权且的解码，返回的bamp为null
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        //取宽高缩放比中较大者作为采样率
        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) height);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) width);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                bmpFactoryOptions.inSampleSize = heightRatio;
            } else {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }
        //真实解码
        bmpFactoryOptions.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        return bitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_wallpaper;
    }
}
