/*
 * Shows and edits the profile of the wearer tied to one device. init builds the picker lists and
 * the request and return models from SharedPref values and the launching intent. onResume then
 * asks the presenter for the profile each time the screen comes to the front, and showData copies
 * the loaded item into the held return model and the rows. Each edit either opens a picker or date
 * dialog that writes one field into that same model and saves the whole model at once, or launches
 * DeviceInfoEditActivity with the model serialized. In Arabic the rows are mirrored, with values
 * on the left and labels on the right, so every read and write picks its side by isRtlLanguage.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.DeviceInformationRequestModel;
import com.vellenor.cmeeonline.model.DeviceInformationReturnModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.DeviceInfoPresent;
import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.DateTimePickDialogUtil;
import com.vellenor.cmeeonline.view.MyPickerView;
import com.vellenor.cmeeonline.view.ProgressView;
import com.vellenor.cmeeonline.view.PullScrollView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.zr.library.StatusBarManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DeviceInfoActivity extends XActivity<DeviceInfoPresent> {
    /**
     * Values of the DeviceInfoFormMark intent extra. ADD_DEVICE takes the device id from the
     * AddDeviceID preference and makes both back paths restart MainActivity in a fresh task. Any
     * other value, NORMAL_DEVICE included, uses the Id preference and just finishes.
     */
    public static final int ADD_DEVICE = 100;
    public static final int NORMAL_DEVICE = 101;
    /**
     * Request code for the image picker; onActivityResult handles a picker reply only when it
     * carries this code.
     */
    private static final int IMAGE_PICKER = 1;
    @BindView(R.id.back_iv)
    AppCompatImageButton backIv;
    @BindView(R.id.code_iv)
    AppCompatImageButton codeIv;
    @BindView(R.id.pull_scrollview)
    PullScrollView pullScrollview;
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.name_tv)
    AppCompatTextView nameTv;
    @BindView(R.id.nickName_stv)
    SuperTextView nickName_stv;
    @BindView(R.id.phone_number_stv)
    SuperTextView phoneNumberStv;
    @BindView(R.id.sex_stv)
    SuperTextView sex_stv;
    @BindView(R.id.height_stv)
    SuperTextView heightStv;
    @BindView(R.id.weight_stv)
    SuperTextView weightStv;
    @BindView(R.id.grade_stv)
    SuperTextView gradeStv;
    @BindView(R.id.address_stv)
    SuperTextView addressStv;
    @BindView(R.id.birth_day_stv)
    SuperTextView birthDayStv;
    @BindView(R.id.sex_iv)
    AppCompatImageView sexIv;
    @BindView(R.id.header_rl)
    RelativeLayout headerRl;
    @BindView(R.id.blood_stv)
    SuperTextView bloodStv;
    @BindView(R.id.school_stv)
    SuperTextView schoolStv;
    /**
     * A new picker is built on each tap of the height, weight, gender or blood-type row, and this
     * field only keeps the latest one.
     */
    private MyPickerView singlePicker;
    private DateTimePickDialogUtil dateTimePickDialogUtil;
    private final ArrayList<String> sexList = new ArrayList<>();
    private final ArrayList<String> bloodList = new ArrayList<>();
    /**
     * Position in sexList of the current gender, 0 for male and 1 for female. showData sets it
     * from Gender 1 or 2 and leaves it unchanged for any other value, so it starts at 0.
     */
    private int sexIndex;
    private int bloodTypeIndex;
    private SharedPref sp;
    private DeviceInformationRequestModel deviceInformationRequestModel;
    /**
     * The one model that every save sends whole. showData replaces its Item with the loaded one,
     * each picker writes one field into it, and the edit screen receives it serialized. Its
     * Item.Avatar stays blank except right after an image pick.
     */
    private DeviceInformationReturnModel deviceInformationReturnModel;
    /**
     * -1 when the launching intent carries no DeviceInfoFormMark extra, which then behaves like
     * NORMAL_DEVICE.
     */
    private int deviceInfoFormMark;
    private ProgressView progressView;
    /**
     * Read in initView from the IsShared preference. When true, the height, weight, gender, grade,
     * school, address, blood-type and birthday rows show a refusal message instead of editing,
     * while nickname and phone still open the edit screen.
     */
    private boolean isShared;

    /**
     * Empty until an image is picked and never cleared afterwards, so showSaveData also treats it
     * as the sign that path holds a picked image.
     */
    private String imageBase64String = "";
    /**
     * Picker columns, all filled in init. Height uses heightItems0 (one blank entry), heightItems1
     * ("30" to "199") and heightItems2 ("cm"). Weight uses weightItems1 ("10" to "169"),
     * weightItems2 (".0" to ".9") and weightItems3 ("kg").
     */
    private ArrayList<String> heightItems0 = new ArrayList<>();
    private ArrayList<String> heightItems1 = new ArrayList<>();
    private ArrayList<String> heightItems2 = new ArrayList<>();
    private ArrayList<String> weightItems1 = new ArrayList<>();
    private ArrayList<String> weightItems2 = new ArrayList<>();
    private ArrayList<String> weightItems3 = new ArrayList<>();
    /**
     * Date the birthday dialog opens on, with Month zero-based as in Calendar. init replaces these
     * starting numbers with today, showData with a stored birthday, and a picked date with itself.
     */
    private int Year = 1995, Month = 0, Day = 1;
    /**
     * File path of the last picked image. showSaveData loads it into the header and stores it
     * under the Avatar preference.
     */
    private String path;
    /**
     * Set once in init. It decides which side of each SuperTextView holds the value and which side
     * holds the label.
     */
    boolean isRtlLanguage = false;

    /**
     * Only the Arabic language code counts here; other right-to-left locales keep the
     * left-to-right layout.
     */
    private boolean isRtl() {
        return getResources().getConfiguration().locale.getLanguage().equals("ar");
    }

    @Override
    protected void init() {
        if (isRtl()) {
            isRtlLanguage = true;
        }
        StatusBarManager.getsInstance().setColor(context, 0);//0透明
        sexList.add(getString(R.string.App_Sex_Male));
        sexList.add(getString(R.string.App_Sex_Female));
        bloodList.add("A");
        bloodList.add("B");
        bloodList.add("AB");
        bloodList.add("O");
        bloodList.add("RH+");
        bloodList.add("RH-");
        sp = SharedPref.getInstance(context);
        Intent intent = getIntent();
        // Heights 30 to 199, 170 entries. This middle column is the only one a height selection
        // reads.
        for (int i = 30; i < 200; i++) {
            heightItems1.add(String.valueOf(i));
        }
        // The first height column holds a single blank entry, so the heightItems0.size() / 2
        // passed to setSelectOptions is always 0.
        heightItems0.add("");
        // One loop fills both weight columns. i from 0 to 9 becomes ".0" to ".9", and i from 10 to
        // 169 becomes whole kilograms "10" to "169". weightItems1 therefore has 160 entries and
        // its index is kilograms minus 10.
        for (int i = 0; i < 170; i++) {
            if (i < 10) {
                weightItems2.add("."+String.valueOf(i));
            } else {
                weightItems1.add(String.valueOf(i));
            }
        }
        weightItems3.add("kg");
        heightItems2.add("cm");
        dateTimePickDialogUtil = new DateTimePickDialogUtil(context);
        progressView = new ProgressView(context);
        deviceInformationRequestModel = new DeviceInformationRequestModel();

        // Both ids come from SharedPref and default to -1 when absent. They are also copied into
        // the return model, so a save made before any profile has loaded still names the user and
        // device.
        deviceInformationRequestModel.UserId = sp.getInt("UserId", -1);
        deviceInfoFormMark = intent.getIntExtra("DeviceInfoFormMark", -1);
        int deviceId;
        // The add-device flow reads the id stored under AddDeviceID; every other mark reads the
        // one under Id.
        if (deviceInfoFormMark == ADD_DEVICE) {
            deviceId = sp.getInt("AddDeviceID", -1);
        } else {
            deviceId = sp.getInt("Id", -1);
        }
        deviceInformationRequestModel.DeviceId = deviceId;
        deviceInformationReturnModel = new DeviceInformationReturnModel();
        deviceInformationReturnModel.Item.UserId = sp.getInt("UserId", -1);
        deviceInformationReturnModel.Item.DeviceID = deviceId;

        // Defaults the birthday dialog to today; a stored birthday replaces this in showData.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        Year = c.get(Calendar.YEAR);
        Month = c.get(Calendar.MONTH);
        Day = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void initView() {
        isShared = sp.getBoolean("IsShared", false);
        // DeviceType picks the rows: 1 shows grade and school, 2 hides them, and 4 hides every row
        // except nickname. Any other value changes nothing in the switch.
        int type = sp.getInt("DeviceType", -1);
        switch (type) {
            case 1:
                gradeStv.setVisibility(View.VISIBLE);
                schoolStv.setVisibility(View.VISIBLE);
                break;
            case 2:
                gradeStv.setVisibility(View.GONE);
                schoolStv.setVisibility(View.GONE);
                break;
            case 4:
                phoneNumberStv.setVisibility(View.GONE);
                sex_stv.setVisibility(View.GONE);
                heightStv.setVisibility(View.GONE);
                weightStv.setVisibility(View.GONE);
                bloodStv.setVisibility(View.GONE);
                birthDayStv.setVisibility(View.GONE);
                gradeStv.setVisibility(View.GONE);
                schoolStv.setVisibility(View.GONE);
                addressStv.setVisibility(View.GONE);
                break;
        }
        // These five rows are hidden after the switch for every type, so of the switch only type
        // 4's hiding of the phone, gender, height and weight rows lasts.
        bloodStv.setVisibility(View.GONE);
        birthDayStv.setVisibility(View.GONE);
        gradeStv.setVisibility(View.GONE);
        schoolStv.setVisibility(View.GONE);
        addressStv.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pullScrollview.setHeader(headerRl);
    }

    public void loadData() {
        // Sends the stored access token, or an empty string when none is stored, with the user and
        // device ids fixed in init.
        getP().getPersonProfile(sp.getString("Access_Token", ""), deviceInformationRequestModel);
    }

    @Override
    protected void onResume() {
        // loadData runs before super.onResume on every return to the screen. Values changed in
        // DeviceInfoEditActivity are therefore requested again whenever that screen closes.
        loadData();
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public DeviceInfoPresent newP() {
        return new DeviceInfoPresent();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. For the add-device flow, MainActivity
        // is then started with CLEAR_TASK, which together with NEW_TASK replaces the whole back
        // stack, so back does not return to the screens below this one.
        super.onBackPressed();
        if (deviceInfoFormMark == ADD_DEVICE) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.back_iv, R.id.code_iv, R.id.sex_stv, R.id.height_stv, R.id.weight_stv,
            R.id.phone_number_stv, R.id.grade_stv, R.id.address_stv, R.id.birth_day_stv,
            R.id.nickName_stv, R.id.blood_stv, R.id.school_stv, R.id.header_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Same restart as onBackPressed but without SINGLE_TOP; finish then runs in both
                // cases.
                if (deviceInfoFormMark == ADD_DEVICE) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.code_iv:
                Router.newIntent(context)
                        .to(QrCodeActivity.class)
                        .launch();
                break;
            case R.id.header_img:
                // The picker's reply is handled in onActivityResult under IMAGE_PICKER.
                startActivityForResult(new Intent(this, ImageGridActivity.class), IMAGE_PICKER);
                break;
            case R.id.nickName_stv:
                // The current value sits on the left in Arabic and on the right otherwise,
                // matching how showData filled the row. The edit screen gets that text, a title
                // resource and the whole model.
                if (isRtlLanguage){
                    Router.newIntent(context)
                            .to(DeviceInfoEditActivity.class)
                            .putInt("title", R.string.UserInfoVC_UserName)
                            .putString("content", nickName_stv.getLeftString())
                            .putSerializable("model", deviceInformationReturnModel)
                            .launch();
                }else {
                    Router.newIntent(context)
                            .to(DeviceInfoEditActivity.class)
                            .putInt("title", R.string.UserInfoVC_UserName)
                            .putString("content", nickName_stv.getRightString())
                            .putSerializable("model", deviceInformationReturnModel)
                            .launch();
                }
                break;
            case R.id.height_stv:
                // On shared devices height cannot change, so the picker is built only for
                // non-shared ones.
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    singlePicker = new MyPickerView<>(context);
                    singlePicker.setTitle(getString(R.string.WearerVC_Height));
                    // Three columns with the number in the middle; the blank and "cm" columns only
                    // frame it.
                    singlePicker.setPicker(heightItems0, heightItems1, heightItems2, false);
                    singlePicker.setCyclic(false);

                    if (isRtlLanguage){
                        // Preselects the stored height by its text. For example "175" maps to
                        // index 145, which is 175 minus 30.
                        singlePicker.setSelectOptions(heightItems0.size() / 2, heightItems1.indexOf(heightStv.getLeftString()));
                        singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int option3) {
                                // Only option2 is read. The row text and the model get the same
                                // string, and then the whole model is saved.
                                heightStv.setLeftString(heightItems1.get(option2));
                                deviceInformationReturnModel.Item.Height = heightItems1.get(option2);
                                getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                            }
                        });
                    }else {
                        singlePicker.setSelectOptions(heightItems0.size() / 2, heightItems1.indexOf(heightStv.getRightString()));
                        singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int option3) {
                                heightStv.setRightString(heightItems1.get(option2));
                                deviceInformationReturnModel.Item.Height = heightItems1.get(option2);
                                getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                            }
                        });
                    }

                    singlePicker.show();
                }
                break;
            case R.id.weight_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    singlePicker = new MyPickerView<>(context);
                    // Columns are whole kilograms, tenths and the fixed "kg".
                    singlePicker.setPicker(weightItems1, weightItems2, weightItems3, false);
                    singlePicker.setTitle(getString(R.string.WearerVC_Weight));
                    singlePicker.setCyclic(false);

                    if (isRtlLanguage){
                        // A stored weight such as "45.5" splits into "45" and "5", which
                        // preselects indexes 35 and 5. Without a dot the picker starts at indexes
                        // 80 and 5, which is 90.5.
                        if (weightStv.getLeftString().contains(".")) {
                            String[] frags = weightStv.getLeftString().split("\\.");
                            singlePicker.setSelectOptions(weightItems1.indexOf(frags[0]), weightItems2.indexOf("." + frags[1]));
                        } else {

                            singlePicker.setSelectOptions(weightItems1.size() / 2, weightItems2.size() / 2);
                        }
                        singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int option3) {
                                // The new weight joins the two columns, for example "45" and ".5"
                                // give "45.5". A saved weight therefore always contains a dot, and
                                // the split above finds it the next time.
                                weightStv.setLeftString(weightItems1.get(option1) + weightItems2.get(option2));
                                deviceInformationReturnModel.Item.Weight = weightItems1.get(option1) + weightItems2.get(option2);
                                getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                            }
                        });
                    }else {
                        // Same as the Arabic branch, reading and writing the right side of the
                        // row.
                        if (weightStv.getRightString().contains(".")) {
                            String[] frags = weightStv.getRightString().split("\\.");
                            singlePicker.setSelectOptions(weightItems1.indexOf(frags[0]), weightItems2.indexOf("." + frags[1]));
                        } else {

                            singlePicker.setSelectOptions(weightItems1.size() / 2, weightItems2.size() / 2);
                        }
                        singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int option3) {
                                weightStv.setRightString(weightItems1.get(option1) + weightItems2.get(option2));
                                deviceInformationReturnModel.Item.Weight = weightItems1.get(option1) + weightItems2.get(option2);
                                getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                            }
                        });
                    }

                    singlePicker.show();
                }
                break;
            case R.id.sex_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    singlePicker = new MyPickerView<>(context);
                    singlePicker.setTitle(getString(R.string.WearerVC_Gender));
                    // A single column holding the two genders, preselected at sexIndex.
                    singlePicker.setPicker(sexList);
                    singlePicker.setCyclic(false);
                    singlePicker.setSelectOptions(sexIndex);
                    singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int option1, int option2, int option3) {
                            sex_stv.setRightString(sexList.get(option1));
                            // Gender is stored as the sexList index plus one: 1 is male and 2 is
                            // female. sexIndex stays the list position, as showData sets it.
                            sexIndex = option1;
                            if (sexIndex == 0) {
                                sexIv.setImageResource(R.mipmap.man);
                            } else if (sexIndex == 1) {
                                sexIv.setImageResource(R.mipmap.lady);
                            }
                            deviceInformationReturnModel.Item.Gender = sexIndex + 1;
                            getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                        }
                    });
                    singlePicker.show();
                }
                break;
            case R.id.phone_number_stv:
                // Unlike the picker rows, phone edits are not blocked for shared devices.
                if (isRtlLanguage){
                    Router.newIntent(context)
                            .to(DeviceInfoEditActivity.class)
                            .putInt("title", R.string.WearerVC_SIM)
                            .putString("content", phoneNumberStv.getLeftString())
                            .putSerializable("model", deviceInformationReturnModel)
                            .launch();
                }else {
                    Router.newIntent(context)
                            .to(DeviceInfoEditActivity.class)
                            .putInt("title", R.string.WearerVC_SIM)
                            .putString("content", phoneNumberStv.getRightString())
                            .putSerializable("model", deviceInformationReturnModel)
                            .launch();
                }

                break;
            case R.id.grade_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    if (isRtlLanguage){
                        Router.newIntent(context)
                                .to(DeviceInfoEditActivity.class)
                                .putInt("title", R.string.WearerVC_Grade)
                                .putString("content", gradeStv.getLeftString())
                                .putSerializable("model", deviceInformationReturnModel)
                                .launch();
                    }else {
                        Router.newIntent(context)
                                .to(DeviceInfoEditActivity.class)
                                .putInt("title", R.string.WearerVC_Grade)
                                .putString("content", gradeStv.getRightString())
                                .putSerializable("model", deviceInformationReturnModel)
                                .launch();
                    }
                }
                break;
            case R.id.school_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    // School and address pass the model's field rather than the row text, so no
                    // side check is needed.
                    Router.newIntent(context)
                            .to(DeviceInfoEditActivity.class)
                            .putInt("title", R.string.WearerVC_School)
                            .putString("content", deviceInformationReturnModel.Item.School)
                            .putSerializable("model", deviceInformationReturnModel)
                            .launch();
                }
                break;
            case R.id.address_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    Router.newIntent(context)
                            .to(DeviceInfoEditActivity.class)
                            .putInt("title", R.string.WearerVC_Area)
                            .putString("content", deviceInformationReturnModel.Item.Address)
                            .putSerializable("model", deviceInformationReturnModel)
                            .launch();
                }
                break;
            case R.id.blood_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    singlePicker = new MyPickerView<>(context);
                    singlePicker.setTitle(getString(R.string.WearerVC_Bloodtype));
                    singlePicker.setPicker(bloodList);
                    singlePicker.setCyclic(false);

                    if (isRtlLanguage){
                        // Preselects the stored blood type by its text. The picked text, one of A,
                        // B, AB, O, RH+ or RH-, is stored unchanged.
                        singlePicker.setSelectOptions(bloodList.indexOf(bloodStv.getLeftString()));
                        singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int option3) {
                                bloodStv.setLeftString(bloodList.get(option1));
                                deviceInformationReturnModel.Item.BloodType = bloodList.get(option1);
                                getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                            }
                        });
                    }else {
                        singlePicker.setSelectOptions(bloodList.indexOf(bloodStv.getRightString()));
                        singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int option3) {
                                bloodStv.setRightString(bloodList.get(option1));
                                deviceInformationReturnModel.Item.BloodType = bloodList.get(option1);
                                getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                            }
                        });
                    }

                    singlePicker.show();
                }
                break;
            case R.id.birth_day_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    // Opens the date dialog; the save happens in its listener.
                    DatePopupWindow();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies with any other result code, such as a cancelled picker, are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // Only the first selected image is used. Its decoded bitmap becomes a string
                // through AppKit.bitMaptoString and goes into Avatar, and its path is kept for
                // showSaveData.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Bitmap bitmap = BitmapFactory.decodeFile(images.get(0).path);
                imageBase64String = AppKit.bitMaptoString(bitmap);
                path = images.get(0).path;
                deviceInformationReturnModel.Item.Avatar = imageBase64String;
                // Only the avatar save shows the progress view before saving; showSaveData then
                // reports success or failure through it.
                progressView.show();
                getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
            } else {
                // Reached when the picker reply has no data or a different request code.
                Toast.makeText(this, R.string.App_NoData, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showError(NetError e) {
        // Shows one network-failure message for any error.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showData(DeviceInformationReturnModel bean) {
        // State 0 means success. Item is taken by reference, and UserId is then overwritten from
        // SharedPref, so later saves carry this user's id whatever the loaded item held.
        if (bean.State == 0) {
            deviceInformationReturnModel.Item = bean.Item;
            deviceInformationReturnModel.Item.UserId = sp.getInt("UserId", -1);

            // Arabic mirrors each row: the value goes on the left in the shallow colour with the
            // more_list icon, and the label goes on the right in the deep colour. Otherwise the
            // value goes on the right and the label on the left.
            if (isRtlLanguage){
                nickName_stv.setLeftString(bean.Item.Nickname);
                nickName_stv.setRightString(getResources().getString(R.string.UserInfoVC_UserName));
                nickName_stv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                nickName_stv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                nickName_stv.setLeftIcon(R.mipmap.more_list);
                phoneNumberStv.setLeftString(bean.Item.Sim);
                phoneNumberStv.setRightString(getResources().getString(R.string.WearerVC_SIM));
                phoneNumberStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                phoneNumberStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                phoneNumberStv.setLeftIcon(R.mipmap.more_list);
                heightStv.setLeftString(bean.Item.Height);
                heightStv.setRightString(getResources().getString(R.string.WearerVC_Height));
                heightStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                heightStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                heightStv.setLeftIcon(R.mipmap.more_list);
                weightStv.setLeftString(bean.Item.Weight);
                weightStv.setRightString(getResources().getString(R.string.WearerVC_Weight));
                weightStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                weightStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                weightStv.setLeftIcon(R.mipmap.more_list);
            }else {
                nickName_stv.setRightString(bean.Item.Nickname);
                nickName_stv.setLeftString(getResources().getString(R.string.UserInfoVC_UserName));
                phoneNumberStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                phoneNumberStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                nickName_stv.setRightIcon(R.mipmap.more_list);
                phoneNumberStv.setRightString(bean.Item.Sim);
                phoneNumberStv.setLeftString(getResources().getString(R.string.WearerVC_SIM));
                phoneNumberStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                phoneNumberStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                phoneNumberStv.setRightIcon(R.mipmap.more_list);
                heightStv.setRightString(bean.Item.Height);
                heightStv.setLeftString(getResources().getString(R.string.WearerVC_Height));
                heightStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                heightStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                heightStv.setRightIcon(R.mipmap.more_list);
                weightStv.setRightString(bean.Item.Weight);
                weightStv.setLeftString(getResources().getString(R.string.WearerVC_Weight));
                weightStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                weightStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                weightStv.setRightIcon(R.mipmap.more_list);
            }
            // The avatar is loaded from the loaded value, with a default icon on error. The
            // model's Avatar is then blanked, and because Item is the same object as bean.Item,
            // later picker and edit saves send an empty Avatar unless a new image is picked.
            Glide.with(context).load(bean.Item.Avatar).error(R.mipmap.head_default_icon).into(headerImg);
            deviceInformationReturnModel.Item.Avatar = "";
            nameTv.setText(bean.Item.Nickname);
            // Gender 1 gives sexIndex 0 and the man icon, and 2 gives 1 and the lady icon. Any
            // other value keeps the previous sexIndex, 0 at first, and leaves the icon unchanged.
            if (deviceInformationReturnModel.Item.Gender == 1) {
                sexIndex = 0;
                if (isRtlLanguage){
                    sex_stv.setLeftString(sexList.get(sexIndex));
                    sex_stv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                    sex_stv.setLeftIcon(R.mipmap.more_list);
                    sex_stv.setRightString(getResources().getString(R.string.WearerVC_Gender));
                    sex_stv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                }else {
                    sex_stv.setRightString(sexList.get(sexIndex));
                    sex_stv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                    sex_stv.setRightIcon(R.mipmap.more_list);
                    sex_stv.setLeftString(getResources().getString(R.string.WearerVC_Gender));
                    sex_stv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                }
                sexIv.setImageResource(R.mipmap.man);
            } else if (deviceInformationReturnModel.Item.Gender == 2) {
                sexIndex = 1;
                if (isRtlLanguage){
                    sex_stv.setLeftString(sexList.get(sexIndex));
                    sex_stv.setLeftIcon(R.mipmap.more_list);
                    sex_stv.setRightString(getResources().getString(R.string.WearerVC_Gender));
                }else {
                    sex_stv.setRightString(sexList.get(sexIndex));
                    sex_stv.setRightIcon(R.mipmap.more_list);
                    sex_stv.setLeftString(getResources().getString(R.string.WearerVC_Gender));
                }
                sexIv.setImageResource(R.mipmap.lady);
            }else if (isRtlLanguage) {
                sex_stv.setLeftString(sexList.get(sexIndex));
                sex_stv.setLeftIcon(R.mipmap.more_list);
                sex_stv.setRightString(getResources().getString(R.string.WearerVC_Gender));
            }else {
                sex_stv.setRightString(sexList.get(sexIndex));
                sex_stv.setRightIcon(R.mipmap.more_list);
                sex_stv.setLeftString(getResources().getString(R.string.WearerVC_Gender));
            }
            if ("A".equals(bean.Item.BloodType)) {
                bloodTypeIndex = 0;
            } else if ("B".equals(bean.Item.BloodType)) {
                bloodTypeIndex = 1;
            } else if ("O".equals(bean.Item.BloodType)) {
                bloodTypeIndex = 2;
            }

            // Birthday must start with a date of three dash-separated numbers, optionally followed
            // by a space and more text. For example, "2012-05-07 00:00:00" gives Year 2012, Month
            // 4 (zero-based) and Day 7. With no birthday stored the picker keeps today. A
            // non-numeric birthday throws here, after the rows above are already filled.
            if (bean.Item.Birthday != null) {
                Year = Integer.valueOf(bean.Item.Birthday.split(" ")[0].split("-")[0]);
                Month = Integer.valueOf(bean.Item.Birthday.split(" ")[0].split("-")[1]) - 1;
                Day = Integer.valueOf(bean.Item.Birthday.split(" ")[0].split("-")[2]);
            }
        } else {
            // A non-zero State leaves the model and rows as they were and shows a failure message.
            progressView.failed(R.string.WearerVC_Tips_GetPersonProfileFailed);
        }
    }

    public void DatePopupWindow() {
        // Opens a platform date dialog at Year, Month and Day and saves the picked date as
        // year-month-day, with a two-digit month and day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Year = year;
                        Month = monthOfYear;
                        Day = dayOfMonth;
                        String month;
                        String day;
                        // Month is zero-based, so 0 to 8 become "01" to "09" and 9 to 11 become
                        // "10" to "12". For example 2012, 4, 7 gives "2012-05-07", the form
                        // showData splits back on its dashes.
                        if (Month < 9) {
                            month = "0" + (Month + 1);
                        } else {
                            month = (Month + 1) + "";
                        }

                        if (Day < 10) {
                            day = "0" + Day;
                        } else {
                            day = Day + "";
                        }
                        if (isRtlLanguage){
                            birthDayStv.setLeftString(Year + "-" + (month) + "-" + day);
                        }else {
                            birthDayStv.setRightString(Year + "-" + (month) + "-" + day);
                        }
                        // The same string goes into the row and the model, and then the whole
                        // model is saved.
                        deviceInformationReturnModel.Item.Birthday = Year + "-" + (month) + "-" + day;
                        getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                    }
                }, Year, Month, Day);
        try {
            // getTime is in milliseconds, so the added 86,400 reaches only about 86 seconds past
            // now and today stays the last selectable day. Any exception from setting the maximum
            // or from show is swallowed, and then no dialog appears.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() + 24 * 60 * 60);//日期选择器只能选当天之前
            datePickerDialog.show();
        } catch (Exception e) {

        }

    }

    public void showSaveData(StateModel model) {
        // State 0 is success.
        if (model.State == 0){
            progressView.success(R.string.WearerVC_Tips_SavePersonProfileSuccess);
            // imageBase64String is never reset, so after one pick every later successful save on
            // this screen reloads path into the header and rewrites the Avatar preference.
            if (imageBase64String != null && !imageBase64String.isEmpty()) {
                Glide.with(context).load(path).error(R.mipmap.head_default_icon).into(headerImg);
                sp.putString("Avatar", path);
            }
        } else {
            // Any non-zero State shows this failure message, the same for every kind of save.
            progressView.failed(R.string.SafetyAreaVC_CreateGeofence_fail);
        }
    }
}
