/*
 * Lets the user pick a device's language and time zone and toggle summer time, then sends the
 * choice to the device as one "language,offset" command value. loadData asks the presenter for the
 * allowed languages and zones; showData copies them into bean lists and parallel SelectModel lists
 * and decodes the incoming CmdValue. Choosing an entry opens Command_SelectList_Activity, whose
 * result returns through onActivityResult and setView. The summer-time switch saves itself through
 * saveData, while the language and time zone are sent only from onRight2ItemClick.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.LanguageTimeZoneModel;
import com.vellenor.cmeeonline.model.LanguageTimeZoneRequestModel;
import com.vellenor.cmeeonline.model.ReturnUpdateSummerModel;
import com.vellenor.cmeeonline.model.SelectModel;
import com.vellenor.cmeeonline.model.UpdateSummerModel;
import com.vellenor.cmeeonline.present.LanguageTimeZonePresent;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class Command_LanguageTimeZone_Activity extends XActivity<LanguageTimeZonePresent> implements SpringView.OnFreshListener {
    private RelativeLayout Language_RelativeLayout;
    private TextView Language_TextView;
    private RelativeLayout TimeZone_RelativeLayout;
    private TextView TimeZone_TextView;
    private Switch Setting_Button;

    /**
     * Starts empty but is replaced by the "CmdValue" intent extra in init, and rebuilt before each
     * send.
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    /**
     * Mirrors the switch and also decides whether the sent offset is shifted one zone forward.
     */
    private Boolean IsSummer = false;

    private ProgressView progressView;
    private SharedPref globalVariablesp;

    private LanguageTimeZoneRequestModel languageTimeZoneRequestModel = new LanguageTimeZoneRequestModel();
    private UpdateSummerModel updateSummerModel = new UpdateSummerModel();

    /**
     * The bean lists and the SelectModel lists below keep the same order, so an index in one
     * matches the same entry in the other.
     */
    private ArrayList<LanguageTimeZoneModel.LanguageItemsBean> languageItemsBeanArrayList = new ArrayList<>();
    private ArrayList<LanguageTimeZoneModel.ZoneItemsBean> zoneItemsBeanArrayList = new ArrayList<>();

    private ArrayList<SelectModel> languageSelectModelList = new ArrayList<>();
    private ArrayList<SelectModel> zoneSelectModelList = new ArrayList<>();

    private DeviceListUtil deviceListUtil;

    /**
     * Hold the stored values (LValue and OffsetTime), not the display names shown in the text
     * views.
     */
    private String languageStr = "";
    private String timeZoneStr = "";

    private static final int REQUESTLANGUAGE = 100;
    private static final int REQUESTTIMEZONE = 101;

    @BindView(R.id.springView)
    SpringView springView;

    /**
     * Stays 1 until the first successful showData, so the switch change made while loading does
     * not save back the value just read.
     */
    private int loadCount = 1;

    @Override
    protected void init() {
        progressView = new ProgressView(this.context);
        globalVariablesp = SharedPref.getInstance(this.context);
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");

        deviceListUtil = new DeviceListUtil(this.context);

        // The same device Id, -1 when none is stored, goes into both requests.
        int id = globalVariablesp.getInt("Id", -1);
        languageTimeZoneRequestModel.DeviceId = id;
        updateSummerModel.DeviceId = id;
    }

    @Override
    protected void initView() {
        springView.setListener(this);
        Language_RelativeLayout = findViewById(R.id.Language_RelativeLayout);
        Language_TextView = findViewById(R.id.Language_TextView);

        TimeZone_RelativeLayout = findViewById(R.id.TimeZone_RelativeLayout);
        TimeZone_TextView = findViewById(R.id.TimeZone_TextView);

        Language_RelativeLayout.setOnClickListener(onClickListener);
        TimeZone_RelativeLayout.setOnClickListener(onClickListener);


        Setting_Button = findViewById(R.id.Setting_Button);
        Setting_Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches store the new state in the request model before any save. On the
                // first load loadCount is still 1, so nothing is sent; from later loads on, each
                // state change calls saveData.
                if (isChecked) {
                    IsSummer = true;
                    updateSummerModel.IsSummer = IsSummer;
                    if(loadCount>1)saveData();

                } else {
                    IsSummer = false;
                    updateSummerModel.IsSummer = IsSummer;
                    if(loadCount>1)saveData();
                }
            }
        });
        Setting_Button.setOnClickListener(onClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUESTLANGUAGE) {
            // A null Intent, such as when the select screen is left without a result, leaves the
            // current choice unchanged.
            if (null == data) return;

            this.languageStr = data.getStringExtra("Content");
            // setView turns the returned value into its display name and refreshes the label.
            setView();

        } else if (requestCode == REQUESTTIMEZONE) {
            if (null == data) return;

            this.timeZoneStr = data.getStringExtra("Content");
            setView();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_language_timezone;
    }

    @Override
    public LanguageTimeZonePresent newP() {
        return new LanguageTimeZonePresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the third toolbar menu item as the save action.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();

        // With summer time on, the offset sent is the next entry in the zone list, not the one
        // shown; the last entry, or a zone the list lacks, is sent unchanged. Example: a selection
        // matching index 3 sends index 4's OffsetTime.
        String sentTimeZoneStr = timeZoneStr;
        if (IsSummer) {
            int p = getPosition(zoneItemsBeanArrayList, timeZoneStr);
            if (p < zoneItemsBeanArrayList.size() - 1) {
                p++;
            }
            if (p < zoneItemsBeanArrayList.size()) {
                sentTimeZoneStr = zoneItemsBeanArrayList.get(p).OffsetTime+"";
            }
            Log.e("timezone",timeZoneStr+"");
        }
        Log.e("timezone1",sentTimeZoneStr+"");
        // The language goes first and the offset second; showData splits on the same comma when it
        // reads CmdValue back.
        CmdValue = languageStr + "," + sentTimeZoneStr;

        deviceListUtil.sendCommand(CmdCode, CmdValue);
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        springView.onFinishFreshAndLoad();
    }

    public void showSaveData(ReturnUpdateSummerModel returnUpdateSummerModel) {
        progressView.success(returnUpdateSummerModel.Message);
    }

    public void showData(LanguageTimeZoneModel languageTimeZoneModel) {
        // The lists are cleared before State is checked, so a failed reload also empties the
        // choices offered by the pickers.
        progressView.hide();

        languageItemsBeanArrayList.clear();
        zoneItemsBeanArrayList.clear();

        languageSelectModelList.clear();
        zoneSelectModelList.clear();

        switch (languageTimeZoneModel.State) {
            // State 0 is the only case that fills the lists; any other State just ends the refresh
            // animation.
            case 0:
                languageItemsBeanArrayList.addAll(languageTimeZoneModel.LanguageItems);
                zoneItemsBeanArrayList.addAll(languageTimeZoneModel.ZoneItems);

                for (int i = 0; i < languageItemsBeanArrayList.size(); i++) {
                    SelectModel selectModel = new SelectModel();
                    selectModel.Name = languageItemsBeanArrayList.get(i).Name;
                    selectModel.Value = languageItemsBeanArrayList.get(i).LValue;
                    languageSelectModelList.add(selectModel);
                }
                for (int i = 0; i < zoneItemsBeanArrayList.size(); i++) {
                    SelectModel selectModel = new SelectModel();
                    selectModel.Name = zoneItemsBeanArrayList.get(i).TimeZoneName;
                    selectModel.Value = zoneItemsBeanArrayList.get(i).OffsetTime;
                    zoneSelectModelList.add(selectModel);
                }
                // setChecked fires the change listener only when the state actually changes, and
                // loadCount still being 1 keeps that first change from saving.
                IsSummer = languageTimeZoneModel.IsSummer;
                Log.e("testre:",IsSummer+"");
                if (IsSummer) {
                    Setting_Button.setChecked(true);
                } else {
                    Setting_Button.setChecked(false);
                }

                // Expects a value in the "language,offset" form written by onRight2ItemClick.
                if (!CmdValue.isEmpty()) {
                    String[] cmdValueStr = CmdValue.split(",");
                    languageStr = cmdValueStr[0];
                    timeZoneStr = cmdValueStr[1];
                    // With summer time on, the stored offset is the zone after the chosen one
                    // (onRight2ItemClick), so the chosen zone is the one before it.
                    int p = getPosition(zoneItemsBeanArrayList, timeZoneStr);
                    // p > 0 keeps the first zone as it is, and p equal to the list size means the
                    // offset was not found. Example: a stored offset at index 4 with summer time
                    // on shows index 3.
                    if (IsSummer && p > 0 && p < zoneItemsBeanArrayList.size()) {
                        timeZoneStr = zoneItemsBeanArrayList.get(p - 1).OffsetTime + "";
                    }
                    setView();
                }
                // Counting the load here, after setChecked, is what lets later switch changes call
                // saveData.
                loadCount++;
                springView.onFinishFreshAndLoad();
                break;
            default:
                springView.onFinishFreshAndLoad();
        }
    }

    /**
     * Matches by string comparison of each stored value. When nothing matches, the label and the
     * value stay as they were; on a match the label shows the entry's name and the value is
     * replaced by the entry's own.
     */
    public void setView() {
        for (int i = 0; i < languageItemsBeanArrayList.size(); i++) {
            if (languageStr.equals(languageItemsBeanArrayList.get(i).LValue + "")) {
                Language_TextView.setText(languageItemsBeanArrayList.get(i).Name);
                languageStr = languageItemsBeanArrayList.get(i).LValue;
                break;
            }
        }
        for (int i = 0; i < zoneItemsBeanArrayList.size(); i++) {
            if (timeZoneStr.equals(zoneItemsBeanArrayList.get(i).OffsetTime + "")) {
                TimeZone_TextView.setText(zoneItemsBeanArrayList.get(i).TimeZoneName);
                timeZoneStr = zoneItemsBeanArrayList.get(i).OffsetTime;
                break;
            }
        }
    }

    public void loadData() {
        // The access token defaults to an empty string when none is stored. showData and showError
        // both end the refresh.
        progressView.show();
        this.getP().loadData(globalVariablesp.getString("Access_Token", ""), languageTimeZoneRequestModel);
    }

    public void saveData() {
        // Sends only the device Id and the IsSummer flag; the result message is shown through
        // showSaveData.
        progressView.show();
        this.getP().updateSummer(globalVariablesp.getString("Access_Token", ""), updateSummerModel);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            // Both cases open the same select screen, passing the current value as the preselected
            // entry and the matching option list, and use separate request codes so
            // onActivityResult can tell the results apart.
            switch (v.getId()) {
                case R.id.Language_RelativeLayout:
                    intent.setClass(context, Command_SelectList_Activity.class);
                    intent.putExtra("Title", getString(R.string.TRCMD_Command_Language));
                    intent.putExtra("SelectName", languageStr);
                    intent.putExtra("SelectList", languageSelectModelList);
                    startActivityForResult(intent, REQUESTLANGUAGE);
                    break;
                case R.id.TimeZone_RelativeLayout:
                    intent.setClass(context, Command_SelectList_Activity.class);
                    intent.putExtra("Title", getString(R.string.TRCMD_Command_TimeZone));
                    intent.putExtra("SelectName", timeZoneStr);
                    intent.putExtra("SelectList", zoneSelectModelList);
                    startActivityForResult(intent, REQUESTTIMEZONE);
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Only pull-to-refresh is handled; load-more does nothing.
     */
    @Override
    public void onLoadmore() {

    }

    /**
     * Compares each OffsetTime as a string with tag and returns the index of the first match, or
     * the list size when none match. For example, five zones with no match give 5. Callers rely on
     * this when they check the index against the list size before using it.
     */
    public int getPosition(List<LanguageTimeZoneModel.ZoneItemsBean> zoneItemsBeans, String tag) {
        int i = 0;
        for (LanguageTimeZoneModel.ZoneItemsBean zoneItemsBean : zoneItemsBeans) {
            if (tag.equals(zoneItemsBean.OffsetTime + "")) {
                break;
            }
            i++;
        }
        return i;
    }


}
